/*
 * Checks that the vibrate switch in Fragment_Settings and PrefManager.vibrate() stay in step.
 * Settings are opened through the menu, the switch is read by its "vibrate" key, and one click
 * must turn the switch and PrefManager's value off together.
 */
package pt.dalsara.soundmachine;

import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;

import pt.dalsara.soundmachine.fragments.Fragment_Settings;
import pt.dalsara.soundmachine.utils.PrefManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    @Test
    public void theVibrateSwitchIsWhatPrefManagerReads() {
        Activity_Main activity = startMain().get();
        shadowOf(activity).clickMenuItem(R.id.navigation_config);
        idle();
        Fragment_Settings settings = (Fragment_Settings) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        SwitchPreferenceCompat vibrate = (SwitchPreferenceCompat) settings.findPreference("vibrate");
        assertNotNull(settings.findPreference("btn_remove_ad"));
        // Vibration is on before any click, so the click below is a change from true to false.
        assertTrue(PrefManager.getInstance().vibrate());

        vibrate.performClick();
        assertFalse(vibrate.isChecked());
        assertFalse(PrefManager.getInstance().vibrate());
    }
}
