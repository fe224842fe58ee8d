/*
 * Toggles one PersonTopicAdapter row between a two-line preview and its full text when the expand
 * label is tapped. The state is stored in the item's control value, so later binds can restore it.
 */
package com.obvovik.yida.topic;

import android.view.View;

class ActivityExpandListener implements android.view.View.OnClickListener {
    final PersonTopicAdapter adapter;
    final int position;
    final SkillCircleItemHolder holder;

    ActivityExpandListener(PersonTopicAdapter personTopicAdapter, int position, SkillCircleItemHolder holder) {
        super();
        adapter = personTopicAdapter;
        this.position = position;
        this.holder = holder;

    }

    public void onClick(View view) {
        // Control 0 means collapsed; any other value is treated as expanded.
        if (adapter.items.get(position).getControl() == 0) {
            holder.contentText.setMaxLines(1000);
            holder.expandText.setText("收起");
            adapter.items.get(position).setControl(1);
        } else {
            holder.contentText.setMaxLines(2);
            holder.expandText.setText("展开");
            adapter.items.get(position).setControl(0);
            // After collapsing a text that reports more than 34 lines, the list selects index
            // position + 1, which scrolls it to that row.
            if (holder.contentText.getLineCount() > 34)
                adapter.activity.listView.setSelection(1 + position);
        }
    }
}
