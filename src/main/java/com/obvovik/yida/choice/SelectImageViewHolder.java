/*
 * Caches the photo, camera and mark views of one picker cell, kept as the view tag by
 * SelectImageAdapter.
 */
package com.obvovik.yida.choice;

import android.widget.ImageView;

class SelectImageViewHolder {
	ImageView photo;
	ImageView takePhoto;
	ImageView choice;
	final SelectImageAdapter adapter;
	
	SelectImageViewHolder(SelectImageAdapter adapter){
		this.adapter = adapter;
	}
}
