/*
 * Deletes a received text message from its dialog. It dismisses the dialog, deletes the persisted
 * message, drops it from the activity's list and posts handler code 15.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class DeleteReceivedTextListener implements View.OnClickListener {
    final ChatActivity activity;
    final CommonDialogBuilder dialog;
    final MessageChat message;

    DeleteReceivedTextListener(ChatActivity activity, CommonDialogBuilder dialog, MessageChat message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        message.delete();
        activity.messages.remove(message);
        // This is posted only after the removal, so the handler works on a list without this
        // message.
        activity.handler.sendEmptyMessage(15);
    }
}
