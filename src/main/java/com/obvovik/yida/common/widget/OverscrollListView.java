/*
 * List that PullToRefreshListView uses on Gingerbread and later, where the overscroll callback
 * exists, to report overscroll to the pull-to-refresh library.
 */
package com.obvovik.yida.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverscrollListView extends InternalListView
{
  public OverscrollListView(PullToRefreshListView pullToRefresh, Context context, AttributeSet attrs)
  {
    super(pullToRefresh, context, attrs);
  }
  
  protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
  {
    // The platform result is computed first and returned unchanged. The helper gets the owning
    // pull-to-refresh view and the same deltas and positions, passed in its own order: deltaX,
    // scrollX, deltaY, scrollY.
    boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
   OverscrollHelper.overScrollBy(this.pullToRefresh, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
    return returnValue;
  }
}
