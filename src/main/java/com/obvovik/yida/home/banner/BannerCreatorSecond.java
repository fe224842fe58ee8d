package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.b.a_2;

class BannerCreatorSecond implements a_2 {
    final BannerLoadCallback outer;
    BannerCreatorSecond(BannerLoadCallback bannerloadcallback) {
        outer = bannerloadcallback;
    }

    @Override
    public Object a() {
        return createHolder();
    }

    public BannerImageHolder createHolder() {
        return new BannerImageHolder(outer.owner2);
    }
}
