// Stand-in for okhttputils' request builder base (com.zhy.http.okhttp.builder): collects the url and the
// parameters of one request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected Map<String, String> params = new LinkedHashMap<String, String>();

    protected abstract B self();

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B params(Map<String, String> params) {
        this.params = new LinkedHashMap<String, String>(params);
        return self();
    }

    public B addParams(String key, String value) {
        params.put(key, value);
        return self();
    }

    public abstract RequestCall build();
}
