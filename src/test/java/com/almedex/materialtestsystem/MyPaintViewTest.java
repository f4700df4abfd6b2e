/*
 * Sends a down, a move and an up touch into a 400 by 400 MyPaintView, then draws the view onto a
 * bitmap canvas. It reads Robolectric's record of the circles drawn. Two red circles appear, at
 * the down and move points, and the up point at 250, 260 is not drawn.
 */
package com.almedex.materialtestsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.almedex.materialtestsystem.view.MyPaintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** MyPaintView draws the points touched as red dots. */
@RunWith(RobolectricTestRunner.class)
public class MyPaintViewTest {

    /**
     * Down time and event time are both now, with no meta state. The event goes in through
     * dispatchTouchEvent, as it would from a parent view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawsRedDotsAtTouchedPointsExceptTheLast() {
        MyPaintView view = new MyPaintView(Phone.app(), null);
        // Measuring and laying out at exactly 400 by 400 puts all three touch points inside the
        // view.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        touch(view, MotionEvent.ACTION_DOWN, 50, 60);
        touch(view, MotionEvent.ACTION_MOVE, 150, 160);
        touch(view, MotionEvent.ACTION_UP, 250, 260);

        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three touches give two circles, because the point of the final up event is left out.
        assertEquals(2, drawn.getCirclePaintHistoryCount());
        float[][] expected = {{50, 60}, {150, 160}};
        for (int i = 0; i < expected.length; i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            // The delta is zero because touch coordinates must reach the canvas unchanged, as
            // circle centers.
            assertEquals(expected[i][0], circle.centerX, 0f);
            assertEquals(expected[i][1], circle.centerY, 0f);
            assertEquals(Color.RED, circle.paint.getColor());
        }
    }
}
