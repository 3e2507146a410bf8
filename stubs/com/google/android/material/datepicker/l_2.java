// Stand-in for the Material date picker: only the static field ClickDispatcher reads.
package com.google.android.material.datepicker;

public class l_2 {
    public static int Q0;
}
