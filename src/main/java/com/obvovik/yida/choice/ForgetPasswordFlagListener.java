/*
 * Confirm-button handler for the set-password dialog that ConsultSubmitCallback shows on ret 1003.
 * It opens ForgetActivity from ConsultActivity with extras code 1 and flag 1, then closes the
 * dialog.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.login.ForgetActivity;

class ForgetPasswordFlagListener
        implements android.view.View.OnClickListener
{
    final ConsultSubmitCallback callback;
    final CommonDialogBuilder dialog;

    ForgetPasswordFlagListener(ConsultSubmitCallback consultsubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = consultsubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(callback.activity, ForgetActivity.class);
        intent.putExtra("code", 1);
        // The flag extra is the only difference from ForgetPasswordListener, which sends code
        // alone.
        intent.putExtra("flag", 1);
        callback.activity.startActivity(intent);
        dialog.dismiss();
    }
}
