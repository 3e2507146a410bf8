// Stand-in for the MPAndroidChart value formatter.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here, so every subclass must supply it; in MPAndroidChart it has a default that
     * returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
