/*
 * Starts ConsultActivity for this row's user id, passed as the userid extra. It does so only when
 * the User singleton's type is TYPE_NORMAL_USER; any other type gets a toast and nothing starts.
 */
package com.obvovik.yida.choice;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.login.model.User;

class ConsultButtonClickListener implements View.OnClickListener {
	final NuserListAdapter adapter;
	final String nuserId;
	
	ConsultButtonClickListener(NuserListAdapter adapter,String nuserId){
		this.adapter = adapter;
		this.nuserId = nuserId;
	}
	
	@Override
	public void onClick(View v) {
		if(User.getInstance().userType == User.TYPE_NORMAL_USER){
			Intent intent = new Intent(adapter.activity, ConsultActivity.class);
			intent.putExtra("userid", nuserId);
			adapter.activity.startActivity(intent);
		}else{
			Toast.makeText(adapter.activity, "请您先登录", Toast.LENGTH_SHORT).show();
		}
	}

}
