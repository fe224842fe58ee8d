/*
 * Click handler that opens VideoDetailActivity, passing the video address of the item at position
 * in the adapter's circles list.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.VideoDetailActivity;

class VideoOnlyClickListener implements View.OnClickListener {
    private final SkillCircleAdapter owner;
    private final int position;

    VideoOnlyClickListener(SkillCircleAdapter adapter, int position){
        this.owner = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity,VideoDetailActivity.class);
        // The address is read at click time from circles, so the list must still hold an item at
        // position.
        intent.putExtra("url",owner.circles.get(position).getVideoIntro());
        owner.activity.startActivity(intent);
    }
}
