/*
 * Single callback that receives the chosen File, its path and its kind code.
 */
package pt.dalsara.soundmachine.utils.file_explorer.entities;

import java.io.File;

public interface OnAction_FilesExplorer {
    void OnSelectItem(File file, String path, int type);
}
