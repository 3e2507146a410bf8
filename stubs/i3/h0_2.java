// Stand-in for the Google Mobile Ads logging helper: writes to the Android log.
package i3;

import android.util.Log;

public final class h0_2 {
    public static void e(String message) {
        Log.d("Ads", message);
    }

    public static void l(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
