/*
 * Extends the app callback with a hook that is called when the configuration control is clicked.
 */
package pt.dalsara.myadsutilslibrary.entities;

public interface OnObtainOrClickConfigs extends OnObtainApp{

    public void onClickConfigs();

}
