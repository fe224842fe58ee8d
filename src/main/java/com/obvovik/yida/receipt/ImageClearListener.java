/*
 * Retry action for the network error text: empties the current image list, then requests the
 * question details again.
 */
package com.obvovik.yida.receipt;

import android.view.View;

class ImageClearListener implements View.OnClickListener {
    final ReceiptDetailActivity activity;

    ImageClearListener(ReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.details.getImages() != null && activity.details.getImages().size() != 0) {
            activity.details.getImages().clear();
        }
        activity.loadDetail();
    }
}
