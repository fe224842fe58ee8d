/*
 * List adapter that draws one row per task, showing its content with points and a completed or
 * not-completed state. TaskActivity reassigns tasks and calls notifyDataSetChanged to redraw, and
 * rows are recycled through TaskViewHolder tags.
 */
package com.obvovik.yida.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.task.item.TaskItem;

import java.util.ArrayList;

class TaskAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Assigned directly by TaskActivity.refreshList; the adapter keeps no copy, so it must not be
	 * null when the list draws.
	 */
	ArrayList<TaskItem> tasks;
	final TaskActivity activity;
	

	/**
	 * The activity supplies the colour resources and the context is used to inflate rows;
	 * TaskActivity passes itself as both.
	 */
	public TaskAdapter(TaskActivity activity, ArrayList tasks, Context context) {
		this.activity = activity;
		this.tasks = tasks;
		this.context = context;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskViewHolder holder = null;
		// A new row is inflated and its three views found once; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new TaskViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent,
					false);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_task_right);
			holder.content = (TextView) convertView.findViewById(R.id.item_task_content);
			holder.state = (TextView) convertView.findViewById(R.id.item_task_state);
			convertView.setTag(holder);
		} else
			holder = (TaskViewHolder) convertView.getTag();

		TaskItem item = tasks.get(position);

		/**根据任务状态设置图标和文本颜色*/
		if (item.getState() == 0){
			holder.icon.setImageResource(R.drawable.bill_unselect);
			holder.state.setText("未完成");
			holder.state.setTextColor(activity.getResources().getColor(R.color.common_red));
		}
		else{
			holder.icon.setImageResource(R.drawable.task_complete);
			holder.state.setText("已完成");
			holder.state.setTextColor(activity.getResources().getColor(R.color.common_green));
			
		}
			
		
		/**设置内容*/
		holder.content.setText(item.getContent()+"    +"+item.getIntegrate());
		return convertView;
	}

}
