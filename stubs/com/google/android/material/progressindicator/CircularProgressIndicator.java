// Stand-in for the Material circular progress indicator: a plain View drawing the track and the done arc.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;
    private int indicatorColor = Color.BLUE;
    private int trackColor = Color.LTGRAY;

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setIndicatorColor(int... colors) {
        // Only the first colour is kept, while Material cycles through all given colours in
        // indeterminate mode.
        indicatorColor = colors[0];
        invalidate();
    }

    public void setTrackColor(int color) {
        trackColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Thickness is a twelfth of the width, e.g. 24 px on a 288 px view; Material takes it from
        // its trackThickness attribute.
        float stroke = getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        float half = stroke / 2;
        paint.setColor(trackColor);
        canvas.drawArc(half, half, getWidth() - half, getHeight() - half, 0, 360, false, paint);
        paint.setColor(indicatorColor);
        float sweep = max > 0 ? 360f * Math.min(progress, max) / max : 0;
        canvas.drawArc(half, half, getWidth() - half, getHeight() - half, -90, sweep, false, paint);
    }
}
