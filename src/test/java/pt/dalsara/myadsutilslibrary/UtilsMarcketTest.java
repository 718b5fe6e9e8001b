/*
 * Checks each UtilsMarcket helper by the Intent it starts: a share chooser wrapping a send Intent,
 * store links for the maker's search and for this app, and a mail Intent with a subject, plus the
 * application name.
 */
package pt.dalsara.myadsutilslibrary;

import android.content.Intent;

import org.junit.Test;

import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;

import static org.junit.Assert.assertEquals;

public class UtilsMarcketTest extends LibraryTestBase {

    @Test
    public void sharesOpensTheStoreAndWritesTheSuggestion() {
        UtilsMarcket.shareThisApp(activity, "Try it:");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the given prefix, one space, then this app's store page link.
        assertEquals("Try it: https://play.google.com/store/apps/details?id=pt.dalsara.soundmachine", send.getStringExtra(Intent.EXTRA_TEXT));

        UtilsMarcket.open_moreAppMarket(activity);
        assertEquals("market://search?q=pt.dalsara", nextStarted().getDataString());

        UtilsMarcket.rater_open_market(activity);
        assertEquals("market://details?id=pt.dalsara.soundmachine", nextStarted().getDataString());

        UtilsMarcket.sendEmail(activity);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.com", mail.getDataString());
        assertEquals("Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals("Sound Machine", UtilsMarcket.getApplicationName(activity));
    }
}
