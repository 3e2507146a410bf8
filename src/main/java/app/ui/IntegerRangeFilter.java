package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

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

    // Rejects the edit when the text it leaves parses to a value outside [min, max]
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new input replaces dest from dstart to dend. With max 500 and "45" already entered,
        // typing "9" at the end gives 459, which is kept, while "9" in front gives 945, which is
        // dropped.
        String text = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        try {
            int parseInt = Integer.parseInt(text);
            if (parseInt >= this.min) {
                if (parseInt <= this.max) {
                    return null;
                }
            }
            // Returning "" discards the typed characters.
            return "";
        } catch (Exception e) {
            // An emptied field is kept; other text that does not parse, such as a value beyond int
            // range, is dropped.
            return text.isEmpty() ? null : "";
        }
    }
}
