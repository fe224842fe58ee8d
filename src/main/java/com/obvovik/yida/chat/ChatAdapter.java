/*
 * Supplies the rows of a chat list from a list of MessageChat, choosing one of eight layouts by
 * whether the message's sender id matches the signed-in user and by its message type. getView
 * inflates a layout only for a new row, caches its child views in a ChatViewHolder kept as the
 * row's tag, and on every call refills avatar, content and resend state. Each bind attaches fresh
 * listeners that capture the message, its position and this adapter, and those listeners call back
 * into the owning ChatActivity. Other senders' avatars come from the activity's headers list, own
 * avatars from the User singleton.
 */
package com.obvovik.yida.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.chat.models.Headers;
import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.chat.widget.MyVideoView;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.util.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter to hold the chat messages.
 */
class ChatAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference from the constructor rather than copied, so changes made to
	 * that same list show up here; getView, getItem and getItemViewType index it directly.
	 */
	public ArrayList<MessageChat> messages;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Owning chat screen; getView reads its headers, imageLoader and image options, and every
	 * listener reaches back through this field to call into it.
	 */
	final ChatActivity activity;

	public ChatAdapter(ChatActivity activity, ArrayList message, Context context) {
		super();
		this.activity = activity;
		this.messages = message;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Null and empty lists both report zero rows, so getView and getItemViewType are not asked
		// for any position while the list is null.
		return messages != null && messages.size() > 0 ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift when messages are inserted or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must stay above every value getItemViewType can return, 0 through 7, because view
		// recycling relies on each type being below this count.
		return 8;
	}

	// View types: 0 left text, 1 left image, 2 right text, 3 right image,
	// 4 left voice, 5 right voice, 6 left video, 7 right video
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		MessageChat msg = this.messages.get(position);

		// A message counts as one's own only when the signed-in uid equals its fid; a null fid
		// never matches, so such a message is laid out as the other party's.
		if (User.getInstance().uid.equals(msg.getFid())) {
			// 自己发送的消息
			switch (msg.getMt()) {
			case MessageChat.MESSAGE_TYPE_TEXT:
				type = 2;
				break;
			case MessageChat.MESSAGE_TYPE_IMAGE:
				type = 3;
				break;
			case MessageChat.MESSAGE_TYPE_VOICE:
				type = 5;
				break;
			case MessageChat.MESSAGE_TYPE_VIDEO:
				type = 7;
				break;
			default:
				type = 0;
				break;

			}
		} else {
			// 对方发送的消息
			switch (msg.getMt()) {
			// There is no text case here, so received text keeps type 0, as does any unknown type
			// from either side.
			case MessageChat.MESSAGE_TYPE_IMAGE:
				type = 1;
				break;
			case MessageChat.MESSAGE_TYPE_VOICE:
				type = 4;
				break;
			case MessageChat.MESSAGE_TYPE_VIDEO:
				type = 6;
				break;

			}
		}

		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder;
		final MessageChat msg = this.messages.get(position);
		int type = getItemViewType(position);
		// A row is inflated only when no recycled view is offered; the holder is stored as the
		// view's tag so later binds skip the findViewById lookups. Each case fills only the holder
		// fields its own layout has.
		if (convertView == null) {
			holder = new ChatViewHolder(this);
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.left_text, null);
				holder.leftTextView = (TextView) convertView.findViewById(R.id.tv_chat_text);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				convertView.setTag(holder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.right_text, null);
				holder.rightTextView = (TextView) convertView.findViewById(R.id.tv_chat_text1);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.resendIcon = (ImageView) convertView.findViewById(R.id.chat_send_again);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.left_image, null);
				holder.leftImageView = (GifImageView) convertView.findViewById(R.id.leftimage1);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				convertView.setTag(holder);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.right_image, null);
				holder.rightImageView = (GifImageView) convertView.findViewById(R.id.rightimage1);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.resendIcon = (ImageView) convertView.findViewById(R.id.chat_send_again);
				convertView.setTag(holder);
				break;
			case 4:
				convertView = inflater.inflate(R.layout.item_chat_left_voice, null);
				holder.leftVoiceView = (ImageView) convertView.findViewById(R.id.chat_left_voice);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.leftVoiceAnimView = (ImageView) convertView.findViewById(R.id.chat_left_voice_anim);
				holder.leftVoiceLengthView = (TextView) convertView.findViewById(R.id.chat_left_voice_long);
				convertView.setTag(holder);
				break;
			case 5:
				convertView = inflater.inflate(R.layout.item_chat_right_voice, null);
				holder.rightVoiceView = (ImageView) convertView.findViewById(R.id.chat_right_voice);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.resendIcon = (ImageView) convertView.findViewById(R.id.chat_send_again);
				holder.rightVoiceAnimView = (ImageView) convertView.findViewById(R.id.chat_right_voice_anim);
				holder.rightVoiceLengthView = (TextView) convertView.findViewById(R.id.chat_right_voice_long);
				convertView.setTag(holder);
				break;
			case 6:
				convertView = inflater.inflate(R.layout.item_chat_left_video, null);
				holder.leftVideoView = (MyVideoView) convertView.findViewById(R.id.chat_left_video);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.leftVideoImage = (ImageView) convertView.findViewById(R.id.chat_left_video_detail);
				convertView.setTag(holder);
				break;
			case 7:
				convertView = inflater.inflate(R.layout.item_chat_right_video, null);
				holder.rightVideoView = (MyVideoView) convertView.findViewById(R.id.chat_right_video);
				holder.avatarView = (CircleImageView) convertView.findViewById(R.id.chat_iv);
				holder.resendIcon = (ImageView) convertView.findViewById(R.id.chat_send_again);
				holder.rightVideoImage = (ImageView) convertView.findViewById(R.id.chat_right_video_detail);
				convertView.setTag(holder);
				break;
			}
		} else {
			// Recycled views come from rows of the same view type, so the cached holder already
			// has the fields this type needs.
			holder = (ChatViewHolder) convertView.getTag();
		}
		String headUrl = "";
		// Finds the sender's avatar URL by scanning every header entry; the last match wins, and
		// headUrl stays empty when fid is null or nothing matches. Only the received-message cases
		// use it.
		Iterator iterator = this.activity.headers.iterator();
		while (iterator.hasNext()) {
			Headers headers = (Headers) iterator.next();
			if (msg.getFid() != null && headers.getUserId().equals(msg.getFid())) {
				headUrl = headers.getUserHead();
			}
		}

		// Everything below runs on every bind, new or recycled, so each case resets text, images,
		// visibility and listeners a previous message may have left on the view.
		switch (type) {
		case 0:
			holder.leftTextView.setText(msg.getCt());
			this.activity.imageLoader.displayImage(headUrl, holder.avatarView,
					this.activity.headerImageOptions);
			holder.leftTextView.setOnLongClickListener(new TextLongPressListener(this, msg));
			break;
		case 2:
			this.activity.imageLoader.displayImage(User.getInstance().header, holder.avatarView,
					activity.headerImageOptions);
			holder.rightTextView.setText(msg.getCt());
			// The resend icon shows for any send state other than success; own images, voice and
			// video follow the same rule.
			if (msg.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
				holder.resendIcon.setVisibility(View.GONE);
			} else {
				holder.resendIcon.setVisibility(View.VISIBLE);
			}
			// Listeners are recreated per bind so they capture this row's message and position,
			// not those of whichever message last used the view.
			holder.resendIcon.setOnClickListener(new RightTextResendListener(this, msg, position));
			holder.rightTextView.setOnLongClickListener(new RightTextLongPressListener(this, msg));
			break;
		case 1:
			this.activity.imageLoader.displayImage(headUrl, holder.avatarView,
					this.activity.headerImageOptions);
			this.activity.imageLoader.displayImage(msg.getIurl(), holder.leftImageView, this.activity.imageOptions);
			holder.leftImageView.setOnClickListener(new LeftImageClickListener(this, msg));
			holder.leftImageView.setOnLongClickListener(new MessageLongClickListener(this, msg));
			break;
		case 3:
			this.activity.imageLoader.displayImage(User.getInstance().header, holder.avatarView,
					activity.headerImageOptions);
			this.activity.imageLoader.displayImage("file://" + msg.getFilePath(), holder.rightImageView,
					this.activity.imageOptions);
			holder.rightImageView.setOnClickListener(new RightImageClickListener(this, msg));
			if (msg.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
				holder.resendIcon.setVisibility(View.GONE);
			} else {
				holder.resendIcon.setVisibility(View.VISIBLE);
			}
			holder.resendIcon.setOnClickListener(new RightImageResendListener(this, msg, position));
			holder.rightImageView.setOnLongClickListener(new RightImageLongPressListener(this, msg));
			break;
		case 4:
			this.activity.imageLoader.displayImage(headUrl, holder.avatarView,
					this.activity.headerImageOptions);
			String furl = msg.getFilePath();
			if (furl != null && !furl.equals("")) {
				File localSoundFile = new File(msg.getFilePath());
				// Both the duration label and the bubble width come from the file size in whole
				// KB; File.length gives 0 for a missing file, so such a row shows 1'' at the 160
				// px minimum.
				long len = localSoundFile.length() / 1024;
				// Example: a 16 KB file gives 16 / 1.58 = 10.1, truncated to 10, plus 1, so 11''
				// is shown.
				int realLength = (int) (len / 1.58f) + 1;
				// Width grows linearly with size on top of a 160 px base; for 16 KB on a 1080 px
				// wide screen, 16 / 95 * 1080 / 3 is about 60.6, truncated to 60, giving 220 px.
				holder.leftVoiceView.getLayoutParams().width = (int) (len / 95.0f
						* DisplayUtils.getScreenWidth(this.activity) / 3.0f) + 160;
				holder.leftVoiceLengthView.setText(realLength + "''");
			} else {
				// With no local path the row starts a LeftVoiceLoadThread for this message and
				// shows a 0'' placeholder.
				new LeftVoiceLoadThread(this, msg, position).start();
				holder.leftVoiceLengthView.setText("" + 0 + "''");
			}

			// A recycled row may still hold a running animation from earlier playback, so it is
			// stopped and set back to frame 0 before binding.
			AnimationDrawable anim = (AnimationDrawable) holder.leftVoiceAnimView.getDrawable();
			if (anim.isRunning()) {
				anim.stop();
			}
			anim.selectDrawable(0);

			// The click listener receives this same drawable so it can start and stop the
			// animation that is on screen for this row.
			holder.leftVoiceView.setOnClickListener(new LeftVoiceClickListener(this, anim, msg,
					position));
			holder.leftVoiceView.setOnLongClickListener(new LeftVoiceLongPressListener(this, msg));
			break;
		case 5:
			this.activity.imageLoader.displayImage(User.getInstance().header, holder.avatarView,
					this.activity.headerImageOptions);
			String rightVoicePath = msg.getFilePath();
			if (rightVoicePath != null && !rightVoicePath.equals("")) {
				File localSoundFile = new File(msg.getFilePath());
				long len = localSoundFile.length() / 1024;
				int realLength = (int) (len / 1.58f) + 1;
				holder.rightVoiceView.getLayoutParams().width = (int) (len / 95.0f
						* DisplayUtils.getScreenWidth(this.activity) / 3.0f) + 160;
				holder.rightVoiceLengthView.setText(realLength + "''");
			} else {
				// As for received voice: no path means a background RightVoiceLoadThread and a 0''
				// label.
				new RightVoiceLoadThread(this, msg, position).start();
				holder.rightVoiceLengthView.setText("" + 0 + "''");
			}
			AnimationDrawable playAnim = (AnimationDrawable) holder.rightVoiceAnimView.getDrawable();
			if (playAnim.isRunning()) {
				playAnim.stop();
			}
			playAnim.selectDrawable(0);

			holder.rightVoiceView.setOnClickListener(new RightVoiceClickListener(this, playAnim,
					msg, position));
			if (msg.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
				holder.resendIcon.setVisibility(View.GONE);
			} else {
				holder.resendIcon.setVisibility(View.VISIBLE);
			}
			holder.resendIcon.setOnClickListener(new RightVoiceResendListener(this, msg, position));
			holder.rightVoiceView.setOnLongClickListener(new RightVoiceLongPressListener(this, msg));
			break;
		case 6:
			this.activity.imageLoader.displayImage(headUrl, holder.avatarView,
					this.activity.headerImageOptions);
			// Received videos show the image at getIurl as their preview, and taps and long
			// presses go to that preview image.
			this.activity.imageLoader.displayImage(msg.getIurl(), holder.leftVideoImage, this.activity.imageOptions);
			holder.leftVideoImage.setOnClickListener(new LeftVideoClickListener(this, msg));
			holder.leftVideoImage.setOnLongClickListener(new LeftVideoLongPressListener(this, msg));
			break;
		case 7:
			// For own videos the preview is a frame read from the local file when it exists,
			// decoded synchronously inside getView each time the row is bound.
			MediaMetadataRetriever mdr = new MediaMetadataRetriever();
			if (msg.getFilePath() != null && new File(msg.getFilePath()).exists()) {
				mdr.setDataSource(msg.getFilePath());
				Bitmap bitmap = mdr.getFrameAtTime();
				holder.rightVideoImage.setImageBitmap(bitmap);
			} else { // 本地没有视频文件(如历史消息)，没有首帧可显示
				// Setting null clears a bitmap that a recycled row may still show from another
				// video.
				holder.rightVideoImage.setImageBitmap(null);
			}

			this.activity.imageLoader.displayImage(User.getInstance().header, holder.avatarView,
					this.activity.headerImageOptions);
			holder.rightVideoImage.setOnClickListener(new RightVideoClickListener(this, msg));

			if (msg.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
				holder.resendIcon.setVisibility(View.GONE);
			} else {
				holder.resendIcon.setVisibility(View.VISIBLE);
			}
			holder.resendIcon.setOnClickListener(new RightVideoResendListener(this, msg, position));
			holder.rightVideoImage.setOnLongClickListener(new RightVideoLongPressListener(this, msg));
			break;
		}
		return convertView;
	}
}
