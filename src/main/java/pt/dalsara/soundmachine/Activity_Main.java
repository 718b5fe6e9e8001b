/*
 * Hosts the main screen and swaps its content between the main and settings fragments, using
 * correntFragment to remember which one is showing. onCreate shows the main fragment first, then
 * initialises the database and preferences and sets up the ads. Menu clicks and the back key both
 * go through selectFragment. When the settings fragment is showing, the back key returns to the
 * main fragment instead of leaving. Permission results are passed on to PermissionsControl.
 */
package pt.dalsara.soundmachine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;

import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;
import pt.dalsara.soundmachine.db.sqlite.DbController;
import pt.dalsara.soundmachine.fragments.Fragment_Main;
import pt.dalsara.soundmachine.fragments.Fragment_Settings;
import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.BusinessRules;
import pt.dalsara.soundmachine.utils.PrefManager;
import pt.dalsara.soundmachine.utils.fragments.FragmentWorkFlow;
import pt.dalsara.soundmachine.utils.permissions.PermissionsControl;

public class Activity_Main extends AppCompatActivity {

    /**
     * Id of the fragment now shown; 0 matches none of the ids handled below, so the first
     * selectFragment call always switches. The share and more-apps items never change it.
     */
    int correntFragment = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Assumes the activity theme provides an action bar; the icon setting relies on it.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.actionbar_space_between_icon_and_title);


        selectFragment(R.id.navigation_main);

        DbController.InitBD(this);
        PrefManager.init(this);

        // The rewarded ad is only set up when BusinessRules.hasSoundsToEnable is true; the banner
        // below is added either way.
        if (BusinessRules.hasSoundsToEnable(this.getApplicationContext())) {
            AdMob_utils.getInstance(Activity_Main.this).initRewardedVideoAd();
            String unitID = "REWARDED_AD_UNIT_ID";

                AdMob_utils.getInstance(Activity_Main.this).loadRewardedVideoAd(unitID);

            }

        // The banner goes into R.id.ll_admob, so this only works after setContentView has loaded
        // activity_main.
        AdMob_utils.getInstance(Activity_Main.this).create_And_Add("BANNER_AD_UNIT_ID", AdSize.LARGE_BANNER, findViewById(R.id.ll_admob));



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle menu item clicks here.
        int id = item.getItemId();

        selectFragment(id);

        // Every item goes through selectFragment first, and the superclass result is then
        // returned.
        return super.onOptionsItemSelected(item);
    }

    void selectFragment(int itemID) {

        // Choosing the fragment already shown does nothing, so the fragment is not rebuilt and the
        // interstitial count call is not made again.
        if (itemID != correntFragment)
            switch (itemID) {
                case R.id.navigation_main:

                    FragmentWorkFlow.replaceFragment(this, Fragment_Main.newInstance());
                    setTitle(getString(R.string.app_name));
                    AdMob_utils.getInstance(Activity_Main.this).showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");

                    correntFragment = itemID;
                    break;

                case R.id.navigation_config:

                    FragmentWorkFlow.replaceFragment(this, Fragment_Settings.newInstance(this.getApplicationContext()));
                    setTitle(getString(R.string.settings));
                    AdMob_utils.getInstance(Activity_Main.this).showAnuncioGrandeCount("INTERSTITIAL_AD_UNIT_ID");

                    correntFragment = itemID;
                    break;


                case R.id.nav_share:
                    UtilsMarcket.shareThisApp(Activity_Main.this, getText(R.string.share_txt));
                    break;
                case R.id.more_apps:
                    UtilsMarcket.open_moreAppMarket(Activity_Main.this);
                    break;

            }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsControl.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {


            // On the main fragment, back keeps its default behaviour.
            if (correntFragment == R.id.navigation_main)
                return super.onKeyDown(keyCode, event);
            else {
                // On any other fragment, back switches to the main fragment. Because the event is
                // not passed to super, the default back action does not run and the activity stays
                // open.
                selectFragment(R.id.navigation_main);
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

}
