/*
 * Cancel button of the image-delete dialog built by ImageItemLongClickListener. It only dismisses
 * the dialog and leaves the image lists as they were. The parent reference is held but not read.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ImageDeleteCancelListener implements View.OnClickListener {
    final ImageItemLongClickListener parent;
    final CommonDialogBuilder dialog;

    ImageDeleteCancelListener(ImageItemLongClickListener parent, CommonDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
