/*
 * Opens ImageDetailActivity from a post's single displayed image, passing all of the post's image
 * URLs under "data" and "skill" as the source.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageGalleryClickListener implements android.view.View.OnClickListener {
    final int position;
    final SkillCircleAdapter adapter;

    ImageGalleryClickListener(SkillCircleAdapter skillcircleadapter, int position) {
        super();
        adapter = skillcircleadapter;
        this.position = position;

    }

    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
        ArrayList images = new ArrayList();
        for (QuestionImg image : adapter.circles.get(position).getImageUrl())
            images.add(image.getfUrl());

        intent.putExtra("data", images);
        // The viewer always starts at the first image, the same one SkillCircleAdapter shows in
        // the single-image slot.
        intent.putExtra("position", 0);
        intent.putExtra("source", "skill");
        adapter.activity.startActivity(intent);
    }
}
