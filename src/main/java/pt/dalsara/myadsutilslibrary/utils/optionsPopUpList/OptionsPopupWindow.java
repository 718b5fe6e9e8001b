/*
 * Shows a list of options as a popup dropped down below an anchor view, with an arrow under the
 * anchor's centre. The menu-resource overload inflates the resource into the Menu of a PopupMenu
 * that is never shown, makes an OptionsOfPopup from each item's id, icon and title, and hands the
 * list to the other overload. That overload inflates popup_body_to_options, places an
 * OptionsListViewAdapter in its content area and wraps the caller's listener so a tap closes the
 * popup before forwarding the row view. The anchor's context must be an Activity for the menu
 * overload, which casts it.
 */
package pt.dalsara.myadsutilslibrary.utils.optionsPopUpList;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import java.util.ArrayList;

import pt.dalsara.myadsutilslibrary.R;
import pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.entities.OptionsOfPopup;

public class OptionsPopupWindow {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void openPopup(View viewToShow, int idResOptions, View.OnClickListener listner, PopupWindow.OnDismissListener onDismiss) {
        Menu menu;
        PopupMenu popup = new PopupMenu(viewToShow.getContext(), null);
        menu = popup.getMenu();

        ((Activity) viewToShow.getContext()).getMenuInflater().inflate(idResOptions, menu);

        ArrayList<OptionsOfPopup> lst = new ArrayList<OptionsOfPopup>();

        for (int i = 0; i < menu.size(); i++) {
            lst.add(new OptionsOfPopup(menu.getItem(i).getItemId(), menu.getItem(i).getIcon(), menu.getItem(i).getTitle()));
        }

        openPopup(viewToShow, lst, listner, onDismiss);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void openPopup(View viewToShow, ArrayList<OptionsOfPopup> data, View.OnClickListener listner, PopupWindow.OnDismissListener onDismiss) {
        final float scale = viewToShow.getResources().getDisplayMetrics().density;
        LinearLayout b_pai = null;
        LinearLayout tabs = null;
        final PopupWindow popupWindow;

        b_pai = (LinearLayout) ((LayoutInflater) viewToShow.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_body_to_options, null, false);

        // Full width, height fitted to the options, and focusable.
        popupWindow = new PopupWindow(b_pai, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        final View.OnClickListener listnerMy = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first and the caller's listener is then given the row
                // view, whose id identifies the option.
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();

                if (listner != null)
                    listner.onClick(v);
            }
        };
        // Any exception while building or showing the popup is only printed, so the caller gets no
        // error back.
        try {
            ImageView iv = (ImageView) b_pai.findViewById(R.id.iv_arrow);
            LinearLayout ll_abas = (LinearLayout) b_pai.findViewById(R.id.ll_content);
            LinearLayout ll_slide_arrow = (LinearLayout) b_pai.findViewById(R.id.ll_slide_arrow);

            tabs = new OptionsListViewAdapter(viewToShow.getContext());
            ((OptionsListViewAdapter) tabs).setListLinks(data);
            ((OptionsListViewAdapter) tabs).setOnClickListener(listnerMy);

            ll_abas.addView(tabs);

            // A background drawable is set so touches outside the popup can dismiss it;
            // transparency keeps the inflated body's own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setAnimationStyle(R.style.animationPopupWindow);

            popupWindow.setOnDismissListener(onDismiss);

            // Shown before the arrow is sized and placed, so those changes apply to the visible
            // popup.
            popupWindow.showAsDropDown(viewToShow);

            // The arrow is 20 dp square, 60 px at density 3.0.
            int size = (int) (20 * scale);
            iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));

            // Place the arrow under the horizontal centre of the anchor view
            Rect rectf = new Rect();
            viewToShow.getGlobalVisibleRect(rectf);
            // Left padding puts the arrow's centre under the anchor's centre: with the anchor's
            // visible left at 100 px, width 200 px and a 60 px arrow, the padding is 100 + 100 -
            // 30 = 170 px.
            ll_slide_arrow.setPadding(rectf.left + viewToShow.getMeasuredWidth() / 2 - size / 2, 0, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
