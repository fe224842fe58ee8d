/*
 * Makes the page holders for cached banners shown after a request error; each createHolder call
 * makes a new holder bound to the callback's owner.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class NetworkErrorCachedBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback outer;
    NetworkErrorCachedBannerCreator(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner);
    }
}
