/*
 * Wraps two preference stores: a private "items" file of item_N flags, and the default settings.
 * init must run before getInstance, which otherwise returns null. Each call to init replaces the
 * instance.
 */
package pt.dalsara.soundmachine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Unlocked items and the settings, kept in shared preferences. Item 0 is unlocked from the start.
 */
public class PrefManager {

    private static PrefManager instance;

    private final SharedPreferences items;
    private final SharedPreferences settings;

    private PrefManager(Context context) {
        items = context.getSharedPreferences("items", Context.MODE_PRIVATE);
        settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new PrefManager(context.getApplicationContext());
    }

    public static PrefManager getInstance() {
        return instance;
    }

    public boolean enableItem(int item) {
        // A missing key defaults to true only for item 0, so item 3 reads false until
        // enableItem(3, true) writes it.
        return items.getBoolean("item_" + item, item == 0);
    }

    public void enableItem(int item, boolean enabled) {
        items.edit().putBoolean("item_" + item, enabled).apply();
    }

    public boolean vibrate() {
        return settings.getBoolean("vibrate", true);
    }
}
