/*
 * Opens TradeActivity when the wallet's trade entry is tapped, using the wallet activity as both
 * context and launcher.
 */
package com.obvovik.yida.mine;

import android.content.Intent;
import android.view.View;

class PurseTradeClickListener implements View.OnClickListener {
    final PurseActivity activity;

    PurseTradeClickListener(PurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TradeActivity.class);
        activity.startActivity(intent);
    }
}
