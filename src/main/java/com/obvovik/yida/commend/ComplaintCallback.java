/*
 * Handles the reply to a complaint sent from ComplaintActivity. parseResponse reads "ret" and
 * "desc". When ret is 0 it hides the complaint form, shows the success layout, records a "投诉"
 * event through AppUtils and posts the activity's receipt on the default EventBus; otherwise desc
 * is toasted. A null body or malformed JSON gives a format-error toast, and network errors a
 * network toast.
 */
package com.obvovik.yida.commend;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 投诉结果回调 */
class ComplaintCallback extends StringCallback{
  final ComplaintActivity activity;

  ComplaintCallback(ComplaintActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
    } else {
      try {
        final JSONObject json = new JSONObject(response);
        // Read ahead of the ret check, so a reply lacking desc is treated as malformed even on
        // success.
        final String desc = json.getString("desc");
        if (json.getInt("ret") == 0) {
          activity.complainLayout.setVisibility(View.GONE);
          activity.successLayout.setVisibility(View.VISIBLE);
          AppUtils.onEvent(activity, "投诉");
          de.greenrobot.event.EventBus.getDefault().post(activity.receipt);
        } else {
          Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
      }
    }
  }


  @Override
  public void onError(Call call, Exception e) {
    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

}
