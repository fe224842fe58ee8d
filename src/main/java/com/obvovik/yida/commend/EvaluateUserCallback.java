/*
 * Loads the profile of the person being evaluated for EvaluateActivity. On ret 0 the reply is
 * parsed into an EvaluateNuser stored in activity.nuser, and its fields fill the header image
 * through imageLoader with displayOptions, plus the name, position, specialty, last answer time
 * and per-minute rate texts. A nonzero ret toasts desc and finishes the activity. Any non-null
 * response hides networkLayout; onError shows it with a network toast.
 */
package com.obvovik.yida.commend;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.commend.models.EvaluateNuser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取用户信息 */
class EvaluateUserCallback extends StringCallback{
  final EvaluateActivity activity;

  EvaluateUserCallback(EvaluateActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
          .show();
    } else {
      try {
        activity.networkLayout.setVisibility(View.GONE);
        final JSONObject json = new JSONObject(response);
        final int ret = json.getInt("ret");
        final String desc = json.getString("desc");
        if (ret == 0) {
          // The raw response string is parsed again here rather than the JSONObject above, and
          // nuser must be set before the lines below read it.
          activity.nuser = EvaluateNuser.parseJson(response);
          activity.imageLoader.displayImage(activity.nuser.getHeader(), activity.headerImage,
              activity.displayOptions);
          activity.nameText.setText(activity.nuser.getNickName());
          // The position is wrapped in angle brackets, so a position P is shown as "<P>".
          activity.positionText.setText("<" + activity.nuser.getPosition() + ">");
          activity.specialtyText.setText("特长：" + activity.nuser.getSpecialty());
          activity.timeText
              .setText("上次回答时间：" + activity.nuser.getLastQuesTime());
          // The price is shown as returned, with no division, followed by a per-minute suffix; a
          // price of 5 shows "¥5/分钟".
          activity.rewardText
              .setText("¥" + activity.nuser.getPrice() + "/分钟");
        } else {
          Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
          // With no profile to show, a nonzero ret closes the screen right after the toast.
          activity.finish();
        }
      } catch (JSONException e) {
        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  @Override
  public void onBefore(Request request) {
    super.onBefore(request);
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
