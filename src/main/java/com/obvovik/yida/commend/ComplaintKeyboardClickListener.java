/*
 * On click, hides the soft keyboard for the clicked view's window, then submits the complaint only
 * when the current User singleton's type equals User.TYPE_NORMAL_USER.
 */
package com.obvovik.yida.commend;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvovik.yida.login.model.User;

/** 隐藏软键盘，用户类型为 23 时提交投诉信息 */
class ComplaintKeyboardClickListener implements View.OnClickListener{
  final ComplaintActivity activity;

  ComplaintKeyboardClickListener(ComplaintActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
        Context.INPUT_METHOD_SERVICE);
    // Hiding is attempted only while the input method reports itself active.
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    // Users of any other type only get the keyboard dismissed; nothing is sent.
    if (User.getInstance().userType == User.TYPE_NORMAL_USER) {
      activity.submit();
    }
  }
}
