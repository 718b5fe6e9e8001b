package pt.dalsara.soundmachine;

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

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.PrefManager;
import pt.dalsara.soundmachine.utils.permissions.PermissionsControl;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Starts the app's screens the way the app joins them, on a fresh state for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's singletons outlive a test's application, so each test starts without them. */
    @Before
    public void resetSingletons() throws Exception {
        clear(AdMob_utils.class, "instance");
        clear(DbController.class, "instance");
        clear(PrefManager.class, "instance");
        clear(PermissionsControl.class, "ourInstance");
    }

    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected ActivityController<Activity_Main> startMain() {
        ActivityController<Activity_Main> controller = Robolectric.buildActivity(Activity_Main.class).setup().visible();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Shows the tab at position and returns its fragment's view. */
    protected View showTab(Activity_Main activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        idle();
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        return page.getView();
    }

    /** The grid cell at index, as the user taps it. */
    protected static View cell(View tab, int index) {
        ViewGroup grid = tab.findViewById(R.id.gridViewSounds);
        return ((ViewGroup) grid.getChildAt(index / 4)).getChildAt(index % 4);
    }
}
