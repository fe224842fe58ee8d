/*
 * Click handler for the logout confirmation dialog: it closes the dialog first and then asks
 * SetActivity to start the logout.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class LogoutConfirmListener implements View.OnClickListener {
  final SetActivity activity;
  final CommonDialogBuilder dialog;

  LogoutConfirmListener(SetActivity activity, CommonDialogBuilder dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    activity.logout();
  }
}
