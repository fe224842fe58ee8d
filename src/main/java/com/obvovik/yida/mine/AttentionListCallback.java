/*
 * Handles the followed-users list response. On ret 0 it parses the results into Attention entries,
 * gives them sort letters, appends them to the activity's list and sorts it with the pinyin
 * comparator. It then either reapplies the current search keyword through filterAttentions or
 * refreshes the adapter. Any other ret, a null body, malformed JSON or a network error ends in a
 * toast.
 */
package com.obvovik.yida.mine;

import android.widget.Toast;

import com.obvovik.yida.mine.model.Attention;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionListCallback extends StringCallback {
    final AttentionActivity activity;

    AttentionListCallback(AttentionActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);

                // desc is read before ret so it is at hand for a non-zero ret; if either key is
                // missing, a JSONException leads to the format-error toast.
                String desc = json.getString("desc");
                int ret = json.getInt("ret");

                if (ret == 0) {
                    JSONObject data = json.getJSONObject("results");

                    ArrayList<Attention> results = Attention.parseAttention(data);

                    if (results.size() != 0) {
                        ArrayList<Attention> attentions = activity.fillSortLetters(results);

                        // Entries are appended, so callers such as UnfollowCallback clear
                        // attentionList first to start the reload from an empty list.
                        activity.attentionList.addAll(attentions);
                        // Sorting after the merge keeps entries grouped by sort letter, which the
                        // adapter's section lookups require.
                        Collections.sort(activity.attentionList, activity.pinyinComparator);

                        // A non-empty keyword goes to filterAttentions instead of the plain
                        // full-list refresh.
                        if (!activity.searchKeyword.equals("")) {
                            activity.filterAttentions(activity.searchKeyword);
                        } else {
                            activity.refreshAdapter();
                        }
                    } else {
                        // An empty result clears the list so no stale entries remain on screen.
                        activity.attentionList.clear();
                        activity.refreshAdapter();
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
