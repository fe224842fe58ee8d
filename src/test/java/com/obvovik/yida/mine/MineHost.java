package com.obvovik.yida.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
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
	/**
	 * Seeded from the clock so separate test runs start at different numbers. Each logIn then
	 * takes the next number, so no two logIns in one run get the same one.
	 */
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private MineHost() {
	}

	/** Registers and logs in a user no other test uses. */
	static User logIn() throws Exception {
		// The counter is cut to eight digits after the 137 prefix, giving an 11-digit number. For
		// example, 1234567 becomes 13701234567.
		return Host.logIn(String.format("137%08d", NEXT.incrementAndGet() % 100000000), "abc123");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so views are laid out before
		// a test reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the activity the app started last, checking it is the expected one. */
	static <T extends Activity> T opened(Class<T> type) {
		Intent intent = Host.nextStarted();
		// Fails here if the app started some other screen, rather than opening the wrong one.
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

	/** Waits until the view shows the text (up to 30 s: a JVM's first https answer can be slow on a loaded machine). */
	static void shows(final Activity activity, final int id, final String text) throws Exception {
		// Up to two extra waits whose timeouts are swallowed. The loop stops as soon as the text
		// matches. Only the final wait below reports a failure.
		for (int i = 0; i < 2 && !text.equals(text(activity, id)); i++) {
			try {
				Host.waitUntil(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						return text.equals(text(activity, id));
					}
				});
			} catch (AssertionError slow) {
				// wait once more
			}
		}
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	/** Posts a form to the stand-in as another device or the server side would; returns its answer. */
	static String post(String url, String... pairs) throws Exception {
		FormBody.Builder form = new FormBody.Builder();
		// Arguments go name, value, name, value. An odd count leaves the last name without a
		// value, and pairs[i + 1] throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			form.add(pairs[i], pairs[i + 1]);
		}
		okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
		// The response is closed even when reading the body throws.
		try {
			return response.body().string();
		} finally {
			response.close();
		}
	}

	/** The user as the server keeps it. */
	static org.json.JSONObject serverUser(String uid) throws Exception {
		return new org.json.JSONObject(post("http://api.example/webapp/v1/user/getUserInfo.do", "userId", uid))
				.getJSONObject("results");
	}

	/** Opens the screen the app started last (any activity). */
	static Activity next() throws Exception {
		Intent intent = Host.nextStarted();
		// The class comes from the intent, so any screen can be opened. asSubclass throws
		// ClassCastException if it is not an Activity.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** Clicks the way into a sub-screen opened for a result, types and saves there, and hands its result back. */
	static Activity sub(Activity from, int clickId, int editId, String value) throws Exception {
		click(from, clickId);
		Intent request = Host.nextStarted();
		Activity sub = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
				.asSubclass(Activity.class), request).setup().get();
		type(sub, editId, value);
		click(sub, R.id.navbar_text_right);
		// The sub-screen must have finished saving before its result code and intent are read.
		finished(sub);
		// Robolectric does not pass a result back on its own, so it is handed to the calling
		// screen here, as the framework would on return.
		org.robolectric.Shadows.shadowOf(from).receiveResult(request, org.robolectric.Shadows.shadowOf(sub).getResultCode(),
				org.robolectric.Shadows.shadowOf(sub).getResultIntent());
		return sub;
	}

	/** Presses the positive button of the app's common dialog. */
	static void confirm() {
		dialog().findViewById(R.id.common_positive_btn).performClick();
	}

	/** Runs the list's pull-down (or pull-up) refresh as the gesture would. */
	static void pull(Activity activity, int id, boolean up) throws Exception {
		Host.pull(activity.findViewById(id), up);
	}

	/** The row views a list shows for its items (header and footer rows left out). */
	static java.util.List<View> rows(android.widget.ListView list) {
		android.widget.ListAdapter adapter = list.getAdapter();
		// A list with headers or footers wraps its adapter. Unwrapping drops those rows, so index
		// 0 is the first item.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		java.util.List<View> rows = new java.util.ArrayList<View>();
		// A list with no adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is built fresh with no view to recycle, so it shows the adapter's current
			// data.
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
