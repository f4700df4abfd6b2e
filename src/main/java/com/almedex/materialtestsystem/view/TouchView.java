/*
 * Shows a touch-test grid of 9 columns and up to 18 rows and colours each cell a finger passes
 * over. When a lift finds every cell touched, it reports through TouchAllListener. onLayout sizes
 * the cells from the view's width and height, and onTouchEvent marks cells through touchSomeOne.
 * onDraw first pre-marks a fixed block of inner cells with initList, leaving only the outer ring,
 * the middle column and the middle row or rows for the user. A static Handler also counts idle
 * seconds, reset by any down or move, and calls OnDownActionListener after about five.
 */
package com.almedex.materialtestsystem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕点
 */
public class TouchView extends View {

    private static final String TAG = "TouchView";
    private Paint mTouchPaint, mNormalPaint;
    /**
     * Colours are ARGB ints: green for touched cells, white for untouched ones, and light grey for
     * the gaps between cells.
     */
    private int touchColor = 0xff00ca18;
    private int normalColor = 0xffffffff;
    private int divideColor = 0xfff0f0f0;
    /**
     * Gap in pixels between neighbouring cells, through which the divide colour shows.
     */
    private int divideWidth = 1;


    //9*18
    private int numX = 9;
    /**
     * Rows start at 18, the size of items' second dimension; onLayout recomputes the count and
     * never lets it exceed that.
     */
    private int numY = 18;

    /**
     * Indexed [column][row]; entries stay null until the first layout, and the loops skip null
     * cells.
     */
    private TouchItem[][] items;
    private TouchAllListener touchAllListener;
    private Paint paint;

    public TouchView(Context context) {
        super(context);
        init();
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

   //监听器
    public void setTouchAllListener(TouchAllListener touchAllListener) {
        this.touchAllListener = touchAllListener;
    }

    //初始化
    private void init() {
        items = new TouchItem[this.numX][this.numY];
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setColor(touchColor);
        mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNormalPaint.setColor(normalColor);
        // Starts the idle timer when the view is built, from 0, replacing any tick still pending
        // for an earlier instance.
        countNumber = 0;
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(touchColor);
    }
    //无操作计数（秒），达到5时回调
    static int countNumber = 0;



    //控件测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //初始坐标

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cells, and the touches on them, are kept until the size or position changes.
        if (!changed) {
            return;
        }
        //获取宽高
        int width = right - left;
        int height = bottom - top;

        // Rows follow the aspect ratio: a 900×1200 view gives 1200/900·9 = 12 rows, while 800×2000
        // gives 22.5 → 22, which is cut to 18 below.
        numY = (int) (height / (float) width * numX);
        // 行数不能超过格子数组的大小
        numY = Math.min(numY, items[0].length);

        // Subtracting the gap spreads numX cells and numX−1 gaps over the full width: for 900 px,
        // 901/9 − 1 ≈ 99.11, and the last cell ends at 8·100.11 + 99.11 = 900.
        float itemWidth = (divideWidth + width) / (float) numX - divideWidth;
        float itemHeight = (divideWidth + height) / (float) numY - divideWidth;

        Log.i(TAG, "==itemWidth=" + itemWidth + "==itemHeight=" + itemHeight);

        for (int i = 0; i < numX; i++) {
            // Cells are in the view's own coordinates, as touches and drawing are.
            float l = (divideWidth + itemWidth) * i;

            for (int j = 0; j < numY; j++) {
                float t = (divideWidth + itemHeight) * j;
                // Rows beyond a smaller new numY keep their old cells, but every loop stops at
                // numY, so those cells are ignored.
                items[i][j] = new TouchItem(l, t, l + itemWidth, t + itemHeight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only down and move mark cells and reset the idle count; up only checks whether every
        // cell is done.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                countNumber = 0;
                float x = event.getX();
                float y = event.getY();
                touchSomeOne(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (touchAllListener != null && isTouchAll()) {
                    touchAllListener.onTouchAll();
                }
                break;
        }
        return true;
    }

    /**
     * Every cell is tested, and a redraw is requested only when a cell changes from untouched to
     * touched.
     */
    private void touchSomeOne(float x, float y) {
        for (int i = 0; i < numX; i++) {
            for (int j = 0; j < numY; j++) {
                TouchItem touchItem = items[i][j];
                if (touchItem == null)
                    continue;
                if (touchItem.contains(x, y) && !touchItem.isTouch()) {
                    touchItem.setTouch(true);
                    postInvalidate();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
      /*   * 画背景 * 画矩形 * 矩形是否触摸*/
        canvas.drawColor(divideColor);
        // Run before the loop so the pre-marked cells are already touched and get the touched
        // colour below.
        initList(canvas);
        for (int i = 0; i < numX; i++) {
            for (int j = 0; j < numY; j++) {
                TouchItem touchItem = items[i][j];
                if (touchItem == null)
                    continue;
                if (touchItem.isTouch()) {
                    canvas.drawRect(touchItem.getL(), touchItem.getT(), touchItem.getR(), touchItem.getB(), mTouchPaint);
                } else {
                    canvas.drawRect(touchItem.getL(), touchItem.getT(), touchItem.getR(), touchItem.getB(), mNormalPaint);
                }
            }
        }
    }

    /**
     * 是否全部点击
     */
    public boolean isTouchAll() {
        // Null cells are skipped, so before the first layout, with no cells at all, this returns
        // true.
        boolean b = true;
        for (int i = 0; i < numX; i++) {
            for (int j = 0; j < numY; j++) {
                TouchItem touchItem = items[i][j];
                if (touchItem == null)
                    continue;
                b &= touchItem.isTouch();
            }
        }
        return b;
    }

    /**
     * 点回调
     */
    public interface TouchAllListener {
        void onTouchAll();
    }

    //预先标记并绘制固定区域的格子
    private void initList(Canvas canvas) {


        List<TouchItem> list = new ArrayList<TouchItem>();
        // Both branches mark columns 1–3 and 5–7 in every row except the first, the last and the
        // middle. For example, 16 rows leave rows 0, 7, 8 and 15 open, and 17 rows leave rows 0, 8
        // and 16.
        if (numY % 2 == 0) {
            int a = 0;
            int b = 0;
            int modY = numY / 2;
            for (a = 1; a < 4; a++) {
                for (b = 1; b < modY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 5; a < 8; a++) {
                for (b = 1; b < modY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 1; a < 4; a++) {
                for (b = modY + 1; b < numY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 5; a < 8; a++) {
                for (b = modY + 1; b < numY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
        } else if (numY % 2 != 0) {
            int a = 0;
            int b = 0;
            int modY = numY / 2;
            for (a = 1; a < 4; a++) {
                for (b = 1; b < modY; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 1; a < 4; a++) {
                for (b = modY + 1; b < numY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 5; a < 8; a++) {
                for (b = 1; b < modY; b++) {
                    list.add(items[a][b]);
                }
            }
            for (a = 5; a < 8; a++) {
                for (b = modY + 1; b < numY - 1; b++) {
                    list.add(items[a][b]);
                }
            }
        }

        for (int h = 0; h < list.size(); h++) {
            TouchItem item = list.get(h);
            // Marking runs on every draw, so these cells count as touched for isTouchAll even
            // though the user never touched them.
            item.setTouch(true);
            canvas.drawRect(item.getL(), item.getT(), item.getR(), item.getB(), paint);
        }

    }

    /**
     * Static, so all instances share one timer, one count and one listener. Each tick adds 1 and
     * reschedules after 1 s. The tick that finds 5, about 5 s after the last reset, fires OnDown
     * and stops the timer until restartTimer restarts it.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A touch that sets countNumber to 0 restarts the count toward 5 without
                    // sending a new message; once the chain has fired, touches alone do not
                    // restart it.
                    if (countNumber == 5) {
                        countNumber = 0;
                        if (mDown != null) {
                            mDown.OnDown();
                        }
                    } else {
                        countNumber++;
                        System.out.println();
                        sendEmptyMessageDelayed(1, 1000L);
                    }

                    break;
                default:
                    break;

            }
        }

    };

    // 停止计时
    public void stopTimer() {
        countNumber = 0;
        // A null token removes every pending message, and because the handler is static this stops
        // the timer for every TouchView.
        handler.removeCallbacksAndMessages(null);
    }

    // 重新开始计时
    public void restartTimer() {
        countNumber = 0;
        // A tick still pending is replaced, so only one chain counts.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    static OnDownActionListener mDown = null;

    public void setOnDownActionListener(OnDownActionListener down) {
        // Kept in a static field, so the latest call replaces the listener for all instances.
        mDown = down;
    }

    // The timer and the listener go with the view, so neither outlives its screen.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        mDown = null;
    }

    public interface OnDownActionListener {
        void OnDown();
    }


}
