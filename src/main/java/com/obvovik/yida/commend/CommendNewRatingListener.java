package com.obvovik.yida.commend;

import android.widget.RatingBar;

class CommendNewRatingListener implements RatingBar.OnRatingBarChangeListener{
    final CommendNewActivity activity;

    CommendNewRatingListener(CommendNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        activity.starSum = ratingBar.getRating();

    }
}
