/*
 * Revoke action for text messages. It dismisses the dialog, then starts a RevokeTextThread so
 * ChatActivity.revokeMessage runs on a separate thread rather than inside the click handler.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class RevokeTextClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final CommonDialogBuilder dialog;
    final MessageChat message;

    RevokeTextClickListener(ChatActivity activity, CommonDialogBuilder dialog, MessageChat message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new RevokeTextThread(this).start();
    }
}
