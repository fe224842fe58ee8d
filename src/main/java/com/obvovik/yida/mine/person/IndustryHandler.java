/*
 * Applies the delayed messages that the two one-second threads send to PersonIndustryActivity's
 * grids. Because the Handler is built with no looper argument, it runs on the thread that
 * constructs it.
 */
package com.obvovik.yida.mine.person;

import android.os.Handler;
import android.os.Message;

class IndustryHandler extends Handler {

    final PersonIndustryActivity activity;

    IndustryHandler(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.industryGrid.setEnabled(true);
                activity.positionGrid.setEnabled(true);
                activity.industryGrid.getChildAt(0).setSelected(true);
                break;
            case 2:
                activity.industryGrid.setEnabled(true);
                activity.positionGrid.setEnabled(true);
                // The position list can be empty, so cell 0 is highlighted only when an entry
                // exists; case 1 assumes the industry grid has a child at 0.
                if (activity.positionList.size() > 0) {
                    activity.positionGrid.getChildAt(0).setSelected(true);
                }
                break;
            default:
                break;
        }
    }
}
