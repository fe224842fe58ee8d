package com.obvovik.yida.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.login.model.User;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** What the mine tests share: a fresh signed-in user, opening the screen the app started, reading and typing. */
final class MineHost {
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private MineHost() {
	}

	/** Registers and logs in a user no other test uses. */
	static User logIn() throws Exception {
		return Host.logIn(String.format("137%08d", NEXT.incrementAndGet() % 100000000), "abc123");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the activity the app started last, checking it is the expected one. */
	static <T extends Activity> T opened(Class<T> type) {
		Intent intent = Host.nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits until the activity finishes. */
	static void finished(final Activity activity) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Waits until the view shows the text. */
	static void shows(final Activity activity, final int id, final String text) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** Posts a form to the stand-in as another device or the server side would. */
	static void post(String url, String... pairs) throws Exception {
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.add(pairs[i], pairs[i + 1]);
		}
		new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute().close();
	}
}
