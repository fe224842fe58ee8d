/*
 * Walks the settings screens. From SetActivity it visits safety, password and about, then logs
 * out. It also covers the chat, grab, new-message, do-not-disturb and common screens, checking
 * what each writes to PreferenceUtils or the LitePal store and that a fresh screen reads it back.
 * confirm() accepts the dialog each destructive action raises, and pickTime() drives the
 * time-picker dialog fragment.
 */
package com.obvovik.yida.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ToggleButton;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeDialogFragment;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.login.ForgetActivity;
import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.AboutTicklingActivity;
import com.obvovik.yida.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings: safety and password, about, log out, and the chat, cache, grab, message and do-not-disturb screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void setOpensSafetyPasswordAndAboutThenLogsOut() throws Exception {
		User user = logIn();
		SetActivity set = open(SetActivity.class, null);
		click(set, R.id.set_safety);
		SafetyActivity safety = opened(SafetyActivity.class);
		assertEquals(user.mobile, text(safety, R.id.safety_phone_text));
		click(safety, R.id.safety_password);
		SetPassWordActivity password = opened(SetPassWordActivity.class);
		click(password, R.id.safety_login_password);
		// Both password rows start ForgetActivity; only the pay-password row passes code 1, which
		// is what tells the two cases apart.
		assertEquals(ForgetActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		click(password, R.id.safety_pay_password);
		Intent pay = Host.nextStarted();
		assertEquals(ForgetActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("code", 0));
		click(set, R.id.set_about);
		opened(AboutTicklingActivity.class);

		// Logging out needs the confirmation. Afterwards SetActivity finishes, LoginActivity
		// starts, the user type and the extgroupid preference are both -1, and a service has been
		// stopped.
		click(set, R.id.set_exit);
		confirm();
		finished(set);
		assertEquals(LoginActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertEquals(-1, User.getInstance().userType);
		assertEquals(-1, (int) (Integer) PreferenceUtils.getPreference(set, "extgroupid", 0));
		assertNotNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
	}

	@Test
	public void chatCacheGrabMessageAndNotDisturbSettings() throws Exception {
		logIn();
		// A saved chat row gives the empty action something to delete.
		new MessageChat().save();
		ChatSetActivity chat = open(ChatSetActivity.class, null);
		click(chat, R.id.chat_set_empty);
		confirm();
		assertEquals(0, DataSupport.findAll(MessageChat.class).size());

		GrabActivity grab = open(GrabActivity.class, null);
		((ToggleButton) grab.findViewById(R.id.grab_open_bt)).setChecked(true);
		// Turning grab on stores 2 under setting_grab, whose default is 1, and a fresh
		// GrabActivity shows the switch checked.
		assertEquals(2, (int) (Integer) PreferenceUtils.getPreference(grab, "setting_grab", 1));
		assertTrue(((ToggleButton) open(GrabActivity.class, null).findViewById(R.id.grab_open_bt)).isChecked());

		NewMessageSetActivity message = open(NewMessageSetActivity.class, null);
		((ToggleButton) message.findViewById(R.id.message_open_bt)).setChecked(true);
		((ToggleButton) message.findViewById(R.id.voice_open_bt)).setChecked(true);
		// Turning each switch on shows its detail layout and saves true under its key.
		assertTrue(shown(message, R.id.inform_layout));
		assertTrue(shown(message, R.id.voice_layout));
		assertTrue((Boolean) PreferenceUtils.getPreference(message, "set_new_message", false));
		assertTrue((Boolean) PreferenceUtils.getPreference(message, "set_voice", false));

		NotDisturbActivity quiet = open(NotDisturbActivity.class, null);
		((ToggleButton) quiet.findViewById(R.id.voice_open_bt)).setChecked(true);
		assertTrue(shown(quiet, R.id.time_layout));
		// The chosen times survive into a fresh screen. Single-digit values are zero-padded, so 7
		// and 5 become 07:05.
		pickTime(quiet, R.id.star_layout, 22, 30);
		pickTime(quiet, R.id.stop_layout, 7, 5);
		assertEquals("22:30", text(quiet, R.id.star_time));
		assertEquals("07:05", text(quiet, R.id.stop_time));
		NotDisturbActivity again = open(NotDisturbActivity.class, null);
		assertEquals("22:30", text(again, R.id.star_time));
		assertEquals("07:05", text(again, R.id.stop_time));

		CommonActivity common = open(CommonActivity.class, null);
		// Cleaning resets setting_grab to 1, after grab set it to 2 above, and resets the
		// do-not-disturb sound to false.
		click(common, R.id.common_clean);
		confirm();
		assertEquals(1, (int) (Integer) PreferenceUtils.getPreference(common, "setting_grab", 1));
		assertFalse((Boolean) PreferenceUtils.getPreference(common, "set_dnd_voice", false));
	}

	/**
	 * Opens the picker for the row with the given id, sets the hour and minute, and confirms with
	 * the positive button.
	 */
	private static void pickTime(NotDisturbActivity activity, int id, int hour, int minute) throws Exception {
		click(activity, id);
		// The picker is shown as a dialog fragment, so the looper has to run before it can be
		// found by its tag.
		Host.settle(50);
		SlideDateTimeDialogFragment picker = (SlideDateTimeDialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(SlideDateTimePicker.TAG);
		picker.getTimePicker().setHour(hour);
		picker.getTimePicker().setMinute(minute);
		((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Settles again so the chosen time is written to the row before the caller reads it.
		Host.settle(50);
	}
}
