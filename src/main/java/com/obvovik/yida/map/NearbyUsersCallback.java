/*
 * Handles the nearby-users reply requested by LocationReceiver. On ret 0 it replaces the
 * activity's newsList with the News parsed from the results object, and adds markers when the list
 * is not empty. Otherwise it toasts desc, a format error or a network error.
 */
package com.obvovik.yida.map;

import android.widget.Toast;

import com.obvovik.yida.map.model.News;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyUsersCallback extends StringCallback {
	final LocationReceiver receiver;
	
	NearbyUsersCallback(LocationReceiver receiver) {
		this.receiver = receiver;
	}
	
	public void handleResponse(String response) {
		if(response == null) 
			Toast.makeText(receiver.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
		else {
			try {
				final JSONObject jsonResponse = new JSONObject(response);
				final String desc = jsonResponse.getString("desc");
				
				if(jsonResponse.getInt("ret") == 0) {
					// The list is replaced rather than extended, while markers already on the map
					// are not removed here.
					receiver.activity.newsList = News.parseNews(jsonResponse.getJSONObject("results"));
					if(receiver.activity.newsList.size() > 0) {
						receiver.activity.addMarkers();
					}
				} else
					Toast.makeText(receiver.activity, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				Toast.makeText(receiver.activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onError(Call call, Exception e) {
		// Network failures only show a toast; no retry is made, and the map keeps whatever markers
		// it already has.
		Toast.makeText(receiver.activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();		
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
