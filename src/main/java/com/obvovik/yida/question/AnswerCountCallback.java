/*
 * Shows a count in QuestionDetailActivity's onlineCountText. onResponse hands the body to
 * parseCountResult, which writes the count into that text view. Network errors, a null body,
 * malformed JSON and replies with a non-zero ret only show a toast, and the text view is left as
 * it was.
 */
package com.obvovik.yida.question;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerCountCallback extends StringCallback {

    final QuestionDetailActivity activity;

    AnswerCountCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        parseCountResult(response);
    }

    /**
     * Expects a JSON object with desc and ret, and with a results object when ret is 0. desc is
     * read before ret, so a reply without desc counts as a format error even when ret is 0.
     */
    public void parseCountResult(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                String desc = json.getString("desc");
                int ret = json.getInt("ret");
                if (ret == 0) {
                    JSONObject results = json.getJSONObject("results");
                    // A missing count key and an explicit JSON null both display "0".
                    if (!results.isNull("count")) {
                        long count = results.getLong("count");
                        activity.onlineCountText.setText(String.valueOf(count));
                    } else {
                        activity.onlineCountText.setText("0");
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
