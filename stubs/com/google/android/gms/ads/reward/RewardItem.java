// Stand-in for the AdMob SDK (play-services-ads is not served): the reward a watched video gives.
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
