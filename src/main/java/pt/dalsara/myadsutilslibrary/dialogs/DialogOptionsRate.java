/*
 * Shows a non-cancelable rating dialog with the app's name and icon, five choice buttons and a
 * close icon. One shared listener maps each button's id to the matching MyInterface_Rate method
 * and then cancels the dialog. The close icon calls onClick_bt_close and cancels too. The dialog
 * is shown only while the host Activity is not finishing.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pt.dalsara.myadsutilslibrary.R;

public class DialogOptionsRate {

    /**
     * Decodes the resource and passes the bitmap to a second instance; the outer instance holds no
     * state.
     */
    public DialogOptionsRate(Context context, String appName, int imageIcon, MyInterface_Rate myInterface) {
        Bitmap imageAppIcon = BitmapFactory.decodeResource(context.getResources(), imageIcon);

        new DialogOptionsRate(context, appName, imageAppIcon, myInterface);
    }

    public DialogOptionsRate(final Context context, String appName, final Bitmap imageAppIcon, final MyInterface_Rate myInterface) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        LayoutInflater liImg = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = liImg.inflate(R.layout.dialog_options_rate, null);

        dialog.setContentView(v);

        // app name
        TextView tv_appName = (TextView) dialog.findViewById(R.id.tv_app_name);
        tv_appName.setText(appName);

        // app icon
        ImageView iv_appIcon = (ImageView) dialog.findViewById(R.id.iv_app_icon);
        iv_appIcon.setImageBitmap(imageAppIcon);

        // close button
        ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myInterface != null)
                    myInterface.onClick_bt_close();

                dialog.cancel();
            }
        });

        //Buttons
        List<Button> buttons = getViewButtons(dialog);
        // One listener serves all the buttons from getViewButtons, and the id chain picks the
        // callback; for example, bt_5stars calls onClick_bt_5stars. bt_close and ib_close both end
        // in onClick_bt_close.
        View.OnClickListener dialog_button_list = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.bt_0stars) {
                    // Unlike the close icon, these calls need a non-null myInterface.
                    myInterface.onClick_bt_0stars();
                } else if (id == R.id.bt_5stars) {
                    myInterface.onClick_bt_5stars();
                } else if (id == R.id.bt_ja_rated) {
                    myInterface.onClick_bt_ja_rated();
                } else if (id == R.id.bt_othes_apps) {
                    myInterface.onClick_bt_othes_apps();
                } else if (id == R.id.bt_close) {
                    myInterface.onClick_bt_close();
                }
                // Runs for every button, including ids with no matching branch, so any click
                // closes the dialog.
                dialog.cancel();

            }
        };
        for (Button button : buttons) {
            button.setOnClickListener(dialog_button_list);
        }

        // The context must be an Activity for this cast, and the dialog is not shown on an
        // Activity that is finishing.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        } else {
            try {
                // When the Activity is finishing, an empty AlertDialog is attempted instead and
                // any exception from it is dropped, so the rating dialog itself is never shown.
                new AlertDialog.Builder(context).create().show();
            } catch (Exception e) {
            }

        }
    }

    /**
     * List order does not affect behaviour, because the listener dispatches by id rather than by
     * position.
     */
    private List<Button> getViewButtons(Dialog dialog) {

        List<Button> buttonsList = new ArrayList<>();
        buttonsList.add((Button) dialog.findViewById(R.id.bt_5stars));
        buttonsList.add((Button) dialog.findViewById(R.id.bt_0stars));
        buttonsList.add((Button) dialog.findViewById(R.id.bt_ja_rated));
        buttonsList.add((Button) dialog.findViewById(R.id.bt_othes_apps));
        buttonsList.add((Button) dialog.findViewById(R.id.bt_close));

        return buttonsList;
    }
}
