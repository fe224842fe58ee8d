/*
 * Checks the watched text against CommendNewActivity.totalCoin. When the number is larger, it
 * rewrites coinEdit2 to totalCoin and puts that field's cursor at the end.
 */
package com.obvovik.yida.commend;

import android.text.Editable;
import android.text.TextWatcher;

class CommendNewPriceWatcher implements TextWatcher{
    final CommendNewActivity activity;

    CommendNewPriceWatcher(CommendNewActivity activity){
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped, because Double.parseDouble throws NumberFormatException on "".
        if(s.toString() != null && !s.toString().equals("")) {
            // Example: with totalCoin 50, entering "75" replaces the field with totalCoin.
            // Entering "50" is not greater, so it stays.
            if (Double.parseDouble(s.toString()) > activity.totalCoin) {
                activity.coinEdit2.setText(String.valueOf(activity.totalCoin));
                // The cursor goes to the rewritten text's length, so typing resumes after the
                // capped value.
                activity.coinEdit2.setSelection(activity.coinEdit2.getText().toString().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
