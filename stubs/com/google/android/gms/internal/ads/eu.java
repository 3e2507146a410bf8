// Stand-in for the Google Mobile Ads rewarded ad (a service, not rebuilt; no network): every load succeeds at once, showing finishes at once and hands over one reward point before the dismissal.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class eu {
    public interface RewardListener {
        void onUserEarnedReward(int amount);
    }

    public static final class Content {
        public q4.c_2 k;
    }

    public final Content c = new Content();

    public static void a(Context context, String adUnitId, y2.f_2 request, a3.a_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.j(new eu()));
    }

    public void b(Activity activity, RewardListener listener) {
        c.k.U();
        c.k.T();
        listener.onUserEarnedReward(1);
        c.k.R();
    }
}
