/*
 * Drives the chat screen end to end under Robolectric against a local backend, through the
 * screen's own buttons, touch events, activity results and server pushes. Each test logs a user
 * in, asks a question that an expert accepts to get a room, and then opens ChatActivity on that
 * room. Outcomes are checked in three places: the activity's in-memory message list, the rows
 * LitePal stored for the room, and the views the adapter builds for each position. Expert traffic
 * arrives only through ChatServer pushes, so tests that receive messages must start
 * ReceiveMessageService first. The helpers share the user, code, room and controller fields, so
 * logIn must come before room(), and room() before open().
 */
package com.obvovik.yida.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obvovik.yida.Host;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.Headers;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecorder;
import com.obvovik.yida.choice.SelectImageActivity;
import com.obvovik.yida.commend.EvaluateActivity;
import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.ReceiveMessageService;
import com.obvovik.yida.mine.NewMessageSetActivity;
import com.obvovik.yida.question.MessageDetailActivity;
import com.obvovik.yida.receipt.models.Receipt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.ChatServer;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Logged-in account. Its uid tags questions, uploads and rows saved locally, so logIn must
	 * assign it before room() or save() run.
	 */
	private User user;
	/**
	 * Question code parsed from the commit answer. It is carried into the Receipt that opens the
	 * chat and into every push as tid.
	 */
	private String code;
	/**
	 * Room id returned when the backend accepts the question. It is the key for rows() and for
	 * every push.
	 */
	private String room;
	/**
	 * Controller of the chat opened last, kept so a test can pause, stop and destroy that screen
	 * to receive pushes while it is closed.
	 */
	private ActivityController<ChatActivity> controller;

	// ---- jobs ----

	@Test
	public void sendsText() throws Exception {
		// Each test uses its own mobile number, so each gets a fresh user and room, and rows()
		// sees no messages left by other tests.
		ChatActivity chat = openChat("13810000001");
		chat.messageInput.setText("你好");
		// The send button is only checked after text is typed, which is the state in which it
		// shows.
		assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
		chat.sendButton.performClick();
		// The input is already cleared when the click returns, before the server answers.
		assertEquals("", chat.messageInput.getText().toString());
		// The mid stays null until the server accepts the message, so waiting on it means the
		// stored row has been updated too.
		Host.waitUntil(() -> chat.messages.get(0).getMid() != null);
		MessageChat saved = rows().get(0);
		assertEquals("你好", saved.getCt());
		// Send state 1 marks a delivered message. A state of 0 is what makes the resend icon show,
		// as the failed-send tests check.
		assertEquals(1, saved.getSendState());
		assertEquals(chat.messages.get(0).getMid(), saved.getMid());
		// Own messages render their text in tv_chat_text1. Messages from the expert render in
		// tv_chat_text instead.
		assertEquals("你好", text(row(chat, 0), R.id.tv_chat_text1));
		assertEquals(View.GONE, row(chat, 0).findViewById(R.id.chat_send_again).getVisibility());
	}

	@Test
	public void sendsImagesFromCameraButtonAndGallery() throws Exception {
		ChatActivity chat = openChat("13810000002");
		ShadowActivity screen = shadowOf(chat);
		chat.findViewById(R.id.chat_send_camera).performClick();
		// The camera button starts SelectImageActivity for a result with a limit of 5 images. The
		// picked paths come back in the "image" list extra.
		ShadowActivity.IntentForResult select = screen.getNextStartedActivityForResult();
		assertEquals(SelectImageActivity.class.getName(), select.intent.getComponent().getClassName());
		assertEquals(5, select.intent.getIntExtra("count", 0));
		screen.receiveResult(select.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("image", new ArrayList<String>(Arrays.asList(file("a.jpg").getPath()))));
		// The gallery button instead starts ACTION_PICK and expects a file Uri as the result data.
		chat.findViewById(R.id.chat_send_image).performClick();
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("b.jpg"))));
		// Both uploads must finish. Index 0 is the camera image and index 1 the gallery image, in
		// the order they were sent.
		Host.waitUntil(() -> chat.messages.size() == 2 && chat.messages.get(1).getMid() != null && chat.messages.get(0).getMid() != null);
		for (MessageChat message : rows()) {
			assertEquals(2, message.getMt());
			// After upload, furl holds the server's URL. The local path stays in filePath, as the
			// next check shows.
			assertTrue(message.getFurl().startsWith("http://"));
		}
		assertTrue(rows().get(1).getFilePath().endsWith("b.jpg"));
	}

	@Test
	public void recordsAndSendsVoice() throws Exception {
		ChatActivity chat = openChat("13810000003");
		// Holding the record button for 2000 ms of the advanced clock keeps the recording long
		// enough to be sent.
		chat.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Host.advance(2000);
		// the microphone's sound
		write(new File(AudioRecorder.getInstance(Environment.getExternalStorageDirectory() + "/nickming_recorder_audios").getCurrentFilePath()));
		chat.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
		Host.waitUntil(() -> chat.messages.size() == 1 && chat.messages.get(0).getMid() != null);
		// A voice message is stored with mt 4, the same type pushMedia gives to .amr URLs.
		assertEquals(4, rows().get(0).getMt());
		assertTrue(rows().get(0).getFurl().endsWith(".amr"));
	}

	@Test
	public void recordsAndSendsVideo() throws Exception {
		ChatActivity chat = openChat("13810000004");
		chat.findViewById(R.id.chat_send_video).performClick();
		ShadowActivity.IntentForResult record = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(RecordVideoActivity.class.getName(), record.intent.getComponent().getClassName());
		// The recorder hands back the video's path in the "path" extra. Mt 6 below is the type
		// pushMedia gives to other URLs such as .mp4.
		shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK, new Intent().putExtra("path", file("v.mp4").getPath()));
		Host.waitUntil(() -> chat.messages.size() == 1 && chat.messages.get(0).getMid() != null);
		assertEquals(6, rows().get(0).getMt());
		assertTrue(rows().get(0).getFurl().endsWith(".mp4"));
	}

	@Test
	public void receivesFromTheExpertAndNotifiesWhenClosed() throws Exception {
		ChatActivity chat = openChat("13810000005");
		// Pushes only reach the screen and the database once the receiving service is running.
		startService();
		String mid = ChatServer.pushAsExpert(room, "您好，请讲");
		Host.waitUntil(() -> chat.messages.size() == 1);
		assertEquals(mid, chat.messages.get(0).getMid());
		assertEquals("您好，请讲", text(row(chat, 0), R.id.tv_chat_text));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// No notification is posted for a message that arrives while its chat is open.
		assertEquals(0, shadowOf(manager).getAllNotifications().size());

		// After the chat is destroyed, the service still stores pushes, but notifies only once the
		// new-message switch is checked.
		controller.pause().stop().destroy();
		ChatServer.pushAsExpert(room, "提醒关着");
		Host.waitUntil(() -> rows().size() == 2);
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		Activity settings = Robolectric.buildActivity(NewMessageSetActivity.class).setup().get();
		((CompoundButton) settings.findViewById(R.id.message_open_bt)).setChecked(true);
		ChatServer.pushAsExpert(room, "还在吗");
		Host.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("还在吗", shadowOf(notification).getContentText().toString());
		// The notification's content intent reopens the chat. It loads all 3 stored messages and
		// the same question code.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		ChatActivity reopened = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
		assertEquals(3, reopened.messages.size());
		assertEquals("还在吗", reopened.messages.get(2).getCt());
		assertEquals(code, reopened.question.getQuestionCode());
	}

	@Test
	public void playsVoiceAndOpensImageAndVideoFromTheExpert() throws Exception {
		ChatActivity chat = openChat("13810000006");
		startService();
		// The header list holds one entry, the expert, whose user id the media pushes use as fid.
		Host.waitUntil(() -> chat.headers.size() == 1);
		String expert = chat.headers.get(0).getUserId();
		// two voice messages in one push must each get their own file
		pushMedia(expert, upload("x.amr"), upload("y.amr"), upload("p.jpg"), upload("q.mp4"));
		// Both voice files are downloaded to their own paths. The video at index 3 keeps a null
		// filePath and is opened by its furl.
		Host.waitUntil(() -> chat.messages.size() == 4 && chat.messages.get(0).getFilePath() != null
				&& chat.messages.get(1).getFilePath() != null);
		assertTrue(chat.messages.get(0).getFilePath().endsWith("x.amr"));
		assertTrue(chat.messages.get(1).getFilePath().endsWith("y.amr"));
		assertNull(chat.messages.get(3).getFilePath());
		// Registering a 3000 ms duration lets the shadow media player prepare and play this file
		// when the voice row is tapped.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat.messages.get(0).getFilePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		row(chat, 0).findViewById(R.id.chat_left_voice).performClick();
		assertTrue(AudioPlayer.isPlaying());

		row(chat, 2).findViewById(R.id.leftimage1).performClick();
		Intent image = Host.nextStarted();
		assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
		// The image viewer gets the message's furl as the first entry of its "data" list.
		assertEquals(chat.messages.get(2).getFurl(), image.getStringArrayListExtra("data").get(0));
		row(chat, 3).findViewById(R.id.chat_left_video_detail).performClick();
		Intent video = Host.nextStarted();
		assertEquals(chat.messages.get(3).getFurl(), video.getStringExtra("url"));
		// The video player gets the furl in "url". It plays from a path that ends with the
		// uploaded file's name.
		VideoDetailActivity player = Robolectric.buildActivity(VideoDetailActivity.class, video).setup().get();
		Host.waitUntil(() -> player.videoView.isPlaying());
		assertTrue(player.videoPath.endsWith("q.mp4"));
	}

	@Test
	public void longPressMenuCopiesRevokesAndDeletes() throws Exception {
		ChatActivity chat = openChat("13810000007");
		// Each send here waits on position 0, so every message is sent into an empty list.
		send(chat, "复制我");
		menu(chat, 0, R.id.common_dialog_item_1);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("复制我", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("文字已经复制到剪切板上面", ShadowToast.getTextOfLatestToast());
		// Item 3 revokes the message. Its removal from the list waits on the server, while item 2
		// below deletes it at once, both on screen and in storage.
		menu(chat, 0, R.id.common_dialog_item_3);
		Host.waitUntil(() -> chat.messages.isEmpty());
		assertTrue(rows().isEmpty());
		send(chat, "删掉我");
		menu(chat, 0, R.id.common_dialog_item_2);
		assertTrue(chat.messages.isEmpty());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void resendsFailedTextAndReuploadsFailedImage() throws Exception {
		// Rows are saved before the chat opens: one sent text, one failed text, and one failed
		// image that has a local file but no furl.
		user = Host.logIn("13810000008", "abc123");
		room();
		save(0, "第一条", 1, null);
		save(0, "第二条", 0, null);
		save(2, "", 0, file("c.jpg").getPath());
		ChatActivity chat = open();
		// Only the row saved with send state 0 shows the resend icon.
		assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.chat_send_again).getVisibility());
		row(chat, 1).findViewById(R.id.chat_send_again).performClick();
		Host.waitUntil(() -> chat.messages.get(1).getMid() != null);
		// Resending keeps the messages in their original order.
		assertEquals("第一条", chat.messages.get(0).getCt());
		assertEquals("第二条", chat.messages.get(1).getCt());
		row(chat, 2).findViewById(R.id.chat_send_again).performClick();
		Host.waitUntil(() -> chat.messages.get(2).getMid() != null);
		// Resending the image uploads the local file first. The row then gets a furl and send
		// state 1, and the resend icon hides.
		assertEquals(1, rows().get(2).getSendState());
		assertTrue(rows().get(2).getFurl().endsWith("c.jpg"));
		assertEquals(View.GONE, row(chat, 2).findViewById(R.id.chat_send_again).getVisibility());
	}

	@Test
	public void timerWarnsThenEndsToEvaluationAndEndedRoomCloses() throws Exception {
		ChatActivity chat = openChat("13810000009");
		// totalSeconds stays null until the chat has loaded it. For this room it comes back as
		// 600.
		Host.waitUntil(() -> chat.totalSeconds != null);
		assertEquals(600L, (long) chat.totalSeconds);
		// The counter is set 61 seconds short of the total, 539 of 600, which is the point at
		// which the under-one-minute warning is expected.
		chat.remainingSeconds = chat.totalSeconds - 61;
		Host.waitUntil(() -> "距离本次咨询时间结束不足1分钟噢".equals(dialogMessage()));
		// Bringing the counter up to the total ends the chat. It starts EvaluateActivity with the
		// question passed as a Receipt.
		chat.remainingSeconds = chat.totalSeconds;
		Host.waitUntil(chat::isFinishing);
		Intent evaluate = Host.nextStarted();
		assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals(code, ((Receipt) evaluate.getSerializableExtra("question")).getQuestionCode());

		// Ending the question on the server makes the next opening of this room show the ended
		// dialog, whose positive button finishes the screen.
		post("http://api.qaservice.example/qa-webapp/app/v1/ques/endQue.do", new FormBody.Builder().add("questionCode", code).build());
		ChatActivity ended = open();
		Host.waitUntil(() -> "本次咨询已经结束".equals(dialogMessage()));
		ShadowDialog.getLatestDialog().findViewById(R.id.common_positive_btn).performClick();
		assertTrue(ended.isFinishing());
	}

	@Test
	public void timeOverPushOpensChatException() throws Exception {
		ChatActivity chat = openChat("13810000010");
		startService();
		// A room push with nt 3 finishes the open chat and starts ChatExceptionActivity, whose OK
		// button closes it.
		ChatServer.pushToRoom(room, "{\"nt\":3,\"rid\":\"" + room + "\",\"ismore\":0}");
		Host.waitUntil(chat::isFinishing);
		Intent next = Host.nextStarted();
		assertEquals(ChatExceptionActivity.class.getName(), next.getComponent().getClassName());
		Activity exception = Robolectric.buildActivity(ChatExceptionActivity.class, next).setup().get();
		exception.findViewById(R.id.chat_exception_ok).performClick();
		assertTrue(exception.isFinishing());
	}

	@Test
	public void historyShowsPlaysOpensAndDeletes() throws Exception {
		user = Host.logIn("13810000011", "abc123");
		room();
		startService();
		ChatServer.pushAsExpert(room, "历史消息");
		Host.waitUntil(() -> rows().size() == 1);
		// The expert's id is taken from the fid of the first stored row, so the media pushes come
		// from the same sender.
		String expert = rows().get(0).getFid();
		pushMedia(expert, upload("h.amr"), upload("h.jpg"));
		Host.waitUntil(() -> rows().size() == 3);
		Intent intent = new Intent().putExtra("rid", room).putExtra("quesCode", code);
		MessageDetailActivity history = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
		ListView list = (ListView) history.findViewById(R.id.message_detail_list);
		// The history list fills asynchronously, and the voice at position 1 must be downloaded
		// before it can play.
		Host.waitUntil(() -> list.getAdapter() != null && rows().get(1).getFilePath() != null);
		assertEquals(3, list.getAdapter().getCount());
		View text = list.getAdapter().getView(0, null, list);
		assertEquals("历史消息", text(text, R.id.tv_chat_text));
		// The headers list is private, so it is read by reflection to check that the expert's
		// avatar URL was loaded.
		java.lang.reflect.Field field = MessageDetailActivity.class.getDeclaredField("headers");
		field.setAccessible(true);
		Headers avatar = ((List<Headers>) field.get(history)).get(0);
		assertEquals(expert, avatar.getUserId());
		assertTrue(avatar.getUserHead().startsWith("http://"));
		String voice = rows().get(1).getFilePath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The tap on the voice row is repeated inside the wait until playback starts, since the
		// file may not yet be ready on the first try.
		Host.waitUntil(() -> {
			View row = list.getAdapter().getView(1, null, list);
			row.findViewById(R.id.chat_left_voice).performClick();
			return AudioPlayer.isPlaying();
		});
		list.getAdapter().getView(2, null, list).findViewById(R.id.leftimage1).performClick();
		assertEquals(ImageDetailActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// The right navbar button asks for confirmation. Confirming empties the stored rows and
		// the adapter, and shows the empty label.
		history.findViewById(R.id.navbar_image_right).performClick();
		assertEquals("确定删除聊天记录?", dialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.common_positive_btn).performClick();
		Host.settle(100);
		assertTrue(rows().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, history.findViewById(R.id.empty_tv).getVisibility());
	}

	@Test
	public void brokenVoiceDownloadIsFetchedWholeAgain() throws Exception {
		ChatActivity chat = openChat("13810000014");
		startService();
		Host.waitUntil(() -> chat.headers.size() == 1);
		String voice = upload("d.amr");
		// the first download of the expert's voice breaks off halfway; the row shown fetches it again
		Backend.dropDownload(new URL(voice).getPath());
		pushMedia(chat.headers.get(0).getUserId(), voice);
		Host.waitUntil(() -> chat.messages.size() == 1 && rows().get(0).getFilePath() != null);
		File saved = new File(rows().get(0).getFilePath());
		// Voice files are saved under the external storage "file" folder, named by the last URL
		// segment, as in d.amr.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "file/" + voice.substring(voice.lastIndexOf('/') + 1)), saved);
		// 2048 bytes is the full size upload() sent, so a partial file from the broken download
		// was not kept.
		assertEquals(2048, saved.length());
	}

	@Test
	public void messageLackingAFieldShowsWithTheRestOfItsPush() throws Exception {
		ChatActivity chat = openChat("13810000015");
		startService();
		Host.waitUntil(() -> chat.headers.size() == 1);
		// The shared JSON tail closes each mid string. The mid "1" followed by this tail gives
		// "mid":"1","mv":"1",… for the first message.
		String from = "\",\"mv\":\"1\",\"rid\":\"" + room + "\",\"fid\":\"" + chat.headers.get(0).getUserId() + "\",\"ti\":1,\"mt\":0";
		// the first text comes without iurl
		ChatServer.pushToRoom(room, "{\"ver\":\"1\",\"tid\":\"" + code + "\",\"nt\":0,\"msgs\":[{\"ct\":\"没有图片地址\",\"mid\":\"1" + from
				+ ",\"furl\":\"\"},{\"ct\":\"同批的下一条\",\"mid\":\"2" + from + ",\"iurl\":\"\",\"furl\":\"\"}]}");
		ChatServer.pushAsExpert(room, "后来的一条");
		// Waiting for the later push to reach the end of the list shows that the message without
		// iurl did not stop the batch.
		Host.waitUntil(() -> !chat.messages.isEmpty() && "后来的一条".equals(chat.messages.get(chat.messages.size() - 1).getCt()));
		assertEquals(3, chat.messages.size());
		assertEquals("没有图片地址", text(row(chat, 0), R.id.tv_chat_text));
		assertEquals("同批的下一条", text(row(chat, 1), R.id.tv_chat_text));
		assertEquals(3, rows().size());
	}

	@Test
	public void ownVideoWhoseFileIsGoneShowsWithoutAFrame() throws Exception {
		ChatActivity chat = openChat("13810000016");
		File video = file("w.mp4");
		chat.findViewById(R.id.chat_send_video).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("path", video.getPath()));
		Host.waitUntil(() -> chat.messages.get(0).getMid() != null);
		// The first screen is destroyed before the file goes, so only the reopened chat has to
		// build the row without the video.
		controller.pause().stop().destroy();
		// the recording is removed from the phone: the device reads no frame from its path
		video.delete();
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getPath()), new IllegalArgumentException("setDataSource failed"));
		ChatActivity again = open();
		Host.waitUntil(() -> again.chatAdapter != null);
		ImageView frame = (ImageView) row(again, 0).findViewById(R.id.chat_right_video_detail);
		// With the metadata retriever failing, the row's thumbnail drawable holds no bitmap.
		assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
	}

	@Test
	public void videoRecordingWithNoFileToRecordIntoDoesNotStart() throws Exception {
		// a plain file stands where the recordings' folder belongs
		write(new File(Environment.getExternalStorageDirectory(), "Yuzhi/video"));
		RecordVideoActivity record = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
		View shoot = record.findViewById(R.id.shoot_button);
		shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A 500 ms press is treated as too short: no record file is set, a toast is shown, and the
		// screen stays open.
		shoot.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 1, 1, 0));
		assertNull(record.recordVideo.getRecordFile());
		assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());
		assertFalse(record.isFinishing());
	}

	// ---- rules and error paths ----

	@Test
	public void expertMessageMenuAndRevokeByExpert() throws Exception {
		ChatActivity chat = openChat("13810000012");
		startService();
		String mid = ChatServer.pushAsExpert(room, "对方的话");
		Host.waitUntil(() -> chat.messages.size() == 1);
		// On an expert's message the menu offers copy and delete, but the revoke item's layout is
		// hidden.
		row(chat, 0).findViewById(R.id.tv_chat_text).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("复制", text(menu.findViewById(android.R.id.content), R.id.common_dialog_item_1));
		assertEquals("删除", text(menu.findViewById(android.R.id.content), R.id.common_dialog_item_3));
		assertEquals(View.GONE, menu.findViewById(R.id.common_dialog_layout_2).getVisibility());
		menu.dismiss();
		String expert = chat.messages.get(0).getFid();
		// A revoke posted to the push server for the expert's mid removes the message from the
		// screen and from storage.
		post("http://im.qaservice.example:7172/1/push/revokeMsg", RequestBody.create(MediaType.parse("application/json"),
				"{\"rid\":\"" + room + "\",\"fid\":\"" + expert + "\",\"mid\":\"" + mid + "\"}"));
		Host.waitUntil(() -> chat.messages.isEmpty());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void refusedSendsAreMarkedFailed() throws Exception {
		ChatActivity chat = openChat("13810000013");
		// A zero-byte file is refused on upload. The message stays with send state 0, a null mid
		// and a visible resend icon.
		File empty = new File(Environment.getExternalStorageDirectory(), "empty.mp4");
		empty.createNewFile();
		chat.findViewById(R.id.chat_send_video).performClick();
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("path", empty.getPath()));
		Host.waitUntil(() -> chat.messages.get(0).getSendState() == 0);
		assertNull(chat.messages.get(0).getMid());
		assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.chat_send_again).getVisibility());

		// Once the question is ended on the server, a new text send is also marked failed.
		post("http://api.qaservice.example/qa-webapp/app/v1/ques/endQue.do", new FormBody.Builder().add("questionCode", code).build());
		chat.messageInput.setText("结束后发送");
		chat.sendButton.performClick();
		Host.waitUntil(() -> chat.messages.size() == 2 && chat.messages.get(1).getSendState() == 0);
		assertNull(chat.messages.get(1).getMid());
		assertEquals(View.VISIBLE, row(chat, 1).findViewById(R.id.chat_send_again).getVisibility());
	}

	// ---- helpers ----

	private ChatActivity openChat(String mobile) throws Exception {
		// Order matters: the user must exist before room() posts the question under its uid.
		user = Host.logIn(mobile, "abc123");
		room();
		return open();
	}

	/** Asks a question at the stand-in as the app does and lets an expert take it: the room. */
	private void room() throws Exception {
		String answer = post("http://api.example/webapp/app/v1/ques/commitQue.do", new FormBody.Builder()
				.add("eUserId", user.uid).add("questionTag", "[{\"tag\":\"Java\"}]").add("questionDesc", "Android开发的问题")
				.add("yzCoin", "0").build());
		// The question code is read from results.questionCode of the commit answer.
		code = new JSONObject(answer).getJSONObject("results").getString("questionCode");
		// Having the backend accept the code yields the room id that all later steps use.
		room = Backend.acceptQuestion(code);
	}

	private ChatActivity open() {
		Receipt question = new Receipt();
		question.setQuestionCode(code);
		question.setRoomId(room);
		// The Receipt travels in the "question" extra. setup() runs the activity through create,
		// start and resume before it is returned.
		controller = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("question", question)).setup();
		return controller.get();
	}

	private void startService() throws Exception {
		Robolectric.buildService(ReceiveMessageService.class).create().startCommand(0, 1);
		// Settling 1500 ms gives the service time to connect before the test pushes.
		Host.settle(1500);
	}

	private static String post(String url, RequestBody body) throws Exception {
		// A blocking call that returns the whole response body as a string.
		return new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
	}

	/** Uploads a file as the expert's app does; its URL. */
	private String upload(String name) throws Exception {
		String answer = post("http://upload.example/fileUpload/user/v1/file/uploadFile.do", new MultipartBody.Builder()
				.setType(MultipartBody.FORM).addFormDataPart("userId", user.uid).addFormDataPart("fileType", name.endsWith(".jpg") ? "2" : name.endsWith(".amr") ? "4" : "6")
				.addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[2048])).build());
		// The URL is read as results[0].fUrl of the answer.
		return new JSONObject(answer).getJSONArray("results").getJSONObject(0).getString("fUrl");
	}

	/** The expert's media messages, pushed to the room as the chat server does. */
	private void pushMedia(String expert, String... urls) throws Exception {
		StringBuilder msgs = new StringBuilder();
		for (String url : urls) {
			// The type mt follows the same extension rule as upload().
			int mt = url.endsWith(".jpg") ? 2 : url.endsWith(".amr") ? 4 : 6;
			// A comma goes before every entry except the first. The mid is the URL's hashCode, so
			// pushing the same URL twice repeats the mid. Both iurl and furl carry the URL, and ct
			// is empty.
			msgs.append(msgs.length() == 0 ? "" : ",").append("{\"ct\":\"\",\"mv\":\"1\",\"mid\":\"").append(url.hashCode())
					.append("\",\"rid\":\"").append(room).append("\",\"fid\":\"").append(expert).append("\",\"iurl\":\"").append(url)
					.append("\",\"furl\":\"").append(url).append("\",\"ti\":1,\"mt\":").append(mt).append("}");
		}
		ChatServer.pushToRoom(room, "{\"ver\":\"1\",\"tid\":\"" + code + "\",\"nt\":0,\"msgs\":[" + msgs + "]}");
	}

	private void send(ChatActivity chat, String text) throws Exception {
		// This waits on position 0, so it only fits a list that holds no other message.
		chat.messageInput.setText(text);
		chat.sendButton.performClick();
		Host.waitUntil(() -> chat.messages.get(0).getMid() != null);
	}

	private static void menu(ChatActivity chat, int position, int item) throws Exception {
		// The long press targets tv_chat_text1, which exists only on the user's own text rows.
		row(chat, position).findViewById(R.id.tv_chat_text1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		Host.settle(100);
	}

	private void save(int mt, String ct, int state, String path) {
		MessageChat message = new MessageChat();
		// Rows saved here have the user as sender and no mid, like messages that were never
		// acknowledged.
		message.setFid(user.uid);
		message.setRid(room);
		message.setMt(mt);
		message.setCt(ct);
		message.setSendState(state);
		message.setFilePath(path);
		message.save();
	}

	private List<MessageChat> rows() {
		// Returns every stored message of this room, whatever its sender.
		return DataSupport.where("rid = ?", room).find(MessageChat.class);
	}

	private static View row(ChatActivity chat, int position) {
		// A null convertView makes the adapter inflate a fresh view that reflects the current
		// data.
		return chat.chatAdapter.getView(position, null, chat.chatListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when no dialog has been shown or when the dialog has no message view.
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.common_dialog_message);
		return message == null ? null : message.getText().toString();
	}

	private static File file(String name) throws Exception {
		// Writes 4096 zero bytes to the named file under external storage and returns it.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		write(file);
		return file;
	}

	private static void write(File file) throws Exception {
		// Parent folders are created first, so nested names such as "Yuzhi/video" can be written.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[4096]);
		out.close();
	}
}
