/*
 * Callbacks for DialogOptionsRate, one per button; the close icon and bt_close share
 * onClick_bt_close.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

public interface MyInterface_Rate {

    void onClick_bt_5stars();

    void onClick_bt_0stars();

    void onClick_bt_ja_rated();

    void onClick_bt_othes_apps();

    void onClick_bt_close();
}
