/*
 * Reply handler for a request made from WaitExceptActivity. Any response, whatever its content,
 * posts the activity's question on the default EventBus, while a network error only shows a toast.
 */
package com.obvovik.yida.question;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

class WaitExceptCallback extends StringCallback {
    final WaitExceptActivity activity;

    WaitExceptCallback(WaitExceptActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(String response) {
        de.greenrobot.event.EventBus.getDefault().post(activity.question);
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
