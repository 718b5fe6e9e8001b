/*
 * Picks one app to advertise, builds a MyAds_View for it and hands the view to a listener. Each
 * constructor chooses a banner type, sometimes after a delay or a network check, and then runs
 * mainAction. mainAction reuses the app and cached icon named in the story row while that record
 * is recent. Otherwise it picks a random stored app, and if none is stored it fetches the app list
 * from the server. The icon is downloaded asynchronously and drawn into myAdView when it arrives,
 * so the listener can receive the view before its image. Saving the icon and rewriting the story
 * happen only after a successful download.
 */
package pt.dalsara.myadsutilslibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;

import pt.dalsara.myadsutilslibrary.bd.DbManager;
import pt.dalsara.myadsutilslibrary.entities.App;
import pt.dalsara.myadsutilslibrary.entities.Constants;
import pt.dalsara.myadsutilslibrary.entities.OnObtainApp;
import pt.dalsara.myadsutilslibrary.entities.OnObtainAppOrAdmob;
import pt.dalsara.myadsutilslibrary.entities.OnObtainOrClickConfigs;
import pt.dalsara.myadsutilslibrary.entities.TypeBanner;
import pt.dalsara.myadsutilslibrary.httpCall.images.ImageDownload;
import pt.dalsara.myadsutilslibrary.httpCall.images.OnImageDownloadComplete;
import pt.dalsara.myadsutilslibrary.httpCall.rest.OnWebServiceRequestComplete;
import pt.dalsara.myadsutilslibrary.httpCall.rest.WebServiceRequest;
import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;
import pt.dalsara.myadsutilslibrary.views.MyAds_View;

public class ShowMyAds {
    Context context;
    public MyAds_View myAdView;
    /**
     * Banner type given to each MyAds_View built in mainAction and chamarAPI; each constructor
     * that calls mainAction sets it first.
     */
    int gTypeBanner;



    // mostra o banner tipo TypeBanner.SEE_NEW_APP ou TypeBanner.BTN_TO_OPEN
    public ShowMyAds(Context context, OnObtainApp  globalListner) {
        this.context = context;

        // The Handler is bound to the calling thread's Looper, so the check and mainAction run
        // there one second later; the constructor returns before the listener is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (isNetworkAvailable(context)) {
                    DbManager bd = new DbManager(context);
                    int numApps = bd.getNumApps(context.getPackageName());

                    // With no stored app left to show (shown, not clicked, not this package) the
                    // SEE_NEW_APP banner is used, otherwise BTN_TO_OPEN; offline also falls back
                    // to SEE_NEW_APP.
                    if ( numApps == 0 ) {
                        gTypeBanner = TypeBanner.SEE_NEW_APP;
                        mainAction(gTypeBanner, globalListner);
                        return;
                    }

                    gTypeBanner = TypeBanner.BTN_TO_OPEN;
                    mainAction(gTypeBanner, globalListner);

                } else { // não tem internet
                    gTypeBanner = TypeBanner.SEE_NEW_APP;
                    mainAction(gTypeBanner, globalListner);
                }

            }
        }, 1000);

    }


    //  mostra o banner indicado por typeBanner
    public ShowMyAds(Context context, final int typeBanner, final OnObtainOrClickConfigs listener ) {

        // Only MORE_APPS_AND_CONFIG is handled; for any other type nothing is built, context and
        // myAdView stay null and the listener is never called. The listener is passed into the
        // view and then receives it at once.
        if (typeBanner == TypeBanner.MORE_APPS_AND_CONFIG) {
            this.context = context;
            myAdView = new MyAds_View(this.context, TypeBanner.MORE_APPS_AND_CONFIG, null, listener);


            if (listener != null) {
                listener.onTaskDone(myAdView);
            }

        }
    }

    //  mostra o banner indicado por typeBanner
    public ShowMyAds(Context context, final int typeBanner, final OnObtainAppOrAdmob listener ) {
        this.context = context;
        this.gTypeBanner = typeBanner;

        // com internet retorna o ad admob
        if (isNetworkAvailable(context))  {
            // The listener is called directly here, so it must not be null when a network is
            // present.
            listener.retornaAdmob();

            DbManager bd = new DbManager(context);
            int numApps = bd.getNumApps(context.getPackageName());

            // sem apps por mostrar --> ação principal após 2s
            if ( numApps == 0 ) {
                // Its result reaches no listener: the call only fills myAdView and, when no app is
                // stored, the database through chamarAPI for later calls.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainAction(typeBanner, null);
                    }
                }, 2000);
            }
        } else {
            // Offline, the same listener gets the view, since an OnObtainAppOrAdmob is accepted
            // where an OnObtainApp is expected.
            mainAction( typeBanner, listener );
        }

    }

    public ShowMyAds(final Context context, final int typeBanner, final OnObtainApp  globalListner) {
        this.context = context;
        this.gTypeBanner = typeBanner;
        mainAction(typeBanner, globalListner);

    }

    /**
     * Builds myAdView in one of four ways and reports it to globalListner when one is given;
     * globalListner may be null.
     */
    private void mainAction(final int typeBanner, final OnObtainApp  globalListner) {

        if( typeBanner == TypeBanner.MORE_APPS || typeBanner == TypeBanner.MORE_APPS_AND_CONFIG ){
            // Both more-apps types build a MORE_APPS view; the listener is handed a second,
            // separately built view, not myAdView.
            myAdView = new MyAds_View( context, TypeBanner.MORE_APPS, null);
            if( globalListner != null ) {
                globalListner.onTaskDone(new MyAds_View(context, TypeBanner.MORE_APPS, null));
            }
            return;
        }

        DbManager bd = new DbManager(context);
        bd.getAllApps();

        // se temos uma história recente, usar a app e a imagem guardadas
        if (bd.getStory() != null && numDiasLastUpdate(bd) < Constants.NUM_DIAS_ATE_REFRESH) {
            App app = bd.getApp(bd.getStory().id_app_day);
            // Reads the same private file that sacarImagemAndSaveStory writes, so the icon shown
            // is the last one downloaded.
            app.img = BitmapUtils.loadImageFromStorage(context, BitmapUtils.ImgDirs.PRIVATE_APP, "", "icon-ad.png");
            this.myAdView = new MyAds_View(context, gTypeBanner, app);
            if( globalListner != null ) {
                globalListner.onTaskDone(this.myAdView);
            }

            // mas se a app não tem imagem --> então buscar
            if( app.img == null ){ sacarImagemAndSaveStory( app, bd ); }

        } else {
            // Counts stored apps that are shown, not yet clicked and not this package; only when
            // this is above zero is a random stored app used.
            if( bd.getNumApps(context.getPackageName()) > 0) {
                String id_app_random = bd.getAppRandom(context.getPackageName());
                App app = bd.getApp(id_app_random);
                // The download starts before myAdView is assigned; its callback returns early if
                // myAdView is still null when it runs.
                sacarImagemAndSaveStory( app, bd );
                this.myAdView = new MyAds_View(context, gTypeBanner, app);
                if( globalListner != null ) {
                    globalListner.onTaskDone(this.myAdView);
                }

            } else {
                // Nothing stored: the list is fetched and the view is built in the request
                // callback, so the listener is called later or, on error, never.
                chamarAPI(bd, globalListner);

            }
        }

    }



    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void chamarAPI( final DbManager bd, final OnObtainApp  globalListner ) {

        final String url;
        // Portuguese, French and Spanish locales request their own list with the upper-cased
        // language code, e.g. "fr" becomes "FR"; any other language asks for "EN".
        if (Locale.getDefault().getLanguage().equals( "pt" )  ||  Locale.getDefault().getLanguage().equals( "fr" ) || Locale.getDefault().getLanguage().equals( "es" )  ) {
            url = "https://ads-server.example/ads/get_lista.php?lingua={0}".replace("{0}", Locale.getDefault().getLanguage().toUpperCase() ) ;
        } else {
            url = "https://ads-server.example/ads/get_lista.php?lingua={0}".replace("{0}",  "EN" ) ;
        }
        Log.v( "#JM# ", "URL API: " + url );

        // The request runs asynchronously; the app list reaches the database only in onTaskDone.
        new WebServiceRequest( context, url, new OnWebServiceRequestComplete() {
            @Override
            public void onTaskDone(String ficheiro) {
                // Each line is id;title;text;img_link. Reading stops at the first line without a
                // semicolon, so any lines after it are ignored. A line short of a field, or with its
                // last one empty, is skipped.
                for( String line: ficheiro.split("\\r?\\n")  ){
                    if( line != null && line.contains(";") ) {
                        String arr[] = line.split(";");
                        if (arr.length < 4) continue;
                        App app = new App( arr[0], arr[1], arr[2], arr[3], true );
                        // insertApp upserts by id, so an app already in the table is updated
                        // rather than duplicated.
                        if (app.id_app != null && app.title != null && app.img_link != null) {
                            bd.insertApp(app);
                        }
                    }else{
                        break;
                    }
                }

                // Excludes this package; if the table is still empty, no view is built and the
                // listener is not called.
                String id_app_random = bd.getAppRandom(context.getPackageName());
                if( id_app_random != null  ){
                    App app = bd.getApp(id_app_random);
                    myAdView = new MyAds_View(context, gTypeBanner, app);
                    if( globalListner != null ) {
                        globalListner.onTaskDone(myAdView);
                    }
                    // The icon is fetched after the listener already has the view and is drawn
                    // into myAdView when it arrives.
                    sacarImagemAndSaveStory(app, bd);
                }

            }
            @Override
            public void onError() {
                // Failure is only logged; myAdView keeps its previous value and the listener is
                // not called.
                Log.v("#JM# ", "ERROR  no chamarAPI :(" );
            }
        }).execute();
    }



    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void sacarImagemAndSaveStory( final App app, final DbManager bd ) {

        // Nothing is downloaded for a null app or a missing img_link.
        if( app != null && app.img_link != null ){
            String  url = "https://image.ibb.co/{0}/{1}.png";
            // img_link fills the first placeholder and the id, with each dot turned into an
            // underscore, fills the second; e.g. id a.b.c becomes a_b_c.
            url = url.replace("{0}", app.img_link).replace("{1}", app.id_app.replace( ".", "_") );

            new ImageDownload(new OnImageDownloadComplete() {
                @Override
                public void onTaskDone(Bitmap bitmap) {

                    // With no view or no bitmap, nothing is saved and the story keeps its old
                    // date. Otherwise the image is drawn, saved to the file mainAction reads, and
                    // then the story is stamped with this app and today's date, which restarts the
                    // refresh window.
                    if( myAdView == null || bitmap == null ){ return; }

                    //desenhar imagem
                    myAdView.setImage( bitmap );

                    //guardar localmente
                    BitmapUtils.saveToInternalStorage( context, bitmap, BitmapUtils.ImgDirs.PRIVATE_APP, "", "icon-ad.png");

                    //gravar historia
                    bd.updateStory(app);
                }

                @Override
                public void onError() {
                    // A failed download leaves the view without an image and the story unchanged.
                    Log.v("#JM# ", "sacarImagem: onError ");
                }
            }).execute(url);
        }

    }


    /**
     * True whenever the system reports an active network; no request is made to test the
     * connection.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * Compares only the day-of-year fields and returns the absolute difference; e.g. a refresh on
     * day 40 read on day 43 gives 3. Call only when getStory is not null.
     */
    private int numDiasLastUpdate(DbManager bd) {
        int dateDB = bd.getStory().last_refresh.get(Calendar.DAY_OF_YEAR);
        int dateToDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int diff = Math.abs(dateDB - dateToDay);
        return diff;
    }

}
