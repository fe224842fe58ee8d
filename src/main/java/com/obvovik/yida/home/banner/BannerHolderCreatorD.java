package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

class BannerHolderCreatorD implements CBViewHolderCreator<BannerImageHolder> {
    final BannerLoadCallback owner;

    BannerHolderCreatorD(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    @Override
    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner2);
    }
}
