/*
 * Opens the full image viewer when a grid cell is tapped, passing the getfUrl of every image and
 * the tapped index so the viewer can start at that image.
 */
package com.obvovik.yida.receipt;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ReceiptDetailActivity activity;

    ImageItemClickListener(ReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        ArrayList<String> urls = new ArrayList<String>();
        // Builds the list in the same order the grid uses, so one position indexes both.
        for (QuestionImg questionImg : activity.details.getImages()) {
            urls.add(questionImg.getfUrl());
        }
        intent.putExtra("data", urls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
