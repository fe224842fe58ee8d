/*
 * Shows the user's coin trades in a pull-to-refresh list that can be pulled both ways. loadTrades
 * posts a signed query whose lastRow is the tradeId of the last loaded trade, or empty when none
 * are loaded. TradeListCallback appends the results to purses and then calls refreshList, which
 * switches between the list and the empty layout and binds or updates TradeAdapter.
 * TradeRefreshListener resets state on pull-down and loads the next page on pull-up. monthFlags
 * and monthLabels are shared with TradeAdapter to decide which row carries each month header.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.model.Purse;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PurseTradeFragment extends Fragment {
    PullToRefreshListView pullRefreshList;
    private ListView listView;
    private TradeAdapter adapter;

    /**
     * Replaced with a new list, not cleared, on pull-down; refreshList then hands the new
     * reference to the adapter.
     */
    ArrayList<Purse> purses;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    LinearLayout emptyLayout;

    /**
     * Set back to 1 on pull-down and increased on pull-up by TradeRefreshListener; the request
     * itself pages by lastRow.
     */
    int page = 1;

    /**
     * One slot per month at index month-1; true means that month's header has not yet been placed.
     */
    ArrayList<Boolean> monthFlags = new ArrayList<>();
    /**
     * One slot per month at index month-1; "-1" means no row holds the header, otherwise it is the
     * position of the row that shows it.
     */
    ArrayList<String> monthLabels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade, container, false);
        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.un_header)
            .showImageForEmptyUri(R.drawable.un_header)
            .showImageOnFail(R.drawable.un_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

        purses = new ArrayList<>();
        bindViews(view);

        pullRefreshList.setOnRefreshListener(new TradeRefreshListener(this));

        // Both tables must hold 12 entries before the first load, because TradeAdapter calls get
        // and set on them by month index and an empty list would throw.
        for (int i = 0; i < 12; i++) {
            monthFlags.add(true);
        }

        for (int i = 0; i < 12; i++) {
            monthLabels.add("-1");
        }

        loadTrades();

        return view;
    }

    private void bindViews(View view) {
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.trade_list);
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);

        listView = pullRefreshList.getRefreshableView();
        emptyLayout = (LinearLayout) view.findViewById(R.id.trade_layout);
    }

    final void loadTrades() {
        HashMap<String, String> params = AppUtils.buildCommonParams();

        params.put("userId", User.getInstance().uid);
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("type", "1");

        // First page: empty lastRow. Later pages: the tradeId of the last loaded trade.
        if (purses.size() == 0) {
            params.put("lastRow", "");
        } else {
            params.put("lastRow", purses.get(purses.size() - 1).getTradeId());
        }

        params.put("tradeType", "1");
        // sign is put last so buildSignature receives every other parameter.
        params.put("sign", AppUtils.buildSignature(params));

        OkHttpUtils.post()
            .params(params)
            .url("https://api.example/webapp/v1/yzcoin/queryTradeList.do")
            .build()
            .execute(new TradeListCallback(this));
    }

    /**
     * Runs after each load attempt. An empty list hides the pull list and shows emptyLayout
     * instead; TradeListCallback.onBefore makes the list visible again on the next request.
     */
    final void refreshList() {
        if (purses.size() == 0) {
            pullRefreshList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            pullRefreshList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        // The adapter is created on the first call and reused afterwards.
        if (adapter == null) {
            adapter = new TradeAdapter(this, getActivity(), purses);
            listView.setAdapter(adapter);
        } else {
            // Needed because pull-down assigns a new purses list; without this the adapter would
            // keep drawing the old one.
            adapter.purses = purses;
            adapter.notifyDataSetChanged();
        }
    }
}
