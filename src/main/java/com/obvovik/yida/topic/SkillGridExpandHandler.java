/*
 * Runs after the delayed message to set the expand label of a text-and-image-grid row. With more
 * than two laid-out lines, it shows the label and reapplies the stored state; otherwise it hides
 * the label.
 */
package com.obvovik.yida.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SkillGridExpandHandler extends Handler {
    final TopicViewHolder holder;
    final int position;
    final SkillCircleAdapter adapter;

    SkillGridExpandHandler(SkillCircleAdapter skillcircleadapter, TopicViewHolder topicviewholder, int position) {
        super();
        adapter = skillcircleadapter;
        holder = topicviewholder;
        this.position = position;

    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (holder.contentText.getLineCount() > 2) {
            holder.expandText.setVisibility(View.VISIBLE);
            // Example: a 5-line text with control 0 is clipped to 2 lines under the expand label;
            // with control 1 it shows in full under the collapse label.
            if (adapter.circles.get(position).getControl() == 0) {
                holder.contentText.setMaxLines(2);
                holder.expandText.setText("展开");
            } else {
                holder.contentText.setMaxLines(1000);
                holder.expandText.setText("收起");
            }
        } else {
            holder.expandText.setVisibility(View.GONE);
        }
    }
}
