/*
 * Turns a finished voice recording into a chat message and uploads its file. A MessageChat is
 * built, appended to the activity's list, saved and shown. Then a multipart upload starts, and its
 * result goes to ChatUploadCallback.
 */
package com.obvovik.yida.chat;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioRecordCallback;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.MultipartUploadTask;

import java.io.File;
import java.util.HashMap;

class VoiceUploadCallback implements AudioRecordCallback {
    final ChatActivity activity;

    VoiceUploadCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(float duration, String originPath) {
        File file = new File(originPath);
        MessageChat messageChat = new MessageChat();
        // The round trip through Long normalizes the uid, so "0042" becomes "42". A non-numeric
        // uid throws NumberFormatException before anything is added.
        messageChat.setFid(String.valueOf(Long.parseLong(User.getInstance().uid)));
        messageChat.setTi(System.currentTimeMillis() / 1000);
        messageChat.setFilePath(originPath);
        messageChat.setCt("");
        messageChat.setRid(activity.roomId);
        messageChat.setSendState(MessageChat.MESSAGE_SEND_SUCCESS);
        messageChat.setMt(MessageChat.MESSAGE_TYPE_VOICE);
        // The message is added, saved and refreshed before the upload starts, so it shows at once
        // instead of after the upload.
        activity.messages.add(messageChat);
        messageChat.save();
        activity.refreshMessages();
        HashMap<String, String> urlParam = AppUtils.buildCommonParams();
        urlParam.put("userId", User.getInstance().uid);
        urlParam.put("fileType", String.valueOf(4));
        urlParam.put("module", "chat");
        // The map is signed last, so the signature covers every parameter already put into it.
        urlParam.put("sign", AppUtils.buildSignature(urlParam));
        HashMap<String, File> fileParam = new HashMap<>();
        fileParam.put("file", file);
        new MultipartUploadTask("http://upload.example/fileUpload/user/v1/file/uploadFile.do", urlParam,
                fileParam, new ChatUploadCallback(activity), activity.uploadProgressDialog,
                4, messageChat, activity.messages.size()).execute("");
    }
}
