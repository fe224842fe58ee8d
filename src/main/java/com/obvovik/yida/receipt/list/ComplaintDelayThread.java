package com.obvovik.yida.receipt.list;

class ComplaintDelayThread extends Thread {
    final ComplaintFragment fragment;

    ComplaintDelayThread(ComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        // waits one second in the background; nothing waits for it
        try {
            // sleep is static, so this pauses whichever thread is running run().
            ComplaintDelayThread.this.sleep(1000);
        }catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
