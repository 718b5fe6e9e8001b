/*
 * Callback pair for a splash screen: one reports that the timer ended, the other asks whether
 * loading is done.
 */
package pt.dalsara.myadsutilslibrary.listners;

public interface OnSplashFinished {

    public void onTimeFinish();

    public boolean checkIsLoaded();
}
