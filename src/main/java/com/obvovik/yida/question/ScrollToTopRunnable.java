/*
 * Resets the activity's scrollView to position (0, 0), its top, when run.
 */
package com.obvovik.yida.question;

class ScrollToTopRunnable implements Runnable {
    final QuestionDetailsActivity activity;

    ScrollToTopRunnable(QuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, 0);
    }
}
