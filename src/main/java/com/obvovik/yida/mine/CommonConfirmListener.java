/*
 * Confirm button of CommonActivity's dialog: clears the app preferences through PreferenceUtils,
 * using the activity as context, then closes the dialog.
 */
package com.obvovik.yida.mine;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.util.PreferenceUtils;

class CommonConfirmListener implements View.OnClickListener {
    final CommonActivity activity;
    final CommonDialogBuilder dialog;

    CommonConfirmListener(CommonActivity activity, CommonDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Preferences are cleared before the dialog closes, so the work is done by the time the
        // dialog disappears.
        PreferenceUtils.clearPreferences(activity);
        dialog.dismiss();
    }
}
