/*
 * Callback that receives the ad view once it has been obtained.
 */
package pt.dalsara.myadsutilslibrary.entities;

import pt.dalsara.myadsutilslibrary.views.MyAds_View;

public interface OnObtainApp {
    public void onTaskDone(MyAds_View view);
}
