/*
 * Handles the reply to a request sent from a ForgetActivity. onBefore shows the activity's
 * progressDialog, and onAfter dismisses it and re-enables submitButton, so the two bracket every
 * request. A JSON body with ret 0 opens ForgetFoundActivity and finishes the current screen. Other
 * ret values toast the server's desc, while network errors, null bodies and malformed bodies toast
 * fixed messages.
 */
package com.obvovik.yida.login;

import android.content.Intent;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetNextCallback extends StringCallback {
    final ForgetActivity activity;

    ForgetNextCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // activity.progressDialog must already exist when the request starts, or this call throws.
        activity.progressDialog.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.progressDialog.dismiss();
        activity.submitButton.setEnabled(true);
    }

    public void handleResponse(String result) {
        if (result == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            return ;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // desc is read before ret is checked, so a success body without desc still ends in the
            // format-error toast.
            String message = jsonObject.getString("desc");
            int ret = jsonObject.getInt("ret");
            if (ret == 0) {
                // Both branches start ForgetFoundActivity with no extras, so flag does not change
                // the outcome here.
                if (activity.flag == 0) {
                    Intent intent = new Intent(activity, ForgetFoundActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, ForgetFoundActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }

            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
