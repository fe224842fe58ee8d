/*
 * Builds the rows of the skill-circle list from the shared list of SkillCircle posts, choosing one
 * of two layouts by each post's type. A row's views are inflated once, cached in a TopicViewHolder
 * and reused for later posts of the same type. Every bind hands the holder to activity.bindItem,
 * then sets up the type-specific part: hiding unused views, loading images through the activity's
 * image loader and attaching fresh listeners that carry the row's current position. Rows showing
 * text also start a thread with a handler that later decides whether to show the expand label.
 */
package com.obvovik.yida.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.common.widget.MyGridView;
import com.obvovik.yida.topic.models.SkillCircle;

import java.util.List;

class SkillCircleAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<SkillCircle> circles;
    final SkillActivity activity;

    public SkillCircleAdapter(SkillActivity skillactivity, Context context, List list) {
        super();
        activity = skillactivity;
        inflater = LayoutInflater.from(context);
        this.context = context;
        circles = list;
    }

    public int getCount() {
        int i;
        // A null or empty list gives zero rows.
        if (circles == null || circles.size() <= 0)
            i = 0;
        else
            i = circles.size();
        return i;
    }

    public Object getItem(int i) {
        return circles.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemViewType(int i) {
        // The post's type doubles as the view-type index, so it must lie in 0 to 6 to match
        // getViewTypeCount; Android recycles views only between rows of the same type.
        return circles.get(i).getType();
    }

    public int getViewTypeCount() {
        // Seven types, one per case in getView's switches.
        return 7;
    }

    public View getView(final int position, View view, ViewGroup viewgroup) {
        TopicViewHolder holder = null;
        SkillCircle circle = circles.get(position);
        int i = getItemViewType(position);
        // Inflation happens only when no recycled view is offered. A recycled view came from a row
        // of the same type, so its holder already has the fields this type uses.
        if (view == null) {
            holder = new TopicViewHolder();
            switch (i) {
                default:
                    break;

                // These three types share the layout with an image grid; imageOne, videoImage and
                // videoPlay stay null for them.
                case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_CONTENT:
                case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_MORE:
                case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_MORE:
                    view = inflater.inflate(R.layout.item_skill_circle, viewgroup, false);
                    activity.bindViewHolder(holder, view);
                    holder.imageGrid = (MyGridView) view.findViewById(R.id.item_skill_circle_image_more);
                    view.setTag(holder);
                    break;

                // These four types share the one-image layout with its image, video cover and play
                // icon; imageGrid stays null for them.
                case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_ONE:
                case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_VIDEO:
                case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_ONE:
                case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_VIDEO:
                    view = inflater.inflate(R.layout.item_skill_circle_one_image, viewgroup, false);
                    activity.bindViewHolder(holder, view);
                    holder.imageOne = (ImageView) view.findViewById(R.id.item_skill_circle_image_one);
                    holder.videoImage = (ImageView) view.findViewById(R.id.item_skill_circle_video_image);
                    holder.videoPlay = (ImageView) view.findViewById(R.id.item_skill_circle_video_play);
                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (TopicViewHolder) view.getTag();
        }
        // Shared fields are bound on every call, before the type-specific branch.
        activity.bindItem(holder, circle, position);
        // getView sets views only to GONE, never back to VISIBLE. This holds up because a recycled
        // row keeps its type, so the same views are hidden each time.
        switch (i) {
            case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_ONE:
                holder.contentText.setVisibility(View.GONE);
                holder.expandText.setVisibility(View.GONE);
                holder.videoImage.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.GONE);
                // Precondition: the post's image list has at least one entry, since get(0) is read
                // directly.
                activity.imageLoader.displayImage(circle.getImageUrl().get(0).getfUrl(), holder.imageOne,
                        activity.loadingOptions);
                holder.imageOne.setOnClickListener(new ImageOnlyClickListener(this, position));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_CONTENT:
                holder.imageGrid.setVisibility(View.GONE);
                holder.contentText.setText(circle.getContent());
                // The line count is not known until the TextView lays out the new text, so the
                // expand check is handed to a handler and a thread started here rather than done
                // inline.
                SkillTextExpandHandler textHandler = new SkillTextExpandHandler(this, holder, position);
                new SkillTextExpandDelayThread(this, textHandler).start();
                holder.expandText.setOnClickListener(new SkillTextExpandClickListener(this, position, holder));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_IMAGE_MORE:
                holder.contentText.setVisibility(View.GONE);
                holder.expandText.setVisibility(View.GONE);
                // Each bind gives the grid a new ImageGridAdapter over this post's images.
                holder.imageGrid
                        .setAdapter(new ImageGridAdapter(activity, circle.getImageUrl(), context));
                holder.imageGrid.setOnItemClickListener(new ImageGalleryItemClickListener(this, position));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_ONLY_VIDEO:
                holder.contentText.setVisibility(View.GONE);
                holder.expandText.setVisibility(View.GONE);
                holder.imageOne.setVisibility(View.GONE);
                activity.imageLoader.displayImage(circle.getVideoImage(), holder.videoImage,
                        activity.loadingOptions);
                holder.videoImage.setOnClickListener(new VideoOnlyClickListener(this, position));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_MORE:
                holder.contentText.setText(circle.getContent());
                SkillGridExpandHandler gridHandler = new SkillGridExpandHandler(this, holder, position);
                // DelayedContentThread waits 100 ms and then sends message 1.
                // SkillGridExpandHandler then shows or hides the expand label from the line count
                // and the stored control value.
                new DelayedContentThread(this, gridHandler).start();
                holder.expandText.setOnClickListener(new AdapterExpandListener(this, position, holder));
                holder.imageGrid.setAdapter(new ImageGridAdapter(activity, circle.getImageUrl(), context));
                // Grid taps open the gallery at the tapped index, while this type's expand label
                // toggles through AdapterExpandListener.
                holder.imageGrid.setOnItemClickListener(new GridImageClickListener(this, position));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_IMAGE_ONE:
                holder.videoImage.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.GONE);
                holder.contentText.setText(circle.getContent());
                SkillImageExpandHandler imageHandler = new SkillImageExpandHandler(this, holder, position);
                new SkillImageExpandDelayThread(this, imageHandler).start();
                holder.expandText.setOnClickListener(new SkillImageExpandClickListener(this, position, holder));
                activity.imageLoader.displayImage(circle.getImageUrl().get(0).getfUrl(), holder.imageOne,
                        activity.loadingOptions);
                // Tapping the single image opens the gallery at index 0.
                holder.imageOne.setOnClickListener(new ImageGalleryClickListener(this, position));
                break;

            case SkillCircle.TYPE_SKILL_CIRCLE_CONTENT_AND_VIDEO:
                holder.imageOne.setVisibility(View.GONE);
                holder.contentText.setText(circle.getContent());
                ExpandCheckHandler videoHandler = new ExpandCheckHandler(this, holder, position);
                // Same delayed expand check as the other text types, using its own handler, thread
                // and toggle listener classes.
                new ExpandDelayThread(this, videoHandler).start();
                holder.expandText.setOnClickListener(new ExpandToggleClickListener(this, position, holder));
                activity.imageLoader.displayImage(circle.getVideoImage(), holder.videoImage, activity.loadingOptions);
                holder.videoImage.setOnClickListener(new VideoClickListener(this, position));
                break;
        }

        return view;
    }
}
