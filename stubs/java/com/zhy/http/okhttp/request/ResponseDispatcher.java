// Stand-in part of okhttputils: OkHttp's callback for one call; parses the answer on the network thread
// and hands the outcome to the app's Callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class ResponseDispatcher implements okhttp3.Callback {
    private final Callback callback;
    private final Handler delivery;

    ResponseDispatcher(Callback callback, Handler delivery) {
        this.callback = callback;
        this.delivery = delivery;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        delivery.post(new OutcomeDelivery(callback, call, null, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (call.isCanceled()) {
                delivery.post(new OutcomeDelivery(callback, call, null, new IOException("Canceled")));
            } else if (!response.isSuccessful()) {
                delivery.post(new OutcomeDelivery(callback, call, null,
                        new IOException("request failed, HTTP " + response.code())));
            } else {
                Object result = callback.parseNetworkResponse(response);
                delivery.post(new OutcomeDelivery(callback, call, result, null));
            }
        } catch (Exception e) {
            delivery.post(new OutcomeDelivery(callback, call, null, e));
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }
}
