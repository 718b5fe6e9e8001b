/*
 * Shows a dialog with an optional title and icon, a description and a single OK button whose label
 * the caller sets. OK notifies the callback and then cancels the dialog. The close icon, back or
 * an outside touch only cancel it, with no callback.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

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

public class DialogJustificaAdPremio {


    /**
     * Decodes the resource to a bitmap and passes it to a second instance; the outer one keeps
     * nothing.
     */
    public DialogJustificaAdPremio(Context context, String titulo, String descricao, String btTextOk, int imageIcon, MyInterface_JustificaAdPremio premio) {
        Bitmap imageAppIcon = BitmapFactory.decodeResource(context.getResources(), imageIcon);

        new DialogJustificaAdPremio(context, titulo,descricao, btTextOk, imageAppIcon, premio);
    }

    public DialogJustificaAdPremio(Context context, String titulo, String descricao, String btTextOk, final Bitmap imageAppIcon, final MyInterface_JustificaAdPremio myInterface) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater liImg = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View v = liImg.inflate(R.layout.dialog_justifica_premio, null);

        dialog.setContentView(v);

        // app titulo
        TextView tv_titulo = (TextView) dialog.findViewById(R.id.tv_titulo);
        // The title shows only when there is both an icon and non-empty text; with a null bitmap
        // the title is hidden even if one was given.
        if (imageAppIcon != null && !titulo.equals("")) {
            tv_titulo.setText(titulo);
        } else {
            tv_titulo.setVisibility(View.GONE);
        }

        // descricao
        TextView tv_descricao = (TextView) dialog.findViewById(R.id.tv_descricao);
        tv_descricao.setText(descricao);

        // app icon
        ImageView iv_icon = (ImageView) dialog.findViewById(R.id.iv_icon);
        // A null bitmap hides the icon view entirely rather than leaving an empty space.
        if (imageAppIcon != null) {
            iv_icon.setImageBitmap(imageAppIcon);
        } else {
            iv_icon.setVisibility(View.GONE);
        }

        // close button
        ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.cancel();
            }
        });

        //Buttons
        List<Button> buttons = getViewButtons(dialog);
        View.OnClickListener dialog_button_list = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.bt_ok) {
                    // The callback runs before cancel, and myInterface must be non-null by the
                    // time OK is pressed.
                    myInterface.onClick_show();
                    dialog.cancel();
                }
            }
        };
        for (Button button : buttons) {
            button.setOnClickListener(dialog_button_list);
        }

        Button bt_ok = (Button) dialog.findViewById(R.id.bt_ok);
        bt_ok.setText(btTextOk);

        dialog.show();
    }


    /**
     * Only bt_ok is collected, so the shared listener in the constructor ends up on that one
     * button.
     */
    private List<Button> getViewButtons(Dialog dialog){

        List<Button> buttonsList = new ArrayList<>();
        buttonsList.add( (Button) dialog.findViewById(R.id.bt_ok));

        return  buttonsList;
    }
}
