package com.obvovik.yida.mine;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class TradeViewHolder2 {
    final TradeAdapter adapter;

    CircleImageView headerView;
    TextView nameView;
    TextView timeView;
    TextView moneyView;
    TextView catalogView;

    TradeViewHolder2(TradeAdapter adapter) {
        this.adapter = adapter;
    }
}
