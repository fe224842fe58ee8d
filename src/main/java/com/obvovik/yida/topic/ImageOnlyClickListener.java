/*
 * Click handler that opens ImageDetailActivity with every image URL of the topic at position,
 * always starting at the first image.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageOnlyClickListener implements View.OnClickListener {
    private final SkillCircleAdapter owner;
    private final int position;

    ImageOnlyClickListener(SkillCircleAdapter adapter,int position){
        this.owner = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<>();
        for (QuestionImg questionImg : owner.circles.get(position).getImageUrl()) {
            images.add(questionImg.getfUrl());
        }
        intent.putExtra("data", images);
        // The start index is fixed at 0 because this handler has no grid index, unlike the gallery
        // item listener that passes the tapped cell.
        intent.putExtra("position", 0);
        intent.putExtra("source", "skill");
        owner.activity.startActivity(intent);
    }
}
