package com.obvovik.yida.shell;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.mine.about.AboutActivity;
import com.obvovik.yida.updateversion.DownLoadService;
import com.obvovik.yida.util.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The version check on start and from About, the update dialog and the download through DownLoadService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	static AlertDialog dialog() throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startOffersUpdateAndRejectsUnverifiedDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(HomeActivity.class).setup();
		AlertDialog dialog = dialog();
		assertEquals("获取到最新版本 2.1.0 是否现在更新",
				((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.common_negative_btn).getVisibility());
		assertEquals("2.1.0", PreferenceUtils.getPreference(app, "about_version", ""));

		dialog.findViewById(R.id.common_positive_btn).performClick();
		assertFalse(dialog.isShowing());
		Intent download = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://update.example/download/yida-2.1.0.apk", download.getStringExtra("url"));
		String path = download.getStringExtra("path");
		assertTrue(path, path.endsWith("Yida" + File.separator + ".data" + File.separator + "update" + File.separator + "xiaoyu-yida-V1.2.2.apk"));

		Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, Shadows.shadowOf(notifications).size());
		// the stand-in's file is no package signed like the app: it is deleted, failure is reported, no installer opens
		assertEquals("下载失败，请重试", Host.toast());
		assertFalse(new File(path).exists());
		assertNull(Host.nextStarted());
		// the download receiver is let go once it has reported
		for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
			assertFalse(wrapper.getBroadcastReceiver().getClass().getName().endsWith("DownloadReceiver"));
		}
	}

	@Test
	public void forcedUpdateAndAboutCheck() throws Exception {
		final JsonObject version = new JsonObject();
		version.addProperty("version", "2.2.0");
		version.addProperty("verCode", "5");
		version.addProperty("url", "http://update.example/download/none.apk");
		version.addProperty("isUpgrade", 1);
		String original = Backend.setVersion(version.toString());
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			AlertDialog dialog = dialog();
			assertEquals(View.GONE, dialog.findViewById(R.id.common_negative_btn).getVisibility());
			dialog.onBackPressed();
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.common_positive_btn).performClick();
			assertTrue(dialog.isShowing());
			assertEquals("正在下载", ((TextView) dialog.findViewById(R.id.common_positive_btn)).getText().toString());
			dialog.findViewById(R.id.common_positive_btn).performClick();
			assertEquals("安装包下载中，请稍后", Host.toast());

			// About asks aloud: an answer no newer than the app's version says so
			version.addProperty("verCode", "3");
			Backend.setVersion(version.toString());
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
			about.findViewById(R.id.about_versions).performClick();
			Host.waitUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					return "已经是最新版本".equals(ShadowToast.getTextOfLatestToast());
				}
			});
		} finally {
			Backend.setVersion(original);
		}
	}
}
