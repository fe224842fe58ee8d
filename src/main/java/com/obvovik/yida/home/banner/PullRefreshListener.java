/*
 * Routes pull-to-refresh gestures to the loader for the current sort key. Pulling down clears that
 * list first, so the callback's empty-list branch replaces it with a fresh first page. Pulling up
 * loads again without clearing, so the callback appends. For the distance sort, pulling up loads
 * nothing and only ends the refresh indicator.
 */
package com.obvovik.yida.home.banner;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ChoiceFragment owner;

    PullRefreshListener(ChoiceFragment fragment){
        this.owner = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (owner.sortKey) {
            case "distance":
                // Clearing must come before loading; otherwise the callback would see a non-empty
                // list and append the first page to the old rows.
                owner.nearbyUsers.clear();
                owner.loadNearbyUsers();
                break;
            case "consult":
                owner.consultUsers.clear();
                owner.loadConsultUsers();
                break;
            case "goodcom":
                owner.reputableUsers.clear();
                owner.loadReputableUsers();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        switch (owner.sortKey) {
            case "distance":
                // Without this call the pull-up indicator would keep spinning, because no request
                // is made and so no onAfter would close it.
                owner.pullListView.onRefreshComplete();
                break;
            case "consult":
                owner.loadConsultUsers();
                break;
            case "goodcom":
                owner.loadReputableUsers();
                break;
        }
    }
}
