/*
 * Keeps the activity's countView showing how many characters the watched text holds, updated on
 * every change.
 */
package com.obvovik.yida.commend;

import android.text.Editable;
import android.text.TextWatcher;

class CommendNengCountWatcher implements TextWatcher{
    final CommendNengActivity activity;

    CommendNengCountWatcher(CommendNengActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole text after the change, so typing a fourth character shows 4.
        activity.countView.setText(String.valueOf(s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
