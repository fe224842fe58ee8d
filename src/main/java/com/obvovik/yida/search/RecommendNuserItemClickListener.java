/*
 * Opens a user's share-card web page in CommWebActivity when a row of the recommended users list
 * is tapped. The page URL is built by inserting the user's id into a fixed path, the nickname
 * becomes the title, and the id is also passed as "user".
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.home.models.ChoiceNuser;

class RecommendNuserItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    RecommendNuserItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 carries no user and is skipped; position p reads recommendNusers.get(p - 1),
        // so position 1 gives the first recommended user.
        if (position != 0) {
            ChoiceNuser nuser = activity.recommendNusers
                    .get(position - 1);
            Intent intent = new Intent(activity,
                    CommWebActivity.class);
            intent.putExtra("title", nuser.getNickName());// 用户标题
            intent.putExtra("url",
                    "http://yz1.service.example/webapp/neng/v1/user/"
                            + nuser.getNuserId() + "/shareMyCard.do");
            intent.putExtra("user", nuser.getNuserId());
            activity.startActivity(intent);
        }
    }
}
