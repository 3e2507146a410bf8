// Stand-in for the Google Mobile Ads interstitial ad (a service, not rebuilt; no network): every load succeeds at once, showing finishes at once.
package k3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    public q4.c_2 callback;

    public static void a(Context context, String adUnitId, y2.f_2 request, a3.a_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.j(new a_2()));
    }

    public void show(Activity activity) {
        callback.U();
        callback.T();
        callback.R();
    }
}
