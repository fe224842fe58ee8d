/*
 * Opens CommWebActivity for the tapped recommended user of ChoiceWaitActivity. It passes the
 * nickname as title, the user id as user, and a card page URL built by putting the user id into a
 * fixed path.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvovik.yida.common.CommWebActivity;
import com.obvovik.yida.home.models.ChoiceNuser;

class WaitItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceWaitActivity activity;
	
	WaitItemClickListener(ChoiceWaitActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes recommendedUsers directly, so that list must be in the same order as
		// the rows on screen.
		ChoiceNuser user = activity.recommendedUsers.get(position);
		Intent browserIntent = new Intent(activity, CommWebActivity.class);
		// 标题
		browserIntent.putExtra("title", user.getNickName());
		String url = "http://app.example/webapp/neng/v1/user/" + user.getNuserId() + "/shareMyCard.do";
		// 传递过去的URL
		browserIntent.putExtra("url", url);
		browserIntent.putExtra("user", user.getNuserId());
		activity.startActivity(browserIntent);
	}
}
