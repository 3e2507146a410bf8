package y;

import android.app.Activity;

import androidx.activity.d_2;

/**
 * Deferred refresh after a note sheet closes. Kind 1 refreshes the Settings screen as d_2 kind 7
 * does.
 */
public final class a_2 implements Runnable {
    public final Activity activity;
    public final int kind;

    public a_2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.kind == 1) {
            new d_2(7, this.activity).run();
        }
    }
}
