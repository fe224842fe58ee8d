/*
 * Handles the confirm button of the re-login dialog by starting LoginActivity from the home
 * activity and then dismissing the dialog.
 */
package com.obvovik.yida.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvovik.yida.login.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener{
    final HomeActivity homeActivity;

    LoginRedirectListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The home activity is used as the context, so the login screen opens in its task.
        Intent loginIt = new Intent(homeActivity,LoginActivity.class);
        homeActivity.startActivity(loginIt);
        dialog.dismiss();
    }
}
