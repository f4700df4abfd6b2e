// Stand-in for the okhttputils library's StringCallback, which no registry serves: receives a
// request's failure or its whole response body as a string.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
