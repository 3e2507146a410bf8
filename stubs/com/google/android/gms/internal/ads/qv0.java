// Stand-in for the Google Mobile Ads mediation listener: l holds the remote listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class qv0 implements MediationInterstitialListener {
    public Object l;
}
