/*
 * Handles the reply to a trade-record request for TradeActivity. Before the call it shows the list
 * and hides the empty layout. On ret 0 it parses results into Purse items and appends them to
 * purseList. After the call it ends the pull-to-refresh state and calls refreshList.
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

class TradeCallback extends StringCallback {
  final TradeActivity activity;

  TradeCallback(TradeActivity activity) {
    this.activity = activity;
  }

  public void handlePurseResponse(String response) {
    if (response == null) {
      Toast.makeText(this.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject json = new JSONObject(response);
        String desc = json.getString("desc");
        int ret = json.getInt("ret");

        if (ret == 0) {
          // results must be an object; any other type throws JSONException and ends in the
          // format-error toast.
          JSONObject results = json.getJSONObject("results");
          ArrayList<Purse> purses = Purse.parsePurse(results);
          // An empty page means no more records; the list is left as it is and only a toast is
          // shown.
          if (purses.size() != 0)
            this.activity.purseList.addAll(purses);
          else
            Toast.makeText(this.activity, "已无更多数据", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this.activity, desc, Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        Toast.makeText(this.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onAfter() {
    super.onAfter();
    this.activity.refreshListView.onRefreshComplete();
    this.activity.refreshList();
  }

  @Override
  public void onBefore(Request request) {
    super.onBefore(request);
    this.activity.refreshListView.setVisibility(View.VISIBLE);
    this.activity.emptyLayout.setVisibility(View.GONE);
  }

  @Override
  public void onError(Call call, Exception e) {
    Toast.makeText(this.activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(String response) {
    handlePurseResponse(response);
  }
}
