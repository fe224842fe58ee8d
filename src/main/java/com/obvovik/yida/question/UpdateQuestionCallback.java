/*
 * Handles the reply to saving edits to an existing question. The grab button is disabled while the
 * request runs. When ret is 0, the tag, description and coin amount held on the activity are
 * copied onto activity.question, saved through update with its id and posted on EventBus. The same
 * object is then passed to WaitActivity before this screen finishes. Other replies, format errors
 * and network failures show a toast and keep the screen open.
 */
package com.obvovik.yida.question;

import android.content.Intent;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateQuestionCallback extends StringCallback {

    final QuestionDetailActivity activity;

    UpdateQuestionCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.grabButton.setEnabled(true);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.grabButton.setEnabled(false);
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        parseUpdateResult(response);
    }

    public void parseUpdateResult(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String desc = json.getString("desc");
                int ret = json.getInt("ret");
                if (ret == 0) {
                    activity.question.setQuestionTag(activity.questionTag);
                    activity.question.setQuestionDesc(activity.questionDesc);
                    // yzCoin is held on the activity as a string and parsed here, so it must hold
                    // a decimal integer such as "50".
                    activity.question.setYzCoin(Integer.parseInt(activity.yzCoin));
                    activity.question.update(activity.question.getId());
                    // The posted object and the extra are the same instance that update has just
                    // saved.
                    EventBus.getDefault().post(activity.question);
                    Intent i = new Intent(activity, WaitActivity.class);
                    i.putExtra("question", activity.question);
                    activity.startActivity(i);
                    activity.finish();
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
