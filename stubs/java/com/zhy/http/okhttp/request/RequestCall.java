// Stand-in for okhttputils' RequestCall: runs one built request on OkHttp's dispatcher and reports the
// outcome to a Callback on the Android main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import android.os.Looper;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(request);
        } else {
            utils.getDelivery().post(new BeforeDelivery(callback, request));
        }
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new ResponseDispatcher(callback, utils.getDelivery()));
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
