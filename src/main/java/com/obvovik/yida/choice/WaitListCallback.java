/*
 * Loads the recommended users for ChoiceWaitActivity. onBefore hides the network error layout and
 * onError shows it again. On ret 0, the parsed users replace recommendedUsers; otherwise desc is
 * toasted. onAfter refreshes the adapter and resets started to false.
 */
package com.obvovik.yida.choice;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.home.models.ChoiceNuser;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WaitListCallback extends StringCallback {
	final ChoiceWaitActivity activity;
	
	WaitListCallback(ChoiceWaitActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Call call, Exception e) {
		activity.networkLayout.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response){
		try {
			JSONObject json = new JSONObject(response);
			int retValue = json.getInt("ret");
			// desc is read before ret, so a success response without desc is reported as a format
			// error.
			String desc = json.getString("desc");
			if(retValue == 0){
				// 成功
				activity.recommendedUsers.clear();
				activity.recommendedUsers = ChoiceNuser.parseChoiceNuser(response);
			}else{
				Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		activity.networkLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onAfter() {
		super.onAfter();
		activity.refreshAdapter();
		activity.started = false;
	}
}
