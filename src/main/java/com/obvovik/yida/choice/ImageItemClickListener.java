/*
 * Opens ImageDetailActivity for a tapped grid cell. It passes the activity's full imagePaths list
 * as "data" and the tapped index as "position", so the detail screen can open at that image.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ConsultActivity activity;

    ImageItemClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this.activity, ImageDetailActivity.class);
        i.putExtra("data", this.activity.imagePaths);
        i.putExtra("position", position);
        this.activity.startActivity(i);
    }
}
