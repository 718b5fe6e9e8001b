/*
 * Static entry points that build a DialogJustificaAdPremio from a title, a message, a button label
 * and an icon, and pass the caller's callback through unchanged. The icon can be given either as a
 * resource id or as a Bitmap. Each call creates a new dialog.
 */
package pt.dalsara.myadsutilslibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import pt.dalsara.myadsutilslibrary.dialogs.DialogJustificaAdPremio;
import pt.dalsara.myadsutilslibrary.dialogs.MyInterface_JustificaAdPremio;

public class JustificaAdPremio {
	// ----------- JUSTIFICAÇÃO PARA ADS POR PREMIUM
	@TargetApi(Build.VERSION_CODES.DONUT)
	public static void showJustificaoDialog(Context context, String title,
			String msg, String okButton, int iconRrsources,
			MyInterface_JustificaAdPremio justificaAdPremio) {
		// The icon is passed as a resource id here; the overload below takes a ready Bitmap.
		new DialogJustificaAdPremio(context, title, msg, okButton, iconRrsources,
				justificaAdPremio);
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	public static void showJustificaoDialog(Context context, String title,
			String msg, String okButton, Bitmap icon,
			MyInterface_JustificaAdPremio justificaAdPremio) {
		new DialogJustificaAdPremio(context, title, msg, okButton, icon,
				justificaAdPremio);
	}


	public static void alertMsgVideoIsLoading(Context context){
	}
}
