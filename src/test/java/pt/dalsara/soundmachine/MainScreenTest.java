/*
 * Robolectric tests of the main activity: its title, its three-tab strip, the banner slot, the two
 * singletons and the rewarded-video outcome, then menu navigation to settings and back, and the
 * share and more-apps intents. Each test starts the activity through startMain from the base
 * class, then reads state through the fragment manager and Robolectric shadows. Outcome records
 * which AdMob_utils listener callback fired. The helpers content and pressBack give the fragment
 * now shown and a full back key press.
 */
package pt.dalsara.soundmachine;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.fragments.Fragment_Main;
import pt.dalsara.soundmachine.fragments.Fragment_Settings;
import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /** Records which of the rewarded video's outcomes came. */
    static class Outcome implements AdMob_utils.AdRewardedListener {
        /**
         * A Boolean rather than a boolean, so null means onDetectFim never came, while TRUE or
         * FALSE carries the value it reported.
         */
        Boolean rewarded;
        boolean notLoaded;

        public void onDetectFim(boolean value) { rewarded = value; }

        public void onNotLoadComplete() { notLoaded = true; }
    }

    @Test
    public void mainScreenShowsTabsBannerAndLoadsTheRewardedVideo() {
        Activity_Main activity = startMain().get();

        assertEquals("Sound Machine", activity.getSupportActionBar().getTitle().toString());
        // The tab widget's first child holds one view per tab, so its child count is the tab count
        // and index 2 is the third tab.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewpagertab)).getChildAt(0);
        assertEquals(3, tabStrip.getChildCount());
        assertEquals("Custom", ((TextView) tabStrip.getChildAt(2)).getText().toString());
        // The banner is expected as the first child of ll_admob.
        assertTrue(((LinearLayout) activity.findViewById(R.id.ll_admob)).getChildAt(0) instanceof AdView);
        assertNotNull(DbController.getInstance());
        assertNotNull(PrefManager.getInstance());

        Outcome outcome = new Outcome();
        // RewardedVideoAd.show only calls onRewarded and then the close when a video is loaded, so
        // expecting TRUE here means start-up already loaded one.
        AdMob_utils.getInstance(activity).showRewardedVideoAd(outcome);
        assertEquals(Boolean.TRUE, outcome.rewarded);
    }

    @Test
    public void noRewardedVideoIsLoadedOnceEverySoundIsUnlocked() {
        // PrefManager is set up before the activity starts, so the two unlock flags are stored
        // when start-up decides whether to load a video; the expected callback is
        // onNotLoadComplete, not a reward.
        PrefManager.init(RuntimeEnvironment.getApplication());
        PrefManager.getInstance().enableItem(1, true);
        PrefManager.getInstance().enableItem(2, true);
        Activity_Main activity = startMain().get();

        Outcome outcome = new Outcome();
        AdMob_utils.getInstance(activity).showRewardedVideoAd(outcome);
        assertTrue(outcome.notLoaded);
    }

    @Test
    public void menuOpensSettingsAndBackReturnsToTheTabsThenLeaves() {
        Activity_Main activity = startMain().get();

        shadowOf(activity).clickMenuItem(R.id.navigation_config);
        // Lets the fragment transaction run before the content container is checked.
        idle();
        assertTrue(content(activity) instanceof Fragment_Settings);
        assertEquals("Settings", activity.getTitle().toString());
        // Start-up, settings and now main make three switches: the third loads the next interstitial.
        assertFalse(AdMob_utils.getInstance(activity).isLoaded());

        // The first back from settings swaps Fragment_Main back in instead of finishing the
        // activity.
        pressBack(activity);
        assertTrue(content(activity) instanceof Fragment_Main);
        assertTrue(AdMob_utils.getInstance(activity).isLoaded());
        assertFalse(activity.isFinishing());

        // From the main tabs, back finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuSharesTheAppAndOpensTheMakersApps() {
        Activity_Main activity = startMain().get();

        shadowOf(activity).clickMenuItem(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, and the ACTION_SEND intent sits in its EXTRA_INTENT
        // extra; only the start of the text is checked against share_txt.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_txt)));

        shadowOf(activity).clickMenuItem(R.id.more_apps);
        // More apps starts a market search intent and leaves Fragment_Main in place.
        assertEquals("market://search?q=pt.dalsara", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(content(activity) instanceof Fragment_Main);
    }

    private static Fragment content(Activity_Main activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private static void pressBack(Activity_Main activity) {
        // Down and up are both sent to mimic a full key press, then idle lets any fragment change
        // settle.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
