/*
 * Formats chart values as whole numbers and shows an exact zero as a single space, so zero labels
 * look blank.
 */
package app.ui;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public final class ZeroHidingFormatter extends ValueFormatter {
    /**
     * The "#" pattern rounds with DecimalFormat's default HALF_EVEN, so 2.5 shows as 2 and 3.5 as
     * 4.
     */
    public final DecimalFormat format = new DecimalFormat("#");

    @Override
    public final String getFormattedValue(float f) {
        if (f == 0.0d) {
            return " ";
        }
        return this.format.format(f);
    }
}
