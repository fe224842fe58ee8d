package com.obvovik.yida.chat;

import android.widget.Toast;

import com.obvovik.yida.chat.models.Headers;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatHistoryCallback extends StringCallback {
    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.refreshMessages();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.headers.clear();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "\u6570\u636e\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String desc = jsonObject.getString("desc");
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    activity.headers = Headers.parseJson(jsonArray);
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "\u6570\u636e\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
