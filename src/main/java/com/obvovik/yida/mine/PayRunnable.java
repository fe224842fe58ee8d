/*
 * Runs the Alipay payment for the order string that RechargeCallback stored in
 * TopUpFragment.payOrder. Because pay returns the result directly, it runs on its own thread and
 * hands the result back to payHandler as message 1.
 */
package com.obvovik.yida.mine;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
class PayRunnable implements Runnable {
  final RechargeCallback callback;

  PayRunnable(RechargeCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    // 构造PayTask 对象
    PayTask alipay = new PayTask(this.callback.fragment.getActivity());
    // 调用支付接口，获取支付结果
    String result = alipay.pay(this.callback.fragment.payOrder, true);

    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    this.callback.fragment.payHandler.sendMessage(msg);
  }
}
