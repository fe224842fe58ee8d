/*
 * Handles clicks on the ConsultActivity question form: submitting, playing or fetching the
 * attached voice clip, starting a recording, and stepping the duration down or up. Submission
 * checks the title, the content and the duration in turn and shows a toast on the first failure. A
 * zero fee commits at once, guarded by the activity's canCommit flag. A nonzero fee opens the
 * password field and raises the keyboard a second later through ShowKeyboardRunnable. Voice
 * playback is toggled through AudioPlayer, and recording state is signalled to the activity's
 * uiHandler by message codes.
 */
package com.obvovik.yida.choice;

import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.chat.widget.RecordDialog;
import com.obvovik.yida.util.PreferenceUtils;

class ConsultClickListener implements View.OnClickListener {
    final ConsultActivity activity;

    ConsultClickListener(ConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            // Submit button. The checks run in this order: the title is not empty, the trimmed
            // title is 2 to 24 characters, the content is at least 5 characters, and the duration
            // is neither empty nor "0".
            case R.id.navbar_text_right:
                if (this.activity.tagEdit.getText().toString().trim().length() != 0) {
                    if (this.activity.tagEdit.getText().toString().trim().length() >= 2) {
                        if (this.activity.tagEdit.getText().toString().trim().length() <= 24) {
                            if (this.activity.contentEdit.getText().toString().trim().length() >= 5) {
                                if ((this.activity.durationEdit.getText().toString().trim().equals("")) || (this.activity.durationEdit.getText().toString().trim().equals("0"))) {
                                    Toast.makeText(this.activity, "服务时长太短,请增加后重试!", 0).show();
                                } else if (Double.parseDouble(this.activity.feeText.getText().toString().trim()) == 0.0D) {
                                    // canCommit is cleared before any request is sent, so repeated
                                    // taps do not start a second commit. Nothing in this listener
                                    // sets it back.
                                    if (this.activity.canCommit) {
                                        this.activity.canCommit = false;
                                        // A source of 1 takes the change-user commit. Otherwise a
                                        // non-empty questionCode resubmits an existing question,
                                        // and with neither the question is committed as new.
                                        if (this.activity.source == 1) {
                                            this.activity.commitChangeNuser();
                                            return;
                                        }
                                        if ((this.activity.questionCode != null) && (!this.activity.questionCode.equals(""))) {
                                            this.activity.commitQuestionAgain();

                                            return;
                                        }
                                        this.activity.commitQuestion();
                                    }
                                } else {
                                    // A paid question needs a password. The field is shown and
                                    // focused, the soft keyboard is hidden from the clicked view's
                                    // window, and ShowKeyboardRunnable shows the keyboard for the
                                    // password field after 1000 ms.
                                    this.activity.passwordEditText.setVisibility(0);
                                    this.activity.passwordEditText.getSecurityEdit().setFocusable(true);
                                    this.activity.passwordEditText.getSecurityEdit().setSelection(0);
                                    ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
                                    this.activity.passwordEditText.postDelayed(new ShowKeyboardRunnable(this), 1000L);
                                }
                            } else
                                Toast.makeText(this.activity, "问题描述至少输入5个字!", 0).show();
                        } else
                            Toast.makeText(this.activity, "问题标题最多输入24个字", 0).show();
                    } else
                        Toast.makeText(this.activity, "问题标题至少输入2个字", 0).show();
                } else {
                    Toast.makeText(this.activity, "请输入问题标题!", 0).show();
                }
                break;
            case R.id.consult_question_voice:
                // If a clip is playing, the tap stops it and resets the animation to its first
                // frame. With no local file, the tap downloads voiceUrl on a DataLoadThread.
                // Otherwise it plays the local file, and VoiceCompletionListener stops the
                // animation when playback ends.
                if (AudioPlayer.isPlaying()) {
                    AudioPlayer.stop();
                    if (this.activity.voiceAnimation.isRunning()) {
                        this.activity.voiceAnimation.stop();
                        this.activity.voiceAnimation.selectDrawable(0);
                    }
                } else if (this.activity.localVoicePath.equals("")) {
                    new DataLoadThread(this).start();
                } else {
                    this.activity.voiceAnimation.start();
                    AudioPlayer.play(this.activity.localVoicePath, new VoiceCompletionListener(this));
                }
                break;
            case R.id.consult_question_audio_voice:
                // Recordings are saved in a folder on external storage. The dialog gets the
                // activity's cancelListener, which runs when the dialog is cancelled.
                String savePath = Environment.getExternalStorageDirectory()+"/nickming_recorder_audios";
                if (!this.activity.isFinishing()) {
                    this.activity.recordDialog = new RecordDialog(this.activity,this.activity.cancelListener);

                    this.activity.audioRecorder = AudioRecorder.getInstance(savePath);
                    this.activity.audioRecorder.prepareAudio();
                    AudioPlayer.stop();
                    if (this.activity.voiceAnimation.isRunning())
                        this.activity.voiceAnimation.stop();
                    this.activity.recording = true;

                    // Message 110 tells uiHandler that recording has started. Any playback and its
                    // animation were stopped just before this.
                    this.activity.uiHandler.sendEmptyMessage(110);

                    // 首次录音只用于申请权限，随即停止
                    if ((Boolean) PreferenceUtils.getPreference(this.activity, "first_voice", Boolean.valueOf(true))) {
                        // first_voice defaults to true, so the first ever tap stops the recording
                        // at once with message 112 and releases the recorder. The flag is then
                        // stored as false, so later taps record normally.
                        this.activity.recording = false;
                        this.activity.uiHandler.sendEmptyMessage(112);
                        this.activity.audioRecorder.release();
                        PreferenceUtils.putPreference(this.activity, "first_voice", Boolean.valueOf(false));
                    }
                } else {
                    Toast.makeText(this.activity, "语音录制出现异常,请重试", 0).show();
                }

                break;
            case R.id.consult_question_reduce:
                // Both step buttons hide the field's cursor and write pageIndex back into the
                // field as text, so any watcher on the field sees the new value.
                this.activity.durationEdit.setCursorVisible(false);
                // Decrementing stops at 0, so this button never makes the count negative.
                if (this.activity.pageIndex > 0) {
                    ConsultActivity localConsultActivity5 = this.activity;
                    localConsultActivity5.pageIndex = (-1 + localConsultActivity5.pageIndex);
                    this.activity.durationEdit.setText(String.valueOf(this.activity.pageIndex));
                }
                break;
            case R.id.consult_question_plus:
                this.activity.durationEdit.setCursorVisible(false);
                // The toast appears only when pageIndex is already above imageCount. When
                // pageIndex equals imageCount the step still goes up by one; for example, 120 with
                // imageCount 120 becomes 121.
                if (this.activity.pageIndex > this.activity.imageCount) {
                    Toast.makeText(this.activity, "已经超过余额,请充值后再试!", 0).show();
                } else {
                    this.activity.pageIndex = (1 + activity.pageIndex);
                    this.activity.durationEdit.setText(String.valueOf(this.activity.pageIndex));
                }
                break;
        }
    }
}
