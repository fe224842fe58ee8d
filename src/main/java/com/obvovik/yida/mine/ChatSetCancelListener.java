/*
 * Cancel button of the chat settings dialog: closes the dialog and leaves stored chat data
 * untouched.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

/**
 * Keeps the dialog it closes; the activity reference is carried along with it.
 */
class ChatSetCancelListener implements View.OnClickListener {
    final ChatSetActivity activity;
    final CommonDialogBuilder dialog;

    ChatSetCancelListener(ChatSetActivity activity, CommonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
