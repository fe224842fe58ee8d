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

    final HomeFragment homeFragment;

    RecommendCallback(HomeFragment homeFragment) {
        super(homeFragment);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        homeFragment.emptyLayout.setVisibility(View.GONE);
        if (!homeFragment.dataLoaded) {
            homeFragment.loadingLayout.setVisibility(View.VISIBLE);
        }
        homeFragment.requesting = true;
    }

    @Override
    public void onAfter() {
        super.onAfter();
        homeFragment.showRecommends(homeFragment.recommends);
        homeFragment.recommendReady = true;
        if (homeFragment.loadingShown) {
            homeFragment.loadingLayout.setVisibility(View.GONE);
        }
        homeFragment.requesting = false;
        homeFragment.dataLoaded = true;
    }

    @Override
    public void onError(Call call, Exception e) {
        homeFragment.refreshLayout.onRefreshComplete();
        if (homeFragment.getActivity() != null) {
            Toast.makeText(homeFragment.getActivity(), "网络异常，请检查网络后重试",
                    Toast.LENGTH_SHORT).show();
            if (homeFragment.recommends.size() == 0) {
                homeFragment.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            } else {
                Toast.makeText(homeFragment.getActivity(), "网络异常，请检查网络后重试",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponse(Result<ArrayList<Recommend>> response) {
        homeFragment.refreshLayout.onRefreshComplete();
        if (homeFragment.getActivity() == null) {
            return;
        }
        if (response == null) {
            homeFragment.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            return;
        }
        if (response.getRet() == 0) {
            if (response.getResults() != null) {
                homeFragment.recommends.addAll(response.getResults());
                DataSupport.deleteAll(Recommend.class);
                DataSupport.saveAll(homeFragment.recommends);
            }
        } else {
            if (homeFragment.recommends.size() == 0) {
                homeFragment.recommends = (ArrayList<Recommend>) DataSupport.findAll(Recommend.class);
            }
        }
    }
}
