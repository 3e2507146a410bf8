// Stand-in for the MPAndroidChart bar chart (a renderer, not rebuilt): keeps what it is given and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase(), axisRight = new AxisBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean touchEnabled = true, doubleTapToZoomEnabled = true;
    private float extraBottomOffset, extraLeftOffset;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    /**
     * Only stored: this view has no drag, zoom or highlight gestures, while MPAndroidChart uses
     * this flag to switch those off.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void a() {
        invalidate();
    }

    public void e() {
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn, unlike MPAndroidChart, which draws its no-data text.
        if (data == null) return;
        // Only bars, value labels and whole-number x labels are drawn here; legend, description,
        // left and right axes, axis lines and grid lines are stored but never drawn, while
        // MPAndroidChart draws them when enabled.
        float bottom = getHeight() - extraBottomOffset - (xAxis.mDrawLabels ? xAxis.mTextSize : 0);
        for (BaseDataSet set : data.mDataSets) {
            List<BarEntry> values = ((BarDataSet) set).getValues();
            if (values.isEmpty()) continue;
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
            for (BarEntry e : values) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
            // Each data set is scaled to its own x range and tallest bar, and later sets paint
            // over earlier ones; MPAndroidChart places all sets on shared axes.
            float slot = (getWidth() - extraLeftOffset) / (maxX - minX + 1);
            for (int k = 0; k < values.size(); k++) {
                BarEntry e = values.get(k);
                float centre = extraLeftOffset + slot * (e.getX() - minX + 0.5f);
                float top = maxY == 0 ? bottom : bottom - (bottom - set.mValueTextSize) * e.getY() / maxY;
                paint.setColor(set.mColors.get(k % set.mColors.size()));
                canvas.drawRect(centre - slot * data.mBarWidth / 2, top, centre + slot * data.mBarWidth / 2, bottom, paint);
                paint.setColor(set.mValueColors.get(k % set.mValueColors.size()));
                paint.setTextSize(set.mValueTextSize);
                canvas.drawText(set.mValueFormatter == null ? String.valueOf(e.getY()) : set.mValueFormatter.getFormattedValue(e.getY()), centre, top, paint);
                if (xAxis.mDrawLabels) {
                    paint.setColor(xAxis.mTextColor);
                    paint.setTextSize(xAxis.mTextSize);
                    canvas.drawText(String.valueOf((int) e.getX()), centre, bottom + xAxis.mTextSize, paint);
                }
            }
        }
    }
}
