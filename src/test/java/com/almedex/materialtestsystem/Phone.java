package com.almedex.materialtestsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;

import stubs.StubServers;

/**
 * Plays the phone for the start and the tests: the stand-in servers, a model the stand-in shop
 * knows, its IMEI, memory and storage, granted permissions, playable sounds, and the main looper
 * run until the network answers.
 */
public final class Phone {
    public static final String MODEL = "HUAWEI P20";
    /** In warranty until 2028-06-30 at the stand-in warranty API. */
    public static final String IMEI = "864466035128741";

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void setUp() throws Exception {
        StubServers.start();
        ShadowBuild.setModel(MODEL);
        ShadowBuild.setBrand("Huawei");
        shadowOf((TelephonyManager) app().getSystemService(TelephonyManager.class)).setImei(0, IMEI);
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3865470566L; // 3.6 GB
        shadowOf((ActivityManager) app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 54 GB of data and 5 GB of system partition, in 4 KB blocks: a 64 GB phone.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 14155776, 8000000, 8000000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 1310720, 0, 0);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(800, 0);
            }
        });
    }

    public static void tearDown() {
        StubServers.stop();
        // Glide keeps one instance, with its memory cache, for the whole process.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /** Starts an activity as the system does, through its whole start-up. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for last, or gives null when it asked none. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Runs the main looper until the network has answered and no progress dialog is showing. */
    public static void settle() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0
                        && !(dialog instanceof ProgressDialog && dialog.isShowing());
            }
        });
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The texts shown by the activity and by the dialog showing last. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
