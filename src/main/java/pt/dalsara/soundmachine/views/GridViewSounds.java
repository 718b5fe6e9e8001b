/*
 * A CustomGridView with four cells per row, backed by a list of ItemButton entries. setButtonList
 * stores the list and rebuilds the grid at once; count, ids and cell contents all come from that
 * list.
 */
package pt.dalsara.soundmachine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.entities.ItemButton;

public class GridViewSounds extends CustomGridView {

    /**
     * Read by getCount, getView and getItemId, so it must be set before any refresh.
     */
    List<ItemButton> buttonList;

    public GridViewSounds(Context context) {
        super(context);
        setSize(4,4);
    }

    public GridViewSounds(Context context, AttributeSet attr) {
        super(context, attr);
        setSize(4,4);
    }

    public void setButtonList(List<ItemButton> buttonList){
        this.buttonList = buttonList;
        refresh();
    }


    @Override
    public View getView(final int index, LayoutInflater inflater, ViewGroup container) {

        ItemButton item = getItem(index);

        LinearLayout ll_item = (LinearLayout) inflater.inflate(R.layout.item_sound, container, false);


        if (item.background != null)
            ll_item.findViewById(R.id.ll_item).setBackgroundResource(item.background);

        if (item.text != null){
            ((AutofitTextView)ll_item.findViewById(R.id.tv_name)).setText(item.text);
            ll_item.findViewById(R.id.tv_name).setVisibility(VISIBLE);
        }
        else
            ll_item.findViewById(R.id.tv_name).setVisibility(GONE);

        if (item.icon != null){
            ((ImageView)ll_item.findViewById(R.id.ic_icon_sounds)).setImageResource(item.icon);
            ll_item.findViewById(R.id.ic_icon_sounds).setVisibility(VISIBLE);
        }
        else
            ll_item.findViewById(R.id.ic_icon_sounds).setVisibility(GONE);



        return ll_item;
    }


    @Override
    public int getCount() {
        return buttonList.size();
    }

    /**
     * The cell wrapper's view id becomes the item's id, which the click listeners receive as their
     * id argument.
     */
    @Override
    public int getItemId(int poxition) {
        return buttonList.get(poxition).id;
    }

    public ItemButton getItem(int index) {
        return buttonList.get(index);
    }

}
