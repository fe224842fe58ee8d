/*
 * Runs on a worker thread and sends one message through ChatActivity.resendMessage, passing the
 * list size at run time. An IOException is only printed as a stack trace.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;

import java.io.IOException;

class SendTextTask implements Runnable {

    final SendMessageListener listener;
    final MessageChat message;

    SendTextTask(SendMessageListener listener, MessageChat message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            listener.activity.resendMessage(message, listener.activity.messages.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
