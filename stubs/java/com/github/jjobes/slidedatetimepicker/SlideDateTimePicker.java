// Stand-in for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker): a date and time dialog shown
// as a support DialogFragment; made through SlideDateTimePicker.Builder.
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

public class SlideDateTimePicker {
    public static final String TAG = "tagSlideDateTimeDialogFragment";

    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;

    public SlideDateTimePicker(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public void setListener(SlideDateTimeListener listener) {
        this.listener = listener;
    }

    public void setInitialDate(Date initialDate) {
        this.initialDate = initialDate;
    }

    /** Shows the dialog, with the pickers set to the initial date (now if none was given). */
    public void show() {
        if (listener == null) {
            throw new NullPointerException("no SlideDateTimeListener set");
        }
        Date date = initialDate != null ? initialDate : new Date();
        SlideDateTimeDialogFragment dialog = SlideDateTimeDialogFragment.newInstance(listener, date);
        dialog.show(fragmentManager, TAG);
    }

    /**
     * The library's Builder also takes minimum and maximum dates, a 24-hour setting, a theme and
     * an indicator colour; this stub's Builder takes only the listener and the initial date.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;

        public Builder(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            SlideDateTimePicker picker = new SlideDateTimePicker(fragmentManager);
            picker.setListener(listener);
            picker.setInitialDate(initialDate);
            return picker;
        }
    }
}
