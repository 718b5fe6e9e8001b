/*
 * Builds and shows a title-less exit confirmation dialog from its constructor, so creating the
 * object is the whole call. Each button reports to the caller's interface first and only then
 * dismisses the dialog, so the callback runs while the dialog is still open.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import pt.dalsara.myadsutilslibrary.R;

/**
 * Asks whether to exit. The ad container is handed to toPutAdView when the dialog opens; keep and
 * close report to the interface and close the dialog.
 */
public class DialogExistWithSure {

    public DialogExistWithSure(Context context, final MyInterface_ExistWithSure myInterface) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_sure);

        dialog.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myInterface.onClickKeep();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myInterface.onClickClose();
                dialog.dismiss();
            }
        });

        dialog.show();
        // Runs after show() and hands the caller the ad container from the dialog's layout. The
        // cast assumes that view is a LinearLayout.
        myInterface.toPutAdView((LinearLayout) dialog.findViewById(R.id.ll_admob));
    }

    public interface MyInterface_ExistWithSure {
        void toPutAdView(LinearLayout makeOnFullLinearLayout);

        void onClickKeep();

        void onClickClose();
    }
}
