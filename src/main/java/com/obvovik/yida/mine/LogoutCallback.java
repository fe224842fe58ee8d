/*
 * Handles the server's reply to a logout request made from SetActivity. The activity's progress
 * dialog is shown before the request and dismissed after it. Network errors and bad replies show a
 * toast. A ret of 0 sets the stored user back to the default type and notifies EventBus
 * subscribers. It then opens the login screen, clears message notifications, stops the message
 * service and closes the settings screen.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.widget.Toast;

import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.MessageNotification;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.mine.model.Logout;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutCallback extends StringCallback {
  final SetActivity activity;

  LogoutCallback(SetActivity activity) {
    this.activity = activity;
  }

  public void handleLogoutResponse(String response) {
    if (response == null) {
      Toast.makeText(this.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
    } else {
      try {
        JSONObject json = new JSONObject(response);
        // Both desc and ret must be present, even on success; a missing key throws JSONException
        // and ends in the format-error toast.
        String desc = json.getString("desc");
        int ret = json.getInt("ret");
        if (ret == 0) {
          Intent intent = new Intent(this.activity, LoginActivity.class);
          User user = User.getInstance();
          // The User returned by getInstance is changed in place and saved, then the same object
          // is posted as the event.
          user.userType = User.TYPE_DEFAULT_USER;
          User.saveUser(user, this.activity);
          EventBus.getDefault().post(user);
          this.activity.startActivity(intent);
          MessageNotification.cancelAll();
          Logout logout = new Logout();
          logout.setPosition(0);
          EventBus.getDefault().post(logout);
          Intent serviceIntent = new Intent(YidaApplication.appContext, ReceiveMessageService.class);
          YidaApplication.appContext.stopService(serviceIntent);
          this.activity.finish();
        } else {
          // Any nonzero ret shows the server's desc text and leaves the user signed in.
          Toast.makeText(this.activity, desc, Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        Toast.makeText(this.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onAfter() {
    super.onAfter();
    this.activity.progressDialog.dismiss();
  }

  @Override
  public void onBefore(Request request) {
    super.onBefore(request);
    this.activity.progressDialog.show();
  }

  @Override
  public void onError(Call call, Exception e) {
    Toast.makeText(this.activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(String response) {
    handleLogoutResponse(response);
  }
}
