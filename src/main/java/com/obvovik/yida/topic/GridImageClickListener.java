/*
 * When a thumbnail in a post's image grid is tapped, opens ImageDetailActivity with every image
 * URL of that post and the tapped grid index. The viewer then starts on the chosen picture.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class GridImageClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SkillCircleAdapter adapter;
    final int position;

    GridImageClickListener(SkillCircleAdapter skillcircleadapter, int position) {
        super();
        adapter = skillcircleadapter;
        this.position = position;

    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
        ArrayList images = new ArrayList();
        // URLs are collected in the post's own list order, which matches the grid because
        // ImageGridAdapter shows the same list by index.
        for (QuestionImg image : adapter.circles.get(position).getImageUrl())
            images.add(image.getfUrl());
        intent.putExtra("data", images);
        // i is the tapped cell's grid index, e.g. 2 for the third thumbnail.
        intent.putExtra("position", i);
        intent.putExtra("source", "skill");
        adapter.activity.startActivity(intent);
    }
}
