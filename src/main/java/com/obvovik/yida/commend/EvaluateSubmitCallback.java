/*
 * Handles the reply to an evaluation sent from EvaluateActivity. When ret is 0 it swaps the form
 * for the success view, showing successLayout and backButton and hiding scrollView, records a
 * "评价成功" event, hides the keyboard tied to contentEdit and posts a new Receipt on the default
 * EventBus. Otherwise desc is toasted; a null or malformed reply gives a format-error toast and a
 * network failure a network toast.
 */
package com.obvovik.yida.commend;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 提交评价结果回调 */
class EvaluateSubmitCallback extends StringCallback{
  final EvaluateActivity activity;

  EvaluateSubmitCallback(EvaluateActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
          .show();
    } else {
      try {
        final JSONObject json = new JSONObject(response);
        final int ret = json.getInt("ret");
        // Read before ret is tested, so a reply without desc goes to the catch even on success.
        final String desc = json.getString("desc");
        if (ret == 0) {
          // 评价成功展示评价成功提示, 屏蔽 scrollView
          activity.successLayout.setVisibility(View.VISIBLE);
          activity.scrollView.setVisibility(View.GONE);
          activity.backButton.setVisibility(View.VISIBLE);
          AppUtils.onEvent(activity, "评价成功");

          // Uses contentEdit's window token so any keyboard opened for that field is closed once
          // the form is gone.
          InputMethodManager imm = (InputMethodManager) activity
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);

          // Built with the no-argument constructor and nothing from the response, so subscribers
          // learn only that an evaluation succeeded.
          Receipt receipt = new Receipt();
          de.greenrobot.event.EventBus.getDefault().post(receipt);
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
  public void onError(Call call, Exception e) {
    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

}
