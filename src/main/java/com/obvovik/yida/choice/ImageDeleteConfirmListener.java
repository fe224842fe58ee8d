/*
 * Confirm button of the image-delete dialog. It removes the long-pressed position from the
 * activity's image lists, redraws the grid and dismisses the dialog.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ImageDeleteConfirmListener implements View.OnClickListener {
    final ImageItemLongClickListener parent;
    final int position;
    final CommonDialogBuilder dialog;

    ImageDeleteConfirmListener(ImageItemLongClickListener parent, int position, CommonDialogBuilder dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // questionImages loses the entry only when it is the same size as imagePaths. Example:
        // with 3 paths and 3 images both drop to 2; with 3 paths and 2 images only the paths drop,
        // to 2.
        if (this.parent.activity.imagePaths.size() == this.parent.activity.questionImages.size()) {
            this.parent.activity.imagePaths.remove(this.position);
            this.parent.activity.questionImages.remove(this.position);
        } else {
            this.parent.activity.imagePaths.remove(this.position);
        }

        this.parent.activity.refreshImageGrid();
        this.dialog.dismiss();
    }
}
