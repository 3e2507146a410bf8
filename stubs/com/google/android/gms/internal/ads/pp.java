// Stand-in for the Google Mobile Ads remote mediation listener: b closed, r opened.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface pp {
    void b() throws RemoteException;

    void r() throws RemoteException;
}
