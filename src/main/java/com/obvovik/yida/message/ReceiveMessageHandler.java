/*
 * Turns each push received by the message service into app events. handleMessage accepts only
 * String payloads, parses them as JSON and dispatches on the nt field. Chat messages are saved
 * through LitePal, posted on EventBus and may raise a notification, subject to the new-message and
 * do-not-disturb preferences. Revoked messages are deleted locally and posted one by one. The
 * other types become small event objects posted on the default EventBus. Unknown nt values are
 * ignored, and malformed JSON is only logged.
 */
package com.obvovik.yida.message;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obvovik.yida.R;
import com.obvovik.yida.chat.ChatActivity;
import com.obvovik.yida.chat.models.Headers;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.question.models.MoreTime;
import com.obvovik.yida.question.models.NewMessage;
import com.obvovik.yida.question.models.TiOnline;
import com.obvovik.yida.receipt.models.Receipt;
import com.obvovik.yida.util.DateUtils;
import com.obvovik.yida.util.PreferenceUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 处理消息连接收到的推送（msg.obj为推送的JSON内容），按nt分发：
 * 0 聊天消息，1 撤回消息，2 聊天成员变化，3 咨询时间结束，4 问题已被接单，5 在其他设备登录
 */
class ReceiveMessageHandler extends Handler {
	/**
	 * These values must match the nt codes sent by the server.
	 */
	static final int TYPE_MESSAGE = 0;
	static final int TYPE_REVOKE = 1;
	static final int TYPE_HEADERS = 2;
	static final int TYPE_MORE_TIME = 3;
	static final int TYPE_RECEIPT = 4;
	static final int TYPE_TI_ONLINE = 5;

	/**
	 * The service is the Context used for reading preferences, building the chat intent and
	 * showing notifications.
	 */
	final ReceiveMessageService service;

	ReceiveMessageHandler(ReceiveMessageService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Anything other than a String payload, including a null obj, is dropped silently.
		if (!(msg.obj instanceof String)) {
			return;
		}
		String body = (String) msg.obj;
		try {
			JSONObject json = new JSONObject(body);
			// optInt falls back to TYPE_MESSAGE, so a push with no nt, or an nt that is not a
			// number, is handled as a chat message.
			switch (json.optInt("nt", TYPE_MESSAGE)) {
				case TYPE_MESSAGE:
					receiveMessages(body);
					break;
				case TYPE_REVOKE:
					revokeMessages(body);
					break;
				case TYPE_HEADERS:
					EventBus.getDefault().post(new Headers());
					break;
				case TYPE_MORE_TIME:
					MoreTime moreTime = new MoreTime();
					// optString returns "" and optInt returns 0 for missing fields, so the event
					// is always posted, possibly with empty values.
					moreTime.setRid(json.optString("rid"));
					moreTime.setIsmore(json.optInt("ismore"));
					EventBus.getDefault().post(moreTime);
					break;
				case TYPE_RECEIPT:
					Receipt receipt = new Receipt();
					receipt.setQuestionCode(json.optString("questionCode"));
					receipt.setRoomId(json.optString("roomId"));
					EventBus.getDefault().post(receipt);
					break;
				case TYPE_TI_ONLINE:
					TiOnline tiOnline = new TiOnline();
					tiOnline.setTionline(true);
					EventBus.getDefault().post(tiOnline);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新的聊天消息（自己发出的已在聊天界面保存，跳过）：保存，通知聊天界面，聊天界面不在前台时提示通知
	 */
	private void receiveMessages(String body) {
		// The raw body is parsed again here; messages whose fid matches the current user's uid are
		// excluded.
		ArrayList<MessageChat> messages = new ArrayList<MessageChat>();
		String uid = User.getInstance().uid;
		for (MessageChat message : MessageChat.parseMessage(body)) {
			if (!message.getFid().equals(uid)) {
				messages.add(message);
			}
		}
		// If every message was the user's own, nothing is saved, posted or notified.
		if (messages.size() == 0) {
			return;
		}
		for (MessageChat message : messages) {
			// Each message is marked as sent successfully before it is saved, so the stored rows
			// already carry that state when the chat screen reads them.
			message.setSendState(MessageChat.MESSAGE_SEND_SUCCESS);
			message.save();
		}
		// The list event comes first, then a NewMessage event carrying no data for listeners that
		// only need to know something arrived.
		EventBus.getDefault().post(messages);
		EventBus.getDefault().post(new NewMessage());

		// Only the exact value "isRun" suppresses the notification; a missing value (default
		// "notRun") shows it. In a batch of three messages, only the third is notified.
		String chatState = (String) PreferenceUtils.getPreference(service, "chat_isruning", "notRun");
		if (!"isRun".equals(chatState)) {
			showNotification(messages.get(messages.size() - 1));
		}
	}

	/**
	 * 撤回的消息：删除本地记录，通知聊天界面移除
	 */
	private void revokeMessages(String body) {
		// A revoke push may hold several messages; each one deletes the local rows matching both
		// its rid and mid.
		ArrayList<MessageChat> messages = MessageChat.parseMessage(body);
		for (MessageChat message : messages) {
			DataSupport.deleteAll(MessageChat.class, "rid = ? and mid = ?", message.getRid(), message.getMid());
			// The message object itself is posted so the chat screen can remove the matching
			// entry.
			EventBus.getDefault().post(message);
		}
	}

	private void showNotification(MessageChat message) {
		// Notifications are off unless set_new_message is stored as true; the default is false.
		if (!(Boolean) PreferenceUtils.getPreference(service, "set_new_message", false)) {
			return;
		}
		if (isInDndTime()) {
			return;
		}
		Intent intent = new Intent(service, ChatActivity.class);
		intent.putExtra("source", "notification");
		intent.putExtra("rid", message.getRid());
		intent.putExtra("qcode", message.getTid());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The id is derived from rid, so every message in the same conversation gets the same
		// request code and FLAG_UPDATE_CURRENT refreshes the extras of the existing PendingIntent;
		// a null rid uses 0.
		int notifyId = message.getRid() == null ? 0 : message.getRid().hashCode();
		PendingIntent pendingIntent = PendingIntent.getActivity(service, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		String text;
		// Image, voice and video messages show a bracketed label; every other type shows the
		// message content from getCt.
		switch (message.getMt()) {
			case MessageChat.MESSAGE_TYPE_IMAGE:
				text = "[图片]";
				break;
			case MessageChat.MESSAGE_TYPE_VOICE:
				text = "[语音]";
				break;
			case MessageChat.MESSAGE_TYPE_VIDEO:
				text = "[视频]";
				break;
			default:
				text = message.getCt();
				break;
		}
		new MessageNotification(service, pendingIntent, notifyId).show(R.drawable.ic_launcher,
				service.getString(R.string.app_name), text, "", 0);
	}

	/**
	 * 是否处于免打扰时段（只比较时分，可跨零点）
	 */
	private boolean isInDndTime() {
		// Do-not-disturb applies only when set_dnd_voice is true; the default is false.
		if (!(Boolean) PreferenceUtils.getPreference(service, "set_dnd_voice", false)) {
			return false;
		}
		// The stored times are in seconds and are multiplied by 1000 before formatting; a missing
		// value defaults to 0.
		long startTime = (Long) PreferenceUtils.getPreference(service, "setting_start_time", (long) 0);
		long endTime = (Long) PreferenceUtils.getPreference(service, "setting_end_time", (long) 0);
		String start = DateUtils.formatDate(startTime * 1000, "HH:mm");
		String end = DateUtils.formatDate(endTime * 1000, "HH:mm");
		String now = DateUtils.formatDate(System.currentTimeMillis(), "HH:mm");
		// Zero-padded "HH:mm" strings compare in the same order as times. With 22:00 to 07:00,
		// start is greater than end, so the window wraps: 23:30 and 06:00 fall inside it and 12:00
		// does not. If start equals end, this branch can never return true, so do-not-disturb
		// never applies.
		if (start.compareTo(end) <= 0) {
			return now.compareTo(start) >= 0 && now.compareTo(end) < 0;
		}
		return now.compareTo(start) >= 0 || now.compareTo(end) < 0;
	}
}
