/*
 * Downloads a message's file on a separate thread through ChatActivity.downloadFile.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;

class SaveMessageThread extends Thread {
    final ChatActivity activity;
    final MessageChat message;

    SaveMessageThread(ChatActivity activity, MessageChat message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        super.run();
        // The index is looked up when the thread runs, and indexOf gives -1 if the message is no
        // longer in the list.
        activity.downloadFile(message, activity.messages.indexOf(message));
    }
}
