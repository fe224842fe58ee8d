/*
 * Grid item click handler that opens ImageDetailActivity with every image of the topic at
 * position, starting at the tapped cell.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageGalleryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final SkillCircleAdapter owner;
    private final int position;

    ImageGalleryItemClickListener(SkillCircleAdapter adapter, int position){
        this.owner = adapter;
        this.position = position;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(owner.activity, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<>();
        // Collects the full URL list of that item's images, so the viewer receives all of them
        // rather than only the tapped one.
        for (QuestionImg questionImg : owner.circles.get(position).getImageUrl()) {
            images.add(questionImg.getfUrl());
        }
        intent.putExtra("data", images);
        // The grid index i becomes the starting image, e.g. tapping the third cell passes 2;
        // source marks the caller as skill.
        intent.putExtra("position", i);
        intent.putExtra("source", "skill");
        owner.activity.startActivity(intent);
    }
}
