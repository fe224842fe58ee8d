/*
 * Makes the page holders for the two empty placeholder banners shown when the result is null and
 * nothing is cached; each holder gets the callback's owner.
 */
package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BadDataPlaceholderBannerCreator implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback outer;
    BadDataPlaceholderBannerCreator(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner);
    }
}
