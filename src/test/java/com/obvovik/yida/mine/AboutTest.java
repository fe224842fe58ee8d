/*
 * Runs the about and feedback screens end to end on a fresh signed-in user. Each click on the
 * about screen is followed by `opened`, which takes the next intent the app started, checks its
 * target class and builds that activity. The test checks that `FunctionActivity` picks its title
 * from the "code" extra, and the text shown by the update-check dialog. It then sends feedback and
 * checks the download link on the expert page. Results that arrive later, the dialog and the
 * feedback reply, are polled with `Host.waitUntil`.
 */
package com.obvovik.yida.mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.mine.about.AboutActivity;
import com.obvovik.yida.mine.about.AboutContactActivity;
import com.obvovik.yida.mine.about.AboutTicklingActivity;
import com.obvovik.yida.mine.about.AboutYZActivity;
import com.obvovik.yida.mine.about.FunctionActivity;
import com.obvovik.yida.mine.about.TicklingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About and feedback, the texts by code, and the expert download page. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Test
	public void aboutScreensVersionCheckFeedbackTextsAndDownload() throws Exception {
		logIn();
		AboutTicklingActivity about = open(AboutTicklingActivity.class, null);
		click(about, R.id.about_function);
		FunctionActivity function = opened(FunctionActivity.class);
		assertEquals("功能介绍", text(function, R.id.navbar_title));
		assertTrue(text(function, R.id.function_content).startsWith("易达是一个向能人提问的平台"));
		// A "code" of 1 makes the same screen show a different title from the one it shows for the
		// function entry.
		assertEquals("用户协议", text(open(FunctionActivity.class,
				new Intent().putExtra("code", 1)), R.id.navbar_title));
		// With no "code" extra at all, `FunctionActivity` finishes during setup, so `isFinishing`
		// is already true when `open` returns.
		assertTrue(open(FunctionActivity.class, new Intent()).isFinishing());

		click(about, R.id.about_contact);
		assertEquals("联系我们", text(opened(AboutContactActivity.class), R.id.navbar_title));
		assertEquals("关于启明", text(open(AboutYZActivity.class, null), R.id.navbar_title));

		click(about, R.id.about_software);
		AboutActivity software = opened(AboutActivity.class);
		assertEquals("晨星V1.2.2", text(software, R.id.versions));
		click(software, R.id.about_versions);
		// The update check answers later, so poll until the latest dialog exists, holds the common
		// message view and is showing; reading it at once could give null or an older dialog.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog latest = dialog();
				return latest != null && latest.findViewById(R.id.common_dialog_message) != null && latest.isShowing();
			}
		});
		assertEquals("获取到最新版本 2.1.0 是否现在更新",
				((TextView) dialog().findViewById(R.id.common_dialog_message)).getText().toString());

		click(about, R.id.about_tickling);
		final TicklingActivity tickling = opened(TicklingActivity.class);
		type(tickling, R.id.tickling_new_content, "希望增加夜间模式");
		click(tickling, R.id.navbar_text_right);
		// Sending feedback is asynchronous; the test waits for the success view, then requires the
		// input layout to be hidden.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown(tickling, R.id.tickling_success);
			}
		});
		assertTrue(!shown(tickling, R.id.tickling_layout));

		NengRenActivity nengRen = open(NengRenActivity.class, null);
		click(nengRen, R.id.mine_download);
		// The download entry starts a VIEW intent for a web page, not an activity, so it is read
		// from the started queue rather than built.
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/webapp/neng/download.html", view.getDataString());
	}
}
