/*
 * Shows a non-cancelable dialog with the app's name and icon, a text box and two buttons. Sending
 * passes the typed text to a web request, URL-encoded together with the package name, and then to
 * the caller's callback; closing only informs the callback. Either button then cancels the dialog,
 * and that is the only way it closes.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import pt.dalsara.myadsutilslibrary.R;
import pt.dalsara.myadsutilslibrary.httpCall.rest.OnWebServiceRequestComplete;
import pt.dalsara.myadsutilslibrary.httpCall.rest.WebServiceRequest;

public class DialogFeedbackRate {

    /**
     * Decodes the drawable resource and passes the bitmap to a second instance; this outer
     * instance does nothing more.
     */
    public DialogFeedbackRate(Context context, String appName, int imageIcon, MyInterface_Feedback myInterface) {
        Bitmap imageAppIcon = BitmapFactory.decodeResource(context.getResources(), imageIcon);

        new DialogFeedbackRate(context, appName, imageAppIcon, myInterface);
    }

    public DialogFeedbackRate(final Context context, String appName, final Bitmap imageAppIcon, final MyInterface_Feedback myInterface) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches are ignored, so the close and send buttons are the only exits.
        dialog.setCancelable(false);

        LayoutInflater liImg = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = liImg.inflate(R.layout.dialog_feedback_rate, null);

        dialog.setContentView(v);

        TextView tv_appName = (TextView) dialog.findViewById(R.id.tv_app_name);
        tv_appName.setText(appName);

        ImageView iv_appIcon = (ImageView) dialog.findViewById(R.id.iv_app_icon);
        iv_appIcon.setImageBitmap(imageAppIcon);

        ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(myInterface != null)
                    myInterface.onClick_bt_close();

                dialog.cancel();
            }
        });

        Button bt_feedback = (Button) dialog.findViewById(R.id.bt_feedback);
        bt_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read at click time, so it is whatever was typed when send was
                // pressed; an empty box is still sent.
                EditText ed_feedback = (EditText) dialog.findViewById(R.id.ed_feedback);
                String text = ed_feedback.getText().toString();

                // Fired before the callback; the request's result never reaches the callback or
                // the dialog.
                enviarFeedback(context, text);


                if(myInterface != null)
                    myInterface.onClick_bt_sendFeedback(text);

                dialog.cancel();
            }
        });

        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void enviarFeedback(Context context, String text) {
        //1 - Montar API
        String newFeedbackAPI = "http://feedback.example/ads/new_feedback.php?app_path={ID_APP}&feedback={FEEDBACK}";
        // The package name fills the app placeholder, and Uri.encode escapes the text, so "great
        // app" becomes "great%20app".
        newFeedbackAPI = newFeedbackAPI.replace("{ID_APP}", context.getPackageName()).replace("{FEEDBACK}", Uri.encode(text));

        new WebServiceRequest(context, newFeedbackAPI, new OnWebServiceRequestComplete() {
            @Override
            public void onTaskDone(String responseString) {
            }

            @Override
            public void onError() {
                // Failure is only logged at verbose level; nothing is shown to the user.
                Log.v("#JM# ", "ERROR  no chamarAPI :(");
            }
        }).execute();
    }

    //Interface
    public interface MyInterface_Feedback {

        /**
         * Called with the raw, unencoded text after the request has been started.
         */
        void onClick_bt_sendFeedback(String feedback);

        /**
         * Called before the close icon cancels the dialog.
         */
        void onClick_bt_close();
    }
}
