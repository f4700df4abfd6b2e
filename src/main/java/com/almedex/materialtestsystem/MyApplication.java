package com.almedex.materialtestsystem;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the checks in TestUtils that take no Context.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
