package pt.dalsara.soundmachine.utils;

import android.content.Context;

public class BusinessRules {

    /**
     * True while the cartoon (item 1) or the custom (item 2) sounds are still locked.
     */
    public static boolean hasSoundsToEnable(Context context) {
        PrefManager prefManager = PrefManager.getInstance();
        return !prefManager.enableItem(1) || !prefManager.enableItem(2);
    }
}
