// Stand-in for the Google Mobile Ads load callback: onAdFailedToLoad on a failed load, onAdLoaded with the loaded ad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
