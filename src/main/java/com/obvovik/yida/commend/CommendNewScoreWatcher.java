/*
 * Checks the watched text against CommendNewActivity.totalCoin. When the number is larger, it
 * rewrites coinEdit1 to totalCoin and places that field's cursor at the end.
 */
package com.obvovik.yida.commend;

import android.text.Editable;
import android.text.TextWatcher;

class CommendNewScoreWatcher implements TextWatcher{
    final CommendNewActivity activity;

    CommendNewScoreWatcher(CommendNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text is skipped, because Double.parseDouble throws NumberFormatException on "".
        if(s.toString() != null && !s.toString().equals("")){
            // Example: with totalCoin 20, entering "30" replaces the field with totalCoin.
            // Entering "12.5" stays as typed.
            if (Double.parseDouble(s.toString()) > activity.totalCoin) {
                activity.coinEdit1.setText(String.valueOf(activity.totalCoin));
                // The cursor goes to the new text's length, so the user keeps typing after the
                // capped value.
                activity.coinEdit1.setSelection(activity.coinEdit1.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
