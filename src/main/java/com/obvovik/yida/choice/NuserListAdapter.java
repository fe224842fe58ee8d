/*
 * Binds each ChoiceNuser to a row of the user list: avatar, nickname, position tag, specialty,
 * last answer time, per-minute price and distance. Empty fields fall back to fixed placeholder
 * text. Each row's consult button gets a ConsultButtonClickListener for that user's id. Rows are
 * recycled through a NuserViewHolder kept as the view's tag.
 */
package com.obvovik.yida.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obvovik.yida.R;
import com.obvovik.yida.home.models.ChoiceNuser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

class NuserListAdapter extends BaseAdapter {
	ArrayList<ChoiceNuser> nusers;
    Context context;
	final NuserActivity activity;
    
	public NuserListAdapter(NuserActivity activity,Context context, ArrayList<ChoiceNuser> nusers) {
		this.activity = activity;
		this.context = context;
		this.nusers = nusers;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads a null nusers.
		if(nusers == null || nusers.size() == 0){
			return 0;
		}
		return nusers.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		NuserViewHolder holder = null;
		// The child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder taken from the tag.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_choice_main, parent, false);
			holder = new NuserViewHolder(this);
			holder.avatar = (CircleImageView) view.findViewById(R.id.item_choice_nuser_header);
			holder.name = (TextView) view.findViewById(R.id.item_choice_nuser_name);
			holder.tag = (TextView) view.findViewById(R.id.item_choice_nuser_tag);
			holder.specialty =(TextView) view.findViewById(R.id.item_choice_nuser_specialty);
			holder.time =(TextView) view.findViewById(R.id.item_choice_nuser_time);
			holder.reward =(TextView) view.findViewById(R.id.item_choice_nuser_reward);
			holder.commonText =(TextView) view.findViewById(R.id.item_choice_nuser_common);
			holder.postButton =(Button) view.findViewById(R.id.item_choice_nuser_post);
			view.setTag(holder);
		} else {
			holder = (NuserViewHolder) view.getTag();
		}
		ChoiceNuser nuser = nusers.get(position);
		//显示头像
		if(!nuser.getHeader().equals("") && nuser.getHeader().startsWith("http")){
			activity.imageLoader.displayImage(nuser.getHeader() ,holder.avatar, activity.imageOptions);
		}else{
			holder.avatar.setImageResource(R.drawable.un_header);
		}
		//显示昵称
		if(nuser.getNickName().equals("")){
			holder.name.setText("匿名");
		}else{
			holder.name.setText(nuser.getNickName());
		}
		//显示标签
		if(nuser.getPosition().equals("")){
			holder.tag.setText("<待填写>");
		}else{
			// A non-empty position is shown wrapped in angle brackets, so teacher becomes
			// <teacher>.
			holder.tag.setText("<"+nuser.getPosition() + ">");
		}
		//显示特长
		if(nuser.getSpecialty().equals("")){
			holder.specialty.setText("特长:该用户很懒,什么都没有留下。");
		}else{
			holder.specialty.setText("特长:" + nuser.getSpecialty());
		}
		//上次回答时间
		if(nuser.getLastQuesTime().equals("")){
			holder.time.setText("上次回答时间:暂无");
		}else{
			holder.time.setText("上次回答时间:" + nuser.getLastQuesTime());
		}
		//金额
		holder.reward.setText("¥" + nuser.getPrice() + "/分钟");
		
		//相距距离
		holder.commonText.setText(nuser.getDistance());
		
		// 咨询按钮
		final String nuserId = nuser.getNuserId();
		// A fresh listener on every bind keeps the button tied to this position's user even after
		// the row is recycled.
		holder.postButton.setOnClickListener(new ConsultButtonClickListener(this, nuserId));
		return view;
	}
}
