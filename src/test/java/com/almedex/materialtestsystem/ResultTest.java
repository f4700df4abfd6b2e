/*
 * Checks ResultActivity when it is opened the way the detection screen opens it, with a
 * Serializable list of Type under the data extra. setUp writes the preferences the earlier screens
 * store (mode, code, Success, imei), and single tests overwrite one of them to reach the refusal
 * paths. Submitting taps tv_next and settles. StubServers records each assessment and each request
 * line, and the tests read these to check the items sent and the QR image fetch. ErrDialog shows
 * when the server refuses or the lookup failed, and NetDialog shows when the server cannot be
 * reached.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.ui.activity.ResultActivity;
import com.almedex.materialtestsystem.ui.dialog.ErrDialog;
import com.almedex.materialtestsystem.ui.dialog.NetDialog;
import com.almedex.materialtestsystem.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StubServers;

/** The result screen and the submit for the QR code. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // These are the values the main screen stores after a successful lookup and IMEI check.
        // Submit reads code, imei and Success from them.
        FileUtils.writePreperence(Phone.app(), "mode", Phone.MODEL);
        FileUtils.writePreperence(Phone.app(), "code", "HW-P20");
        FileUtils.writePreperence(Phone.app(), "Success", "true");
        FileUtils.writePreperence(Phone.app(), "imei", Phone.IMEI);
    }

    @After
    public void tearDown() {
        Phone.tearDown();
    }

    /**
     * Builds a result with exactly one option, the shape every result here has. Both id and
     * optionId may be null.
     */
    private static Type type(String title, String id, String optionId, String name, boolean status) {
        Type.OptionListBean option = new Type.OptionListBean();
        option.setId(optionId);
        option.setName(name);
        option.setStatus(status);
        List<Type.OptionListBean> options = new ArrayList<>();
        options.add(option);
        Type type = new Type();
        type.setTitle(title);
        type.setId(id);
        type.setOptionList(options);
        return type;
    }

    /** Results as DetectionActivity1 builds them: two failed 435 problems among others. */
    private static List<Type> results() {
        // Only entries with both a problem id and an option id are sent. GPS, 通话功能 and 内存 lack one
        // of them, and the two failed entries share problem id 435.
        List<Type> data = new ArrayList<>();
        data.add(type("GPS", null, null, "正常", true));
        data.add(type("后置摄像头", "435", "1966", "故障", false));
        data.add(type("WIFI功能", "435", "1971", "无法正常使用", false));
        data.add(type("通话功能", "435", null, "正常", true));
        data.add(type("存储容量", "427", "1934", "64GB", true));
        data.add(type("内存", null, null, "4G", true));
        data.add(type("屏幕显示", "430", "1946", "正常显示", true));
        return data;
    }

    /** Opens the result screen as DetectionActivity1 does. */
    private static ResultActivity open(List<Type> data) {
        Bundle bundle = new Bundle();
        // The list goes in under data, the key ResultActivity reads. It is an ArrayList, so the
        // cast to Serializable holds.
        bundle.putSerializable("data", (Serializable) data);
        return Phone.start(ResultActivity.class, new Intent(Phone.app(), ResultActivity.class).putExtras(bundle));
    }

    private static void submit(ResultActivity result) {
        result.findViewById(R.id.tv_next).performClick();
        Phone.settle();
    }

    /**
     * Runs the looper until the server has seen the given request line, since the QR image is
     * fetched after the dialog appears.
     */
    private static void waitForRequest(final String request) {
        Phone.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StubServers.REQUESTS.contains(request);
            }
        });
    }

    @Test
    public void screenShowsPhoneTagsAndResults() {
        ResultActivity result = open(results());
        assertEquals(Phone.MODEL, ((TextView) result.findViewById(R.id.tv_phone_Name)).getText().toString());
        // Capacity and memory come from the option names of 存储容量 and 内存.
        assertEquals("手机容量:64GB 内存:4G", ((TextView) result.findViewById(R.id.tv_memory1)).getText().toString());

        ViewGroup tags = (ViewGroup) result.findViewById(R.id.flowlayout);
        // There is one tag per result, in list order, so index 1 is the failed rear camera entry.
        assertEquals(7, tags.getChildCount());
        TextView passed = (TextView) tags.getChildAt(0);
        TextView failed = (TextView) tags.getChildAt(1);
        assertEquals("GPS:正常", passed.getText().toString());
        assertEquals("后置摄像头:故障", failed.getText().toString());
        // A failed tag gets #4BBE52 text and the btn_shape_error background, while passed tags get
        // a different text color.
        assertEquals(Color.parseColor("#4BBE52"), failed.getCurrentTextColor());
        assertNotEquals(passed.getCurrentTextColor(), failed.getCurrentTextColor());
        assertEquals(R.drawable.btn_shape_error, shadowOf(failed.getBackground()).getCreatedFromResId());

        ListView list = (ListView) result.findViewById(R.id.list);
        assertEquals(7, list.getAdapter().getCount());
        // Row 2 is the WIFI功能 entry: its title comes from the type and its result from the first
        // option's name.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("WIFI功能", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("无法正常使用", ((TextView) row.findViewById(R.id.tv_result)).getText().toString());

        result.findViewById(R.id.iv_back).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void submitSendsItemsAndShowsQrCodeAgainOnSecondTap() {
        ResultActivity result = open(results());
        submit(result);
        assertEquals(1, StubServers.ASSESSMENTS.size());
        StubServers.Assessment sent = StubServers.ASSESSMENTS.get(0);
        assertEquals("HW-P20", sent.code);
        assertEquals(Phone.IMEI, sent.meid);
        // The two failed 435 options join into one choice_item, 1966,1971. Entries missing an id
        // or an option id send nothing, so three items are sent from seven results.
        assertEquals("[{\"problem_id\":\"427\",\"choice_item\":\"1934\"},"
                + "{\"problem_id\":\"430\",\"choice_item\":\"1946\"},"
                + "{\"problem_id\":\"435\",\"choice_item\":\"1966,1971\"}]", sent.items);

        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertTrue(qr.findViewById(R.id.iv_code).isShown());
        waitForRequest("GET /shop/code/1.png");

        // After the QR dialog is closed, a second submit shows the same dialog again and the
        // assessment count stays at one.
        qr.findViewById(R.id.tv_sure).performClick();
        assertFalse(qr.isShowing());
        submit(result);
        assertTrue(qr.isShowing());
        assertEquals(1, StubServers.ASSESSMENTS.size());
    }

    @Test
    public void afterFullDetectionRunSubmitShowsQrCode() throws Exception {
        // These results come from the detection screen itself rather than the hand-built list, and
        // allHardware is called before the run is created.
        DetectionRun.allHardware();
        DetectionRun run = new DetectionRun();
        run.runThrough(23);
        run.activity.findViewById(R.id.rl_cancelOrNext).performClick();
        Intent intent = shadowOf(run.activity).getNextStartedActivity();
        ResultActivity result = Phone.start(ResultActivity.class, intent);

        submit(result);
        // Every item the full run produces with both ids set is sent, one object per problem id.
        assertEquals("[{\"problem_id\":\"427\",\"choice_item\":\"1934\"},"
                + "{\"problem_id\":\"430\",\"choice_item\":\"1946\"},"
                + "{\"problem_id\":\"507\",\"choice_item\":\"2294\"},"
                + "{\"problem_id\":\"434\",\"choice_item\":\"2241\"}]", StubServers.ASSESSMENTS.get(0).items);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForRequest("GET /shop/code/1.png");
    }

    @Test
    public void refusedSubmitShowsErrDialog() {
        // The server refuses this code, so ErrDialog shows and no assessment is recorded.
        FileUtils.writePreperence(Phone.app(), "code", "unknown");
        submit(open(results()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrDialog);
        assertTrue(StubServers.ASSESSMENTS.isEmpty());
    }

    @Test
    public void unreachableServerShowsNetDialog() {
        StubServers.stop();
        submit(open(results()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetDialog);
    }

    @Test
    public void failedLookupShowsErrDialogWithoutRequest() {
        // With Success false the submit stops before any request, which leaves REQUESTS empty.
        FileUtils.writePreperence(Phone.app(), "Success", "false");
        submit(open(results()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ErrDialog);
        assertTrue(StubServers.REQUESTS.isEmpty());
    }
}
