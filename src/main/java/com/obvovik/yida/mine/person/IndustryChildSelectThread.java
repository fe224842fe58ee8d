/*
 * Waits one second on a background thread, then sends message 2 to the activity's handler, which
 * re-enables both grids and highlights the first position cell.
 */
package com.obvovik.yida.mine.person;

class IndustryChildSelectThread extends Thread {

    final PersonIndustryActivity activity;

    IndustryChildSelectThread(PersonIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(1000);
            activity.handler.sendEmptyMessage(2);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
