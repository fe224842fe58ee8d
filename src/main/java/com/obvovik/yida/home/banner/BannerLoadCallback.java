package com.obvovik.yida.home.banner;

import android.view.View;
import android.widget.Toast;

import com.obvovik.yida.R;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Banner;

import java.util.ArrayList;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

class BannerLoadCallback extends BannerResponseCallback {
    final HomeFragment fragment;

    BannerLoadCallback(HomeFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void handleResult(Result<ArrayList<Banner>> result) {
        if(result == null){
            // fall back to the locally stored banners, or two empty placeholders
            fragment.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(fragment.banners != null && fragment.banners.size() > 0){
                fragment.pendingLoad = true;
                fragment.banner.setPages(new BadDataCachedBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                fragment.pendingLoad = false;
                fragment.banners = new ArrayList();
                fragment.banners.add(new Banner());
                fragment.banners.add(new Banner());
                fragment.banner.setPages(new BadDataPlaceholderBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
            Toast.makeText(fragment.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }else if(result.getRet() == 0) {
            fragment.pendingLoad = true;
            if (result.getResults() != null) {
                fragment.banners = result.getResults();
                DataSupport.deleteAll(Banner.class);
                DataSupport.saveAll(fragment.banners);
                fragment.banner.setPages(new LoadedBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
                fragment.banner.startTurning(3000L);
            } else {
                fragment.pendingLoad = false;
                fragment.banners = new ArrayList();
                fragment.banners.add(new Banner());
                fragment.banners.add(new Banner());
                fragment.banner.setPages(new NoResultsPlaceholderBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
        else{
            fragment.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(fragment.banners != null && fragment.banners.size() > 0){
                fragment.pendingLoad = true;
                fragment.banner.setPages(new ServerErrorCachedBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                fragment.pendingLoad = false;
                fragment.banners = new ArrayList();
                fragment.banners.add(new Banner());
                fragment.banners.add(new Banner());
                fragment.banner.setPages(new ServerErrorPlaceholderBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (fragment.recommendReady) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        fragment.loadingShown = true;
    }

    @Override
    public void onError(Call invocation, Exception throwable) {
        Toast.makeText(fragment.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        fragment.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
        if(fragment.banners != null && fragment.banners.size() > 0){
            fragment.pendingLoad = true;
            fragment.banner.setPages(new NetworkErrorCachedBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }else{
            fragment.pendingLoad = false;
            fragment.banners = new ArrayList();
            fragment.banners.add(new Banner());
            fragment.banner.setPages(new NetworkErrorPlaceholderBannerCreator(this), fragment.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }
        fragment.banner.setManualPageable(false);
    }

    @Override
    public void onResponse(Result<ArrayList<Banner>> obj) {
        handleResult(obj);
    }
}
