/*
 * Receives the question-list response started by SolvingFragment.loadReceipts and writes the
 * parsed receipts back into the fragment's shared list. onBefore hides the empty and network-error
 * layouts, and onResponse or onError handles the outcome. onAfter then stops the pull-to-refresh
 * indicator, rebinds the list and marks the fragment loaded.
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

class ReceiptListCallback extends StringCallback {
  final SolvingFragment fragment;
  
  ReceiptListCallback(SolvingFragment fragment) {
    this.fragment = fragment;
  }
  
  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(this.fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
      return;
    } 
    try {
      JSONObject responseObject = new JSONObject(response);
      // desc is read before ret is checked, so a response without desc throws JSONException and
      // shows the format-error toast even when ret is 0.
      String desc = responseObject.getString("desc");
      int ret = responseObject.getInt("ret");
      if (ret == 0) {
        JSONObject results = responseObject.getJSONObject("results");
        // An empty list is replaced by the parsed list object rather than filled, so the adapter's
        // reference goes stale until updateList in onAfter reassigns it. A non-empty list gets the
        // new page appended.
        if (this.fragment.receipts.size() == 0) {
          this.fragment.receipts = Receipt.parseJson(results);
        } else {
          this.fragment.receipts.addAll(Receipt.parseJson(results));
        } 
      } else {
        Toast.makeText(this.fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
      } 
    } catch (JSONException e) {
      Toast.makeText(this.fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
    } 
  }
  
  public void onAfter(){
    super.onAfter();
    this.fragment.refreshList.onRefreshComplete();
    this.fragment.updateList();
    this.fragment.loaded = true;
  }
  
  public void onBefore(Request request){
    super.onBefore(request);
  this.fragment.emptyLayout.setVisibility(View.GONE);
    this.fragment.networkLayout.setVisibility(View.GONE);
  }
  
  public void onError(Call call, Exception e){
    this.fragment.networkLayout.setVisibility(View.VISIBLE);
    Toast.makeText(this.fragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
  }
  
  public void onResponse(String response) {
    parseResponse(response);
  }
}
