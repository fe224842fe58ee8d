/*
 * Opens PersonTopicActivity for the author of the tapped post, passing the author's id as the
 * "uid" extra. Unlike the consult and like listeners, it makes no user-type check.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.topic.models.SkillCircle;

class ProfileClickListener implements android.view.View.OnClickListener {
    final SkillActivity activity;
    final SkillCircle circle;

    ProfileClickListener(SkillActivity skillactivity, SkillCircle skillcircle) {
        super();
        activity = skillactivity;
        circle = skillcircle;

    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, PersonTopicActivity.class);
        intent.putExtra("uid", circle.getUserId());
        activity.startActivity(intent);
    }
}
