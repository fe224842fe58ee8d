/*
 * Handles the splash screen's delayed message: for message 1 it picks the next screen, then
 * finishes the splash activity.
 */
package com.obvovik.yida.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.login.model.User;

class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what == 1 is acted on; any other message is ignored.
		switch (msg.what) {
		/**延时启动主页面*/
		case 1:
			/**判断：如果当前用户类型为 23，则直接显示主页；
			  否则正常显示主页或引导界面*/
			User user = User.getInstance();
			// A user of the normal type goes straight home, skipping navigateNext and therefore
			// the intro check.
			if (user.userType == User.TYPE_NORMAL_USER) {
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
			} else
				activity.navigateNext();
			// Runs on both branches, so the splash screen is never left on the back stack.
			activity.finish();
			break;

		default:
			break;
		}

	}
}
