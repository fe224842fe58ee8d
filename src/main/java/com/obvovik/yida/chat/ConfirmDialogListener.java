/*
 * Handles the confirm button of an end-question dialog. It ends the question through the
 * ChatActivity reached via the owning EndQuestionClickListener, then dismisses the dialog.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ConfirmDialogListener implements View.OnClickListener {

    final EndQuestionClickListener owner;
    final CommonDialogBuilder dialog;

    ConfirmDialogListener(EndQuestionClickListener owner, CommonDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.endQuestion();
        dialog.dismiss();

    }
}
