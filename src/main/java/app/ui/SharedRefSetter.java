/*
 * Receives ad load results and writes them into AdHolder's static slot chosen by mode: primaryAd
 * for 0 and secondaryAd for any other value. A failed load sets the slot to null. A successful
 * load stores the result cast to InterstitialAd, so the slot holds the outcome of its most
 * recently finished load.
 */
package app.ui;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.AdHolder;

public final class SharedRefSetter extends AdLoadCallback {
    public final int mode;

    public SharedRefSetter(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    /**
     * Stores the result as an InterstitialAd, in the primary slot for mode 0 and the secondary slot
     * otherwise. The target follows mode whichever outer branch runs.
     */
    @Override
    public final void onAdLoaded(Object obj) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException when the loaded object is not an
                // InterstitialAd.
                InterstitialAd ad = (InterstitialAd) obj;
                switch (this.mode) {
                    case 0:
                        AdHolder.primaryAd = ad;
                        return;
                    default:
                        AdHolder.secondaryAd = ad;
                        return;
                }
            default:
                InterstitialAd loadedAd = (InterstitialAd) obj;
                switch (this.mode) {
                    case 0:
                        AdHolder.primaryAd = loadedAd;
                        return;
                    default:
                        AdHolder.secondaryAd = loadedAd;
                        return;
                }
        }
    }
}
