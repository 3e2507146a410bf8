// Stand-in for the Google Mobile Ads mediation listener: l holds the remote listener.
package com.google.android.gms.internal.ads;

public class qv0 implements l3.j_2 {
    public Object l;
}
