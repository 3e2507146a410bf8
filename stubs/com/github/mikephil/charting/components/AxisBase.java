// Stand-in for the MPAndroidChart axis base: keeps the settings it is given.
package com.github.mikephil.charting.components;

public class AxisBase {
    public float mTextSize = 10f;
    public int mTextColor = 0xFF000000;
    public boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
}
