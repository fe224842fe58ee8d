/*
 * Exercises the evaluation screens outside ReceiptTest, reusing its asker, consult, post and click
 * helpers. savedRoom() accepts a question on the Backend and writes the Question and Nuser rows
 * that CommendActivity reads by room id. From there, a star rating and a written comment go
 * through the Neng and Write screens. CommendNewActivity splits a held reward among experts, caps
 * the amount typed, and keeps recycled tag cells correct. EvaluateActivity must not open a
 * complaint before its expert is known, so some activities are stopped after create() to act
 * before data arrives.
 */
package com.obvovik.yida.receipt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.commend.CommendActivity;
import com.obvovik.yida.commend.CommendNengActivity;
import com.obvovik.yida.commend.CommendNewActivity;
import com.obvovik.yida.commend.ComplaintActivity;
import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.commend.WriteCommendActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.Nuser;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.receipt.models.Receipt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The other evaluation screens: CommendActivity with CommendNengActivity and WriteCommendActivity, and CommendNewActivity. */
@RunWith(RobolectricTestRunner.class)
public class CommendTest {

	/** The question of a chat room and its expert, kept as the app's LitePal rows. */
	static String savedRoom(String code) throws Exception {
		// Accepting the question yields the room id that ties both saved rows together.
		String roomId = Backend.acceptQuestion(code);
		Question question = new Question();
		question.setRoomId(roomId);
		question.setQuestionCode(code);
		question.setQuestionTag("Android");
		question.setQuestionDesc("列表怎么分页");
		question.save();
		Nuser nuser = new Nuser();
		nuser.setRoomId(roomId);
		// The expert id matches the one the question was sent to, and 张伟 is the name the screens
		// must show.
		nuser.setUserId("90003");
		nuser.setName("张伟");
		nuser.save();
		return roomId;
	}

	@Test
	public void commendRatesTheRoomsExpertThroughNengAndWrite() throws Exception {
		User user = ReceiptTest.asker("13900001211");
		String code = ReceiptTest.consult(user, "90003", "");
		String roomId = savedRoom(code);
		Activity commend = Robolectric.buildActivity(CommendActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CommendActivity.class).putExtra("roomId", roomId).putExtra("questionCode", code)).setup().get();
		assertEquals("Android", ((TextView) commend.findViewById(R.id.commend_title)).getText().toString());
		ListView experts = (ListView) commend.findViewById(R.id.commend_list);
		// The room has one Nuser row, so the list shows one expert.
		assertEquals(1, experts.getAdapter().getCount());
		View row = experts.getAdapter().getView(0, null, experts);
		assertEquals("张伟", ((TextView) row.findViewById(R.id.item_commend_name)).getText().toString());
		// Clears intents started while building the activity, so click() returns the one started
		// by this tap.
		ReceiptTest.drainStarted();
		Intent neng = ReceiptTest.click(row.findViewById(R.id.item_commend_go));
		assertEquals(CommendNengActivity.class.getName(), neng.getComponent().getClassName());
		assertEquals(code, neng.getStringExtra("questionCode"));

		Activity rate = Robolectric.buildActivity(CommendNengActivity.class, neng).setup().get();
		assertEquals("张伟", ((TextView) rate.findViewById(R.id.commend_neng_name)).getText().toString());
		View submit = rate.findViewById(R.id.navbar_text_right);
		((EditText) rate.findViewById(R.id.commend_neng_content)).setText("很专业");
		// Without a star rating, submitting keeps the screen open with a toast; only after 4.5
		// stars are set does it finish.
		submit.performClick();
		assertEquals("请选择评价星级", Host.toast());
		assertFalse(rate.isFinishing());
		((RatingBar) rate.findViewById(R.id.commend_neng_stars)).setRating(4.5f);
		submit.performClick();
		ReceiptTest.waitFinished(rate);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());

		Intent write = ReceiptTest.click(commend.findViewById(R.id.commend_write));
		assertEquals(WriteCommendActivity.class.getName(), write.getComponent().getClassName());
		Activity writing = Robolectric.buildActivity(WriteCommendActivity.class, write).setup().get();
		assertEquals("张伟", ((TextView) writing.findViewById(R.id.write_commend_name)).getText().toString());
		((RatingBar) writing.findViewById(R.id.write_commend_stars)).setRating(3);
		((EditText) writing.findViewById(R.id.write_commend_content)).setText("还不错");
		writing.findViewById(R.id.navbar_text_right).performClick();
		ReceiptTest.waitFinished(writing);
	}

	@Test
	public void commendNewSplitsTheRewardAndEvaluates() throws Exception {
		User user = ReceiptTest.asker("13900001212");
		// a free question whose reward of 9 is held when it is posted, taken and ended
		String code = ReceiptTest.post(ReceiptTest.API + "/webapp/app/v1/ques/commitQue.do", "eUserId", user.uid,
				"questionTag", "[{\"tag\":\"Android\"}]", "questionDesc", "列表怎么分页", "yzCoin", "9")
				.getJSONObject("results").getString("questionCode");
		// Accepting and then ending the question puts it in the state CommendNewActivity
		// evaluates.
		Backend.acceptQuestion(code);
		ReceiptTest.post("http://api.qa.example/qa-webapp/app/v1/ques/endQue.do", "questionCode", code);
		Question question = new Question();
		question.setQuestionCode(code);
		question.setQuestionTag("Android");
		// Only the code, tag and reward are set; the screen loads the experts and tags itself.
		question.setYzCoin(9);
		// Only create() runs here, so the switch can be turned on before start() begins loading
		// the experts.
		ActivityController<CommendNewActivity> controller = Robolectric.buildActivity(CommendNewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CommendNewActivity.class).putExtra("question", question)).create();
		// the even split turned on before the experts arrive waits for them
		ToggleButton split = (ToggleButton) controller.get().findViewById(R.id.commend_new_switch);
		split.setChecked(true);
		final Activity commend = controller.start().postCreate(null).resume().visible().get();
		final EditText coin = (EditText) commend.findViewById(R.id.item_commend_nusers_yzcoin_1);
		final AdapterView<?> tags = (AdapterView<?>) commend.findViewById(R.id.commend_new_tags);
		// Waits until the reward has been written into the first expert's field and all six tags
		// have loaded.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return coin.getText().length() > 0 && tags.getAdapter() != null && tags.getAdapter().getCount() == 6;
			}
		});
		// With one expert, the whole reward of 9 goes to that expert, and the field is locked
		// while the split is on.
		assertEquals("9", coin.getText().toString());
		assertFalse(coin.isEnabled());
		assertEquals(View.VISIBLE, commend.findViewById(R.id.item_commend_nusers_1).getVisibility());
		split.setChecked(false);
		assertTrue(coin.isEnabled());
		// Typing more than the reward is refused, so 12 reverts to 9.
		coin.setText("12");
		assertEquals("9", coin.getText().toString());
		// a number longer than an int is capped as well
		coin.setText("99999999999");
		// 99999999999 is larger than Integer.MAX_VALUE (2147483647) and is reset to 9 as well.
		assertEquals("9", coin.getText().toString());
		coin.setText("5");

		// A null convertView makes the adapter build a fresh cell, and clicking it selects tag 2.
		View cell = tags.getAdapter().getView(2, null, tags);
		cell.findViewById(R.id.item_commend_tags).performClick();
		// the selected cell recycled for another tag shows that tag's state
		assertFalse(tags.getAdapter().getView(3, cell, tags).findViewById(R.id.item_commend_tags).isSelected());
		((RatingBar) commend.findViewById(R.id.commend_new_stars)).setRating(5);
		((EditText) commend.findViewById(R.id.commend_new_content)).setText("谢谢");
		// The reward left the balance when the question was posted, so the balance read here must
		// be unchanged after submitting.
		long before = ReceiptTest.post(ReceiptTest.API + "/webapp/v1/yzcoin/queryYZCoin.do", "userId", user.uid)
				.getJSONObject("results").getLong("yzCoin");
		// Submitting finishes the screen with RESULT_OK and a flag of 1 in the result intent.
		commend.findViewById(R.id.commend_new_submit).performClick();
		ReceiptTest.waitFinished(commend);
		ShadowActivity shadow = Shadows.shadowOf(commend);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals(1, shadow.getResultIntent().getIntExtra("flag", 0));
		// the split hands out the held reward: nothing is charged again
		assertEquals(before, ReceiptTest.post(ReceiptTest.API + "/webapp/v1/yzcoin/queryYZCoin.do", "userId", user.uid)
				.getJSONObject("results").getLong("yzCoin"));
		// The question now heads the list fetched with state 3, the same check
		// evaluateChecksThenEvaluates makes after evaluating.
		assertEquals(code, ReceiptTest.listed(user, "3").getJSONObject(0).getString("questionCode"));
	}

	@Test
	public void evaluateComplaintWaitsForTheExpertAndRecycledTagCellsShowTheirOwnTag() throws Exception {
		User user = ReceiptTest.asker("13900001213");
		Receipt receipt = new Receipt();
		// ended() returns a question already consulted, accepted and ended with expert 90003.
		receipt.setQuestionCode(ReceiptTest.ended(user, "90003"));
		ActivityController<EvaluateActivity> controller = Robolectric.buildActivity(EvaluateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("question", receipt)).create();
		// Drained so that the null read next means this tap started nothing.
		ReceiptTest.drainStarted();
		// the complaint link tapped before the expert has arrived opens nothing
		View complaint = controller.get().findViewById(R.id.evaluate_complaint);
		assertNull(ReceiptTest.click(complaint));
		// Running the rest of the lifecycle starts loading the expert and the tags.
		final Activity evaluate = controller.start().postCreate(null).resume().visible().get();
		final TextView name = (TextView) evaluate.findViewById(R.id.evaluate_name);
		final AdapterView<?> tags = (AdapterView<?>) evaluate.findViewById(R.id.evaluate_new_tags);
		// Waits for the expert's name and the six tags; after that the complaint link has an
		// expert to name.
		Host.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return name.getText().length() > 0 && tags.getAdapter() != null && tags.getAdapter().getCount() == 6;
			}
		});
		Intent complain = ReceiptTest.click(complaint);
		assertEquals(ComplaintActivity.class.getName(), complain.getComponent().getClassName());
		assertEquals("90003", complain.getStringExtra("nUserId"));

		// tag 0 chosen, its cell recycled for tag 1: not chosen, and a tap chooses tag 1 too
		View cell = tags.getAdapter().getView(0, null, tags);
		cell.findViewById(R.id.item_commend_tags).performClick();
		View recycled = tags.getAdapter().getView(1, cell, tags).findViewById(R.id.item_commend_tags);
		assertFalse(recycled.isSelected());
		// Tapping the recycled cell selects tag 1 while tag 0 stays selected, so tags are chosen
		// independently.
		recycled.performClick();
		assertTrue(tags.getAdapter().getView(0, null, tags).findViewById(R.id.item_commend_tags).isSelected());
		assertTrue(tags.getAdapter().getView(1, null, tags).findViewById(R.id.item_commend_tags).isSelected());
	}
}
