/*
 * On every change, copies the RatingBar's current rating into WriteCommendActivity.rating, whether
 * the user or code made the change.
 */
package com.obvovik.yida.commend;

import android.widget.RatingBar;

class WriteCommendRatingListener implements RatingBar.OnRatingBarChangeListener {
    final WriteCommendActivity activity;

    WriteCommendRatingListener(WriteCommendActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.rating = ratingBar.getRating();
    }
}
