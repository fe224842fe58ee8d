/*
 * Handles the reply to the recharge request from TopUpFragment and shows the fragment's progress
 * dialog before the call. On ret 0 it stores the returned order string in payOrder and starts
 * PayRunnable on a new thread to pay it. Every failure path shows a toast and dismisses the dialog
 * itself.
 */
package com.obvovik.yida.mine;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeCallback extends StringCallback {
  final TopUpFragment fragment;

  RechargeCallback(TopUpFragment fragment) {
    this.fragment = fragment;
  }

  public void handleRechargeResponse(String response) {
    if (response == null) {
      Toast.makeText(this.fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
      this.fragment.progressDialog.dismiss();
    } else {
      try {
        JSONObject json = new JSONObject(response);
        String desc = json.getString("desc");
        int ret = json.getInt("ret");
        if (ret == 0) {
          // payOrder must be set before the thread starts, because PayRunnable reads it from the
          // fragment.
          this.fragment.payOrder = json.getString("results");

        } else {
          Toast.makeText(this.fragment.getActivity(), desc, Toast.LENGTH_SHORT).show();
          this.fragment.progressDialog.dismiss();
          return;
        }

        Runnable payRunnable = new PayRunnable(this);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
      } catch (JSONException e) {
        Toast.makeText(this.fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        this.fragment.progressDialog.dismiss();
      }
    }
  }

  /**
   * The dialog is not dismissed here, so on success it stays up through the payment until the
   * payment result handling closes it.
   */
  @Override
  public void onAfter() {
    super.onAfter();
  }

  @Override
  public void onBefore(Request request) {
    super.onBefore(request);
    this.fragment.progressDialog.show();
  }

  @Override
  public void onError(Call call, Exception e) {
    Toast.makeText(this.fragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    this.fragment.progressDialog.dismiss();
  }

  @Override
  public void onResponse(String response) {
    handleRechargeResponse((String) response);
  }
}
