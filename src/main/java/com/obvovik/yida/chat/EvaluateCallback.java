/*
 * Handles the JSON reply to a request made with this callback. When ret is 0, it opens
 * EvaluateActivity with the activity's question, posts a new Receipt on EventBus and closes the
 * chat. Any other ret shows the server's desc, and network or parse failures show fixed toasts.
 */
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
        Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.getInt("ret");
            // desc is read before ret is checked, so a body without desc is reported as a format
            // error even when ret is 0.
            String desc = jsonObject.getString("desc");
            if (ret == 0) {
                // The countdown timer is cancelled before the chat finishes, so its task stops
                // firing once the chat is closed.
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
            Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }
}
