/*
 * Drives the home recommendation request for HomeFragment, reached through owner. onBefore hides
 * the error view, shows the overlay only before the first load, and sets requesting. The outcome
 * handlers build owner.recommends from the server, or from the local LitePal table when the server
 * gives nothing usable. onAfter then hands the list to showRecommends and sets dataLoaded.
 */
package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Recommend;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.litepal.crud.DataSupport;

/**
 * 首页推荐数据 ResponseCallback
 */

class RecommendCallback extends RecommendResponseCallback {

    RecommendCallback(HomeFragment homeFragment) {
        super(homeFragment);
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        owner.emptyLayout.setVisibility(View.GONE);
        if (!owner.dataLoaded) {
            owner.loadingLayout.setVisibility(View.VISIBLE);
        }
        owner.requesting = true;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        owner.showRecommends(owner.recommends);
        owner.recommendReady = true;
        if (owner.loadingShown) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        owner.requesting = false;
        owner.dataLoaded = true;
    }

    @Override
    public void onError(Call call, Exception e) {
        owner.refreshLayout.onRefreshComplete();
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity(), "网络异常，请检查网络后重试",
                    Toast.LENGTH_SHORT).show();
            if (owner.recommends.size() == 0) {
                owner.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            } else {
                Toast.makeText(owner.getActivity(), "网络异常，请检查网络后重试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(Result<ArrayList<Recommend>> response) {
        // The pull indicator is reset before the attach check, so it stops even if the fragment
        // has left its activity.
        owner.refreshLayout.onRefreshComplete();
        if (owner.getActivity() == null) {
            return;
        }
        if (response == null) {
            owner.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            return;
        }
        if (response.getRet() == 0) {
            if (response.getResults() != null) {
                // Results are appended, then the stored table is replaced by the whole list, so
                // the cache matches what is shown after this response.
                owner.recommends.addAll(response.getResults());
                DataSupport.deleteAll(Recommend.class);
                DataSupport.saveAll(owner.recommends);
            }
        } else {
            // Cached rows are used only when the list is empty, for example right after a
            // pull-down reset.
            if (owner.recommends.size() == 0) {
                owner.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            }
        }
    }
}
