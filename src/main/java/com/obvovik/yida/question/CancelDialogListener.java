/*
 * Negative-button handler of the delete-chat confirmation dialog: it only dismisses the dialog and
 * leaves the stored messages untouched.
 */
package com.obvovik.yida.question;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class CancelDialogListener implements View.OnClickListener {
    final DeleteChatClickListener listener;
    final CommonDialogBuilder dialog;

    CancelDialogListener(DeleteChatClickListener listener, CommonDialogBuilder dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
