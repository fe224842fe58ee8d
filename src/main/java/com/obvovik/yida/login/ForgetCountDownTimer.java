/*
 * Runs the resend countdown on a ForgetActivity. While it ticks, sendCodeButton is hidden and
 * sendCodeView shows the seconds left; on finish the two swap back.
 */
package com.obvovik.yida.login;

import android.os.CountDownTimer;
import android.view.View;

class ForgetCountDownTimer extends CountDownTimer {
    final ForgetActivity activity;

    public ForgetCountDownTimer(ForgetActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeView.setVisibility(View.VISIBLE);
        activity.sendCodeButton.setVisibility(View.GONE);
        // Integer division truncates, so 59500 ms left shows 59.
        activity.sendCodeView.setText("重新发送（" + (millisUntilFinished / 1000) + "）");
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setVisibility(View.VISIBLE);
        activity.sendCodeView.setVisibility(View.GONE);
    }
}
