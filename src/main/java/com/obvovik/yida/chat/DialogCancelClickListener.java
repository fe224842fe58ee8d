/*
 * Cancel action for a CommonDialogBuilder dialog. A click only dismisses the dialog and leaves
 * chat state and messages unchanged.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class DialogCancelClickListener implements View.OnClickListener {
    final ChatHandler owner;
    final CommonDialogBuilder dialog;

    DialogCancelClickListener(ChatHandler owner, CommonDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
