/*
 * Toggles one picker image in the activity's selectedPaths while the transparent overlay is shown.
 * A path already present is removed and its mark cleared. A new path is added and marked only
 * while fewer than maxCount are selected. The right nav text then shows the new selected count
 * over maxCount.
 */
package com.obvovik.yida.choice;

import android.view.View;

import com.obvovik.yida.R;

class ImageSelectClickListener implements View.OnClickListener { 
	final String imagePath;
	final SelectImageViewHolder holder;
	final SelectImageAdapter adapter;
	
	ImageSelectClickListener(SelectImageAdapter adapter, String imagePath,SelectImageViewHolder holder){
		this.adapter = adapter;
		this.imagePath = imagePath;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.transparentView.setVisibility(View.VISIBLE);
		boolean isSelect = false;
		for(int i = 0; i < adapter.activity.selectedPaths.size(); i++){
			if(imagePath.equals(adapter.activity.selectedPaths.get(i))){
				isSelect = true;
				break;
			}
		}
		if(isSelect){//移除集合 
			adapter.activity.selectedPaths.remove(imagePath);
			holder.choice.setImageResource(R.drawable.take_photo_unselect);
		}else{//添加到集合
			// At the limit the tap is ignored. For example, with maxCount 3 and 3 already
			// selected, the path is not added and the label stays at 3/3.
			if(adapter.activity.selectedPaths.size() < adapter.activity.maxCount){
				adapter.activity.selectedPaths.add(imagePath);
				holder.choice.setImageResource(R.drawable.take_photo_select);
			}
		}
		adapter.activity.transparentView.setVisibility(View.GONE);
		adapter.activity.rightNavText.setText("完成" + adapter.activity.selectedPaths.size() + "/" + adapter.activity.maxCount);
	}

}
