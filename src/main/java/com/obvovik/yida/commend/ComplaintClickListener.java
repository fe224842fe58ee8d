/*
 * Forwards every click on its view to ComplaintActivity.submit, holding nothing but the activity
 * reference.
 */
package com.obvovik.yida.commend;

import android.view.View;

/** 点击后提交投诉信息 */
class ComplaintClickListener implements View.OnClickListener{
  final ComplaintActivity activity;

  ComplaintClickListener(ComplaintActivity activity) {
    this.activity = activity;
  }

  @Override
public void onClick(View v) {
    activity.submit();
  }

}
