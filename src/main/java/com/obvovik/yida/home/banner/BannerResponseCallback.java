/*
 * Turns a network response into a Result holding the banner list by reading the body as text and
 * parsing it with Gson, using the type captured by BannerTypeToken. The class is abstract, so
 * subclasses supply the success and error handling.
 */
package com.obvovik.yida.home.banner;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Banner;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

abstract class BannerResponseCallback extends Callback<Result<ArrayList<Banner>>> {
    final HomeFragment owner;

    BannerResponseCallback(HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public Result<ArrayList<Banner>> parseNetworkResponse(Response response) throws IOException {
        return parseBody(response);
    }

    public Result<ArrayList<Banner>> parseBody(Response response) throws IOException {
        // The body can be read only once, so the whole text is taken here before parsing.
        String responseBody = response.body().string();
        Result<ArrayList<Banner>> result = null;

        // Any parse failure is swallowed and null is returned, so the onResponse code must accept
        // a null result.
        try {
            result = new com.google.gson.Gson().fromJson(responseBody, new BannerTypeToken(this).getType());
        } catch (Exception e) {

        }
        return result;
    }
}
