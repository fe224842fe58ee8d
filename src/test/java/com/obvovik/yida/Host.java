package com.obvovik.yida;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the tests do as the device and its user: run the main looper while answers arrive, sign in, read what is shown. */
public final class Host {
	private Host() {
	}

	/** Runs the main looper until the condition holds (network answers arrive on other threads), at most 20 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time because answers come from real threads. The virtual
		// clock does not move on its own here.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// The looper is idled before the check, so work already queued can satisfy the
			// condition without any sleep.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The short sleep gives network threads time to post their results to the main looper.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Runs the main looper for a while, letting pending answers arrive. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// With do-while, the looper idles at least once even when millis is 0 or negative.
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		// Runs whatever was posted during the last sleep.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for a toast and returns its text. */
	public static String toast() throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Any toast counts, even an older one. Callers reset ShadowToast first when a
				// previous toast may still be the latest.
				return ShadowToast.getLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Each call takes one entry off the queue of started activities, so a second call returns
		// the start after it.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates the account at the stand-in (as the register screen would), then logs in through the app's login screen. */
	public static User logIn(String mobile, String password) throws Exception {
		// The account is created with direct OkHttp calls, not through the app's screens.
		Backend.start();
		OkHttpClient client = new OkHttpClient();
		client.newCall(new Request.Builder().url("http://api.service.example/webapp/v1/user/sendCode.do")
				.post(new FormBody.Builder().add("mobile", mobile).add("type", "1").build()).build()).execute().close();
		String code = Backend.smsCode(mobile);
		if (code != null) { // none when the number has an account already
			client.newCall(new Request.Builder().url("http://api.service.example/webapp/v1/user/register.do")
					.post(new FormBody.Builder().add("mobile", mobile).add("password", password)
							.add("checkCode", code).add("inviteCode", "").add("single", "").build())
					.build()).execute().close();
		}
		// The login screen sends its real request. It closes only after it gets an answer, which
		// is why the wait below watches isFinishing.
		final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.log_name)).setText(mobile);
		((EditText) login.findViewById(R.id.log_password)).setText(password);
		login.findViewById(R.id.log_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// This is read after the login screen has finished, so it holds the signed-in user.
		return User.getInstance();
	}

	/** Pulls a pull-to-refresh list up (more) or down (refresh) as the drag would: its own refresh listener is told. */
	@SuppressWarnings("unchecked")
	public static void pull(View pullToRefresh, boolean up) throws Exception {
		// The listener is in a private field, so it is read through reflection. If no listener is
		// set, the call below throws NullPointerException.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		PullToRefreshBase<ListView> view = (PullToRefreshBase<ListView>) pullToRefresh;
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(view);
		if (up) {
			listener.onPullUpToRefresh(view);
		} else {
			listener.onPullDownToRefresh(view);
		}
	}

	/** The whole file, as the server sends it. */
	public static byte[] whole(String url) throws Exception {
		Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
		try {
			// The whole body is read before closing. The finally block closes the response even
			// when reading throws.
			return response.body().bytes();
		} finally {
			response.close();
		}
	}

	/** Runs the main looper for the given time in virtual time (timers and delayed messages). */
	public static void advance(long millis) {
		// Only virtual time moves here. Delayed messages fire, but real threads and
		// java.util.Timer do not advance.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}
}
