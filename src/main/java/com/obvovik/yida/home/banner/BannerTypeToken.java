/*
 * Subclasses Gson's TypeToken so that the full generic type Result<ArrayList<Banner>>, which
 * erasure would otherwise lose, can be read back at runtime with getType.
 */
package com.obvovik.yida.home.banner;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Banner;

import java.util.ArrayList;

class BannerTypeToken extends com.google.gson.reflect.TypeToken<Result<ArrayList<Banner>>> {
    final BannerResponseCallback owner;

    BannerTypeToken(BannerResponseCallback bannerResponseCallback) {
        this.owner = bannerResponseCallback;
    }
}
