// Stand-in for the MPAndroidChart chart data: the list of its data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData {
    public List<BaseDataSet> mDataSets;

    public ChartData(BaseDataSet... sets) {
        mDataSets = new ArrayList<>(Arrays.asList(sets));
    }
}
