/*
 * Callback for an image download: onTaskDone gets the decoded bitmap and onError reports a
 * failure.
 */
package pt.dalsara.myadsutilslibrary.httpCall.images;

import android.graphics.Bitmap;

public interface OnImageDownloadComplete {
    void onTaskDone(Bitmap img);

    void onError();
}
