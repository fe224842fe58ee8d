/*
 * Caches one row's view references for AttentionAdapter, stored in each inflated row's tag so
 * recycled rows skip findViewById.
 */
package com.obvovik.yida.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class AttentionViewHolder {
    final AttentionAdapter adapter;

    TextView titleView;
    TextView catalogView;
    Button cancelButton;
    View dividerView;
    CircleImageView avatarView;

    AttentionViewHolder(AttentionAdapter adapter) {
        this.adapter = adapter;
    }
}
