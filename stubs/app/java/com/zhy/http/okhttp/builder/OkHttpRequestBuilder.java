// Stand-in for the okhttputils library's OkHttpRequestBuilder, which no registry serves: the
// common part of the request builders (url and headers); each setter returns the concrete builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** A null map means no extra headers. */
    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();

    /** A request builder with the url and the headers set. */
    protected Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        return builder;
    }
}
