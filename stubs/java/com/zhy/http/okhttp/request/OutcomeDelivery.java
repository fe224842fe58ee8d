// Stand-in part of okhttputils: reports onResponse or onError, then onAfter, on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;

class OutcomeDelivery implements Runnable {
    private final Callback callback;
    private final Call call;
    private final Object result;
    private final Exception error;

    OutcomeDelivery(Callback callback, Call call, Object result, Exception error) {
        this.callback = callback;
        this.call = call;
        this.result = result;
        this.error = error;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (error != null) {
            callback.onError(call, error);
        } else {
            callback.onResponse(result);
        }
        callback.onAfter();
    }
}
