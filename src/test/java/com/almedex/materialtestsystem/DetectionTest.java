/*
 * Drives the detection screen through all 23 steps on a phone whose checks all pass, then verifies
 * the finished state. At the end the progress reads 100% and the cancel button reads 下一步. Tapping
 * that button starts ResultActivity with a data list in which every entry's first option passed.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.ui.activity.ResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The detection run, step by step, on a phone whose hardware all works. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {

    @Before
    public void setUp() throws Exception {
        DetectionRun.setUp();
    }

    @After
    public void tearDown() {
        // Phone.tearDown stops the servers and resets Glide's process-wide instance, so each test
        // starts from a fresh setUp.
        Phone.tearDown();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fullRunReachesHundredPercentAndOpensResults() throws Exception {
        DetectionRun run = new DetectionRun();
        run.runThrough(23);
        assertEquals("100%", run.result(R.id.tv_detection1));
        assertEquals("下一步", run.result(R.id.tv_cancelOrNext));

        run.activity.findViewById(R.id.rl_cancelOrNext).performClick();
        Intent intent = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        List<Type> data = (List<Type>) intent.getSerializableExtra("data");
        // The result list holds two entries beyond the 23 steps run, so changing the number of
        // steps or the extra entries breaks this count.
        assertEquals(23 + 2, data.size());
        // The titles of all failed entries are collected, so the final assertion names every
        // failure at once instead of stopping at the first. The printout shows each title with its
        // first option.
        StringBuilder failed = new StringBuilder();
        for (Type type : data) {
            System.out.println(type.getTitle() + ": " + type.getOptionList().get(0).getName());
            if (!type.getOptionList().get(0).isStatus()) {
                failed.append(type.getTitle()).append(' ');
            }
        }
        // An empty string means that no entry's first option had status false.
        assertEquals("", failed.toString());
    }
}
