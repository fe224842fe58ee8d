/*
 * Runs the activity's downloadFile for one message and its row position on a new thread. The
 * adapter, message and position are fixed at construction.
 */
package com.obvovik.yida.question;

import com.obvovik.yida.chat.models.MessageChat;

class RightVoiceLoadThread extends Thread {

    final MessageChat message;
    final int position;
    final ChatMessageAdapter adapter;

    RightVoiceLoadThread(ChatMessageAdapter adapter, MessageChat message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    public void run() {
        adapter.activity.downloadFile(message, position);
    }
}
