/*
 * Pull-to-refresh container whose refreshable child is a ListView that scrolls vertically.
 * createRefreshableView is the factory the library base class calls to create that child; it goes
 * through createListViewWithId and createListView. On Gingerbread or later it builds an
 * OverscrollListView, otherwise a plain InternalListView, and in both cases the list gets the
 * platform id android.R.id.list.
 */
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

		  public PullToRefreshListView(Context context)
		  {
		    super(context);
		  }
		  
		  public PullToRefreshListView(Context context, PullToRefreshBase.Mode mode)
		  {
		    super(context, mode);
		  }
		  
		  public PullToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style)
		  {
		    super(context, mode, style);
		  }
		  
		  public PullToRefreshListView(Context context, AttributeSet attrs)
		  {
		    super(context, attrs);
		  }
		  
		  protected ListView createListView(Context context, AttributeSet attrs)
		  {
		    // overScrollBy exists only from Gingerbread on, so older devices get the list without
		    // overscroll reporting.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		      return new OverscrollListView(this, context, attrs);
		    }
		    return new InternalListView(this, context, attrs);
		  }
		  
		  protected ListView createListViewWithId(Context context, AttributeSet attrs)
		  {
		    ListView listView = createListView(context, attrs);
		    listView.setId(android.R.id.list);
		    return listView;
		  }
		  
		  protected ListView createRefreshableView(Context context, AttributeSet attrs)
		  {
		    return createListViewWithId(context, attrs);
		  }
		  
		  public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection()
		  {
		    return PullToRefreshBase.Orientation.VERTICAL;
		  }
		}
