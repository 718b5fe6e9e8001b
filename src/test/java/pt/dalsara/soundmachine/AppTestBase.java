/*
 * Gives the app tests one runner, a reset of static singletons before each test, and helpers that
 * start Activity_Main, switch its pager and reach private fields by reflection. playedOn and cell
 * depend on the grid's private field names and its four-cell rows. Renaming those fields or
 * changing the row size makes the helpers fail.
 */
package pt.dalsara.soundmachine;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowSoundPool;

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.fragments.Fragment_Sounds_3;
import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.PrefManager;
import pt.dalsara.soundmachine.utils.Sounds;
import pt.dalsara.soundmachine.utils.permissions.PermissionsControl;
import pt.dalsara.soundmachine.views.CustomGridView;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Starts the app's screens the way the app joins them, on a fresh state for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's singletons outlive a test's application, so each test starts without them. */
    @Before
    public void resetSingletons() throws Exception {
        // Each name is the private static field that holds that class's instance. A misspelt name
        // makes getDeclaredField throw NoSuchFieldException, which fails every test.
        clear(AdMob_utils.class, "instance");
        clear(DbController.class, "instance");
        clear(PrefManager.class, "instance");
        clear(PermissionsControl.class, "ourInstance");
    }

    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null owner is how Field.set writes a static field.
        field.set(null, null);
    }

    protected ActivityController<Activity_Main> startMain() {
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup().visible();
        // idle runs the work the activity posted while starting, so the tabs exist when the
        // controller is returned.
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Shows the tab at position and returns its fragment's view. */
    protected View showTab(Activity_Main activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // false skips the smooth scroll, and idle lets the page's fragment be created before it is
        // looked up.
        pager.setCurrentItem(position, false);
        idle();
        // instantiateItem is paired with finishUpdate, so any fragment transaction the adapter
        // opened is committed.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    /** What the sounds of a tab's grid have played. */
    protected static ShadowSoundPool playedOn(View tab) throws Exception {
        // The grid's click listener is read from its private field, then each of the listener's
        // own fields is checked. A Sounds is taken as is, and a Fragment_Sounds_3 gives its sounds
        // field. If neither is found, sounds stays null and reading soundPool from it throws.
        Object listener = field(tab.findViewById(R.id.gridViewSounds), CustomGridView.class, "listenerClick");
        Object sounds = null;
        for (Field captured : listener.getClass().getDeclaredFields()) {
            captured.setAccessible(true);
            Object value = captured.get(listener);
            if (value instanceof Sounds) sounds = value;
            if (value instanceof Fragment_Sounds_3) sounds = field(value, Fragment_Sounds_3.class, "sounds");
        }
        // The shadow of that SoundPool records which paths were played.
        return shadowOf((SoundPool) field(sounds, Sounds.class, "soundPool"));
    }

    protected static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The grid cell at index, as the user taps it. */
    protected static View cell(View tab, int index) {
        ViewGroup grid = tab.findViewById(R.id.gridViewSounds);
        // The grid holds rows of four cells, so index 6 is row 1, column 2.
        return ((ViewGroup) grid.getChildAt(index / 4)).getChildAt(index % 4);
    }
}
