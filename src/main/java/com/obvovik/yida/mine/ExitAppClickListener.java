/*
 * Confirm button of the settings exit dialog: closes the dialog, then asks AppExitManager to exit
 * the app using the settings activity.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.util.AppExitManager;

class ExitAppClickListener implements View.OnClickListener {
    final SetActivity activity;
    final CommonDialogBuilder dialog;

    ExitAppClickListener(SetActivity activity, CommonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog from outliving the activity that the exit call is
        // given.
        dialog.dismiss();

        AppExitManager.getInstance().exitApp(activity);
    }
}
