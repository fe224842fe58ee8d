package com.obvovik.yida.chat;

import android.content.Intent;
import android.widget.Toast;

import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.receipt.models.Receipt;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class EvaluateCallback extends StringCallback {
    final ChatActivity activity;

    EvaluateCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onError(Call call, Exception e) {
        Toast.makeText(activity, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.getInt("ret");
            String desc = jsonObject.getString("desc");
            if (ret == 0) {
                if (activity.countdownTimer != null)
                    activity.countdownTimer.cancel();
                Intent intent = new Intent(activity, EvaluateActivity.class);
                intent.putExtra("question", activity.question);
                activity.startActivity(intent);
                Receipt receipt = new Receipt();
                EventBus.getDefault().post(receipt);
                activity.finish();
            } else {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "\u6570\u636e\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
}
