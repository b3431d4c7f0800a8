/*
 * Draws a filled wave band near the bottom of the view in two passes: an opaque wave shifted by
 * wavePhase and a translucent one shifted by waveOffset. onMeasure builds four quadratic segments
 * from the measured size, and onDraw moves them sideways by an amount derived from each phase
 * counter. The static accessors expose running and both counters to other code, such as the
 * WaveAnimator task that init starts on a new thread. onDetachedFromWindow clears running.
 */
package com.melvotor.nurseryrhymes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import app.rhymes.core.widget.WaveAnimator;

public class WaveView extends View {
    public Path wavePath;
    public Paint paint;
    public int width;
    public int height;
    /**
     * Wave amplitude and band height: width / 20, so a width of 1000 gives 50.
     */
    public int waveGap;

    public WavePoint[] topPoints;
    public WavePoint[] bottomPoints;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public int color;

    public Boolean running;

    public int wavePhase;

    public int waveOffset;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 供动画任务调用的静态访问方法
    public static Boolean isRunning(WaveView view) {
        return view.running;
    }

    public static int getWavePhase(WaveView view) {
        return view.wavePhase;
    }

    public static int incrementWavePhase(WaveView view) {
        // Post-increment: returns the value before adding one.
        return view.wavePhase++;
    }

    public static int incrementWaveOffset(WaveView view) {
        return view.waveOffset++;
    }

    public static int setWavePhase(WaveView view, int wavePhase) {
        view.wavePhase = wavePhase;
        return wavePhase;
    }

    public static int setWaveOffset(WaveView view, int waveOffset) {
        view.waveOffset = waveOffset;
        return waveOffset;
    }

    public final void init() {
        running = true;

        wavePhase = 0;
        // With -25 the second wave sits half a width from the first: 2 * width * -25 / 100 =
        // -width / 2.
        waveOffset = -25;

        paint = new Paint();
        paint.setAntiAlias(true);
        color = Color.rgb(63, 81, 181);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        wavePath = new Path();

        new Thread(animationTask).start();
    }

    private class WavePoint {
        public int x;
        public int y;
    }

    /**
     * Field initializers run before the constructor body, so this is already set when init starts
     * the thread.
     */
    public Runnable animationTask = new WaveAnimator(this);

    /**
     * Ends the animation thread when the view leaves its window, as when its page's view is destroyed.
     */
    @Override
    public void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        waveGap = width / 20;
        topPoints = new WavePoint[4];
        bottomPoints = new WavePoint[4];

        for (int i = 0; i < 4; ++i) {
            WavePoint top = new WavePoint();
            WavePoint bottom = new WavePoint();
            // For width 1000 and height 400: waveGap 50, top points at x -3000, -2000, -1000, 0
            // with y 350, and control points at x -2500, -1500, -500, 500 with y 400, 300, 400,
            // 300. Neighbouring segments therefore alternate between trough and crest.
            top.x = -3 * width + i * width;
            top.y = height - waveGap;
            bottom.x = -5 * width / 2 + i * width;
            if (i % 2 == 0) {
                bottom.y = top.y + waveGap;
            } else {
                bottom.y = top.y - waveGap;
            }

            topPoints[i] = top;
            bottomPoints[i] = bottom;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing into an offscreen layer keeps the XOR step from touching content drawn behind
        // the view until restore merges it.
        canvas.saveLayer(-width, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        // Integer math: with width 1000, a phase of 50 shifts the wave by 1000, one full segment.
        int offset = width * 2 * wavePhase / 100;
        wavePath.reset();

        for (int i = 0; i < 4; ++i) {
            wavePath.moveTo(topPoints[i].x + offset, topPoints[i].y);
            wavePath.quadTo(bottomPoints[i].x + offset,
                    bottomPoints[i].y,
                    topPoints[i].x + width + offset,
                    topPoints[i].y);
        }

        canvas.drawPath(wavePath, paint);

        // XOR with the rectangle above the band's top edge changes how the drawn wave and that
        // area combine.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawRect(-width, 0, width, height - waveGap, paint);
        paint.setXfermode(null);

        canvas.restore();

        // Alpha 60 of 255 makes the second wave mostly transparent.
        canvas.saveLayerAlpha(-width, 0, width, height, 60, Canvas.ALL_SAVE_FLAG);

        offset = width * 2 * waveOffset / 100;
        wavePath.reset();

        for (int i = 0; i < 4; ++i) {
            wavePath.moveTo(topPoints[i].x + offset, topPoints[i].y);
            wavePath.quadTo(bottomPoints[i].x + offset,
                    bottomPoints[i].y,
                    topPoints[i].x + width + offset,
                    topPoints[i].y);
        }

        canvas.drawPath(wavePath, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawRect(-width, 0, width, height - waveGap, paint);
        paint.setXfermode(null);


        canvas.restore();
    }
}
