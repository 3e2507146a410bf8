/*
 * Shows a held app-open ad, or, when none is held, starts loading one and returns without showing;
 * a later call then shows it. isShowingAd and isLoadingAd keep repeated calls from overlapping a
 * show or starting a second load.
 */
package app.ui;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads and shows the app-open ad: showAdIfAvailable shows the held ad, or loads one when none is
 * held.
 */
public final class AppOpenAdManager {
    public boolean isLoadingAd;
    public boolean isShowingAd;
    public AppOpenAd appOpenAd;

    public final void showAdIfAvailable(Activity activity) {
        // A call made while an ad is on screen is ignored.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            if (!isLoadingAd) {
                // Set before the request so calls that arrive while it is pending skip loading;
                // AdLoadCallback receives this manager.
                isLoadingAd = true;
                AppOpenAd.load(activity, "ca-app-pub-0000000000000000/0000000003", new AdRequest.Builder().build(), new AdLoadCallback(this));
            }
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AdEventListener(this, activity));
        // Set before show so a call made during the show returns at the first check.
        isShowingAd = true;
        appOpenAd.show(activity);
    }
}
