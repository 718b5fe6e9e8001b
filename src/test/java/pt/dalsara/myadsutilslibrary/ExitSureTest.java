/*
 * Checks the exit helper in both modes through a recording caller. Without the confirmation flag,
 * the caller is told to close at once and no dialog appears. With it, the caller first gets the
 * dialog's ad container, keep dismisses without reporting, and close reports close true.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.Dialog;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class ExitSureTest extends LibraryTestBase {

    /** A caller that writes down what the exit dialog tells it. */
    static class Caller implements ExitSure.ExitSureInterface {
        final List<Object> calls = new ArrayList<>();

        public void onClickToClose(boolean close) { calls.add("close " + close); }

        public void toPutAdView(LinearLayout layout) { calls.add(layout); }
    }

    @Test
    public void withoutSureTheCallerClosesAtOnce() {
        Caller caller = new Caller();
        ExitSure.showExitSureDialog(activity, false, caller);
        assertEquals("[close true]", caller.calls.toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sureAsksHandsOverTheAdContainerKeepStaysCloseCloses() {
        Caller caller = new Caller();
        ExitSure.showExitSureDialog(activity, true, caller);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first thing recorded is the container view itself, the same object that is inside
        // the dialog.
        assertSame(dialog.findViewById(R.id.ll_admob), caller.calls.get(0));
        dialog.findViewById(R.id.bt_keep).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, caller.calls.size());

        ExitSure.showExitSureDialog(activity, true, caller);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        // Index 2, because entry 0 is the first dialog's container and entry 1 is the second
        // dialog's container.
        assertEquals("close true", caller.calls.get(2));
    }
}
