/*
 * Checks that screens refuse bad input with a toast and stay open. The cases are an empty recharge
 * amount, an order for an unknown user, the nickname, title, mailbox and birthday editors, and
 * empty feedback. refused() holds the steps shared by the screens that save from the navbar's
 * right button.
 */
package com.obvovik.yida.mine;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.TicklingActivity;
import com.obvovik.yida.mine.person.PersonBirthdayActivity;
import com.obvovik.yida.mine.person.PersonMailboxActivity;
import com.obvovik.yida.mine.person.PersonNameActivity;
import com.obvovik.yida.mine.person.PersonPostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** Refusals: recharge amount and a failed order, profile fields, empty feedback. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** Types the value, saves, and returns the toast the screen shows; the screen stays open. */
	private static String refused(Activity activity, int editId, String value) throws Exception {
		// Resets first so an earlier toast cannot be taken for this refusal.
		ShadowToast.reset();
		type(activity, editId, value);
		click(activity, R.id.navbar_text_right);
		String toast = Host.toast();
		assertFalse(activity.isFinishing());
		return toast;
	}

	@Test
	public void rechargeRefusesEmptyAmountAndPaysNothingForAFailedOrder() throws Exception {
		logIn();
		RechargeActivity recharge = open(RechargeActivity.class, null);
		click(recharge, R.id.tv_ly);
		type(recharge, R.id.rest, "");
		click(recharge, R.id.payment_btn);
		assertEquals("充值金额不能为空", Host.toast());

		String lastPaid = PayTask.lastOrderInfoForTest();
		// The Backend does not know this uid, so the server refuses the order and PayTask is not
		// called again. The last order PayTask saw is the same object as before, even if that was
		// null.
		User.getInstance().uid = "404404";
		ShadowToast.reset();
		type(recharge, R.id.rest, "8");
		click(recharge, R.id.payment_btn);
		assertEquals("用户不存在，请重新登录", Host.toast());
		// After the refusal the progress dialog has to be dismissed, not left showing.
		Host.settle(500);
		assertFalse(dialog().isShowing());
		assertSame(lastPaid, PayTask.lastOrderInfoForTest());
	}

	@Test
	public void profileFieldsAndFeedbackAreChecked() throws Exception {
		User user = logIn();
		PersonNameActivity name = open(PersonNameActivity.class, new Intent().putExtra("name", "小明"));
		assertEquals("昵称不能为空", refused(name, R.id.person_edit_name, ""));
		// Seventeen characters, one over the limit of 16 named in the toast.
		assertEquals("昵称不能超过16个字", refused(name, R.id.person_edit_name, "一二三四五六七八九十一二三四五六七"));
		PersonPostActivity post = open(PersonPostActivity.class, new Intent().putExtra("post", "工程师"));
		assertEquals("头衔不能为空", refused(post, R.id.person_edit_post, ""));
		PersonMailboxActivity mailbox = open(PersonMailboxActivity.class, new Intent().putExtra("mailbox", ""));
		assertEquals("邮箱不能为空", refused(mailbox, R.id.person_edit_mailbox, ""));
		// An address the screen rejects as malformed.
		assertEquals("邮箱格式不正确", refused(mailbox, R.id.person_edit_mailbox, "xm@yida"));
		PersonBirthdayActivity birthday = open(PersonBirthdayActivity.class, new Intent().putExtra("birthday", ""));
		assertEquals("生日不能为空", refused(birthday, R.id.person_edit_birthday_year, ""));
		// Nothing reached the server or the local User. The server's nickname stays empty despite
		// the 小明 the screen opened with, and the local email stays empty.
		assertEquals("", serverUser(user.uid).getString("nickName"));
		assertEquals("", User.getInstance().email);

		TicklingActivity tickling = open(TicklingActivity.class, null);
		assertEquals("意见反馈内容不能为空", refused(tickling, R.id.tickling_new_content, ""));
	}
}
