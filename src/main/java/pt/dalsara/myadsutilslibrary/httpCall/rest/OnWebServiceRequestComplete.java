/*
 * Callback for a web request: onTaskDone gets the response text and onError reports a failure.
 */
package pt.dalsara.myadsutilslibrary.httpCall.rest;

public interface OnWebServiceRequestComplete {
    void onTaskDone(String response);

    void onError();
}
