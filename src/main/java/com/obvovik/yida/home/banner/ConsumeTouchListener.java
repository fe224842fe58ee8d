/*
 * Returning true from onTouch marks each event as handled, so touches on the view it is attached
 * to go no further.
 */
package com.obvovik.yida.home.banner;

import android.view.MotionEvent;
import android.view.View;

// 拦截 loading 层上的所有触摸事件
class ConsumeTouchListener implements View.OnTouchListener {

    final HomeFragment homeFragment;

    ConsumeTouchListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
