/*
 * Toggles a text-only post between two lines and full length on a tap of its label. The state is
 * kept in the item's control flag, which TextExpandHandler reads to restore the row after
 * rebinding.
 */
package com.obvovik.yida.topic;

import android.view.View;

class TextExpandClickListener implements View.OnClickListener{
	
	final PersonTopicAdapter adapter;
	final int position;
	final SkillCircleItemHolder holder;
	
	TextExpandClickListener(PersonTopicAdapter adapter,int position,SkillCircleItemHolder holder){
		
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if(adapter.items.get(position).getControl() == 0){
			   holder.contentText.setMaxLines(1000);
			   holder.expandText.setText("收起");
			   adapter.items.get(position).setControl(1);
		   }else{
			   holder.contentText.setMaxLines(2);
			   holder.expandText.setText("展开");
			   adapter.items.get(position).setControl(0);
			   // After collapsing, a text still reporting more than 34 lines moves the list
			   // selection to position + 1.
			   int lineCount = holder.contentText.getLineCount();
			   if(lineCount > 34){
				   adapter.activity.listView.setSelection(position + 1);
				   
			   }
		   }
	}
}
