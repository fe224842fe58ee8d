/*
 * Runs on a thread started by ChatUploadCallback after an image upload succeeds. It passes the
 * result, the message and the position to ChatActivity.handleThumbnailResult, the same call that
 * video uses.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;

class ImageSendRunnable implements Runnable {
    final ChatUploadCallback owner;
    final String path;
    final MessageChat message;
    final int position;

    ImageSendRunnable(ChatUploadCallback owner, String path, MessageChat message, int position) {
        this.owner = owner;
        this.path = path;
        this.message = message;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.handleThumbnailResult(path, message, position);
    }
}
