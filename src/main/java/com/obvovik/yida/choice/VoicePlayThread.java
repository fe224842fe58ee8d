/*
 * Background thread that downloads the voice file whose URL QuestionDetailCallback stored in the
 * activity's questionDetails, keeping the download off the UI thread.
 */
package com.obvovik.yida.choice;

class VoicePlayThread extends Thread
{
    final QuestionDetailCallback callback;

    VoicePlayThread(QuestionDetailCallback questiondetailcallback)
    {
        super();
        callback = questiondetailcallback;
    }

    @Override
    public void run()
    {
        super.run();
        callback.activity.downloadFile(callback.activity.questionDetails.getVoiceUrl());
    }
}
