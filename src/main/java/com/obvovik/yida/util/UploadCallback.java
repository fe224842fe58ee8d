package com.obvovik.yida.util;

import com.obvovik.yida.chat.models.MessageChat;

/**
 * The listener told when a file upload ends. The position goes with the chat message it belongs
 * to.
 */
public interface UploadCallback {

    /**
     * 文件上传结束
     *
     * @param success  是否上传成功
     * @param response 上传服务器返回的内容
     * @param fileType 文件类型：2图片 4语音 6视频 8头像
     * @param message  聊天消息（没有时为null）
     * @param position 消息位置
     */
    void onUploadResult(boolean success, String response, int fileType, MessageChat message, int position);
}
