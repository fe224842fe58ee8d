/*
 * Opens ImageDetailActivity for a tapped grid image, passing the activity's whole imagePaths list
 * as "data" and the tapped index as "position" so the viewer can start on that image.
 */
package com.obvovik.yida.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final QuestionDetailActivity activity;

    ImageItemClickListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, ImageDetailActivity.class);
        intent.putExtra("data", this.activity.imagePaths);
        intent.putExtra("position", position);
        this.activity.startActivity(intent);
    }
}
