/*
 * Captures the generic type Result<ArrayList<SkillCircle>> through a TypeToken subclass, so Gson
 * can deserialize the list response with its element type intact.
 */
package com.obvovik.yida.topic;

import com.google.gson.reflect.TypeToken;
import com.obvovik.yida.common.network.Result;
import com.obvovik.yida.topic.models.SkillCircle;

import java.util.ArrayList;

class ResultListTypeToken extends TypeToken<Result<ArrayList<SkillCircle>>> {
    final SkillCircleCallback callback;
    
    ResultListTypeToken(SkillCircleCallback skillcirclecallback){
        super();
        callback = skillcirclecallback;
    }
}
