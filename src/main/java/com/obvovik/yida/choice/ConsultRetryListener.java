/*
 * Positive-button handler for the wrong-password dialog that ConsultSubmitCallback shows on ret
 * 1001.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class ConsultRetryListener
        implements android.view.View.OnClickListener
{
    final ConsultSubmitCallback callback;
    final CommonDialogBuilder dialog;

    ConsultRetryListener(ConsultSubmitCallback consultsubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = consultsubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        // Empties the password field before closing, so the user retypes the password from blank
        // input.
        callback.activity.passwordEditText.clearInput();
        dialog.dismiss();
    }
}
