package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.PersonTopic;

import okhttp3.Call;
import okhttp3.Request;

class PersonTopicListCallback extends PersonTopicParseCallback {
    private final PersonTopicActivity activity3;

    PersonTopicListCallback(PersonTopicActivity activity){
        super(activity);
        this.activity3 = activity;
    }
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity3, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        activity3.networkLayout.setVisibility(View.VISIBLE);
        activity3.topicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity3.refreshListView.onRefreshComplete();
        activity3.updateList(activity3.contents);
        activity3.loading = false;

    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity3.networkLayout.setVisibility(View.GONE);
        activity3.topicLayout.setVisibility(View.VISIBLE);
        activity3.emptyView.setVisibility(View.GONE);
        activity3.loading = true;
    }

    @Override
    public void onResponse(Result<PersonTopic> response) {
        if (response != null) {
            if (response.getRet() == 0) {
                if (response.getResults() != null) {
                    activity3.contents.addAll(response.getResults().getDynList());
                    activity3.assignContentTypes();
                    activity3.bindUserInfo(response);
                } else {
                    Toast.makeText(activity3, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity3, response.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
