/*
 * Edits the profile and its sub-screens, and checks each saved value on screen, in the local
 * `User` and in what `serverUser` returns. Each test ends by asserting that `setUserInfo` was
 * never sent in clear. The avatar is set by answering the image picker's request with a path list
 * under "image", and the name, post and signature go through `sub`. The mailbox and birthday
 * screens are opened directly, and the industry is chosen from two grids whose result is handed
 * back to the profile by hand.
 */
package com.obvovik.yida.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.DatePicker;
import android.widget.GridView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.person.PersonActivity;
import com.obvovik.yida.mine.person.PersonBirthdayActivity;
import com.obvovik.yida.mine.person.PersonIndustryActivity;
import com.obvovik.yida.mine.person.PersonMailboxActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Backend;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile (PersonActivity) and its editing screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void avatarNamePostAndSignatureAreSavedAndShown() throws Exception {
		final User user = logIn();
		PersonActivity person = open(PersonActivity.class, null);

		click(person, R.id.person_head_layout);
		// The picker the head row starts is never built; the test answers its request directly.
		Intent pick = Host.nextStarted();
		// Writes a 1200×900 JPEG to a temp file, so the app has a real image file to upload.
		Bitmap bitmap = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
		File picture = File.createTempFile("avatar", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> images = new ArrayList<String>();
		images.add(picture.getPath());
		Shadows.shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("image", images));
		// The upload runs asynchronously; the local header changes to an http URL only after the
		// server has stored it.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return User.getInstance().header.startsWith("http");
			}
		});
		// The server must keep the same URL that the app now holds.
		assertEquals(User.getInstance().header, serverUser(user.uid).getString("header"));

		sub(person, R.id.person_name_layout, R.id.person_edit_name, "小红");
		sub(person, R.id.person_post_layout, R.id.person_edit_post, "工程师");
		// The signature is padded with spaces; both the screen and the server must keep it
		// trimmed.
		sub(person, R.id.person_introduce_layout, R.id.person_edit_introduce, " 乐于助人 ");
		assertEquals("小红", text(person, R.id.person_name));
		assertEquals("工程师", text(person, R.id.person_post));
		assertEquals("乐于助人", text(person, R.id.person_introduce));
		JSONObject server = serverUser(user.uid);
		assertEquals("小红", server.getString("nickName"));
		assertEquals("工程师", server.getString("position"));
		assertEquals("乐于助人", server.getString("signature"));
		assertEquals("小红", User.getInstance().nickName);
		assertEquals("乐于助人", User.getInstance().desc);
		assertFalse(Backend.sentInClear("/webapp/v1/user/setUserInfo.do"));
	}

	@Test
	public void emailBirthdayAndIndustryAreSaved() throws Exception {
		User user = logIn();
		// An empty "mailbox" extra starts the screen with no address.
		PersonMailboxActivity mailbox = open(PersonMailboxActivity.class, new Intent().putExtra("mailbox", ""));
		type(mailbox, R.id.person_edit_mailbox, "xm@yida.example");
		click(mailbox, R.id.navbar_text_right);
		finished(mailbox);
		assertEquals("xm@yida.example", User.getInstance().email);

		PersonBirthdayActivity birthday = open(PersonBirthdayActivity.class, new Intent().putExtra("birthday", ""));
		click(birthday, R.id.person_birthday_selects);
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1990, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's date callback reach the screen before saving.
		Host.settle(50);
		click(birthday, R.id.navbar_text_right);
		finished(birthday);
		// The screen's result carries the birthday as a string, and the local user and the server
		// must hold exactly that string.
		String millis = Shadows.shadowOf(birthday).getResultIntent().getStringExtra("birthday");
		assertEquals(millis, User.getInstance().birthday);
		assertEquals(millis, serverUser(user.uid).getString("birthday"));

		PersonActivity person = open(PersonActivity.class, null);
		click(person, R.id.person_industry_layout);
		Intent request = Host.nextStarted();
		final PersonIndustryActivity industry = Robolectric.buildActivity(PersonIndustryActivity.class, request).setup().get();
		// Waits for the default title, which shows the industry data has loaded.
		shows(industry, R.id.industry_title, "工作/职场发展");
		// Gives the grid time to lay out, so `getChildAt` has views to pass to the click.
		Host.settle(1300);
		GridView parents = (GridView) industry.findViewById(R.id.industry_name);
		// The fourth parent entry changes the title and fills the child grid with four entries.
		parents.performItemClick(parents.getChildAt(3), 3, 0);
		shows(industry, R.id.industry_title, "IT/软件开发");
		Host.settle(1300);
		GridView children = (GridView) industry.findViewById(R.id.position_name);
		assertEquals(4, children.getAdapter().getCount());
		children.performItemClick(children.getChildAt(1), 1, 0);
		// Two child clicks leave only the last one in the title, so the choice replaces the
		// earlier one rather than adding to it.
		children.performItemClick(children.getChildAt(3), 3, 0);
		assertEquals("IT/产品设计", text(industry, R.id.industry_title));
		click(industry, R.id.navbar_text_right);
		finished(industry);
		// The industry result is handed back to the profile by hand; only after that does the
		// profile show and save the new industry.
		Shadows.shadowOf(person).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(industry).getResultIntent());
		assertEquals("IT/产品设计", text(person, R.id.person_industry));
		assertEquals("IT/产品设计", User.getInstance().industry);
		assertEquals("IT/产品设计", serverUser(user.uid).getString("industry"));
		assertFalse(Backend.sentInClear("/webapp/v1/user/setUserInfo.do"));
		// Both `setUserInfo` paths must stay encrypted.
		assertFalse(Backend.sentInClear("/webapp/app/v1/user/setUserInfo.do"));
	}
}
