/*
 * Checks the rating helper's choices on a fresh activity. The options dialog appears from the
 * second launch. Five stars opens the store page and stops the asking. Zero stars opens a feedback
 * form that is sent as a GET request through the proxy. Close and other apps keep the asking on,
 * while already rated stops it. The light dialog is checked too: three stars opens a store search,
 * two stars shows a thanks toast, and cancelling reports false to the listener.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewRaterAppTest extends LibraryTestBase {

    private final NewRaterApp rater = NewRaterApp.getInstance(activity);

    /** Shows the options dialog: the first launch is only counted, the second asks. */
    private Dialog secondLaunch() {
        rater.showRateDialog();
        assertEquals(null, ShadowDialog.getLatestDialog());
        rater.showRateDialog();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fiveStarsOpensTheStorePageAndStopsAsking() {
        Dialog dialog = secondLaunch();
        assertEquals("Sound Machine", ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());

        dialog.findViewById(R.id.bt_5stars).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=pt.dalsara.soundmachine", nextStarted().getDataString());
        assertFalse(rater.isToRate());
        rater.showRateDialog();
        // Still the same dialog, so after five stars showRateDialog opens nothing new.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void zeroStarsSendsTheFeedbackToTheFeedbackAddress() throws Exception {
        serve(200, new byte[0]);
        // Points the proxy at the loopback server, so the request to the feedback address lands
        // there and its request line is recorded.
        proxy(server.getAddress().getPort());

        secondLaunch().findViewById(R.id.bt_0stars).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.ed_feedback)).setText("Too loud & short");
        feedback.findViewById(R.id.bt_feedback).performClick();
        assertFalse(feedback.isShowing());
        assertFalse(rater.isToRate());
        await(() -> !requests.isEmpty());
        // The feedback text is URL-encoded in the query, with spaces as %20 and the ampersand as
        // %26, so it cannot split the parameters.
        assertEquals("http://feedback.example/ads/new_feedback.php?app_path=pt.dalsara.soundmachine&feedback=Too%20loud%20%26%20short", requests.get(0));
    }

    @Test
    public void closeAndOtherAppsAskAgainAlreadyRatedStops() {
        // Close leaves the rater asking, so the next call shows a dialog again.
        secondLaunch().findViewById(R.id.bt_close).performClick();
        rater.showRateDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.bt_othes_apps).performClick();
        assertEquals("market://search?q=pt.dalsara", nextStarted().getDataString());
        assertTrue(rater.isToRate());

        rater.showRateDialog();
        Dialog third = ShadowDialog.getLatestDialog();
        // Each showing creates a new dialog object, so the click must go to the current one.
        assertNotSame(again, third);
        third.findViewById(R.id.bt_ja_rated).performClick();
        assertFalse(rater.isToRate());
    }

    @Test
    public void lightDialogOpensTheStoreFromThreeStarsAndThanksBelowThenStops() {
        java.util.List<Boolean> heard = new java.util.ArrayList<>();
        // Never stored yet, so the dialog shows.
        rater.showLightRateDialog(heard::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        dialog.findViewById(R.id.bt_ok).performClick();
        // Runs the main looper before checking, so the work queued by the click has run.
        shadowOf(getMainLooper()).idle();
        assertEquals("market://search?q=pt.dalsara", nextStarted().getDataString());
        assertFalse(rater.isToRate());
        assertFalse(dialog.isShowing());
        assertEquals("[true]", heard.toString());
        rater.showLightRateDialog();
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Resets the flag so the light dialog shows again.
        rater.isToRate(true);
        rater.showLightRateDialog(heard::add);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2);
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("Thank You", ShadowToast.getTextOfLatestToast());
        // A rating of 2 starts no activity.
        assertEquals(null, nextStarted());

        rater.isToRate(true);
        rater.showLightRateDialog(heard::add);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        // The listener heard true for each of the two rated dialogs and false for the cancelled
        // one.
        assertEquals("[true, true, false]", heard.toString());
    }
}
