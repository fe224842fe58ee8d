/*
 * Loads an existing question into QuestionDetailActivity for editing. When ret is 0, results is
 * parsed into loadedQuestion, its images are appended to the activity's questionImages and
 * imagePaths, and its voice URL is stored. The activity's messageHandler is then sent message 1
 * when a voice URL exists and message 2 when there are images. onAfter refreshes the image grid
 * whether the request succeeded or failed.
 */
package com.obvovik.yida.question;

import android.os.Message;
import android.widget.Toast;

import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.question.models.QuestionImg;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class EditQuestionDetailCallback extends StringCallback {

    final QuestionDetailActivity activity;

    EditQuestionDetailCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.refreshImageGrid();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        parseQuestionDetail(response);
    }

    public void parseQuestionDetail(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String desc = json.getString("desc");
                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject results = json.getJSONObject("results");
                    activity.loadedQuestion = Question.parseQuestion(results);
                    List<QuestionImg> urls = activity.loadedQuestion.getImageUrl();
                    // Both lists are appended to, not replaced. Each image adds one entry to each
                    // list, so entry i of imagePaths is the fUrl of entry i of questionImages as
                    // long as both lists started at the same length.
                    for (QuestionImg img : urls) {
                        activity.questionImages.add(img);
                        activity.imagePaths.add(img.getfUrl());
                    }
                    activity.voiceFullUrl = activity.loadedQuestion.getVoiceUrl();
                    // Message 1 is sent only for a non-null, non-empty voice URL; an empty string
                    // counts as no voice.
                    if (activity.voiceFullUrl != null && !activity.voiceFullUrl.equals("")) {
                        Message voiceMsg = new Message();
                        voiceMsg.what = 1;
                        activity.messageHandler.sendMessage(voiceMsg);
                    }
                    if (activity.questionImages != null && activity.questionImages.size() > 0) {
                        Message imagesMsg = new Message();
                        imagesMsg.what = 2;
                        activity.messageHandler.sendMessage(imagesMsg);
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
