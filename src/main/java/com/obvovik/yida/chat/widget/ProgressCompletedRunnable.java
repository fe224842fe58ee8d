/*
 * Posted by SuperProgressWheel when progress first fills. It reads the listener only when it runs,
 * so a listener set after posting is still used.
 */
package com.obvovik.yida.chat.widget;

/**
 * 在主线程通知SuperProgressWheel的监听者：进度已走满
 */
class ProgressCompletedRunnable implements Runnable {
    final SuperProgressWheel wheel;

    ProgressCompletedRunnable(SuperProgressWheel wheel) {
        this.wheel = wheel;
    }

    @Override
    public void run() {
        if (wheel.listener != null) {
            wheel.listener.onCompleted(wheel);
        }
    }
}
