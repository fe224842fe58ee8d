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
            JSONObject json = new JSONObject(string);
            int ret = json.getInt("ret");
            json.getString("desc");

            if (ret == 0) {
                this.activity.nuser = ChoiceNuser.parseJson(string);
                JSONObject results = new JSONObject(string).getJSONObject("results");
                int yzCoin = results.getInt("yzCoin");
                User user = User.getInstance();
                user.userBalance = yzCoin;
                User.saveUser(user, this.activity);
                if (!this.activity.nuser.getPrice().equals("0.00")) {
                    this.activity.maxDuration = 120;
                } else {
                    this.activity.maxDuration = 120;
                }
                if (this.activity.maxDuration < 5) {
                    this.activity.duration = this.activity.maxDuration;
                }
                this.activity.bindData();
            } else {
                Toast.makeText(this.activity, "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                this.activity.finish();
            }
        } catch (JSONException e) {
            Toast.makeText(this.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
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
        this.activity.nuser = new ChoiceNuser();
        this.activity.nuser.setPrice("0.00");
        Toast.makeText(this.activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
