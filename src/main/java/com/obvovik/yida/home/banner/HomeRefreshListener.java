/*
 * Handles pull-down on the home list by replacing the recommendation list with a new empty one and
 * then reloading recommendations and banners; pull-up does nothing.
 */
package com.obvovik.yida.home.banner;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final HomeFragment homeFragment;

    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new list is needed because RecommendCallback appends results instead of replacing
        // them.
        homeFragment.recommends = new ArrayList<>();
        homeFragment.loadRecommends();
        homeFragment.loadBanners();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
