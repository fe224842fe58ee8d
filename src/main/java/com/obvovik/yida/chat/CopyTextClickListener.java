package com.obvovik.yida.chat;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.util.AppUtils;

class CopyTextClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final CommonDialogBuilder dialog;
    final MessageChat message;

    CopyTextClickListener(ChatActivity activity, CommonDialogBuilder dialog, MessageChat message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.copyToClipboard(message.getCt(), activity);
        Toast.makeText(activity, "\u6587\u5b57\u5df2\u7ecf\u590d\u5236\u5230\u526a\u5207\u677f\u4e0a\u9762", Toast.LENGTH_SHORT).show();
    }
}
