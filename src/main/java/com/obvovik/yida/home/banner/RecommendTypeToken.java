/*
 * Subclasses Gson's TypeToken to keep the full generic type Result<ArrayList<Recommend>> available
 * at runtime through getType for JSON parsing.
 */
package com.obvovik.yida.home.banner;

import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.home.models.Recommend;

import java.util.ArrayList;

class RecommendTypeToken extends com.google.gson.reflect.TypeToken<Result<ArrayList<Recommend>>> {
    final RecommendResponseCallback owner;

    RecommendTypeToken(RecommendResponseCallback recommendResponseCallback) {
        this.owner = recommendResponseCallback;
    }
}
