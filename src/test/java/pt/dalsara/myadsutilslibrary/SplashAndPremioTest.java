/*
 * Checks two library pieces: that ActivitySplash, whose listener never reports loaded content,
 * runs its full timer before calling back and finishing, and that the reward explanation dialog
 * fills its texts and reports only the OK button.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import pt.dalsara.myadsutilslibrary.dialogs.MyInterface_JustificaAdPremio;
import pt.dalsara.myadsutilslibrary.listners.OnSplashFinished;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SplashAndPremioTest extends LibraryTestBase {

    /** A host splash whose content never loads. */
    public static class WaitingSplash extends ActivitySplash implements OnSplashFinished {
        boolean finished;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Passes a 3000 ms duration and itself as the OnSplashFinished listener whose
            // onTimeFinish marks the end.
            super.onCreate(savedInstanceState, 3000, this);
        }

        public void onTimeFinish() { finished = true; }

        /**
         * Always false, so the splash can never end early.
         */
        public boolean checkIsLoaded() { return false; }
    }

    @Test
    public void splashWaitsTheWholeTimeWhileNothingIsLoaded() {
        long start = SystemClock.uptimeMillis();
        WaitingSplash splash = Robolectric.buildActivity(WaitingSplash.class).setup().get();
        // The wait is measured from start, so time spent in setup counts. The looper is idled
        // until 2900 ms after start, just short of the 3000 ms timer.
        ShadowLooper.idleMainLooper(start + 2900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(splash.finished);

        // 300 ms more reaches 3200 ms, past the timer, so the callback has run and the activity is
        // finishing.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(splash.finished);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void premioDialogShowsItsTextsAndOnlyOkReports() {
        final int[] shown = {0};
        // Counts OK reports in a one-element array, since the lambda can only capture an
        // effectively final local.
        MyInterface_JustificaAdPremio premio = () -> shown[0]++;

        JustificaAdPremio.showJustificaoDialog(activity, "Cartoon", "Watch to unlock", "Watch", R.drawable.ic_jm, premio);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cartoon", ((TextView) dialog.findViewById(R.id.tv_titulo)).getText().toString());
        assertEquals("Watch to unlock", ((TextView) dialog.findViewById(R.id.tv_descricao)).getText().toString());
        assertEquals("Watch", ((TextView) dialog.findViewById(R.id.bt_ok)).getText().toString());
        // The close button dismisses the dialog without calling the listener.
        dialog.findViewById(R.id.ib_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, shown[0]);

        // An empty title makes the title view GONE instead of showing an empty line.
        JustificaAdPremio.showJustificaoDialog(activity, "", "Watch to unlock", "Watch", R.drawable.ic_jm, premio);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_titulo).getVisibility());
        dialog.findViewById(R.id.bt_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, shown[0]);
    }
}
