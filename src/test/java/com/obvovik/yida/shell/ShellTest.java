/*
 * Drives the app's start flow and home shell under Robolectric, with the backend started once for
 * the class. The tests cover the service launched at application start, the splash screen saving
 * location and routing to home or the introduction, and the intro pager. They also cover home tab
 * switching, dialogs raised by EventBus events, the two-press exit, state across recreation, and
 * the connectivity receiver. Started activities are read through Host.nextStarted, and time is
 * moved with Host.advance and Host.settle. started maps a launched Intent to its class, and NoExit
 * turns System.exit into an exception so the exit path can be checked.
 */
package com.obvovik.yida.shell;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.common.GrabPopConfig;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.mine.model.Logout;
import com.obvovik.yida.question.models.TiOnline;
import com.obvovik.yida.splash.IntroduceActivity;
import com.obvovik.yida.splash.SplashActivity;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Start, introduction, the home shell and the network receiver. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		Backend.start();
	}

	/**
	 * Needs an explicit component in the intent; otherwise getComponent() is null and this throws.
	 */
	static Class<?> started(Intent intent) throws Exception {
		return Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void startSavesLocationAndOpensHomeForLoggedInUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// These check setup done at application start: the device id, the image loader and a 20000
		// ms read timeout.
		assertEquals("860000000000001", GrabPopConfig.deviceId);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(20000, OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis());

		// The user logs in before onCreate runs again, and the list of started services is cleared
		// first, so the next started service comes only from this onCreate.
		Host.logIn("13800000101", "abc123");
		ShadowApplication shadowApp = Shadows.shadowOf(app);
		shadowApp.clearStartedServices();
		app.onCreate();
		assertEquals(ReceiveMessageService.class, started(shadowApp.getNextStartedService()));

		// Drains any intent started earlier, so the null check below sees only what the splash
		// started.
		Host.nextStarted();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// At 2900 ms nothing has started yet; after 200 ms more (3100 in total) home is started,
		// so the splash navigates between those two points.
		Host.advance(2900);
		assertEquals("39.915", PreferenceUtils.getPreference(app, "lat", ""));
		assertEquals("116.404", PreferenceUtils.getPreference(app, "lng", ""));
		assertEquals("北京市东城区东长安街", PreferenceUtils.getPreference(app, "address", ""));
		assertEquals("北京", PreferenceUtils.getPreference(app, "current_city", ""));
		assertEquals(null, Host.nextStarted());
		Host.advance(200);
		// a logged-in user goes straight home, even on the first start
		assertEquals(HomeActivity.class, started(Host.nextStarted()));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startWithoutCityStillSavesLocation() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// the location resolved no address: no city
		System.setProperty("baidu.location", "39.9,116.4,,,");
		try {
			Robolectric.buildActivity(SplashActivity.class).setup();
			Host.advance(3100);
		} finally {
			// Cleared in finally, so later tests see the default location even if setup throws.
			System.clearProperty("baidu.location");
		}
		assertEquals("39.9", PreferenceUtils.getPreference(app, "lat", ""));
		assertEquals("116.4", PreferenceUtils.getPreference(app, "lng", ""));
		// Here the splash opens the introduction rather than home.
		assertEquals(IntroduceActivity.class, started(Host.nextStarted()));
	}

	@Test
	public void introPagesLeadHome() throws Exception {
		IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Page 0 is shown first, so only pages 1 and 2 are visited.
		for (int page = 1; page < 3; page++) {
			pager.setCurrentItem(page);
			Host.settle(50);
			assertEquals(page, pager.getCurrentItem());
		}
		intro.findViewById(R.id.intro_start).performClick();
		assertEquals(HomeActivity.class, started(Host.nextStarted()));

		// Back on the intro also leads home and finishes the activity.
		intro.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(HomeActivity.class, started(Host.nextStarted()));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void homeTabsDialogsAndExit() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
		// The two arrays are parallel: button i selects page i, whose fragment has name i.
		String[] fragments = {"HomeFragment", "ReceiptFragment", "ChoiceFragment", "MineFragment"};
		int[] buttons = {R.id.home_xiaoyu, R.id.home_bill, R.id.home_pick, R.id.home_mine};
		// Walks from the last tab to the first, so every click changes the page. For tab 3, (3 +
		// 1) % 4 checks button 0, the one shown before the first click.
		for (int tab = buttons.length - 1; tab >= 0; tab--) {
			home.findViewById(buttons[tab]).performClick();
			assertEquals(tab, pager.getCurrentItem());
			assertTrue(home.findViewById(buttons[tab]).isSelected());
			assertFalse(home.findViewById(buttons[(tab + 1) % 4]).isSelected());
			// Relies on the fragment manager listing fragments in tab order.
			assertEquals(fragments[tab], home.getSupportFragmentManager().getFragments().get(tab).getClass().getSimpleName());
		}
		// This button only shows a toast, and the page stays 0.
		home.findViewById(R.id.home_pose).performClick();
		assertTrue(ShadowToast.showedToast("暂未开放,敬请期待."));
		assertEquals(0, pager.getCurrentItem());

		home.findViewById(R.id.home_mine).performClick();
		Logout logout = new Logout();
		logout.setPosition(0);
		// A Logout event with position 0 moves the home from the mine tab back to page 0 and
		// reselects the first button.
		EventBus.getDefault().post(logout);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(home.findViewById(R.id.home_xiaoyu).isSelected());

		// the version dialog comes first; the 'logged in elsewhere' one on top of it leads to login
		Host.waitUntil(new java.util.concurrent.Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		// Drains started intents, so the loop below sees only those that follow the dialog click.
		Host.nextStarted();
		EventBus.getDefault().post(new TiOnline());
		AlertDialog elsewhere = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您在其他设备已登录,是否重新登录", Shadows.shadowOf(elsewhere).getTitle().toString());
		elsewhere.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(0);
		Intent next = Host.nextStarted();
		// Skips other started intents until LoginActivity; ending with null means login was never
		// started.
		while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = Host.nextStarted();
		}
		assertTrue(next != null);

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast, and the second one calls System.exit.
		home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(ShadowToast.showedToast("确定离开？"));
		assertFalse(home.isFinishing());
		// The previous security manager is restored in finally, so exits elsewhere behave normally
		// again.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// finish has already been called before the exit was attempted.
		assertTrue(home.isFinishing());
	}

	@Test
	public void recreatedHomeKeepsItsTab() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// Selects page 2 before recreation.
		controller.get().findViewById(R.id.home_pick).performClick();
		// recreated (as after a rotation): the highlighted button and the page shown still agree
		HomeActivity home = controller.recreate().get();
		assertEquals(2, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
		assertTrue(home.findViewById(R.id.home_pick).isSelected());
		assertFalse(home.findViewById(R.id.home_xiaoyu).isSelected());
	}

	@Test
	public void networkBackRestartsMessageServiceOnlyWhenLoggedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = Shadows.shadowOf(app);
		// With the default user type, a connectivity broadcast starts no service.
		User.getInstance().userType = User.TYPE_DEFAULT_USER;
		shadowApp.clearStartedServices();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.settle(0);
		assertEquals(null, shadowApp.getNextStartedService());

		Host.logIn("13800000102", "abc123");
		shadowApp.clearStartedServices();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.settle(0);
		// When logged in, the receiver stops the message service and then starts it again.
		assertEquals(ReceiveMessageService.class, started(shadowApp.getNextStoppedService()));
		assertEquals(ReceiveMessageService.class, started(shadowApp.getNextStartedService()));
	}

	/** Lets everything but System.exit, which it turns into a SecurityException. */
	static final class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}

		@Override
		public void checkExit(int status) {
			// The message carries the exit status, for example "exit 0" for System.exit(0).
			throw new SecurityException("exit " + status);
		}
	}
}
