/*
 * Keeps the fee text of ConsultActivity in step with its duration field. Only onTextChanged does
 * work: it parses the duration into pageIndex, caps it at imageCount, and shows pageIndex times
 * the user's price to two decimals.
 */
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
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        if (!this.activity.durationEdit.getText().toString().equals("")) {
            this.activity.pageIndex = Integer.parseInt(this.activity.durationEdit.getText().toString());
            if (this.activity.pageIndex > this.activity.imageCount) {
                this.activity.pageIndex = this.activity.imageCount;
                // Writing the capped value back changes the text again, so this listener runs once
                // more with the capped number, which then passes the cap. Example: with imageCount
                // 120, typing 150 leaves pageIndex 120.
                this.activity.durationEdit.setText(String.valueOf(this.activity.imageCount));
            }
            // Example: pageIndex 3 and price "2.50" give 7.5, which is formatted as "7.50".
            String str = new DecimalFormat("0.00").format(this.activity.pageIndex * Double.parseDouble(this.activity.nuser.getPrice()));
            this.activity.feeText.setText(str);
        } else {
            this.activity.feeText.setText("0");
        }
        // The text may have just been replaced, so the cursor is put back at the end of the field.
        this.activity.durationEdit.setSelection(this.activity.durationEdit.getText().toString().length());
    }
}
