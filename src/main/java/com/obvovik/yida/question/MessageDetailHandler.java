/*
 * Handles message 1 from the chat record screen by refreshing the list and, if no messages remain,
 * showing the empty view. Other codes are ignored.
 */
package com.obvovik.yida.question;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageDetailHandler extends Handler {

    final MessageDetailActivity activity;

    MessageDetailHandler(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // 聊天记录有变化（删除或文件下载完成）
                activity.refreshList();
                if (activity.messages.size() == 0) {
                    // The empty view is only ever made visible here, never hidden.
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
