package com.almedex.materialtestsystem;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone does, with Robolectric as its host: launches the manifest's launcher
 * activity, follows each activity started from it and prints each screen reached with its texts.
 * Twice: as a fresh install, then again with the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.setUp();
        launch("fresh install");
        launch("second launch");
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    private static void launch(String title) throws Exception {
        System.out.println("=== " + title);
        Intent intent = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
        @SuppressWarnings("unchecked")
        Activity activity = Phone.start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        while (activity != null) {
            System.out.println(activity.getClass().getSimpleName() + ": " + Phone.texts(activity));
            activity = Phone.next(activity);
        }
    }
}
