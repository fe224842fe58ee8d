/*
 * Receives the SuperProgressWheel, as a View, once its progress fills.
 */
package com.obvovik.yida.chat.widget;

import android.view.View;

/**
 * SuperProgressWheel走满时的回调
 */
public interface ProgressListener {
    void onCompleted(View view);
}
