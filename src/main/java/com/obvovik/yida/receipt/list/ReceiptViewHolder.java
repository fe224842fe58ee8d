/*
 * Caches the child views of one inflated list row. SolvingAdapter stores it as the row's tag, so
 * recycled rows are rebound without repeating the findViewById lookups.
 */
package com.obvovik.yida.receipt.list;

import android.widget.Button;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class ReceiptViewHolder {
  final SolvingAdapter adapter;
  
  CircleImageView avatarView;
  
  TextView nameView;
  
  TextView tagView;
  
  TextView specialtyView;
  
  TextView timeView;
  
  TextView rewardView;
  
  Button postButton;
  
  TextView commonView;
  
  ReceiptViewHolder(SolvingAdapter adapter) {
    this.adapter = adapter;
  }
}
