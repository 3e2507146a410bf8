/*
 * Receives the result of a rewarded-ad load started by the watch-ad button. On failure it shows a
 * toast and calls setRewardAdVisible(false) to bring back the buttons that were hidden when
 * loading began. On success it attaches a RewardFullScreenCallback and shows the ad at once, with
 * a RewardEarnedListener for the same fragment.
 */
package app.ui;

import com.velnemex.pedometerprecisesteptracker.App;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import reward.RewardEarnedListener;

public final class RewardAdLoadCallback extends AdLoadCallback {

    public final UnlockFragment fragment;

    public RewardAdLoadCallback(UnlockFragment unlockFragment) {
        this.fragment = unlockFragment;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        UnlockFragment unlockFragment = this.fragment;
        String message = "Ad falied to load!!";
        App.showToast(unlockFragment.activity, message);
        unlockFragment.setRewardAdVisible(false);
    }

    @Override
    public final void onAdLoaded(Object object) {
        RewardedAd rewardedAd = (RewardedAd) object;
        UnlockFragment unlockFragment = this.fragment;
        RewardFullScreenCallback rewardFullScreenCallback = new RewardFullScreenCallback(unlockFragment);
        // The content callback is set before show, so a dismissal or a failure to show can restore
        // the hidden buttons.
        rewardedAd.setFullScreenContentCallback(rewardFullScreenCallback);
        rewardedAd.show(unlockFragment.activity, new RewardEarnedListener(unlockFragment));
    }
}
