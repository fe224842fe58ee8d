/*
 * Makes the page holders for the single empty placeholder banner shown when a request fails and no
 * banners are cached; each holder gets the callback's owner.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class NetworkErrorPlaceholderBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback outer;
    NetworkErrorPlaceholderBannerCreator(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner);
    }
}
