/*
 * Drives DetectionActivity1 in tests. It prepares a phone whose hardware all works through
 * Robolectric shadows, opens the detection screen and advances the main looper so each of the 23
 * steps starts in turn. The step field counts the steps started so far. next() waits for the
 * tv_detection label to change before counting one more, and pass() answers the current step as a
 * working phone and user would. reach and runThrough combine the two, and results runs everything
 * and returns the list handed to the result screen. Its helpers for dialogs, keys, touches, sensor
 * events and started screens are shared by both test classes.
 */
package com.almedex.materialtestsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.ui.activity.DetectionActivity1;
import com.almedex.materialtestsystem.ui.dialog.SpeakerDialog;
import com.almedex.materialtestsystem.util.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the user and the phone's hardware through DetectionActivity1's 23 steps. */
final class DetectionRun {
    /**
     * Indexed by digit, so heardDigit can turn a raw resource back into the number played.
     */
    private static final int[] DIGITS = {R.raw.zero, R.raw.one, R.raw.two, R.raw.three, R.raw.four,
            R.raw.five, R.raw.six, R.raw.seven, R.raw.eight, R.raw.nine};

    final ActivityController<DetectionActivity1> controller;
    final DetectionActivity1 activity;
    /**
     * Holds every MediaPlayer created after construction, collected by the create listener.
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /** The step that ran last. */
    int step;

    /** The phone as the main screen leaves it (IMEI stored), with all its hardware working. */
    static void setUp() throws Exception {
        Phone.setUp();
        FileUtils.writePreperence(Phone.app(), "imei", Phone.IMEI);
        allHardware();
    }

    /** Every check's hardware present and switched on, the charger plugged in. */
    static void allHardware() {
        SensorManager sensors = (SensorManager) Phone.app().getSystemService(SensorManager.class);
        for (int type : new int[]{Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PROXIMITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        shadowOf((LocationManager) Phone.app().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) Phone.app().getSystemService(WifiManager.class)).setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Camera 0 faces back and camera 1 faces front.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Opens camera 0 only to give it torch support, so the flash check finds FLASH_MODE_TORCH.
        // It is released again so the app can open it.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.release();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills the samples with amplitude 1000 so the microphone check hears sound.
                // silentMicrophoneFails swaps in a source that writes none.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 1000);
                return sizeInShorts;
            }
        });
        // A fingerprint feature, detected hardware, one enrolled finger and a secure keyguard are
        // the state in which step 15 shows its authentication dialog.
        shadowOf(Phone.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        shadowOf((KeyguardManager) Phone.app().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        // Sets the status to charging, so step 22 passes.
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
    }

    static ShadowFingerprintManager fingerprints() {
        return Shadow.extract(Phone.app().getSystemService(FingerprintManager.class));
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    static void battery(int status) {
        // The broadcast is sticky, so a receiver registered later still gets the latest status.
        Phone.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /** Opens the detection screen as the main screen does; the warranty request is answered. */
    DetectionRun() {
        // Set before building the activity, so players created during start-up are caught too.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(DetectionActivity1.class).setup();
        activity = controller.get();
        Phone.settle();
        // Starting up plays the spinner's 3 s animation, so step 1 may have started already.
        if (!"准备检测".equals(result(R.id.tv_detection))) {
            step = 1;
        }
    }

    /** Lets the pause before the next step pass, until that step has started. */
    void next() {
        String current = result(R.id.tv_detection);
        // Polls in 100 ms slices, at most 100 times (10 s), until the label changes. If it never
        // changes, step still advances.
        for (int i = 0; i < 100 && current.equals(result(R.id.tv_detection)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        step++;
    }

    /**
     * idle(0) runs only the tasks that are already due.
     */
    void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the steps up to the given one, each answered as a user with working hardware does. */
    void runThrough(int last) throws Exception {
        // For example, runThrough(2) from step 0 starts and passes steps 1 and 2.
        while (step < last) {
            next();
            pass();
        }
    }

    /** Runs the steps before the given one as a user with working hardware, then starts it. */
    void reach(int last) throws Exception {
        // For example, reach(13) passes steps 1 to 12 and starts step 13 without answering it.
        runThrough(last - 1);
        next();
    }

    /** Runs the whole detection and taps 下一步: the result list handed to the result screen. */
    @SuppressWarnings("unchecked")
    List<Type> results() throws Exception {
        runThrough(23);
        // Taps 下一步 and reads the "data" extra from the intent of the screen it starts.
        activity.findViewById(R.id.rl_cancelOrNext).performClick();
        return (List<Type>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data");
    }

    /** The chosen option of the result entry with the given title. */
    static Type.OptionListBean entry(List<Type> data, String title) {
        for (Type type : data) {
            if (type.getTitle().equals(title)) {
                // Returns only the first option of the first entry with that title.
                return type.getOptionList().get(0);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    String result(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // Returns the latest dialog created, which may already be dismissed, so the tests check
        // isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the screen the step opened for a result, and hands its result back as the system does. */
    Activity runStarted(Screen user) throws Exception {
        // Takes the last screen started for a result and builds it by class name with the same
        // intent, so its extras arrive.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(
                started.intent.getComponent().getClassName()), started.intent).setup().get();
        user.use(screen);
        // The screen's result code and intent go to the detection screen's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        return screen;
    }

    interface Screen {
        void use(Activity screen) throws Exception;
    }

    /** Leaves the app and comes back to it: the dialer, or the screen turned off and on. */
    void leaveAndReturn() {
        // Runs the full pause, stop, restart and resume sequence that a return to the app goes
        // through.
        controller.pause().stop().restart().resume();
    }

    /** The digit that the speaker is playing: the one player of the ten that was started. */
    int heardDigit() {
        for (MediaPlayer player : players) {
            // Picks the one player in the STARTED state, since released ones are in END.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                int resId = shadowOf(player).getSourceResId();
                for (int digit = 0; digit < DIGITS.length; digit++) {
                    if (DIGITS[digit] == resId) {
                        return digit;
                    }
                }
            }
        }
        throw new AssertionError("no digit played");
    }

    /** Types into the speaker dialog and confirms. */
    void answerSpeaker(String typed) {
        SpeakerDialog speaker = (SpeakerDialog) dialog();
        ((TextView) speaker.findViewById(R.id.et_number)).setText(typed);
        speaker.yes.performClick();
    }

    /** Taps an option of the list question (通话功能, 屏幕显示) that is showing. */
    static void tapOption(int position) {
        ListView list = (ListView) dialog().findViewById(R.id.listview);
        // getView builds a fresh row outside the list, so the click fires only a listener that the
        // adapter put on the row itself.
        list.getAdapter().getView(position, null, list).performClick();
    }

    static void key(int keyCode) {
        // Sends only a key-down event.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Drags a finger over every cell of the touch grid, then lifts it. */
    static void touchAll(View grid) {
        // Each cell is 1/18 of the width. For example, 1080 px gives 60 px steps, with moves at
        // 60, 120 and so on, staying below the width and height. Down and up are sent at (1, 1).
        float cell = grid.getWidth() / 18f;
        long now = SystemClock.uptimeMillis();
        // All events share one timestamp, and their coordinates are relative to the grid view.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        for (float y = cell; y < grid.getHeight(); y += cell) {
            for (float x = cell; x < grid.getWidth(); x += cell) {
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    void proximity(float distance) {
        SensorManager sensors = (SensorManager) activity.getSystemService(SensorManager.class);
        // The single value is the distance. The tests treat 0 as near and 5 as far.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_PROXIMITY))
                .setValues(new float[]{distance}).build());
    }

    /** Answers the step that ran last as a user with working hardware does. */
    void pass() throws Exception {
        // Steps without a case (1 to 9, 12 and 14) need no answer, because with all hardware
        // working their checks finish by themselves.
        switch (step) {
            case 10:
            case 11:
                runStarted(new Screen() {
                    @Override
                    public void use(Activity camera) {
                        // Robolectric creates no real surface, so surfaceCreated is called by hand
                        // on each callback. idle(1) then lets the camera screen finish.
                        ShadowSurfaceView.FakeSurfaceHolder holder =
                                shadowOf((SurfaceView) camera.findViewById(R.id.camera)).getFakeSurfaceHolder();
                        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                            callback.surfaceCreated(holder);
                        }
                        idle(1);
                    }
                });
                break;
            case 13:
                answerSpeaker(String.valueOf(heardDigit()));
                break;
            case 15:
                fingerprints().authenticationSucceeds();
                break;
            case 16:
                leaveAndReturn();
                // Option 1 is the passing answer.
                tapOption(1);
                break;
            case 17:
                runStarted(new Screen() {
                    @Override
                    public void use(Activity touch) {
                        touchAll(touch.findViewById(R.id.touchview));
                    }
                });
                break;
            case 18:
                runStarted(new Screen() {
                    @Override
                    public void use(Activity display) {
                        // Clicks the content view's first child until the screen finishes, to page
                        // through the display screen. After it, option 0 answers the question.
                        while (!display.isFinishing()) {
                            ((android.view.ViewGroup) display.findViewById(android.R.id.content)).getChildAt(0).performClick();
                        }
                    }
                });
                tapOption(0);
                break;
            case 19:
                key(KeyEvent.KEYCODE_VOLUME_UP);
                break;
            case 20:
                key(KeyEvent.KEYCODE_VOLUME_DOWN);
                break;
            case 21:
                // Turns the screen off, then leaves and returns as the screen comes back on.
                Phone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
                idle(0);
                leaveAndReturn();
                break;
            case 22:
                // Taps the check button while allHardware's charging status is in effect.
                dialog().findViewById(R.id.bt_cha).performClick();
                idle(0);
                break;
            case 23:
                // Sends distance 0, which counts as near.
                proximity(0f);
                break;
            default:
                break;
        }
    }
}
