/*
 * Runs the real launch path. The splash activity is built and shown, and the main looper is
 * stepped until the splash starts another activity. That Intent then builds Activity_Main. report
 * draws each reached activity's window into a PNG, so both screens must be visible and laid out
 * first. The fixed screen qualifiers keep those pictures the same size on every run.
 */
package pt.dalsara.soundmachine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import pt.dalsara.soundmachine.utils.AdMob_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does: the splash, then the main screen once the splash timer
 * ends. Prints the activities reached and saves a picture of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensTheMainScreenWithItsTabs() throws Exception {
        long start = SystemClock.uptimeMillis();
        Activity_SplashScreen splash = Robolectric.buildActivity(Activity_SplashScreen.class).setup().visible().get();
        report(splash);
        // The interstitial helper already reports loaded at setup, which is what lets the splash
        // end early.
        assertTrue(AdMob_utils.getInstance(splash).isLoaded());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_jet).getVisibility());
        // The typeface differs from the default, so a custom font has been applied to tv_mob.
        assertNotEquals(Typeface.DEFAULT, ((TextView) splash.findViewById(R.id.tv_mob)).getTypeface());

        Intent next = null;
        // Steps the looper 100 ms at a time and stops at the first started activity, giving up
        // after 4000 ms; next stays null if none starts.
        while (next == null && SystemClock.uptimeMillis() - start < 4000) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The interstitial is loaded, so the first tick past 1250 ms ends the splash, not the 3 s.
        long waited = SystemClock.uptimeMillis() - start;
        // The window leaves room for setup time, which start already counts, and for the 100 ms
        // step, while staying far below 3000 ms.
        assertTrue("waited " + waited, waited >= 1400 && waited < 2000);
        assertEquals(Activity_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash leaves with the fade_in enter animation.
        assertEquals(R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());

        // The main screen is built from the exact Intent the splash started, then idled so the
        // pager and its adapter are ready.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class, next).setup().visible().get();
        idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        report(main);
    }

    private static void report(Activity activity) throws Exception {
        System.out.println("Reached: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap throws on a zero width or height, so the window must already be laid out,
        // which visible() provides.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
