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
    final HomeFragment owner2;

    BannerLoadCallback(HomeFragment fragment) {
        super(fragment);
        owner2 = fragment;
    }

    public void handleResult(Result<ArrayList<Banner>> result) {
        if(result == null){
            // fall back to the locally stored banners, or two empty placeholders
            owner2.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(owner2.banners != null && owner2.banners.size() > 0){
                owner2.pendingLoad = true;
                owner2.banner.setPages(new BadDataCachedBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                owner2.pendingLoad = false;
                owner2.banners = new ArrayList();
                owner2.banners.add(new Banner());
                owner2.banners.add(new Banner());
                owner2.banner.setPages(new BadDataPlaceholderBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
            Toast.makeText(owner2.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }else if(result.getRet() == 0) {
            owner2.pendingLoad = true;
            if (result.getResults() != null) {
                owner2.banners = result.getResults();
                DataSupport.deleteAll(Banner.class);
                DataSupport.saveAll(owner2.banners);
                owner2.banner.setPages(new LoadedBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
                owner2.banner.startTurning(3000L);
            } else {
                owner2.pendingLoad = false;
                owner2.banners = new ArrayList();
                owner2.banners.add(new Banner());
                owner2.banners.add(new Banner());
                owner2.banner.setPages(new NoResultsPlaceholderBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
        else{
            owner2.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(owner2.banners != null && owner2.banners.size() > 0){
                owner2.pendingLoad = true;
                owner2.banner.setPages(new ServerErrorCachedBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                owner2.pendingLoad = false;
                owner2.banners = new ArrayList();
                owner2.banners.add(new Banner());
                owner2.banners.add(new Banner());
                owner2.banner.setPages(new ServerErrorPlaceholderBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (owner2.recommendReady) {
            owner2.loadingLayout.setVisibility(View.GONE);
        }
        owner2.loadingShown = true;
    }

    @Override
    public void onError(Call invocation, Exception throwable) {
        Toast.makeText(owner2.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        owner2.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
        if(owner2.banners != null && owner2.banners.size() > 0){
            owner2.pendingLoad = true;
            owner2.banner.setPages(new NetworkErrorCachedBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }else{
            owner2.pendingLoad = false;
            owner2.banners = new ArrayList();
            owner2.banners.add(new Banner());
            owner2.banner.setPages(new NetworkErrorPlaceholderBannerCreator(this), owner2.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }
        owner2.banner.setManualPageable(false);
    }

    @Override
    public void onResponse(Result<ArrayList<Banner>> obj) {
        handleResult(obj);
    }
}
