/*
 * Shows a splash screen through ActivitySplash and opens Activity_Main from onTimeFinish. It
 * passes the interstitial unit ID to AdMob_utils.initAnuncioGrande, and answers checkIsLoaded with
 * AdMob_utils.isLoaded.
 */
package pt.dalsara.soundmachine;

import android.content.Intent;
import android.os.Bundle;

import pt.dalsara.myadsutilslibrary.ActivitySplash;
import pt.dalsara.myadsutilslibrary.listners.OnSplashFinished;
import pt.dalsara.soundmachine.utils.AdMob_utils;

public class Activity_SplashScreen extends ActivitySplash implements OnSplashFinished{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 3000 is the timer value. This activity is given as the OnSplashFinished callback.
		super.onCreate(savedInstanceState,3000,this);//da o setcontentview e chama o callBack depois do timer.
		super.setBackgraund(R.drawable.shape_bg);



		AdMob_utils.getInstance(Activity_SplashScreen.this).initAnuncioGrande( "INTERSTITIAL_AD_UNIT_ID");


	}

	@Override
	public void onTimeFinish() {
		startActivity(new Intent(this, Activity_Main.class));

	}


	@Override
	public boolean checkIsLoaded() {

		return AdMob_utils.getInstance(Activity_SplashScreen.this).isLoaded();
	}
}
