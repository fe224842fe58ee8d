/*
 * Checks the mine tab of the home screen, both signed out and signed in. `mineTab` opens
 * `HomeActivity`, switches to the mine tab, lets it settle and drains every intent already
 * started. After that, `opens` can match a click to the next started intent by its target class.
 * Signed out, a user saved with `userType` -1 sees the login hint. Signed in, the name, signature
 * and consult card come from the server, and each entry leads to its screen.
 */
package com.obvovik.yida.mine;

import android.app.Activity;
import android.content.Intent;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.login.LoginActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.AboutTicklingActivity;
import com.obvovik.yida.mine.person.PersonActivity;
import com.obvovik.yida.receipt.ReceiptTest;
import com.obvovik.yida.topic.PersonTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mine tab (home.banner.MineFragment) inside the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

	private static Activity mineTab() throws Exception {
		Activity home = open(HomeActivity.class, null);
		click(home, R.id.home_mine);
		Host.settle(300);
		// `nextStarted` yields null once the queue is empty; skipping this drain would let intents
		// from the other tabs be taken for the clicks under test.
		while (Host.nextStarted() != null) {
			// forget what the other tabs started
		}
		return home;
	}

	/**
	 * Checks only the intent's target class; the screen itself is never built.
	 */
	private static void opens(Activity home, int id, Class<?> screen) {
		click(home, id);
		assertEquals(screen.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void loggedOutShowsHintAndLogin() throws Exception {
		// Starts the backend without logging in, so no session exists for the tab to load.
		Backend.start();
		User user = User.getInstance();
		user.userType = -1; // as logging out leaves it
		User.saveUser(user, org.robolectric.RuntimeEnvironment.getApplication());
		Activity home = mineTab();
		assertTrue(shown(home, R.id.mine_unlogin));
		// Looks up the title inside the hint panel's parent, so the search stays in the mine tab's
		// layout instead of returning the first title view in the whole home screen.
		android.view.View root = (android.view.View) home.findViewById(R.id.mine_unlogin).getParent();
		assertEquals("知答-即时专业知识问答", ((android.widget.TextView) root.findViewById(R.id.navbar_title)).getText().toString());
		assertTrue(home.findViewById(R.id.mine_scroll).getVisibility() != android.view.View.VISIBLE);
		opens(home, R.id.mine_unlogin_go, LoginActivity.class);
		opens(home, R.id.mine_un_about, AboutTicklingActivity.class);
	}

	@Test
	public void loggedInShowsServerProfileAndCardAndOpensItsScreens() throws Exception {
		User user = ReceiptTest.asker("13900001221");
		post("http://api.service.example/webapp/v1/user/setUserInfo.do", "userId", user.uid, "nickName", "小明",
				"signature", "乐于助人");
		// a paid consult of 张伟 (10 minutes at 1.50), ended and evaluated with five stars
		String code = ReceiptTest.ended(user, "90003");
		// Evaluates the ended consult with five stars, which feeds the answer counts on the card.
		post("http://api.example/webapp/v1/ques/commitEvaluate.do", "questionCode", code, "evaUserId", user.uid,
				"starSum", "5");
		Activity home = mineTab();
		// The profile and card come from the server, so these checks wait with retries; the later
		// reads can be immediate once they pass.
		shows(home, R.id.mine_name, "小明");
		// Income is 10 minutes at 1.50, which gives 15.00.
		shows(home, R.id.good_income, "15.00");
		assertEquals("乐于助人", text(home, R.id.mine_signature));
		// Loading the server profile also updates the local `User`.
		assertEquals("小明", User.getInstance().nickName);
		assertEquals("1", text(home, R.id.good_number));
		assertEquals("1", text(home, R.id.good_answer));
		// The last answer time is shown to the minute, for example "2020-01-02 03:04".
		assertTrue(text(home, R.id.good_last).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		assertTrue(shown(home, R.id.mine_scroll));
		opens(home, R.id.mine_header, PersonActivity.class);
		opens(home, R.id.mine_mi_neng_ren, NengRenActivity.class);
		opens(home, R.id.mine_purse, PurseActivity.class);
		opens(home, R.id.mine_set, SetActivity.class);
		// The activity screen is opened for this user, whose uid travels in the "uid" extra.
		click(home, R.id.mine_mi_dynamic);
		Intent dynamic = Host.nextStarted();
		assertEquals(PersonTopicActivity.class.getName(), dynamic.getComponent().getClassName());
		assertEquals(user.uid, dynamic.getStringExtra("uid"));
	}
}
