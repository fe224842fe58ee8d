/*
 * Handles taps on the followed-users list by showing a short toast with the tapped entry's
 * nickname.
 */
package com.obvovik.yida.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obvovik.yida.mine.model.Attention;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionActivity activity;

    AttentionItemClickListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing adapter, or a position at or past its count such as the footer, is ignored, so
        // getItem never gets an out-of-range index.
        if (activity.adapter == null || position >= activity.adapter.getCount()) {
            return; // the footer row
        }
        Attention attention = (Attention) activity.adapter.getItem(position);
        Toast.makeText(activity.getApplication(), attention.getNickName(), Toast.LENGTH_SHORT).show();
    }
}
