/*
 * Click handler that opens ConsultActivity for the target user when the current user is a normal
 * user, and otherwise shows a toast asking them to log in.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.login.model.User;

class TopicConsultClickListener implements View.OnClickListener {
    private final PersonTopicActivity activity;

    TopicConsultClickListener(PersonTopicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            Intent intent = new Intent(activity, ConsultActivity.class);
            // The consulted user's id travels to ConsultActivity as the userid extra.
            intent.putExtra("userid", activity.targetUserId);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请您先登录后再去咨询", Toast.LENGTH_SHORT).show();
        }
    }
}
