/*
 * Waits one second off the main thread, then sends message 1 to the activity's handler, which
 * re-enables both grids and highlights the first industry cell.
 */
package com.obvovik.yida.mine.person;

class IndustryEnableThread extends Thread {

    final PersonIndustryActivity activity;

    IndustryEnableThread(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(1000);
            activity.handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
