/*
 * Confirm-button handler for the set-password dialog that ChoiceSubmitCallback shows on ret 1003.
 * It opens ForgetActivity from the activity with extra code 1, then closes the dialog.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.login.ForgetActivity;

class ForgetPasswordListener
        implements android.view.View.OnClickListener
{
    final ChoiceSubmitCallback callback;
    final CommonDialogBuilder dialog;

    ForgetPasswordListener(ChoiceSubmitCallback choicesubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = choicesubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(callback.activity, ForgetActivity.class);
        // Only code is passed here; ForgetPasswordFlagListener also adds a flag extra.
        intent.putExtra("code", 1);
        callback.activity.startActivity(intent);
        dialog.dismiss();
    }
}
