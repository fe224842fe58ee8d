/*
 * Downloads a chat message's file on its own thread through ChatActivity.downloadFile, passing the
 * row position the thread was created with.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;

class LeftVoiceLoadThread extends Thread {
    final ChatAdapter adapter;
    final MessageChat message;
    final int position;

    LeftVoiceLoadThread(ChatAdapter adapter, MessageChat message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.activity.downloadFile(message, position);
    }
}
