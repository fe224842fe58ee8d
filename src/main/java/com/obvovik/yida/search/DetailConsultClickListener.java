/*
 * Handles a tap on a row's consult button in the detail search list. A user whose type is
 * TYPE_NORMAL_USER is sent to ConsultActivity with the row's user id as the "userid" extra. Any
 * other user type only gets a short toast asking them to log in.
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;

class DetailConsultClickListener implements View.OnClickListener {
    final SearchDetailAdapter adapter;
    final ChoiceNuser nuser;

    DetailConsultClickListener(SearchDetailAdapter adapter, ChoiceNuser nuser) {
        this.adapter = adapter;
        this.nuser = nuser;
    }

    @Override
    public void onClick(View v) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            Intent intent = new Intent(adapter.activity,
                    ConsultActivity.class);
            intent.putExtra("userid", nuser.getNuserId());
            adapter.activity.startActivity(intent);
        } else {
            Toast.makeText(adapter.activity, "请您先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
