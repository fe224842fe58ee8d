/*
 * Opens VideoDetailActivity when a video cover is tapped, passing the item's getVideoIntro value
 * as the "url" extra.
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;

import com.obvovik.yida.chat.VideoDetailActivity;

class VideoOpenClickListener implements View.OnClickListener{
	
	final PersonTopicAdapter adapter;
	final int position;
	
	VideoOpenClickListener(PersonTopicAdapter adapter,int position){
		
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,VideoDetailActivity.class);
		// The item is read at tap time by the position captured when the row was bound.
		intent.putExtra("url", adapter.items.get(position).getVideoIntro());
		adapter.activity.startActivity(intent);
	}
}
