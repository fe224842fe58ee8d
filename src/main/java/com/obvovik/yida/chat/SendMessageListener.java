/*
 * Sends the typed text as a chat message. The message is added to the list, saved locally and
 * already marked as sent, and the input is cleared. The network send is then handed to a
 * SendTextTask on a new thread.
 */
package com.obvovik.yida.chat;

import android.view.View;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.login.model.User;

class SendMessageListener implements View.OnClickListener {

    final ChatActivity activity;

    SendMessageListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendingText = activity.messageInput.getText().toString();
        final MessageChat message = new MessageChat();
        // Passing the uid through Long.parseLong throws NumberFormatException if it is not
        // numeric, and normalises forms such as leading zeros, so "007" becomes "7".
        message.setFid(String.valueOf(Long.parseLong(User.getInstance().uid)));
        message.setRid(activity.roomId);
        message.setCt(activity.sendingText);
        message.setMt(MessageChat.MESSAGE_TYPE_TEXT);
        message.setSendState(MessageChat.MESSAGE_SEND_SUCCESS);
        message.setMv(String.valueOf(System.currentTimeMillis()));
        activity.messages.add(message);
        message.save();
        activity.refreshMessages();
        activity.messageInput.setText("");
        new Thread(new SendTextTask(this, message)).start();
    }
}
