/*
 * Makes the page holders for banners reloaded from local storage when the parsed result is null;
 * each holder gets the callback's owner.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BadDataCachedBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback outer;
    BadDataCachedBannerCreator(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }
    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner);
    }
}
