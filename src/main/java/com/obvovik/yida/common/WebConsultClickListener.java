/*
 * Opens a consultation with the user shown in CommWebActivity, passing activity.userId as the
 * "userid" extra, but only when the current user's type is normal user. Otherwise it shows a toast
 * asking the user to log in and starts nothing.
 */
package com.obvovik.yida.common;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.login.model.User;

class WebConsultClickListener implements View.OnClickListener {
    final CommWebActivity activity;

    WebConsultClickListener(CommWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            Intent intent = new Intent(activity, ConsultActivity.class);
            intent.putExtra("userid", activity.userId);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请您先登录后再去咨询", Toast.LENGTH_SHORT).show();
        }
    }
}
