// Stand-in for the Google Mobile Ads preconditions: f checks that the caller is on the main thread.
package q4;

import android.os.Looper;

public final class e_2 {
    public static void f(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
