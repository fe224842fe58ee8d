package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.b.a_2;

class BannerHolderCreatorD implements a_2 {
    final BannerLoadCallback owner;

    BannerHolderCreatorD(BannerLoadCallback bannerLoadCallback) {
        this.owner = bannerLoadCallback;
    }

    @Override
    public Object a() {
        return createHolder();
    }

    public BannerImageHolder createHolder() {
        return new BannerImageHolder(owner.owner2);
    }
}
