/*
 * Decides, when a message arrives, whether one topic row needs an expand/collapse toggle and how
 * many lines its text shows. It reads the line count of the holder's content view and the control
 * flag of the item at the captured position in the adapter's current list.
 */
package com.obvovik.yida.topic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ExpandTextHandler extends Handler {
    final PersonTopicAdapter adapter;
    final SkillCircleItemHolder holder;
    final int position;
    
    ExpandTextHandler(PersonTopicAdapter adapter, SkillCircleItemHolder holder,
            int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        
        // Text of two lines or fewer hides the toggle. Longer text shows it, clipped to two lines
        // while control is 0; any other value opens the text to 1000 lines with the collapse
        // label.
        if (holder.contentText.getLineCount() > 2) {
            holder.expandText.setVisibility(View.VISIBLE);
            if (adapter.items.get(position).getControl() == 0) {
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
