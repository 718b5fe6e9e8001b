package pt.dalsara.myadsutilslibrary.httpCall.rest;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url off the main thread and hands the body text to onTaskDone, or calls onError when
 * the request fails or answers with an error status.
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class WebServiceRequest extends AsyncTask<Void, Void, String> {

    private final String url;
    private final OnWebServiceRequestComplete listener;

    public WebServiceRequest(Context context, String url, OnWebServiceRequestComplete listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for an error status (4xx, 5xx).
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (body == null)
            listener.onError();
        else
            listener.onTaskDone(body);
    }
}
