/*
 * The submit handler for TicklingActivity: non-empty feedback text is posted with the shared
 * request parameters and a signature, and the reply goes to a FeedbackCallback built with this
 * listener. Empty text only shows a toast.
 */
package com.obvovik.yida.mine.about;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

/** 
 * 功能：点击提交按钮监听器<br> 
 */
class FeedbackClickListener implements View.OnClickListener {

	final TicklingActivity activity;

	FeedbackClickListener(TicklingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!"".equals(activity.newContent.getText().toString())) {
			// 点击提交内容不为空时执行以下代码
			HashMap<String, String> map = AppUtils.buildCommonParams();
			map.put("userId", User.getInstance().uid);
			map.put("comment", activity.newContent.getText().toString());
			// The signature is added last so it is computed over the common params, userId and
			// comment, and not over itself.
			map.put("sign", AppUtils.buildSignature(map));
			OkHttpUtils.post().url("http://api.example/webapp/v1/user/feedback.do").params(map).build()
					.execute(new FeedbackCallback(this));
		} else {
			Toast.makeText(activity, "意见反馈内容不能为空", Toast.LENGTH_SHORT).show();
		}
	}

}
