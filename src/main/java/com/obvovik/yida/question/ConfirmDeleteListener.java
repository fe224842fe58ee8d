/*
 * Positive-button handler of the delete-chat dialog. Through LitePal it deletes every stored
 * MessageChat row whose rid matches the activity's rid, gives the activity a new empty message
 * list, sends message 1 to its handler, then closes the dialog.
 */
package com.obvovik.yida.question;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteChatClickListener listener;
    final CommonDialogBuilder dialog;

    ConfirmDeleteListener(DeleteChatClickListener listener, CommonDialogBuilder dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DataSupport.deleteAll(MessageChat.class, "rid = ?", listener.activity.rid);
        listener.activity.messages = new ArrayList<>();
        listener.activity.handler.sendEmptyMessage(1);
        dialog.dismiss();
    }
}
