/*
 * Pull-to-refresh handler. Pull-down resets paging, the month header tables and the trade list,
 * then reloads from the start. Pull-up loads the page after the last loaded trade.
 */
package com.obvovik.yida.mine;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;

class TradeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PurseTradeFragment fragment;

    TradeRefreshListener(PurseTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page = 1;
        // A new list makes loadTrades send an empty lastRow; refreshList later passes this list to
        // the adapter.
        fragment.purses = new ArrayList<>();
        // The tables are reset in place because TradeAdapter reads them through the fragment and
        // must recompute every header for the new data.
        Collections.fill(fragment.monthFlags, true);
        Collections.fill(fragment.monthLabels, "-1");
        fragment.loadTrades();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.page++;
        fragment.loadTrades();
    }
}
