/*
 * Handles a tap on a choice-list row's consult button. A user of the normal-user type is sent to
 * ConsultActivity with the row's nuserId as the userid extra; anyone else gets a toast asking them
 * to log in first.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.login.model.User;

class ChoiceConsultClickListener implements View.OnClickListener {

    /**
     * The adapter that created this listener; its owner fragment supplies the activity used to
     * start the screen and show the toast.
     */
    final ChoiceNuserAdapter owner;
    final String nuserId;

    ChoiceConsultClickListener(ChoiceNuserAdapter adapter,String id){
        this.owner = adapter;
        this.nuserId = id;
    }

    @Override
    public void onClick(View v) {
        if (User.getInstance().userType==User.TYPE_NORMAL_USER) {
            Intent intent = new Intent(owner.owner.getActivity(), ConsultActivity.class);
            intent.putExtra("userid",nuserId);
            owner.owner.startActivity(intent);
        } else {
            Toast.makeText(owner.owner.getActivity(), "请您先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
