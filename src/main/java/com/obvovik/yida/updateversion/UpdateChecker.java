/*
 * Drives the update check and download. checkUpdate posts a signed version request, and
 * VersionCheckCallback fills latestVersion, downloadUrl and updateType, then calls showDialog when
 * the server's version code is newer. The dialog's listeners read and set the shared downloading
 * and downloaded flags, start DownLoadService through startDownload, and register the
 * DownloadReceiver that updates those flags when the service broadcasts its result. This flow
 * needs the two-argument constructor, because the empty one leaves context, receiver and filter
 * null.
 */
package com.obvovik.yida.updateversion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.common.StoragePaths;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 版本更新的管理器
 *
 */
public class UpdateChecker {

	private static final String baseDir = StoragePaths.dataDir;
	/**
	 * startDownload and installApk both build the file from this one path, so the download target
	 * and the install source always agree.
	 */
	private static final String apkPath = baseDir+File.separator+"update"+File.separator+"xiaoyu-yida-V1.2.2.apk";
	/**
	 * 版本更新要使用的Context
	 */
	Context context;

	/**
	 * 版本更新的广播接收器
	 */
	DownloadReceiver receiver;

	/**
	 * 用于标记是否正在下载与是否下载过的标志
	 */
	boolean downloading, downloaded;
	/**
	 * 显示更新提示的Dialog
	 */
	Dialog dialog;

	/**
	 * 更新类型，1为强制更新，其他为可跳过更新
	 */
	int updateType;

	/**
	 * 用于接收广播消息的过滤器
	 */
	IntentFilter filter;

	/**
	 * 版本更新时的下载链接与最新版本
	 */
	String downloadUrl, latestVersion;
	/**
	 * 当检测到新版本后，更新按钮
	 */
	Button confirmButton;

	/**
	 * 为true时显示检测进度与检测结果的提示
	 */
	boolean showPrompts;

	public UpdateChecker() {
	}

	/**
	 * 更新检测工具的构造函数
	 *
	 * @param context 更新时使用的Context
	 * @param showPrompts  是否显示检测提示
	 */
	public UpdateChecker(Context context, boolean showPrompts) {
		super();
		this.context = context;
		this.showPrompts = showPrompts;
		receiver = new DownloadReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.obvovik.yida.updatecomplete");
		filter.addAction("com.obvovik.yida.updatefail");
	}

	/**
	 * Needs latestVersion and updateType set beforehand. The inflated layout is set after show(),
	 * replacing the window's content once the dialog exists.
	 */
	final void showDialog() {
		// 显示对话框提示
		dialog = new AlertDialog.Builder(context).create();
		View viewChild = LayoutInflater.from(context).inflate(R.layout.versions_dialog, null);
		dialog.show();
		dialog.getWindow().setContentView(viewChild);
		if (updateType == 1)// 强制更新,
		{
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			//隐藏取消按钮
			viewChild.findViewById(R.id.common_negative_btn).setVisibility(View.GONE);
		}

		confirmButton = (Button) viewChild.findViewById(R.id.common_positive_btn);
		TextView cancel = (TextView) viewChild.findViewById(R.id.common_negative_btn);
		confirmButton.findViewById(R.id.common_positive_btn).setOnClickListener(new PositiveClickListener(this));
		cancel.findViewById(R.id.common_negative_btn).setOnClickListener(new NegativeClickListener(this));


		TextView tv = (TextView) viewChild.findViewById(R.id.common_dialog_message);
		// 设置要显示的内容
		tv.setText("获取到最新版本 " + latestVersion + " 是否现在更新");
	}


	/**
	 * 启动更新下载服务
	 *
	 * @throws IOException
	 */
	final void startDownload() throws IOException {
		// Set before the service starts, so a second confirm tap only warns. DownloadReceiver
		// clears it when a result broadcast arrives while a dialog exists.
		downloading = true;
		File file = new File(apkPath);
		File dir=file.getParentFile();
		if(!dir.exists()){
			dir.mkdirs();
		}
		// An empty file is created in advance. The download thread opens it with FileOutputStream,
		// which truncates and rewrites it. Any IOException here goes to the caller.
		if(!file.exists()){
			file.createNewFile();
		}
		Intent i = new Intent(context, DownLoadService.class);

		i.putExtra("url", downloadUrl);
		i.putExtra("path", file.getAbsolutePath());
		context.startService(i);
	}

	/**
	 * 检测版本更新信息，调用版本更新服务器的接口来获取版本信息
	 */
	private void checkVersion() {
		//创建进度条
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("正在检测更新");

		final String url = "http://update.example/webapp/comm/v1/common/getVersion.do";
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("type", "1");
		// The signature is computed over the params after type is added and before sign itself is
		// put in, so a param added after this line is not signed.
		params.put("sign", AppUtils.buildSignature(params));
		//构造回调函数并进行更新的检测
		VersionCheckCallback callback = new VersionCheckCallback(this, progressDialog);
		OkHttpUtils.post().url(url).params(params).build().execute(callback);
	}

	/**
	 * 开始进行新版本检查
	 */
	public void checkUpdate() {
		checkVersion();
	}

	/**
	 * 注销广播接收器
	 */
	public void unregister() {
		if (context != null) {
			context.unregisterReceiver(receiver);
		}
	}

	/**
	 * 当下载已经完成的情况下，打开下载好的安装包。
	 */
	public void installApk() {
		File file = new File(apkPath);
		// Does nothing when the file is missing or fails the same-app signature check.
		if (file.exists() && isSignedLikeApp(file)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * Runs the same test as DownloadHandler's check: the archive must parse, carry signatures,
	 * name this package and match the installed signatures in order. It relies on the caller
	 * having checked that the file exists.
	 */
	private boolean isSignedLikeApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
