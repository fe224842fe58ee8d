/*
 * Completes the unfollow request started by AttentionAdapter.unfollow. While the request runs it
 * shows the activity's progress dialog as non-cancelable, and it dismisses the dialog afterwards.
 * On ret 0 it empties the activity's list and calls loadAttentionList to fetch it again; otherwise
 * it shows desc or an error toast.
 */
package com.obvovik.yida.mine;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowCallback extends StringCallback {
    final AttentionAdapter adapter;

    UnfollowCallback(AttentionAdapter adapter) {
        this.adapter = adapter;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(adapter.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);

                String desc = json.getString("desc");
                int ret = json.getInt("ret");

                if (ret == 0) {
                    // Cleared first because AttentionListCallback appends to attentionList;
                    // otherwise the reloaded entries would be added beside the old ones.
                    adapter.activity.attentionList.clear();
                    adapter.activity.loadAttentionList();
                } else {
                    Toast.makeText(adapter.activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(adapter.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // The dialog was created by unfollow just before the request; making it non-cancelable
        // keeps it up until the request ends.
        adapter.activity.progressDialog.setCancelable(false);
        adapter.activity.progressDialog.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // onAfter follows both success and error, so the dialog closes either way.
        adapter.activity.progressDialog.dismiss();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(adapter.activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
