/*
 * ConsultClickListener posts this with a delay after it makes the password field visible. The flag
 * value 2 is InputMethodManager.SHOW_FORCED.
 */
package com.obvovik.yida.choice;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ConsultClickListener parent;

    ShowKeyboardRunnable(ConsultClickListener parent) {
        this.parent = parent;
    }

    /**
     * 为密码输入框弹出软键盘
     */
    @Override
    public void run() {
        ((InputMethodManager) this.parent.activity.getSystemService("input_method")).showSoftInput(this.parent.activity.passwordEditText, 2);
    }
}
