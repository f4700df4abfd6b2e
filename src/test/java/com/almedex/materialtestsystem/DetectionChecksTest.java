/*
 * Robolectric tests for the detection steps that check hardware (sensors, radios, cameras, flash,
 * speaker, microphone and fingerprint), and for the memory and storage entries of the result list.
 * Each test starts from DetectionRun.setUp, where every piece of hardware works. It then removes,
 * switches off or replaces one piece through a shadow and drives the run to the affected step with
 * reach or runThrough. Results are read from the detection screen's TextViews or from the list
 * handed to the result screen, and dialogs from the latest one shown. The custom shadows below are
 * enabled per test through @Config.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.AudioRecord;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.ui.activity.CameraActivity;
import com.almedex.materialtestsystem.ui.activity.PermissionsActivity;
import com.almedex.materialtestsystem.ui.dialog.BaseDialog;
import com.almedex.materialtestsystem.ui.dialog.BltDialog;
import com.almedex.materialtestsystem.ui.dialog.FingerDialog;
import com.almedex.materialtestsystem.ui.dialog.GPSDialog;
import com.almedex.materialtestsystem.ui.dialog.JurDialog;
import com.almedex.materialtestsystem.ui.dialog.MicDialog;
import com.almedex.materialtestsystem.ui.dialog.SpeakerDialog;
import com.almedex.materialtestsystem.ui.dialog.WifiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The checks of steps 1 to 15 when hardware is missing, off or failing. */
@RunWith(RobolectricTestRunner.class)
public class DetectionChecksTest {

    /** A camera that another app holds: open() throws as the camera service refuses. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Only the no-argument open() is replaced; open(int) keeps ShadowCamera's behaviour.
         */
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    /** A camera that another app takes once the camera screen opens it: open(id) throws when held. */
    @Implements(Camera.class)
    public static class HeldCamera extends ShadowCamera {
        /**
         * Static and shared, so a test that sets it must clear it again. It is false by default,
         * which lets DetectionRun.setUp open camera 0.
         */
        static boolean held;

        @Implementation
        protected static Camera open(int cameraId) {
            if (held) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            // When the camera is not held, falls back to the standard shadow so the cameras added
            // in setUp still open.
            return ShadowCamera.open(cameraId);
        }
    }

    /** A microphone the app may not use: the recorder does not start, as without RECORD_AUDIO. */
    @Implements(AudioRecord.class)
    public static class DeniedMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // A positive buffer size lets the recorder be constructed, so the failure shows only
            // when recording starts.
            return 4096;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            // Returning AudioRecord.ERROR from the native start makes the recording fail to start.
            return AudioRecord.ERROR;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Gives every test a fresh phone with all hardware working and an IMEI stored.
        DetectionRun.setUp();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /**
     * Sets the RAM total that ActivityManager.getMemoryInfo reports to the app.
     */
    private static void totalMemory(long bytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = bytes;
        shadowOf((ActivityManager) Phone.app().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    /**
     * Counts players in the END state, the state a MediaPlayer reaches after release().
     */
    private static int released(List<MediaPlayer> players) {
        int count = 0;
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.END) {
                count++;
            }
        }
        return count;
    }

    /**
     * The yes button carries the countdown text, for example "确定(20s)".
     */
    private static String yesText(Dialog dialog) {
        return ((BaseDialog) dialog).yes.getText().toString();
    }

    @Test
    public void missingGyroscopeAndCompassGiveNoneOrFault() throws Exception {
        SensorManager sensors = (SensorManager) Phone.app().getSystemService(SensorManager.class);
        // Removes the two sensors that allHardware added, so getDefaultSensor returns null for
        // both types.
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
        DetectionRun run = new DetectionRun();
        // pass() has no case for steps 1 and 2, so their checks run on their own.
        run.runThrough(2);
        assertEquals("无/故障", run.result(R.id.tv_gyroscope_result));
        assertEquals("无/故障", run.result(R.id.tv_compass_result));
    }

    @Test
    public void gpsWifiBluetoothOffAskWithCountdownThenRecheckOrTimeOut() throws Exception {
        LocationManager location = (LocationManager) Phone.app().getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ((WifiManager) Phone.app().getSystemService(WifiManager.class)).setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DetectionRun run = new DetectionRun();
        // Passes steps 1 to 6 and starts step 7. The GPS check there finds the provider off and
        // shows the dialog.
        run.reach(7);
        Dialog gps = DetectionRun.dialog();
        assertTrue(gps instanceof GPSDialog && gps.isShowing());
        assertEquals("确定(20s)", yesText(gps));
        // Five seconds of the countdown pass: 20 - 5 = 15.
        run.idle(5);
        assertEquals("确定(15s)", yesText(gps));
        // Tapping yes rechecks the provider, so switching it on first turns the result to 正常.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((BaseDialog) gps).yes.performClick();
        assertEquals("正常", run.result(R.id.tv_gps_result));
        assertFalse(gps.isShowing());

        // Step 8 checks Wi-Fi. It is still off when yes is tapped, so the recheck fails.
        run.next();
        Dialog wifi = DetectionRun.dialog();
        assertTrue(wifi instanceof WifiDialog && wifi.isShowing());
        assertEquals("确定(20s)", yesText(wifi));
        ((BaseDialog) wifi).yes.performClick();
        assertEquals("不正常", run.result(R.id.tv_wifi_result));

        run.next();
        Dialog bluetooth = DetectionRun.dialog();
        assertTrue(bluetooth instanceof BltDialog && bluetooth.isShowing());
        assertEquals("确定(20s)", yesText(bluetooth));
        // One second past the 20 s countdown, the dialog closes itself and the step fails.
        run.idle(21);
        assertEquals("不正常", run.result(R.id.tv_bluetooth_result));
        assertFalse(bluetooth.isShowing());
    }

    @Test
    public void noCamerasGiveNoneWithoutCameraScreenAndFlashFails() throws Exception {
        // Drops both cameras that allHardware registered, so neither facing is found.
        ShadowCamera.clearCameraInfo();
        DetectionRun run = new DetectionRun();
        // Steps 10, 11 and 12 (front, back and flash) run without pass(), because no camera screen
        // is started for them.
        run.reach(10);
        run.next();
        run.next();
        assertEquals("无", run.result(R.id.tv_front_result));
        assertEquals("无", run.result(R.id.tv_back_result));
        assertEquals("不正常", run.result(R.id.tv_flashlight_result));
        // No camera screen may have been started at all.
        assertNull(shadowOf(run.activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void cameraThatCannotOpenAsksForPermission() throws Exception {
        DetectionRun run = new DetectionRun();
        // The failing open makes step 10 ask through JurDialog instead of starting the camera
        // screen.
        run.reach(10);
        Dialog jur = DetectionRun.dialog();
        assertTrue(jur instanceof JurDialog && jur.isShowing());
        assertEquals("确定(20s)", yesText(jur));
        ((BaseDialog) jur).yes.performClick();
        assertEquals("不正常", run.result(R.id.tv_front_result));
        assertFalse(jur.isShowing());
        assertNull(shadowOf(run.activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = HeldCamera.class)
    public void cameraResultWaitsForCameraScreenWhichReportsCameraItCannotOpen() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(10);
        // Five seconds without a result from the camera screen leave step 10 at 检测中, because the
        // step waits on that screen.
        run.idle(5);
        assertEquals("检测中", run.result(R.id.tv_front_result));
        // pass() builds the camera screen, whose open(id) now throws. The flag is cleared right
        // after so it does not leak into other tests.
        HeldCamera.held = true;
        run.pass();
        HeldCamera.held = false;
        assertEquals("不正常", run.result(R.id.tv_front_result));
    }

    @Test
    public void cameraWithoutStoragePermissionOpensPermissionScreenThenCamera() throws Exception {
        // With storage denied, step 10 first starts the permission screen.
        shadowOf(Phone.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetectionRun run = new DetectionRun();
        run.reach(10);
        ShadowActivity.IntentForResult started = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The permission screen uses request code 4 and the camera screen uses 110, both checked
        // here.
        assertEquals(4, started.requestCode);
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, started.intent).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        // The user denies the request, and the result code is handed back to the detection screen
        // as the system would do.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(run.activity).receiveResult(started.intent, shadowOf(permissions).getResultCode(), null);
        // Even after the denial, the camera screen is started next.
        started = shadowOf(run.activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(110, started.requestCode);
    }

    @Test
    public void speakerReleasesItsPlayersRefusesEmptyEntryAndWrongDigitFails() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(13);
        int digit = run.heardDigit();
        // Ten players are created, one per digit, and the nine that are not playing are released
        // at once.
        assertEquals(9, released(run.players));
        run.idle(1);
        // After one second the playing one is released too.
        assertEquals(10, released(run.players));
        Dialog speaker = DetectionRun.dialog();
        // An empty entry only shows a toast. The dialog stays open and the step keeps waiting.
        run.answerSpeaker("");
        assertEquals("请输入听到的数字", ShadowToast.getTextOfLatestToast());
        assertTrue(speaker.isShowing());
        assertEquals("检测中", run.result(R.id.tv_loudspeaker_result));
        // (digit + 1) % 10 always differs from the digit, wrapping 9 to 0.
        run.answerSpeaker(String.valueOf((digit + 1) % 10));
        assertEquals("不正常", run.result(R.id.tv_loudspeaker_result));
        assertFalse(speaker.isShowing());
    }

    @Test
    public void speakerNotHeardFails() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(13);
        SpeakerDialog speaker = (SpeakerDialog) DetectionRun.dialog();
        // The button for not hearing the sound carries the 20 s countdown.
        assertEquals("听不到声音(20s)", speaker.mDialogSpeakerNo.getText().toString());
        speaker.mDialogSpeakerNo.performClick();
        assertEquals("不正常", run.result(R.id.tv_loudspeaker_result));
        assertFalse(speaker.isShowing());
    }

    @Test
    public void silentMicrophoneFails() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Reports a full read without writing any samples, unlike allHardware's source,
                // which fills them with 1000.
                return sizeInShorts;
            }
        });
        DetectionRun run = new DetectionRun();
        run.reach(14);
        assertEquals("不正常", run.result(R.id.tv_mic_result));
    }

    @Test
    @Config(shadows = DeniedMicrophone.class)
    public void microphoneNotAllowedAsksAndTimesOut() throws Exception {
        DetectionRun run = new DetectionRun();
        // Step 14 records through the source above and fails on the silence.
        run.reach(14);
        Dialog mic = DetectionRun.dialog();
        assertTrue(mic instanceof MicDialog && mic.isShowing());
        assertEquals("确定(20s)", yesText(mic));
        // Recording cannot start, so MicDialog asks. Idling 21 s lets its 20 s countdown run out.
        run.idle(21);
        assertEquals("不正常", run.result(R.id.tv_mic_result));
        assertFalse(mic.isShowing());
    }

    @Test
    public void fingerprintWithoutHardwareIsNone() throws Exception {
        // The fingerprint result is shown in tv_ce.
        DetectionRun.fingerprints().setIsHardwareDetected(false);
        DetectionRun run = new DetectionRun();
        run.reach(15);
        assertEquals("无", run.result(R.id.tv_ce));
    }

    @Test
    public void fingerprintNoneEnrolledAsksAndCancelFails() throws Exception {
        // With hardware present but nothing enrolled, step 15 asks through FingerDialog, whose
        // cancel button counts down.
        DetectionRun.fingerprints().setDefaultFingerprints(0);
        DetectionRun run = new DetectionRun();
        run.reach(15);
        FingerDialog finger = (FingerDialog) DetectionRun.dialog();
        assertTrue(finger.isShowing());
        assertEquals("取消(20s)", finger.no.getText().toString());
        finger.no.performClick();
        assertEquals("不正常", run.result(R.id.tv_ce));
        assertFalse(finger.isShowing());
    }

    @Test
    public void fingerprintNotTouchedTimesOut() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(15);
        // With a finger enrolled, step 15 shows an authentication dialog whose tv_time counts down
        // from 20 s. No authenticationSucceeds call follows.
        Dialog authenticate = DetectionRun.dialog();
        assertEquals("(20s)", ((TextView) authenticate.findViewById(R.id.tv_time)).getText().toString());
        run.idle(21);
        assertEquals("不正常", run.result(R.id.tv_ce));
        assertFalse(authenticate.isShowing());
    }

    @Test
    public void smallMemoryAndLargeStorageMapToListedSizes() throws Exception {
        // 900 MB of RAM rounds up to the listed "1G".
        totalMemory(900L << 20);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 31457280, 0, 0); // 120 GB + 5 GB system
        List<Type> data = new DetectionRun().results();
        assertEquals("1G", DetectionRun.entry(data, "内存").getName());
        // The 125 GB total rounds up to the next listed size, 128 GB.
        assertEquals("128GB", DetectionRun.entry(data, "存储容量").getName());
        assertEquals("1935", DetectionRun.entry(data, "存储容量").getId());
    }

    @Test
    public void memoryBetweenSizesRoundsUp() throws Exception {
        // 3 << 29 bytes is 1.5 GB, which rounds up to 2G rather than down to 1G.
        totalMemory(3L << 29); // 1.5 GB
        assertEquals("2G", DetectionRun.entry(new DetectionRun().results(), "内存").getName());
    }

    @Test
    public void crashInStepIsLogged() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null); // no digit can be played
        // reach must return normally. The exception raised while step 13 plays its digit is
        // handled and written to a file under files/crash instead of propagating.
        new DetectionRun().reach(13);
        File[] logs = new File(Phone.app().getFilesDir(), "crash").listFiles();
        // Exactly one log file is expected. It must hold the device model, the exception type and
        // a stack frame from DetectionActivity1.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("MODEL=" + Phone.MODEL));
        assertTrue(log, log.contains("java.lang.NullPointerException"));
        assertTrue(log, log.contains("at com.almedex.materialtestsystem.ui.activity.DetectionActivity1"));
    }
}
