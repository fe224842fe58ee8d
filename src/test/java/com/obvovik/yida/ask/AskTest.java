/*
 * Robolectric tests that drive the expert list, consult, payment, waiting and question-posting
 * screens end to end. Each test builds real activities or fragments, clicks their views, and then
 * waits for the result to appear in an adapter, a toast or the next started Intent, because the
 * screens load their data through network calls. Tests after the first log in through Host, and
 * the paying ones top up coins with Backend.recharge first. The static helpers are shared between
 * tests: pay relies on setTradePassword having already set the same password, and consult must
 * return before its form fields are filled.
 */
package com.obvovik.yida.ask;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.choice.ChoiceWaitActivity;
import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.choice.NuserActivity;
import com.obvovik.yida.choice.widget.SecurityPasswordEditText;
import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.home.banner.ChoiceFragment;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.QuestionDetailActivity;
import com.obvovik.yida.question.QuestionDetailsActivity;
import com.obvovik.yida.question.WaitActivity;
import com.obvovik.yida.question.WaitExceptActivity;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.receipt.models.Receipt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.Backend;
import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AskTest {

	/**
	 * The found view is cast to TextView, so the id must name a TextView or a subclass of it. An
	 * id that is missing from the root gives a null, and the getText call then throws
	 * NullPointerException.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Most waits in these tests go through this method, so timeouts and polling are decided only
	 * by Host.waitUntil. The condition may also store values as a side effect, as the Intent[]
	 * holders below do.
	 */
	static void until(Callable<Boolean> condition) throws Exception {
		Host.waitUntil(condition);
	}

	/** The trade password, set as the app's forget-password screen would (SMS code type 3). */
	static void setTradePassword(User user, String password) throws Exception {
		// The two calls must run in this order. The first makes the server issue a code for the
		// mobile, and the second reads that code back through Backend.smsCode while the request is
		// being built. Each response is closed because its body is never read.
		OkHttpClient client = new OkHttpClient();
		client.newCall(new Request.Builder().url("http://api.service.example/webapp/v1/user/sendCode.do")
				.post(new FormBody.Builder().add("mobile", user.mobile).add("type", "3").build()).build()).execute().close();
		client.newCall(new Request.Builder().url("http://api.example/webapp/v1/yzcoin/setTradePassword.do")
				.post(new FormBody.Builder().add("userId", user.uid).add("tradePassword", password)
						.add("smsCode", Backend.smsCode(user.mobile)).build()).build()).execute().close();
	}

	@Test
	public void choiceTabListsPagesAndOpensExperts() throws Exception {
		// The user is logged out right after Backend.start, so the clicks at the end of this test
		// take the logged-out paths.
		Backend.start();
		User.logout();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ChoiceFragment fragment = new ChoiceFragment();
		// The fragment is marked visible before it is committed, so it counts as shown to the user
		// from its first lifecycle call.
		fragment.setUserVisibleHint(true);
		// commitNow attaches the fragment synchronously, so its list exists when findViewById runs
		// on the next lines.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		final PullToRefreshListView pull = (PullToRefreshListView) host.findViewById(R.id.choice_per_list);
		final ListView list = pull.getRefreshableView();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The wait needs both a non-null adapter and exactly 11 entries, the size the
				// first page reaches here.
				return list.getAdapter() != null && list.getAdapter().getCount() == 11;
			}
		});
		// A null convertView makes the adapter inflate a new row for position 1, so rows can be
		// checked without laying the list out.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(text(row, R.id.item_choice_nuser_reward).endsWith("/分钟"));
		// by consult count: first page, then the next page by lastRow when pulled up
		host.findViewById(R.id.choice_head_radio_que).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Switching the sort order may leave the count unchanged, so this wait checks a
				// row's text to know that the new order has loaded.
				return text(list.getAdapter().getView(1, null, list), R.id.item_choice_nuser_common).equals("67人已咨询");
			}
		});
		// The count is taken before the pull-up so the wait passes only when the next page is
		// appended to what is shown.
		final int before = list.getAdapter().getCount();
		Host.pull(pull, true);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > before;
			}
		});
		// by good reviews, then pulled down again
		host.findViewById(R.id.choice_head_radio_commend).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 11
						&& text(list.getAdapter().getView(1, null, list), R.id.item_choice_nuser_common).endsWith("好评");
			}
		});
		// A pull-down reloads from the first page. The count therefore returns to 11 after
		// settling instead of growing.
		Host.pull(pull, false);
		Host.settle(500);
		assertEquals(11, list.getAdapter().getCount());
		// a category icon, a row, search, and consult while logged out
		host.findViewById(R.id.choice_head_it).performClick();
		// Host.nextStarted hands back the Intent that the click started, and the test checks its
		// target class and extras.
		Intent industry = Host.nextStarted();
		assertEquals(NuserActivity.class.getName(), industry.getComponent().getClassName());
		assertEquals("IT", industry.getStringExtra("title"));
		// The row view, position 1 and id 1 are passed as if the user had tapped that row.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent card = Host.nextStarted();
		assertEquals(CommWebActivity.class.getName(), card.getComponent().getClassName());
		assertTrue(card.getStringExtra("url").endsWith("/shareMyCard.do"));
		host.findViewById(R.id.choice_search).performClick();
		assertNotNull(Host.nextStarted());
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_choice_nuser_post).performClick();
		// While logged out, the row's consult button only shows a login toast and does not start a
		// consult screen.
		assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nuserActivityPagesExpertsOfAnIndustry() throws Exception {
		Host.logIn("13800000101", "abc123");
		// Both extras are read by NuserActivity when it is created, so they must be set before
		// buildActivity.
		Intent intent = new Intent().putExtra("title", "IT").putExtra("industryType", 4);
		final NuserActivity activity = Robolectric.buildActivity(NuserActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.nuser_list)).getRefreshableView();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		// The user is logged in here, so the same button that gave a toast in the first test now
		// starts ConsultActivity.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_choice_nuser_post).performClick();
		Intent consult = Host.nextStarted();
		assertEquals(ConsultActivity.class.getName(), consult.getComponent().getClassName());
	}

	static ConsultActivity consult(Intent intent) throws Exception {
		// setup runs the activity through create, start and resume. A non-empty consult_name then
		// shows that the expert's data has loaded, and callers may read or fill the form.
		final ConsultActivity activity = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity.getWindow().getDecorView(), R.id.consult_name).length() > 0;
			}
		});
		return activity;
	}

	@Test
	public void consultChecksPaysAndWaits() throws Exception {
		User user = Host.logIn("13800000102", "abc123");
		// The large recharge keeps the balance from blocking payment, so only the form checks
		// below decide the outcome.
		Backend.recharge(user.uid, 100000);
		ConsultActivity activity = consult(new Intent().putExtra("userid", "90001"));
		View root = activity.getWindow().getDecorView();
		assertEquals("王建国", text(root, R.id.consult_name));
		assertEquals("￥1.00/分钟", text(root, R.id.consult_reward));
		View submit = activity.findViewById(R.id.navbar_text_right);
		// Each click stops at the first failed check. The order is an empty title, then a
		// one-character title, then a service time of 0.
		submit.performClick();
		assertEquals("请输入问题标题!", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.consult_question_tag)).setText("税");
		submit.performClick();
		assertEquals("问题标题至少输入2个字", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.consult_question_tag)).setText("个税申报");
		((EditText) activity.findViewById(R.id.consult_question_content)).setText("年终奖怎么算");
		((EditText) activity.findViewById(R.id.consult_question_time)).setText("0");
		submit.performClick();
		assertEquals("服务时长太短,请增加后重试!", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.consult_question_time)).setText("3");
		// With valid input the submit click shows the password box and starts nothing yet.
		submit.performClick();
		SecurityPasswordEditText box = (SecurityPasswordEditText) activity.findViewById(R.id.consult_pay_password);
		assertEquals(View.VISIBLE, box.getVisibility());
		// The trade password is set only now, after the box appears and before anything is typed
		// into it.
		setTradePassword(user, "654321");
		assertEquals(ChoiceWaitActivity.class.getName(), pay(box, "654321").getComponent().getClassName());
		// Starting the wait screen also finishes the consult screen.
		assertTrue(activity.isFinishing());
		assertFalse(Backend.sentInClear("/webapp/v1/ques/commitQue.do")); // it carries the payment password
	}

	@Test
	public void choiceWaitShowsExpertsSwitchesAndOpensChat() throws Exception {
		User user = Host.logIn("13800000103", "abc123");
		Backend.recharge(user.uid, 100000);
		setTradePassword(user, "654321");
		ConsultActivity consult = consult(new Intent().putExtra("userid", "90001"));
		((EditText) consult.findViewById(R.id.consult_question_tag)).setText("个税申报");
		((EditText) consult.findViewById(R.id.consult_question_content)).setText("年终奖怎么算");
		((EditText) consult.findViewById(R.id.consult_question_time)).setText("3");
		consult.findViewById(R.id.navbar_text_right).performClick();
		// The Intent returned by pay carries the questionCode that the later steps compare
		// against.
		Intent waitIntent = pay((SecurityPasswordEditText) consult.findViewById(R.id.consult_pay_password), "654321");
		String code = waitIntent.getStringExtra("questionCode");
		// The controllers are kept so that both wait screens can be destroyed at the end of the
		// test.
		ActivityController<ChoiceWaitActivity> waiting = Robolectric.buildActivity(ChoiceWaitActivity.class, waitIntent).setup();
		final ChoiceWaitActivity wait = waiting.get();
		final ListView list = (ListView) wait.findViewById(R.id.choice_wait_list);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(View.VISIBLE, wait.findViewById(R.id.choice_wait_layout_2).getVisibility());
		// switch expert: the question times out (an empty Receipt is posted) and the consult screen opens for the new expert
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_choice_nuser_post).performClick();
		// An array is used because the anonymous Callable can only capture final locals, yet it
		// must hand the Intent it found back to the test.
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Host.nextStarted();
				return next[0] != null;
			}
		});
		assertEquals(ConsultActivity.class.getName(), next[0].getComponent().getClassName());
		// Source 1 together with the old code makes the second consult reuse the existing question
		// instead of creating a new one.
		assertEquals(1, next[0].getIntExtra("source", 0));
		assertEquals(code, next[0].getStringExtra("code"));
		ConsultActivity again = consult(next[0]);
		((EditText) again.findViewById(R.id.consult_question_tag)).setText("个税申报");
		((EditText) again.findViewById(R.id.consult_question_content)).setText("年终奖怎么算");
		((EditText) again.findViewById(R.id.consult_question_time)).setText("2");
		again.findViewById(R.id.navbar_text_right).performClick();
		Intent rewait = pay((SecurityPasswordEditText) again.findViewById(R.id.consult_pay_password), "654321");
		// The wait screen reached after paying again keeps the same questionCode, which proves
		// that the question was carried over.
		assertEquals(code, rewait.getStringExtra("questionCode"));
		// accepted: the Receipt event for this question opens the chat
		ActivityController<ChoiceWaitActivity> secondWaiting = Robolectric.buildActivity(ChoiceWaitActivity.class, rewait).setup();
		ChoiceWaitActivity second = secondWaiting.get();
		// A Receipt whose questionCode matches is posted on the default EventBus. The second wait
		// screen reacts to it by opening ChatActivity and finishing.
		Receipt accepted = new Receipt();
		accepted.setQuestionCode(code);
		EventBus.getDefault().post(accepted);
		Intent chat = Host.nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertTrue(second.isFinishing());
		// the system destroys what finished, which stops their clocks before the next test
		waiting.destroy();
		secondWaiting.destroy();
	}

	/** Types the trade password into the consult screen's box and returns what it started next. */
	static Intent pay(SecurityPasswordEditText box, String password) throws Exception {
		// No click follows this call, because filling the inner edit is what triggers payment. The
		// result is then polled for, since payment goes over the network.
		box.getSecurityEdit().setText(password);
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = Host.nextStarted();
				return next[0] != null;
			}
		});
		return next[0];
	}

	@Test
	public void postQuestionAndWait() throws Exception {
		User user = Host.logIn("13800000104", "abc123");
		// Only 30 coins are loaded, so a chosen reward above the balance gets limited, as the next
		// steps check.
		Backend.recharge(user.uid, 30);
		final QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class).setup().get();
		final View root = activity.getWindow().getDecorView();
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The online count starts as "0", and the wait ends when a loaded value replaces
				// it.
				return !"0".equals(text(root, R.id.ques_detail_online));
			}
		});
		View grab = activity.findViewById(R.id.ques_detail_grab);
		grab.performClick();
		assertEquals("请输入问题标签", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.ques_detail_title)).setText("Java");
		((EditText) activity.findViewById(R.id.ques_detail_content)).setText("线程池怎么配");
		grab.performClick();
		assertEquals("请输入悬赏金额", ShadowToast.getTextOfLatestToast());
		// Choosing 50 with a balance of 30 fills in 30, which equals the balance.
		activity.findViewById(R.id.ques_detail_50).performClick();
		assertEquals("30", ((EditText) activity.findViewById(R.id.ques_detail_postmoney)).getText().toString());
		// The reward is then lowered to 10 and level 3 is picked, so the grab click gets past the
		// checks.
		activity.findViewById(R.id.ques_detail_10).performClick();
		activity.findViewById(R.id.ques_detail_level_3).performClick();
		grab.performClick();
		Intent waiting = null;
		// This wait has its own limit of 10 seconds of wall-clock time and settles 50 ms per
		// round. If nothing starts, waiting stays null and the assertion below throws.
		long end = System.currentTimeMillis() + 10000;
		while (waiting == null && System.currentTimeMillis() < end) {
			Host.settle(50);
			waiting = Host.nextStarted();
		}
		assertEquals(WaitActivity.class.getName(), waiting.getComponent().getClassName());
		Question question = (Question) waiting.getSerializableExtra("question");
		assertNotNull(question.getQuestionCode());
		// nobody answers: WaitExceptActivity reports the timeout; QuestionDetailsActivity shows the question
		Robolectric.buildActivity(WaitExceptActivity.class, waiting).setup();
		Host.settle(1000);
		final QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class,
				new Intent().putExtra("questionCode", question.getQuestionCode())).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "Java".equals(text(details.getWindow().getDecorView(), R.id.ques_detail_title));
			}
		});
		assertEquals("线程池怎么配", text(details.getWindow().getDecorView(), R.id.ques_detail_content));
		// Level 3 picked when posting is shown back here as its text label.
		assertEquals("专业", text(details.getWindow().getDecorView(), R.id.ques_detail_level));
		// edit and re-submit (source 1)
		QuestionDetailActivity edit = Robolectric.buildActivity(QuestionDetailActivity.class,
				new Intent().putExtra("source", 1).putExtra("question", question)).setup().get();
		Host.settle(1000);
		((EditText) edit.findViewById(R.id.ques_detail_title)).setText("Java");
		((EditText) edit.findViewById(R.id.ques_detail_content)).setText("线程池核心线程数怎么配");
		edit.findViewById(R.id.ques_detail_grab).performClick();
		Intent rewait = null;
		end = System.currentTimeMillis() + 10000;
		while (rewait == null && System.currentTimeMillis() < end) {
			Host.settle(50);
			rewait = Host.nextStarted();
		}
		// The latest toast becomes the failure message, so a rejected resubmit reports what the
		// screen showed.
		assertNotNull(ShadowToast.getTextOfLatestToast(), rewait);
		assertEquals(WaitActivity.class.getName(), rewait.getComponent().getClassName());
	}

	@Test
	public void voiceCutOffIsDownloadedWholeWhenTheQuestionOpensAgain() throws Exception {
		User user = Host.logIn("13800000105", "abc123");
		// a question with a voice note, uploaded and committed as the question screen does
		OkHttpClient client = new OkHttpClient();
		// The buffer is 10240 zero bytes, and the saved file must end up with exactly this length.
		byte[] voice = new byte[10240];
		String upload = client.newCall(new Request.Builder().url("http://api.example/fileUpload/user/v1/file/uploadFile.do")
				.post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userId", user.uid)
						.addFormDataPart("fileType", "4").addFormDataPart("module", "ques")
						.addFormDataPart("file", "note.amr", RequestBody.create(MediaType.parse("audio/amr"), voice)).build())
				.build()).execute().body().string();
		// The relative URL from the upload result is sent as the voice field of the committed
		// question, and the download is keyed by it.
		String path = new JSONObject(upload).getJSONArray("results").getJSONObject(0).getString("fRelativeUrl");
		String body = client.newCall(new Request.Builder().url("http://api.example/webapp/app/v1/ques/commitQue.do")
				.post(new FormBody.Builder().add("eUserId", user.uid).add("questionTag", "[{\"tag\":\"Java\"}]")
						.add("questionDesc", "听我说").add("yzCoin", "0").add("voice", path).build()).build()).execute().body().string();
		Intent open = new Intent().putExtra("questionCode", new JSONObject(body).getJSONObject("results").getString("questionCode"));
		// the first download breaks off halfway
		Backend.dropDownload(path);
		// Toasts are reset so that Host.toast sees only what this screen shows after its download
		// breaks off.
		ShadowToast.reset();
		Robolectric.buildActivity(QuestionDetailsActivity.class, open).setup();
		assertEquals("语音接收失败", Host.toast());
		// opened again: the whole note is downloaded, not the half left from before
		final QuestionDetailsActivity again = Robolectric.buildActivity(QuestionDetailsActivity.class, open).setup().get();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return again.findViewById(R.id.ques_detail_voice).getVisibility() == View.VISIBLE;
			}
		});
		// The note is stored in external storage under file/ plus the last segment of its path.
		// Its full length proves that the partial file from the first attempt was not kept.
		File saved = new File(Environment.getExternalStorageDirectory(), "file/" + path.substring(path.lastIndexOf('/') + 1));
		assertEquals(voice.length, saved.length());
		assertEquals("7''", text(again.getWindow().getDecorView(), R.id.ques_detail_voice_long));
	}
}
