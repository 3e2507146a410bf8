// Stand-in for the MPAndroidChart bar data: its data sets and the bar width (share of each slot).
package com.github.mikephil.charting.data;

public class BarData extends ChartData {
    public float mBarWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }
}
