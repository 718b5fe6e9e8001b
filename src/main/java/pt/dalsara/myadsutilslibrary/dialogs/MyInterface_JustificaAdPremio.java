/*
 * Single callback fired when DialogJustificaAdPremio's OK button is pressed, before the dialog
 * cancels.
 */
package pt.dalsara.myadsutilslibrary.dialogs;

public interface MyInterface_JustificaAdPremio {

    void onClick_show();
}
