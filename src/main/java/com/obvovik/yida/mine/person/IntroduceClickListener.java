/*
 * Forwards a click straight to the activity's submitIntroduce, with no checks of its own.
 */
package com.obvovik.yida.mine.person;

import android.view.View;

class IntroduceClickListener implements View.OnClickListener {

    final PersonIntroduceActivity activity;

    IntroduceClickListener(PersonIntroduceActivity introduceActivity) {
        activity = introduceActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitIntroduce();
    }
}
