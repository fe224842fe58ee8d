/*
 * Checks the launch flow under Robolectric: the backend is started once for the class, then
 * Start.launch follows the screens from SplashActivity twice in one test, expecting the
 * introduction the first time and the home screen the second.
 */
package com.obvovik.yida;

import android.app.Activity;

import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.splash.IntroduceActivity;
import com.obvovik.yida.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** The start: the first launch opens the introduction, the next one the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	@Test
	public void firstStartShowsIntroductionThenHome() throws Exception {
		List<Activity> first = Start.launch();
		assertEquals(SplashActivity.class, first.get(0).getClass());
		assertEquals(IntroduceActivity.class, first.get(1).getClass());
		// The second launch runs in the same process, so it is no longer a first start.
		List<Activity> next = Start.launch();
		assertEquals(HomeActivity.class, next.get(1).getClass());
	}
}
