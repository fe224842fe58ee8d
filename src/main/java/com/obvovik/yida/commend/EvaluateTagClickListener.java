/*
 * Toggles one evaluation tag: the button's selected flag decides the direction, and the tag is
 * added to or removed from the activity's selectedTags to match.
 */
package com.obvovik.yida.commend;

import android.view.View;

import com.obvovik.yida.commend.models.Tag;

class EvaluateTagClickListener implements View.OnClickListener {
   final EvaluateTagAdapter adapter;
  final ButtonHolder holder;
  final Tag tag;

  EvaluateTagClickListener(EvaluateTagAdapter adapter, ButtonHolder holder, Tag tag) {
    this.adapter = adapter;
    this.holder = holder;
    this.tag = tag;
  }

  @Override
  public void onClick(View v) {
    // The two stay consistent only because the adapter sets the button from selectedTags on every
    // bind.
    if (holder.button.isSelected()) {
      holder.button.setSelected(false);
      adapter.activity.selectedTags.remove(tag);
    } else {
      holder.button.setSelected(true);
      adapter.activity.selectedTags.add(tag);
    }
  }

}
