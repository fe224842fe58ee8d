/*
 * Click handler that opens CommWebActivity on the target user's share-card page, titled with that
 * user's nickname.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.CommWebActivity;

class ShareMyCardClickListener implements View.OnClickListener {
    private final PersonTopicActivity activity;

    ShareMyCardClickListener(PersonTopicActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,CommWebActivity.class);
        intent.putExtra("title",activity.nickName);
        // The page address embeds targetUserId in its path, and the same id is also passed as the
        // user extra.
        intent.putExtra("url","http://service.example/webapp/neng/v1/user/" + activity.targetUserId + "/shareMyCard.do");
        intent.putExtra("user",activity.targetUserId);
        intent.putExtra("source","skill");
        activity.startActivity(intent);
    }
}
