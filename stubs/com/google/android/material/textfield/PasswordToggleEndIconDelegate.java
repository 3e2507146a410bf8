// Stand-in for the Material text-field password-toggle end-icon delegate: only what ClickDispatcher uses.
package com.google.android.material.textfield;

import android.widget.EditText;

/**
 * Icon refresh does nothing here; the library updates the toggle icon.
 */
public class PasswordToggleEndIconDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
