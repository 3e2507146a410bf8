// Stand-in for the Material text-field clear-text end-icon delegate: only what ClickDispatcher uses.
package com.google.android.material.textfield;

import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
