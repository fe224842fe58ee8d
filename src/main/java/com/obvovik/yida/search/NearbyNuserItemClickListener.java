/*
 * Opens a user's share-card web page in CommWebActivity when a row of the nearby users list is
 * tapped. The page URL is built by inserting the user id into a fixed path, the nickname becomes
 * the title, and the id is also passed as "user".
 */
package com.obvovik.yida.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.home.models.ChoiceNuser;

class NearbyNuserItemClickListener implements AdapterView.OnItemClickListener {
    final SearchListActivity activity;

    NearbyNuserItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 0 is not a user row, so it is ignored, and every other position is shifted down
        // by one; tapping position 3 opens nearbyNusers.get(2).
        if (position != 0) {
            ChoiceNuser nuser = activity.nearbyNusers
                    .get(position - 1);
            Intent intent = new Intent(activity,
                    CommWebActivity.class);
            intent.putExtra("title", nuser.getNickName());
            intent.putExtra("url",
                    "http://yz1.service.example/webapp/neng/v1/user/"
                            + nuser.getNuserId() + "/shareMyCard.do");
            intent.putExtra("user", nuser.getNuserId());
            activity.startActivity(intent);
        }
    }
}
