package androidx.appcompat.widget;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ui.AdEventListener;
import app.ui.AdLoadCallback;

/**
 * App-open ad manager: a loading, b showing, c the held ad. e shows the held ad, or loads one when
 * none is held.
 */
public final class v3_2 {
    public boolean a;
    public boolean b;
    public AppOpenAd c;

    public final void e(Activity activity) {
        if (b) {
            return;
        }
        if (c == null) {
            if (!a) {
                a = true;
                AppOpenAd.load(activity, "ca-app-pub-0000000000000000/0000000003", new AdRequest.Builder().build(), new AdLoadCallback(this));
            }
            return;
        }
        c.setFullScreenContentCallback(new AdEventListener(this, activity));
        b = true;
        c.show(activity);
    }
}
