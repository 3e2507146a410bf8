// Stand-in for the MPAndroidChart legend: keeps its enabled flag.
package com.github.mikephil.charting.components;

public class Legend {
    public boolean mEnabled = true;
}
