/*
 * Row view cache that TaskAdapter stores as each recycled row's tag.
 */
package com.obvovik.yida.task;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder {
	final TaskAdapter adapter;
	ImageView icon;
	TextView content;
	TextView state;

	TaskViewHolder(TaskAdapter adapter) {
		this.adapter = adapter;
	}

}
