// Stand-in for OkGo 3.x's base Request (library not available here).
// execute() sends the request with OkHttp's enqueue. The callback's convertResponse runs on
// OkHttp's thread; onStart, then onSuccess or onError, then onFinish run on the main thread. A
// non-2xx response, a network failure or a throw from convertResponse gives onError, with the
// cause in Response.getException().
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request buildRequest();

    public void execute(final Callback<T> callback) {
        MAIN.post(() -> callback.onStart(this));
        CLIENT.newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try {
                    if (rawResponse.isSuccessful()) {
                        response = Response.success(callback.convertResponse(rawResponse));
                    } else {
                        response = Response.error(new IOException("HTTP " + rawResponse.code() + " for " + url));
                    }
                } catch (Throwable t) {
                    response = Response.error(t);
                } finally {
                    rawResponse.close();
                }
                finish(callback, response);
            }
        });
    }

    private static <T> void finish(final Callback<T> callback, final Response<T> response) {
        MAIN.post(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
