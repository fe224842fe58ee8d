/*
 * Mirrors the pager's selection into activity.position, the index that the download click listener
 * and its thread read; scroll progress and state changes are ignored.
 */
package com.obvovik.yida.common;

import android.support.v4.view.ViewPager;

class PageChangeListener
		implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;

	PageChangeListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		this.activity.position = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
