/*
 * Screen measurements in pixels for layout sizing.
 */
package com.obvovik.yida.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 交易密码输入框的高度：六个正方形格子平分屏幕宽度
     */
    public static int getPasswordBoxHeight(Context context) {
        // Integer division floors: a screen 1080 px wide gives 180, and one 1085 px wide still
        // gives 180.
        return getScreenWidth(context) / 6;
    }
}
