/*
 * Handles the server reply after a new question is posted from CommendNewActivity: onResponse
 * passes the body to parseResponse, which reads the JSON fields "ret" and "desc". When ret is 0 it
 * sets RESULT_OK with an extra flag of 1, posts the activity's question on the default EventBus
 * and finishes the activity. The desc text is toasted whatever ret is, and network failures only
 * show a toast.
 */
package com.obvovik.yida.commend;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 提问结果回调 */
class CommendCreateCallback extends StringCallback{
  final CommendNewActivity activity;

  CommendCreateCallback(CommendNewActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
          .show();
    } else {
      try {
        final JSONObject json = new JSONObject(response);
        // desc is read before ret is checked, so a reply without desc lands in the catch as a
        // format error even when ret is 0.
        String desc = json.getString("desc");
        if (json.getInt("ret") == 0) {
          Intent result = new Intent();
          result.putExtra("flag", 1);
          activity.setResult(Activity.RESULT_OK, result);
          de.greenrobot.event.EventBus.getDefault().post(activity.question);
          activity.finish();
        }
        Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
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
    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

}
