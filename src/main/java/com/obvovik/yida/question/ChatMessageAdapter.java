/*
 * Feeds MessageDetailActivity's chat list by turning each MessageChat into one of eight row
 * layouts, chosen by side and by message type. A message goes on the right when the logged-in user
 * sent it and on the left otherwise, and its type picks text, image, voice or video.
 * getItemViewType picks the layout code. getView inflates that layout once per recycled row,
 * caches its child views in a ViewHolder tag, then binds the avatar, content, click listeners and
 * send-state marker for the current message. Other senders' avatars come from the activity's
 * headers list and the current user's from User, and every image goes through the activity's
 * imageLoader.
 */
package com.obvovik.yida.question;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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

import pl.droidsonroids.gif.GifImageView;

/**
 * Keeps the activity for its headers, imageLoader and display options, and hands itself plus the
 * row's message to every row listener it creates.
 */
class ChatMessageAdapter extends BaseAdapter {
    final MessageDetailActivity activity;
    /**
     * Indexed by position in every call; getCount treats null as empty, but getItem,
     * getItemViewType and getView index it directly.
     */
    public ArrayList<MessageChat> messages;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Takes a raw ArrayList and stores it unchecked, so it must hold only MessageChat objects or
     * getView fails with a ClassCastException.
     */
    public ChatMessageAdapter(MessageDetailActivity activity, ArrayList messages, Context context) {
        super();
        this.activity = activity;
        this.messages = messages;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (messages == null || messages.size() <= 0) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is both the default and the code for an incoming text message; any unmatched type from
        // either side, including an own message of an unlisted type, falls back to it and renders
        // as left text.
        int type = 0;
        MessageChat chat = messages.get(position);
        // A message whose fid equals the logged-in uid is drawn on the right: an own voice message
        // gives 5, someone else's gives 4.
        if (User.getInstance().uid.equals(chat.getFid())) {
            switch (chat.getMt()) {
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
                    break;
            }
        } else {
            switch (chat.getMt()) {
                case MessageChat.MESSAGE_TYPE_IMAGE:
                    type = 1;
                    break;
                case MessageChat.MESSAGE_TYPE_VOICE:
                    type = 4;
                    break;
                case MessageChat.MESSAGE_TYPE_VIDEO:
                    type = 6;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder = null;
        MessageChat chat = messages.get(position);
        // Computed once and used for both inflating and binding, so a recycled convertView, which
        // the list hands back only for the same type, already has the child views this type binds.
        int type = getItemViewType(position);
        String otherHeadUrl = "";
        // Scans every header and keeps the last one whose user id matches the sender; with no
        // match the avatar URL stays empty. It is computed for own messages too but only used by
        // incoming rows.
        for (Headers headers : activity.headers) {
            if (headers.getUserId().equals(chat.getFid())) {
                otherHeadUrl = headers.getUserHead();
            }
        }
        // A new row: inflate the layout for its type and look up only the child views that layout
        // has, leaving the ViewHolder fields of other types null.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.left_text, null);
                    viewHolder.leftContentText = (TextView) view.findViewById(R.id.tv_chat_text);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    view.setTag(viewHolder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.left_image, null);
                    viewHolder.leftGifImage = (GifImageView) view.findViewById(R.id.leftimage1);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    view.setTag(viewHolder);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.right_text, null);
                    viewHolder.rightContentText = (TextView) view.findViewById(R.id.tv_chat_text1);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    // Only the right-hand layouts have the chat_send_again status image; left rows
                    // never set statusImage.
                    viewHolder.statusImage = (ImageView) view.findViewById(R.id.chat_send_again);
                    view.setTag(viewHolder);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.right_image, null);
                    viewHolder.rightGifImage = (GifImageView) view.findViewById(R.id.rightimage1);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    viewHolder.statusImage = (ImageView) view.findViewById(R.id.chat_send_again);
                    view.setTag(viewHolder);
                    break;
                case 4:
                    view = inflater.inflate(R.layout.item_chat_left_voice, null);
                    viewHolder.leftVoiceImage = (ImageView) view.findViewById(R.id.chat_left_voice);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    viewHolder.leftVoiceAnimImage = (ImageView) view.findViewById(R.id.chat_left_voice_anim);
                    viewHolder.leftVoiceLengthText = (TextView) view.findViewById(R.id.chat_left_voice_long);
                    view.setTag(viewHolder);
                    break;
                case 5:
                    view = inflater.inflate(R.layout.item_chat_right_voice, null);
                    viewHolder.rightVoiceImage = (ImageView) view.findViewById(R.id.chat_right_voice);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    viewHolder.statusImage = (ImageView) view.findViewById(R.id.chat_send_again);
                    viewHolder.rightVoiceAnimImage = (ImageView) view.findViewById(R.id.chat_right_voice_anim);
                    viewHolder.rightVoiceLengthText = (TextView) view.findViewById(R.id.chat_right_voice_long);
                    view.setTag(viewHolder);
                    break;
                case 6:
                    view = inflater.inflate(R.layout.item_chat_left_video, null);
                    viewHolder.leftVideoView = (MyVideoView) view.findViewById(R.id.chat_left_video);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    viewHolder.leftVideoImage = (ImageView) view.findViewById(R.id.chat_left_video_detail);
                    view.setTag(viewHolder);
                    break;
                case 7:
                    view = inflater.inflate(R.layout.item_chat_right_video, null);
                    viewHolder.rightVideoView = (MyVideoView) view.findViewById(R.id.chat_right_video);
                    viewHolder.avatarImage = (CircleImageView) view.findViewById(R.id.chat_iv);
                    viewHolder.statusImage = (ImageView) view.findViewById(R.id.chat_send_again);
                    viewHolder.rightVideoImage = (ImageView) view.findViewById(R.id.chat_right_video_detail);
                    view.setTag(viewHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A reused row: its tag holds the ViewHolder built when it was first inflated for this
            // same type.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs for new and recycled rows alike, so every per-message value is set on each
        // call and overwrites what the view showed before.
        switch (type) {
            case 0:
                viewHolder.leftContentText.setText(chat.getCt());
                activity.imageLoader.displayImage(otherHeadUrl, viewHolder.avatarImage, activity.headerOptions);
                break;
            case 1:
                activity.imageLoader.displayImage(otherHeadUrl, viewHolder.avatarImage, activity.headerOptions);
                activity.imageLoader.displayImage(chat.getIurl(), viewHolder.leftGifImage, activity.loadingOptions);
                // A fresh listener on each bind ties the click to this row's current message
                // rather than the one the recycled view last showed.
                viewHolder.leftGifImage.setOnClickListener(new LeftImageClickListener(this, chat));
                break;
            case 2:
                activity.imageLoader.displayImage(User.getInstance().header, viewHolder.avatarImage, activity.headerOptions);
                viewHolder.rightContentText.setText(chat.getCt());
                // The status image is hidden only for MESSAGE_SEND_SUCCESS and shown for any other
                // send state; both branches set visibility because a recycled row may carry the
                // other one.
                if (chat.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
                    viewHolder.statusImage.setVisibility(View.GONE);
                    break;
                }
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.imageLoader.displayImage(User.getInstance().header, viewHolder.avatarImage, activity.headerOptions);
                activity.imageLoader.displayImage("file://" + chat.getFilePath(), viewHolder.rightGifImage, activity.loadingOptions);
                viewHolder.rightGifImage.setOnClickListener(new RightImageClickListener(this, chat));
                if (chat.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
                    viewHolder.statusImage.setVisibility(View.GONE);
                    break;
                }
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.imageLoader.displayImage(otherHeadUrl, viewHolder.avatarImage, activity.headerOptions);
                String filePath = chat.getFilePath();
                // A null path and an empty path both count as not yet on disk, and this bind then
                // shows 0''.
                if (filePath == null || filePath.equals("")) {
                    // Voice file not on disk yet: fetch it in the background
                    new MessageLoadThread(this, chat, position).start();
                    viewHolder.leftVoiceLengthText.setText("0''");
                } else {
                    // Whole KB by integer division, so a file under 1024 bytes, or a path with no
                    // file, counts as 0.
                    long fileSize = new File(chat.getFilePath()).length() / 1024;
                    // Width grows linearly with size: 15 KB on a screen width of 1080 gives
                    // 15/95*1080/3 ≈ 56.8, so the width becomes 56 + 160 = 216; 0 KB gives the 160
                    // minimum.
                    float voiceLength = (float) fileSize / 95 * DisplayUtils.getScreenWidth(activity) / 3;
                    viewHolder.leftVoiceImage.getLayoutParams().width = (int) voiceLength + 160;
                    // fileSize / 1.58 truncated plus one: 15 KB gives (int) 9.49 + 1 = 10'', and 0
                    // KB gives 1''.
                    int voiceTimeLong = (int) (fileSize / 1.58F) + 1;
                    viewHolder.leftVoiceLengthText.setText(String.valueOf(voiceTimeLong) + "''");
                }
                // The layout's image must hold an AnimationDrawable or this cast throws; if the
                // recycled view is still animating from its previous message, it is stopped and
                // reset to frame 0 so this row starts idle.
                AnimationDrawable voiceAnimation = (AnimationDrawable) viewHolder.leftVoiceAnimImage.getDrawable();
                if (voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                }
                viewHolder.leftVoiceImage.setOnClickListener(new VoicePlayListener(this, voiceAnimation, chat, position));
                break;
            case 5:
                activity.imageLoader.displayImage(User.getInstance().header, viewHolder.avatarImage, activity.headerOptions);
                String sendFilePath = chat.getFilePath();
                if (sendFilePath == null || sendFilePath.equals("")) {
                    // Same pattern as case 4, but an own voice without a local path is fetched by
                    // RightVoiceLoadThread.
                    new RightVoiceLoadThread(this, chat, position).start();
                    viewHolder.rightVoiceLengthText.setText("0''");
                } else {
                    long fileSize = new File(chat.getFilePath()).length() / 1024;
                    float voiceLength = (float) fileSize / 95 * DisplayUtils.getScreenWidth(activity) / 3;
                    viewHolder.rightVoiceImage.getLayoutParams().width = (int) voiceLength + 160;
                    int voiceTimeLong = (int) (fileSize / 1.58F) + 1;
                    viewHolder.rightVoiceLengthText.setText(String.valueOf(voiceTimeLong) + "''");
                }
                AnimationDrawable rightVoiceAnimation = (AnimationDrawable) viewHolder.rightVoiceAnimImage.getDrawable();
                if (rightVoiceAnimation.isRunning()) {
                    rightVoiceAnimation.stop();
                    rightVoiceAnimation.selectDrawable(0);
                }
                viewHolder.rightVoiceImage.setOnClickListener(new RightVoicePlayListener(this, rightVoiceAnimation, chat, position));
                if (chat.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
                    viewHolder.statusImage.setVisibility(View.GONE);
                    break;
                }
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                break;
            case 6:
                activity.imageLoader.displayImage(otherHeadUrl, viewHolder.avatarImage, activity.headerOptions);
                // Video rows show an image loaded from getIurl() and react to clicks on it; own
                // videos use the same URL field, not a local file.
                activity.imageLoader.displayImage(chat.getIurl(), viewHolder.leftVideoImage, activity.loadingOptions);
                viewHolder.leftVideoImage.setOnClickListener(new VideoClickListener(this, chat));
                break;
            case 7:
                activity.imageLoader.displayImage(User.getInstance().header, viewHolder.avatarImage, activity.headerOptions);
                activity.imageLoader.displayImage(chat.getIurl(), viewHolder.rightVideoImage, activity.loadingOptions);
                viewHolder.rightVideoImage.setOnClickListener(new RightVideoClickListener(this, chat));
                if (chat.getSendState() == MessageChat.MESSAGE_SEND_SUCCESS) {
                    viewHolder.statusImage.setVisibility(View.GONE);
                    break;
                }
                viewHolder.statusImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every code getItemViewType returns, 0 through 7, because ListView sizes its
        // recycling pools from it and a code outside that range would fail there.
        return 8;
    }
}
