/*
 * Handles the registration reply for a RegisterActivity. onBefore shows the progress dialog, and
 * onAfter dismisses it and re-enables registerButton. On ret 0, the results object becomes a User,
 * which is saved and posted on EventBus, and ReceiveMessageService is restarted.
 * RegisterDataActivity then opens and this screen finishes. Any other ret toasts desc, and network
 * errors, null bodies or malformed bodies toast fixed messages.
 */
package com.obvovik.yida.login;

import android.content.Intent;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class RegisterCallback extends StringCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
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
        activity.progressDialog.show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.progressDialog.dismiss();
        activity.registerButton.setEnabled(true);
    }

    public void handleResponse(String result) {
        if (result == null) {
            // No return is needed here because parsing sits in the else branch.
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObj = new JSONObject(result);
                String message = jsonObj.getString("desc");
                int ret = jsonObj.getInt("ret");
                if (ret == 0) {
                    JSONObject jsonObject = jsonObj.getJSONObject("results");
                    // The same parse, save and post steps as login, so the newly registered user
                    // counts as logged in before the profile screen opens.
                    User user = User.parseUser(activity, jsonObject, User.TYPE_NORMAL_USER);
                    User.saveUser(user, activity);
                    EventBus.getDefault().post(user);
                    Intent serviceIntenet = new Intent(activity, ReceiveMessageService.class);
                    // Stopping before starting restarts the message service under the just-saved
                    // user.
                    activity.stopService(serviceIntenet);
                    activity.startService(serviceIntenet);
                    Intent intent = new Intent(activity, RegisterDataActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
