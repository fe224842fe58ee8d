/*
 * Click handler for an expand label that toggles the item's control flag between collapsed (0) and
 * expanded (1) and sets the content text's line cap to match.
 */
package com.obvovik.yida.topic;

import android.view.View;

class SkillImageExpandClickListener implements View.OnClickListener {
    private final SkillCircleAdapter owner;
    private final int position;
    private final TopicViewHolder holder;

    SkillImageExpandClickListener(SkillCircleAdapter adapter,int position,TopicViewHolder holder){
        this.owner = adapter;
        this.position = position;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Expanded uses a 1000-line cap and sets control 1; collapsed goes back to two lines and
        // control 0.
        if (owner.circles.get(position).getControl() == 0) {
            holder.contentText.setMaxLines(1000);
            holder.expandText.setText("收起");
            owner.circles.get(position).setControl(1);
        } else {
            holder.contentText.setMaxLines(2);
            holder.expandText.setText("展开");
            owner.circles.get(position).setControl(0);
            // If the text still reports more than 34 lines after collapsing, the list selects
            // position + 1, e.g. row 7 moves the list to index 8.
            if (holder.contentText.getLineCount() > 34) {
                owner.activity.listView.setSelection(position + 1);
            }
        }
    }
}
