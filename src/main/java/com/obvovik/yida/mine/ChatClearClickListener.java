/*
 * Confirm button of the clear-chat dialog: deletes stored chat messages through LitePal, then
 * closes the dialog.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

import org.litepal.crud.DataSupport;

class ChatClearClickListener implements View.OnClickListener {
    final ChatSetActivity activity;
    final CommonDialogBuilder dialog;

    ChatClearClickListener(ChatSetActivity activity, CommonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // No condition arguments are given, so every MessageChat row is removed.
        DataSupport.deleteAll(MessageChat.class);
        dialog.dismiss();
    }
}
