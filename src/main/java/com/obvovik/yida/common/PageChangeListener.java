package com.obvovik.yida.common;

import android.support.v4.view.di;

class PageChangeListener
		implements di {
	final ImageDetailActivity activity;

	PageChangeListener(ImageDetailActivity paramImageDetailActivity) {
		this.activity = paramImageDetailActivity;
	}

	@Override
	public void a(int paramInt) {
		this.activity.position = paramInt;
	}

	@Override
	public void a(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void b(int paramInt) {
	}

}
