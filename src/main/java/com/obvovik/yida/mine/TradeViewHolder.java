/*
 * Caches the views of one trade row, so getView gets them from the row's tag instead of looking
 * them up again.
 */
package com.obvovik.yida.mine;

import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

class TradeViewHolder {
    CircleImageView headerImage;
    TextView nameText, timeText, moneyText, catalogText;
    final TradeListAdapter adapter;

    TradeViewHolder(TradeListAdapter adapter) {
        this.adapter = adapter;
    }
}
