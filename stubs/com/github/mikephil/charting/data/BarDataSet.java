// Stand-in for the MPAndroidChart bar data set: keeps the list of entries it is given (not a copy).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends q2.g_2 {
    private final List<BarEntry> values;

    public BarDataSet(List<BarEntry> values) {
        this.values = values;
    }

    public List<BarEntry> getValues() {
        return values;
    }
}
