package com.obvovik.yida.discover;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

/** What the discover tests share: reading list rows, pulling a list, and taking the device off the network. */
final class Screens {
	private Screens() {
	}

	/** Host.waitUntil, given up to 30 s more: the first screen of a run loads its classes slowly on a busy machine. */
	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Up to three more Host.waitUntil rounds with failures swallowed, stopping early once the
		// condition holds; the final call's failure reaches the test.
		for (int i = 0; i < 3 && !condition.call(); i++) {
			try {
				Host.waitUntil(condition);
			} catch (AssertionError e) {
				continue;
			}
		}
		Host.waitUntil(condition);
	}

	/** The row view at this position of the list's adapter (headers included). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The list's own header (the last one, after any the pull-to-refresh frame adds). */
	static View header(ListView list) {
		// Assumes at least one header; with none this asks for position -1.
		return row(list, list.getHeaderViewsCount() - 1);
	}

	/** The view of the i-th item after the headers. */
	static View item(ListView list, int i) {
		return row(list, list.getHeaderViewsCount() + i);
	}

	/** How many items the list shows, headers and footers left out. */
	static int items(ListView list) {
		// -1 before any adapter is set, so waits for "> 0" or "== 3" stay false until then.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Takes the device off the network (every request fails to connect) or puts it back. */
	static void offline(boolean off) throws Exception {
		// Replaces the private client inside the OkHttpUtils singleton with a copy; every later
		// request in the JVM uses it until offline(false).
		Field field = OkHttpUtils.class.getDeclaredField("okHttpClient");
		field.setAccessible(true);
		OkHttpClient client = (OkHttpClient) field.get(OkHttpUtils.getInstance());
		field.set(OkHttpUtils.getInstance(), client.newBuilder()
				.proxy(off ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)) : Proxy.NO_PROXY).build());
	}

	/** Drops the activities started so far. */
	static void clearStarted() {
		// Each call takes one started activity, so the loop runs until none is left.
		while (Host.nextStarted() != null) {
			continue;
		}
	}

	/** The class name of the next activity started, or null. */
	static String nextStarted() {
		Intent intent = Host.nextStarted();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
