// Stand-in for the Google Mobile Ads reward listener: the amount of points the ad hands over.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(int amount);
}
