/*
 * On a click, checks the image URL at the activity's current position. Only a URL starting with
 * "http" (which also matches "https") starts an ImageDownloadThread to save it. A null, empty or
 * other URL sends message 2 to the activity's handler instead.
 */
package com.obvovik.yida.common;

import android.view.View;

class ImageDownloadClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ImageDownloadClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		if (activity.imageUrls.get(activity.position) == null
				|| activity.imageUrls.get(activity.position).equals("")) {
			activity.handler.sendEmptyMessage(2);
		} else if (activity.imageUrls.get(activity.position).startsWith("http")) {
			new ImageDownloadThread(this).start();

		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}

}
