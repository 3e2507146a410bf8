// Stand-in for the MPAndroidChart x axis: keeps the settings it is given.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public boolean mGranularityEnabled, mAvoidFirstLastClipping, mCenterAxisLabels;
    public float mGranularity = 1f;
    public int mPosition;
}
