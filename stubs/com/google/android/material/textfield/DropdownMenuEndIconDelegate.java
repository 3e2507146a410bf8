// Stand-in for the Material text-field dropdown-menu end-icon delegate: only what ClickDispatcher uses.
package com.google.android.material.textfield;

/**
 * Empty body: unlike the library, nothing shows or hides a dropdown.
 */
public class DropdownMenuEndIconDelegate {
    public void showHideDropdown() {
    }
}
