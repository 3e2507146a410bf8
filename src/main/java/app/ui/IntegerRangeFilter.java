package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.velnemex.pedometerprecisesteptracker.App;

public final class IntegerRangeFilter implements InputFilter {
    public final int max;
    public final int min;

    /**
     * min is fixed at 0.
     */
    public IntegerRangeFilter(int max) {
        this.min = 0;
        this.max = max;
    }

    // Rejects the edit when the existing text plus the new input parses to a value outside [min, max]
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        short sensorSteps = App.chartType;
        try {
            // Only dest followed by the new source is parsed; dstart and dend are ignored. With
            // max 500 and "45" already entered, typing "9" gives 459, which is kept, while "50"
            // then "6" gives 506, which is dropped.
            int parseInt = Integer.parseInt(dest.toString() + source.toString());
            if (parseInt >= this.min) {
                if (parseInt <= this.max) {
                    return null;
                }
            }
            // Returning "" discards the typed characters.
            return "";
        } catch (Exception e) {
            // Text that does not parse, including values beyond int range, is accepted unchanged.
            return null;
        }
    }
}
