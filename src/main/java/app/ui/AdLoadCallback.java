package app.ui;

import androidx.appcompat.widget.v3_2;

import a3.a_2;

import com.google.android.gms.internal.ads.ne;

import y2.l_2;

/**
 * Both load outcomes set adState.a back to false. Only a successful load stores the ad in
 * adState.c.
 */
public final class AdLoadCallback extends a_2 {
    public final v3_2 adState;

    public AdLoadCallback(v3_2 adState) {
        this.adState = adState;
    }

    @Override // a3.a_2
    public final void i(l_2 loadAdError) {
        this.adState.a = false;
    }

    @Override // a3.a_2
    public final void j(Object loadedAd) {
        ne ad = (ne) loadedAd;
        v3_2 adState = this.adState;
        adState.c = ad;
        adState.a = false;
    }
}
