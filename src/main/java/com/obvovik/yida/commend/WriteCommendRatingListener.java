package com.obvovik.yida.commend;

import android.widget.RatingBar;

class WriteCommendRatingListener implements RatingBar.OnRatingBarChangeListener {
    final WriteCommendActivity activity;

    WriteCommendRatingListener(WriteCommendActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        activity.rating = ratingBar.getRating();
    }
}
