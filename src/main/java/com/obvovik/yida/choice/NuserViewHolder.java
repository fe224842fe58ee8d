/*
 * Caches the views of one user list row. They are filled once when NuserListAdapter inflates the
 * row and reused through the view tag.
 */
package com.obvovik.yida.choice;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class NuserViewHolder {
	CircleImageView avatar;
	TextView name;
	TextView tag;
	TextView specialty;
	TextView time;
	TextView reward;
	TextView commonText;
	Button postButton;
	final NuserListAdapter adapter;
	
	NuserViewHolder(NuserListAdapter adapter){
		this.adapter = adapter;
	}
}
