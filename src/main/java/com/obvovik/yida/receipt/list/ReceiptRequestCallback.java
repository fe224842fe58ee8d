/*
 * Handles the receipt-list request for ReceiptListFragment. onBefore hides the empty and network
 * views, onResponse parses the JSON into the fragment's list, and onError shows the network view.
 * onAfter ends the pull indicator, rebinds the adapter and marks the fragment loaded.
 */
package com.obvovik.yida.receipt.list;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.receipt.models.Receipt;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiptRequestCallback extends StringCallback {
    final ReceiptListFragment fragment;

    ReceiptRequestCallback(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    public void parseResponse(String response) {
        if (response == null) {
            Toast.makeText(fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // desc is read before ret, so a response without desc is reported as a format
                // error even when ret is 0.
                String desc = jsonObject.getString("desc");
                int ret = jsonObject.getInt("ret");
                // A ret of 0 means success, and results holds the page; any other value shows desc
                // as a toast and leaves the list unchanged.
                if (ret == 0) {
                    jsonObject = jsonObject.getJSONObject("results");
                    // An empty list is replaced by the parsed one, a new object that
                    // refreshAdapter then hands to the adapter; otherwise the page is appended.
                    if (fragment.receipts.size() == 0) {
                        fragment.receipts = Receipt.parseJson(jsonObject);
                    } else {
                        fragment.receipts.addAll(Receipt.parseJson(jsonObject));
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        fragment.refreshLayout.onRefreshComplete();
        fragment.refreshAdapter();
        // This flag is set after errors too, so loadData will not retry for this view; a retry
        // comes from pulling the list or tapping the network text.
        fragment.loaded = true;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.networkLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Call call, Exception e) {
        fragment.networkLayout.setVisibility(View.VISIBLE);
        Toast.makeText(fragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onResponse(String response) {
        parseResponse(response);

    }
}
