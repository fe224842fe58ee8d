// Stand-in part of SlideDateTimePicker: OK reports the chosen date, Cancel reports the cancel.
package com.github.jjobes.slidedatetimepicker;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    private final SlideDateTimeDialogFragment fragment;

    DialogButtonListener(SlideDateTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            fragment.reportSet();
        } else {
            fragment.reportCancel();
        }
    }
}
