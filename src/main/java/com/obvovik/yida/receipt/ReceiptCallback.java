/*
 * Handles the question details response: on success it parses the results into the activity's
 * details, fills the text views, starts a background voice download when a voice URL is present,
 * and shows or hides the image strip. A nonzero ret shows the server's desc, parse errors show a
 * format error toast, and transport failures reveal the network error layout, whose text retries
 * the request.
 */
package com.obvovik.yida.receipt;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.receipt.models.QuestionDetails;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiptCallback extends StringCallback {
    final ReceiptDetailActivity activity;

    ReceiptCallback(ReceiptDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // Hidden before parsing, so a response after an earlier failure clears the error
                // layout even if parsing then fails.
                activity.networkLayout.setVisibility(View.GONE);
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                String desc = json.getString("desc");
                if (ret == 0) {
                    JSONObject results = json.getJSONObject("results");
                    if (results == null) {
                        Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
                    } else {
                        // Replaces the whole details object, so listeners reading activity.details
                        // see the new data from here on.
                        activity.details = QuestionDetails.parseJson(results);
                        activity.tagText.setText(activity.details.getQuestionTitle());
                        activity.contentText.setText(activity.details.getQuestionDesc());
                        activity.feeText.setText(String.valueOf(activity.details.getYzCoin()));
                        activity.timeText.setText(String.valueOf(activity.details.getDuration()));
                        if (!activity.details.getVoiceUrl().equals("")) {
                            activity.voiceIcon.setVisibility(View.VISIBLE);
                            // The download runs off the main thread, and MessageHandler applies
                            // its result.
                            new VoiceDownloadThread(this).start();
                        }

                        // With no images, both the scroll view and receiptView are hidden;
                        // otherwise the grid is built or refreshed.
                        if (activity.details.getImages().size() == 0) {
                            activity.scrollView.setVisibility(View.GONE);
                            activity.receiptView.setVisibility(View.GONE);
                        } else {
                            activity.scrollView.setVisibility(View.VISIBLE);
                            activity.receiptView.setVisibility(View.VISIBLE);
                            activity.refreshImages();
                        }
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
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Call call, Exception e) {
        // Shows the error layout; tapping its text reloads the details.
        activity.networkLayout.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
