/*
 * Restores the unlock screen after a rewarded ad that was shown ends. On dismissal it calls
 * setRewardAdVisible(false), which brings back the buttons and note hidden during loading. A
 * failure to show does the same and adds a toast. Clicks, impressions and the shown event do
 * nothing.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velnemex.pedometerprecisesteptracker.App;

public final class RewardFullScreenCallback extends FullScreenContentCallback {

    public final UnlockFragment fragment;

    public RewardFullScreenCallback(UnlockFragment unlockFragment) {
        this.fragment = unlockFragment;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        UnlockFragment unlockFragment = this.fragment;
        unlockFragment.setRewardAdVisible(false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        UnlockFragment unlockFragment = this.fragment;
        unlockFragment.setRewardAdVisible(false);
        String message = "Ad failed to show!!";
        App.showToast(unlockFragment.activity, message);
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
