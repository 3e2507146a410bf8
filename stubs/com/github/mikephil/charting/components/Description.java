// Stand-in for the MPAndroidChart chart description: keeps its enabled flag.
package com.github.mikephil.charting.components;

public class Description {
    public boolean mEnabled = true;
}
