/*
 * Robolectric tests of the sound tabs. Tab 0 needs no unlock, and tapping a cell plays its raw
 * sound and vibrates unless the "vibrate" preference is false. Tab 1 starts locked: tapping a cell
 * opens an unlock dialog, its OK button plays the rewarded video, and the unlock lasts across a
 * fresh PrefManager and activity. With AdMob_utils's instance field cleared, OK shows a loading
 * toast and item 1 stays off. Cells are counted from 0, so cell 5 plays the f1_06 sound.
 */
package pt.dalsara.soundmachine;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundsTabsTest extends AppTestBase {

    /**
     * The shadow of this service records the last vibration's length and whether one is running.
     */
    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Test
    public void genericTabIsFreeAndPlaysTheTappedSoundWithAVibration() throws Exception {
        View tab = showTab(startMain().get(), 0);
        assertEquals(View.GONE, tab.findViewById(R.id.iv_bloqueado).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.bt_desbloqueio).getVisibility());

        cell(tab, 5).performClick();
        assertTrue(playedOn(tab).wasResourcePlayed(R.raw.f1_06_partido));
        assertFalse(playedOn(tab).wasResourcePlayed(R.raw.f1_05_tambores));
        // Each tap with vibration on is expected to vibrate for 65 ms.
        assertEquals(65, shadowOf(vibrator()).getMilliseconds());
    }

    @Test
    public void noVibrationWhileTheSettingIsOff() throws Exception {
        // commit writes at once, so the preference is false before the activity starts and reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("vibrate", false).commit();
        View tab = showTab(startMain().get(), 0);

        cell(tab, 15).performClick();
        assertTrue(playedOn(tab).wasResourcePlayed(R.raw.f1_16_erro));
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void cartoonTabUnlocksThroughTheRewardAndStaysUnlocked() throws Exception {
        View tab = showTab(startMain().get(), 1);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_bloqueado).getVisibility());

        // A tap on a locked cell opens the unlock dialog and plays nothing.
        cell(tab, 3).performClick();
        assertFalse(playedOn(tab).wasResourcePlayed(R.raw.f2_04_porta_ruido));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cartoon sounds", ((TextView) dialog.findViewById(R.id.tv_titulo)).getText().toString());
        assertEquals("Watch video", ((TextView) dialog.findViewById(R.id.bt_ok)).getText().toString());

        // The loaded video reports the reward and then the close, so the dialog closes, the unlock
        // button hides and the lock icon gets an animation rather than being hidden at once.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, tab.findViewById(R.id.bt_desbloqueio).getVisibility());
        assertNotNull(tab.findViewById(R.id.iv_bloqueado).getAnimation());

        cell(tab, 3).performClick();
        assertTrue(playedOn(tab).wasResourcePlayed(R.raw.f2_04_porta_ruido));

        // A restart reads the unlock back from the preferences.
        PrefManager.init(RuntimeEnvironment.getApplication());
        View again = showTab(startMain().get(), 1);
        assertEquals(View.GONE, again.findViewById(R.id.iv_bloqueado).getVisibility());
    }

    @Test
    public void withoutALoadedVideoTheToastShowsAndTheTabStaysLocked() throws Exception {
        View tab = showTab(startMain().get(), 1);
        clear(AdMob_utils.class, "instance");

        tab.findViewById(R.id.bt_desbloqueio).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertEquals("The video is loading.\nTry again please.", ShadowToast.getTextOfLatestToast());
        // Item 1 is the flag this tab's unlock would set, so false means the tab is still locked.
        assertFalse(PrefManager.getInstance().enableItem(1));
    }
}
