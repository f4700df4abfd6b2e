/*
 * Reads and writes string values in the private preferences file named by NAME. Writes use apply,
 * so they reach disk asynchronously but are visible to readers in the same process at once.
 */
package com.almedex.materialtestsystem.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value storage on one shared-preferences file.
 */
public class FileUtils {

    private static final String NAME = "config";

    public static void writePreperence(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // A null value removes the key.
        sp.edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never written.
     */
    public static String readPreperence(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }
}
