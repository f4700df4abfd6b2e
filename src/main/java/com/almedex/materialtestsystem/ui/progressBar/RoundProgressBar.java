/*
 * Custom view drawing a circular progress indicator. setProgress clamps the value into 0..max and
 * requests a redraw with postInvalidate, which can be called from any thread. onDraw paints the
 * full background ring and then an arc sweeping clockwise from the top. Both strokes share one
 * width, so the arc lies exactly on the ring.
 */
package com.almedex.materialtestsystem.ui.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey ring with a coloured arc of progress / max * 360 degrees, starting at the top.
 */
public class RoundProgressBar extends View {

    /**
     * No method in this class changes it, so progress works as a percentage.
     */
    private int max = 100;
    private int progress;
    private Paint ringPaint;
    private Paint arcPaint;
    private RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6 dp converted to pixels; at density 2.0 the stroke is 12 px.
        float ringWidth = 6 * getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(0xFFE0E0E0);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1E88E5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // Inset by half the stroke, because a stroke is centred on its path: a 200x300 px view
        // with a 12 px stroke gets radius 100 - 6 = 94.
        float radius = Math.min(getWidth(), getHeight()) / 2f - half;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, ringPaint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is computed in float from -90 degrees, the top. Progress 25 gives 90 degrees,
        // ending at the right.
        canvas.drawArc(oval, -90, 360f * progress / max, false, arcPaint);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }
}
