/*
 * Parses the task-list reply for TaskActivity: on ret 0 it replaces the activity's tasks from the
 * results object, otherwise it shows the server's desc or a format error. Every response then ends
 * in refreshList.
 */
package com.obvovik.yida.task;

import android.widget.Toast;

import com.obvovik.yida.task.item.TaskItem;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class TaskListCallback extends StringCallback {
	final TaskActivity activity;

	TaskListCallback(TaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		if (response == null) {
			Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
		} else {
			try {
				JSONObject json = new JSONObject(response);
				// desc is read before ret, so a reply without desc fails as a format error even
				// when ret is 0.
				String desc = json.getString("desc");
				int ret = json.getInt("ret");
				if (ret == 0) {
					
					JSONObject results = json.getJSONObject("results");
					
					activity.tasks = TaskItem.parseTaskList(results);
				} else {
					Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(activity, "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs after success, rejection and parse errors alike, so on failure the list redraws
		// with whatever tasks it already had.
		activity.refreshList();
	}

	@Override
	public void onError(Call call, Exception e) {
		// A network failure only shows a toast; refreshList is not called, so no adapter is
		// created.
		Toast.makeText(activity, "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
	}

}
