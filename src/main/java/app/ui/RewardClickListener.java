/*
 * Handles both buttons of the unlock screen, chosen by the mode given at construction. Mode 0
 * checks network access, starts a rewarded-ad load handled by RewardAdLoadCallback, and hides the
 * buttons until the ad callbacks restore them. Any other mode spends reward points stored under
 * KEY_REWARD_POINT on the item selected in the spinner and writes that item's unlock flag. It then
 * refreshes the fragment's points text and list, hides the controls and schedules a RefreshTask.
 * Every preference read and write swallows exceptions, and failed reads count as zero points.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.View;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardClickListener implements View.OnClickListener {

    // 0: watch an ad to earn reward points, otherwise: unlock the selected item
    public final int mode;
    public final UnlockFragment fragment;

    public RewardClickListener(UnlockFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Set to 1 when an active network is available and connected, and to 0 otherwise.
        int connected;
        switch (this.mode) {
            default: {
                UnlockFragment unlockFragment = this.fragment;
                // Position 0 is the header row, so no item has been chosen yet.
                if (unlockFragment.selectedPosition == UnlockFragment.HEADER_POSITION) {
                    App.showToast(unlockFragment.activity, unlockFragment.activity.getResources().getString(R.string.chooseAnItemToUnlock));
                    return;
                }
                // the item title starts with its number
                String itemNumber = ((String) unlockFragment.itemTitleList.get(unlockFragment.selectedPosition)).substring(0, 2).trim();
                // The spinner list shrinks as items are unlocked, so the list position can differ
                // from the item number. The number parsed from the title indexes the fixed
                // itemCosts array instead: "1 " trims to 1, and "10" comes from "10 Divine...".
                int itemIndex = Integer.parseInt(itemNumber);
                String costText = unlockFragment.itemCosts[itemIndex];
                // For "50 RP" the length is 5, so the next line parses substring(0, 3), which is
                // "50 ", and the trim gives 50.
                int costLength = costText.length();
                // drop the trailing "RP" to get the cost
                int cost = Integer.parseInt(costText.substring(0, costLength - 2).trim());
                // A cost of zero is reported as already unlocked, and no points change.
                if (cost == 0) {
                    App.showToast(unlockFragment.activity, unlockFragment.activity.getResources().getString(R.string.itemAlreadyUnlocked));
                    return;
                }
                int previousRP;

                try {
                    previousRP = App.preferences.getInt("KEY_REWARD_POINT", 0);
                } catch (Exception ignored) {
                    previousRP = 0;
                }

                // With 3 points and a cost of 5 the result is -2; it is flipped to 2 for a toast
                // of "+2 RP" plus the localized needed text, and no points are spent. With 5
                // points the new balance is 0.
                int availableRP = previousRP - cost;
                if (availableRP < 0) {
                    availableRP *= -1;
                    String message = "+" + availableRP + " RP " + unlockFragment.activity.getResources().getString(R.string.needed) + "!!";
                    App.showToast(unlockFragment.activity, message);
                    return;
                }
                App.setNewAchvUnlock(true);
                try {
                    App.preferences
                            .edit()
                            .putInt("KEY_REWARD_POINT", availableRP)
                            .apply();
                } catch (Exception ignored) {
                }
                unlockFragment.updateRewardPointsText();
                unlockFragment.filterUnlockedItems();
                new SoundEffectPlayer(unlockFragment.activity, "ACHV_UNLOCKED").start();
                // After a successful unlock this hides the points text, both buttons and the note,
                // and leaves the spinner showing.
                unlockFragment.rewardPointsText.setVisibility(View.GONE);
                unlockFragment.watchAdsButton.setVisibility(View.GONE);
                unlockFragment.unlockButton.setVisibility(View.GONE);
                unlockFragment.rewardNoteText.setVisibility(View.GONE);
                // Each item number writes one boolean preference, for example 7 writes
                // KEY_DARK_THEME_ACHVD and 1 writes KEY_AVG_STATS. For items 2 to 7 and 9,
                // filterUnlockedItems reads the same keys to drop those items. A number outside 1
                // to 10 falls to default and writes nothing.
                switch (itemIndex) {
                    default: 
                        break;
                    case 10: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_MONTH_AVERAGE_ACHVD", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 9: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_WEEK_AVERAGE_ACHVD", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 8: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_TARGET_COMPLETE_ACHVD", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 7: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_DARK_THEME_ACHVD", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 6: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_DISABLE_NOTE", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 5: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_CAL_GOAL", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 4: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_DISTANCE_GOAL", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 3: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_TIME_GOAL", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 2: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_FEEDBACK_MENU_ITEM", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                        break;
                    }
                    case 1: {
                        try {
                            App.preferences
                                    .edit()
                                    .putBoolean("KEY_AVG_STATS", true)
                                    .apply();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The Handler is bound to the looper of the calling thread, which here is the UI
                // thread running onClick. It runs a RefreshTask with code 6 for this fragment 4000
                // ms later.
                new Handler().postDelayed(new RefreshTask(6, unlockFragment), 4000L);
                return;
            }
            case 0: {
                String message;
                UnlockFragment unlockFragment = this.fragment;
                Context context = unlockFragment.activity;
                // Any exception from the system service or the network info counts as offline.
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    // The first null check on getActiveNetworkInfo guards the repeated calls after
                    // it.
                    connected = connectivityManager != null &&
                                    connectivityManager.getActiveNetworkInfo() != null &&
                                    connectivityManager.getActiveNetworkInfo().isAvailable() &&
                                    connectivityManager.getActiveNetworkInfo().isConnected()
                            ? 1
                            : 0;
                } catch (Exception exception) {
                    connected = 0;
                }

                if (connected == 0) {
                    message = "Check Internet and retry!!";
                    App.showToast(unlockFragment.activity, message);
                    return;
                }

                // The load runs asynchronously and RewardAdLoadCallback receives the result.
                // Meanwhile setRewardAdVisible(true) hides the watch-ad button, so no second load
                // can start until a callback shows the button again.
                Context adContext = unlockFragment.activity;
                String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
                AdRequest.Builder adRequestLoad = new AdRequest.Builder();
                AdRequest adRequest = adRequestLoad.build();
                RewardAdLoadCallback adLoadCallback = new RewardAdLoadCallback(unlockFragment);
                RewardedAd.load(adContext, adUnitId, adRequest, adLoadCallback);
                unlockFragment.setRewardAdVisible(true);

                message = "Please wait ...Loading Ad!!";
                App.showToast(unlockFragment.activity, message);
                return;
            }
        }
    }
}
