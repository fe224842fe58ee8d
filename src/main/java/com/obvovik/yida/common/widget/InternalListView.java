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

	public InternalListView(PullToRefreshListView paramPullToRefreshListView, Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.pullToRefresh = paramPullToRefreshListView;
	}

	protected void dispatchDraw(Canvas paramCanvas) {
		try {
			super.dispatchDraw(paramCanvas);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
		boolean bool = false;
		try {
			bool = super.dispatchTouchEvent(paramMotionEvent);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return bool;
	}

	public void setAdapter(ListAdapter paramListAdapter) {
		super.setAdapter(paramListAdapter);
	}

	public void setEmptyView(View paramView) {
		this.pullToRefresh.setEmptyView(paramView);
	}

	@Override
	public void setEmptyViewInternal(View paramView) {
		super.setEmptyView(paramView);
	}
}
