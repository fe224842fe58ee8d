/*
 * Sends a like toggle for one post through activity.togglePraise, but only for TYPE_NORMAL_USER
 * users; others get a toast asking them to log in first.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.models.SkillCircle;

class LikeClickListener implements android.view.View.OnClickListener {
    final SkillActivity activity;
    final int position;
    final SkillCircle circle;

    LikeClickListener(SkillActivity skillactivity, SkillCircle skillcircle, int position) {
        super();
        activity = skillactivity;
        circle = skillcircle;
        this.position = position;

    }

    public void onClick(View view) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            // firstLoad is false while a like request from LikeCallback is pending, so taps during
            // that time are silently dropped.
            if (activity.firstLoad)
                activity.togglePraise(circle, position);
        } else {
            Toast.makeText(activity, "请您先登录后点赞", Toast.LENGTH_SHORT).show();
        }
    }
}
