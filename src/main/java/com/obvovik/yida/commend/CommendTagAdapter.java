/*
 * Supplies one tag button per entry of the tag list for CommendNewActivity. Each row inflates
 * item_commend_tags and caches its button in a CommendTagHolder stored as the view's tag. Selected
 * state is read from the activity's selectedTags on every bind, and clicks go to a
 * CommendTagClickListener that keeps the button and selectedTags in step.
 */
package com.obvovik.yida.commend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.obvovik.yida.R;
import com.obvovik.yida.commend.models.Tag;

import java.util.List;

class CommendTagAdapter extends BaseAdapter{
  final CommendNewActivity activity;
  private Context context;
  List<Tag> tags;

  public CommendTagAdapter(CommendNewActivity activity, Context context, List l) {
    this.activity = activity;
    this.context = context;
    this.tags = l;
  }

  @Override
  public int getCount() {
    // A null list counts as empty, so the adapter shows nothing before tags are set.
    return tags != null && tags.size() > 0 ? tags.size() : 0;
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
  public View getView(final int position, View convertView, ViewGroup parent) {
    CommendTagHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.item_commend_tags, parent, false);
      holder = new CommendTagHolder(this);
      holder.button = (Button) convertView.findViewById(R.id.item_commend_tags);
      convertView.setTag(holder);
    } else {
      holder = (CommendTagHolder) convertView.getTag();
    }

    final Tag tag = tags.get(position);
    holder.button.setText(tag.getTagName());
    // Recycled rows keep their old button, so the state must be reset here or an earlier tag's
    // selection would show on this one.
    holder.button.setSelected(activity.selectedTags.contains(tag));
    // A new listener on each bind ties a recycled button to the tag now shown, not the one it last
    // showed.
    holder.button.setOnClickListener(new CommendTagClickListener(this, holder, tag));
    return convertView;
  }

}
