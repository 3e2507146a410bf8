// Stand-in for the MPAndroidChart bar data set: keeps the list of entries it is given (not a copy).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends BaseDataSet {
    private final List<BarEntry> values;

    public BarDataSet(List<BarEntry> values) {
        this.values = values;
    }

    public List<BarEntry> getValues() {
        return values;
    }
}
