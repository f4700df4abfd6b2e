/*
 * Logs crashes in two steps. collectDeviceInfo fills a static map with the app version and every
 * public static field of Build. saveCrashInfo later writes that map and the exception's stack
 * trace to a new file in the app's internal storage. Both the map and the context are static, so
 * collectDeviceInfo is meant to run early. If it never ran, the log holds only the stack trace and
 * MyApplication's context is used.
 */
package com.almedex.materialtestsystem.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.almedex.materialtestsystem.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Writes device info and a stack trace to files/crash/crash-&lt;time&gt;.log.
 */
public class CatchCrash {

    /**
     * Insertion order is kept: version lines first, then the Build fields. A repeated collect
     * overwrites the same keys instead of adding lines.
     */
    private static final Map<String, String> infos = new LinkedHashMap<>();
    private static Context sContext;

    public static void collectDeviceInfo(Context ctx) {
        // The application context is kept rather than the caller's, so the static field doesn't
        // hold on to an activity.
        sContext = ctx.getApplicationContext();
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            infos.put("versionName", String.valueOf(pi.versionName));
            infos.put("versionCode", String.valueOf(pi.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (Field field : Build.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            // field.get(null) only works for static fields, and non-public ones would throw.
            if (!Modifier.isPublic(mod) || !Modifier.isStatic(mod)) {
                continue;
            }
            try {
                Object value = field.get(null);
                // Array fields such as SUPPORTED_ABIS are written as their elements, for example
                // "[arm64-v8a, armeabi-v7a]", not as an array reference.
                infos.put(field.getName(), value instanceof Object[]
                        ? Arrays.toString((Object[]) value) : String.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveCrashInfo(Exception ex) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        printWriter.close();
        sb.append(writer.toString());

        Context context = sContext != null ? sContext : MyApplication.getContext();
        // The timestamp goes down to milliseconds, so two crashes in the same second get different
        // files. Locale.US keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        // The result of mkdirs is ignored. If the directory is missing, opening the stream throws
        // an IOException, which is caught below.
        dir.mkdirs();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, "crash-" + time + ".log"));
            // The whole log is written in one call as UTF-8. Failures are only printed, and the
            // caller isn't told.
            fos.write(sb.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
