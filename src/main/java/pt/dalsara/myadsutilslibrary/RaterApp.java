/*
 * Runs the launch-counted rate prompt as soon as it is constructed. Each constructor calls
 * Rater_app_launched, which counts the launch in the "rate_app" preferences and, once the count
 * reaches LAUNCH_UNTIL_PROMPT, shows a three-button AlertDialog. The rate-now and no-thanks
 * buttons set "dontshowagain" through the Editor handed in by Rater_app_launched. Each button
 * reports "AVALIOU", "LATER" or "NEVER" to rateInterface when one is set.
 */
package pt.dalsara.myadsutilslibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;

public class RaterApp extends UtilsMarcket{

	private final int DAYS_UNTIL_PROMPT = 0;
	private int LAUNCH_UNTIL_PROMPT = 2;
	RateInterface rateInterface;
	
	public interface RateInterface{
		public void onTaskCompleted(String type);
	}
	
	/**
	 * atualmente default=2
	 * @param context
	 * @param name
	 */
	public RaterApp(Context context, String name){
		// No listener is passed, so outcomes from construction are not reported.
		Rater_app_launched(context, name, null);
	}
	/**
	 * The threshold is assigned before Rater_app_launched runs because that call reads it; passing
	 * 1 shows the dialog on the very first launch.
	 */
	public RaterApp(Context context, int LAUNCH_UNTIL_PROMPT, String name){
		this.LAUNCH_UNTIL_PROMPT = LAUNCH_UNTIL_PROMPT;
		Rater_app_launched(context, name, null);
	}
	
	/**-----------------------------------------------------------
	 * PARAMETROS
	 * @param context
	 * @param app_name
	 * @param initListener
	 * LAUNCH_UNTIL_PROMPT --> numero minimo de vezes que o app tem de ter sido aberta para o RATE aparecer
	 */
	public void Rater_app_launched(Context context, String app_name, RateInterface initListener){
		this.rateInterface = initListener;
		SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		
		if (prefs.getBoolean("dontshowagain", false)) { 
			if(rateInterface != null) rateInterface.onTaskCompleted("LATER");
			return ; 
		}
		
		// Increment launch counter
		SharedPreferences.Editor editor = prefs.edit();
	
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
	
		// Get date of first launch
		Long time = prefs.getLong("date_first_launch", 0);
		if (time == 0) {
			time = System.currentTimeMillis();
			editor.putLong("date_first_launch", time);
		}
	
		// Wait at least n days before opening
		if (launch_count >= LAUNCH_UNTIL_PROMPT) {
			if (System.currentTimeMillis() >= time + DAYS_UNTIL_PROMPT) {
				showRateDialog(context, app_name, editor);
			}
		}
	
		// Saves the new count and first-launch time even when no dialog is shown; the button
		// handlers commit the same Editor again later.
		editor.commit();
	}
	
	public void showRateDialog(final Context context, String app_name, final SharedPreferences.Editor editor) {		final Dialog
		dialog = new Dialog(context);
	
		final String t = context.getString(R.string.title);
 		// String.replace needs a non-null app_name, which takes the place of the "{app_name}"
 		// placeholder in the title and message resources.
 		String title = t.replace("{app_name}", app_name);
		
		final String m = context.getString(R.string.message);
		String message = m.replace("{app_name}", app_name);
		
		String rate_now = context.getString(R.string.rate_now);
		String later = context.getString(R.string.later);
		String no_thanks = context.getString(R.string.no_thanks);
	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so back presses and outside taps do nothing and the dialog ends only
		// through one of the three buttons.
		builder.setMessage(message)
				.setTitle(title)
				.setIcon(context.getApplicationInfo().icon)
				.setCancelable(false)
				.setPositiveButton(rate_now, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is set before the store is opened, so later launches return
						// early with "LATER" whatever happens in the store.
						editor.putBoolean("dontshowagain", true);
						editor.commit();
						
						// and open google play
						rater_open_market(context);
													
						dialog.dismiss();
                        if(rateInterface != null) rateInterface.onTaskCompleted("AVALIOU");
                        
					}
				}).setNeutralButton(later, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
                        // Later stores nothing, so the next launch, already at or over the
                        // threshold, shows the dialog again.
                        if(rateInterface != null) rateInterface.onTaskCompleted("LATER");
					}
				}).setNegativeButton(no_thanks, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(editor != null){
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}
						dialog.dismiss();
                         if(rateInterface != null) rateInterface.onTaskCompleted("NEVER");
					}
				});
		
		builder.create().show();
	}
}
