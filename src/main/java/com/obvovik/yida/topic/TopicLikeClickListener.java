/*
 * Click handler for the like button that calls togglePraise for this item only when the user is a
 * normal user and no like request is in flight.
 */
package com.obvovik.yida.topic;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.topic.models.MiTopicContent;

class TopicLikeClickListener implements View.OnClickListener {
    private final PersonTopicActivity activity;
    private final MiTopicContent content;
    private final int position;

    TopicLikeClickListener(PersonTopicActivity activity, MiTopicContent content, int position){
        this.activity = activity;
        this.content = content;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
            // LikeResponseCallback clears firstLoad while a request runs, so taps during that time
            // are dropped without a message.
            if (activity.firstLoad) {
                activity.togglePraise(content, position);
            }
        } else {
            Toast.makeText(activity, "请您先登录后点赞", Toast.LENGTH_SHORT).show();
        }
    }
}
