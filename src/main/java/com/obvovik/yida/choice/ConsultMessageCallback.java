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
	public void onUploadResult(boolean result, String resultStr, int conentType,MessageChat messageChat,
			int duration) {
		activity.uploadFinished = true;
		activity.audioVoiceView.setClickable(true);
		if(result){
			if(conentType == 4){
				activity.parseVoiceUrls(resultStr);
			}else{
				activity.parseImages(resultStr);
			}
		}else{
			Message message = new Message();
			message.what = 3;
			activity.handler.sendMessage(message);
		}
	}
}
