// Stand-in for the okhttputils library's RequestCall, which no registry serves: runs a built
// request asynchronously on the shared client and reports to the callback on okhttp's thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** A failure or a non-2xx answer goes to onError, a 2xx body to onResponse; id is 0. */
    public void execute(final StringCallback callback) {
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e, 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        callback.onError(call, new IOException("request failed, response's code is: " + response.code()), 0);
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onError(call, e, 0);
                    return;
                } finally {
                    response.close();
                }
                callback.onResponse(body, 0);
            }
        });
    }
}
