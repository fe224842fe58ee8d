/*
 * Click handler for a dialog button that only closes the dialog it was built with and leaves the
 * consult screen as it is.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class CancelDialogListener
        implements android.view.View.OnClickListener
{
    final ConsultSubmitCallback callback;
    final CommonDialogBuilder dialog;

    CancelDialogListener(ConsultSubmitCallback consultsubmitcallback, CommonDialogBuilder commondialogbuilder)
    {
        super();
        callback = consultsubmitcallback;
        dialog = commondialogbuilder;
    }

    @Override
    public void onClick(View view)
    {
        // ConsultSubmitCallback's 1003 branch clears the password field before it shows this
        // dialog, so a plain dismiss leaves the field empty.
        dialog.dismiss();
    }
}
