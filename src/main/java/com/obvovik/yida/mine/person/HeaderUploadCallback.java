/*
 * Handles the server's reply after PersonActivity sends a new avatar and shows the activity's
 * progress dialog during the request. When "ret" is 0 it copies activity.headUrl into the shared
 * User and persists it. It then posts that User on the default EventBus. Otherwise it toasts the
 * server's "desc", or a format error for a null or unparsable reply.
 */
package com.obvovik.yida.mine.person;

import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class HeaderUploadCallback extends StringCallback {

    final PersonActivity activity;

    HeaderUploadCallback(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            String desc = json.getString("desc");
            int ret = json.getInt("ret");

            if (0 == ret) {
                User user = User.getInstance();
                user.header = activity.headUrl;

                User.saveUser(user, activity);
                // This screen does not finish; the updated User object itself is the event
                // payload, so any EventBus subscriber for User receives the new header.
                de.greenrobot.event.EventBus.getDefault().post(user);
            } else {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        activity.progressDialog.show();
    }
}
