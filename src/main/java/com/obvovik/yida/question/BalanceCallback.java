/*
 * Handles the balance-query response for the question screen. On ret 0 it copies results.yzCoin
 * into the shared User and persists it; otherwise it shows the server's desc as a toast. A network
 * failure or malformed JSON also ends in a toast. onAfter runs once the request has finished
 * either way, so updateBalance refreshes the display after both success and failure.
 */
package com.obvovik.yida.question;

import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceCallback extends StringCallback {
    final QuestionDetailActivity activity;

    BalanceCallback(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        activity.updateBalance();
    }

    @Override
    public void onResponse(String response) {
        this.parseResponse(response);
    }

    @Override
    public void onError(Call call, Exception e){
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public void parseResponse(String response) {
        if(response == null) {
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // desc is read before ret is checked, so a response without desc is treated as a
                // format error even when ret is 0.
                String desc = jsonObject.getString("desc");
                int ret = jsonObject.getInt("ret");
                if(ret == 0) {
                    JSONObject result = jsonObject.getJSONObject("results");
                    User user = User.getInstance();
                    user.userBalance = result.getInt("yzCoin");
                    User.saveUser(user, activity);
                } else {
                    Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
