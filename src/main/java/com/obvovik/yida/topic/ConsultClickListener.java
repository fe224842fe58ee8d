/*
 * Opens ConsultActivity for the author of a skill-circle post, passing the author's id as the
 * "userid" extra, but only for users whose type is TYPE_NORMAL_USER.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.models.SkillCircle;

class ConsultClickListener implements android.view.View.OnClickListener {
    final SkillActivity activity;
    final SkillCircle circle;

    ConsultClickListener(SkillActivity skillactivity, SkillCircle skillcircle) {
        super();
        activity = skillactivity;
        circle = skillcircle;

    }

    public void onClick(View view) {
        // Any other user type gets a toast asking them to log in first instead of navigating.
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            Intent intent = new Intent(activity, ConsultActivity.class);
            intent.putExtra("userid", circle.getUserId());
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请您先登录后再去咨询", Toast.LENGTH_SHORT).show();
        }
    }
}
