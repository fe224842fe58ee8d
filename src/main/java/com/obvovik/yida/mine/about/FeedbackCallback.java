/*
 * Handles the server reply to a feedback submission by reading and changing the views that
 * TicklingActivity exposes through the owning FeedbackClickListener. A network failure and an
 * unparsable reply each show a toast. A reply with ret 0 switches the screen to its success state,
 * and any other ret shows the server's desc text.
 */
package com.obvovik.yida.mine.about;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能：提交意见反馈的回调处理<br>
 */
class FeedbackCallback extends StringCallback {

	final FeedbackClickListener listener;

	FeedbackCallback(FeedbackClickListener clickListener) {
		listener = clickListener;
	}

	@Override
	public void onError(Call call, Exception e) {
		// 网络异常或超时
		Toast.makeText(listener.activity, "网络异常，请检查网络后重试",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

	public void handleResponse(String response) {
		if (response == null) {
			Toast.makeText(listener.activity, "数据格式错误，请稍候重试",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// desc is read before ret, so a reply without desc goes to the JSONException
				// branch even when ret is 0; for example {"ret":1,"desc":"x"} toasts x, while
				// {"ret":0} shows the format error.
				String desc = jsonObject.getString("desc");
				int ret = jsonObject.getInt("ret");
				if (ret == 0) {
					listener.activity.successLayout.setVisibility(View.VISIBLE);
					listener.activity.layout.setVisibility(View.GONE);
					listener.activity.submitText.setVisibility(View.GONE);
					InputMethodManager manager = (InputMethodManager) listener.activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is closed through the feedback field's window token so it does
					// not stay open over the success view.
					manager.hideSoftInputFromWindow(
							listener.activity.newContent.getWindowToken(), 0);
					AppUtils.setupNavBarTitle(listener.activity, "意见反馈");
				} else {
					Toast.makeText(listener.activity, desc, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				Toast.makeText(listener.activity, "数据格式错误，请稍候重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
