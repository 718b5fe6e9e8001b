/*
 * Covers the custom sounds tab of Activity_Main end to end: unlocking it through the reward
 * dialog, the set-sound dialog, the storage permission request, the file explorer over external
 * storage, and a set cell surviving a restart. Before each test, external storage is mounted with
 * a sound in Music, a text file beside it and an mp3 at the root. Dialogs are followed through
 * ShadowDialog.getLatestDialog, so an unchanged latest dialog is how a test shows that nothing new
 * opened.
 */
package pt.dalsara.soundmachine;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.entities.ItemButton;
import pt.dalsara.soundmachine.utils.file_explorer.entities.ExplorerFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomSoundsTest extends AppTestBase {

    private File sound;

    @Before
    public void storage() throws Exception {
        // The files are left empty because only their names matter. notes.txt never appears in the
        // Music listing, so the explorer lists only sound files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "Music").mkdirs();
        sound = new File(root, "Music/meow.wav");
        new FileOutputStream(sound).close();
        new FileOutputStream(new File(root, "Music/notes.txt")).close();
        new FileOutputStream(new File(root, "bark.mp3")).close();
    }

    /** Starts the app and unlocks the custom tab through the reward. */
    private View unlockedCustomTab() {
        return unlockedCustomTab(startMain());
    }

    private View unlockedCustomTab(ActivityController<Activity_Main> main) {
        // Tab 2 is the custom tab. Tapping its cell 0 while it is locked shows the reward dialog,
        // and OK unlocks the tab.
        View tab = showTab(main.get(), 2);
        cell(tab, 0).performClick();
        Dialog premio = ShadowDialog.getLatestDialog();
        assertEquals("Your own sounds", ((TextView) premio.findViewById(R.id.tv_titulo)).getText().toString());
        premio.findViewById(R.id.bt_ok).performClick();
        return tab;
    }

    private static void grantStorage() {
        // Grants on the application, so the activity's permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aCellIsSetFromAFilePlaysItAndIsStillThereAfterARestart() throws Exception {
        View tab = unlockedCustomTab();
        ImageView icon = cell(tab, 6).findViewById(R.id.ic_icon_sounds);
        // A cell with no sound set shows the add-sound icon.
        assertEquals(R.drawable.ic_add_sound_2, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Without storage permission a tap only asks for it.
        Dialog premio = ShadowDialog.getLatestDialog();
        // The latest dialog is still the reward dialog, so no set-sound dialog opened.
        cell(tab, 6).performClick();
        assertSame(premio, ShadowDialog.getLatestDialog());
        grantStorage();
        cell(tab, 6).performClick();
        Dialog setSound = ShadowDialog.getLatestDialog();

        ((EditText) setSound.findViewById(R.id.et_name)).setText("Cat");
        // Typing a name fills the preview name and hides the preview icon.
        assertEquals(View.GONE, setSound.findViewById(R.id.ic_icon_sounds).getVisibility());
        assertEquals("Cat", ((TextView) setSound.findViewById(R.id.tv_name)).getText().toString());
        // A name without a sound is refused with a toast, and the dialog stays open.
        setSound.findViewById(R.id.bt_set_sound).performClick();
        assertEquals("Select a sound", ShadowToast.getTextOfLatestToast());

        setSound.findViewById(R.id.bt_select_sound).performClick();
        Dialog explorer = ShadowDialog.getLatestDialog();
        // Opening Music and then picking meow.wav closes the explorer and puts the file's absolute
        // path into the set-sound dialog.
        click(explorer, "Music");
        click(explorer, "meow.wav");
        assertFalse(explorer.isShowing());
        assertEquals(sound.getAbsolutePath(), ((TextView) setSound.findViewById(R.id.tv_sound_path)).getText().toString());

        setSound.findViewById(R.id.bt_set_sound).performClick();
        assertFalse(setSound.isShowing());
        // Cell 6 is column 2 of row 1.
        ItemButton stored = DbController.getInstance().getSound(2, 1);
        // Both the name and the full path are stored for that cell.
        assertEquals("Cat", stored.text);
        assertEquals(sound.getAbsolutePath(), stored.soundPath);
        assertEquals("Cat", ((TextView) cell(tab, 6).findViewById(R.id.tv_name)).getText().toString());
        cell(tab, 6).performClick();
        // Tapping the set cell plays the file by its path through the grid's SoundPool.
        assertTrue(playedOn(tab).wasPathPlayed(sound.getAbsolutePath()));

        // A second Activity_Main reads the stored cell back, so the setting outlives the first
        // screen.
        View again = showTab(startMain().get(), 2);
        assertEquals("Cat", ((TextView) cell(again, 6).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefusedFirst() {
        View tab = unlockedCustomTab();
        // A long click opens the set-sound dialog even though storage has not been granted.
        cell(tab, 0).performLongClick();
        Dialog setSound = ShadowDialog.getLatestDialog();

        // With both name and sound empty, the name is the first thing checked.
        setSound.findViewById(R.id.bt_set_sound).performClick();
        assertEquals("Insert a name", ShadowToast.getTextOfLatestToast());
        assertTrue(setSound.isShowing());
    }

    @Test
    public void explorerOpensOnceStorageIsGrantedListsFoldersAndSoundsGoesBackAndCloses() {
        View tab = unlockedCustomTab();
        cell(tab, 0).performLongClick();
        Dialog setSound = ShadowDialog.getLatestDialog();
        setSound.findViewById(R.id.bt_select_sound).performClick();
        // Without the permission, select sound only requests it, and the latest dialog is still
        // the set-sound one.
        assertSame(setSound, ShadowDialog.getLatestDialog());

        // The user grants the request: the activity hands the answer on and the explorer opens.
        Activity_Main activity = (Activity_Main) tab.getContext();
        // The test answers the activity's last request by hand, as the system would after the user
        // chooses.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granted only in part, the explorer stays closed.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A partial grant keeps the explorer closed.
        assertSame(setSound, ShadowDialog.getLatestDialog());
        // The app is granted both permissions before the fully granted answer is passed on, so the
        // answer and the held permissions agree.
        grantStorage();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog explorer = ShadowDialog.getLatestDialog();
        // The root lists Music and bark.mp3 but not meow.wav, which sits inside Music.
        assertEquals("[Music, bark.mp3]", names(explorer));

        click(explorer, "Music");
        assertEquals("[meow.wav]", names(explorer));
        // ib_back returns to the parent folder.
        explorer.findViewById(R.id.ib_back).performClick();
        assertEquals("[Music, bark.mp3]", names(explorer));

        explorer.findViewById(R.id.ib_close).performClick();
        assertFalse(explorer.isShowing());
    }

    @Test
    public void aScreenRecreatedAfterAskingAsksAgainItself() {
        ActivityController<Activity_Main> main = startMain();
        View tab = unlockedCustomTab(main);
        // A plain tap here requests storage, which was never granted.
        cell(tab, 0).performClick();

        // The recreated activity is a new instance. Repeating the tap must make it send its own
        // request, shown by a non-null last requested permission on it.
        main.recreate();
        idle();
        cell(showTab(main.get(), 2), 0).performClick();
        assertNotNull(shadowOf(main.get()).getLastRequestedPermission());
    }

    @Test
    public void explorerSaysWhenNoSdCardIsMounted() {
        grantStorage();
        View tab = unlockedCustomTab();
        cell(tab, 0).performLongClick();
        Dialog setSound = ShadowDialog.getLatestDialog();
        // The state changes after the dialog is already open, so the check happens only when
        // select sound is pressed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        setSound.findViewById(R.id.bt_select_sound).performClick();
        assertEquals("SDCard not detected!", ShadowToast.getTextOfLatestToast());
        assertSame(setSound, ShadowDialog.getLatestDialog());
    }

    /**
     * Names are sorted, so the check does not depend on the order the explorer lists files in.
     */
    private static String names(Dialog explorer) {
        ListView list = explorer.findViewById(R.id.list);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((ExplorerFile) list.getAdapter().getItem(i)).getName());
        java.util.Collections.sort(names);
        return names.toString();
    }

    private static void click(Dialog explorer, String name) {
        ListView list = explorer.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((ExplorerFile) list.getAdapter().getItem(i)).getName().equals(name)) {
                // The position is also passed as the item id. If no item has the name, the helper
                // fails the test with an AssertionError.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        throw new AssertionError(name + " not listed");
    }
}
