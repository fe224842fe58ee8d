/*
 * Pager adapter that serves the intro pages straight from the owning IntroduceActivity's fragments
 * list, so its page count and order follow that list.
 */
package com.obvovik.yida.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class IntroPagerAdapter extends FragmentPagerAdapter{
	final IntroduceActivity activity;
	
	public IntroPagerAdapter(IntroduceActivity activity,FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	/** 返回指定位置的引导页 */
	@Override
	public Fragment getItem(int position) {
		
		// Reads the activity's list live, so the list must be filled before the pager first asks
		// for pages.
		return activity.fragments.get(position);
	}

	/** 引导页数量 */
	@Override
	public int getCount() {
		return activity.fragments.size();
	}
	
	
}
