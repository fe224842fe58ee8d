/*
 * Handles the network reply to a like toggle for the post at one list position. onBefore clears
 * the activity's firstLoad flag, which makes LikeClickListener drop further taps. onAfter sets the
 * flag back and redraws the list from activity.circles. A successful reply flips the post's like
 * flag and moves its count by one locally.
 */
package com.obvovik.yida.topic;

import android.widget.Toast;

import com.obvovik.yida.topic.models.SkillCircle;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCallback extends StringCallback {
    final int position;
    final SkillActivity activity;

    LikeCallback(SkillActivity skillactivity, int position) {
        super();
        activity = skillactivity;
        this.position = position;
    }

    public void handleLikeResponse(String response) {
        if (response != null)
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Both "ret" and "desc" must be present; a missing key throws JSONException and
                // leads to the format-error toast.
                int ret = jsonObject.getInt("ret");
                String desc = jsonObject.getString("desc");
                // Example: a praised post with 5 likes becomes unpraised with 4; an unpraised one
                // with 5 becomes praised with 6.
                if (ret == 0) {
                    if (activity.circles.get(position).getLikeFlag() == SkillCircle.TYPE_SKILL_CIRCLE_PRAISE) {
                        activity.circles.get(position).setLikeFlag(SkillCircle.TYPE_SKILL_CIRCLE_UNPRAISE);
                        activity.circles.get(position).setLikeTotal(-1 + activity.circles
                                .get(position).getLikeTotal());
                    } else {
                        activity.circles.get(position).setLikeFlag(SkillCircle.TYPE_SKILL_CIRCLE_PRAISE);
                        activity.circles.get(position).setLikeTotal(1 + activity.circles
                                .get(position).getLikeTotal());
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
    }

    public void onAfter() {
        super.onAfter();
        activity.updateList(activity.circles);
        activity.firstLoad = true;
    }

    public void onBefore(Request request) {
        super.onBefore(request);
        activity.firstLoad = false;
    }

    public void onError(Call call, Exception exception) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * A null body is ignored by handleLikeResponse, leaving the post unchanged.
     */
    public void onResponse(String response) {
        handleLikeResponse(response);
    }
}
