// Stand-in part of okhttputils: delivers Callback.onBefore on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

class BeforeDelivery implements Runnable {
    private final Callback callback;
    private final Request request;

    BeforeDelivery(Callback callback, Request request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onBefore(request);
    }
}
