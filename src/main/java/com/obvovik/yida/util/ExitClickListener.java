/*
 * Click listener that finishes its held activity; setupNavBarRightText attaches it to the left
 * image.
 */
package com.obvovik.yida.util;

import android.app.Activity;
import android.view.View;

final class ExitClickListener implements View.OnClickListener{
    final Activity activity;

    ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
