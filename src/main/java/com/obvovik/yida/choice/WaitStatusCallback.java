/*
 * Fetches the waiting time for ChoiceWaitActivity. onBefore shows a progress dialog and hides the
 * network error layout. A ret 0 response sets the activity's tick from results.time and sends
 * message 1 to uiHandler. onError dismisses the dialog, shows the error layout and shows a toast.
 */
package com.obvovik.yida.choice;

import android.view.View;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

class WaitStatusCallback extends StringCallback {
	final ChoiceWaitActivity activity;
	
	WaitStatusCallback(ChoiceWaitActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Call call, Exception e) {
		activity.progressDialog.dismiss();
		activity.networkLayout.setVisibility(View.VISIBLE);
		Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
	
	public void handleResponse(String response){
		// A null response is reported as a format error without being parsed.
		if(response == null){
			Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
			return;
		}else{
			try {
				JSONObject json = new JSONObject(response);
				String desc = json.getString("desc");
				int retValue = json.getInt("ret");
				if(retValue == 0){
					// 成功
					JSONObject results = json.getJSONObject("results");
					// isNull is true both for a missing time and for an explicit JSON null, and
					// either one counts as zero. Otherwise milliseconds become whole seconds, so
					// 90500 gives a tick of 90.
					if(results.isNull("time")){//表示为0
						activity.tick = 0;
						activity.uiHandler.sendEmptyMessage(1);
					}else{
						activity.tick = (int) (results.getLong("time") / 1000);
						activity.uiHandler.sendEmptyMessage(1);
					}
				}else{
					Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		activity.progressDialog.show();
		activity.networkLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onAfter() {
		super.onAfter();
		// Dismissing here also covers the success and server error paths, which never touch the
		// dialog themselves.
		activity.progressDialog.dismiss();
	}
}
