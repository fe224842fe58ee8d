/*
 * ViewPager whose user swiping can be turned off. While swipeDisabled is true, interception and
 * touch handling both return false, so gestures reach child views and pages change only through
 * setCurrentItem. The flag is private and nothing in the class sets it to false, so swiping stays
 * off.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	// while true, touch events are ignored, so pages cannot be swiped
	private boolean swipeDisabled = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.swipeDisabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean onTouchEvent(MotionEvent ev) {

		if (this.swipeDisabled) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

}
