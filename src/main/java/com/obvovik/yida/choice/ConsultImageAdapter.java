/*
 * Feeds the consult screen's image grid with one cell per attached image plus a trailing add cell,
 * capped at six cells. Image cells load their path through the activity's imageLoader. The add
 * cell shows a text, an icon and a view, and the text opens the picker through
 * ConsultAddImageClickListener. With exactly six images, the grid holds just those six and no add
 * controls are shown.
 */
package com.obvovik.yida.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvovik.yida.R;

import java.util.ArrayList;

class ConsultImageAdapter extends BaseAdapter {
	ArrayList<String> images;
    private Context context;
	final ConsultActivity consultActivity;
    
	public ConsultImageAdapter(ConsultActivity consultActivity,ArrayList<String> images,Context context){
		this.consultActivity = consultActivity;
		this.images = images;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives 1, which is just the add cell. One to five images give size
		// plus 1, and six or more give 6. For example, 3 images give 4 cells and 6 images give 6
		// cells.
		int count = 1;
		if(images != null && images.size() > 0){
			if(images.size() < 6){
				count = images.size() + 1;
			}else{
				count = 6;
			}
		}
		return count;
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
		ConsultImageViewHolder holder = null;
		if(view == null){
			holder = new ConsultImageViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_consult_img, parent,false);
			holder.image = (ImageView) view.findViewById(R.id.item_quesdetail_image);
			holder.text = (TextView) view.findViewById(R.id.item_consult_text);
			holder.addIcon = (ImageView) view.findViewById(R.id.item_consult_add);
			holder.addView = view.findViewById(R.id.item_consult_view);
			view.setTag(holder);
		}else{
			holder = (ConsultImageViewHolder) view.getTag();
		}
		// The position equal to images.size() is the add cell, so its image is hidden. Here images
		// must be non-null, because size() is called directly.
		if(position != images.size()){
			holder.image.setVisibility(View.VISIBLE);
			consultActivity.imageLoader.displayImage(images.get(position), holder.image, consultActivity.displayOptionsLoading);
		}else{
			holder.image.setVisibility(View.GONE);
		}
		// The listener is reset on every bind because a recycled row may have served any position.
		// It is set on every cell's text, but that text is only visible on the add cell.
		holder.text.setOnClickListener(new ConsultAddImageClickListener(this));
		// With exactly six images there is no add cell, so every row hides the add controls.
		// Otherwise, only the row at images.size() shows them.
		if(images.size() == 6){
			holder.text.setVisibility(View.GONE);
			holder.addIcon.setVisibility(View.GONE);
			holder.addView.setVisibility(View.GONE);
		}else if(position == images.size()){
			holder.text.setVisibility(View.VISIBLE);
			holder.addIcon.setVisibility(View.VISIBLE);
			holder.addView.setVisibility(View.VISIBLE);
		}else{
			holder.text.setVisibility(View.GONE);
			holder.addIcon.setVisibility(View.GONE);
			holder.addView.setVisibility(View.GONE);
		}
		return view;
	}

}
