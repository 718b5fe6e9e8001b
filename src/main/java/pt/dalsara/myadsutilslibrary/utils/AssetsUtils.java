package pt.dalsara.myadsutilslibrary.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetsUtils {
    /**
     * Obter lista de ficheiros que contem
     *
     * @param context
     * @param folder
     * @return
     */
    public static String[] listAssetFiles(Context context, String folder) throws IOException {
        // AssetManager.list returns entry names relative to folder, not full paths, and throws
        // IOException if listing fails.
        AssetManager mg = context.getAssets();
        String[] files = mg.list(folder);
        if (files.length > 0) {
            for (String name : files) {
            }
        }
        return files;
    }

}
