/*
 * Handles a click on the copy option of a message dialog. It closes the dialog, copies the
 * message's ct text to the clipboard through AppUtils with the activity as context, and then shows
 * a short toast.
 */
package com.obvovik.yida.chat;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.util.AppUtils;

class CopyMessageListener implements View.OnClickListener {
    final ChatActivity activity;
    final CommonDialogBuilder dialog;
    final MessageChat message;

    CopyMessageListener(ChatActivity activity, CommonDialogBuilder dialog, MessageChat message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        AppUtils.copyToClipboard(this.message.getCt(), this.activity);
        // The toast text tells the user that the words have been copied to the clipboard.
        Toast.makeText(this.activity, "文字已经复制到剪切板上面", Toast.LENGTH_SHORT).show();
    }
}
