/*
 * Cancel button of CommonActivity's dialog: closes the dialog without touching the stored
 * preferences.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

/**
 * Keeps the dialog it closes; the activity reference is carried along with it.
 */
class CommonCancelListener implements View.OnClickListener {
    final CommonActivity activity;
    final CommonDialogBuilder dialog;

    CommonCancelListener(CommonActivity activity, CommonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
