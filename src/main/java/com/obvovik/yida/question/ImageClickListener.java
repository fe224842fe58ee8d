/*
 * Opens ImageDetailActivity for a tapped question image. It passes the tapped index as "position"
 * and every image's getfUrl() value, taken from the activity's imageList, as "data".
 */
package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final QuestionImageAdapter adapter;
    final int position;

    ImageClickListener(QuestionImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
        intent.putExtra("position", position);
        ArrayList<String> list = new ArrayList<>();
        // The list is rebuilt on each click from the current imageList, the same list the adapter
        // takes each cell's image and index from.
        for (QuestionImg imgUrl : adapter.activity.imageList) {
            list.add(imgUrl.getfUrl());
        }
        intent.putExtra("data", list);
        adapter.activity.startActivity(intent);
    }
}
