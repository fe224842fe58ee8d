/*
 * Static table for the grab pop-up menu, plus the device id that YidaApplication stores at
 * start-up.
 */
package com.obvovik.yida.common;

import com.obvovik.yida.R;

public class GrabPopConfig {
    /**
     * Read in parallel with grabPopNames: index i of one matches index i of the other, and both
     * hold six entries, so reordering one alone mislabels icons.
     */
    public static int[] grabPopIcons = {
            R.drawable.grab_pop_post,
            R.drawable.grab_pop_choice,
            R.drawable.grab_pop_laoyilao,
            R.drawable.grab_pop_topic,
            R.drawable.grab_pop_circle,
            R.drawable.grab_pop_map
    };

    public static String[] grabPopNames = {
            "发起抢单",
            "选择专家",
            "捞一捞",
            "创建话题群",
            "育知圈",
            "育知地图"
    };

    /**
     * Empty until YidaApplication.onCreate stores the telephony device id here.
     */
    public static String deviceId = "";
}
