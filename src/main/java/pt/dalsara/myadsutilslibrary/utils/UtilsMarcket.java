/*
 * Static helpers that launch other apps through intents built from the host's own package name: a
 * share chooser, the store listing, a store search and an email draft. A last helper returns the
 * app's label. Each launcher starts an activity on the given context.
 */
package pt.dalsara.myadsutilslibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pt.dalsara.myadsutilslibrary.R;

/**
 * Store and sharing helpers for the host app.
 */
public class UtilsMarcket {

    public static void shareThisApp(Context context, CharSequence text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the caller's text, one space, then a store link ending in this
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, text + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    /**
     * Searches the store for the apps whose package shares this one's owner part
     * (pt.dalsara.soundmachine gives pt.dalsara).
     */
    public static void open_moreAppMarket(Context context) {
        String packageName = context.getPackageName();
        // Cuts at the last dot. A package name with no dot gives lastIndexOf -1, and substring
        // then throws.
        String owner = packageName.substring(0, packageName.lastIndexOf('.'));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + owner)));
    }

    public static void rater_open_market(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    public static void sendEmail(Context context) {
        // Uses SENDTO with a mailto address from resources, so the intent targets mail handlers
        // rather than any share target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.my_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject));
        context.startActivity(intent);
    }

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
