/*
 * Receives a time picked on the do-not-disturb screen, formats it as HH:mm and stores it under the
 * start or end preference key. activity.startSelected picks which key and which label is updated.
 */
package com.obvovik.yida.mine;

import java.util.Date;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.obvovik.yida.util.DateUtils;
import com.obvovik.yida.util.PreferenceUtils;

class NotDisturbTimeListener extends SlideDateTimeListener {
    final NotDisturbActivity activity;

    NotDisturbTimeListener(NotDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        // The time is stored in whole seconds, e.g. 1000500 ms becomes 1000 s; formatting
        // multiplies back by 1000 because it expects milliseconds.
        long time = date.getTime() / 1000;

        activity.dndSetting = DateUtils.formatDate(time * 1000, "HH:mm");

        if (activity.startSelected) {
            PreferenceUtils.putPreference(activity, "setting_start_time", time);
            activity.startTimeText.setText(activity.dndSetting);
        } else {
            PreferenceUtils.putPreference(activity, "setting_end_time", time);
            activity.stopTimeText.setText(activity.dndSetting);
        }
    }
}
