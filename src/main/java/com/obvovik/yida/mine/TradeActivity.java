/*
 * Trade-history screen that loads wallet transactions from the server page by page and shows them
 * through TradeListAdapter, or shows an empty-state layout when there are none. loadTradeList
 * fetches the page after the last loaded item, and TradeCallback receives the reply. refreshList
 * switches between the list and the empty view; it creates the adapter once and only notifies it
 * afterwards. The image loader, the display options and the two twelve-slot month lists are
 * package fields that the adapter reads while it builds rows, and it also writes into the month
 * lists.
 */
package com.obvovik.yida.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.obvovik.yida.R;
import com.obvovik.yida.common.BaseActivity;
import com.obvovik.yida.login.model.User;
import com.obvovik.yida.mine.model.Purse;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** 交易明细页面 */
public class TradeActivity extends BaseActivity{
    private TradeListAdapter adapter;

    PullToRefreshListView refreshListView; // 下拉刷新
    private ListView listView; // 刷新列表
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    ArrayList<Purse> purseList = new ArrayList<>(); // 交易详情列表
    LinearLayout emptyLayout; // 无交易数据时的布局
    /**
     * One slot per calendar month, at index month minus 1; a slot stays true until a row for that
     * month has been given the header.
     */
    ArrayList<Boolean> monthFirstFlags = new ArrayList<>();
    /**
     * Uses the same indexing and holds, as a string, the list position of the row that shows that
     * month's header, or "-1" while no row does.
     */
    ArrayList<String> monthFirstPositions = new ArrayList<>();

    /** 初始化页面组件 */
    private void initViews(){
        refreshListView = (PullToRefreshListView) findViewById(R.id.trade_list);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        emptyLayout = (LinearLayout) findViewById(R.id.trade_layout);
    }

    /** 加载交易列表 */
    final void loadTradeList(){
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("userId", User.getInstance().uid);
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("type", "0");
        // Paging cursor: an empty lastRow requests the first page; otherwise the tradeId of the
        // last loaded item requests what follows it. For example, with 20 items loaded it sends
        // the tradeId of item 19.
        if (purseList.size() == 0){
            params.put("lastRow", "");
        }else {
            params.put("lastRow", purseList.get(purseList.size() - 1).getTradeId());
        }
        params.put("tradeType", "-1");
        // Signed last, over every parameter set above.
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().params(params).url("https://api.app-server.example/webapp/v1/yzcoin/queryTradeList.do").build()
                .execute(new TradeCallback(this));
    }

    // 刷新列表
    final void refreshList(){
        if (purseList.size() == 0){
            refreshListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            refreshListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        // The adapter is created on the first refresh only; later refreshes point it at purseList
        // and notify it so the ListView redraws.
        if (adapter == null) {
            adapter = new TradeListAdapter(TradeActivity.this,TradeActivity.this, purseList);
            listView.setAdapter(adapter);
        } else {
            adapter.purses = purseList;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        AppUtils.registerActivity(this);
        AppUtils.setupNavBarTitle(this, "交易明细");

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        initViews();

        refreshListView.setOnRefreshListener(new TradeDetailRefreshListener(this)); // 下拉刷新监听
        // Both lists must hold twelve entries before the first load, because the adapter indexes
        // them by month as soon as rows are drawn.
        for (int i = 0; i < 12; i++) {
            monthFirstFlags.add(true);
        }
        for (int i = 0; i < 12; i++) {
            monthFirstPositions.add("-1");
        }

        loadTradeList(); // 加载交易列表
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.unregisterActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
