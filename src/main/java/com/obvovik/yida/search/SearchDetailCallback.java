/*
 * Receives the detail search request's string response and merges the parsed users into
 * SearchDetailActivity's user list. Before the request it hides loadingView. On a network error it
 * shows loadingView again along with a toast. After the request it ends the list's refresh state
 * and calls finishLoading.
 */
package com.obvovik.yida.search;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.home.models.ChoiceNuser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class SearchDetailCallback extends StringCallback {
    final SearchDetailActivity activity;

    SearchDetailCallback(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.listView.onRefreshComplete();
        activity.finishLoading();
    }

    @Override
    public void onBefore(Request request) {
        activity.loadingView.setVisibility(View.GONE);
        super.onBefore(request);
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.loadingView.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "网络异常，请检查网络后重试",
                Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试",
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String desc = jsonObject.getString("desc");
                // A "ret" of 0 means success, and any other value shows the server's "desc" text.
                // Because "desc" is read before this check, a response without it lands in the
                // JSONException branch even when it succeeds.
                if (jsonObject.getInt("ret") == 0) {
                    // An empty list is replaced by the parsed list, while a non-empty one has the
                    // newly parsed users appended. Repeated loads therefore accumulate users.
                    if (activity.nusers.size() == 0) {
                        activity.nusers = ChoiceNuser
                                .parseChoiceNuser(response);
                    } else {
                        activity.nusers.addAll(ChoiceNuser
                                .parseChoiceNuser(response));
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
