/*
 * Handles the cancel button of the re-login dialog by only dismissing the dialog, which leaves the
 * user where they were.
 */
package com.obvovik.yida.home;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{
    final HomeActivity homeActivity;

    CancelDialogListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
