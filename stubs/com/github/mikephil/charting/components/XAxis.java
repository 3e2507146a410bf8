// Stand-in for the MPAndroidChart x axis: keeps the settings it is given.
package com.github.mikephil.charting.components;

public class XAxis extends p2.b_2 {
    public boolean q, D, u;
    public float p = 1f;
    public int E;
}
