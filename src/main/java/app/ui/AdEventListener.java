/*
 * Routes full-screen ad callbacks for one of two uses, chosen by mode. Mode 0 is set by the
 * constructor taking an AppOpenAdManager and an Activity. When the ad closes or fails to show, it
 * clears the manager's ad and showing flag and calls showAdIfAvailable again with the activity.
 * Mode 1 is set by the adapter constructor. It reacts to close and open events on the main thread
 * only, logging each one and logging a RemoteException if the remote call fails. Mode 0 does
 * nothing when the ad appears, and mode 1 does nothing when a show fails.
 */
package app.ui;

import android.app.Activity;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.pp;
import com.google.android.gms.internal.ads.qv0;

import i3.h0_2;

public final class AdEventListener extends FullScreenContentCallback {
    /**
     * 0 selects the app-open manager branches; every nonzero value falls into the default
     * branches, which cast target differently.
     */
    public final int mode;
    /**
     * target and context hold different types per mode, and each callback casts them to the types
     * its mode expects, so a listener built by one constructor must only be driven down its own
     * branch.
     */
    public final Object target;
    public final Object context;

    public AdEventListener(AppOpenAdManager adState, Activity activity) {
        this.mode = 0;
        this.target = adState;
        this.context = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                AppOpenAdManager adState = (AppOpenAdManager) target;
                // After a close, the held ad and the showing flag are cleared before
                // showAdIfAvailable is called again with the activity.
                adState.appOpenAd = null;
                adState.isShowingAd = false;
                adState.showAdIfAvailable((Activity) this.context);
                return;
            default:
                qv0 adapterListener = (qv0) target;
                // checkMainThread throws if the callback arrives on another thread, so the log and
                // the remote call below only ever run on the main thread.
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
                h0_2.e("Adapter called onAdClosed.");
                try {
                    ((pp) adapterListener.l).b();
                    return;
                } catch (RemoteException e) {
                    h0_2.l("#007 Could not call remote method.", e);
                    return;
                }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.mode) {
            case 0:
                AppOpenAdManager adState = (AppOpenAdManager) this.target;
                // Same reset as after a close, so a failed show leaves the manager in the same
                // state as a dismissed ad before it retries.
                adState.appOpenAd = null;
                adState.isShowingAd = false;
                adState.showAdIfAvailable((Activity) this.context);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0:
                // Nothing to record when the app-open ad appears; its state is only reset on close
                // or failure.
                return;
            default:
                qv0 adapterListener = (qv0) this.target;
                Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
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

    public AdEventListener(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener listener) {
        this.mode = 1;
        this.context = abstractAdViewAdapter;
        this.target = listener;
    }
}
