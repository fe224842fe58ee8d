/*
 * On every change, copies the RatingBar's current rating into CommendNengActivity.starSum, whether
 * the user or code made the change.
 */
package com.obvovik.yida.commend;

import android.widget.RatingBar;

class CommendNengRatingListener implements RatingBar.OnRatingBarChangeListener{

    final CommendNengActivity activity;
    CommendNengRatingListener(CommendNengActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.starSum = ratingBar.getRating();

    }
}
