package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderCreatorC implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    BannerHolderCreatorC(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner2);
    }
}
