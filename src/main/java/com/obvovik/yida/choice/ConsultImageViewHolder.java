/*
 * Caches the views of one consult image cell. They are filled once by ConsultImageAdapter.getView
 * and reused through the view tag.
 */
package com.obvovik.yida.choice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ConsultImageViewHolder {
	ImageView image;
	TextView text;
	ImageView addIcon;
	View addView;
	final ConsultImageAdapter adapter;
	
	ConsultImageViewHolder(ConsultImageAdapter adapter){
		this.adapter = adapter;
	}
}
