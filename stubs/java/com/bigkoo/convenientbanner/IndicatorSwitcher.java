// Stand-in part of ConvenientBanner: marks the dot of the shown page as selected.
package com.bigkoo.convenientbanner;

import android.support.v4.view.ViewPager;

class IndicatorSwitcher implements ViewPager.OnPageChangeListener {
    private final ConvenientBanner banner;

    IndicatorSwitcher(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        banner.selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
