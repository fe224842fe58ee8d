/*
 * Makes the list measure its full content height instead of using the height its parent offers, so
 * every row is laid out at once and the list does not need to scroll within its own bounds.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {
	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height constraint is replaced by AT_MOST with a very large bound, which
		// makes ListView measure all of its children.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911,
				View.MeasureSpec.AT_MOST));
	}
}
