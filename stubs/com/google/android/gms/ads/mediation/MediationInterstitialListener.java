// Stand-in for the Google Mobile Ads mediation interstitial listener.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
}
