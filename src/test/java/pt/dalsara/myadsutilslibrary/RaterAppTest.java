/*
 * Checks the alert-dialog rater. A dialog appears from the second launch on. The neutral button
 * asks again on the next launch. The positive button opens the store page and ends the asking. The
 * negative button also ends it, without starting anything.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class RaterAppTest extends LibraryTestBase {

    private AlertDialog launch() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        new RaterApp(activity, "Sound Machine");
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Compares with the dialog seen before the launch, so null means this launch showed no
        // dialog.
        return latest == before ? null : latest;
    }

    /** Dialog buttons report through the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void asksFromTheSecondLaunchUntilRatedOrRefused() {
        assertNull(launch());

        AlertDialog dialog = launch();
        assertEquals("Rate Sound Machine", shadowOf(dialog).getTitle().toString());
        assertEquals("If you enjoy Sound Machine, please take a moment to rate it. Thanks for your support!", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_NEUTRAL);

        dialog = launch();
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=pt.dalsara.soundmachine", nextStarted().getDataString());
        assertNull(launch());
    }

    @Test
    public void noThanksStopsAsking() {
        // With this constructor, the very first launch already shows the dialog.
        new RaterApp(activity, 1, "Sound Machine");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());
        // No thanks starts no activity, and later launches stay quiet.
        assertNull(launch());
    }
}
