/*
 * Turns the version-check response into UpdateChecker state. handleResponse reads desc and ret. On
 * ret 0 it stores the version, url and upgrade type and saves the version under about_version. It
 * then compares the server's verCode with the installed versionCode, showing either the update
 * dialog or an up-to-date toast. onBefore and onAfter show and hide the checking progress dialog.
 */
package com.obvovik.yida.updateversion;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测后的回调，对返回的情况进行操作。
 *
 */
class VersionCheckCallback extends StringCallback {

	final UpdateChecker manager;
	final ProgressDialog progressDialog;

	VersionCheckCallback(UpdateChecker manager,
						 ProgressDialog progressDialog) {
		super();
		this.manager = manager;
		this.progressDialog = progressDialog;
	}

	//data为返回的包体
	public void handleResponse(String data) {
		if (data == null) {
			Toast.makeText(manager.context, "数据格式错误，请稍候重试",
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject jo = new JSONObject(data);
				// Read before ret is checked, so a reply without desc fails as a format error even
				// when ret is 0.
				String msg = jo.getString("desc");
				// 0表示成功
				if (jo.getInt("ret") == 0) {
					JSONObject results = jo.getJSONObject("results");
					manager.latestVersion = results.getString("version");
					String verCode = results.getString("verCode");
					manager.downloadUrl = results.getString("url");
					// A missing or null isUpgrade counts as 0, so the update is optional and the
					// dialog keeps its cancel button.
					if (results.isNull("isUpgrade")) {
						manager.updateType = 0;
					}
					else {
						manager.updateType = results.getInt("isUpgrade");
					}
					PreferenceUtils.putPreference(manager.context, "about_version", manager.latestVersion);
					int currentVerCode = manager.context.getPackageManager()
							.getPackageInfo(manager.context.getPackageName(), 0).versionCode;
					// For example, a verCode of "12" against an installed 12 takes the up-to-date
					// path, while 13 shows the dialog.
					if (Integer.parseInt(verCode) <= currentVerCode) {
						if (manager.showPrompts) {
							Toast.makeText(manager.context, "已经是最新版本",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						manager.showDialog();
					}
				} else {
					Toast.makeText(manager.context, msg, Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException | PackageManager.NameNotFoundException e) {
				Toast.makeText(manager.context, "数据格式错误，请稍候重试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onAfter() {
		super.onAfter();
		// 隐藏正在检测更新提示
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		// 显示正在检测更新提示
		if (manager.showPrompts) {
			// The progress dialog appears only when prompts are on, and onAfter hides it only if
			// it is showing, so silent checks never show it.
			progressDialog.show();
		}
	}

	@Override
	public void onError(Call call, Exception e) {
		if (manager.showPrompts) {
			Toast.makeText(manager.context, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}

}
