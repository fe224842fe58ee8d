/*
 * Handles the reply to a request made from CommendNengActivity. A network failure shows a
 * network-error toast. A reply is parsed as JSON: the server's "desc" is always toasted, and the
 * activity closes only when "ret" is 0.
 */
package com.obvovik.yida.commend;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class CommendNengCallback extends StringCallback {
    final CommendNengActivity activity;

    CommendNengCallback(CommendNengActivity activity){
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
    public void handleResponse(String response){
        try {
            JSONObject object = new JSONObject(response);
            int ret = object.getInt("ret");
            String desc = object.getString("desc");
            // The desc toast is shown before the ret check, so the user sees the server message on
            // both success and failure.
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            // Any nonzero ret leaves the screen open with its input intact.
            if(ret == 0){
                activity.finish();
            }
        } catch (JSONException e) {
            Toast.makeText(activity,"数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onAfter() {
        super.onAfter();
    }
}
