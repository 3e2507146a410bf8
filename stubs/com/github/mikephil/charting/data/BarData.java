// Stand-in for the MPAndroidChart bar data: its data sets and the bar width j (share of each slot).
package com.github.mikephil.charting.data;

public class BarData extends q2.f_2 {
    public float j = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }
}
