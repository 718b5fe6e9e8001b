/*
 * Turns a menu resource into a horizontal row of buttons, one per menu item, and swaps such rows
 * in and out of a container with animations. The menu is inflated into the Menu of a PopupMenu
 * that is never shown; a checkable item becomes a ToggleButton showing its icon as background, any
 * other item an ImageButton with its icon on a transparent background. Each button is sized and
 * spaced in dp scaled by screen density and reports the item id and checked state to the caller's
 * listener. An optional ListnerOnBildToSetCoisas, held in a static field only while one overload
 * runs, can adjust or replace each button before its id and click handler are set.
 */
package pt.dalsara.myadsutilslibrary.utils.itensMenu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ToggleButton;

import pt.dalsara.myadsutilslibrary.R;

public class ItensMenu {
    // Set only while a list is being built through the overload that receives it
    private static ListnerOnBildToSetCoisas listnerOnBildToSetCoisas;

    public interface ListnerItensMenu {
        void onClickItemMenu(int id, boolean isChecked);
    }

    /**
     * The hook is stored, used by the build below and cleared again, so later calls without it
     * never apply a stale hook.
     */
    public static LinearLayout getImageButtonsList(Context context, int idResMenu, Integer tamSemDensity, Integer margemSemDensity, ListnerItensMenu listMenuListner, ListnerOnBildToSetCoisas _listnerOnBildToSetCoisas) {
        listnerOnBildToSetCoisas = _listnerOnBildToSetCoisas;
        LinearLayout tmp = getImageButtonsList(context, idResMenu, tamSemDensity, margemSemDensity, listMenuListner);
        listnerOnBildToSetCoisas = null;
        return tmp;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static LinearLayout getImageButtonsList(Context context, int idResMenu, Integer tamSemDensity, Integer margemSemDensity, ListnerItensMenu listMenuListner) {
        PopupMenu popup;
        Menu menu;
        // The PopupMenu only supplies a Menu object to inflate into; the context is cast to
        // Activity to reach its menu inflater, so it must be one.
        popup = new PopupMenu(context, null);
        menu = popup.getMenu();

        ((Activity) context).getMenuInflater().inflate(idResMenu, menu);

        // Pixels per dp, used to convert the size and margin arguments to pixels.
        float scale = context.getResources().getDisplayMetrics().density;
        LinearLayout tmpL = new LinearLayout(context);
        tmpL.setOrientation(LinearLayout.HORIZONTAL);

        Integer tam = tamSemDensity;
        Integer margem = margemSemDensity;

        for (int i = 0; i < menu.size(); i++) {
            View tmpbtn;
            if (menu.getItem(i).isCheckable()) {
                tmpbtn = new ToggleButton(context);
                ((ToggleButton) tmpbtn).setBackgroundDrawable(menu.getItem(i).getIcon());
                ((ToggleButton) tmpbtn).setTextOff("");
                ((ToggleButton) tmpbtn).setTextOn("");
                ((ToggleButton) tmpbtn).setText("");

                // Whatever view the hook returns is the one that receives the id, click handler
                // and layout params below.
                if (listnerOnBildToSetCoisas != null)
                    tmpbtn = listnerOnBildToSetCoisas.OnBild(((ToggleButton) tmpbtn));
            } else {
                tmpbtn = new ImageButton(context);
                ((ImageButton) tmpbtn).setImageDrawable(menu.getItem(i).getIcon());
                tmpbtn.setBackgroundColor(Color.TRANSPARENT);

                if (listnerOnBildToSetCoisas != null)
                    tmpbtn = listnerOnBildToSetCoisas.OnBild(((ImageButton) tmpbtn));
            }

            // The menu item id lets the click callback tell the buttons apart.
            tmpbtn.setId(menu.getItem(i).getItemId());
            tmpbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggle buttons pass their checked state after the tap; image buttons always
                    // pass true.
                    if (v instanceof ToggleButton)
                        listMenuListner.onClickItemMenu(v.getId(), ((ToggleButton) v).isChecked());
                    else listMenuListner.onClickItemMenu(v.getId(), true);
                }
            });

            // Defaults are 50 dp square with 10 dp margins; at density 2.0 that is 100 by 100 px
            // with 20 px on each side.
            if (tam == null) tam = 50;
            if (margem == null) margem = 10;

            FrameLayout.LayoutParams tmpldb = new FrameLayout.LayoutParams((int) (tam * scale), (int) (tam * scale));
            tmpldb.setMargins(
                    (int) (margem * scale),
                    (int) (margem * scale),
                    (int) (margem * scale),
                    (int) (margem * scale));

            tmpL.addView(tmpbtn, tmpldb);
        }
        return tmpL;
    }

    /**
     * Replaces whatever the container holds with the given row and plays the enter animation on
     * the container.
     */
    public static void addButtons(Context context, ViewGroup l, ViewGroup l_btns) {
        l.removeAllViews();
        l.addView(l_btns);
        l.startAnimation(AnimationUtils.loadAnimation(context, R.anim.to_dir_entra));
    }

    /**
     * The views are removed only after the exit animation's duration so they stay visible while it
     * plays; the Handler posts to the calling thread's Looper, so this needs a Looper thread such
     * as the UI thread.
     */
    public static void delButtons(Context context, final ViewGroup l) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.to_dir_sai);
        l.startAnimation(anim);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l.removeAllViews();
            }
        }, anim.getDuration());
    }

    /**
     * Existing margin-capable params are edited in place and a layout requested; otherwise they
     * are replaced by wrap-content LinearLayout params, dropping any earlier size.
     */
    static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        } else {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(l, t, r, b);
            v.setLayoutParams(params);
        }
    }
}
