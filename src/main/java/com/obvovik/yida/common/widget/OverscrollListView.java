package com.obvovik.yida.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class OverscrollListView extends InternalListView
{
  final PullToRefreshListView pullToRefresh2;
  
  public OverscrollListView(PullToRefreshListView paramPullToRefreshListView, Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramPullToRefreshListView, paramContext, paramAttributeSet);
    this.pullToRefresh2 = paramPullToRefreshListView;
  }
  
  protected boolean overScrollBy(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, boolean paramBoolean)
  {
    boolean bool = super.overScrollBy(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, paramBoolean);
   OverscrollHelper.overScrollBy(this.pullToRefresh2, paramInt1, paramInt3, paramInt2, paramInt4, paramBoolean);
    return bool;
  }
}
