/*
 * Handles the reply to a like or unlike request for one topic item, flipping its like flag and
 * count when the server returns ret 0. onBefore sets loading and clears firstLoad, which
 * TopicLikeClickListener checks, so further taps are ignored until onAfter restores firstLoad.
 * Malformed JSON and non-zero results only show a toast, and onAfter redraws the list from
 * activity.contents.
 */
package com.obvovik.yida.topic;

import android.widget.Toast;

import com.obvovik.yida.topic.models.PersonTopic;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class LikeResponseCallback extends StringCallback {
    private final PersonTopicActivity activity;
    private final int position;

    LikeResponseCallback(PersonTopicActivity activity,int position){
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.updateList(activity.contents);
        activity.loading = false;
        // 请求结束，允许再次点赞
        activity.firstLoad = true;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.loading = true;
        // 请求进行中，暂不允许再次点赞
        activity.firstLoad = false;
    }

    @Override
    public void onResponse(String response) {
        handleLikeResult(response);
    }

    public void handleLikeResult(String response) {
        // A null body is ignored without any message.
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int ret = jsonObject.getInt("ret");
                String desc = jsonObject.getString("desc");
                if (ret == 0) {
                    // The flag is toggled locally from its current value rather than read from the
                    // reply, e.g. a praised item with 12 likes becomes unpraised with 11.
                    if (activity.contents.get(position).getLikeFlag() == PersonTopic.TYPE_TOPIC_CIRCLE_PRAISE) {
                        activity.contents.get(position).setLikeFlag(PersonTopic.TYPE_TOPIC_CIRCLE_UNPRAISE);
                        activity.contents.get(position).setLikeTotal(activity.contents.get(position).getLikeTotal() - 1);
                    } else {
                        activity.contents.get(position).setLikeFlag(PersonTopic.TYPE_TOPIC_CIRCLE_PRAISE);
                        activity.contents.get(position).setLikeTotal(activity.contents.get(position).getLikeTotal() + 1);
                    }
                } else {
                    // On a non-zero ret the server's desc text is shown and the item is left
                    // unchanged.
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
