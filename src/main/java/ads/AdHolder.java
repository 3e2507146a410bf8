/*
 * Keeps the app's interstitial ads and the single AppOpenAdManager in static fields that every
 * screen shares. showAd plays whichever interstitial slot is filled, primary before secondary. It
 * passes the shown slot's index to StateResetCallback so that slot can be cleared after dismissal.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ui.AppOpenAdManager;
import app.ui.StateResetCallback;

/**
 * Holds the two interstitial slots (filled by SharedRefSetter, cleared by StateResetCallback) and
 * the app-open ad manager.
 */
public final class AdHolder {
    /**
     * Slot 0; null means empty, and showAd then falls through to slot 1.
     */
    public static InterstitialAd primaryAd;
    public static InterstitialAd secondaryAd;
    public static boolean primaryAdShown;
    public static boolean secondaryAdShown;
    public static final AppOpenAdManager appOpenAd = new AppOpenAdManager();

    /**
     * Shows the held interstitial, the primary slot first; the slot's StateResetCallback clears it
     * once dismissed.
     */
    public static void showAd(Activity activity) {
        // Only one ad is shown per call, and with both slots empty nothing happens. The callback
        // is attached before show so no dismissal event is missed.
        if (primaryAd != null) {
            primaryAd.setFullScreenContentCallback(new StateResetCallback(0));
            primaryAd.show(activity);
        } else if (secondaryAd != null) {
            secondaryAd.setFullScreenContentCallback(new StateResetCallback(1));
            secondaryAd.show(activity);
        }
    }
}
