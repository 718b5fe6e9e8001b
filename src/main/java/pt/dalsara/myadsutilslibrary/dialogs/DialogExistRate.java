/*
 * Shows a cancelable star-rating dialog. Pressing OK either opens the market page or thanks the
 * user, then stores a preference flag marking the prompt as done. The optional listener hears true
 * after OK and false when the user cancels with back or an outside touch, so each way out reports
 * once.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import pt.dalsara.myadsutilslibrary.NewRaterApp;
import pt.dalsara.myadsutilslibrary.R;
import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;

public class DialogExistRate {


    /**
     * Builds and shows the dialog immediately; construction is the whole API, and the instance
     * keeps no state.
     */
    public DialogExistRate(Context context, final NewRaterApp.LightRateInterface rateListener) {
        buildDialog(context, rateListener);
    }

    /**
     * Same dialog without a listener, so both outcome callbacks are skipped.
     */
    public DialogExistRate(Context context) {

        buildDialog(context, null);

    }

    private void buildDialog(final Context context, final NewRaterApp.LightRateInterface rateListener) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        LayoutInflater li = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.dialog_exit_rate, null);
        dialog.setContentView(v);

        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        // A max of 5 with a step of 1 limits the rating to whole stars from 0 to 5.
        ratingBar.setMax(5);
        ratingBar.setStepSize(1.0f);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });

        Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three stars or more sends the user to the market. For example, 2 stars only
                // shows the toast, and an untouched bar at 0 also counts as low.
                if (ratingBar.getRating() >= 3) {
                    UtilsMarcket.open_moreAppMarket(context);
                } else {
                    Toast.makeText(context, "Thank You", Toast.LENGTH_SHORT).show();
                }

                //marcar para não mostrar mais
                SharedPreferences.Editor editor = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit();
                // Written to the "rate_app" preferences under "dontshowagain" whether the rating
                // was high or low; commit writes synchronously before the dialog closes.
                editor.putBoolean("dontshowagain", true);
                editor.commit();

                if (rateListener != null)
                    rateListener.onTaskCompleted(true);

                // dismiss(), not cancel(): the cancel listener below must not report false as well.
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (rateListener != null)
                    rateListener.onTaskCompleted(false);
            }
        });

        dialog.show();


    }
}
