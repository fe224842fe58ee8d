/*
 * Receives the consult-info response for ConsultActivity through the OkHttp string callback and
 * fills in the activity before binding its views. A ret of 0 parses the ChoiceNuser, stores the
 * yzCoin balance in the saved User, sets imageCount and calls bindData. Any other ret shows a
 * toast and closes the activity. After the request completes, onAfter loads the question detail
 * when questionCode is set.
 */
package com.obvovik.yida.choice;

import android.widget.Toast;

import com.obvovik.yida.home.models.ChoiceNuser;
import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class ConsultInfoCallback extends StringCallback {
    final ConsultActivity activity;

    ConsultInfoCallback(ConsultActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String string) {
        try {
            JSONObject localJSONObject = new JSONObject(string);
            int ret = localJSONObject.getInt("ret");
            // getString throws JSONException when desc is missing, so a response without it ends
            // in the format-error toast below.
            localJSONObject.getString("desc");

            if (ret == 0) {
                this.activity.nuser = ChoiceNuser.parseJson(string);
                JSONObject localJSONObject2 = new JSONObject(string).getJSONObject("results");
                // The coin balance is written to the shared User instance and saved through
                // User.saveUser.
                int i = localJSONObject2.getInt("yzCoin");
                User user = User.getInstance();
                user.userBalance = i;
                User.saveUser(user, this.activity);
                if (!this.activity.nuser.getPrice().equals("0.00")) {
                    this.activity.imageCount = 120;
                } else {
                    this.activity.imageCount = 120;
                }
                if (this.activity.imageCount < 5) {
                    this.activity.pageIndex = this.activity.imageCount;
                }
                this.activity.bindData();
            } else {
                Toast.makeText(this.activity, "数据异常，请稍后再试", 0).show();
                this.activity.finish();
            }
        } catch (JSONException localJSONException) {
            Toast.makeText(this.activity, "数据格式错误，请稍候重试", 0).show();
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if ((this.activity.questionCode != null) && (!this.activity.questionCode.equals("")))
            this.activity.loadDetail(this.activity.questionCode);
    }

    @Override
    public void onError(Call call, Exception e) {
        // On a network error a blank ChoiceNuser priced "0.00" is installed, so later fee
        // calculations parse a price of zero instead of reading a missing user.
        this.activity.nuser = new ChoiceNuser();
        this.activity.nuser.setPrice("0.00");
        Toast.makeText(this.activity, "网络异常，请检查网络后重试", 0).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse((String) response);
    }
}
