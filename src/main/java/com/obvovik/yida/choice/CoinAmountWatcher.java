package com.obvovik.yida.choice;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

class CoinAmountWatcher implements TextWatcher {
    final ConsultActivity activity;

    CoinAmountWatcher(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.activity.durationEdit.getText().toString().equals("")) {
            this.activity.duration = Integer.parseInt(this.activity.durationEdit.getText().toString());
            if (this.activity.duration > this.activity.maxDuration) {
                this.activity.duration = this.activity.maxDuration;
                this.activity.durationEdit.setText(String.valueOf(this.activity.maxDuration));
            }
            this.activity.feeText.setText(new DecimalFormat("0.00").format(this.activity.duration * Double.parseDouble(this.activity.nuser.getPrice())));
        } else {
            this.activity.feeText.setText("0");
        }
        this.activity.durationEdit.setSelection(this.activity.durationEdit.getText().toString().length());
    }
}
