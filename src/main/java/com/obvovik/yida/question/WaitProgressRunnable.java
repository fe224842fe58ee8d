/*
 * Steps the activity's progressWheel by one every two seconds while activity.waiting stays true,
 * checking the flag between sleeps.
 */
package com.obvovik.yida.question;

class WaitProgressRunnable implements Runnable {
    final WaitActivity activity;

    WaitProgressRunnable(WaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.waiting) {
            activity.progressWheel.setProgress(activity.progressWheel.getProgress() + 1);
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
