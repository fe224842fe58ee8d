/*
 * Draws a ring of MAX_PROGRESS short arcs, blue up to the current progress and grey after it.
 * setProgress clamps and stores the value under the object's lock and requests a redraw. On the
 * step that first reaches the maximum, it also posts a ProgressCompletedRunnable to the UI thread.
 */
package com.obvovik.yida.chat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：圆环分成MAX_PROGRESS段，每段表示1个进度；进度走满时在主线程回调ProgressListener。
 * setProgress可以在任意线程调用。
 */
public class SuperProgressWheel extends View {
    static final int MAX_PROGRESS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float roundWidth;
    private final int roundColor = Color.rgb(0xdd, 0xdd, 0xdd);
    private final int roundProgressColor = Color.rgb(0x3f, 0xa9, 0xf5);
    private int progress;
    ProgressListener listener;

    public SuperProgressWheel(Context context) {
        this(context, null);
    }

    public SuperProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundWidth = 8 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        // Half the stroke is subtracted so the ring stays inside the view. At density 1, a 200 px
        // square with an 8 px stroke gives radius 96.
        float radius = Math.min(centreX, centreY) - roundWidth / 2;
        oval.set(centreX - radius, centreY - radius, centreX + radius, centreY + radius);
        // 每段占一半角度，另一半留作间隔
        float sweepAngle = 360f / (2 * MAX_PROGRESS);
        int current = getProgress();
        for (int i = 0; i < MAX_PROGRESS; i++) {
            paint.setColor(i < current ? roundProgressColor : roundColor);
            // Arcs start at 12 o'clock (-90°) and go clockwise, 1.8° drawn then a 1.8° gap, so arc
            // 1 starts at -86.4°.
            canvas.drawArc(oval, -90 + i * 2 * sweepAngle, sweepAngle, false, paint);
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // This is judged before clamping and against the old value. So setProgress(120) after 99
        // fires once, and a second setProgress(100) doesn't fire again.
        boolean completed = progress >= MAX_PROGRESS && this.progress < MAX_PROGRESS;
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        postInvalidate();
        if (completed) {
            post(new ProgressCompletedRunnable(this));
        }
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }
}
