package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Both load outcomes clear adState.isLoadingAd. Only a successful load stores the ad in
 * adState.appOpenAd.
 */
public final class AdLoadCallback extends com.google.android.gms.ads.AdLoadCallback {
    public final AppOpenAdManager adState;

    public AdLoadCallback(AppOpenAdManager adState) {
        this.adState = adState;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.adState.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        AppOpenAd ad = (AppOpenAd) loadedAd;
        adState.appOpenAd = ad;
        adState.isLoadingAd = false;
    }
}
