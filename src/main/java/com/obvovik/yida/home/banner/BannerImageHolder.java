/*
 * Supplies the banner carousel's page views to the ConvenientBanner library. createView builds one
 * center-cropped ImageView per page. UpdateUI later fills that same view for each Banner, loading
 * the remote image only while the owning HomeFragment's pendingLoad flag is set, and otherwise
 * showing a bundled default picture.
 */
package com.obvovik.yida.home.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvovik.yida.R;
import com.obvovik.yida.home.models.Banner;

class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<Banner> {

    final HomeFragment owner;
    /**
     * Holds the view most recently made by createView, so createView must run on this holder
     * before UpdateUI can fill it.
     */
    private ImageView imageView;

    BannerImageHolder(HomeFragment fragment){
        this.owner = fragment;
    }

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像这样用代码创建一个ImageView
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int i, Banner item) {
        if (owner.pendingLoad){
            // The local placeholder is set before the request starts, so a reused page does not
            // keep showing the previous banner while the remote image loads.
            imageView.setImageResource(R.drawable.common_loading); //本地加载占位图
            String url = item.getImgUrl();
            owner.imageLoader.displayImage(url,imageView,owner.loadingOptions);
        }else{
            imageView.setImageResource(R.drawable.banner_default); //默认的banner
        }
    }
}
