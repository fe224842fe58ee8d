/*
 * Caches the views of one item_commend row, so that a recycled row can be rebound by
 * NuserAdapter.getView without repeating findViewById lookups.
 */
package com.obvovik.yida.commend;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ItemViewHolder {
    final NuserAdapter adapter;

    ItemViewHolder(NuserAdapter adapter){
        this.adapter = adapter;
    }
    public CircleImageView headerImage;
    public TextView nameText, timeText;
    public RatingBar ratingBar;
    public Button followButton, goButton;

}
