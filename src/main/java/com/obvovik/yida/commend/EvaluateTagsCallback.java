/*
 * Loads the full tag list for EvaluateActivity: on ret 0 the "results" array is turned into Tag
 * objects by Tag.parseJson, stored in activity.tagList, and refreshTagGrid redraws the grid. Any
 * non-null response hides networkLayout, and onError shows it with a network toast. A nonzero ret
 * toasts desc, and a null or malformed reply gives a format-error toast, leaving tagList
 * unchanged.
 */
package com.obvovik.yida.commend;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.commend.models.Tag;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 获取当前所有标签列表 */
class EvaluateTagsCallback extends StringCallback{
  final EvaluateActivity activity;

  EvaluateTagsCallback(EvaluateActivity activity) {
    this.activity = activity;
  }

  public void parseResponse(String response) {
    if (response == null) {
      Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
    } else {
      try {
        activity.networkLayout.setVisibility(View.GONE);
        final JSONObject json = new JSONObject(response);
        final String desc = json.getString("desc");
        if (json.getInt("ret") == 0) {
          // A missing or non-array "results" throws, so the catch runs and tagList keeps its
          // previous value.
          JSONArray jsonArray = json.getJSONArray("results");
          // tagList must be assigned before refreshTagGrid, which redraws the grid after the list
          // changes.
          activity.tagList = Tag.parseJson(jsonArray);
          activity.refreshTagGrid();
        } else {
          Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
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
    Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(String response) {
    parseResponse(response);
  }

}
