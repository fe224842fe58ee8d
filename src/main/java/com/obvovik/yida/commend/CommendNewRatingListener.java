/*
 * On every change, copies the RatingBar's current rating into CommendNewActivity.starSum, whether
 * the user or code made the change.
 */
package com.obvovik.yida.commend;

import android.widget.RatingBar;

class CommendNewRatingListener implements RatingBar.OnRatingBarChangeListener{
    final CommendNewActivity activity;

    CommendNewRatingListener(CommendNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.starSum = ratingBar.getRating();

    }
}
