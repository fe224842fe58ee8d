/*
 * Long-pressing a grid image builds a confirmation dialog from the common_dialog_ios layout. Its
 * confirm button deletes that position through ImageDeleteConfirmListener, and its cancel button
 * only dismisses the dialog. Returning true consumes the long press, so the item click does not
 * also fire.
 */
package com.obvovik.yida.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConsultActivity activity;

    ImageItemLongClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.common_dialog_ios, null);
        CommonDialogBuilder dialog = new CommonDialogBuilder(this.activity, 2);
        // Both listeners get the same dialog instance so they can dismiss it. The position is
        // fixed when the dialog is built.
        dialog.setContentView(dialogView).setMessage("确定删除?").setPositiveButton("确定", new ImageDeleteConfirmListener(this, position, dialog)).setNegativeButton("取消", new ImageDeleteCancelListener(this, dialog)).create();
        return true;
    }
}
