/*
 * Tests the receipts tab in HomeActivity and its four lists (solving, to evaluate, finished,
 * complained), plus the question detail with its voice and images, and the evaluate and complaint
 * screens. Static helpers post forms straight to the Backend to put questions into each state.
 * asker() logs in and funds a user, consult() posts a question, and ended() accepts and ends one.
 * Other helpers find lists, wait for rows and read the intent a click started through
 * Host.nextStarted(). Tests drain that first when earlier starts would get in the way, and several
 * helpers are shared with CommendTest.
 */
package com.obvovik.yida.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.choice.ChoiceWaitActivity;
import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.commend.ComplaintActivity;
import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.home.HomeActivity;
import com.obvovik.yida.home.banner.ReceiptFragment;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.MessageDetailActivity;
import com.obvovik.yida.receipt.models.Receipt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The receipts tab, the question detail, evaluating and complaining. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
	/**
	 * Base URL for most form posts; a few calls spell out other hosts in full.
	 */
	static final String API = "http://api.example";

	/** Posts a form to the stand-in as the app does and returns its answer. */
	static JSONObject post(String url, String... pairs) throws Exception {
		// Treats pairs as alternating name and value, so its length must be even; an odd count
		// throws at pairs[i + 1]. The body is read once into a JSONObject, and the response is
		// closed in finally even when parsing fails.
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i < pairs.length; i += 2) {
			form.add(pairs[i], pairs[i + 1]);
		}
		Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
		try {
			return new JSONObject(response.body().string());
		} finally {
			response.close();
		}
	}

	/** Logs in and readies paying: a trade password 123456 and coins. */
	public static User asker(String mobile) throws Exception {
		User user = Host.logIn(mobile, "abc123");
		// Requests an SMS code of type 3 so Backend.smsCode can return it for the trade-password
		// call.
		post("http://api.service.example/webapp/v1/user/sendCode.do", "mobile", mobile, "type", "3");
		// 123456 is the trade password consult() sends when paying.
		post(API + "/webapp/v1/yzcoin/setTradePassword.do", "userId", user.uid, "tradePassword", "123456",
				"smsCode", Backend.smsCode(mobile));
		// 1000000 hundredths is ¥10000.00, enough for every question a test posts.
		Backend.recharge(user.uid, 1000000);
		return user;
	}

	/** Consults the expert for 10 minutes (as ConsultActivity commits it); returns the question code. */
	static String consult(User user, String expertId, String voice) throws Exception {
		// Images are attached only when a voice URL is given. voice must not be null, because
		// isEmpty() is called on it.
		JSONObject answer = post(API + "/webapp/v1/ques/commitQue.do", "eUserId", user.uid, "nuserId", expertId,
				"questionTitle", "Android", "questionDesc", "列表怎么分页", "duration", "10", "password", "123456",
				"voice", voice, "images", voice.isEmpty() ? "" : "[{\"iUrl\":\"http://files.example/img/post1.png\","
						+ "\"fUrl\":\"http://files.example/img/post1.png\"}]");
		return answer.getJSONObject("results").getString("questionCode");
	}

	/**
	 * Consults, accepts and ends a question with the expert, which puts it on the to-evaluate
	 * list, and returns its code.
	 */
	public static String ended(User user, String expertId) throws Exception {
		String code = consult(user, expertId, "");
		Backend.acceptQuestion(code);
		post("http://api.qa.example/qa-webapp/app/v1/ques/endQue.do", "questionCode", code);
		return code;
	}

	/**
	 * Fetches the asker's questions in the given state; an empty lastRow asks for the first page.
	 */
	static JSONArray listed(User user, String state) throws Exception {
		return post(API + "/webapp/app/v1/ques/getEQuestionList.do", "eUserId", user.uid, "questionState", state, "lastRow", "")
				.getJSONObject("results").getJSONArray("questionList");
	}

	static ListView list(Activity activity, int id) throws Exception {
		// Settles first so a tab just switched to has inflated its list.
		Host.settle(100);
		return ((PullToRefreshBase<ListView>) activity.findViewById(id)).getRefreshableView();
	}

	static void waitRows(final ListView list, final int count) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts adapter items, not laid-out children.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row outside the list, so assertions
		// on it leave the list's own children alone.
		return list.getAdapter().getView(position, null, list);
	}

	/** The receipts a list's adapter binds its rows from. */
	@SuppressWarnings("unchecked")
	static List<Receipt> receipts(ListView list) throws Exception {
		// Reads the adapter's private receipts field by reflection. The list returned is the
		// adapter's own, so editing its items changes what the next getView binds.
		Field field = list.getAdapter().getClass().getDeclaredField("receipts");
		field.setAccessible(true);
		return (List<Receipt>) field.get(list.getAdapter());
	}

	static Intent clickRow(ListView list, int position) {
		// The click gets a freshly built row and an id of 0; the intent returned is null when the
		// click started nothing.
		list.performItemClick(row(list, position), position, 0);
		return Host.nextStarted();
	}

	static Intent click(View view) {
		view.performClick();
		return Host.nextStarted();
	}

	static void waitFinished(final Activity activity) throws Exception {
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	static void drainStarted() {
		// Reads started intents until none is left, so the next read comes from the click that
		// follows.
		while (Host.nextStarted() != null) {
			continue;
		}
	}

	static void pull(ListView list, boolean up) throws Exception {
		// The refresh widget is either the list's parent or its grandparent depending on the
		// layout; the grandparent is used when it is the widget, and the parent otherwise.
		Host.pull((View) (list.getParent().getParent() instanceof PullToRefreshBase ? list.getParent().getParent() : list.getParent()), up);
	}

	static Activity receiptsTab() throws Exception {
		// setup() runs the whole lifecycle, the home_bill tab switches to the receipts fragment,
		// and 200 ms lets it start loading.
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_bill).performClick();
		Host.settle(200);
		return home;
	}

	/** Counts the Receipt events the screens post. */
	public static class Events {
		/**
		 * Counts Receipt events reaching onEvent, the method EventBus calls for each Receipt
		 * posted while this object is registered.
		 */
		int receipts;

		public void onEvent(Receipt receipt) {
			receipts++;
		}
	}

	@Test
	public void receiptsTabListsEachStateWithItsActions() throws Exception {
		User user = asker("13900001201");
		// One question per state: waiting with 90001, timed out with 90002, chatting with 90003,
		// ended with 90005, and ended, evaluated and complained of with 90006.
		String waiting = consult(user, "90001", "");
		String again = consult(user, "90002", "");
		post(API + "/webapp/v1/ques/timeout.do", "questionCode", again);
		String chatting = consult(user, "90003", "");
		Backend.acceptQuestion(chatting);
		String toEvaluate = ended(user, "90005");
		String evaluated = ended(user, "90006");
		post(API + "/webapp/v1/ques/commitEvaluate.do", "evaUserId", user.uid, "questionCode", evaluated, "starSum", "5", "tags", "1");
		post(API + "/webapp/yida/v1/ques/complaintNuser.do", "eUserId", user.uid, "nUserId", "90006",
				"questionCode", evaluated, "content", "回答太敷衍了");

		Activity home = receiptsTab();
		drainStarted();
		ListView solving = list(home, R.id.solving_list);
		// The solving list holds the waiting, timed-out and chatting questions, in reverse order
		// of posting: chatting, timed out, waiting.
		waitRows(solving, 3);
		View chatRow = row(solving, 0);
		assertEquals("张伟", ((TextView) chatRow.findViewById(R.id.item_choice_nuser_name)).getText().toString());
		assertEquals("¥15.00/共10分钟", ((TextView) chatRow.findViewById(R.id.item_choice_nuser_reward)).getText().toString());
		Button chat = (Button) chatRow.findViewById(R.id.item_choice_nuser_post);
		assertEquals("咨询中", chat.getText().toString());
		assertEquals(ChatActivity.class.getName(), click(chat).getComponent().getClassName());
		Button ask = (Button) row(solving, 1).findViewById(R.id.item_choice_nuser_post);
		assertEquals("再次抛出", ask.getText().toString());
		// Asking again reopens ConsultActivity with the question code and the expert's id.
		Intent consultAgain = click(ask);
		assertEquals(ConsultActivity.class.getName(), consultAgain.getComponent().getClassName());
		assertEquals(again, consultAgain.getStringExtra("code"));
		assertEquals("90002", consultAgain.getStringExtra("userid"));
		Button wait = (Button) row(solving, 2).findViewById(R.id.item_choice_nuser_post);
		assertEquals("等待中", wait.getText().toString());
		assertEquals(ChoiceWaitActivity.class.getName(), click(wait).getComponent().getClassName());
		// Tapping the row opens the detail with codes 1000, the same value the complaint list
		// passes below.
		Intent detail = clickRow(solving, 2);
		assertEquals(waiting, detail.getStringExtra("code"));
		assertEquals(1000, detail.getIntExtra("codes", 0));

		((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(R.id.receipt_radio_to_evaluate);
		// list() settles after the tab switch so the to-evaluate fragment can load.
		ListView evaluate = list(home, R.id.to_evaluate_list);
		waitRows(evaluate, 1);
		View row = row(evaluate, 0);
		// The row's main button evaluates and passes the Receipt itself, the chat button opens the
		// message history by question code, and the row itself opens ReceiptDetailActivity.
		Intent evaluateNow = click(row.findViewById(R.id.item_choice_nuser_post));
		assertEquals(EvaluateActivity.class.getName(), evaluateNow.getComponent().getClassName());
		assertEquals(toEvaluate, ((Receipt) evaluateNow.getSerializableExtra("question")).getQuestionCode());
		Intent history = click(row.findViewById(R.id.item_choice_nuser_chat));
		assertEquals(MessageDetailActivity.class.getName(), history.getComponent().getClassName());
		assertEquals(toEvaluate, history.getStringExtra("quesCode"));
		assertEquals(ReceiptDetailActivity.class.getName(), clickRow(evaluate, 0).getComponent().getClassName());

		((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(R.id.receipt_radio_finish);
		ListView finished = list(home, R.id.finish_list);
		waitRows(finished, 1);
		// The evaluated question sits on the finished list and, having been complained of, on the
		// complaint list too.
		assertEquals(evaluated, clickRow(finished, 0).getStringExtra("code"));
		((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(R.id.receipt_radio_complaint);
		ListView complained = list(home, R.id.complait_list);
		waitRows(complained, 1);
		detail = clickRow(complained, 0);
		assertEquals(evaluated, detail.getStringExtra("code"));
		assertEquals(1000, detail.getIntExtra("codes", 0));
		// the four lists were asked for over https only
		assertFalse(Backend.sentInClear("/webapp/yida/v1/ques/getEQuestionList.do"));
		assertFalse(Backend.sentInClear("/webapp/app/v1/ques/getEQuestionList.do"));
	}

	@Test
	public void listsPageRefreshAndReloadOnEvents() throws Exception {
		User user = asker("13900001202");
		// Eleven questions, one more than a page of ten.
		for (int i = 0; i < 11; i++) {
			consult(user, "90001", "");
		}
		Activity home = receiptsTab();
		ListView solving = list(home, R.id.solving_list);
		waitRows(solving, 10);
		// Pulling up adds the eleventh row; pulling down reloads only the first page.
		pull(solving, true);
		waitRows(solving, 11);
		pull(solving, false);
		waitRows(solving, 10);

		String newest = consult(user, "90003", "");
		Backend.acceptQuestion(newest);
		// A posted Receipt makes the solving list reload. Settling lets the rows rebind before row
		// 0, the newly accepted question, is read.
		EventBus.getDefault().post(new Receipt());
		waitRows(solving, 10);
		Host.settle(300);
		assertEquals("咨询中", ((Button) row(solving, 0).findViewById(R.id.item_choice_nuser_post)).getText().toString());

		((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(R.id.receipt_radio_to_evaluate);
		ListView evaluate = list(home, R.id.to_evaluate_list);
		// The new question is not ended yet, so the to-evaluate list stays empty until endQue and
		// a User event reload it.
		waitRows(evaluate, 0);
		post("http://api.qa.example/qa-webapp/app/v1/ques/endQue.do", "questionCode", newest);
		EventBus.getDefault().post(User.getInstance());
		waitRows(evaluate, 1);

		// With the user logged out (type -1), a User event empties both lists and shows the
		// solving layout.
		User.getInstance().userType = -1;
		EventBus.getDefault().post(User.getInstance());
		waitRows(solving, 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.solving_layout).getVisibility());
		waitRows(evaluate, 0);
	}

	@Test
	public void listsLoadAgainInViewsMadeAnew() throws Exception {
		User user = asker("13900001208");
		consult(user, "90001", "");
		String code = ended(user, "90005");
		post(API + "/webapp/yida/v1/ques/complaintNuser.do", "eUserId", user.uid, "nUserId", "90005",
				"questionCode", code, "content", "回答太敷衍了");
		Activity home = receiptsTab();
		RadioGroup tabs = (RadioGroup) home.findViewById(R.id.receipt_radiogroup);
		// Each list first loads its one row: a waiting question, an ended one, and that same ended
		// one complained of.
		waitRows(list(home, R.id.solving_list), 1);
		tabs.check(R.id.receipt_radio_to_evaluate);
		waitRows(list(home, R.id.to_evaluate_list), 1);
		tabs.check(R.id.receipt_radio_complaint);
		waitRows(list(home, R.id.complait_list), 1);

		// the lists' fragments stay while their views are made anew (detached, then attached again)
		FragmentManager manager = null;
		// Finds the child FragmentManager of the ReceiptFragment, which holds the list fragments;
		// if none is found, manager stays null and the next line throws.
		for (Fragment each : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
			if (each instanceof ReceiptFragment) {
				manager = each.getChildFragmentManager();
			}
		}
		// Copied so both loops work on the same fixed set of fragments while the transactions run.
		List<Fragment> lists = new ArrayList<Fragment>(manager.getFragments());
		FragmentTransaction detach = manager.beginTransaction();
		for (Fragment each : lists) {
			detach.detach(each);
		}
		// commitNow applies each transaction at once, so the views are gone before attach creates
		// them again.
		detach.commitNow();
		FragmentTransaction attach = manager.beginTransaction();
		for (Fragment each : lists) {
			attach.attach(each);
		}
		attach.commitNow();
		// The recreated views must load their rows again rather than stay empty.
		waitRows(list(home, R.id.solving_list), 1);
		waitRows(list(home, R.id.to_evaluate_list), 1);
		waitRows(list(home, R.id.complait_list), 1);
	}

	@Test
	public void recycledRowsShowTheirButtonAndEarlierDates() throws Exception {
		// Two waiting and two ended questions give the solving and to-evaluate lists two rows
		// each.
		User user = asker("13900001209");
		consult(user, "90001", "");
		consult(user, "90002", "");
		ended(user, "90005");
		ended(user, "90006");
		// the same day number one month back (or the latest month before that has it)
		Calendar pushed = Calendar.getInstance();
		int day = pushed.get(Calendar.DAY_OF_MONTH);
		// Starting from day 1 stops add() from rolling over. On 31 March the loop skips February,
		// which is too short, and stops at January, giving 31 January.
		pushed.set(Calendar.DAY_OF_MONTH, 1);
		do {
			pushed.add(Calendar.MONTH, -1);
		} while (pushed.getActualMaximum(Calendar.DAY_OF_MONTH) < day);
		pushed.set(Calendar.DAY_OF_MONTH, day);

		Activity home = receiptsTab();
		ListView solving = list(home, R.id.solving_list);
		waitRows(solving, 2);
		((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(R.id.receipt_radio_to_evaluate);
		ListView evaluate = list(home, R.id.to_evaluate_list);
		waitRows(evaluate, 2);
		for (ListView list : new ListView[] {solving, evaluate}) {
			// the first has been evaluated since (no action, no button); the second was pushed a month ago
			receipts(list).get(0).setQuestionState(5);
			receipts(list).get(1).setPushTime(pushed.getTimeInMillis());
			// Row 0 is built from the edited first receipt, and its button is asserted hidden.
			View recycled = row(list, 0);
			assertEquals(View.GONE, recycled.findViewById(R.id.item_choice_nuser_post).getVisibility());
			// Binding row 1 into row 0's view must show the button again and write the older date,
			// formatted MM-dd HH:mm:ss.
			list.getAdapter().getView(1, recycled, list);
			assertEquals(View.VISIBLE, recycled.findViewById(R.id.item_choice_nuser_post).getVisibility());
			assertEquals(new SimpleDateFormat("MM-dd HH:mm:ss").format(pushed.getTime()),
					((TextView) recycled.findViewById(R.id.item_choice_nuser_common)).getText().toString());
		}
	}

	@Test
	public void listsClearedByAReceiptEventLayOutUntilReloaded() throws Exception {
		User user = asker("13900001210");
		consult(user, "90001", "");
		ended(user, "90005");
		String evaluated = ended(user, "90006");
		post(API + "/webapp/v1/ques/commitEvaluate.do", "evaUserId", user.uid, "questionCode", evaluated, "starSum", "5", "tags", "1");
		post(API + "/webapp/yida/v1/ques/complaintNuser.do", "eUserId", user.uid, "nUserId", "90006",
				"questionCode", evaluated, "content", "回答太敷衍了");
		Activity home = receiptsTab();
		// Checking each tab in turn lets its fragment create and load its list.
		int[] tabs = {R.id.receipt_radio_solving, R.id.receipt_radio_to_evaluate, R.id.receipt_radio_finish, R.id.receipt_radio_complaint};
		int[] ids = {R.id.solving_list, R.id.to_evaluate_list, R.id.finish_list, R.id.complait_list};
		ListView[] lists = new ListView[ids.length];
		for (int i = 0; i < ids.length; i++) {
			((RadioGroup) home.findViewById(R.id.receipt_radiogroup)).check(tabs[i]);
			lists[i] = list(home, ids[i]);
			waitRows(lists[i], 1);
		}

		// One Receipt event clears all four lists at once.
		EventBus.getDefault().post(new Receipt());
		for (ListView list : lists) {
			// a layout pass before the reload answers (the list given a new size)
			list.layout(0, 0, 480, list.getHeight() + 100);
			assertEquals(0, list.getChildCount());
		}
		// Afterwards each list must reload its one row.
		for (ListView list : lists) {
			waitRows(list, 1);
		}
	}

	@Test
	public void receiptsTabAsksToLogInWhenLoggedOut() throws Exception {
		Backend.start();
		// With userType -1, the tab toasts a request to log in and shows the solving layout
		// instead of loading.
		User.getInstance().userType = -1;
		Activity home = receiptsTab();
		assertTrue(ShadowToast.showedToast("请您先登录"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.solving_layout).getVisibility());
	}

	@Test
	public void questionDetailShowsTheQuestionAndPlaysItsVoice() throws Exception {
		User user = asker("13900001203");
		// The voice URL is also what makes consult() attach an image.
		String code = consult(user, "90001", "http://files.example/img/header2.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class)
				.putExtra("code", code).putExtra("nUserId", "90001");
		final ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class, intent).setup().get();
		// The voice length text ends with '' once the voice has been downloaded and measured.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.voiceLongText.getText().toString().endsWith("''");
			}
		});
		assertEquals("Android", detail.tagText.getText().toString());
		assertEquals("列表怎么分页", detail.contentText.getText().toString());
		// The fee and time come from consult()'s question, which asks for 10 minutes.
		assertEquals("10.00", detail.feeText.getText().toString());
		assertEquals("10", detail.timeText.getText().toString());
		assertEquals(View.VISIBLE, detail.scrollView.getVisibility());
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.consult_question_image)).getAdapter().getCount());
		// The voice is saved under external storage in file/, named after the last segment of its
		// URL.
		String path = Environment.getExternalStorageDirectory() + "/file/header2.png";
		assertEquals(path, detail.details.getVoicePathName());
		// Robolectric's MediaPlayer needs media info for the path before it plays: 1000 ms long,
		// with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A first tap starts playing and a second tap stops it.
		detail.voiceIcon.performClick();
		assertTrue(AudioPlayer.isPlaying());
		detail.voiceIcon.performClick();
		assertFalse(AudioPlayer.isPlaying());

		drainStarted();
		AdapterView<?> images = (AdapterView<?>) detail.findViewById(R.id.consult_question_image);
		// Tapping the only image opens ImageDetailActivity at position 0.
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		Intent image = Host.nextStarted();
		assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(0, image.getIntExtra("position", -1));
		Intent complain = click(detail.findViewById(R.id.consult_question_complain));
		assertEquals(ComplaintActivity.class.getName(), complain.getComponent().getClassName());
		assertEquals("90001", complain.getStringExtra("nUserId"));
		assertEquals(code, complain.getStringExtra("questionCode"));
	}

	@Test
	public void anInterruptedVoiceIsDownloadedWholeOnTheNextTap() throws Exception {
		User user = asker("13900001211");
		String code = consult(user, "90001", "http://files.example/img/header2.png");
		// The first download of this path is dropped, so the detail screen reports 语音接收失败.
		Backend.dropDownload("/img/header2.png");
		final ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class).putExtra("code", code)).setup().get();
		assertEquals("语音接收失败", Host.toast());
		// A tap tries again, and the saved file must be as long as the whole download, not a part
		// left by the failed attempt.
		detail.voiceIcon.performClick();
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.voiceLongText.getText().toString().endsWith("''");
			}
		});
		assertEquals(Host.whole("http://files.example/img/header2.png").length, new File(detail.details.getVoicePathName()).length());
	}

	@Test
	public void evaluateChecksThenEvaluates() throws Exception {
		User user = asker("13900001204");
		String code = ended(user, "90003");
		Receipt receipt = new Receipt();
		receipt.setQuestionCode(code);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("code", 1)
				.putExtra("question", receipt);
		final Activity evaluate = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
		final TextView money = (TextView) evaluate.findViewById(R.id.evaluate_money);
		final AdapterView<?> tags = (AdapterView<?>) evaluate.findViewById(R.id.evaluate_new_tags);
		// Waits for the fee, the six tags and the expert's name, which arrive separately.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return money.getText().length() > 0 && tags.getAdapter() != null && tags.getAdapter().getCount() == 6
						&& ((TextView) evaluate.findViewById(R.id.evaluate_name)).getText().length() > 0;
			}
		});
		assertEquals("张伟", ((TextView) evaluate.findViewById(R.id.evaluate_name)).getText().toString());
		assertEquals("<高级工程师>", ((TextView) evaluate.findViewById(R.id.evaluate_position)).getText().toString());
		assertEquals("¥15.00", money.getText().toString());

		View submit = evaluate.findViewById(R.id.evaluate_submit);
		// Tags are checked before stars, so each submit reports only the first missing field.
		submit.performClick();
		assertEquals("标签不能为空", ShadowToast.getTextOfLatestToast());
		tags.getAdapter().getView(0, null, tags).findViewById(R.id.item_commend_tags).performClick();
		submit.performClick();
		assertEquals("评价星级不能为空", ShadowToast.getTextOfLatestToast());

		// Registered before submitting so the Receipt event from a successful evaluation is
		// counted.
		Events events = new Events();
		EventBus.getDefault().register(events);
		((android.widget.RatingBar) evaluate.findViewById(R.id.evaluate_new_stars)).setRating(4);
		((EditText) evaluate.findViewById(R.id.evaluate_new_content)).setText("讲得很清楚");
		submit.performClick();
		final View success = evaluate.findViewById(R.id.evaluate_success);
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return success.getVisibility() == View.VISIBLE;
			}
		});
		// On success the form hides and the success view shows. Exactly one Receipt event was
		// posted, and the question heads the state-3 list.
		assertEquals(View.GONE, evaluate.findViewById(R.id.evaluate_scroll).getVisibility());
		assertEquals(1, events.receipts);
		assertEquals(code, listed(user, "3").getJSONObject(0).getString("questionCode"));

		drainStarted();
		Intent complain = click(evaluate.findViewById(R.id.evaluate_complaint));
		assertEquals(ComplaintActivity.class.getName(), complain.getComponent().getClassName());
		assertEquals("90003", complain.getStringExtra("nUserId"));
		// Unregistered because the default EventBus outlives this test's objects.
		EventBus.getDefault().unregister(events);
	}

	@Test
	public void complainNeedsFiveCharactersThenFiles() throws Exception {
		User user = asker("13900001205");
		String code = ended(user, "90005");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("nUserId", "90005")
				.putExtra("questionCode", code);
		Activity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
		EditText content = (EditText) complaint.findViewById(R.id.complaint_new_content);
		View submit = complaint.findViewById(R.id.complaint_submit);
		// Two characters, under the five the toast asks for; nothing is filed, so the state-4 list
		// stays empty.
		content.setText("太慢");
		submit.performClick();
		assertEquals("投诉内容不能小于5个字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, listed(user, "4").length());

		Events events = new Events();
		EventBus.getDefault().register(events);
		content.setText("回答太敷衍了");
		submit.performClick();
		final View success = complaint.findViewById(R.id.complait_success);
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return success.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.GONE, complaint.findViewById(R.id.complain_layout).getVisibility());
		assertEquals(1, events.receipts);
		assertEquals(code, listed(user, "4").getJSONObject(0).getString("questionCode"));
		EventBus.getDefault().unregister(events);

		// A second complaint built from the same intent is refused by the server, and its reason
		// appears as the toast.
		Activity again = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
		((EditText) again.findViewById(R.id.complaint_new_content)).setText("还是要投诉他");
		ShadowToast.reset();
		again.findViewById(R.id.complaint_submit).performClick();
		assertEquals("您已投诉过该问题", Host.toast());
		assertEquals(View.GONE, again.findViewById(R.id.complait_success).getVisibility());
	}

	@Test
	public void refusalsShowTheServersReason() throws Exception {
		// A question posted by another user, which this user may not view.
		String other = consult(asker("13900001207"), "90002", "");
		User user = asker("13900001206");
		Receipt unknown = new Receipt();
		// Q0 is unknown to the Backend, so EvaluateActivity toasts 问题不存在 and finishes.
		unknown.setQuestionCode("Q0");
		Activity noExpert = Robolectric.buildActivity(EvaluateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("question", unknown)).setup().get();
		waitFinished(noExpert);
		assertTrue(ShadowToast.showedToast("问题不存在"));
		ShadowToast.reset();
		ReceiptDetailActivity detail = Robolectric.buildActivity(ReceiptDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ReceiptDetailActivity.class).putExtra("code", other)).setup().get();
		assertEquals("无权查看该问题", Host.toast());
		assertEquals("", detail.tagText.getText().toString());

		String code = consult(user, "90001", "");
		// Accepted but not ended: the form is filled completely, so the server's refusal is the
		// only thing that stops it.
		Backend.acceptQuestion(code);
		Receipt receipt = new Receipt();
		receipt.setQuestionCode(code);
		final Activity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("question", receipt)).setup().get();
		final AdapterView<?> tags = (AdapterView<?>) evaluate.findViewById(R.id.evaluate_new_tags);
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tags.getAdapter() != null && tags.getAdapter().getCount() == 6;
			}
		});
		tags.getAdapter().getView(1, null, tags).findViewById(R.id.item_commend_tags).performClick();
		((android.widget.RatingBar) evaluate.findViewById(R.id.evaluate_new_stars)).setRating(3);
		ShadowToast.reset();
		evaluate.findViewById(R.id.evaluate_submit).performClick();
		assertEquals("咨询尚未结束", Host.toast());
		assertEquals(View.GONE, evaluate.findViewById(R.id.evaluate_success).getVisibility());
	}
}
