package androidx.fragment.app;

import com.velnemex.pedometerprecisesteptracker.Settings;

/**
 * Back-pressed callback registered by a screen. Kind 2 is the Settings screen: Back saves, as the
 * up arrow does.
 */
public final class g0_2 {
    public final Object owner;
    public boolean enabled;
    public final int kind;

    public g0_2(Object owner, boolean enabled, int kind) {
        this.owner = owner;
        this.enabled = enabled;
        this.kind = kind;
    }

    public void handleOnBackPressed() {
        if (this.kind == 2) {
            ((Settings) this.owner).saveSettings();
        }
    }
}
