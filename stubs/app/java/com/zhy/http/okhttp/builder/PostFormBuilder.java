// Stand-in for the okhttputils library's PostFormBuilder, which no registry serves: builds a POST
// whose body is a form of the params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;

    /** A null map means an empty form. */
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(newRequest().post(form.build()).build());
    }
}
