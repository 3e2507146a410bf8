/*
 * OnBackPressedCallback whose action depends on kind; only kind 2 acts, calling saveSettings on
 * its owner, which must then be a Settings.
 */
package app.ui;

import androidx.activity.OnBackPressedCallback;

import com.velnemex.pedometerprecisesteptracker.Settings;

/**
 * Back-pressed callback registered by a screen. Kind 2 is the Settings screen: Back saves, as the
 * up arrow does.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public BackPressedCallback(Object owner, boolean enabled, int kind) {
        super(enabled);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // While enabled, this callback consumes Back, so for any other kind a Back press does
        // nothing.
        if (this.kind == 2) {
            ((Settings) this.owner).saveSettings();
        }
    }
}
