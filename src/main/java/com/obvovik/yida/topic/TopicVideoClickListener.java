/*
 * Starts VideoDetailActivity for the post at the captured position in the adapter's current list.
 * The post's videoIntro value is passed as the "url" extra.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.VideoDetailActivity;

class TopicVideoClickListener implements View.OnClickListener {
    final PersonTopicAdapter adapter;
    final int position;
    
    TopicVideoClickListener(PersonTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, VideoDetailActivity.class);
        intent.putExtra("url", adapter.items.get(position).getVideoIntro());
        adapter.activity.startActivity(intent);
    }
    
}
