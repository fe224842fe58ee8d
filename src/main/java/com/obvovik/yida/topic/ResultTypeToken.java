/*
 * TypeToken subclass that captures the full type Result<PersonTopic>, letting Gson deserialize the
 * generic result.
 */
package com.obvovik.yida.topic;

import com.google.gson.reflect.TypeToken;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.PersonTopic;

class ResultTypeToken extends TypeToken<Result<PersonTopic>> {
    private final PersonTopicParseCallback owner;

    ResultTypeToken(PersonTopicParseCallback callback){ owner = callback; }
}
