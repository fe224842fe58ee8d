package com.obvovik.yida.receipt.list;

// Sleeps for one second and does nothing else.
class SolvingDelayThread extends Thread {
  /**
   * Holds the fragment but never uses it.
   */
  final SolvingFragment fragment;
  
  SolvingDelayThread(SolvingFragment fragment) {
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
