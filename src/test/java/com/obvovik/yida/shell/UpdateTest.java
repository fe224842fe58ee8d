/*
 * Tests the app's update flow under Robolectric against the local backend that Backend.start
 * launches once for the class: the version check when HomeActivity starts, its update dialog, the
 * download DownLoadService runs, and the check from AboutActivity. Robolectric keeps the latest
 * dialog and toast until reset, so a test that expects a second one resets them first. The
 * backend's version answer outlives a single test, so a test that changes it puts the old answer
 * back.
 */
package com.obvovik.yida.shell;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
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
		// If something already listens on port 8080 it is reused; otherwise a separate JVM is
		// launched and awaited for up to 300 tries of 100 ms.
		Backend.start();
	}

	static AlertDialog dialog() throws Exception {
		// Because the latest dialog is kept until reset, a call made after an earlier dialog
		// returns that old dialog at once.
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
		// The check also saves the offered version name under about_version, which the About test
		// later waits on.
		assertEquals("2.1.0", PreferenceUtils.getPreference(app, "about_version", ""));

		dialog.findViewById(R.id.common_positive_btn).performClick();
		assertFalse(dialog.isShowing());
		// The positive button starts DownLoadService rather than downloading itself; the intent
		// carries the url from the version answer and the target path.
		Intent download = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://update.example/download/yida-2.1.0.apk", download.getStringExtra("url"));
		String path = download.getStringExtra("path");
		assertTrue(path, path.endsWith("Yida" + File.separator + ".data" + File.separator + "update" + File.separator + "xiaoyu-yida-V1.2.2.apk"));

		// started again by the system after it was killed, the service gets its download back, not a null intent
		DownLoadService service = Robolectric.buildService(DownLoadService.class, download).create().get();
		assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(download, 0, 1));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// By the time onStartCommand returns, exactly one notification is posted.
		assertEquals(1, Shadows.shadowOf(notifications).size());
		// the stand-in's file is no package signed like the app: it is deleted, failure is reported, no installer opens
		assertEquals("下载失败，请重试", Host.toast());
		assertFalse(new File(path).exists());
		assertNull(Host.nextStarted());
		// the download receiver is let go once it has reported
		for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
			assertFalse(wrapper.getBroadcastReceiver().getClass().getName().endsWith("DownloadReceiver"));
		}

		// offered again on the next start, the file comes without a Content-Length: read to its end, it is refused the same way
		Backend.unsizedDownload("/download/yida-2.1.0.apk");
		// Without these resets, dialog() would return the dialog already clicked, and the toast
		// asserted below could be the earlier one.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		Robolectric.buildActivity(HomeActivity.class).setup();
		dialog().findViewById(R.id.common_positive_btn).performClick();
		Robolectric.buildService(DownLoadService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertEquals("下载失败，请重试", Host.toast());
		assertFalse(new File(path).exists());
	}

	/** Starts the update download with this address and file, waits until it stops and returns what its notification says. */
	private static String download(String url, String path) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, DownLoadService.class).putExtra("url", url).putExtra("path", path);
		// The start uses id 1, and the download is then awaited rather than assumed finished on
		// return.
		final DownLoadService service = Robolectric.buildService(DownLoadService.class, intent).create().startCommand(0, 1).get();
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The service stopping itself is the only end signal used, for success and failure
				// alike.
				return Shadows.shadowOf(service).isStoppedBySelf();
			}
		});
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification with id 1 carries RemoteViews; applying them inflates a real view tree,
		// so its text view can be read.
		View shown = Shadows.shadowOf(notifications).getNotification(1).contentView.apply(app, null);
		return ((TextView) shown.findViewById(R.id.update_notification_text)).getText().toString();
	}

	@Test
	public void downloadThatCannotStartSaysSo() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A real, empty file: the first case uses it as the target, and the second uses it as a
		// parent folder, which cannot hold a file.
		File apk = File.createTempFile("update", ".apk");
		// an address without its scheme
		assertEquals("文件下载失败！", download("update.example/download/yida-2.1.0.apk", apk.getPath()));
		// a file that can't be made: its folder is a plain file
		assertEquals("文件下载失败！", download("http://update.example/download/yida-2.1.0.apk", new File(apk, "yida.apk").getPath()));
	}

	@Test
	public void forcedUpdateAndAboutCheck() throws Exception {
		final JsonObject version = new JsonObject();
		version.addProperty("version", "2.2.0");
		version.addProperty("verCode", "5");
		version.addProperty("url", "http://update.example/download/none.apk");
		// isUpgrade 1 makes the update forced: the asserts below expect no negative button, and a
		// dialog that neither back nor the positive button closes.
		version.addProperty("isUpgrade", 1);
		// The replaced version JSON is kept so that the finally block can restore it for the later
		// tests sharing the backend.
		String original = Backend.setVersion(version.toString());
		try {
			Robolectric.buildActivity(HomeActivity.class).setup();
			AlertDialog dialog = dialog();
			assertEquals(View.GONE, dialog.findViewById(R.id.common_negative_btn).getVisibility());
			dialog.onBackPressed();
			assertTrue(dialog.isShowing());
			dialog.findViewById(R.id.common_positive_btn).performClick();
			assertTrue(dialog.isShowing());
			// After the first click the positive button becomes a progress label; a second click
			// only shows a toast.
			assertEquals("正在下载", ((TextView) dialog.findViewById(R.id.common_positive_btn)).getText().toString());
			dialog.findViewById(R.id.common_positive_btn).performClick();
			assertEquals("安装包下载中，请稍后", Host.toast());

			// About asks aloud: an answer no newer than the app's version says so
			version.addProperty("verCode", "3");
			// Only verCode changes and the name stays 2.2.0, so the up-to-date answer rests on the
			// code, not the name.
			Backend.setVersion(version.toString());
			AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
			about.findViewById(R.id.about_versions).performClick();
			// The check from About answers asynchronously, so the toast is polled for rather than
			// read once.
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

	@Test
	public void aboutCheckComparesWithTheInstalledVersion() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// the app installed is already the stand-in's current version (verCode 4)
		Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 4;
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.about_versions).performClick();
		// The saved preference shows the answer has arrived; only after that is the latest toast
		// read.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return "2.1.0".equals(PreferenceUtils.getPreference(app, "about_version", ""));
			}
		});
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
	}
}
