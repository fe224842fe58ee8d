/*
 * Receives an upload result for ConsultActivity. It first marks the upload finished and makes the
 * voice view clickable again. On success, the response goes to parseVoiceUrls for voice files and
 * to parseImages for any other type. On failure, message 3 goes to the activity's handler.
 */
package com.obvovik.yida.choice;

import android.os.Message;

import com.obvovik.yida.chat.models.MessageChat;
import com.obvovik.yida.util.UploadCallback;

class ConsultMessageCallback implements UploadCallback {
	final ConsultActivity activity;
	
	ConsultMessageCallback(ConsultActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onUploadResult(boolean success, String response, int fileType,MessageChat messageChat,
			int position) {
		activity.uploadFinished = true;
		activity.audioVoiceView.setClickable(true);
		if(success){
			if(fileType == MessageChat.MESSAGE_TYPE_VOICE){
				activity.parseVoiceUrls(response);
			}else{
				activity.parseImages(response);
			}
		}else{
			Message message = new Message();
			message.what = 3;
			activity.handler.sendMessage(message);
		}
	}
}
