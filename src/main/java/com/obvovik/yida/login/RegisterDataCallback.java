/*
 * Handles the reply to the registration-details request. onBefore shows the activity's progress
 * dialog, onAfter dismisses it, and onResponse passes the body to handleResponse. On ret 0 the
 * form's trimmed fields and the uploaded avatar URL are copied into the shared User, saved, and
 * posted on the EventBus. The share screen then replaces this activity. Otherwise a toast shows
 * desc, a format error or a network error.
 */
package com.obvovik.yida.login;

import android.content.Intent;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class RegisterDataCallback extends StringCallback {
	final RegisterDataActivity activity;
	RegisterDataCallback(RegisterDataActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(String response) {
		if(response == null) 
			Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
		else {
			try {
				final JSONObject jsonResponse = new JSONObject(response);
				final String desc = jsonResponse.getString("desc");
				
				if(jsonResponse.getInt("ret") == 0) {
					// The singleton is changed in place, so anyone already holding it sees the new
					// values before saveUser writes them to preferences.
					final User user = User.getInstance();
					user.nickName = activity.nameText.getText().toString().trim();
					user.industry = activity.industryText.getText().toString().trim();
					user.position = activity.titleText.getText().toString().trim();
					user.birthday = activity.birthdayText.getText().toString().trim();
					user.header = activity.headerUrl;
					User.saveUser(user, activity);
					// The event is posted before this activity finishes, so subscribers receive
					// the updated user object itself.
					EventBus.getDefault().post(user);
					activity.startActivity(new Intent(activity, RegisterShareActivity.class));
					activity.finish();
				} else
					Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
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
		Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
