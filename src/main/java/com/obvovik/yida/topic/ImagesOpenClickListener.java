/*
 * Opens ImageDetailActivity for a post's single image. It passes the full URLs of all the item's
 * images, starts at index 0 and sets source "skill".
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class ImagesOpenClickListener implements View.OnClickListener{
	
	final PersonTopicAdapter adapter;
	final int position;
	
	ImagesOpenClickListener(PersonTopicAdapter adapter,int position){
		
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		/* 跳转到图片详情界面 */
		Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
		// The URLs keep the item's order, so index 0 is the first image, the same one the adapter
		// shows in the row.
		ArrayList<String> uriList = new ArrayList<String>();
		for(QuestionImg img : adapter.items.get(position).getImageUrl()){
			uriList.add(img.getfUrl());
		}
		intent.putExtra("data", uriList);
		intent.putExtra("position", 0);
		intent.putExtra("source", "skill");
		adapter.activity.startActivity(intent);
	}
	
	

}
