// Stand-in for the AdMob SDK (play-services-ads is not served): the rewarded video's callbacks.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
