/*
 * Supplies a person's topic posts to the activity's ListView, with one row per MiTopicContent; the
 * item's type picks both the layout and the behaviour. For each row type with text, a short delay
 * thread hands off to a handler that decides, once the text is laid out, whether an expand label
 * appears. Listeners for expanding, images and video are made fresh on each bind with the current
 * position. items, activity and the holder are shared with those classes, which read and change
 * each item's control flag.
 */
package com.obvovik.yida.topic;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.topic.models.MiTopicContent;
import com.obvovik.yida.topic.models.PersonTopic;

import java.util.List;

class PersonTopicAdapter extends BaseAdapter {

	/**
	 * Read by the listeners and handlers by row position; the list is kept by reference, so
	 * changes made through the caller's list are seen here.
	 */
	List<MiTopicContent> items;
	LayoutInflater inflater;
	Context context;
	final PersonTopicActivity activity;
	
	public PersonTopicAdapter(PersonTopicActivity activity,Context context,
			List items){
		
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both give 0, so the list view never asks for rows of a missing
		// list.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The post type doubles as the view-type index, so each item's type must lie in 0 to 6.
	 * Recycled rows are then only handed back to items of the same type.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();

	}
	
	@Override
	public int getViewTypeCount(){
		// Seven matches the seven type cases handled in getView.
		return 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SkillCircleItemHolder holder;
		final MiTopicContent item = items.get(position);
		int type = item.getType();
		// A row is inflated and its holder filled only when there is nothing to recycle. Three
		// types share the grid layout and four the one-image layout; the holder is stored as the
		// tag for reuse.
		if(convertView == null){
			
			holder = new SkillCircleItemHolder();
			
			switch(type){
				case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_CONTENT:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.imageGrid = (GridView)convertView.findViewById(R.id.item_topic_circle_image_more);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_ONE:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle_one_image, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.singleImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_image_one);
					holder.videoImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_image);
					holder.videoPlay = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_play);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_MORE:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.imageGrid = (GridView)convertView.findViewById(R.id.item_topic_circle_image_more);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_VIDEO:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle_one_image, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.singleImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_image_one);
					holder.videoImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_image);
					holder.videoPlay = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_play);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_ONE:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle_one_image, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.singleImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_image_one);
					holder.videoImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_image);
					holder.videoPlay = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_play);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_MORE:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.imageGrid = (GridView)convertView.findViewById(R.id.item_topic_circle_image_more);
					convertView.setTag(holder);
	    			break;
	    		case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_VIDEO:
					convertView = this.inflater.inflate(
	    					R.layout.item_topic_person_circle_one_image, parent, false);
					activity.bindViewHolder(holder,convertView);
					holder.singleImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_image_one);
					holder.videoImage = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_image);
					holder.videoPlay = (ImageView)convertView.findViewById(R.id.item_topic_circle_video_play);
					convertView.setTag(holder);
	    			break;
			}
		}else{
			// A recycled row was built for this same view type, so the type-specific holder fields
			// used below are already set.
			holder = (SkillCircleItemHolder) convertView.getTag();
		}
		
		// bindItem runs on every bind, new or recycled, before the type-specific setup below.
		activity.bindItem(holder,item,position);
		
		switch(type){
			case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_CONTENT:
				holder.imageGrid.setVisibility(View.GONE);
				
				/* 填充文本消息内容开始 */
				holder.contentText.setText(item.getContent());

				// A new handler and delay thread are made on every bind. The handler is built here
				// on the UI thread, so its message is handled there about 100 ms later, once
				// getLineCount has a real value.
				Handler txtExpdHandler = new TextExpandHandler(this,holder,position);

				new TextExpandDelayThread(this,txtExpdHandler).start();

				/* 设置展开点击事件 */
				holder.expandText.setOnClickListener(new TextExpandClickListener(this,position,holder));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_ONE:
				/* 隐藏四部分内容 */
				holder.contentText.setVisibility(View.GONE);
				holder.expandText.setVisibility(View.GONE);
				holder.videoImage.setVisibility(View.GONE);
				holder.videoPlay.setVisibility(View.GONE);
				
				/* 显示图片内容 */
				activity.imageLoader.displayImage(item.getImageUrl().get(0).getfUrl(), holder.singleImage, 
							activity.loadingOptions);
				/* 设置大图查看监听器 */
				holder.singleImage.setOnClickListener(new TopicImageClickListener(this,position));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_IMAGE_MORE:
				/* 隐藏两部分内容 */
				holder.contentText.setVisibility(View.GONE);
				holder.expandText.setVisibility(View.GONE);
				
				// A new grid adapter is set on each bind, so a recycled grid shows this item's
				// images rather than the last item's.
				holder.imageGrid.setAdapter(new TopicImageGridAdapter(activity,item.getImageUrl(),context));
				holder.imageGrid.setOnItemClickListener(new TopicImageItemClickListener(this,position));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_ONLY_VIDEO:
				/* 隐藏三部分内容 */
				holder.contentText.setVisibility(View.GONE);
				holder.expandText.setVisibility(View.GONE);
				holder.singleImage.setVisibility(View.GONE);
				/* 加载视频封面图 */
				activity.imageLoader.displayImage(item.getVideoImage(), holder.videoImage, 
						activity.loadingOptions);
				holder.videoImage.setOnClickListener(new TopicVideoClickListener(this,position));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_ONE:
				/* 隐藏两个图标 */
				holder.videoImage.setVisibility(View.GONE);
				holder.videoPlay.setVisibility(View.GONE);
				
				/* 填充文本消息内容开始 */
				holder.contentText.setText(item.getContent());

				// This type uses its own handler, delay thread and expand listener classes, rather
				// than the Text, Grid or Video ones used by the other text types.
				Handler txtHdl = new ExpandTextHandler(this,holder,position);

				new DelayedMessageThread(this,txtHdl).start();

				/* 设置展开点击事件 */
				holder.expandText.setOnClickListener(new ActivityExpandListener(this,position,holder));

				/* 拉取图片内容 */
				activity.imageLoader.displayImage(item.getImageUrl().get(0).getfUrl(), holder.singleImage, 
							activity.loadingOptions);

				// Tapping the single image opens the viewer at the item's first image.
				holder.singleImage.setOnClickListener(new ImagesOpenClickListener(this,position));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_IMAGE_MORE:
				/* 填充文本消息内容开始 */
				holder.contentText.setText(item.getContent());

				Handler gridHandler = new GridExpandHandler(this,holder,position);

				new GridExpandDelayThread(this,gridHandler).start();

				/* 设置展开点击事件 */
				holder.expandText.setOnClickListener(new GridExpandClickListener(this,position,holder));

				/* 填充九宫格内容 */
				holder.imageGrid.setAdapter(new TopicImageGridAdapter(activity,item.getImageUrl(),context));
				// Grid taps start the viewer at the tapped cell instead of at index 0.
				holder.imageGrid.setOnItemClickListener(new GridItemClickListener(this,position));
				break;
			case PersonTopic.TYPE_TOPIC_CIRCLE_CONTENT_AND_VIDEO:
				/* 隐藏一个组件 */
				holder.singleImage.setVisibility(View.GONE);
				/* 填充文本消息内容开始 */
				holder.contentText.setText(item.getContent());

				Handler videoHandler = new VideoExpandHandler(this,holder,position);

				new VideoExpandDelayThread(this,videoHandler).start();

				/* 设置展开点击事件 */
				holder.expandText.setOnClickListener(new VideoExpandClickListener(this,position,holder));
				
				/* 加载视频封面图 */
				activity.imageLoader.displayImage(item.getVideoImage(), holder.videoImage, 
						activity.loadingOptions);
				// Tapping the cover opens VideoDetailActivity with this item's video.
				holder.videoImage.setOnClickListener(new VideoOpenClickListener(this,position));
				break;
		}

		return convertView;
		
	}

}
