/*
 * Caches the views of one inflated item_receipt_main row for ReceiptAdapter, so that a recycled
 * row is reused through setTag/getTag without repeating the findViewById lookups.
 */
package com.obvovik.yida.receipt.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class AdapterViewHolder {
    CircleImageView avatar;
    TextView nameView;
    ImageView chatIcon;
    TextView tagView;
    TextView specialtyView;
    TextView timeView;
    TextView rewardView;
    TextView commonView;
    Button postButton;
    final ReceiptAdapter owner;

    AdapterViewHolder(ReceiptAdapter receiptAdapter) {
        this.owner = receiptAdapter;
    }


}
