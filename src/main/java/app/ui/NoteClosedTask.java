package app.ui;

import android.app.Activity;

/**
 * Deferred refresh after a note sheet closes. Kind 1 refreshes the Settings screen as RefreshTask
 * kind 7 does.
 */
public final class NoteClosedTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public NoteClosedTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 1) {
            new RefreshTask(7, this.activity).run();
        }
    }
}
