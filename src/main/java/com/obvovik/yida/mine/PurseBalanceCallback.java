/*
 * Handles the wallet balance response. On ret 0 it copies yzCoin from results into the User
 * singleton's userBalance and persists the user with the activity as context. A null body, a
 * non-zero ret or bad JSON only shows a toast and leaves the balance unchanged. onAfter runs on
 * both success and failure, so the display is refreshed from whatever balance User holds.
 */
package com.obvovik.yida.mine;

import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class PurseBalanceCallback extends StringCallback {
    final PurseActivity activity;

    PurseBalanceCallback(PurseActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        if (response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject json = new JSONObject(response);

                String desc = json.getString("desc");
                int ret = json.getInt("ret");

                if (ret == 0) {
                    JSONObject data = json.getJSONObject("results");

                    User user = User.getInstance();
                    // getInt throws JSONException if yzCoin is missing or not numeric, which skips
                    // saveUser and shows the format-error toast.
                    user.userBalance = data.getInt("yzCoin");
                    User.saveUser(user, activity);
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
        // Called after super.onAfter whatever the outcome, so a failed request still redraws the
        // current stored balance.
        activity.updateBalance();
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
