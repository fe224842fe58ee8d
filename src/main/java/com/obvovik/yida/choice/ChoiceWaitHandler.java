/*
 * Advances the wait screen of ChoiceWaitActivity on each message whose what is 1, counting ticks
 * in the activity's shared tick field. From 3 ticks on, while started is set, it swaps the first
 * wait layout for the second and reloads the recommended users. At 600 ticks it cancels the timer,
 * closes the activity and shows a toast saying no one took the order.
 */
package com.obvovik.yida.choice;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class ChoiceWaitHandler extends Handler {
    final ChoiceWaitActivity activity;

    ChoiceWaitHandler(ChoiceWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.tick = (1 + this.activity.tick);
                // The check repeats on every tick from 3 upward, so while started stays true the
                // recommended list is cleared and reloaded on each later tick, not just once.
                if (this.activity.tick >= 3 && this.activity.started) {
                    this.activity.layoutWait1.setVisibility(View.GONE);
                    this.activity.layoutWait2.setVisibility(View.VISIBLE);
                    this.activity.recommendedUsers.clear();
                    this.activity.loadRecommendUsers();
                }
                if (this.activity.tick >= 600) {
                    this.activity.timer.cancel();
                    this.activity.finish();
                    Toast.makeText(this.activity, "能人未接单,请稍后重试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
