/*
 * Runnable that a screen posts to update itself later; kind picks both the work and the class the
 * owner is cast to.
 */
package app.ui;

import android.view.View;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.Settings;

/**
 * Deferred refresh. Kind 6 brings the app back up after an unlock; kind 7 shows the Settings
 * background-permission button again only while the app is still battery-restricted.
 */
public final class RefreshTask implements Runnable {
    public final int kind;
    public final Object owner;

    public RefreshTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 6) {
            // App.refresh stops MyService, reloads today's minutes, starts MainActivity in a fresh
            // task and finishes this activity.
            App.refresh(((UnlockFragment) this.owner).activity);
        } else if (this.kind == 7) {
            Settings settings = (Settings) this.owner;
            // The battery state is read when the task runs, so the button follows the current
            // answer, for example after returning from the system dialog.
            settings.backgroundPermissionButton.setVisibility(App.isBatteryRestricted(settings) ? View.VISIBLE : View.GONE);
        }
    }
}
