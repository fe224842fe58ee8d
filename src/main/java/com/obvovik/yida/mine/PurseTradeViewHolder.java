package com.obvovik.yida.mine;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Caches one trade row's view references for TradeAdapter, kept in the row's tag so recycled rows
 * skip findViewById.
 */
class PurseTradeViewHolder {
    final TradeAdapter adapter;

    CircleImageView headerView;
    TextView nameView;
    TextView timeView;
    TextView moneyView;
    TextView catalogView;

    PurseTradeViewHolder(TradeAdapter adapter) {
        this.adapter = adapter;
    }
}
