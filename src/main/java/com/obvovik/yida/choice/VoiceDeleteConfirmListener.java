/*
 * Confirm button of the voice-delete dialog. It hides the voice bar and its length label, clears
 * both the local file path and the uploaded relative URL, then closes the dialog.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.common.widget.CommonDialogBuilder;

class VoiceDeleteConfirmListener implements View.OnClickListener {
    final VoiceLongClickListener parent;
    final CommonDialogBuilder dialog;

    VoiceDeleteConfirmListener(VoiceLongClickListener parent, CommonDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.parent.activity.voiceLayout.setVisibility(View.GONE);
        this.parent.activity.voiceLongText.setText("");
        this.parent.activity.voiceLongText.setVisibility(View.GONE);
        // With localVoicePath empty, a later tap on the voice clip takes the download branch in
        // ConsultClickListener.
        this.parent.activity.localVoicePath = "";
        this.parent.activity.voiceRelativeUrl = "";
        this.dialog.dismiss();
    }
}
