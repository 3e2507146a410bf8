// Stand-in for the Google Mobile Ads app-open ad (a service, not rebuilt; no network): every load succeeds at once, showing finishes at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ne {
    public q4.c_2 callback;

    public static void a(Context context, String adUnitId, y2.f_2 request, a3.a_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.j(new ne()));
    }

    public void show(Activity activity) {
        callback.U();
        callback.T();
        callback.R();
    }
}
