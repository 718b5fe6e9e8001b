/*
 * Downloads one image off the UI thread. doInBackground opens the first URL and decodes its stream
 * into a Bitmap. onPostExecute then passes the result, which may be null, to the listener on the
 * UI thread.
 */
package pt.dalsara.myadsutilslibrary.httpCall.images;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class ImageDownload extends AsyncTask<String, Void, Bitmap> {

    OnImageDownloadComplete my_listner;

    public ImageDownload(OnImageDownloadComplete my_listner) {
        this.my_listner = my_listner;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Only urls[0] is used. No argument, a malformed URL, a network error or undecodable data each
     * leave the result null.
     */
    protected Bitmap doInBackground(String... urls) {
        Bitmap my_image = null;
        if (urls != null && urls.length > 0) {
            String urldisplay = urls[0];
            try {
                InputStream in = new URL(urldisplay).openStream();
                my_image = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.v("#jm# Error", "Download Image Task");
                Log.v("#jm# Error", e.getMessage());
                e.printStackTrace();
            }
        }
        return my_image;
    }

    /**
     * Skipped when no listener was given, so the listener must handle a null bitmap.
     */
    protected void onPostExecute(Bitmap imagem) {
        if (my_listner != null)
            my_listner.onTaskDone(imagem);
    }
}
