package com.obvovik.yida.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView>
{

		  public PullToRefreshListView(Context paramContext)
		  {
		    super(paramContext);
		  }
		  
		  public PullToRefreshListView(Context paramContext, PullToRefreshBase.Mode paramMode)
		  {
		    super(paramContext, paramMode);
		  }
		  
		  public PullToRefreshListView(Context paramContext, PullToRefreshBase.Mode paramMode, PullToRefreshBase.AnimationStyle paramAnimationStyle)
		  {
		    super(paramContext, paramMode, paramAnimationStyle);
		  }
		  
		  public PullToRefreshListView(Context paramContext, AttributeSet paramAttributeSet)
		  {
		    super(paramContext, paramAttributeSet);
		  }
		  
		  protected ListView createListView(Context paramContext, AttributeSet paramAttributeSet)
		  {
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		      return new OverscrollListView(this, paramContext, paramAttributeSet);
		    }
		    return new InternalListView(this, paramContext, paramAttributeSet);
		  }
		  
		  protected ListView createListViewWithId(Context paramContext, AttributeSet paramAttributeSet)
		  {
		    ListView localListView = createListView(paramContext, paramAttributeSet);
		    localListView.setId(android.R.id.list);
		    return localListView;
		  }
		  
		  protected ListView createRefreshableView(Context paramContext, AttributeSet paramAttributeSet)
		  {
		    return createListViewWithId(paramContext, paramAttributeSet);
		  }
		  
		  public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
		  {
		    return PullToRefreshBase.Orientation.VERTICAL;
		  }
		}
