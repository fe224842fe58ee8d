package com.obvovik.yida.home.banner;

import com.bigkoo.convenientbanner.b.a_2;

class BannerCreatorFirst implements a_2 {
    final BannerLoadCallback outer;
    BannerCreatorFirst(BannerLoadCallback bannerloadcallback) {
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
