/*
 * Toggles a SkillCircleAdapter row's text when its label is tapped. The circle's control flag
 * flips between 0 (two lines, expand label) and 1 (up to 1000 lines, collapse label).
 */
package com.obvovik.yida.topic;

import android.view.View;

class AdapterExpandListener implements android.view.View.OnClickListener {
    final int position;
    final TopicViewHolder holder;
    final SkillCircleAdapter adapter;

    AdapterExpandListener(SkillCircleAdapter skillcircleadapter, int position, TopicViewHolder topicviewholder) {
        super();
        adapter = skillcircleadapter;
        this.position = position;
        holder = topicviewholder;

    }

    public void onClick(View view) {
        if (adapter.circles.get(position).getControl() == 0) {
            // 1000 serves as the no-limit value here.
            holder.contentText.setMaxLines(1000);
            holder.expandText.setText("收起");
            adapter.circles.get(position).setControl(1);
        } else {
            holder.contentText.setMaxLines(2);
            holder.expandText.setText("展开");
            adapter.circles.get(position).setControl(0);
            // For texts over 34 lines, the list is also re-selected at position + 1, which scrolls
            // it back to the collapsed row.
            if (holder.contentText.getLineCount() > 34)
                adapter.activity.listView.setSelection(1 + position);
        }
    }
}
