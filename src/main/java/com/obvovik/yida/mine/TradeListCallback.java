/*
 * Handles one trade-list page for PurseTradeFragment. onBefore shows the list and hides the empty
 * layout. onResponse appends any parsed Purse items to the fragment's purses. onAfter stops the
 * pull-to-refresh indicator and calls refreshList after both success and failure. An empty page, a
 * non-zero ret, a null body, bad JSON or a network error only shows a toast and leaves purses
 * unchanged.
 */
package com.obvovik.yida.mine;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.mine.model.Purse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class TradeListCallback extends StringCallback {
    final PurseTradeFragment fragment;

    TradeListCallback(PurseTradeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);

                String desc = json.getString("desc");
                int ret = json.getInt("ret");

                if (ret == 0) {
                    JSONObject data = json.getJSONObject("results");

                    ArrayList<Purse> results = Purse.parsePurse(data);

                    if (results.size() != 0) {
                        // Pages accumulate by appending; pull-down supplies a fresh empty list
                        // first, so the first page starts clean.
                        fragment.purses.addAll(results);
                    } else {
                        // An empty page means the end has been reached; the existing rows stay as
                        // they were.
                        Toast.makeText(fragment.getActivity(), "已无更多数据", Toast.LENGTH_SHORT).show();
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
    public void onBefore(Request request) {
        super.onBefore(request);

        // The list is shown before the request so the pull gesture and indicator stay visible;
        // refreshList may hide it again in onAfter if the list is still empty.
        fragment.pullRefreshList.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // The indicator is stopped before refreshList, so it ends even if the list is then hidden.
        fragment.pullRefreshList.onRefreshComplete();
        fragment.refreshList();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(fragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
