package com.obvovik.yida.common;

class ImageDownloadThread
  extends Thread
{
  final ImageDownloadClickListener owner;
  
  ImageDownloadThread(ImageDownloadClickListener paramImageDownloadClickListener)
  {
    this.owner = paramImageDownloadClickListener;
  }
  
  public void run()
  {
    super.run();
    this.owner.activity.saveImage(this.owner.activity.imageUrls.get(this.owner.activity.position));
  }
}
