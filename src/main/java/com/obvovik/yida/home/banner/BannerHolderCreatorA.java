package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.b.a_2;

class BannerHolderCreatorA implements a_2 {
    final BannerLoadCallback owner;

    BannerHolderCreatorA(BannerLoadCallback bannerLoadCallback) {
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
