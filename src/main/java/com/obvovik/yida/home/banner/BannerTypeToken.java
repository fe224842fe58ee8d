package com.obvovik.yida.home.banner;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Banner;

import java.util.ArrayList;

class BannerTypeToken extends com.google.gson.b.a_2<Result<ArrayList<Banner>>> {
    final BannerResponseCallback owner;

    BannerTypeToken(BannerResponseCallback bannerResponseCallback) {
        this.owner = bannerResponseCallback;
    }
}
