/*
 * Checks the two fixed options popups and the menu-resource popup against a button added to the
 * activity's content view. Each option is found by the string or item id it carries as its view
 * id. Clicking an option starts its intent or reports to the listener, and in the cases checked
 * the popup closes.
 */
package pt.dalsara.myadsutilslibrary;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.OptionsPopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PopupsTest extends LibraryTestBase {

    private final Button anchor = new Button(activity);

    {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor);
    }

    private static PopupWindow popup() {
        // Reads the latest popup recorded by the application shadow, so each call after an
        // openPopup sees the newest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void optionsPopupRunsThePickedOptionAndCloses() {
        MyOptionsPopupWindow.openPopup(anchor);
        PopupWindow popup = popup();
        assertNotNull(popup.getContentView().findViewById(R.string.more_apps));

        popup.getContentView().findViewById(R.string.share).performClick();
        assertFalse(popup.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void secondPopupOffersRatingUntilTheStoreWasOpened() {
        MyOptionsPopupWindow.openPopup_2(anchor);
        popup().getContentView().findViewById(R.string.global_menu_rate).performClick();
        assertEquals("market://details?id=pt.dalsara.soundmachine", nextStarted().getDataString());

        MyOptionsPopupWindow.openPopup_2(anchor);
        // Once the store has been opened, the second popup leaves the rate option out.
        assertNull(popup().getContentView().findViewById(R.string.global_menu_rate));
        popup().getContentView().findViewById(R.string.enviar_sugestao).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextStarted().getAction());
    }

    @Test
    public void popupFromAMenuResourceListsItsItemsAndReportsThePick() {
        final List<Integer> picked = new ArrayList<>();
        // The drawer menu supplies the items, and the listener records the id of the clicked view.
        OptionsPopupWindow.openPopup(anchor, pt.dalsara.soundmachine.R.menu.menu_main_drawer, v -> picked.add(v.getId()), null);
        View content = popup().getContentView();
        assertNotNull(content.findViewById(pt.dalsara.soundmachine.R.id.navigation_main));

        content.findViewById(pt.dalsara.soundmachine.R.id.nav_share).performClick();
        // Exactly one pick, the share item's id.
        assertEquals("[" + pt.dalsara.soundmachine.R.id.nav_share + "]", picked.toString());
        assertFalse(popup().isShowing());
    }
}
