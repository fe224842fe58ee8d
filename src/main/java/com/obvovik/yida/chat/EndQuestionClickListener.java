/*
 * Opens a confirmation dialog when the end control is clicked, asking whether to end even though
 * the appointment time has not come yet. The dialog is built on the inflated common_dialog_ios
 * layout, with ConfirmDialogListener on the confirm button and DialogDismissListener on the cancel
 * button.
 */
package com.obvovik.yida.chat;

import android.view.LayoutInflater;
import android.view.View;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class EndQuestionClickListener implements View.OnClickListener {
    final ChatActivity activity;

    EndQuestionClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.common_dialog_ios, null);
        // Both button listeners receive this listener and this same builder instance.
        CommonDialogBuilder builder = new CommonDialogBuilder(this.activity, 2);
        builder.setContentView(view).setMessage("尚未到预约时间,确定结束?").setPositiveButton("确定", new ConfirmDialogListener(this, builder)).setNegativeButton("取消", new DialogDismissListener(this, builder)).create();
    }
}
