/*
 * Robolectric tests for steps 16 to 23 when they are answered otherwise than by working hardware,
 * plus the warranty entries added to the result list. In these steps the user answers a question,
 * uses another screen or presses keys, so the tests cover wrong answers, timeouts and far sensor
 * readings. Each test starts from DetectionRun.setUp, drives the run to a step with reach, then
 * acts through DetectionRun's helpers instead of pass(). The warranty tests depend on values
 * stored in preferences and on the stub servers, which one test stops.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import stubs.StubServers;

/** Steps 16 to 23 answered otherwise than by working hardware, and the warranty. */
@RunWith(RobolectricTestRunner.class)
public class DetectionInteractionsTest {

    @Before
    public void setUp() throws Exception {
        DetectionRun.setUp();
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /**
     * Returns the countdown text from the latest dialog's tv_time, for example "(20s)".
     */
    private static String countdown() {
        return ((TextView) DetectionRun.dialog().findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void touchGridBelowTheTopOfItsScreenCanBeCompleted() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(17);
        run.runStarted(touch -> {
            View grid = touch.findViewById(R.id.touchview);
            int width = grid.getWidth();
            int height = grid.getHeight();
            // Moves the grid 100 px down while keeping its size, so its top no longer matches the
            // top of the screen. touchAll still sends coordinates relative to the view.
            grid.layout(0, 100, width, height + 100);
            DetectionRun.touchAll(grid);
        });
        assertEquals("正常", run.result(R.id.tv_touch));
    }

    @Test
    public void callOpensDialerAndAnsweredQuestionGivesFailure() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(16);
        // Step 16 starts the dialer with ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, shadowOf(run.activity).getNextStartedActivity().getAction());

        // The run comes back from the dialer, then idle(0) runs the posted work that shows the
        // question.
        run.leaveAndReturn();
        run.idle(0);
        assertEquals("通话功能", ((TextView) DetectionRun.dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("(20s)", countdown());
        run.idle(5);
        assertEquals("(15s)", countdown());
        // Option 0 is the failing answer, while pass() taps option 1.
        DetectionRun.tapOption(0);
        assertEquals("不正常", run.result(R.id.tv_phone));
        assertFalse(DetectionRun.dialog().isShowing());
    }

    @Test
    public void idleTouchScreenOffersFinishWithCountdownAndFinishGivesFailure() throws Exception {
        final DetectionRun run = new DetectionRun();
        run.reach(17);
        run.runStarted(touch -> {
            // No dialog appears after 4 s without touches; it appears at 5 s.
            run.idle(4);
            assertFalse(DetectionRun.dialog() != null && DetectionRun.dialog().isShowing());
            run.idle(1);
            Dialog dialog = DetectionRun.dialog();
            assertTrue(dialog.isShowing());
            assertEquals("继续", ((TextView) dialog.findViewById(R.id.btn1_release)).getText().toString());
            // The finish button counts down from 15 s.
            assertEquals("完成(15s)", ((TextView) dialog.findViewById(R.id.btn2_release)).getText().toString());
            // Finishing closes the touch screen, and its result marks the step as failed.
            dialog.findViewById(R.id.btn2_release).performClick();
            assertTrue(touch.isFinishing());
        });
        assertEquals("不正常", run.result(R.id.tv_touch));
    }

    @Test
    public void displayQuestionCountdownEndsInBrightOrDeadPixels() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(18);
        // Closes the display screen at once, so only the question decides the result.
        run.runStarted(display -> display.finish());
        run.idle(0);
        assertEquals("屏幕显示", ((TextView) DetectionRun.dialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("(20s)", countdown());
        // The step is still waiting at 19 s. The countdown ends at 20 s and records 有亮点坏点.
        run.idle(19);
        assertEquals("检测中", run.result(R.id.tv_disPlay));
        run.idle(1);
        assertEquals("有亮点坏点", run.result(R.id.tv_disPlay));
    }

    @Test
    public void oppositeVolumeKeysFailAndOnlyFirstFailingKeyCarriesId() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(19);
        // Step 19 expects volume up, so volume down fails it. Step 20 is the reverse.
        DetectionRun.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("不正常", run.result(R.id.tv_sound_up));
        run.next();
        DetectionRun.key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("不正常", run.result(R.id.tv_sound_down));

        List<Type> data = run.results();
        Type.OptionListBean up = DetectionRun.entry(data, "音量加键检测");
        Type.OptionListBean down = DetectionRun.entry(data, "音量减键检测");
        assertFalse(up.isStatus());
        assertFalse(down.isStatus());
        // The first failing key entry carries id "1965", and the second carries none.
        assertEquals("1965", up.getId());
        assertNull(down.getId());
        // The power key step, answered normally by pass(), keeps its passing status.
        assertTrue(DetectionRun.entry(data, "电源键检测").isStatus());
    }

    @Test
    public void powerKeyCountdownGivesFailureAndRunGoesOn() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(21);
        run.idle(0);
        assertEquals("(20s)", countdown());
        // After 20 s the power-key countdown runs out.
        run.idle(20);
        assertEquals("不正常", run.result(R.id.tv_electric));
        run.next();
        // The run then moves on to the charging step.
        assertEquals("正在检测-充电功能", run.result(R.id.tv_detection));
    }

    private static DetectionRun chargeWith(int status) throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(22);
        // This sticky status replaces the charging status set by allHardware before the check
        // button is tapped.
        DetectionRun.battery(status);
        DetectionRun.dialog().findViewById(R.id.bt_cha).performClick();
        run.idle(0);
        return run;
    }

    @Test
    public void dischargingGivesFailureAndFullGivesWorking() throws Exception {
        DetectionRun discharging = chargeWith(BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("不正常", discharging.result(R.id.tv_Charge));
        // Leaves and destroys the first detection screen so that only the second run's screen
        // stays alive.
        discharging.activity.findViewById(R.id.iv_back).performClick();
        discharging.controller.pause().stop().destroy();

        assertEquals("正常", chargeWith(BatteryManager.BATTERY_STATUS_FULL).result(R.id.tv_Charge));
    }

    @Test
    public void farProximityDoesNotCompleteAndCountdownFailsButCompletesRun() throws Exception {
        DetectionRun run = new DetectionRun();
        run.reach(23);
        run.idle(0);
        // A distance of 5 counts as far, while pass() sends 0.
        run.proximity(5f);
        assertEquals("检测中", run.result(R.id.tv_distance));
        // Progress stays at 95% until the last step ends.
        assertEquals("95%", run.result(R.id.tv_detection1));
        // The 20 s countdown expires, giving a failure, progress of 100% and a button reading 下一步.
        run.idle(20);
        assertEquals("不正常", run.result(R.id.tv_distance));
        assertEquals("100%", run.result(R.id.tv_detection1));
        assertEquals("下一步", run.result(R.id.tv_cancelOrNext));
    }

    @Test
    public void expiredHuaweiGetsExpiredWarrantyEntries() throws Exception {
        // This stored IMEI yields an expired warranty, so two entries are appended to the 23 step
        // entries.
        FileUtils.writePreperence(Phone.app(), "imei", "868912037640155");
        List<Type> data = new DetectionRun().results();
        assertEquals(23 + 2, data.size());
        Type.OptionListBean status = DetectionRun.entry(data, "保修状态");
        assertEquals("已过保", status.getName());
        assertFalse(status.isStatus());
        assertEquals("43", status.getId());
        Type.OptionListBean term = DetectionRun.entry(data, "保修状况");
        assertEquals("过保", term.getName());
        assertFalse(term.isStatus());
        assertEquals("1962", term.getId());
    }

    @Test
    public void failedWarrantyRequestGetsNoEntriesThoughAnEarlierRunStoredOne() throws Exception {
        // A coverage value stored by an earlier run is not used when the request fails. With the
        // servers stopped, only the 23 step entries remain.
        FileUtils.writePreperence(Phone.app(), "coverage", "没有过保了");
        StubServers.stop();
        List<Type> data = new DetectionRun().results();
        assertEquals(23, data.size());
    }

    @Test
    public void otherBrandSendsNoWarrantyRequestAndGetsNoWarrantyEntries() throws Exception {
        // For another brand no request goes to the warranty path, and no 保修 entries appear.
        ShadowBuild.setBrand("Xiaomi");
        List<Type> data = new DetectionRun().results();
        for (String request : StubServers.REQUESTS) {
            assertFalse(request, request.contains("/huawei/"));
        }
        assertEquals(23, data.size());
        for (Type type : data) {
            assertFalse(type.getTitle().startsWith("保修"));
        }
    }
}
