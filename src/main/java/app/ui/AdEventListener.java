package app.ui;

import android.app.Activity;
import android.os.RemoteException;

import androidx.appcompat.widget.v3_2;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.qv0;

import i3.h0_2;

import l3.j_2;

import q4.c_2;
import q4.e_2;

/**
 * Mode 0 reacts to ad events for adState within an activity. Mode 1 forwards adapter events to the
 * listener and logs them.
 */
public final class AdEventListener extends c_2 {
    public final int mode;
    public final Object target;
    public final Object context;

    public AdEventListener(v3_2 adState, Activity activity) {
        this.mode = 0;
        this.target = adState;
        this.context = activity;
    }

    @Override // q4.c_2
    public final void R() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                v3_2 adState = (v3_2) target;
                // After a close, adState.c and adState.b are cleared before e is called again with
                // the activity.
                adState.c = null;
                adState.b = false;
                adState.e((Activity) this.context);
                return;
            default:
                qv0 adapterListener = (qv0) (j_2) target;
                adapterListener.getClass();
                e_2.f("#008 Must be called on the main UI thread.");
                h0_2.e("Adapter called onAdClosed.");
                // A RemoteException from the listener is logged and swallowed, so the callback
                // always returns normally.
                try {
                    ((pp) adapterListener.l).b();
                    return;
                } catch (RemoteException e) {
                    h0_2.l("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override // q4.c_2
    public final void S() {
        switch (this.mode) {
            case 0:
                v3_2 adState = (v3_2) this.target;
                adState.c = null;
                adState.b = false;
                adState.e((Activity) this.context);
                return;
            default:
                return;
        }
    }

    @Override // q4.c_2
    public final void U() {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores this event.
                return;
            default:
                qv0 adapterListener = (qv0) (j_2) this.target;
                adapterListener.getClass();
                e_2.f("#008 Must be called on the main UI thread.");
                h0_2.e("Adapter called onAdOpened.");
                try {
                    ((pp) adapterListener.l).r();
                    return;
                } catch (RemoteException e) {
                    h0_2.l("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    public AdEventListener(AbstractAdViewAdapter abstractAdViewAdapter, j_2 listener) {
        this.mode = 1;
        this.context = abstractAdViewAdapter;
        this.target = listener;
    }
}
