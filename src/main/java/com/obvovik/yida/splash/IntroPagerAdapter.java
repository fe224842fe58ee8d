package com.obvovik.yida.splash;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ar;

class IntroPagerAdapter extends ar{
	final IntroduceActivity activity;
	
	public IntroPagerAdapter(IntroduceActivity activity,af fm) {
		super(fm);
		this.activity = activity;
	}

	/** 返回指定位置的引导页 */
	@Override
	public Fragment a(int position) {
		
		return activity.fragments.get(position);
	}

	/** 引导页数量 */
	@Override
	public int b() {
		return activity.fragments.size();
	}
	
	
}
