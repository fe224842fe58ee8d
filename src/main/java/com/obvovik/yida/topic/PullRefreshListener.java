/*
 * Pull-to-refresh handler for the skill-circle list. Pulling down starts over with an empty list,
 * pulling up loads more onto the existing one, and both are skipped while activity.loading is
 * true.
 */
package com.obvovik.yida.topic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvovik.yida.topic.models.SkillCircle;

import java.util.ArrayList;

class PullRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final SkillActivity activity;

    PullRefreshListener(SkillActivity skillactivity) {
        super();
        activity = skillactivity;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        if (!activity.loading) {
            // A new list object is assigned rather than the old one cleared; it reaches the
            // adapter through updateList once the request finishes.
            activity.circles = new ArrayList<SkillCircle>();
            activity.loadCircles();
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        if (!activity.loading)
            activity.loadCircles();
    }
}
