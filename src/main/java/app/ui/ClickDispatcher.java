/*
 * Handles clicks for several screens with one listener class, where kind, fixed at construction,
 * picks the action and the type that target is cast to. Kind 0 marks a note as seen and closes
 * MainActivity's pocket dialog, kind 1 records the splash as done and opens OneTimeSetup, kind 3
 * clears a clear-text end icon's field, and kind 4 shows or hides a dropdown. Any kind outside 0
 * to 4 toggles password masking on a password end icon's field. target must match the type its
 * kind expects, or the cast throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.ClearTextEndIconDelegate;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;
import com.google.android.material.textfield.PasswordToggleEndIconDelegate;
import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.MainActivity;
import com.velnemex.pedometerprecisesteptracker.OneTimeSetup;
import com.velnemex.pedometerprecisesteptracker.SplashActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch in onClick and never changes after construction.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // Starts as 1 and drops to 0 when the field is not currently masked. Only the default
        // branch reads it.
        int masked = 1;
        int modeFlag = 0;
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                // A failed preference read counts as true, the same as the default, so pocketNoteSeen
                // is set.
                try {
                    modeFlag = App.preferences.getBoolean("KEY_MODE", true) ? 1 : 0;
                } catch (Exception e) {
                    modeFlag = 1;
                }
                // With KEY_MODE stored as false, the flag is 0, so only handNoteSeen is set.
                // Otherwise pocketNoteSeen is set.
                if (modeFlag != 0) {
                    App.pocketNoteSeen = true;
                } else {
                    App.handNoteSeen = true;
                }
                // The dialog is closed only after the seen flag is written.
                mainActivity.pocketDialog.cancel();
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) obj;
                try {
                    // A failed preference write is ignored, so the activity still moves on to
                    // OneTimeSetup.
                    App.preferences.edit().putBoolean("KEY_IS_SPLASH_DONE", true).apply();
                } catch (Exception e) {
                }
                splashActivity.startActivity(new Intent(splashActivity, OneTimeSetup.class));
                // finishAffinity closes the splash and the activities below it in the task, so
                // Back does not return to the splash.
                splashActivity.finishAffinity();
                return;
            case 2:
                throw null;
            case 3:
                ClearTextEndIconDelegate clearDelegate = (ClearTextEndIconDelegate) obj;
                EditText editText = clearDelegate.editText;
                // Does nothing when there is no EditText. Otherwise the text is cleared, if any,
                // and then the icon state is refreshed.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearDelegate.refreshIconState();
                    return;
                }
                return;
            case 4:
                ((DropdownMenuEndIconDelegate) obj).showHideDropdown();
                return;
            default:
                PasswordToggleEndIconDelegate toggleDelegate = (PasswordToggleEndIconDelegate) obj;
                TextView textView = toggleDelegate.editText;
                if (textView != null) {
                    // The cursor position is read before the transformation changes and put back
                    // afterwards. A value of -1 means there is no selection and is not restored.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = toggleDelegate.editText;
                    // A null editText on this second read counts as unmasked, so the branch below
                    // would apply masking.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        masked = 0;
                    }
                    // Toggle between showing and hiding the password text
                    if (masked != 0) {
                        toggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        toggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.editText.setSelection(selectionEnd);
                    }
                    // Runs after the toggle so the icon matches the new masking state.
                    toggleDelegate.refreshIconState();
                    return;
                }
                return;
        }
    }
}
