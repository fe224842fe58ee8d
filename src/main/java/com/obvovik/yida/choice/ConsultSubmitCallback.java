/*
 * Handles the server reply to a submit from ConsultActivity, using the same ret/desc JSON as
 * ChoiceSubmitCallback. On 0 it opens ChoiceWaitActivity with questionCode and the duration, posts
 * a Receipt and finishes. On 1001 it shows a retry dialog whose ConsultRetryListener clears the
 * password. On 1003 it shows a set-password dialog using ForgetPasswordFlagListener and
 * CancelDialogListener. On 1002, 1003 and any unmatched code, the password field is cleared right
 * away. canCommit goes back to true in onAfter.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.receipt.models.Receipt;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ConsultSubmitCallback
        extends StringCallback
{
    final ConsultActivity activity;

    ConsultSubmitCallback(ConsultActivity consultactivity)
    {
        super();
        activity = consultactivity;
    }

    public void handleResponse(String s)
    {
        try
        {
            // The response is parsed straight into a JSONObject; invalid JSON lands in the catch
            // below and shows a format-error toast.
            JSONObject obj = new JSONObject(s);
            int i = obj.getInt("ret");
            String s1 = obj.getString("desc");
            switch (i)
            {
                case 1001:
                {
                    View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_ios_no, null);
                    CommonDialogBuilder dialog = new CommonDialogBuilder(activity, 1);
                    dialog.setContentView(view).setMessage("\u5BC6\u7801\u9519\u8BEF\u8BF7\u91CD\u65B0\u8F93\u5165")
                            .setPositiveButton("\u91CD\u65B0\u8F93\u5165", new ConsultRetryListener(this, dialog)).create();
                    return;
                }

                case 1002:
                    // Clearing first means the next password attempt starts empty; the server's
                    // desc is then toasted.
                    activity.passwordEditText.clearInput();
                    Toast.makeText(activity, s1, 0).show();
                    return;

                case 1003:
                {
                    // Cleared before the set-password dialog, so either button leaves an empty
                    // password field behind.
                    activity.passwordEditText.clearInput();
                    View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_ios, null);
                    CommonDialogBuilder dialog = new CommonDialogBuilder(activity, 2);
                    dialog.setContentView(view).setMessage("\u5C1A\u672A\u8BBE\u7F6E\u652F\u4ED8\u5BC6\u7801,\u53BB\u8BBE\u7F6E")
                            .setPositiveButton("\u786E\u5B9A", new ForgetPasswordFlagListener(this, dialog))
                            .setNegativeButton("\u53D6\u6D88", new CancelDialogListener(this, dialog)).create();
                    return;
                }

                case 0:
                {
                    // Success needs results.questionCode; if it is missing, the catch shows the
                    // format-error toast instead of navigating.
                    String questionCode = obj.getJSONObject("results").getString("questionCode");
                    Intent intent = new Intent(activity, ChoiceWaitActivity.class);
                    intent.putExtra("questionCode", questionCode);
                    // The trimmed duration text is passed as a long under serverTime; for example,
                    // "15" becomes 15L.
                    intent.putExtra("serverTime", Long.parseLong(activity.durationEdit.getText().toString().trim()));
                    activity.startActivity(intent);
                    Receipt receipt = new Receipt();
                    de.greenrobot.event.EventBus.getDefault().post(receipt);
                    activity.finish();
                    return;
                }
            }
            // Any ret not matched above ends here: the field is cleared and desc is shown.
            activity.passwordEditText.clearInput();
            Toast.makeText(activity, s1, 0).show();
        }
        catch (JSONException jsonexception)
        {
            Toast.makeText(activity, "\u6570\u636E\u683C\u5F0F\u9519\u8BEF\uFF0C\u8BF7\u7A0D\u5019\u91CD\u8BD5", 0).show();
        }
    }

    @Override
    public void onAfter()
    {
        super.onAfter();
        // Resets the flag ConsultTextListener sets to false before commitQuestion, so another
        // submit can follow.
        activity.canCommit = true;
    }

    @Override
    public void onError(Call call, Exception exception)
    {
        Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", 0).show();
    }

    @Override
    public void onResponse(String obj)
    {
        handleResponse((String)obj);
    }
}
