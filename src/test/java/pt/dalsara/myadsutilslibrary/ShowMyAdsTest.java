/*
 * Drives ShowMyAds against a DbManager seeded with four apps. It checks which app a banner shows,
 * what a tap starts and what gets stored. Each test builds ShowMyAds with a callback that appends
 * the produced MyAds_View to views, so index 0 is the first banner and index 1 the second. Taps go
 * through the view's own touch dispatch with synthetic events, and the Intent a tap starts is read
 * back with nextStarted().
 */
package pt.dalsara.myadsutilslibrary;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.dalsara.myadsutilslibrary.bd.DbManager;
import pt.dalsara.myadsutilslibrary.entities.App;
import pt.dalsara.myadsutilslibrary.entities.OnObtainOrClickConfigs;
import pt.dalsara.myadsutilslibrary.entities.Story;
import pt.dalsara.myadsutilslibrary.entities.TypeBanner;
import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;
import pt.dalsara.myadsutilslibrary.views.MyAds_View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShowMyAdsTest extends LibraryTestBase {

    /**
     * Built during construction, so it relies on activity from LibraryTestBase being set when the
     * test object is created. JUnit makes one object per test method, so every test gets its own
     * seeding.
     */
    private final DbManager bd = new DbManager(activity);
    private final List<MyAds_View> views = new ArrayList<>();
    /**
     * The only ids a SEE_NEW_APP banner is expected to pick from the seed. The entry stored with
     * false and the soundmachine entry are left out.
     */
    private final List<String> shown = Arrays.asList("pt.dalsara.cats", "pt.dalsara.dogs");

    {
        bd.insertApp(new App("pt.dalsara.cats", "Cats", "Meow sounds", "abc", true));
        bd.insertApp(new App("pt.dalsara.dogs", "Dogs", "", "def", true));
        bd.insertApp(new App("pt.dalsara.soundmachine", "This app", "", "ghi", true));
        bd.insertApp(new App("pt.dalsara.hidden", "Hidden", "", "jkl", false));
    }

    /**
     * Down time and event time are the same instant and meta state is 0. The event goes through
     * dispatchTouchEvent, so the view's own touch handling decides what happens.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down followed by an up at the same point with no move in between, which the views treat as
     * a tap.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void aStoredAppIsShownAndATapOpensItMarksItClickedAndShowsAnother() {
        // The callback must run before the constructor returns, since views.get(0) is read right
        // after with no waiting.
        new ShowMyAds(activity, TypeBanner.SEE_NEW_APP, views::add);
        MyAds_View view = views.get(0);
        String first = view.app.id_app;
        assertTrue(shown.contains(first));

        tap(view, 1, 1);
        assertEquals("market://details?id=" + first, nextStarted().getDataString());
        assertTrue(bd.getApp(first).clicked);
        assertEquals(null, bd.getStory());
        // After the tap the same view object is given the other seeded app, so view.app now
        // differs from first.
        assertTrue(shown.contains(view.app.id_app));
        assertNotEquals(first, view.app.id_app);
    }

    @Test
    public void withNothingStoredTheServersListIsStoredAndOneOfItsAppsShown() throws Exception {
        // Only the soundmachine entry is left, so no showable app is stored and the list has to
        // come from the server.
        for (String id : new String[] {"pt.dalsara.cats", "pt.dalsara.dogs", "pt.dalsara.hidden"}) bd.delApp(id);
        // Lines short of a field, or with the image link left empty, are skipped.
        serveTls("pt.dalsara.bees;Bees\npt.dalsara.ants;Ants;Tiny;\npt.dalsara.owls;Owls;Hoot;abc\n".getBytes("UTF-8"));
        new ShowMyAds(activity, TypeBanner.SEE_NEW_APP, views::add);
        // The list arrives asynchronously, so the test waits until the callback has delivered a
        // view.
        await(() -> !views.isEmpty());
        assertEquals("GET /ads/get_lista.php?lingua=EN HTTP/1.1", requests.get(0));
        // Of the three served lines only the owls line has all four fields with a non-empty image
        // link, so it is the one stored and shown; bees and ants are never stored.
        assertEquals("pt.dalsara.owls", views.get(0).app.id_app);
        assertNull(bd.getApp("pt.dalsara.bees"));
        assertNull(bd.getApp("pt.dalsara.ants"));
    }

    @Test
    public void aRecentStoryComesBackWithItsSavedIconAnOldOneDoesNot() {
        bd.updateStory(bd.getApp("pt.dalsara.dogs"));
        // The icon is saved under icon-ad.png before the banner is built, so the restored story
        // app comes back with a non-null img.
        BitmapUtils.saveToInternalStorage(activity, BitmapUtils.createImage(8, 8, Color.RED), 0, "", "icon-ad.png");
        new ShowMyAds(activity, TypeBanner.SEE_NEW_APP, views::add);
        assertEquals("pt.dalsara.dogs", views.get(0).app.id_app);
        assertNotNull(views.get(0).app.img);

        Story old = new Story();
        old.id_app_day = "pt.dalsara.hidden";
        // app_day and last_refresh are the same Calendar object, so moving last_refresh five days
        // back moves app_day too.
        old.app_day = old.last_refresh = Calendar.getInstance();
        old.last_refresh.add(Calendar.DAY_OF_YEAR, -5);
        bd.updateStory(old);
        new ShowMyAds(activity, TypeBanner.SEE_NEW_APP, views::add);
        // A five-day-old story is not reused: the second banner shows one of the seeded showable
        // apps instead of the hidden one.
        assertTrue(shown.contains(views.get(1).app.id_app));
    }

    @Test
    public void moreAppsBannersOpenTheMakersAppsOrTheSettings() {
        new ShowMyAds(activity, TypeBanner.MORE_APPS, views::add);
        // A MORE_APPS banner's tap opens the store search for the maker's apps rather than a
        // single app page.
        tap(views.get(0), 1, 1);
        assertEquals("market://search?q=pt.dalsara", nextStarted().getDataString());

        final int[] settings = {0};
        // onClickConfigs calls are counted in a one-element array, because a local captured by an
        // inner class must be effectively final.
        new ShowMyAds(activity, TypeBanner.MORE_APPS_AND_CONFIG, new OnObtainOrClickConfigs() {
            public void onTaskDone(MyAds_View view) { views.add(view); }

            public void onClickConfigs() { settings[0]++; }
        });
        MyAds_View both = views.get(1);
        // Laying out at 400 by 200 gives the view a size, so y 50 lands in its upper half and y
        // 150 in its lower half. The upper half calls onClickConfigs and the lower half opens the
        // store search.
        both.layout(0, 0, 400, 200);
        tap(both, 10, 50);
        assertEquals(1, settings[0]);
        tap(both, 10, 150);
        assertEquals("market://search?q=pt.dalsara", nextStarted().getDataString());
    }

    @Test
    public void theSlidingButtonOpensWhenDraggedAndATapThenOpensTheApp() throws Exception {
        // This constructor picks the banner type itself. Idling the main looper for 1000 ms lets
        // posted work run until the BTN_TO_OPEN view is delivered.
        new ShowMyAds(activity, (MyAds_View view) -> views.add(view));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        MyAds_View button = views.get(0);
        assertEquals(TypeBanner.BTN_TO_OPEN, button.getTypeBanner());
        // An icon is set by hand so the button has a bitmap when it is measured and drawn.
        button.app.img = BitmapUtils.createImage(8, 8, Color.RED);

        // The width is the shorter screen side. measure and layout give the button that width and
        // a height of 100 before any touch.
        int width = Math.min(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        button.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, width, 100);
        // Dragging from x 5 to half the width and releasing there opens the button. The open state
        // shows as PosX reaching 0, which is polled because it settles only after the release.
        touch(button, MotionEvent.ACTION_DOWN, 5, 50);
        touch(button, MotionEvent.ACTION_MOVE, width / 2f, 50);
        touch(button, MotionEvent.ACTION_UP, width / 2f, 50);
        await(() -> (int) posX(button) == 0);

        String opened = button.app.id_app;
        // Once the button is open, a tap at the same left-edge point starts the store page of the
        // app the button holds.
        tap(button, 5, 50);
        assertEquals("market://details?id=" + opened, nextStarted().getDataString());
    }

    /**
     * Reads the private PosX field by reflection. The caller's cast to int works only if the field
     * holds an Integer.
     */
    private static Object posX(MyAds_View view) throws Exception {
        java.lang.reflect.Field field = MyAds_View.class.getDeclaredField("PosX");
        field.setAccessible(true);
        return field.get(view);
    }
}
