// Stand-in for the MPAndroidChart data set base: bar colours, value text colours, value formatter and value text size.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BaseDataSet {
    public List<Integer> mColors = new ArrayList<>(List.of(0xFF808080));
    public List<Integer> mValueColors = new ArrayList<>(List.of(0xFF000000));
    public ValueFormatter mValueFormatter;
    public float mValueTextSize = 17f;
}
