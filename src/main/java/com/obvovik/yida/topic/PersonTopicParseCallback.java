/*
 * Base callback that reads the HTTP body as a string and deserializes it with Gson into
 * Result<PersonTopic>, using ResultTypeToken to keep the generic type.
 */
package com.obvovik.yida.topic;

import com.google.gson.Gson;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.PersonTopic;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

abstract class PersonTopicParseCallback extends Callback<Result<PersonTopic>> {
    final PersonTopicActivity activity;

    PersonTopicParseCallback(PersonTopicActivity activity){
        this.activity = activity;
    }

    public Result<PersonTopic> parseResponse(Response response) throws IOException {
        // The body is consumed here, so it cannot be read a second time.
        String resp = response.body().string();
        Result<PersonTopic> result = null;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(resp,new ResultTypeToken(this).getType());
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public Result<PersonTopic> parseNetworkResponse(Response response) throws IOException {
        return parseResponse(response);
    }
}
