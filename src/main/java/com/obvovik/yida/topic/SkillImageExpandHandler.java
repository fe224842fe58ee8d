/*
 * Handler that, on its message, shows or hides a row's expand label based on the content text's
 * line count and restores the item's stored expand state.
 */
package com.obvovik.yida.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SkillImageExpandHandler extends Handler {
    private final SkillCircleAdapter owner;
    private final TopicViewHolder holder;
    private final int position;

    SkillImageExpandHandler(SkillCircleAdapter adapter, TopicViewHolder holder, int position){
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Text of two lines or fewer never needs the label, e.g. 2 lines hides it while 3 shows
        // it.
        final int count = holder.contentText.getLineCount();
        if (count > 2) {
            holder.expandText.setVisibility(View.VISIBLE);
            // Control 0 keeps the collapsed two-line view with the expand label; anything else
            // shows up to 1000 lines with the collapse label.
            if (owner.circles.get(position).getControl() == 0) {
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
