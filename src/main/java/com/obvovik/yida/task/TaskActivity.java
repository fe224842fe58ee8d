/*
 * Shows the growth-task screen: the current user's name, avatar, level image and progress, above a
 * list of tasks. onCreate sets up the image loader and the title bar, fills the header from the
 * User singleton, then posts a task-list request. TaskListCallback parses the reply into the tasks
 * field and calls refreshList, which creates the TaskAdapter the first time and later swaps its
 * list. The list is not refreshed when the request fails outright.
 */
package com.obvovik.yida.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.task.item.TaskItem;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成长任务界面
 */
public class TaskActivity extends BaseActivity {
	private View.OnClickListener titleRightListener;

	private TextView nameView;
	private ImageView levelView;
	private CircleImageView headerView;
	private ProgressBar progressBar;
	private ListView listView;
	
	private TaskAdapter adapter;
	
	/**
	 * Replaced wholesale by TaskListCallback when the server answers with ret 0; package-visible
	 * for that reason.
	 */
	ArrayList<TaskItem> tasks;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Must run after setContentView and after imageLoader and displayOptions are set, which
	 * onCreate does in that order.
	 */
	private void bindUserInfo(){
		nameView = (TextView)findViewById(R.id.task_name);
		levelView = (ImageView)findViewById(R.id.task_level);
		headerView = (CircleImageView)findViewById(R.id.task_header);
		progressBar = (ProgressBar)findViewById(R.id.task_progress);
		listView = (ListView)findViewById(R.id.task_list);
		
		User user = User.getInstance();
		
		// Starts empty, so refreshList can still build an adapter if the response is missing or
		// rejected.
		tasks = new ArrayList<TaskItem>();
		
		/**设置昵称*/
		nameView.setText(user.nickName);
		/**设置头像*/
		imageLoader.displayImage(user.header, headerView, displayOptions);  
		/**设置等级*/
		levelView.setImageResource(R.drawable.task_complete);
		/**设置进度*/
		progressBar.setProgress(51);
	}
	
	/**
	 * Asynchronous: returns at once, and TaskListCallback delivers the result on a later call.
	 */
	private void loadTasks(){
		HashMap<String,String> params = AppUtils.buildCommonParams();
		params.put("userId",String.valueOf(User.getInstance().uid));
		OkHttpUtils.post()
	    		 .url("http://api.example/webapp/v1/user/taskList.do")
	    		 .params(params)
	    		 .build()
	    		 .execute(new TaskListCallback(this));
	}

	/**
	 * The first call creates the adapter and attaches it to the list view; later calls hand the
	 * adapter the current list and ask it to redraw, so a newly parsed list is picked up.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new TaskAdapter(this, tasks, this);
			listView.setAdapter(adapter);
		} else {
			adapter.tasks = tasks;
			adapter.notifyDataSetChanged();
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		
		imageLoader = ImageLoader.getInstance();
		// The same placeholder image is shown while loading, for an empty URL and on failure;
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.reg_activity)
		.showImageForEmptyUri(R.drawable.reg_activity)
		.showImageOnFail(R.drawable.reg_activity)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		
		AppUtils.setupNavBarRightText(this, "成长攻略",
				"介绍", titleRightListener);
		
		bindUserInfo();
		loadTasks();
	}

}
