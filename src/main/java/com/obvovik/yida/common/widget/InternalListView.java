/*
 * ListView used inside PullToRefreshListView. Drawing and touch dispatch print and swallow
 * IndexOutOfBoundsException, and empty-view handling is routed through the pull-to-refresh
 * wrapper.
 */
package com.obvovik.yida.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class InternalListView extends ListView implements EmptyViewMethodAccessor {

	final PullToRefreshListView pullToRefresh;

	public InternalListView(PullToRefreshListView pullToRefresh, Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.pullToRefresh = pullToRefresh;
	}

	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When the superclass throws, the event is reported as not handled (false).
		boolean handled = false;
		try {
			handled = super.dispatchTouchEvent(ev);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return handled;
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		// Redirects to the wrapper instead of ListView's own empty view. The wrapper can then call
		// setEmptyViewInternal, which reaches ListView's setEmptyView directly and so does not
		// loop back here.
		this.pullToRefresh.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}
}
