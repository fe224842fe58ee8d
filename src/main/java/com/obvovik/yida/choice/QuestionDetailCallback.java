/*
 * Loads an existing question's details into ConsultActivity. It parses results with
 * QuestionDetails.parseJson, stores the result on the activity, and fills the title, description,
 * fee and duration fields. Images are appended to questionImages and imagePaths before
 * refreshImageGrid redraws the grid. A non-empty voice URL shows the voice layout and starts a
 * VoicePlayThread to download the file. A nonzero ret toasts desc; null or malformed replies toast
 * a format error.
 */
package com.obvovik.yida.choice;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.question.models.QuestionImg;
import com.obvovik.yida.receipt.models.QuestionDetails;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionDetailCallback
        extends StringCallback
{
    final ConsultActivity activity;

    QuestionDetailCallback(ConsultActivity consultactivity)
    {
        super();
        activity = consultactivity;
    }

    public void handleResponse(String response)
    {
        if (response == null)
        {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else
        {
            try
            {
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                String desc = json.getString("desc");
                if (ret == 0)
                {
                    // A missing results key throws JSONException, which leads to the format-error
                    // toast in the catch.
                    json = json.getJSONObject("results");
                    if (json == null)
                    {
                        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
                        return;
                    } else
                    {
                        activity.questionDetails = QuestionDetails.parseJson(json);
                        activity.tagEdit.setText(activity.questionDetails.getQuestionTitle());
                        activity.contentEdit.setText(activity.questionDetails.getQuestionDesc());
                        // The caret is moved to the end of each restored text; for example, a
                        // 12-character title puts it at 12.
                        activity.tagEdit.setSelection(activity.questionDetails.getQuestionTitle().length());
                        activity.contentEdit.setSelection(activity.questionDetails.getQuestionDesc().length());
                        // Fee and duration are written as decimal text; durationEdit is later
                        // parsed back with Long.parseLong by the submit callbacks.
                        activity.feeText.setText(String.valueOf(activity.questionDetails.getYzCoin()));
                        activity.durationEdit.setText(String.valueOf(activity.questionDetails.getDuration()));
                        // Entries are added to whatever the two lists already hold, keeping them
                        // index-aligned: starting empty, image n's URL sits at position n.
                        for (QuestionImg questionimg : activity.questionDetails.getImages())
                        {
                            activity.questionImages.add(questionimg);
                            activity.imagePaths.add(questionimg.getfUrl());
                        }
                        // The download runs on its own thread, so the network work stays off the
                        // UI thread.
                        if (!activity.questionDetails.getVoiceUrl().equals(""))
                        {
                            activity.voiceLayout.setVisibility(View.VISIBLE);
                            (new VoicePlayThread(this)).start();
                        }
                        // Called after both lists are filled, so the grid shows every loaded
                        // image.
                        activity.refreshImageGrid();
                        return;
                    }
                } else
                {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            catch (JSONException jsonexception)
            {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAfter()
    {
        super.onAfter();
    }

    @Override
    public void onBefore(Request request)
    {
        super.onBefore(request);
    }

    @Override
    public void onError(Call call, Exception exception)
    {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response)
    {
        handleResponse(response);
    }
}
