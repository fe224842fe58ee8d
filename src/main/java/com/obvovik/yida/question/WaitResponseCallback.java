/*
 * Handles the reply to a request from WaitActivity. With ret 0 it retitles the screen as a timeout
 * and picks a reason line from results.type. Every parsed reply then posts the activity's question
 * on the default EventBus. Malformed JSON shows a format-error toast and posts nothing.
 */
package com.obvovik.yida.question;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class WaitResponseCallback extends StringCallback {
    final WaitActivity activity;

    WaitResponseCallback(WaitActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("ret") == 0) {
                // The value is discarded, but a missing desc still throws, sending a ret-0 reply
                // to the format-error toast without posting.
                json.getString("desc");
                JSONObject results = json.getJSONObject("results");
                int type = results.getInt("type");
                activity.titleView.setText("响应超时");
                // Types 1, 2 and 3 choose the reason line; any other type keeps the old
                // description under the new title.
                switch (type) {
                    case 1:
                        activity.descView.setText("暂无能人在线,请稍后重试");
                        break;
                    case 2:
                        activity.descView.setText("暂无能人接单,您可以试试提高悬赏额度");
                        break;
                    case 3:
                        activity.descView.setText("暂无能人响应,请修改关键词");
                        break;
                    default:
                        break;
                }
            }
            // Outside the ret check, so it posts for any ret; only a JSONException thrown earlier
            // skips it.
            de.greenrobot.event.EventBus.getDefault().post(activity.question);
        } catch (JSONException e) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
