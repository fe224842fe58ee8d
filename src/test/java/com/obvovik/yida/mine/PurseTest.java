/*
 * Drives the purse screens under Robolectric against the Backend, using MineHost's helpers to log
 * in, open screens, click and read text. One test seeds twelve recharges and checks the balance
 * and the paged trade list with its month headers. A second picks an amount on the recharge
 * screen, pays through PayTask, then visits the record tab and the two help links. The last
 * recreates the recharge screen. Amounts are counted in hundredths of a yuan, so a recharge of 500
 * shows as ¥5.00.
 */
package com.obvovik.yida.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.about.FunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static com.obvovik.yida.mine.MineHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The purse: balance, trade list, recharge through Alipay's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurseTest {

	/**
	 * Unwraps the pull-to-refresh widget to reach its ListView. The trade screen and the recharge
	 * screen's record tab both use the id trade_list, so the helper serves both.
	 */
	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.trade_list)).getRefreshableView();
	}

	/**
	 * Blocks until the list has an adapter and rows() reports exactly count rows. The adapter
	 * check comes first because a list the server has not yet filled has nothing to count.
	 */
	private static void rowCount(final Activity activity, final int count) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list(activity).getAdapter() != null && rows(list(activity)).size() == count;
			}
		});
	}

	@Test
	public void balanceAndTradeListPagedWithMonthHeaderAndSigns() throws Exception {
		User user = logIn();
		// Recharges of 100, 200, … 1200 add up to 100 × 78 = 7800, which the purse shows as
		// ¥78.00.
		for (int i = 1; i <= 12; i++) {
			Backend.recharge(user.uid, i * 100);
		}
		PurseActivity purse = open(PurseActivity.class, null);
		shows(purse, R.id.yzCoin, "¥78.00");
		assertEquals(7800, User.getInstance().userBalance);

		click(purse, R.id.navbar_text_right);
		TradeActivity trade = opened(TradeActivity.class);
		// The first page holds ten trades, newest first, so row 0 is the 1200 recharge, shown as
		// +12.00.
		rowCount(trade, 10);
		// Calendar months count from 0, hence the +1 before 月 is appended.
		String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
		List<View> rows = rows(list(trade));
		assertEquals("+12.00", text(rows.get(0), R.id.item_money));
		assertEquals(month, text(rows.get(0), R.id.catalog));
		assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.catalog).getVisibility());
		// Only the first row of a month carries the header; row 1 falls in the same month, so its
		// header is gone.
		assertEquals(View.GONE, rows.get(1).findViewById(R.id.catalog).getVisibility());

		// Pulling up loads the next page, which holds the two remaining trades; the oldest, +1.00,
		// lands at index 11.
		pull(trade, R.id.trade_list, true);
		rowCount(trade, 12);
		assertEquals("+1.00", text(rows(list(trade)).get(11), R.id.item_money));
		// A further page has nothing left, and the screen says so with a toast.
		pull(trade, R.id.trade_list, true);
		assertEquals("已无更多数据", Host.toast());

		// Pulling down reloads from the first page, so the list drops back to ten rows and row 0
		// shows the month header again.
		pull(trade, R.id.trade_list, false);
		rowCount(trade, 10);
		assertEquals(View.VISIBLE, rows(list(trade)).get(0).findViewById(R.id.catalog).getVisibility());
		assertFalse(Backend.sentInClear("/webapp/v1/yzcoin/queryTradeList.do"));
	}

	@Test
	public void rechargeOrdersOwnAmountAlipayAnswersUnpaidAndBalanceStays() throws Exception {
		User user = logIn();
		Backend.recharge(user.uid, 500);
		PurseActivity purse = open(PurseActivity.class, null);
		shows(purse, R.id.yzCoin, "¥5.00");
		click(purse, R.id.recharge_btn);
		final RechargeActivity recharge = opened(RechargeActivity.class);
		// Lets the screen settle so the default amount of 10 is in place before it is read.
		Host.settle(100);
		assertEquals("10", text(recharge, R.id.money_text));
		click(recharge, R.id.three_ly);
		assertEquals("50", text(recharge, R.id.money_text));
		// Choosing the custom amount shows its input field and sets the amount to 0 until
		// something is typed.
		click(recharge, R.id.tv_ly);
		assertTrue(shown(recharge, R.id.rest_ly));
		assertEquals("0", text(recharge, R.id.money_text));
		type(recharge, R.id.rest, "36");
		assertEquals("36", text(recharge, R.id.money_text));

		// The wait ends once PayTask has been handed an order for 36.00 and the progress dialog
		// has closed. PayTask's default answer leaves the order unpaid, so a purse opened next
		// still shows ¥5.00.
		click(recharge, R.id.payment_btn);
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String order = PayTask.lastOrderInfoForTest();
				return order != null && order.contains("total_fee=\"36.00\"") && dialog() != null && !dialog().isShowing();
			}
		});
		Host.settle(300);
		shows(open(PurseActivity.class, null), R.id.yzCoin, "¥5.00");
		// The next PayTask call returns this result, which the screen treats as paid.
		PayTask.setNextResultForTest("resultStatus={9000};memo={};result={}");
		// Clears earlier toasts so Host.toast() reads the one raised by this payment.
		ShadowToast.reset();
		click(recharge, R.id.payment_btn);
		assertEquals("支付成功", Host.toast());
		assertFalse(dialog().isShowing());

		// The record tab lists the single earlier recharge of 500 as 5.00, without the + sign the
		// trade list uses.
		click(recharge, R.id.record_relayout);
		rowCount(recharge, 1);
		assertEquals("5.00", text(rows(list(recharge)).get(0), R.id.item_money));
		assertFalse(Backend.sentInClear("/webapp/v1/yzcoin/queryTradeList.do"));

		click(recharge, R.id.pay_introduce);
		// The introduction link is checked only through the intent it starts, while the
		// description link opens FunctionActivity with the recharge text.
		assertEquals(PayIntroduceActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		click(recharge, R.id.pay_desc);
		FunctionActivity function = opened(FunctionActivity.class);
		assertEquals("充值说明", text(function, R.id.navbar_title));
		assertTrue(text(function, R.id.function_content).startsWith("1. 充值金额以元为单位"));
		assertFalse(function.isFinishing());
	}

	@Test
	public void rechargeRecreatedShowsOneTabAtATime() throws Exception {
		logIn();
		ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
		RechargeActivity recharge = controller.recreate().get(); // e.g. the phone turned: one top-up page, not two
		Host.settle(100);
		assertEquals(1, ((ViewGroup) recharge.findViewById(R.id.frameLayout)).getChildCount());
		// Switching to the record tab must hide the top-up amount.
		click(recharge, R.id.record_relayout);
		Host.settle(100);
		assertFalse(recharge.findViewById(R.id.money_text).isShown());
	}
}
