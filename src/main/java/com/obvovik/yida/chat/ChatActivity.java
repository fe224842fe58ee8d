/*
 * Runs the chat screen for one question room. On create it resolves the room from the launching
 * intent, loads that room's stored messages from the local database, starts the remaining-time
 * fetch and the participant query, and attaches the input listeners. Outgoing media follow one
 * path: a local MessageChat is saved and shown, the file goes to the upload service through
 * MultipartUploadTask, the returned URLs are written into the message, and the message is pushed
 * as JSON to the room endpoint; handleSendResponse or markSendFailed then updates the stored row
 * and the in-memory list. The messages list is the state shared by the adapter, the network
 * methods and the EventBus handlers, and background results reach the handler as numbered message
 * codes.
 */
package com.obvovik.yida.chat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.Headers;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.models.Permission;
import com.obvovik.yida.chat.widget.AudioPlayer;
import com.obvovik.yida.chat.widget.AudioRecordButton;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.common.widget.CommonDialogBuilder;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.message.MessageNotification;
import com.obvovik.yida.question.models.MoreTime;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.AppUtils;
import com.obvovik.yida.util.ImageCompressor;
import com.obvovik.yida.util.MultipartUploadTask;
import com.obvovik.yida.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ChatActivity extends BaseActivity {
	/**
	 * Content type for every push, revoke and duration request; each body is the Gson
	 * serialisation of a MessageChat.
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
	// 消息状态（发送中，已发送 ，发送失败）
	private final int STATE_SENDING = 0;
	/**
	 * STATE_SENT is written both when a local media message is first created and after a
	 * successful push, while the failure paths store MessageChat.MESSAGE_SEND_FAILED rather than
	 * STATE_FAILED.
	 */
	private final int STATE_SENT = 1;
	private final int STATE_FAILED = 2;
	TextView titleTextView;
	// 媒体类型（文本、声音、图片、文件、表情、视频）
	private final int MEDIA_TEXT = 0;
	private final int MEDIA_IMAGE = 1;
	private final int MEDIA_VOICE = 1;
	private final int MEDIA_FILE = 3;
	private final int MEDIA_VIDEO = 5;
	ProgressDialog uploadProgressDialog;
	ImageView changeTypeButton;
	ImageView leftNavImage;
	TextView rightNavText;
	EditText messageInput;
	// 默认显示输入框，默认切换显示可以录音
	ImageView voiceButton;
	// 切换显示录像、相册、照相
	private RadioButton sendVideoButton;
	RadioButton sendImageButton;
	private RadioButton sendCameraButton;
	// 切换显示键盘
	ImageView keyboardButton;
	// 发送按钮
	Button sendButton;
	// 输入区域布局
	LinearLayout inputContainer;
	// 录音按钮
	AudioRecordButton recordButton;
	// 发送照相、相册、录像布局
	RelativeLayout textSendLayout;
	// 图片加载器
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	// 图片加载参数
	DisplayImageOptions imageOptions;
	DisplayImageOptions headerImageOptions;
	InputMethodManager inputMethodManager;
	ListView chatListView;
	private final int MAX_HISTORY_SIZE = 20;
	// 消息列表
	ArrayList<MessageChat> messages = new ArrayList<MessageChat>();
	ArrayList<Headers> headers = new ArrayList<Headers>();;
	/**
	 * Carries the question code and room id; onCreate fills it either from the serialized intent
	 * extra or from notification extras, and endQuestion, loadParticipants and the room checks in
	 * the event handlers read it.
	 */
	Receipt question;
	// 房间ID
	String roomId;
	// 临时文件
	File tempFile;
	private String imagePath;
	ChatAdapter chatAdapter;
	/**
	 * Both hold seconds, not milliseconds, once fetchCountdown has divided the server values by
	 * 1000; they stay null until that fetch succeeds.
	 */
	Long remainingSeconds;
	Long totalSeconds;
	/**
	 * Created by fetchCountdown on success and cancelled in onDestroy, so the periodic task does
	 * not outlive the screen.
	 */
	Timer countdownTimer;
	
	/**
	 * Bound to this activity; background methods post numbered codes (1, 3, 11, 19) here instead
	 * of touching views directly.
	 */
	public Handler handler = new ChatHandler(this);

	boolean inputContainerShown;
	String sendingText;
	String photoName;

	// 查找视图
	private void findViews() {
		// Must run after setContentView, because every lookup depends on the activity_chat layout
		// being inflated.
		sendImageButton = (RadioButton) findViewById(R.id.chat_send_image);
		sendCameraButton = (RadioButton) findViewById(R.id.chat_send_camera);
		sendVideoButton = (RadioButton) findViewById(R.id.chat_send_video);
		recordButton = (AudioRecordButton) findViewById(R.id.recordButton);
		textSendLayout = (RelativeLayout) findViewById(R.id.chat_send_text);

		inputContainer = (LinearLayout) findViewById(R.id.relative);
		changeTypeButton = (ImageView) findViewById(R.id.chat_change_type);
		leftNavImage = (ImageView) findViewById(R.id.navbar_image_left);
		rightNavText = (TextView) findViewById(R.id.navbar_text_right);
		rightNavText.setVisibility(View.VISIBLE);
		messageInput = (EditText) findViewById(R.id.chat_body);
		messageInput.setSelected(true);

		PullToRefreshListView refreshListView = (PullToRefreshListView) findViewById(R.id.chat_list);
		// The messages are shown in the inner ListView of the pull-to-refresh wrapper;
		// refreshMessages sets its adapter and selection.
		chatListView = refreshListView.getRefreshableView();
		voiceButton = (ImageView) findViewById(R.id.chat_send_voice);
		sendButton = (Button) findViewById(R.id.chat_send_button);
		keyboardButton = (ImageView) findViewById(R.id.chat_send_keyboard);
		titleTextView = (TextView) findViewById(R.id.navbar_title);

	}

	// 撤回已发送信息
	final void revokeMessage(MessageChat mc) {
		// Sends the whole message as JSON to the revoke endpoint and blocks on the call, so it
		// must be run on a worker thread.
		Gson gs = new Gson();
		String tempMessage = gs.toJson(mc);
		OkHttpClient okHttpClient = new OkHttpClient();
		RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
		String url = "http://im.qaservice.example:7172/1/push/revokeMsg";
		Request request = new Request.Builder().url(url).post(body).build();
		Response response = null;
		try {
			response = okHttpClient.newCall(request).execute();
		} catch (IOException e) {
			// A network failure returns quietly, leaving the message stored and in the list.
			return;
		}
		// Only a successful HTTP status deletes the local row and removes the message from the
		// list; any other status changes nothing, and code 3 is posted only in this case.
		if (response.isSuccessful()) {
			mc.delete();
			messages.remove(mc);
			Message sMessage = new Message();
			sMessage.what = 3;
			handler.sendMessage(sMessage);
		}
	}

	// 重新发送
	final void resendMessage(MessageChat mc, int position) throws IOException {
		// Re-posts an already built message to the room push endpoint, addressed by its rid; an
		// IOException from execute propagates to the caller instead of being turned into a failed
		// state.
		OkHttpClient okHttpClient = new OkHttpClient();
		Gson gs = new Gson();
		String tempMessage = gs.toJson(mc);
		RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
		String url = "http://im.qaservice.example:7172/1/pushRoom?rid=" + mc.getRid();
		Request request = new Request.Builder().url(url).post(body).build();

		// Checked before the call: with no network the message is marked failed and no request is
		// made.
		if (!AppUtils.isNetworkAvailable(this)) {
			markSendFailed(mc);
			return;
		}

		Response response = okHttpClient.newCall(request).execute();

		if (!response.isSuccessful()) {
			markSendFailed(mc);
		} else {
			handleSendResponse(mc, response, position);
		}
	}

	// 处理发送消息后的返回
	private void handleSendResponse(MessageChat mc, Response response, int position) {
		// Parses the push reply and records the result both in the database row and at index
		// position - 1 of the messages list.
		try {
			JSONObject resultJson;
			String result;
			// The row is saved as sent before the body is read, so if reading or parsing throws,
			// the catch block overwrites it with the failed state.
			mc.setSendState(STATE_SENT);
			mc.update(mc.getId());

			result = new String(response.body().bytes());

			resultJson = new JSONObject(result);
			// A ret of 2 is treated as a rejection; a missing or null ret counts as accepted.
			if (resultJson.isNull("ret") || resultJson.getInt("ret") != 2) {
				if (resultJson.isNull("mv")) {
					// Missing mv and mid are stored as "0", so later code comparing mids never
					// meets a null here.
					mc.setMv("0");
				} else {
					mc.setMv(resultJson.getString("mv"));
				}

				if (resultJson.isNull("mid")) {
					mc.setMid("0");
				} else {
					mc.setMid(resultJson.getString("mid"));
				}
				mc.update(mc.getId());

				// Callers pass the list size taken right after the message was appended, so
				// position - 1 is its index: with 5 messages before the send, the new one is at 5
				// and position is 6.
				messages.set(position - 1, mc);
			} else {
				Message sMessage = new Message();
				sMessage.what = 1;
				mc.setSendState(MessageChat.MESSAGE_SEND_FAILED);
				mc.update(mc.getId());
				messages.set(position - 1, mc);
				handler.sendMessage(sMessage);
			}
		} catch (Exception e) {
			// Any parse or body-read failure posts code 11 in addition to the code 1 that
			// markSendFailed posts.
			Message sMessage = new Message();
			sMessage.what = 11;
			markSendFailed(mc);
			handler.sendMessage(sMessage);
		}
	}
	
	// 处理图片上传得到的结果
	private void handleImageResult(String result, MessageChat mc, int position) {
		// Turns an image upload reply into a push: it reads iUrl and fUrl from the first entry of
		// "results", stores them on the message, then posts the message to the room.
		OkHttpClient okHttpClient;
		// An empty result string is the failed-upload case and marks the message failed without
		// parsing.
		if (!result.equals("")) {
			JSONArray resultJson;
			JSONObject arrayObject;

			String iUrl;
			String fUrl;
			try {
				JSONObject rObject = new JSONObject(result);
				resultJson = rObject.getJSONArray("results");

				// Only the first element of "results" is read; a missing key, empty array or
				// missing field all land in the JSONException branch.
				arrayObject = resultJson.getJSONObject(0);
				iUrl = arrayObject.getString("iUrl");
				fUrl = arrayObject.getString("fUrl");
			} catch (JSONException e) {
				markSendFailed(mc);
				return;
			}
			mc.setFurl(fUrl);
			mc.setIurl(iUrl);

			// Saved before pushing, so the uploaded URLs are kept in the database even if the push
			// then fails.
			mc.update(mc.getId());

			Gson gs = new Gson();
			String tempMessage = gs.toJson(mc);
			okHttpClient = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
			Request request;
			String url = "http://im.qaservice.example:7172/1/pushRoom?rid=" + mc.getRid();
			request = new Request.Builder().url(url).post(body).build();

			if (!AppUtils.isNetworkAvailable(this)) {
				markSendFailed(mc);
			}

			Response response = null;
			try {
				response = okHttpClient.newCall(request).execute();
			} catch (IOException e) {
				markSendFailed(mc);
				return;
			}

			if (!response.isSuccessful()) {
				markSendFailed(mc);
			} else {
				handleSendResponse(mc, response, position);
			}
		} else {
			markSendFailed(mc);
		}
	}

	/**
	 * Asks the server to end the current question, identified by its code; the reply is handled by
	 * EvaluateCallback.
	 */
	final void endQuestion() {
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("questionCode", question.getQuestionCode());
		// The signature is built from the map as filled at that moment, so it is added after every
		// other parameter.
		params.put("sign", AppUtils.buildSignature(params));
		OkHttpUtils.post().url("http://api.qaservice.example/qa-webapp/app/v1/ques/endQue.do").params(params).build().execute(new EvaluateCallback(this));
	}

	// 发送失败
	private void markSendFailed(MessageChat mc) {
		// Stores the failed state, then replaces every list entry with the same id by this object,
		// so it works without knowing the message's position.
		Message sMessage = new Message();
		sMessage.what = 1;
		mc.setSendState(MessageChat.MESSAGE_SEND_FAILED);
		mc.update(mc.getId());
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getId() == mc.getId()) {
				messages.set(i, mc);
			}
		}
		handler.sendMessage(sMessage);
	}

	// 获取远程文件并保存
	final void downloadFile(MessageChat mc, int position) {
		// Downloads the file at the message's fUrl into a "file" folder on external storage and
		// stores the local path on the message.
		URL url;
		InputStream inStream = null;
		OutputStream outputStream = null;
		String uUrl = mc.getFurl();

		// The local file name is the last path segment of the URL, e.g. ".../chat/a1.doc" becomes
		// "a1.doc"; two URLs ending in the same name map to one file.
		String[] parts = mc.getFurl().split("/");
		File writeFile = null;
		try {
			url = new URL(uUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();

			String pathRoot = Environment.getExternalStorageDirectory() + "";

			String strAddPath;
			strAddPath = pathRoot + "/file/" + parts[parts.length - 1];
			writeFile = new File(strAddPath);
			inStream = connection.getInputStream();
			// An existing file of that name is reused without downloading, and its path is still
			// recorded below.
			if (!writeFile.exists()) {
				String path = pathRoot + "/file";
				File dir = new File(path);
				dir.mkdirs();
				writeFile.createNewFile();

				outputStream = new FileOutputStream(writeFile);

				byte[] buffer = new byte[1024];

				int i = 0;
				while ((i = inStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, i);
				}

				outputStream.flush();
			} else {
				outputStream = null;
				System.out.println("exits");
			}

			mc.setFilePath(strAddPath);
			mc.update(mc.getId());
			// Unlike the send handlers, this indexes the list with position as given, without
			// subtracting 1.
			messages.set(position, mc);
		} catch (IOException e) {
			// 下载失败时仍然刷新列表
			if (outputStream != null) {
				// outputStream is non-null only once writing has started, so only a partly written
				// file is deleted and the next attempt downloads it again.
				writeFile.delete();// 下载中断，删除不完整的文件，下次重新下载
			}
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
				// Code 3 is posted in the finally block, so the handler receives it after both a
				// successful and a failed download.
				handler.sendEmptyMessage(3);
				System.out.println("success");
			} catch (IOException e) {
				System.out.println("fail");
				e.printStackTrace();
			}
		}
	}

	// 处理文件上传结果
	final void handleFileResult(String result, MessageChat mc, int position) {
		// Same upload-then-push flow as handleImageResult, but only fUrl is read from the reply,
		// so no thumbnail URL is stored.
		OkHttpClient okHttpClient;
		if (!result.equals("")) {
			JSONArray resultJson;
			JSONObject arrayObject;

			String fUrl;
			try {
				JSONObject rObject = new JSONObject(result);
				resultJson = rObject.getJSONArray("results");

				arrayObject = resultJson.getJSONObject(0);
				fUrl = arrayObject.getString("fUrl");
			} catch (JSONException e) {
				markSendFailed(mc);
				return;
			}
			mc.setFurl(fUrl);

			mc.update(mc.getId());

			Gson gs = new Gson();
			String tempMessage = gs.toJson(mc);
			okHttpClient = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
			Request request;
			String url = "http://im.qaservice.example:7172/1/pushRoom?rid=" + mc.getRid();
			request = new Request.Builder().url(url).post(body).build();

			if (!AppUtils.isNetworkAvailable(this)) {
				markSendFailed(mc);
			}

			Response response = null;
			try {
				response = okHttpClient.newCall(request).execute();
			} catch (IOException e) {
				markSendFailed(mc);
				return;
			}

			if (!response.isSuccessful()) {
				markSendFailed(mc);
			} else {
				handleSendResponse(mc, response, position);
			}
		} else {
			markSendFailed(mc);
		}
	}

	// 重新上传发送失败的文件（图片2、语音4、视频6）
	final void uploadFile(MessageChat mc, int fileType, int position) {
		// Uploads the file at the message's stored path again, with fileType telling the server
		// its kind (2 for images and 6 for videos in onActivityResult); the result goes to
		// ChatUploadCallback with the same message and position.
		HashMap<String, String> params = AppUtils.buildCommonParams();
		params.put("userId", User.getInstance().uid);
		params.put("fileType", String.valueOf(fileType));
		params.put("module", "chat");
		params.put("sign", AppUtils.buildSignature(params));
		HashMap<String, File> files = new HashMap<String, File>();
		files.put("file", new File(mc.getFilePath()));
		new MultipartUploadTask("http://api.qaservice.example/qa-fileUpload/user/v1/file/uploadFile.do", params, files,
				new ChatUploadCallback(this), uploadProgressDialog, fileType, mc, position).execute("");
	}

	// 刷新消息列表
	final void refreshMessages() {
		// Creates the adapter on first use; later calls hand it the current list reference, which
		// matters because onCreate replaces the messages list object.
		if (chatAdapter == null) {
			chatAdapter = new ChatAdapter(this, messages, this);
			chatListView.setAdapter(chatAdapter);
		} else {
			chatAdapter.messages = messages;
			chatAdapter.notifyDataSetChanged();
		}
		// Selecting index size, one past the last row, is used to scroll the list to its bottom.
		chatListView.setSelection(messages.size());
	}
	
	/**
	 * Builds a long-press menu that depends on who sent the message and whether it is text: own
	 * text gets copy, delete and revoke; own media gets delete and revoke; others' text gets copy
	 * and delete; others' media gets delete only.
	 */
	final void showMessageMenu(MessageChat mc) {
		// Ownership is decided by comparing the sender id fid with the logged-in user's uid as
		// strings.
		if (mc.getFid().equals(User.getInstance().uid)) {
			if (mc.getMt() == MEDIA_TEXT) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View mView = inflater.inflate(R.layout.common_dialog_ios_chat,
						null);
				CommonDialogBuilder builder = new CommonDialogBuilder(this, 4);
				builder.setContentView(mView)
						.setItem1("复制", new CopyTextClickListener(this, builder, mc))
						.setItem2("删除", new DeleteMessageClickListener(this, builder, mc))
						.setItem3("撤销", new RevokeTextClickListener(this, builder, mc))
						.create();
			} else {
				LayoutInflater inflater = LayoutInflater.from(this);
				View mView = inflater.inflate(R.layout.common_dialog_ios_chat,
						null);
				CommonDialogBuilder builder = new CommonDialogBuilder(this, 3);
				builder.setContentView(mView)
						.setItem1("删除", new DeleteClickListener(this, builder, mc))
						.setItem2("撤销", new RevokeClickListener(this, builder, mc))
						.create();
			}
		} else {
			if (mc.getMt() == MEDIA_TEXT) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View mView = inflater.inflate(R.layout.common_dialog_ios_chat,
						null);
				CommonDialogBuilder builder = new CommonDialogBuilder(this, 3);
				builder.setContentView(mView)
						.setItem1("复制", new CopyMessageListener(this, builder, mc))
						.setItem2("删除", new DeleteReceivedTextListener(this, builder, mc))
						.create();
			} else {
				LayoutInflater inflater = LayoutInflater.from(this);
				View mView = inflater.inflate(R.layout.common_dialog_ios_chat,
						null);
				// The integer passed to CommonDialogBuilder differs per case (4, 3, 3, 5) and goes
				// with the number of items set.
				CommonDialogBuilder builder = new CommonDialogBuilder(this, 5);
				builder.setContentView(mView)
						.setItem1("删除", new DeleteMessageListener(this, builder, mc))
						.create();
			}
		}
	}

	// 处理文件上传结果
	final void handleThumbnailResult(String result, MessageChat mc,
			int position) {
		// Same upload-then-push flow as handleImageResult: both iUrl and fUrl from the first
		// "results" entry are stored before the message is pushed.
		OkHttpClient okHttpClient;
		if (!result.equals("")) {
			JSONArray resultJson;
			JSONObject arrayObject;

			String iUrl;
			String fUrl;
			try {
				JSONObject rObject = new JSONObject(result);
				resultJson = rObject.getJSONArray("results");

				arrayObject = resultJson.getJSONObject(0);
				iUrl = arrayObject.getString("iUrl");
				fUrl = arrayObject.getString("fUrl");
			} catch (JSONException e) {
				markSendFailed(mc);
				return;
			}
			mc.setFurl(fUrl);
			mc.setIurl(iUrl);

			mc.update(mc.getId());

			Gson gs = new Gson();
			String tempMessage = gs.toJson(mc);
			okHttpClient = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
			Request request;
			String url = "http://im.qaservice.example:7172/1/pushRoom?rid=" + mc.getRid();
			request = new Request.Builder().url(url).post(body).build();

			if (!AppUtils.isNetworkAvailable(this)) {
				markSendFailed(mc);
			}

			Response response = null;
			try {
				response = okHttpClient.newCall(request).execute();
			} catch (IOException e) {
				markSendFailed(mc);
				return;
			}

			if (!response.isSuccessful()) {
				markSendFailed(mc);
			} else {
				handleSendResponse(mc, response, position);
			}
		} else {
			markSendFailed(mc);
		}
	}

	// 获取聊天记录
	private void fetchCountdownInBackground() {
		// Runs CountdownFetchRunnable on a new thread, keeping the blocking network work of the
		// fetch off the main thread.
		new Thread(new CountdownFetchRunnable(this)).start();
	}

	// 获取剩余时间并开始倒计时
	final void fetchCountdown() {
		// Sends a MessageChat carrying only the room id to the duration endpoint; on success it
		// either posts code 19 or starts the one-second countdown.
		MessageChat mChat = new MessageChat();
		mChat.setRid(roomId);
		Gson gs = new Gson();
		String tempMessage = gs.toJson(mChat);
		OkHttpClient okHttpClient = new OkHttpClient();
		RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, tempMessage);
		String url = "http://im.qaservice.example:7172/1/question/getDurationTime";

		Request request = new Request.Builder().url(url).post(body).build();
		Response response = null;
		try {
			response = okHttpClient.newCall(request).execute();
		} catch (IOException e) {
			// A network failure returns without a timer, so the remaining-time fields stay null.
			return;
		}

		if (response.isSuccessful()) {
			ResponseBody tempBody = response.body();
			try {
				byte[] ret = tempBody.bytes();
				String result = new String(ret);

				JSONObject timeObject = new JSONObject(result);
				int sRet = timeObject.getInt("ret");
				// A ret of 2 posts code 19 and starts no timer; any other value reads the times
				// and allTime fields.
				if (sRet == 2) {
					handler.sendEmptyMessage(19);
				} else {
					remainingSeconds = timeObject.getLong("times");
					totalSeconds = timeObject.getLong("allTime");
					// Integer division drops the fraction: 90500 ms remaining becomes 90 seconds.
					remainingSeconds = remainingSeconds / 1000;
					totalSeconds = totalSeconds / 1000;
					countdownTimer = new Timer();
					// The first tick comes one second after scheduling, then once every second.
					countdownTimer.schedule(new CountdownTimerTask(this), 1000, 1000);
				}
			} catch (Exception e) {
				Toast.makeText(this, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 参与者
	private void loadParticipants() {
		// Requests the participant list for the current question; questionCode is added only when
		// question is non-null, and the signature is built after it.
		HashMap<String, String> signParam = AppUtils.buildCommonParams();
		if (question != null) {
			signParam.put("questionCode", question.getQuestionCode());
		}

		signParam.put("sign", AppUtils.buildSignature(signParam));
		OkHttpUtils.post().url("http://api.qaservice.example/qa-webapp/app/v1/ques/queryNusers.do").params(signParam)
				.build().execute(new ParticipantsCallback(this));
	}

	// 处理选择图片、录像的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks are ignored; only RESULT_OK results are handled.
		if (resultCode == RESULT_OK) {// 返回的结果
			switch (requestCode) {// 返回的各种信息
			// Gallery results have no case-ending break: the picked URI is turned into a one-item
			// "image" list and control falls through into case 1, so both sources share the upload
			// code.
			case 0:// 相册
				data.putStringArrayListExtra("image", new ArrayList<String>(Collections.singletonList(AppUtils.getRealPath(data.getData(), this))));
			case 1:// 图片
				ArrayList<String> paths = data.getStringArrayListExtra("image");
				imagePath = paths.get(0);
				final MessageChat tempMessageChat = new MessageChat();
				// On one device brand the stored display path is adjusted through
				// AppUtils.fixSamsungImagePath; the upload still uses the unadjusted path.
				if ("samsung".equals(Build.BRAND)) {
					tempMessageChat.setFilePath
							(AppUtils.fixSamsungImagePath(imagePath));
				} else {
					tempMessageChat.setFilePath(imagePath);
				}
				// Parsing and re-formatting the uid strips leading zeros, e.g. "0042" becomes
				// "42", and throws NumberFormatException when the uid is not numeric.
				String fid = String.valueOf(Long.parseLong(User.getInstance()
						.uid));
				tempMessageChat.setFid(fid);
				tempMessageChat.setTi(System.currentTimeMillis() / 1000);
				tempMessageChat.setCt("");
				tempMessageChat.setRid(roomId);
				// The bubble is added and saved as sent before the upload has started; a later
				// failure is recorded through markSendFailed.
				tempMessageChat.setSendState(STATE_SENT);
				tempMessageChat.setMt(MessageChat.MESSAGE_TYPE_IMAGE);
				messages.add(tempMessageChat);
				tempMessageChat.save();
				refreshMessages();
				// Compression happens after the message is saved with the original path, so only
				// the uploaded file is the compressed one, limited to 400 by 400.
				imagePath = ImageCompressor.compress(new File(imagePath),
						400.0f, 400.0f);
				chatListView.setSelection(messages.size());

				// 上传图片的相关参数
				File file = new File(imagePath);
				HashMap<String, String> tempParam = AppUtils.buildCommonParams();
				tempParam.put("userId", User.getInstance().uid);
				tempParam.put("fileType", String.valueOf(2));
				tempParam.put("module", "chat");
				tempParam.put("sign", AppUtils.buildSignature(tempParam));
				HashMap<String, File> params = new HashMap<String, File>();
				params.put("file", file);
				// messages.size() is taken after the add, so the send handlers update index size -
				// 1, which is this message.
				new MultipartUploadTask("http://api.qaservice.example/qa-fileUpload/user/v1/file/uploadFile.do", tempParam, params, new
						ChatUploadCallback(this), uploadProgressDialog, 2,
						tempMessageChat, messages.size()).execute("");
				break;
				
			case 2:// 视频
				// Video results carry a file path in the "path" extra rather than an image list,
				// and are uploaded with fileType 6.
				String path = data.getStringExtra("path");
				File videoFile = new File(path);

				MessageChat videoChat = new MessageChat();
				String senderId = String.valueOf(Long.parseLong(User.getInstance().uid));
				videoChat.setFid(senderId);
				videoChat.setTi(System.currentTimeMillis() / 1000);
				videoChat.setFilePath(videoFile.getAbsolutePath());
				videoChat.setCt("");
				videoChat.setRid(roomId);
				// The second setFilePath call replaces the absolute path set above with the raw
				// extra value.
				videoChat.setFilePath(path);
				videoChat.setSendState(STATE_SENT);
				videoChat.setMt(MessageChat.MESSAGE_TYPE_VIDEO);
				messages.add(videoChat);
				videoChat.save();
				refreshMessages();

				HashMap<String, String> params1 = AppUtils.buildCommonParams();
				params1.put("userId", User.getInstance().uid);
				params1.put("fileType", String.valueOf(6));
				params1.put("module", "chat");
				params1.put("sign", AppUtils.buildSignature(params1));
				HashMap<String, File> videoFiles = new HashMap<String, File>();
				videoFiles.put("file", videoFile);
				new MultipartUploadTask("http://api.qaservice.example/qa-fileUpload/user/v1/file/uploadFile.do", params1, videoFiles, new
						ChatUploadCallback(this), uploadProgressDialog, 6,
						videoChat, messages.size()).execute("");

				break;
			default:
				break;
			}
		}

	}

	// 创建事件
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "chat_isruning" preference is set to "isRun" here and to "notRun" in onDestroy,
		// marking whether this screen is alive.
		PreferenceUtils.putPreference(this, "chat_isruning", "isRun");
		EventBus.getDefault().register(this);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.common_loading).showImageForEmptyUri(R.drawable.common_loading)
				.showImageOnFail(R.drawable.common_loading).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		headerImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.un_header).showImageForEmptyUri(R.drawable.un_header).showImageOnFail(R.drawable.un_header)
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		setContentView(R.layout.activity_chat);
		AppUtils.registerActivity(this);
		MessageNotification.cancelAll();

		uploadProgressDialog = new ProgressDialog(this);
		uploadProgressDialog.setMessage("文件上传中");
		Intent intent = getIntent();
		String source = intent.getStringExtra("source");
		// When launched from a notification only the room id and question code are known, so a
		// minimal Receipt is built from them.
		if (source != null && source.equals("notification")) {
			roomId = intent.getStringExtra("rid");
			String questionCode = intent.getStringExtra("qcode");
			question = new Receipt();
			question.setQuestionCode(questionCode);
			question.setRoomId(roomId);
		} else {
			// Otherwise the "question" extra is required: a missing extra makes getRoomId throw.
			question = (Receipt) intent.getSerializableExtra("question");
			roomId = question.getRoomId();
		}
		// Views are looked up before the countdown fetch starts and before any listener is
		// attached.
		findViews();
		fetchCountdownInBackground();
		// Replaces the initial empty list with the rows stored for this room, so messages received
		// earlier appear immediately.
		messages = (ArrayList<MessageChat>) DataSupport.where("rid = ?", roomId).find(MessageChat
				.class);
		loadParticipants();
		messageInput.addTextChangedListener(new InputWatcher(this));
		leftNavImage.setOnClickListener(new CloseActivityListener(this));
		messageInput.setOnTouchListener(new HideInputOnTouchListener(this));
		rightNavText.setOnClickListener(new EndQuestionClickListener(this));
		sendButton.setOnClickListener(new SendMessageListener(this));
		changeTypeButton.setOnClickListener(new ToggleInputListener(this));
		sendCameraButton.setOnClickListener(new TakePhotoListener(this));
		sendVideoButton.setOnClickListener(new RecordVideoListener(this));
		voiceButton.setOnClickListener(new HideKeyboardClickListener(this));
		keyboardButton.setOnClickListener(new ShowKeyboardClickListener(this));
		sendImageButton.setOnClickListener(new PickImageClickListener(this));
		recordButton.setAudioFinishRecorderListener(new VoiceUploadCallback(this));
	}

	// 销毁事件
	@Override
	public void onDestroy() {
		// Undoes what onCreate set up: the running flag, the EventBus registration, the audio
		// player, the countdown timer and the activity registration.
		super.onDestroy();
		PreferenceUtils.putPreference(this, "chat_isruning", "notRun");
		EventBus.getDefault().unregister(this);
		AudioPlayer.release();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		AppUtils.unregisterActivity(this);
	}

	// 获取参与者信息事件
	public void onEventMainThread(Headers em) {
		// Any Headers event reloads the participant list from the server; the event's contents are
		// not used.
		loadParticipants();
	}

	/**
	 * Removes the first message matching the event's room id and mid; the list is refreshed
	 * whether or not a match is found.
	 */
	public void onEventMainThread(MessageChat sMessageChat) {
		for (int i = 0; i < messages.size(); i++) {
			if (messages.get(i).getRid().equals(sMessageChat.getRid()) &&
					messages.get(i).getMid().equals(sMessageChat.getMid())) {
				messages.remove(i);
				refreshMessages();
				return;
			}
		}
		refreshMessages();
	}

	public void onEventMainThread(Permission permission) {
		// Stops the current recording and asks the user to enable voice permission.
		recordButton.cancelRecording();
		Toast.makeText(this, "请您打开语音权限", Toast.LENGTH_SHORT).show();
	}

	// 结束对话
	public void onEventMainThread(MoreTime moreTime) {
		// Only an event for this screen's room opens ChatExceptionActivity and closes the chat.
		if (moreTime.getRid().equals(question.getRoomId())) {
			startActivity(new Intent(ChatActivity.this, ChatExceptionActivity.class));
			this.finish();
		}
	}

	/**
	 * Appends each incoming message that belongs to this room; messages for other rooms are
	 * skipped, and an empty list does nothing.
	 */
	public void onEventMainThread(ArrayList<MessageChat> receiveMessages) {
		if (receiveMessages.size() > 0) {
			for (MessageChat mc : receiveMessages) {
				if (mc.getRid().equals(question.getRoomId())) {
					messages.add(mc);
					switch (mc.getMt()) {
					// Voice messages are handed to SaveMessageThread instead of refreshing here;
					// every other type refreshes the list once per message.
					case MessageChat.MESSAGE_TYPE_VOICE:
						new SaveMessageThread(this, mc).start();
						break;
					default:
						refreshMessages();
						break;
					}
				}
			}
		}
	}
	
	// 页面统计
	@Override
	protected void onPause() {
		super.onPause();
		// Reports the page pause to the analytics agent; onResume reports the matching resume.
		MobclickAgent.onPause(this);
	}
	
	// 页面统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
