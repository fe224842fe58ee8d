/*
 * Feeds the image picker grid. Position 0 is a take-photo cell, and each later position shows
 * images.get(position - 1) with a mark that reflects whether its path is in the activity's
 * selectedPaths. Every cell is sized to a third of the screen width. Photo taps go to
 * ImageSelectClickListener and camera taps go to TakePhotoClickListener.
 */
package com.obvovik.yida.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.util.DisplayUtils;

import java.util.ArrayList;

class SelectImageAdapter extends BaseAdapter {
	ArrayList<String> images;
    public SelectImageAdapter (SelectImageActivity activity, ArrayList<String> paths, Context context) {
        this.activity = activity;
        images = paths;
        this.context = context;
    }
    private Context context;
    final SelectImageActivity activity;

	@Override
	public int getCount() {
		// One extra cell is added for the camera tile, so null or no images give 1 cell and 10
		// images give 11.
		if(images != null && images.size() > 0){
	    	return images.size() + 1;
	    }
	    return 1;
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
		SelectImageViewHolder holder = null;
		if(view == null){
			holder = new SelectImageViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_select_image, parent,false);
			holder.photo = (ImageView) view.findViewById(R.id.item_select_image);
			holder.takePhoto = (ImageView) view.findViewById(R.id.item_select_image_take_photo);
			holder.choice = (ImageView) view.findViewById(R.id.item_select_image_choice);
			view.setTag(holder);
		}else{
			holder = (SelectImageViewHolder) view.getTag();
		}
		int width = DisplayUtils.getScreenWidth(activity);
		ViewGroup.LayoutParams params = holder.photo.getLayoutParams();
		ViewGroup.LayoutParams photoParams = holder.takePhoto.getLayoutParams();
		// Each side is a third of the screen width. For example, a 1080 pixel wide screen gives
		// 360 by 360 cells, with integer division dropping any remainder.
		params.width = width / 3;
		params.height = width / 3;
		photoParams.width = width / 3;
		photoParams.height = width / 3;
		if(position == 0){
			
			holder.photo.setVisibility(View.GONE);
			holder.choice.setVisibility(View.GONE);
			holder.takePhoto.setVisibility(View.VISIBLE);
		}else{
			holder.photo.setVisibility(View.VISIBLE);
			holder.choice.setVisibility(View.VISIBLE);

			holder.takePhoto.setVisibility(View.GONE);
			activity.imageLoader.displayImage(images.get(position - 1), holder.photo,
					activity.displayOptions);
		}
		
		// The mark is checked against activity.imagePaths, while the photo was drawn from images.
		// Both use position - 1, so the two lists must hold the same paths in the same order.
		if(position > 0){
			String imagePath = activity.imagePaths.get(position - 1);
			holder.choice.setImageResource(R.drawable.take_photo_unselect);
			// The mark starts unselected and turns selected at the first matching path. A null
			// entry or a null imagePath stops the scan with the mark unselected.
			for(int i = 0; i < activity.selectedPaths.size(); i++){
				if(activity.selectedPaths.get(i) != null && imagePath != null){
					if(imagePath.equals(activity.selectedPaths.get(i))){
						holder.choice.setImageResource(R.drawable.take_photo_select);
						break;
					}else{
						holder.choice.setImageResource(R.drawable.take_photo_unselect);
					}
				}else{
					holder.choice.setImageResource(R.drawable.take_photo_unselect);
					break;
				}
			}
		}else{
			holder.choice.setVisibility(View.GONE);
		}
		// Position 0 gets an empty path. Its photo view is hidden there, so that listener cannot
		// be reached by a tap.
		final String currentImage = position > 0 ? activity.imagePaths.get(position - 1) : "";
		// 按钮事件
		holder.photo.setOnClickListener(new ImageSelectClickListener(this, currentImage, holder));
		// Both listeners are set on every cell, but only the visible view can take taps.
		holder.takePhoto.setOnClickListener(new TakePhotoClickListener(this));
		return view;
	}

}
