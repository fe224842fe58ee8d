/*
 * Handles the reply to the question-detail request for QuestionDetailsActivity. With ret 0, the
 * JSON results are parsed into the activity's question and imageList and the question is shown.
 * When the question has a voice URL, a VoiceDownloadThread then loads it off the UI thread. Any
 * other ret shows desc as a toast, and onAfter finally rebuilds the image list from imageList.
 */
package com.obvovik.yida.question;

import android.widget.Toast;

import com.obvovik.yida.question.models.Question;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionDetailCallback extends StringCallback {
    final QuestionDetailsActivity activity;

    QuestionDetailCallback(QuestionDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String desc = json.getString("desc");
                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject results = json.getJSONObject("results");
                    activity.question = Question.parseQuestion(results);
                    // Set before onAfter runs refreshImages, so the image list is rebuilt from the
                    // new question's images.
                    activity.imageList = activity.question.getImageUrl();
                    QuestionDetailsActivity.showQuestion(activity, activity.question);
                    // getVoiceUrl() is compared with "" directly, so only an empty string marks a
                    // question without voice; a null here would throw.
                    if (!activity.question.getVoiceUrl().equals("")) {
                        new VoiceDownloadThread(this).start();
                    }
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.refreshImages();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
