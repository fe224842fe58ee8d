/*
 * Handles the server reply to an introduction update for PersonIntroduceActivity. onBefore shows
 * the activity's progress dialog, onAfter dismisses it, and onResponse hands the body to
 * handleResponse. On success, handleResponse copies the trimmed introduction text into the User
 * singleton, saves it, posts the user on EventBus, returns the text as the "desc" result extra and
 * finishes the activity. Failures show a toast and leave the activity open.
 */
package com.obvovik.yida.mine.person;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class IntroduceCallback extends StringCallback {

    final PersonIntroduceActivity activity;

    IntroduceCallback(PersonIntroduceActivity personIntroduceActivity) {
        activity = personIntroduceActivity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试",
                    Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject object = new JSONObject(response);
                // Both keys are read before ret is checked, so a reply without "desc" lands in the
                // JSONException branch even when ret is 0.
                String desc = object.getString("desc");
                int ret = object.getInt("ret");
                if (ret == 0) {
                    User user = User.getInstance();
                    // The saved value is read again from the edit box when the reply arrives.
                    user.desc = activity.introduceEdit.getText().toString()
                            .trim();
                    User.saveUser(user, activity);
                    EventBus.getDefault().post(user);
                    Intent returnIntent = new Intent();
                    returnIntent
                            .putExtra(
                                    "desc",
                                    activity.introduceEdit.getText().toString()
                                            .trim());
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试",
                        Toast.LENGTH_SHORT).show();
            }
        }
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

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
