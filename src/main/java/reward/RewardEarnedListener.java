/*
 * Handles a rewarded ad's earned reward: reads KEY_REWARD_POINT, adds the amount, writes the total
 * back and refreshes the fragment's points text.
 */
package reward;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.velnemex.pedometerprecisesteptracker.App;

import app.ui.UnlockFragment;

/**
 * Adds the points a rewarded ad hands over to KEY_REWARD_POINT and shows the new balance.
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final UnlockFragment fragment;

    public RewardEarnedListener(UnlockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserEarnedReward(int amount) {
        int previousRP;
        try {
            // A missing key or unloaded preferences give 0, so the first reward starts the balance
            // from zero.
            previousRP = App.preferences.getInt("KEY_REWARD_POINT", 0);
        } catch (Exception ignored) {
            previousRP = 0;
        }
        try {
            App.preferences.edit().putInt("KEY_REWARD_POINT", previousRP + amount).apply();
        } catch (Exception ignored) {
        }
        // Runs even if the write above failed.
        fragment.updateRewardPointsText();
    }
}
