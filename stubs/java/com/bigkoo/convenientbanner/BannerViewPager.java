// Stand-in part of ConvenientBanner: its ViewPager, which can be kept from being swiped by hand.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

class BannerViewPager extends ViewPager {
    private boolean manualPageable = true;

    BannerViewPager(Context context) {
        super(context);
    }

    void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    boolean isManualPageable() {
        return manualPageable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return manualPageable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return manualPageable && super.onTouchEvent(event);
    }
}
