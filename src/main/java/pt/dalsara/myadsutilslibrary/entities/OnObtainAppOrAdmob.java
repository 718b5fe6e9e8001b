/*
 * Extends the app callback with a second hook, retornaAdmob, for the alternative result.
 */
package pt.dalsara.myadsutilslibrary.entities;

public interface OnObtainAppOrAdmob extends OnObtainApp{
    public void retornaAdmob();
}
