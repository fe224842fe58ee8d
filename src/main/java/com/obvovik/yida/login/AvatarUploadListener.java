/*
 * Handles the outcome of an avatar upload for the registration form. On success it stores the
 * first result's absolute and relative image URLs on the activity and displays the image. On a
 * non-zero ret it toasts the server's desc. In every case it then sends a Message to the
 * activity's handler.
 */
package com.obvovik.yida.login;

import android.os.Message;
import android.widget.Toast;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.util.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadListener implements UploadCallback {
	final RegisterDataActivity activity;
	AvatarUploadListener(RegisterDataActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * desc is read before ret is checked, so a reply without desc ends in the format-error toast
	 * even when ret is 0.
	 */
	private void parseUploadResult(String response) {
		try {
			final JSONObject jsonResponse = new JSONObject(response);
			final String desc = jsonResponse.getString("desc");
			
			if (jsonResponse.getInt("ret") == 0) {
				final JSONObject avatar = jsonResponse.getJSONArray("results")
						.getJSONObject(0);
				// RegisterDataCallback later saves headerUrl as the user's header.
				activity.headerUrl =  avatar.getString("iUrl");
				activity.header = avatar.getString("iRelativeUrl");
				activity.imageLoader.displayImage(activity.headerUrl, activity.headerImage,
						activity.displayOptions);
			} else
				Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onUploadResult(boolean success, String response, int fileType,
			MessageChat message, int position) {
		// A successful upload sends the message with what left at 0, and a failed one sends what
		// 3, which lets the handler tell them apart.
		final Message msg = Message.obtain();
		if (success)
			parseUploadResult(response);
		else
			msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
