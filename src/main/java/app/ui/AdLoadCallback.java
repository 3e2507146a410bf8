package app.ui;

import androidx.appcompat.widget.v3_2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Both load outcomes set adState.a back to false. Only a successful load stores the ad in
 * adState.c.
 */
public final class AdLoadCallback extends com.google.android.gms.ads.AdLoadCallback {
    public final v3_2 adState;

    public AdLoadCallback(v3_2 adState) {
        this.adState = adState;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        this.adState.a = false;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        AppOpenAd ad = (AppOpenAd) loadedAd;
        v3_2 adState = this.adState;
        adState.c = ad;
        adState.a = false;
    }
}
