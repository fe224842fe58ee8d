package com.obvovik.yida.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	// while true, touch events are ignored, so pages cannot be swiped
	private boolean swipeable = true;

	public MyViewPager(Context paramContext) {
		super(paramContext);
	}

	public MyViewPager(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public void setCurrentItem(int paramInt, boolean paramBoolean) {
		super.setCurrentItem(paramInt, paramBoolean);
	}

	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		if (this.swipeable) {
			return false;
		}
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {

		if (this.swipeable) {
			return false;
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	@Override
	public void scrollTo(int paramInt1, int paramInt2) {
		super.scrollTo(paramInt1, paramInt2);
	}

	public void setCurrentItem(int paramInt) {
		super.setCurrentItem(paramInt);
	}

}
