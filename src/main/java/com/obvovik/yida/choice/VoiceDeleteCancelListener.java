/*
 * Cancel button of the voice-delete dialog from VoiceLongClickListener. It only dismisses the
 * dialog, keeping the recorded clip and its upload path.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class VoiceDeleteCancelListener implements View.OnClickListener {
    final VoiceLongClickListener parent;
    final CommonDialogBuilder dialog;

    VoiceDeleteCancelListener(VoiceLongClickListener parent, CommonDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
