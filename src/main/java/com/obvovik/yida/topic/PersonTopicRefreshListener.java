/*
 * Handles the two pull gestures on the person topic list. Pulling down replaces the activity's
 * contents with an empty list, so loadDynamicList sends an empty lastRow and fetches the first
 * page. Pulling up keeps the list and fetches the page after its last post.
 */
package com.obvovik.yida.topic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.obvovik.yida.topic.models.MiTopicContent;

import java.util.ArrayList;

class PersonTopicRefreshListener implements OnRefreshListener2<ListView> {
    final PersonTopicActivity activity;
    
    PersonTopicRefreshListener(PersonTopicActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When a request is already in progress, the gesture is ignored.
        if (!activity.loading) {
            activity.contents = new ArrayList<MiTopicContent>();
            activity.loadDynamicList();
        }
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.loadDynamicList();
        }
    }
}
