/*
 * GridView that ignores its parent's height limit when measuring. It passes an AT_MOST spec with a
 * large fixed size, so the grid measures to the full height of its rows, up to that bound, instead
 * of scrolling inside a smaller height.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911,
				View.MeasureSpec.AT_MOST));
	}
}
