/*
 * Robolectric tests that drive the ask and consult screens through images, voice notes, payment
 * and waiting, then check what the Backend server kept. Each test signs in through Host.logIn
 * first, which starts Backend and sets the User the later requests use. Pictures reach the app
 * through MediaProvider, registered under the MediaStore authority, or as files written where the
 * camera intent points. speak supplies the recording and tells ShadowMediaPlayer its length,
 * detail reads a question back from the server, and confirm answers the common dialog.
 */
package com.obvovik.yida.ask;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.chat.widget.SuperProgressWheel;
import com.obvovik.yida.choice.ChoiceWaitActivity;
import com.obvovik.yida.choice.ConsultActivity;
import com.obvovik.yida.choice.SelectImageActivity;
import com.obvovik.yida.choice.widget.SecurityPasswordEditText;
import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.login.ForgetActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.question.QuestionDetailActivity;
import com.obvovik.yida.question.WaitActivity;
import com.obvovik.yida.question.models.Question;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obvovik.yida.ask.AskTest.consult;
import static com.obvovik.yida.ask.AskTest.pay;
import static com.obvovik.yida.ask.AskTest.setTradePassword;
import static com.obvovik.yida.ask.AskTest.text;
import static com.obvovik.yida.ask.AskTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Images and voice notes of a question, the waiting screens' clocks, and the consult payment answers. */
@RunWith(RobolectricTestRunner.class)
public class AskMediaTest {
	/**
	 * speak passes this directory to AudioRecorder.getInstance to learn which file is being
	 * recorded.
	 */
	private static final String RECORDINGS = Environment.getExternalStorageDirectory() + "/nickming_recorder_audios";

	/** The phone's media store: the gallery's pictures; a scanned file (targetSdk 22 camera output) keeps its file Uri. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static so a test can fill it before the framework queries the provider object; it
		 * outlives one test, which is why consultWithImagesAndVoice clears it before adding
		 * pictures.
		 */
		static final ArrayList<File> gallery = new ArrayList<File>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Answers any method, whatever its name, with the argument wrapped as a file Uri under
		 * EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (File file : gallery) {
				// Each row holds five values in a fixed order: path, list index, name twice and
				// size in bytes; MatrixCursor rejects a row whose length differs from the
				// projection, so the app's query must name five columns.
				cursor.addRow(new Object[] {file.getPath(), gallery.indexOf(file), file.getName(), file.getName(), file.length()});
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A picture in the phone's storage (as the gallery or camera leaves it). */
	private static File picture(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// A real 40x30 PNG, so it decodes as an image, with 64 zero bytes written after the image
		// data.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.write(new byte[64]);
		out.close();
		return file;
	}

	/** The microphone's part: what the recorder writes into the file AudioRecorder records to. */
	private static String speak() throws Exception {
		// Pending main-thread work runs first, so the tap that started recording has been handled
		// before the current file path is read.
		Host.settle(200);
		String path = AudioRecorder.getInstance(RECORDINGS).getCurrentFilePath();
		FileOutputStream out = new FileOutputStream(path);
		out.write("#!AMR\n".getBytes());
		out.write(new byte[3000]);
		out.close();
		// Registers the file with ShadowMediaPlayer as 3000 ms long with no preparation delay, so
		// the app can play it back.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		return path;
	}

	/** The question as the stand-in keeps it. */
	private static JSONObject detail(String code) throws Exception {
		// Sends the question code with the signed-in user's id; a body that is not JSON or has no
		// results object throws JSONException.
		String body = new OkHttpClient().newCall(new Request.Builder().url("http://api.example/webapp/v1/ques/showDetail.do")
				.post(new FormBody.Builder().add("questionCode", code).add("eUserId", User.getInstance().uid).build())
				.build()).execute().body().string();
		return new JSONObject(body).getJSONObject("results");
	}

	/** Reads the latest dialog's message and clicks its positive button. */
	private static String confirm() {
		// Relies on the newest dialog using the common layout with the message and positive-button
		// ids; any other dialog fails here with NullPointerException.
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString();
		dialog.findViewById(R.id.common_positive_btn).performClick();
		return message;
	}

	private static void visible(final View view) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		});
	}

	/**
	 * Minutes is the one value that differs between the tests that use this.
	 */
	private static void fill(Activity activity, String minutes) {
		((EditText) activity.findViewById(R.id.consult_question_tag)).setText("个税申报");
		((EditText) activity.findViewById(R.id.consult_question_content)).setText("年终奖怎么算");
		((EditText) activity.findViewById(R.id.consult_question_time)).setText(minutes);
	}

	@Test
	public void consultWithImagesAndVoice() throws Exception {
		User user = Host.logIn("13800000111", "abc123");
		// Balance and trade password are set up front, so the later payment goes through on the
		// first try.
		Backend.recharge(user.uid, 100000);
		setTradePassword(user, "654321");
		ConsultActivity activity = consult(new Intent().putExtra("userid", "90001"));
		fill(activity, "2");
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// images: the add cell opens SelectImageActivity, which returns the chosen (compressed) paths
		GridView grid = (GridView) activity.findViewById(R.id.consult_question_image);
		// With no image chosen yet, adapter position 0 is the add cell, and its text view takes
		// the click.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_consult_text).performClick();
		ShadowActivity.IntentForResult select = shadow.getNextStartedActivityForResult();
		assertEquals(SelectImageActivity.class.getName(), select.intent.getComponent().getClassName());
		assertEquals(0, select.intent.getIntExtra("count", -1));
		// Robolectric records a startActivityForResult in both queues, so the plain copy is
		// dropped here and later nextStarted calls see later starts.
		Host.nextStarted(); // the same start stands in the plain list too: drop it, so the next read is the commit's
		// Registered before SelectImageActivity is built, so the pictures it lists come from
		// gallery.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		MediaProvider.gallery.clear();
		MediaProvider.gallery.add(picture(new File(activity.getCacheDir(), "a.png")));
		MediaProvider.gallery.add(picture(new File(activity.getCacheDir(), "b.png")));
		SelectImageActivity gallery = Robolectric.buildActivity(SelectImageActivity.class, select.intent).setup().get();
		GridView pictures = (GridView) gallery.findViewById(R.id.select_image);
		// a cell selected and then deselected through another cell for the same picture, reused for the next picture:
		// nothing is selected, so it shows no tick
		View cell = pictures.getAdapter().getView(1, null, pictures);
		cell.findViewById(R.id.item_select_image).performClick();
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_select_image).performClick();
		pictures.getAdapter().getView(2, cell, pictures);
		assertEquals(R.drawable.take_photo_unselect, Shadows.shadowOf(
				((ImageView) cell.findViewById(R.id.item_select_image_choice)).getDrawable()).getCreatedFromResId());
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.item_select_image).performClick();
		pictures.getAdapter().getView(2, null, pictures).findViewById(R.id.item_select_image).performClick();
		assertEquals("完成2/6", text(gallery.getWindow().getDecorView(), R.id.navbar_text_right));
		gallery.findViewById(R.id.navbar_text_right).performClick();
		assertTrue(gallery.isFinishing());
		// The gallery's result code and intent are handed to ConsultActivity by hand, as the
		// framework would after finish.
		shadow.receiveResult(select.intent, Shadows.shadowOf(gallery).getResultCode(), Shadows.shadowOf(gallery).getResultIntent());
		Host.settle(1500);
		// After 1.5 s of settling, the two pictures and one more cell make three items.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent view = Host.nextStarted();
		assertEquals(ImageDetailActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(1, view.getIntExtra("position", -1));
		// Long-pressing picture 1 asks for confirmation; confirm clicks yes, which leaves one
		// picture and the extra cell.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
		assertEquals("确定删除?", confirm());
		assertEquals(2, grid.getAdapter().getCount());
		// voice: the first tap only asks for the microphone; the next records until the dialog is cancelled, then uploads
		View record = activity.findViewById(R.id.consult_question_audio_voice);
		View voiceLayout = activity.findViewById(R.id.consult_question_voice_rl);
		View voice = activity.findViewById(R.id.consult_question_voice);
		// The first tap only asks for the microphone and marks first_voice false; the default true
		// in the read below makes a missing key fail the assert.
		record.performClick();
		Host.settle(200);
		assertFalse((Boolean) PreferenceUtils.getPreference(activity, "first_voice", true));
		record.performClick();
		speak();
		// Cancelling the recording dialog ends the recording, after which the voice bar shows.
		ShadowDialog.getLatestDialog().cancel();
		visible(voiceLayout);
		// Taps on the voice bar switch playback on and off.
		voice.performClick();
		assertTrue(AudioPlayer.isPlaying());
		voice.performClick();
		assertFalse(AudioPlayer.isPlaying());
		// A confirmed long press removes the voice and hides its bar, so a second recording is
		// needed before the commit.
		voice.performLongClick();
		assertEquals("确定删除?", confirm());
		assertEquals(View.GONE, voiceLayout.getVisibility());
		record.performClick();
		String path = speak();
		ShadowDialog.getLatestDialog().cancel();
		visible(voiceLayout);
		// the commit carries one image and the voice
		activity.findViewById(R.id.navbar_text_right).performClick();
		// pay enters the password into the box and returns the started intent, read below for its
		// questionCode extra.
		Intent wait = pay((SecurityPasswordEditText) activity.findViewById(R.id.consult_pay_password), "654321");
		JSONObject question = detail(wait.getStringExtra("questionCode"));
		// One image, since one of the two was deleted, and the voice URL ends with the second
		// recording's file name.
		assertEquals(1, question.getJSONArray("imageUrl").length());
		assertTrue(question.getString("voiceUrl").endsWith(new File(path).getName()));
	}

	@Test
	public void choiceWaitCountsFromServerTimeAndTimesOut() throws Exception {
		User user = Host.logIn("13800000112", "abc123");
		Backend.recharge(user.uid, 100000);
		setTradePassword(user, "654321");
		ConsultActivity consult = consult(new Intent().putExtra("userid", "90002"));
		fill(consult, "1");
		consult.findViewById(R.id.navbar_text_right).performClick();
		Intent paid = pay((SecurityPasswordEditText) consult.findViewById(R.id.consult_pay_password), "654321");
		// A real five-second wait, so the waiting time the screen reads back from the server is at
		// least 5 s.
		Thread.sleep(5000);
		// reopened from the receipt list (code 1): the clock resumes from getWaitTime (5 s waited)
		Receipt receipt = new Receipt();
		receipt.setQuestionCode(paid.getStringExtra("questionCode"));
		// Code 1 with a Receipt that holds only the question code opens the waiting screen for a
		// question that is already paid.
		final ChoiceWaitActivity wait = Robolectric.buildActivity(ChoiceWaitActivity.class,
				new Intent().putExtra("code", 1).putExtra("receipt", receipt)).setup().get();
		visible(wait.findViewById(R.id.choice_wait_layout_2));
		// tick is private, so it is read and later set by reflection.
		Field tick = ChoiceWaitActivity.class.getDeclaredField("tick");
		tick.setAccessible(true);
		assertTrue(tick.getInt(wait) >= 5);
		// ten minutes on (tick 598; the clock is a real Timer): the screen closes
		tick.setInt(wait, 598);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return wait.isFinishing();
			}
		});
		assertEquals("能人未接单,请稍后重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recordingCancelledBySystemEndsAsARelease() throws Exception {
		Host.logIn("13800000114", "abc123");
		QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class).setup().get();
		// The 1 s settle lets the screen's start-up requests return before the record button is
		// used.
		Host.settle(1000);
		View record = activity.findViewById(R.id.ques_detail_recordButton);
		record.performLongClick();
		speak();
		Dialog recording = ShadowDialog.getLatestDialog();
		// An ACTION_CANCEL, as the system sends when it takes the gesture away, must end the
		// recording like a release: dialog closed, voice bar shown.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertFalse(recording.isShowing());
		visible(activity.findViewById(R.id.ques_detail_voice));
		assertFalse(Backend.sentInClear("/fileUpload/user/v1/file/uploadFile.do"));
	}

	@Test
	public void postQuestionWithImagesVoiceAndTimeout() throws Exception {
		User user = Host.logIn("13800000113", "abc123");
		Backend.recharge(user.uid, 100);
		QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class).setup().get();
		Host.settle(1000);
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// gallery (request 1) and camera (request 2)
		activity.findViewById(R.id.ques_detail_photo).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		Host.nextStarted(); // the plain list holds it too: dropped, so that the later reads get the later starts
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1, pick.requestCode);
		File square = new File(activity.getCacheDir(), "g.png");
		FileOutputStream out = new FileOutputStream(square);
		// A 900x900 square, returned from the gallery pick as a file Uri in the result data.
		Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(square)));
		// Registered before the camera result arrives; its call method hands back a file Uri for a
		// scanned path.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.ques_detail_camera).performClick();
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		Host.nextStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(2, camera.requestCode);
		// Writes a picture where the capture intent's EXTRA_OUTPUT points, as a camera app would;
		// the result intent is empty, so the app has only that path to go on.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		Host.settle(1500);
		GridView grid = (GridView) activity.findViewById(R.id.ques_detail_grid);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent shown = Host.nextStarted();
		assertEquals(ImageDetailActivity.class.getName(), shown.getComponent().getClassName());
		// the square picture was scaled down to fit 400x400
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Uri.parse(shown.getStringArrayListExtra("data").get(0)).getPath(), bounds);
		// Matches ImageCompressor.compress at a 400 limit: 900/400 = 2.25 truncates to sample size
		// 2, so 900 becomes 450.
		assertEquals(450, bounds.outWidth);
		// the pictures went up over https
		final Dialog uploading = ShadowDialog.getLatestDialog();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return !uploading.isShowing();
			}
		});
		assertFalse(Backend.sentInClear("/fileUpload/user/v1/file/uploadFile.do"));
		// Here a long press removes the picture at once; no dialog is confirmed before the count
		// drops to 1.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertEquals(1, grid.getAdapter().getCount());
		// voice: hold the record button, release → upload → the voice bar, which plays
		View record = activity.findViewById(R.id.ques_detail_recordButton);
		record.performLongClick();
		String path = speak();
		// Lifting the finger ends the recording, which is uploaded before the voice bar shows.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		View voice = activity.findViewById(R.id.ques_detail_voice);
		visible(voice);
		voice.performClick();
		assertTrue(AudioPlayer.isPlaying());
		voice.performClick();
		// post
		((EditText) activity.findViewById(R.id.ques_detail_title)).setText("烤鸭做法");
		((EditText) activity.findViewById(R.id.ques_detail_content)).setText("皮怎么烤脆");
		activity.findViewById(R.id.ques_detail_10).performClick();
		activity.findViewById(R.id.ques_detail_grab).performClick();
		Intent waiting = null;
		// The wait screen starts only after the post is answered, so the started-activity queue is
		// polled for up to 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (waiting == null && System.currentTimeMillis() < end) {
			Host.settle(50);
			waiting = Host.nextStarted();
		}
		assertEquals(WaitActivity.class.getName(), waiting.getComponent().getClassName());
		String code = ((Question) waiting.getSerializableExtra("question")).getQuestionCode();
		JSONObject question = detail(code);
		assertEquals(1, question.getJSONArray("imageUrl").length());
		assertTrue(question.getString("voiceUrl").endsWith(new File(path).getName()));
		// The commit, online-user and coin requests must all have gone over https.
		assertFalse(Backend.sentInClear("/webapp/app/v1/ques/commitQue.do"));
		assertFalse(Backend.sentInClear("/webapp/app/v1/user/queryOnlines.do"));
		assertFalse(Backend.sentInClear("/webapp/app/v1/yzcoin/queryYZCoin.do"));
		// the wheel fills (+1 per 2 s; started at 99 here): timeout, and nobody's words fit the tag (type 3)
		final WaitActivity wait = Robolectric.buildActivity(WaitActivity.class, waiting).setup().get();
		((SuperProgressWheel) wait.findViewById(R.id.wait_super_progress)).setProgress(99);
		// With the wheel at 99, one more step fills it to 100 and brings up the timeout title.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return "响应超时".equals(text(wait.getWindow().getDecorView(), R.id.navbar_title));
			}
		});
		// When no expert matches, the description shows the type-3 timeout text.
		assertEquals("暂无能人响应,请修改关键词", text(wait.getWindow().getDecorView(), R.id.wait_desc));
	}

	@Test
	public void consultPaymentAnswers() throws Exception {
		User user = Host.logIn("13800000114", "abc123");
		// No recharge and no trade password yet, so the answers come in the order 1003, 1001, 1002
		// as the setup changes between attempts.
		ConsultActivity activity = consult(new Intent().putExtra("userid", "90001"));
		fill(activity, "2");
		activity.findViewById(R.id.navbar_text_right).performClick();
		final SecurityPasswordEditText box = (SecurityPasswordEditText) activity.findViewById(R.id.consult_pay_password);
		final EditText input = box.getSecurityEdit();
		// 1003 no trade password: input cleared, the dialog leads to ForgetActivity (code 1, flag 1)
		input.setText("123456");
		// Six digits start the payment with no button press; the cleared input shows that the
		// answer was handled.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return input.length() == 0;
			}
		});
		assertEquals("尚未设置支付密码,去设置", confirm());
		Intent forget = Host.nextStarted();
		assertEquals(ForgetActivity.class.getName(), forget.getComponent().getClassName());
		assertEquals(1, forget.getIntExtra("code", 0));
		assertEquals(1, forget.getIntExtra("flag", 0));
		// 1001 wrong password: the dialog, whose button clears the input
		setTradePassword(user, "654321");
		// The current dialog is kept so that the wait below ends only when a new one appears, not
		// on the one already confirmed.
		final Dialog before = ShadowDialog.getLatestDialog();
		input.setText("111111");
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != before;
			}
		});
		assertEquals("密码错误请重新输入", confirm());
		assertEquals(0, input.length());
		// 1002 balance too low: the stand-in's desc, input cleared; after a recharge the same screen pays
		ShadowToast.reset();
		// The toast record was reset just before, so Host.toast waits for this answer's toast
		// rather than returning an earlier one.
		input.setText("654321");
		assertEquals("余额不足，请先充值", Host.toast());
		assertEquals(0, input.length());
		// After the recharge the same box pays and leads to ChoiceWaitActivity, with no need to
		// reopen the screen.
		Backend.recharge(user.uid, 100000);
		Intent wait = pay(box, "654321");
		assertEquals(ChoiceWaitActivity.class.getName(), wait.getComponent().getClassName());
	}

	@Test
	public void freeQuestionWaitClosesWhenAccepted() throws Exception {
		User user = Host.logIn("13800000115", "abc123");
		// The message service has to be running to receive the accept push.
		Robolectric.buildService(ReceiveMessageService.class).create().startCommand(0, 1);
		// the expert takes it (push nt 4 → Receipt): the wait is marked answered (wait_isruning) and closes;
		// asked again until the message service's connection has signed in
		WaitActivity wait = null;
		// Each attempt posts a free question (yzCoin 0) straight to the server, opens its wait
		// screen, has Backend accept it and settles for 0.5 s; up to ten attempts cover the time
		// the service's connection needs to sign in.
		for (int attempt = 0; attempt < 10 && (wait == null || !wait.isFinishing()); attempt++) {
			String body = new OkHttpClient().newCall(new Request.Builder().url("http://api.example/webapp/app/v1/ques/commitQue.do")
					.post(new FormBody.Builder().add("eUserId", user.uid).add("questionTag", "[{\"tag\":\"Android\"}]")
							.add("questionDesc", "怎样调试").add("yzCoin", "0").build()).build()).execute().body().string();
			Question question = new Question();
			question.setQuestionCode(new JSONObject(body).getJSONObject("results").getString("questionCode"));
			wait = Robolectric.buildActivity(WaitActivity.class, new Intent().putExtra("question", question)).setup().get();
			Backend.acceptQuestion(question.getQuestionCode());
			Host.settle(500);
		}
		assertTrue(wait.isFinishing());
		// An Integer default means getInt, so the stored flag must be the int 1.
		assertEquals(1, PreferenceUtils.getPreference(RuntimeEnvironment.getApplication(), "wait_isruning", 0));
	}
}
