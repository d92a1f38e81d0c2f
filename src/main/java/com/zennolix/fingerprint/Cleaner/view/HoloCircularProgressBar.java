/*
 * setProgress clamps the value and asks for a redraw, and onDraw then draws a full background ring
 * with the progress arc over it, both as 8 dp strokes. The progress arc starts at 12 o'clock and
 * sweeps 360 degrees times the progress.
 */
package com.zennolix.fingerprint.Cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zennolix.fingerprint.R;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 1.
 */
public class HoloCircularProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, e.g. 16 px at a density of 2.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(getResources().getColor(R.color.cleaner_ring_back));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(getResources().getColor(R.color.cleaner_ring));
    }

    public void setProgress(float progress) {
        // Values are clamped to 0..1, e.g. 1.3 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so the oval is inset by half its width to keep the
        // ring from being clipped at the view's edges.
        float half = backPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, backPaint);
        // Angles run clockwise from 3 o'clock, so -90 is the top, and a progress of 0.25 sweeps 90
        // degrees to 3 o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
