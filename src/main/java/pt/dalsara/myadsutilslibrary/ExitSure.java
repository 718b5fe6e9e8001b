/*
 * Asks the user to confirm leaving, or skips straight to closing. When canShowSure is true, it
 * builds a DialogExistWithSure whose callbacks forward ad placement and the close choice to the
 * caller's ExitSureInterface. Otherwise onClickToClose(true) is invoked at once.
 */
package pt.dalsara.myadsutilslibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import pt.dalsara.myadsutilslibrary.dialogs.DialogExistWithSure;

public class ExitSure {
	@TargetApi(Build.VERSION_CODES.DONUT)
	public static void showExitSureDialog(Context context, boolean canShowSure,
			final ExitSureInterface exitSureInterface) {

		if (canShowSure) {
			new DialogExistWithSure(context,
					new DialogExistWithSure.MyInterface_ExistWithSure() {

						@Override
						public void toPutAdView(LinearLayout makeOnFullLinearLayout) {
							exitSureInterface
									.toPutAdView(makeOnFullLinearLayout);
						}

						@Override
						public void onClickKeep() {

						}

						@Override
						public void onClickClose() {
							exitSureInterface.onClickToClose(true);
						}
					});
		} else {
			// With no dialog shown, the caller is told to close immediately.
			exitSureInterface.onClickToClose(true);
		}
	}

	public interface ExitSureInterface {
		void onClickToClose(boolean close);

		void toPutAdView(LinearLayout layout);
	}
}
