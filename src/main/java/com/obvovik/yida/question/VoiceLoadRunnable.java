/*
 * Runs QuestionDetailsActivity.loadVoice for the question's voice URL on whichever thread executes
 * this Runnable.
 */
package com.obvovik.yida.question;

class VoiceLoadRunnable implements Runnable {
    final QuestionDetailsActivity activity;

    VoiceLoadRunnable(QuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QuestionDetailsActivity.loadVoice(activity, activity.question.getVoiceUrl());
    }
}
