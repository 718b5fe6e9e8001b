/*
 * Lazily created singleton that keeps the app context and the ad objects across screens.
 * initAnuncioGrande loads the interstitial, and showAnuncioGrandeCount shows it on every third
 * call, following each showing with a fresh load. The rewarded video must be set up by
 * initRewardedVideoAd before loadRewardedVideoAd. showRewardedVideoAd clears the reward flag and
 * the ad listener sets it. When the ad closes, the flag goes to the listener passed to the last
 * successful show.
 */
package pt.dalsara.soundmachine.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * One shared holder of the app's ads: the interstitial, the banners and the rewarded video.
 */
public class AdMob_utils {

    private static AdMob_utils instance;

    private Context context;
    private InterstitialAd interstitialAd;
    private int countAnuncioGrande = 0;
    private RewardedVideoAd rewardedVideoAd;
    private AdRewardedListener rewardedListener;
    private boolean rewarded;

    private AdMob_utils(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static AdMob_utils getInstance(Context context) {
        // Only the first caller's context is used; context arguments on later calls are ignored.
        if (instance == null)
            instance = new AdMob_utils(context);
        return instance;
    }

    public void initAnuncioGrande(String unitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Shows the loaded interstitial on every third call, then loads the next one.
     */
    public void showAnuncioGrandeCount(String unitId) {
        countAnuncioGrande++;
        // Calls 1 and 2 do nothing. Call 3 gives 3 % 3 == 0 and shows the ad, and so do calls 6, 9
        // and so on.
        if (countAnuncioGrande % 3 == 0) {
            if (isLoaded())
                interstitialAd.show();
            // Reloads even when nothing was loaded, so a failed load gets another try on the next
            // third call.
            initAnuncioGrande(unitId);
        }
    }

    public void create_And_Add(String unitId, AdSize adSize, ViewGroup container) {
        AdView adView = new AdView(container.getContext());
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void initRewardedVideoAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (rewardedListener != null)
                    rewardedListener.onDetectFim(rewarded);
            }
        });
    }

    public void loadRewardedVideoAd(String unitId) {
        // Throws a NullPointerException if initRewardedVideoAd has not run first.
        rewardedVideoAd.loadAd(unitId, new AdRequest.Builder().build());
    }

    public void showRewardedVideoAd(AdRewardedListener listener) {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedListener = listener;
            rewarded = false;
            rewardedVideoAd.show();
        } else {
            // Nothing was loaded, so this listener hears about it at once, and rewardedListener
            // keeps its old value.
            listener.onNotLoadComplete();
        }
    }

    public interface AdRewardedListener {
        /**
         * Called when the video closes; value tells whether the reward was earned.
         */
        void onDetectFim(boolean value);

        void onNotLoadComplete();
    }
}
