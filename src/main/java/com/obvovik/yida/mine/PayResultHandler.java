/*
 * Receives, as message 1, the Alipay result string that PayRunnable sends from its worker thread,
 * and turns its status into UI feedback. Status 9000 posts a successful Alpay event for
 * TopUpFragment to finish up, 8000 only shows a pending toast, and any other status just closes
 * the progress dialog.
 */
package com.obvovik.yida.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.mine.model.Alpay;
import com.obvovik.yida.mine.pay.PayResult;

import de.greenrobot.event.EventBus;

/**
 * 支付结果处理
 */
class PayResultHandler extends Handler {
  final TopUpFragment fragment;

  PayResultHandler(TopUpFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        PayResult payResult = new PayResult((String) msg.obj);
        Log.i("tag", payResult.getResult().toString());
        String resultStatus = payResult.getResultStatus();
        if (!TextUtils.equals(resultStatus, "9000")) {
          // “8000”表示支付结果还在等待确认
          if (TextUtils.equals(resultStatus, "8000")) {
            Toast.makeText(YidaApplication.appContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
          } else {
            // Any other status closes the dialog without a toast.
            fragment.progressDialog.dismiss();
          }
        } else {
          Alpay alpay = new Alpay();
          alpay.setRet(Alpay.RECHARGE_SUCCESS);
          EventBus.getDefault().post(alpay);
        }
        break;
    }
  }
}
