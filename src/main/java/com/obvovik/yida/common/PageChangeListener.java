package com.obvovik.yida.common;

import android.support.v4.view.ViewPager;

class PageChangeListener
		implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;

	PageChangeListener(ImageDetailActivity paramImageDetailActivity) {
		this.activity = paramImageDetailActivity;
	}

	@Override
	public void onPageSelected(int paramInt) {
		this.activity.position = paramInt;
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {
	}

}
