/*
 * Handles full-screen content events for an ad held in AdHolder, using the primary slot for mode 0
 * and the secondary slot for any other value. Showing the ad sets that slot's shown flag.
 * Dismissal or a failure to show sets the slot to null, so the same ad object is not shown from it
 * again. Clicks and impressions are ignored.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdHolder;

public final class StateResetCallback extends FullScreenContentCallback {
    public final int mode;

    public StateResetCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onAdClicked() {
    }

    /**
     * A dismissed ad and one that failed to show both drop the stored ad for this slot.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (this.mode) {
            case 0:
                AdHolder.primaryAd = null;
                return;
            default:
                AdHolder.secondaryAd = null;
                return;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.mode) {
            case 0:
                // The shown flag is only ever set to true in this class, never cleared.
                AdHolder.primaryAdShown = true;
                return;
            default:
                AdHolder.secondaryAdShown = true;
                return;
        }
    }
}
