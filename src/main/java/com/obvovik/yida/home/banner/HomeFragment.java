/*
 * Builds the home tab: a pull-to-refresh list whose non-selectable header holds a banner, a skill
 * icon and a search button, with a loading overlay above the content. Loading starts in loadData
 * once the view exists, the tab is visible and nothing has loaded yet. It posts signed requests
 * for banners and recommendations, and their callbacks write back into this fragment's
 * package-private fields. RecommendCallback feeds the list through showRecommends and sets
 * dataLoaded, which makes later loadData calls do nothing; pull-down refresh goes through
 * HomeRefreshListener instead. Image display options are built in onCreate, before any view
 * exists.
 */
package com.obvovik.yida.home.banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvovik.yida.R;
import com.obvovik.yida.common.LazyFragment;
import com.obvovik.yida.common.widget.PullToRefreshListView;
import com.obvovik.yida.home.models.Banner;
import com.obvovik.yida.home.models.Recommend;
import com.obvovik.yida.util.AppUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeFragment extends LazyFragment {

    PullToRefreshListView refreshLayout;
    private ListView listView;
    ConvenientBanner banner;
    ImageLoader imageLoader;
    DisplayImageOptions loadingOptions;
    DisplayImageOptions headerOptions;
    private boolean viewCreated;
    /**
     * Set by RecommendCallback.onAfter when the first recommendation request ends, whether it
     * succeeded or not. Once it is true, loadData does nothing and later requests no longer show
     * the overlay.
     */
    boolean dataLoaded;
    boolean pendingLoad;
    /**
     * True between RecommendCallback.onBefore and onAfter.
     */
    boolean requesting;
    /**
     * RecommendCallback.onAfter hides the loading overlay only while this is true.
     */
    boolean loadingShown;
    /**
     * Set by RecommendCallback.onAfter each time the list has been handed to showRecommends.
     */
    boolean recommendReady;
    private View headerView;
    private View rootView;
    RelativeLayout loadingLayout;
    private RecommendAdapter adapter;
    private ImageView technicalIcon;
    private Button searchButton;
    ArrayList<Banner> banners;
    RelativeLayout emptyLayout;

    /**
     * Starts empty. RecommendCallback appends results to it, and HomeRefreshListener swaps in a
     * new list before each pull-down reload so results are not appended twice.
     */
    ArrayList<Recommend> recommends = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_topic,
                container, false);
        if (rootView != null) {
            initViews(rootView);
            bindListeners();
            refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
            // Must be set before loadData, whose guard needs it; if the tab is not yet visible,
            // that call does nothing and the load is left to a later loadData call.
            viewCreated = true;
            loadData();
        }
        return rootView;
    }

    private void initViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.navbar_title);
        title.setText("知答");
        ImageView imageLeft = (ImageView) view.findViewById(R.id.navbar_image_left);
        imageLeft.setVisibility(View.GONE);
        refreshLayout = (PullToRefreshListView) view.findViewById(R.id.main_refresh);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_main);
        listView = refreshLayout.getRefreshableView();
        // Inflated with no parent because loadData adds it to the list as a header rather than
        // placing it in the layout.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.head_main, null);
        // The error view built inside the header is kept so RecommendCallback can hide it before
        // each request.
        emptyLayout = AppUtils.showNetworkErrorView(headerView, "white");
        initHeaderViews(headerView);
    }

    /**
     * The first call creates the adapter over the given list. Later calls point the existing
     * adapter at the new list and notify it, which matters because a pull-down refresh replaces
     * the list object instead of clearing it.
     */
    void showRecommends(ArrayList<Recommend> recommends) {
        if (adapter == null) {
            adapter = new RecommendAdapter(this, getActivity(), recommends);
            listView.setAdapter(adapter);
        } else {
            adapter.recommends = recommends;
            adapter.notifyDataSetChanged();
        }
    }

    private void initHeaderViews(View headerView) {
        banner = (ConvenientBanner) headerView.findViewById(R.id.head_banner);
        technicalIcon = (ImageView) headerView.findViewById(R.id.main_technical);
        searchButton = (Button) headerView.findViewById(R.id.main_search);
    }

    private void bindListeners() {
        technicalIcon.setOnClickListener(new SkillClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        // Touches on the loading overlay are consumed, so the content under it cannot be used
        // while it is showing.
        loadingLayout.setOnTouchListener(new ConsumeTouchListener(this));
    }

    final void loadRecommends() {
        // The signature is computed over the common parameters before "sign" is added, so it never
        // covers its own value.
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().url("https://api.example/webapp/v1/user/getRecommendDyList.do")
                .params(params).build()
                .execute(new RecommendCallback(this));
    }

    final void loadBanners() {
        HashMap<String, String> params = AppUtils.buildCommonParams();
        params.put("sign", AppUtils.buildSignature(params));
        OkHttpUtils.post().url("https://api.example/webapp/v1/user/getLoopImg.do")
                .params(params).build()
                .execute(new BannerLoadCallback(this));
    }

    @Override
    protected void loadData() {
        if (viewCreated && userVisible && !dataLoaded) {
            // Added as a non-selectable header. The dataLoaded guard stops it from being added
            // again after the first load has finished.
            listView.addHeaderView(headerView, null, false);
            // Both requests are sent without waiting for each other.
            loadBanners();
            loadRecommends();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's automatic page turning while the fragment is paused.
        banner.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // Detaches the inflated root from its container after the base teardown.
            parent.removeView(rootView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Each option set uses one placeholder drawable for loading, empty URI and failure alike,
        // and caches images both in memory and on disk.
        loadingOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_loading)
                .showImageForEmptyUri(R.drawable.common_loading)
                .showImageOnFail(R.drawable.common_loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        headerOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.un_header)
                .showImageForEmptyUri(R.drawable.un_header)
                .showImageOnFail(R.drawable.un_header)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
