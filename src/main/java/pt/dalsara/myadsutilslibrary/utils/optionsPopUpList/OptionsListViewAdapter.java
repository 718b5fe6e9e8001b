/*
 * A vertical list of popup options: each OptionsOfPopup becomes a row inflated from
 * popup_item_options with its icon and label, and a divider sits between rows but not after the
 * last. Every row sends its click to one listener stored by the overridden setOnClickListener,
 * passing the row view, whose id names the option. Only the Context constructor forces vertical
 * orientation; the AttributeSet one leaves it to the attributes.
 */
package pt.dalsara.myadsutilslibrary.utils.optionsPopUpList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dalsara.myadsutilslibrary.R;
import pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.entities.OptionsOfPopup;

public class OptionsListViewAdapter extends LinearLayout {
    public OptionsListViewAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionsListViewAdapter(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setListLinks(ArrayList<OptionsOfPopup> listLinks) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Counts rows added so far; with three options, dividers follow only the first and second
        // rows.
        int count = 0;

        for (OptionsOfPopup item : listLinks) {
            // Inflated against this layout for correct layout params but not attached, so it is
            // added explicitly once filled.
            LinearLayout itemRow = (LinearLayout) inflater.inflate(R.layout.popup_item_options, this, false);

            // TYPE_RESOURCES takes resource ids and reuses the string resource id as the view id.
            // TYPE_CONTEUDOS takes the given icon, text and id. Any other type keeps the layout's defaults.
            if (item.type == OptionsOfPopup.TYPE_RESOURCES) {
                ((ImageView) itemRow.findViewById(R.id.iv_icon)).setImageResource(item.getDrawableResource());
                ((TextView) itemRow.findViewById(R.id.tv_name)).setText(item.getStringResource());
                // With TYPE_RESOURCES the string resource id becomes the row id that listeners
                // receive.
                itemRow.setId(item.getStringResource());
            } else if (item.type == OptionsOfPopup.TYPE_CONTEUDOS) {
                ((ImageView) itemRow.findViewById(R.id.iv_icon)).setImageDrawable(item.getIcon());
                ((TextView) itemRow.findViewById(R.id.tv_name)).setText(item.getText());
                itemRow.setId(item.getId());
            }

            itemRow.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setListLinks, as
                    // OptionsPopupWindow does, still gets every row's clicks.
                    if (listner != null) listner.onClick(v);
                }
            });

            this.addView(itemRow);

            count++;
            if (count < listLinks.size())
                this.addSeparator(inflater);
        }
    }

    View.OnClickListener listner;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        listner = l;
    }

    private void addSeparator(LayoutInflater inflater) {
        LinearLayout tmp = (LinearLayout) inflater.inflate(R.layout.item_divider_layout, this, false);
        this.addView(tmp);
    }
}
