/*
 * On click, builds a confirmation dialog from the common_dialog_ios layout. Its positive button is
 * wired to ConfirmDeleteListener and its negative button to CancelDialogListener; both get this
 * listener, to reach the activity, and the builder, to dismiss the dialog.
 */
package com.obvovik.yida.question;

import android.view.LayoutInflater;
import android.view.View;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class DeleteChatClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    DeleteChatClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.common_dialog_ios, null);
        CommonDialogBuilder builder = new CommonDialogBuilder(activity, 2);
        builder.setContentView(layout).setMessage("确定删除聊天记录?")
                .setPositiveButton("确定", new ConfirmDeleteListener(this, builder))
                .setNegativeButton("取消", new CancelDialogListener(this, builder)).create();
    }
}
