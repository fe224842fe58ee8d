/*
 * The same view cache as AdapterViewHolder, but owned by ReceiptListAdapter. getView fills these
 * fields once when it inflates a row, stores the holder with setTag, and reads it back for
 * recycled rows.
 */
package com.obvovik.yida.receipt.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class FragmentViewHolder {
    CircleImageView avatar;
    TextView nameView;
    ImageView chatIcon;
    TextView tagView;
    TextView specialtyView;
    TextView timeView;
    TextView rewardView;
    TextView commonView;
    Button postButton;
    final ReceiptListAdapter owner;

    FragmentViewHolder(ReceiptListAdapter receiptListAdapter) {
        this.owner = receiptListAdapter;
    }


}
