package com.obvovik.yida.receipt.list;

// Sleeps for one second and does nothing else.
class DelayThread2 extends Thread {
  final ReceiptListFragment2 fragment;
  
  DelayThread2(ReceiptListFragment2 fragment) {
    this.fragment = fragment;
  }
  
  public void run() {
    super.run();
    try {
      sleep(1000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    } 
  }
}
