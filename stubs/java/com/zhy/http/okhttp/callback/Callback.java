// Stand-in for okhttputils' Callback<T>: parses the answer on the network thread and receives the outcome
// on the Android main thread.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Called on the main thread before the request is sent. */
    public void onBefore(Request request) {
    }

    /** Called on the main thread after onResponse or onError. */
    public void onAfter() {
    }

    /** Called on the network thread with a successful (2xx) answer. */
    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
