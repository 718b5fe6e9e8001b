/*
 * Hook that lets callers of ItensMenu adjust or replace each built button; both defaults return
 * the button unchanged.
 */
package pt.dalsara.myadsutilslibrary.utils.itensMenu;

import android.widget.ImageButton;
import android.widget.ToggleButton;

public abstract class ListnerOnBildToSetCoisas{
    public ImageButton OnBild(ImageButton imageButton){
        return imageButton;
    }

    public ToggleButton OnBild(ToggleButton t){
        return t;
    }
}
