/*
 * Sends asynchronous GET and POST requests through the OkHttpUtils builder and hands back the
 * response body as a string. Both methods attach the given headers (POST also adds params), run
 * the call, and re-post the outcome through one shared static Handler. So MyCallback runs on that
 * handler's thread: doresult gets the body on success, and errResult is called on failure.
 */
package com.almedex.materialtestsystem.util;

import android.content.Context;
import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class Okhttputils {
    /**
     * Built by the no-argument constructor when the class is first initialized, so it is bound to
     * the Looper of that thread, and every callback from both methods runs there.
     */
    public static Handler handler = new Handler();

    //Get
    public static void download(String url,HashMap<String,String>header,final MyCallback myCallback, Context context) {
        OkHttpUtils
                .get()
                .url(url)
                .headers(header)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception is not passed on, so the caller only learns that the
                        // request failed.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallback.errResult();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // response is final so the Runnable can still read it after onResponse has
                        // returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallback.doresult(response);
                            }
                        });
                    }
                });
    }
 //Post
    public static void postDownload(String url, HashMap<String, String> header, HashMap<String, String> params,final MyCallback myCallback, Context context) {
        // Same flow as download, with params added to the POST request before it is built.
        OkHttpUtils
                .post()
                .url(url)
                .headers(header)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallback.errResult();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                myCallback.doresult(response);
                            }
                        });
                    }
                });

    }

    /**
     * 回调函数 异步调用此方法获得响应字符串
     */

    public interface MyCallback {
        void doresult(String response);

        void errResult();// 请求失败
    }
}
