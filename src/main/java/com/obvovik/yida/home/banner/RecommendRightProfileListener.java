/*
 * Opens PersonTopicActivity for a row's right recommendation when its card is tapped, with the
 * recommendation's userId as uid. No login check is made before opening.
 */
package com.obvovik.yida.home.banner;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.home.models.Recommend;
import com.obvovik.yida.topic.PersonTopicActivity;

class RecommendRightProfileListener implements View.OnClickListener {

    /**
     * The adapter whose owning fragment launches the activity.
     */
    final RecommendAdapter owner;
    final Recommend recommend;

    RecommendRightProfileListener(RecommendAdapter adapter,Recommend rec){
        this.owner = adapter;
        this.recommend = rec;
    }

    @Override
    public void onClick(View view) {
        //跳转至用户的主页
        Intent intent = new Intent(owner.owner.getActivity(), PersonTopicActivity.class);
        intent.putExtra("uid",recommend.getUserId()); //传userId
        owner.owner.startActivity(intent);
    }
}
