package com.obvovik.yida;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.yida.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The host's part of starting Yida under Robolectric: starts the backend stand-in if it isn't running,
 * launches the launcher activity, runs the main looper past the splash delay and prints each screen that opens.
 * Run it with the README's start command; it launches twice, so the second run is no longer the first start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The second launch sees what the first one left behind in the same process, so it is not
		// a first start.
		Backend.start();
		launch();
		launch();
	}

	/** Launches SplashActivity and follows the screens it opens; returns the activities shown, in order. */
	public static List<Activity> launch() throws Exception {
		List<Activity> shown = new ArrayList<Activity>();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (activity != null) {
			shown.add(activity);
			Intent next = null;
			// Each screen gets up to five steps of one virtual second each. The real sleep lets
			// other threads post their answers.
			for (int second = 0; second < 5 && next == null; second++) {
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
				Thread.sleep(200);
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				// This takes the start off the queue, so the next pass sees only later starts.
				next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			print(activity);
			// If nothing was started within five steps, this screen is the last one, for example
			// one waiting for input.
			if (next == null) {
				break;
			}
			// The activity is built with the intent that started it, so its extras reach it.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(cls, next).setup().get();
		}
		return shown;
	}

	static void print(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		System.out.println("screen: " + activity.getClass().getName() + " " + texts);
	}

	static void collectTexts(View view, List<String> texts) {
		// Hidden views and everything under them are skipped, so only what the user can see gets
		// printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
