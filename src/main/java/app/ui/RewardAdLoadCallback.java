package app.ui;

import com.velnemex.pedometerprecisesteptracker.App;
import com.google.android.gms.internal.ads.eu;

import adload.LoadCallback;
import ads.LoadError;
import reward.RewardEarnedListener;

/**
 * Reports the outcome of a rewarded ad load to the fragment. On failure it shows a toast and
 * restores the controls. On success it attaches the full-screen callback and a
 * RewardEarnedListener.
 */
public final class RewardAdLoadCallback extends LoadCallback {

    public final UnlockFragment fragment;

    public RewardAdLoadCallback(UnlockFragment unlockFragment) {
        this.fragment = unlockFragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        UnlockFragment unlockFragment = this.fragment;
        String message = "Ad falied to load!!";
        App.showToast(unlockFragment.activity, message);
        unlockFragment = this.fragment;
        // Restores the controls that were hidden when loading began.
        unlockFragment.setRewardAdVisible(false);
    }

    @Override
    public final void onAdLoaded(Object object) {
        eu rewardedAd = (eu) object;
        UnlockFragment unlockFragment = this.fragment;
        RewardFullScreenCallback rewardFullScreenCallback = new RewardFullScreenCallback(unlockFragment);
        rewardedAd.c.k = rewardFullScreenCallback;
        rewardedAd.b(unlockFragment.activity, new RewardEarnedListener(unlockFragment));
    }
}
