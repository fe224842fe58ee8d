/*
 * Handles a tap on the chat icon of a row's right recommendation. A normal-type user is sent to
 * ConsultActivity with the recommendation's userId under userid; any other user type gets a toast
 * asking for login before consulting.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.home.models.Recommend;
import com.obvovik.yida.login.model.User;

class RecommendRightChatListener implements View.OnClickListener {

    /**
     * The creating adapter; its owning fragment provides the activity used for the intent and the
     * toast.
     */
    final RecommendAdapter owner;
    final Recommend recommend;

    RecommendRightChatListener(RecommendAdapter adapter,Recommend rec){
        this.owner = adapter;
        this.recommend = rec;
    }

    @Override
    public void onClick(View view) {
        if (User.getInstance().userType==User.TYPE_NORMAL_USER) {
            //跳转至咨询页面
            Intent intent = new Intent(owner.owner.getActivity(), ConsultActivity.class);
            intent.putExtra("userid",recommend.getUserId());
            owner.owner.startActivity(intent);
        } else {
            Toast.makeText(owner.owner.getActivity(), "请您先登录后再去咨询", Toast.LENGTH_SHORT).show();
        }
    }
}
