/*
 * Drives the app's entry path on a phone prepared by Phone.setUp. This covers splash routing, the
 * update check (its latest build set through the pgyer.latest system property), the main-screen
 * summary and model lookup, the IMEI prompt and the start of detection. Each test starts
 * activities with Phone.start and follows the intent an activity asked for with Phone.next. After
 * clicks that reach the network it calls Phone.settle, so the looper runs until requests finish
 * and no progress dialog shows. The tests read back the preferences that FileUtils holds to check
 * what the screens stored. Stopping StubServers or clearing the active network leads to the
 * failure dialogs.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.almedex.materialtestsystem.ui.activity.DetectionActivity1;
import com.almedex.materialtestsystem.ui.activity.NewMainActivity;
import com.almedex.materialtestsystem.ui.activity.SplashActivity;
import com.almedex.materialtestsystem.ui.activity.WellcomeActivity;
import com.almedex.materialtestsystem.ui.dialog.NetDialog;
import com.almedex.materialtestsystem.ui.dialog.NetDialog1;
import com.almedex.materialtestsystem.ui.dialog.NosuppDialog;
import com.almedex.materialtestsystem.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServers;

/** Start and route, update check, welcome, summary, lookup, IMEI, start detection. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * Only versionCode is changed between the newer and the same build in these tests: code 2
     * brings the update dialog and code 1 does not.
     */
    private static final String NEWER_BUILD =
            "{\"versionCode\":2,\"versionName\":\"1.1\",\"downloadURL\":\"http://app-server.example/app.apk\"}";

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
        // System properties live for the whole process, so leaving this one set would make later
        // tests see a newer build.
        System.clearProperty("pgyer.latest");
    }

    private static SplashActivity launch() {
        // Each call is a fresh launch. Phone.start runs the full lifecycle and settles the looper,
        // so the routing decision has been made by the time it returns.
        return Phone.start(SplashActivity.class, new Intent(Phone.app(), SplashActivity.class));
    }

    private static NewMainActivity openMain() {
        return Phone.start(NewMainActivity.class, new Intent(Phone.app(), NewMainActivity.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A null active network makes the app treat the phone as offline for the rest of this test.
     */
    private static void goOffline() {
        shadowOf((ConnectivityManager) Phone.app().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void firstLaunchOpensWelcomeWhichLeadsToMainAndLaterLaunchesOpenMain() throws Exception {
        // On a first launch the splash asks for the welcome screen, and Phone.next starts whatever
        // the splash asked for.
        Activity welcome = Phone.next(launch());
        assertTrue(welcome instanceof WellcomeActivity);

        welcome.findViewById(R.id.bt_start).performClick();
        assertTrue(Phone.next(welcome) instanceof NewMainActivity);
        // Welcome finishes itself after starting main, so going back from main does not return to
        // it.
        assertTrue(welcome.isFinishing());

        // A second launch in the same test goes straight to main, so the first-launch state is
        // kept between launches.
        assertTrue(Phone.next(launch()) instanceof NewMainActivity);
    }

    @Test
    public void newerBuildAsksToUpdate() throws Exception {
        System.setProperty("pgyer.latest", NEWER_BUILD);
        SplashActivity splash = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button carries 确定 and opens the download. The positive button skips the
        // update and routing goes on.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Settling lets the click handler and any pending request finish before the started intent
        // is read.
        Phone.settle();
        Intent download = shadowOf(splash).getNextStartedActivity();
        // The download goes out as a view intent carrying the downloadURL from the JSON.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app-server.example/app.apk", download.getDataString());

        splash = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.settle();
        assertTrue(Phone.next(splash) instanceof WellcomeActivity);

        splash = launch();
        // Cancelling the dialog also continues routing. Welcome was already started earlier in
        // this test, so the launch goes to main.
        ShadowDialog.getLatestDialog().cancel();
        Phone.settle();
        assertTrue(Phone.next(splash) instanceof NewMainActivity);
    }

    @Test
    public void sameBuildRoutesWithoutDialog() throws Exception {
        // Only the version code changes and the rest of the JSON stays the same, so that field
        // alone decides whether the dialog shows.
        System.setProperty("pgyer.latest", NEWER_BUILD.replace("\"versionCode\":2", "\"versionCode\":1"));
        Activity next = Phone.next(launch());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(next instanceof WellcomeActivity);
    }

    @Test
    public void offlineLaunchSkipsUpdateCheck() throws Exception {
        System.setProperty("pgyer.latest", NEWER_BUILD);
        // With no network the update check is skipped, even though a newer build is set.
        goOffline();
        Activity next = Phone.next(launch());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(next instanceof WellcomeActivity);
    }

    @Test
    public void mainScreenShowsDeviceSummary() {
        NewMainActivity main = openMain();
        // These figures follow from Phone.setUp. 3865470566 bytes of memory show as 3.6 GB, and 54
        // GB of data blocks plus 5 GB of system blocks show as 64 GB.
        assertEquals("版本：1.0", text(main, R.id.nm_version));
        assertEquals(Phone.MODEL, text(main, R.id.nm_mode));
        assertEquals("64", text(main, R.id.nm_size));
        assertEquals("GB", text(main, R.id.nm_size_unit));
        assertEquals("3.6", text(main, R.id.nm_memory));
        assertEquals("GB", text(main, R.id.nm_memory_unit));
        // Opening main stores the model under mode, the same key that ResultTest's setUp writes by
        // hand.
        assertEquals(Phone.MODEL, FileUtils.readPreperence(main, "mode"));
    }

    @Test
    public void lookupShowsModelAndStoresItsIds() {
        NewMainActivity main = openMain();
        // The lookup runs inside Phone.start, so the name, count, id, code and Success flag are
        // all in place when it returns.
        assertEquals("HUAWEI P20", text(main, R.id.tv_name));
        assertEquals("0", text(main, R.id.nm_count));
        assertEquals("1024", FileUtils.readPreperence(main, "id"));
        assertEquals("HW-P20", FileUtils.readPreperence(main, "code"));
        assertEquals("true", FileUtils.readPreperence(main, "Success"));
    }

    @Test
    public void unknownModelOffersDetectionAnyway() {
        // For a model the lookup does not know, Success is stored as false and NosuppDialog offers
        // to continue; its yes button starts detection.
        ShadowBuild.setModel("Nokia 3310");
        NewMainActivity main = openMain();
        assertEquals("false", FileUtils.readPreperence(main, "Success"));
        NosuppDialog dialog = (NosuppDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续检测", dialog.yes.getText().toString());

        dialog.yes.performClick();
        assertEquals(DetectionActivity1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingNameRetriesLookup() {
        // With the servers down the first lookup fails into NetDialog. After the restart, tapping
        // the name repeats the lookup and fills in the name.
        StubServers.stop();
        NewMainActivity main = openMain();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetDialog);

        StubServers.start();
        main.findViewById(R.id.tv_name).performClick();
        Phone.settle();
        assertEquals("HUAWEI P20", text(main, R.id.tv_name));

        // When offline, tapping the name shows NetDialog right away, with no settle needed.
        goOffline();
        main.findViewById(R.id.tv_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void missingImeiIsAskedForAndChecked() {
        // With no IMEI from the phone, tapping detection asks for one in a dialog that has an
        // input field.
        shadowOf((TelephonyManager) Phone.app().getSystemService(TelephonyManager.class)).setImei(0, null);
        NewMainActivity main = openMain();
        main.findViewById(R.id.nm_detection).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_input);

        // An empty input and a five-digit input each give their own toast and keep the dialog
        // open. The 15-digit value closes it.
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("IMEI不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
        input.setText("12345");
        dialog.findViewById(R.id.yes).performClick();
        assertEquals("IMEI输入长度有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("867705042283917");
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // The stored IMEI is checked after a second tap on detection, which uses the entered
        // value.
        main.findViewById(R.id.nm_detection).performClick();
        assertEquals("867705042283917", FileUtils.readPreperence(main, "imei"));
    }

    @Test
    public void startDetectionStoresImeiAndOpensDetection() {
        NewMainActivity main = openMain();
        main.findViewById(R.id.nm_detection).performClick();
        // When the phone supplies an IMEI, a single tap both stores it and starts detection.
        assertEquals(Phone.IMEI, FileUtils.readPreperence(main, "imei"));
        assertEquals(DetectionActivity1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLookupFailureOffersDetectionAnyway() {
        StubServers.stop();
        NewMainActivity main = openMain();
        // The failed lookup's dialog is dismissed so that the latest dialog afterwards comes from
        // the detection tap.
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.nm_detection).performClick();
        Phone.settle();
        NetDialog1 dialog = (NetDialog1) ShadowDialog.getLatestDialog();
        // Detection has not started yet. Only NetDialog1's yes button stores the IMEI and starts
        // it.
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.yes.performClick();
        assertEquals(Phone.IMEI, FileUtils.readPreperence(main, "imei"));
        assertEquals(DetectionActivity1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
