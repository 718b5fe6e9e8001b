/*
 * Opens Dialog_AssetsExplorer on the board assets folder with a recording caller and walks it as a
 * user would. The walk covers the folder list, a folder's file list, the file buttons and both
 * closing buttons. The listing shadow is registered for this class so each subfolder appears once.
 * The last assertion pins the exact order and arguments of every callback.
 */
package pt.dalsara.soundmachine;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import pt.dalsara.soundmachine.utils.file_explorer.dialogs.Dialog_AssetsExplorer;
import pt.dalsara.soundmachine.utils.file_explorer.entities.Assets_File;
import pt.dalsara.soundmachine.utils.file_explorer.entities.OnAction_AssetsExplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Registers the listing shadow for every test in this class.
 */
@Config(shadows = AssetsExplorerTest.DeviceAssetListing.class)
public class AssetsExplorerTest extends AppTestBase {

    /**
     * Robolectric lists an assets folder with the files of its subfolders ("drums/kick.wav"),
     * where a device lists each subfolder once ("drums"). This lists as a device does.
     */
    @Implements(AssetManager.class)
    public static class DeviceAssetListing extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            Set<String> children = new LinkedHashSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path))
                children.add(name.split("/")[0]);
            return children.toArray(new String[0]);
        }
    }

    /** A caller that marks snare.wav used and writes down every call back. */
    static class Caller implements OnAction_AssetsExplorer {
        /**
         * Every callback except checkValidation appends one line here, in call order.
         */
        final List<String> calls = new ArrayList<>();

        public void OnClickFolder(int folderId, String newPath) { calls.add("folder " + folderId + " " + newPath); }

        public void OnClickFileOption(int fileId, String fileName, String filePath) { calls.add("play " + fileName + " " + filePath); }

        public void OnClickFileSelect(int fileId, String fileName, String filePath) { calls.add("select " + fileName + " " + filePath); }

        /**
         * Returns a new Assets_File marked true only for snare.wav and false for every other file.
         * The dialog's used label follows this flag.
         */
        public Assets_File checkValidation(Assets_File file) { return new Assets_File(file.nome, file.nome.equals("snare.wav")); }

        public void searchInSdCard() { calls.add("sdcard"); }

        public void setDefault() { calls.add("default"); }

        public void onClose() { calls.add("close"); }
    }

    @Test
    public void listsFoldersThenFilesAndCallsTheCallerBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Caller caller = new Caller();
        new Dialog_AssetsExplorer(activity, "board", caller);
        Dialog folders = ShadowDialog.getLatestDialog();
        ListView folderList = folders.findViewById(R.id.listView1);
        // The board folder lists two entries, and drums is the first.
        assertEquals(2, folderList.getAdapter().getCount());
        View drums = folderList.getAdapter().getView(0, null, folderList);
        assertEquals("drums", ((TextView) drums.findViewById(R.id.nome)).getText().toString());

        // Clicking drums reports folder id 0 with the relative path drums and opens a second
        // dialog titled with the full path.
        folderList.performItemClick(drums, 0, 0);
        Dialog files = ShadowDialog.getLatestDialog();
        assertEquals("board/drums", ((TextView) files.findViewById(R.id.titulo)).getText().toString());
        ListView fileList = files.findViewById(R.id.listViewItens);
        View kick = fileList.getAdapter().getView(0, null, fileList);
        View snare = fileList.getAdapter().getView(1, null, fileList);
        // Only snare.wav shows the used label, matching checkValidation.
        assertEquals(View.GONE, kick.findViewById(R.id.tv_used).getVisibility());
        assertEquals(View.VISIBLE, snare.findViewById(R.id.tv_used).getVisibility());
        // ok reports a selection and play reports an option. Both pass drums as the path, not
        // board/drums.
        kick.findViewById(R.id.ok).performClick();
        snare.findViewById(R.id.play).performClick();
        // sai closes only the file dialog; the folder dialog stays open for the next clicks.
        files.findViewById(R.id.sai).performClick();
        assertFalse(files.isShowing());

        // procuraSD calls searchInSdCard, and sairr closes the folder dialog and calls onClose.
        // setDefault is not called anywhere in this flow.
        folders.findViewById(R.id.procuraSD).performClick();
        folders.findViewById(R.id.sairr).performClick();
        assertFalse(folders.isShowing());
        assertEquals("[folder 0 drums, select kick.wav drums, play snare.wav drums, sdcard, close]", caller.calls.toString());
    }
}
