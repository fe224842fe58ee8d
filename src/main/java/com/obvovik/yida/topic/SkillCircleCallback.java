/*
 * Base network callback for skill-circle list requests that turns the response body into a
 * Result<ArrayList<SkillCircle>> with Gson; subclasses handle the parsed value.
 */
package com.obvovik.yida.topic;

import com.google.gson.Gson;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.SkillCircle;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

abstract class SkillCircleCallback extends Callback {
    final SkillActivity activity;

    SkillCircleCallback(SkillActivity skillactivity) {
        super();
        activity = skillactivity;
    }

    public Result<ArrayList<SkillCircle>> parseResult(Response response) throws IOException {
        // The body is read whole as a string; an OkHttp body can be read only once.
        String s = response.body().string();
        Result<ArrayList<SkillCircle>> result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(s, new ResultListTypeToken(this).getType());
        } catch (Exception exception) {
        }
        return result;
    }

    public Object parseNetworkResponse(Response response) throws IOException {
        return parseResult(response);
    }
}
