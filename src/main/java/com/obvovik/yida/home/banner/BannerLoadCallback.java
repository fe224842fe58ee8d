/*
 * Turns the outcome of the banner request into pages on the owner's banner view. A response goes
 * through handleResult. When ret is 0, handleResult keeps and stores the fresh banners. Otherwise
 * it falls back to banners stored by LitePal, or to empty placeholders, and onError does the same
 * fallback. Each branch passes its own holder creator, and sets pendingLoad to true when real
 * banners are shown and to false for placeholders. onAfter hides the shared loading layout only
 * when recommendReady is already set.
 */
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
    BannerLoadCallback(HomeFragment fragment) {
        super(fragment);
    }

    /**
     * A null result takes the same fallback as a nonzero ret, but with its own creators and a
     * toast. Auto-turning starts only when a fresh, non-null list arrives.
     */
    public void handleResult(Result<ArrayList<Banner>> result) {
        if(result == null){
            // fall back to the locally stored banners, or two empty placeholders
            owner.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(owner.banners != null && owner.banners.size() > 0){
                owner.pendingLoad = true;
                owner.banner.setPages(new BadDataCachedBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                owner.pendingLoad = false;
                owner.banners = new ArrayList();
                owner.banners.add(new Banner());
                owner.banners.add(new Banner());
                owner.banner.setPages(new BadDataPlaceholderBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
            Toast.makeText(owner.getActivity(), "数据格式错误，请稍候重试", Toast.LENGTH_SHORT).show();
        }else if(result.getRet() == 0) {
            owner.pendingLoad = true;
            if (result.getResults() != null) {
                owner.banners = result.getResults();
                // The old rows are deleted before saving so that the store holds exactly the new
                // list. A non-null but empty list still clears the store and shows no pages.
                DataSupport.deleteAll(Banner.class);
                DataSupport.saveAll(owner.banners);
                owner.banner.setPages(new LoadedBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
                // Pages advance every 3000 ms. No fallback branch starts turning, so cached or
                // placeholder pages stay still.
                owner.banner.startTurning(3000L);
            } else {
                owner.pendingLoad = false;
                owner.banners = new ArrayList();
                owner.banners.add(new Banner());
                owner.banners.add(new Banner());
                owner.banner.setPages(new NoResultsPlaceholderBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
        else{
            // A nonzero ret shows the cached banners if there are any, and otherwise two
            // placeholders, with no toast.
            owner.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
            if(owner.banners != null && owner.banners.size() > 0){
                owner.pendingLoad = true;
                owner.banner.setPages(new ServerErrorCachedBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }else{
                owner.pendingLoad = false;
                owner.banners = new ArrayList();
                owner.banners.add(new Banner());
                owner.banners.add(new Banner());
                owner.banner.setPages(new ServerErrorPlaceholderBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
            }
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // The loading layout is hidden here only when recommendReady is already true. loadingShown
        // is set whether or not the layout was hidden.
        if (owner.recommendReady) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        owner.loadingShown = true;
    }

    @Override
    public void onError(Call invocation, Exception throwable) {
        Toast.makeText(owner.getActivity(), "网络异常，请检查网络后重试", Toast.LENGTH_SHORT).show();
        owner.banners = (ArrayList<Banner>) DataSupport.findAll(Banner.class);
        if(owner.banners != null && owner.banners.size() > 0){
            owner.pendingLoad = true;
            owner.banner.setPages(new NetworkErrorCachedBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }else{
            owner.pendingLoad = false;
            // A failed request gets a single placeholder, while handleResult adds two.
            owner.banners = new ArrayList();
            owner.banners.add(new Banner());
            owner.banner.setPages(new NetworkErrorPlaceholderBannerCreator(this), owner.banners).setPageIndicator(new int[]{R.drawable.banner_unselected, R.drawable.banner_selected});
        }
        // Swiping is turned off after a failed request, whether cached or placeholder pages are
        // shown.
        owner.banner.setManualPageable(false);
    }

    @Override
    public void onResponse(Result<ArrayList<Banner>> result) {
        handleResult(result);
    }
}
