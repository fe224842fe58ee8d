// Stand-in part of ConvenientBanner: shows the banner's page views in its ViewPager.
package com.bigkoo.convenientbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter {
    private final List<View> pages = new ArrayList<View>();

    void setPages(List<View> views) {
        pages.clear();
        pages.addAll(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is exactly one position per page. ConvenientBanner's own adapter, by default,
        // multiplies the count so the pages loop endlessly.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
