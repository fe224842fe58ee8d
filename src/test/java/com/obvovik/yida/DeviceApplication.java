package com.obvovik.yida;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.AppExitManager;

import org.robolectric.Shadows;

import java.lang.reflect.Field;

import backend.Backend;

import de.greenrobot.event.EventBus;

/**
 * The host device under Robolectric: each test is a fresh start of the app's process, so what the last run left in
 * static fields goes (a device starts a new process) and the backend stand-in forgets what the last test wrote; the
 * phone has an IMEI, as a device has. Then the app's own application starts.
 */
public class DeviceApplication extends YidaApplication {
	@Override
	public void onCreate() {
		// The singletons are cleared before super.onCreate, so the app builds them fresh for this
		// test instead of reusing the previous test's objects.
		try {
			clear(User.class, "instance");
			clear(AppExitManager.class, "instance");
			clear(EventBus.class, "defaultInstance");
			Backend.reset();
		} catch (Exception e) {
			// A renamed field fails the application start outright, rather than letting old state
			// carry into the test.
			throw new IllegalStateException(e);
		}
		// The device id is set before super.onCreate, so anything the app reads while starting
		// finds an IMEI.
		Shadows.shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		super.onCreate();
	}

	/**
	 * Sets a static field to null by its name. This works only on static fields, and a renamed
	 * field throws NoSuchFieldException.
	 */
	private static void clear(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
