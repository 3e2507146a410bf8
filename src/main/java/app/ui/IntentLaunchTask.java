/*
 * Runnable that fills in a caller-supplied intent and starts it when run. Kind 3 is the only kind
 * handled, and it overwrites the intent's action and data before launch.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.velnemex.pedometerprecisesteptracker.Settings;

/**
 * Deferred launch of a prepared intent. Kind 3 asks the system, for the Settings screen, to stop
 * optimising the app's battery use.
 */
public final class IntentLaunchTask implements Runnable {
    public final Intent intent;
    public final int kind;
    public final Object owner;

    public IntentLaunchTask(Intent intent, int kind, Object owner) {
        this.intent = intent;
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 3) {
            Settings settings = (Settings) this.owner;
            // The data URI is "package:" plus getPackageName(), which names this app to the
            // battery-optimisation request. Other kinds never launch the intent.
            this.intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            this.intent.setData(Uri.parse("package:" + settings.getPackageName()));
            settings.startActivity(this.intent);
        }
    }
}
