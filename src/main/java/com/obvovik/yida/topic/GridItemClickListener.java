/*
 * Opens the image viewer from a grid cell. It collects the full URL of every image of the post at
 * the captured row, then starts ImageDetailActivity at the tapped cell's index with source
 * "skill".
 */
package com.obvovik.yida.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.ImageDetailActivity;
import com.obvovik.yida.question.models.QuestionImg;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener{
	
	final PersonTopicAdapter adapter;
	final int position;
	
	GridItemClickListener(PersonTopicAdapter adapter,int position){
		
		this.adapter = adapter;
		this.position = position;
	}
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos,long id) { // 浏览大图
        Intent intent = new Intent(adapter.activity, ImageDetailActivity.class);
		ArrayList<String> uriList = new ArrayList<String>();
		// The item is looked up at tap time, so the images are those of the row's current item.
		for(QuestionImg img : adapter.items.get(position).getImageUrl()){
			uriList.add(img.getfUrl());
		}
		intent.putExtra("data", uriList);
		// position is the list row; pos is the index of the cell within the grid and becomes the
		// viewer's starting image.
		intent.putExtra("position", pos);
		intent.putExtra("source", "skill");
		adapter.activity.startActivity(intent);
    }

}
