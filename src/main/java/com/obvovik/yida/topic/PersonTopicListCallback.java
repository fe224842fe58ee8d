/*
 * Loads a person's topic list: onBefore shows the topic layout and hides the network-error and
 * empty views, onResponse appends the returned dynamic list to activity.contents and binds the
 * user info, and onAfter ends the pull-to-refresh and redraws the list. A network error swaps the
 * network-error layout in place of the topic layout.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.PersonTopic;

import okhttp3.Call;
import okhttp3.Request;

class PersonTopicListCallback extends PersonTopicParseCallback {
    PersonTopicListCallback(PersonTopicActivity activity){
        super(activity);
    }
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        activity.networkLayout.setVisibility(View.VISIBLE);
        activity.topicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.refreshListView.onRefreshComplete();
        activity.updateList(activity.contents);
        activity.loading = false;

    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.networkLayout.setVisibility(View.GONE);
        activity.topicLayout.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.loading = true;
    }

    @Override
    public void onResponse(Result<PersonTopic> response) {
        // A null response, which the parser returns when the JSON cannot be read, is skipped
        // without a message.
        if (response != null) {
            if (response.getRet() == 0) {
                if (response.getResults() != null) {
                    // Results are appended to contents rather than replacing it, so clearing the
                    // list before a reload is left to the caller.
                    activity.contents.addAll(response.getResults().getDynList());
                    activity.assignContentTypes();
                    activity.bindUserInfo(response);
                } else {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, response.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
