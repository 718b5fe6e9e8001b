/*
 * Decides on each call whether to prompt the user to rate the app, keeping its state in the
 * private preferences file "rate_app". showRateDialog adds one to "launch_count" and stores the
 * first call time. Once the count reaches LAUNCH_UNTIL_PROMPT, it opens a DialogOptionsRate whose
 * button callbacks write to the same Editor. Choices that end prompting set "dontshowagain", which
 * makes later calls return early, and every button except the other-apps one reports "LATER",
 * "NEVER" or "AVALIOU" to the optional RateInterface.
 */
package pt.dalsara.myadsutilslibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import pt.dalsara.myadsutilslibrary.dialogs.DialogExistRate;
import pt.dalsara.myadsutilslibrary.dialogs.DialogFeedbackRate;
import pt.dalsara.myadsutilslibrary.dialogs.DialogOptionsRate;
import pt.dalsara.myadsutilslibrary.dialogs.MyInterface_Rate;
import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;

public class NewRaterApp extends UtilsMarcket{
	
	private Context context;
	/**
	 * Added to a millisecond timestamp below; at 0 the time check passes whenever the clock has
	 * not moved back since the first call.
	 */
	private final int DAYS_UNTIL_PROMPT = 0;
	/**
	 * Minimum stored launch count before the prompt opens: with 2, the first call stores 1 and
	 * shows nothing, and the second stores 2 and shows the dialog.
	 */
	private int LAUNCH_UNTIL_PROMPT = 2;
	RateInterface rateInterface;
	
	public interface RateInterface{
		public void onTaskCompleted(String type);
	}
	
	/**
	 * atualmente default=2
	 * @param context
	 */
	private static NewRaterApp instance;
	/**
	 * Each call builds a new object bound to the given context and overwrites the static field.
	 */
	public static NewRaterApp getInstance(Context context){
		instance = new NewRaterApp(context);
		return instance;
	}
	public NewRaterApp(Context context){
		this.context = context;
	}
	
	/**
	 * Uses the name from the inherited getApplicationName helper and no listener, so outcomes are
	 * reported nowhere.
	 */
	public void showRateDialog(){
		showRateDialog(getApplicationName(context), null);
	}
	/**-----------------------------------------------------------
	 * PARAMETROS
	 * @param app_name
	 * @param initListener
	 * LAUNCH_UNTIL_PROMPT --> numero minimo de vezes que o app tem de ter sido aberta para o RATE aparecer
	 */
	public void showRateDialog(String app_name, RateInterface initListener){
		// Kept in a field because the dialog callbacks read rateInterface later, when a button is
		// pressed; each call replaces it.
		this.rateInterface = initListener;
		SharedPreferences prefs = getSharedPreferences(context);
		
		// Once the flag is set the counter stops advancing, and the listener, if any, gets "LATER"
		// straight away.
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
			// The count is never reset, so once it reaches the threshold the dialog opens on every
			// later call until "dontshowagain" is set; close only reports "LATER".
			if (System.currentTimeMillis() >= time + DAYS_UNTIL_PROMPT) {
				showRateDialog(context, app_name, editor);
			}
		}
	
		// Runs right after the dialog is built, before any button can be pressed, so the count and
		// first-call time are saved now; callbacks commit the same Editor again later.
		editor.commit();
	}
	
	/**
	 * este é o menu de 5-4-3-2-1 estrelas para dar feeback
	 */
	public void showLightRateDialog(){
		showLightRateDialog(null);
	}
	public void showLightRateDialog(LightRateInterface lri){
		SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		// Shows until the flag is set, also when it was never stored.
		if (!prefs.getBoolean("dontshowagain", false)) { 
			new DialogExistRate(context, lri);
		}
	}
	public interface LightRateInterface{
		public void onTaskCompleted(boolean rated);	
	}
	
	
	
	//-----------------------------------------------------------------------------------------
	
	@TargetApi(Build.VERSION_CODES.DONUT)
	private void showRateDialog(final Context context, final String app_name, final SharedPreferences.Editor editor) {		
		
		new DialogOptionsRate(context, app_name, context.getApplicationInfo().icon, 
				new MyInterface_Rate() {
					
					@Override
					public void onClick_bt_othes_apps() {
						// Leaves the flag and listener untouched, so prompting continues on later
						// calls.
						open_moreAppMarket(context);
					}
					
					@Override
					public void onClick_bt_ja_rated() {
						if(editor != null){
							editor.putBoolean("dontshowagain", true);
							editor.commit();
						}		
		    	         if(rateInterface != null) rateInterface.onTaskCompleted("NEVER");
					}
					
					@Override
					public void onClick_bt_close() {
		                if(rateInterface != null) rateInterface.onTaskCompleted("LATER");
					}

					@Override
					public void onClick_bt_5stars() {
						editor.putBoolean("dontshowagain", true);
		                editor.commit();
		                
		                // and open google play
						rater_open_market(context);
		                
		                if(rateInterface != null) rateInterface.onTaskCompleted("AVALIOU");
					}

					@Override
					public void onClick_bt_0stars() {
		                
		                // The zero-stars choice reports nothing itself and hands the outcome to a
		                // DialogFeedbackRate, whose send and close buttons both set
		                // "dontshowagain".
		                new DialogFeedbackRate(context, app_name, context.getApplicationInfo().icon, 
	    							new DialogFeedbackRate.MyInterface_Feedback() {
	    								
	    								@Override
	    								public void onClick_bt_sendFeedback(String feedbackText) {
	    									editor.putBoolean("dontshowagain", true);
	    					                editor.commit();	
	    					                
	    		                			if(rateInterface != null) rateInterface.onTaskCompleted("NEVER");
	    								}
	    								
	    								@Override
	    								public void onClick_bt_close() {
	    									editor.putBoolean("dontshowagain", true);
	    					                editor.commit();
	    					                
	    		                			// Closing the feedback dialog reports "AVALIOU", while
	    		                			// sending feedback reports "NEVER".
	    		                			if(rateInterface != null) rateInterface.onTaskCompleted("AVALIOU");
	    								}
	    					});

					}
		});
	}	
	
	//---------------------------------------------------------------------------------------
	
	private SharedPreferences getSharedPreferences(Context context){
		// The same file and keys are used by RaterApp, so both classes share the counter and flag.
		SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
		return prefs;
	}
	
	public boolean isToRate(){
		SharedPreferences prefs = getSharedPreferences(context);
		if (prefs.getBoolean("dontshowagain", false)) return false;
		
		return true;
	}
	public void isToRate(boolean b){ 
		SharedPreferences prefs = getSharedPreferences(context);
		// Stores the inverse of b: isToRate(false) sets the flag, so showRateDialog then returns
		// early with "LATER", and isToRate(true) clears it, so prompting resumes with the existing
		// count.
		prefs.edit().putBoolean("dontshowagain", !b).commit();
	}
}
