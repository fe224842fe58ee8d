/*
 * A thread whose run sleeps for one second and then ends; an interrupt cuts the sleep short and
 * prints its stack trace.
 */
package com.obvovik.yida.receipt.list;

class DelayThread extends Thread {
    final ReceiptListFragment fragment;

    DelayThread(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        try {
            sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
