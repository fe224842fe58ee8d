/*
 * Checks the follow list screen, with follows seeded straight into `Backend` or made through HTTP
 * posts. `rowsOf` polls until the list's adapter yields exactly the expected number of item rows,
 * and then builds them fresh through `MineHost.rows`. The first test checks the pinyin grouping of
 * twelve followed users and scrolling from the side bar. It also covers search filtering,
 * unfollowing the top row and item clicks. The second test checks that names starting with digits
 * keep the order in which they were followed, even after a search is cleared.
 */
package com.obvovik.yida.mine;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.attentionlist.SideBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The follow list (AttentionActivity): pinyin order, side bar, search, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {

	/**
	 * The list fills asynchronously, so a count taken too early would be zero or partial; waiting
	 * for the exact count also confirms that an unfollow has been applied.
	 */
	private static List<View> rowsOf(final ListView list, final int count) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && rows(list).size() == count;
			}
		});
		return rows(list);
	}

	@Test
	public void followListSortedByPinyinWithSideBarSearchUnfollowAndFooter() throws Exception {
		User user = logIn();
		// Follows users 90001 to 90012, whose profiles the backend already holds.
		for (int i = 1; i <= 12; i++) {
			Backend.follow(user.uid, String.valueOf(90000 + i));
		}
		AttentionActivity attention = open(AttentionActivity.class, null);
		ListView list = (ListView) attention.findViewById(R.id.country_lvcountry);
		List<View> rows = rowsOf(list, 12);
		StringBuilder letters = new StringBuilder();
		for (View row : rows) {
			// Only the first row of each initial-letter group shows its catalog header, so joining
			// the visible headers gives each group letter once, in list order.
			if (row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE) {
				letters.append(text(row, R.id.catalog));
			}
		}
		assertEquals("CFHLSWZ", letters.toString());
		assertEquals("陈静", text(rows.get(0), R.id.title));
		assertEquals("冯涛", text(rows.get(1), R.id.title));
		assertEquals("孙磊", text(rows.get(5), R.id.title));

		// Let layout run so the side bar has a real height before touch positions are computed
		// from it.
		Host.settle(100);
		SideBar bar = (SideBar) attention.findViewById(R.id.sidrbar);
		// Aims at the centre of the letter's band, since the letters share the bar's height
		// evenly: with index i among n letters in a bar of height h, y = (i + 0.5) * h / n; for
		// example i = 3, n = 10, h = 500 gives 175.
		float y = (Arrays.asList(SideBar.LETTERS).indexOf("W") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		Host.settle(100);
		// Jumping to the W group must scroll the list past its first row.
		assertTrue(list.getFirstVisiblePosition() > 0);

		// The filter runs as the text changes; this single letter leaves two of the twelve rows.
		type(attention, R.id.attention_search_content, "l");
		assertEquals(2, rows(list).size());
		type(attention, R.id.attention_search_content, "王");
		assertEquals("王建国", text(rows(list).get(0), R.id.title));
		// Clearing the search brings back all twelve rows, so row 0 is again the first name before
		// the unfollow below.
		type(attention, R.id.attention_search_content, "");

		// The cancel button on the top row unfollows that user; the list drops to 11 rows and the
		// former second row moves to the top.
		rowsOf(list, 12).get(0).findViewById(R.id.cancel_btn).performClick();
		assertEquals("冯涛", text(rowsOf(list, 11).get(0), R.id.title));

		// Position 11 lies past the last of the 11 item rows, on the footer row; the click only
		// has to go through without an exception.
		list.performItemClick(null, 11, 0);
		list.performItemClick(rows(list).get(1), 1, 1);
		// Clicking an item row shows a toast with that person's name.
		assertEquals("何静怡", Host.toast());
	}

	@Test
	public void namesOutsideTheAlphabetKeepTheirOrder() throws Exception {
		User user = logIn();
		// two people whose names begin with a digit (group #), followed in this order
		for (String name : new String[] {"1号", "2号"}) {
			// The last digit of the mobile is the name's leading digit, which gives two distinct
			// numbers.
			String mobile = "1390000000" + name.charAt(0);
			post("http://api.service.example/webapp/v1/user/sendCode.do", "mobile", mobile, "type", "1");
			// Registration needs the SMS code that `Backend` recorded for the mobile after the
			// `sendCode` call.
			String id = new JSONObject(post("http://api.service.example/webapp/v1/user/register.do", "mobile", mobile,
					"password", "abc123", "checkCode", Backend.smsCode(mobile))).getJSONObject("results").getString("userId");
			post("http://api.example/webapp/v1/user/setUserInfo.do", "userId", id, "nickName", name);
			Backend.follow(user.uid, id);
		}
		AttentionActivity attention = open(AttentionActivity.class, null);
		ListView list = (ListView) attention.findViewById(R.id.country_lvcountry);
		assertEquals("1号", text(rowsOf(list, 2).get(0), R.id.title));
		// sorted again when the search is cleared: the same order
		type(attention, R.id.attention_search_content, "号");
		type(attention, R.id.attention_search_content, "");
		assertEquals("1号", text(rowsOf(list, 2).get(0), R.id.title));
	}
}
