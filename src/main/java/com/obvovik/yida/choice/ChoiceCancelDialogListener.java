/*
 * Click handler for the cancel button of ChoiceSubmitCallback's set-password dialog; it only
 * closes that dialog.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ChoiceCancelDialogListener
        implements android.view.View.OnClickListener
{
    final ChoiceSubmitCallback callback;
    final CommonDialogBuilder dialog;

    ChoiceCancelDialogListener(ChoiceSubmitCallback choicesubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = choicesubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        // ChoiceSubmitCallback's 1003 branch does not clear the password field, so whatever was
        // typed stays after this dismiss.
        dialog.dismiss();
    }
}
