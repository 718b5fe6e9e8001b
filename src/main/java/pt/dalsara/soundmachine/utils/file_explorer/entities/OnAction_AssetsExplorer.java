/*
 * Callbacks for an assets explorer: folder and file clicks carrying ids and paths, a validation
 * hook returning an Assets_File, and searchInSdCard, setDefault and onClose actions.
 */
package pt.dalsara.soundmachine.utils.file_explorer.entities;

public interface OnAction_AssetsExplorer {

    void OnClickFolder(int folderId, String newPath);
    void OnClickFileOption(int fileId, String fileName, String filePath);
    void OnClickFileSelect(int fileId, String fileName, String filePath);
    Assets_File checkValidation(Assets_File nome);
    void searchInSdCard();
    void setDefault();
    void onClose();
}
