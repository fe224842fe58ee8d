/*
 * Turns a network response into a Result holding the recommendation list by reading the body as
 * text and parsing it with Gson, using the type from RecommendTypeToken. The class is abstract, so
 * subclasses supply the success and error handling.
 */
package com.obvovik.yida.home.banner;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Recommend;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

abstract class RecommendResponseCallback extends Callback<Result<ArrayList<Recommend>>> {
    final HomeFragment owner;

    RecommendResponseCallback(HomeFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public Result<ArrayList<Recommend>> parseNetworkResponse(Response response) throws IOException {
        return parseBody(response);
    }

    public Result<ArrayList<Recommend>> parseBody(Response response) throws IOException {
        // The body is read fully here, once, before it is parsed.
        String responseBody = response.body().string();
        Result<ArrayList<Recommend>> result = null;

        // Any exception during parsing leaves result null, and null is returned without an error
        // being raised.
        try {
            result = new com.google.gson.Gson().fromJson(responseBody, new RecommendTypeToken(this).getType());
        } catch (Exception e) {

        }
        return result;
    }
}
