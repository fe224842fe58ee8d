/*
 * Keeps the feedback screen's counter in step with its input by writing the full text length into
 * countText after each change; the before and after callbacks do nothing.
 */
package com.obvovik.yida.mine.about;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackCountWatcher implements TextWatcher{
    final TicklingActivity activity;

    FeedbackCountWatcher(TicklingActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole text after the edit, so its length is the running total, e.g. 200 after
        // typing 200 characters.
        activity.countText.setText(String.valueOf(s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
