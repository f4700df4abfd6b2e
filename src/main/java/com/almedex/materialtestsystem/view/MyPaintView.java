/*
 * Records every touch point on the view and draws a red circle with a 100-px stroke at the stored
 * points. The touch listener appends a Point on down, move and up, and asks for a redraw on move
 * and up. draw then walks the list. Points are never removed, so the drawing keeps growing for the
 * life of the view.
 */
package com.almedex.materialtestsystem.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyPaintView extends View {
    private List<Point> allPoints;

    public MyPaintView(Context context, AttributeSet attrs) {
        super(context,attrs);

        allPoints = new ArrayList<Point>();
        super.setOnTouchListener(new OnTouchListenerImp());
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);//设置空心
        paint.setStrokeWidth(100);
        paint.setAntiAlias(true); // set anti alias so it smooths
        paint.setDither(true); // set dither so things like gradients are smooth
        paint.setStrokeCap(Paint.Cap.ROUND); // set the paint cap to round
        // Nothing is drawn with fewer than two points.
        if (allPoints.size()>1) {
            Iterator<Point> iter = allPoints.iterator();

            Point p = null;
            // The loop lags one point behind the iterator, so every point except the last is
            // drawn: for A, B, C it draws A and then B.
            for (Point np = null; iter.hasNext();) {
                if (p == null) {
                    p = iter.next();
                } else {
                    if (np != null) {
                        p = np;
                    }
                    np = iter.next();

                    canvas.drawCircle(p.x,p.y,10,paint);
                }
            }
        }
    }

    private class OnTouchListenerImp implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Point p = new Point((int) event.getX(), (int) event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                allPoints.add(p);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                allPoints.add(p);
                postInvalidate();
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE){
                allPoints.add(p);
                postInvalidate();
            }
            // Returning true consumes the event, so the view keeps receiving the rest of the
            // gesture.
            return true;
        }

    }
}
