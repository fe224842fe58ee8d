/*
 * Loads the chat's header list from a JSON reply. The list is emptied before the request and
 * replaced by the parsed results array when ret is 0. The message list is refreshed afterwards
 * whatever the outcome.
 */
package com.obvovik.yida.chat;

import android.widget.Toast;

import com.obvovik.yida.chat.models.Headers;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParticipantsCallback extends StringCallback {
    final ChatActivity activity;

    ParticipantsCallback(ChatActivity activity) {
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
        // The list is cleared up front, so after an error or a non-zero ret the headers stay empty
        // rather than keeping earlier entries.
        activity.headers.clear();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String desc = jsonObject.getString("desc");
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // This assigns a new list object instead of filling the cleared one, so any
                    // other reference to the old list does not see these results.
                    activity.headers = Headers.parseJson(jsonArray);
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
