/*
 * Handles the request that ends the current question from the wait screen, showing a
 * non-cancelable progress dialog from onBefore until onAfter. On ret 0 it cancels the activity's
 * timer, posts a Receipt event and reopens ConsultActivity. That screen gets the chosen nuser id,
 * source 1 and the same question code, and the wait screen then finishes. A null or malformed
 * reply toasts a format error, and a failed request toasts a network message.
 */
package com.obvovik.yida.choice;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.receipt.models.Receipt;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class EndQuestionCallback
        extends StringCallback
{
    final ChoiceWaitActivity activity;
    final String userId;
    /**
     * Created in onBefore and dismissed in onAfter, so onAfter relies on onBefore having run first
     * on the same instance.
     */
    private ProgressDialog progressDialog;

    EndQuestionCallback(ChoiceWaitActivity choiceActivity, String nuserId)
    {
        activity = choiceActivity;
        userId = nuserId;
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
                // A nonzero ret ends without a toast, and the wait screen stays open.
                if ((new JSONObject(response)).getInt("ret") == 0)
                {
                    // The timer is stopped before the activity finishes, so it schedules no more
                    // tasks.
                    if (activity.timer != null)
                        activity.timer.cancel();
                    Receipt receipt = new Receipt();
                    de.greenrobot.event.EventBus.getDefault().post(receipt);
                    Intent intent = new Intent(activity, ConsultActivity.class);
                    // userId is the nuser id given at construction; with source 1 and the current
                    // questionCode, it tells the new ConsultActivity which question and answerer
                    // to use.
                    intent.putExtra("userid", userId);
                    intent.putExtra("source", 1);
                    intent.putExtra("code", activity.questionCode);
                    activity.startActivity(intent);
                    activity.finish();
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
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBefore(Request request)
    {
        super.onBefore(request);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在结束当前问题单...");
        // API levels above 22 use the progress1 drawable and older ones use consult_wait; for
        // example, API 23 takes the first branch and API 22 the second.
        if (Build.VERSION.SDK_INT > 22)
        {
            Drawable drawable = activity.getResources().getDrawable(R.anim.progress1);
            progressDialog.setIndeterminateDrawable(drawable);
        } else
        {
            Drawable drawable = activity.getResources().getDrawable(R.anim.consult_wait);
            progressDialog.setIndeterminateDrawable(drawable);
        }
        // Not cancelable, so the user cannot dismiss the dialog while the end request runs.
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing())
            progressDialog.show();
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
