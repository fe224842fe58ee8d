/*
 * Loads a price for EvaluateActivity: parseResponse reads "ret" and "desc", and on ret 0 takes
 * results.yzCoin, an integer in hundredths, and shows it in moneyText as "¥" with two decimals.
 * Any non-null response hides networkLayout, while onError shows it again with a network toast, so
 * that layout stays visible only after a failed request.
 */
package com.obvovik.yida.commend;

import android.view.View;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取 yzCoin 并显示金额 */
class EvaluatePriceCallback extends StringCallback{

  final EvaluateActivity activity;

  EvaluatePriceCallback(EvaluateActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
          .show();
    } else {
      try {
        // Hidden before parsing, so even a malformed reply removes the network-error layout; the
        // format toast then explains the failure.
        activity.networkLayout.setVisibility(View.GONE);
        final JSONObject json = new JSONObject(response);
        final int ret = json.getInt("ret");
        final String desc = json.getString("desc");
        if (ret == 0) {
          JSONObject results = json.getJSONObject("results");
          if (results == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试",
                Toast.LENGTH_SHORT).show();
          } else {
            final int price = results.getInt("yzCoin");
            // Divides by 100 and always keeps two decimals, e.g. yzCoin 1999 becomes "19.99" and 5
            // becomes "0.05", so moneyText shows "¥19.99" or "¥0.05".
            final String priceString = new DecimalFormat("0.00")
                .format(price / 100.0f);
            activity.moneyText.setText("¥" + priceString);
          }
        } else {
          // A nonzero ret leaves moneyText unchanged and shows the server's desc.
          Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  @Override
  public void onAfter() {
    super.onAfter();
  }

  @Override
  public void onError(Call call, Exception e) {
    activity.networkLayout.setVisibility(View.VISIBLE);
    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

}
