/*
 * Opens the full-screen image viewer for one post's images when its single image view is clicked.
 * It collects the fUrl of every image of the item at the captured position and starts
 * ImageDetailActivity with them.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class TopicImageClickListener implements View.OnClickListener {
    final PersonTopicAdapter adapter;
    final int position;
    
    TopicImageClickListener(PersonTopicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<String>();
        ArrayList<QuestionImg> imageUrls = adapter.items.get(position)
                .getImageUrl();
        for (QuestionImg img : imageUrls) {
            images.add(img.getfUrl());
        }
        intent.putExtra("data", images);
        // A plain view click carries no index, so the viewer always opens at the first image.
        intent.putExtra("position", 0);
        intent.putExtra("source", "skill");
        adapter.activity.startActivity(intent);
    }
    
}
