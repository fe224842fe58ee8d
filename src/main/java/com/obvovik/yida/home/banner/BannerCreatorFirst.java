package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerCreatorFirst implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback outer;
    BannerCreatorFirst(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner2);
    }
}
