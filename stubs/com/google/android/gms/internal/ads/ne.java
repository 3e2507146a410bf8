// Stand-in for the Google Mobile Ads app-open ad (a service, not rebuilt; no network): a full-screen ad like the interstitial stand-in, whose load succeeds at once.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ne extends k3.a_2 {
    public static void a(Context context, String adUnitId, y2.f_2 request, a3.a_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.j(new ne()));
    }
}
