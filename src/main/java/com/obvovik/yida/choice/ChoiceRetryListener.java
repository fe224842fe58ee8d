/*
 * Positive-button handler for the wrong-password dialog that ChoiceSubmitCallback shows on ret
 * 1001.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ChoiceRetryListener
        implements android.view.View.OnClickListener
{
    final ChoiceSubmitCallback callback;
    final CommonDialogBuilder dialog;

    ChoiceRetryListener(ChoiceSubmitCallback choicesubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = choicesubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        // Empties the activity's password field before closing, so the next attempt starts from
        // blank input.
        callback.activity.passwordEditText.clearInput();
        dialog.dismiss();
    }
}
