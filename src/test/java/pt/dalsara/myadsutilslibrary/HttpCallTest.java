/*
 * Drives the two background HTTP tasks against a loopback server and waits on the main looper for
 * their callbacks. One answer object serves as both the text listener and the image listener, so
 * the done and error flags show which callback fired.
 */
package pt.dalsara.myadsutilslibrary;

import android.graphics.Bitmap;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

import pt.dalsara.myadsutilslibrary.httpCall.images.ImageDownload;
import pt.dalsara.myadsutilslibrary.httpCall.images.OnImageDownloadComplete;
import pt.dalsara.myadsutilslibrary.httpCall.rest.OnWebServiceRequestComplete;
import pt.dalsara.myadsutilslibrary.httpCall.rest.WebServiceRequest;
import pt.dalsara.myadsutilslibrary.utils.BitmapUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HttpCallTest extends LibraryTestBase {

    /** Notes what a request handed back. */
    static class Answer implements OnWebServiceRequestComplete, OnImageDownloadComplete {
        String text;
        Bitmap image;
        boolean done;
        boolean error;

        public void onTaskDone(String response) { text = response; done = true; }

        public void onTaskDone(Bitmap img) { image = img; done = true; }

        public void onError() { error = true; }
    }

    @Test
    public void webServiceRequestHandsOnTheBodyOrTheError() throws Exception {
        String url = serve(200, "a;A;text;img\n".getBytes("UTF-8"));
        final Answer ok = new Answer();
        // The path and query reach the server exactly as written, which the recorded request line
        // confirms below.
        new WebServiceRequest(activity, url + "/ads?lingua=EN", ok).execute();
        await(() -> ok.done);
        assertEquals("a;A;text;img\n", ok.text);
        assertEquals("/ads?lingua=EN", requests.get(0));

        // The first server is stopped and a new one answers 404. The text request must then call
        // onError and leave text null.
        server.stop(0);
        url = serve(404, "missing".getBytes("UTF-8"));
        final Answer missing = new Answer();
        new WebServiceRequest(activity, url + "/ads", missing).execute();
        await(() -> missing.error);
        assertNull(missing.text);
    }

    @Test
    public void imageDownloadDecodesTheImageAndGivesNullOnFailure() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6 by 4 bitmap is encoded as PNG so the test can check the decoded width.
        BitmapUtils.createImage(6, 4, 0xFF00FF00).compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = serve(200, png.toByteArray());
        final Answer ok = new Answer();
        new ImageDownload(ok).execute(url + "/icon.png");
        await(() -> ok.done);
        assertEquals(6, ok.image.getWidth());

        // With the server stopped the download fails, yet onTaskDone is still called, with a null
        // image rather than through onError.
        server.stop(0);
        final Answer failed = new Answer();
        new ImageDownload(failed).execute(url + "/icon.png");
        await(() -> failed.done);
        assertNull(failed.image);
    }
}
