/*
 * Handles the search list request. It parses the response into all users and splits them by type
 * into the nearby and recommended lists that SearchListActivity shows. It also toggles the empty
 * view, the content and the section headers. Before the request it hides loadingView, and a
 * network error shows it again with a toast. After the request it calls finishLoading and then
 * updateHeaders.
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

class SearchListCallback extends StringCallback {
    final SearchListActivity activity;

    SearchListCallback(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.finishLoading();
        activity.updateHeaders();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.loadingView.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
                    .show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String desc = jsonObject.getString("desc");
                // Success requires "ret" to equal 0. The server's "desc" is read before that
                // check, so it must be present even on success, or the JSONException branch runs.
                if (jsonObject.getInt("ret") == 0) {
                    // An empty "results" array shows the empty view instead of the content and
                    // leaves the user lists untouched.
                    if (jsonObject.getJSONArray("results").length() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.contentView.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.contentView.setVisibility(View.VISIBLE);
                        activity.allNusers = ChoiceNuser
                                .parseChoiceNuser(response);

                        // Users whose getType() is 1 are appended to nearbyNusers, and all others
                        // to recommendNusers. Both lists are appended to rather than replaced,
                        // which is why SearchListClearClickListener clears them before reloading.
                        for (int i = 0; i < activity.allNusers.size(); i++) {
                            if (1 == (activity.allNusers
                                    .get(i).getType())) {
                                activity.nearbyNusers.add(activity.allNusers
                                        .get(i));
                            } else {
                                activity.recommendNusers.add(activity.allNusers
                                        .get(i));
                            }
                        }
                    }
                    // Each section header is hidden when its list ends up empty, including after
                    // an empty result.
                    if (activity.nearbyNusers.size() == 0) {
                        // 去掉附近的牛人
                        activity.nearbyHeader.setVisibility(View.GONE);
                    }
                    if (activity.recommendNusers.size() == 0) {
                        // 去掉推荐的牛人
                        activity.recommendHeader.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
