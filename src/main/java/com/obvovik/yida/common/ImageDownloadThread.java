/*
 * Background thread that calls the activity's saveImage for the URL at its current position,
 * keeping the save off the UI thread; the position is read when run() executes, not when the click
 * happened.
 */
package com.obvovik.yida.common;

class ImageDownloadThread
  extends Thread
{
  final ImageDownloadClickListener owner;
  
  ImageDownloadThread(ImageDownloadClickListener owner)
  {
    this.owner = owner;
  }
  
  public void run()
  {
    super.run();
    this.owner.activity.saveImage(this.owner.activity.imageUrls.get(this.owner.activity.position));
  }
}
