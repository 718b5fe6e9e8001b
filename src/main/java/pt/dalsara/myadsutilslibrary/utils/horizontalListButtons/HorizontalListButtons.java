/*
 * A horizontally scrolling strip that builds one clickable view per item from overridable hooks,
 * so it is used by subclassing and overriding getCount, getView, getItemId and the two drawable
 * getters. refresh(), also run by postInvalidate(), empties the single inner horizontal
 * LinearLayout and rebuilds every item, tagging each with its position and giving it the id from
 * getItemId. If either drawable getter returns non-null, items are tracked and a tap or
 * setSelectedItem gives only the chosen view the checked background. No items exist until refresh
 * or postInvalidate is first called.
 */
package pt.dalsara.myadsutilslibrary.utils.horizontalListButtons;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HorizontalListButtons extends HorizontalScrollView {

    /**
     * Recomputed on every refresh; while false, no views are tracked and backgrounds are never
     * touched.
     */
    private boolean isSelectable = false;
    /**
     * Tracked item views in position order, so index i is the view at position i; setSelectedItem
     * relies on this.
     */
    private ArrayList<View> viewsToSelect;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private LinearLayout content;

    public HorizontalListButtons(Context context) {
        super(context);
        initLayout(context);
    }

    public HorizontalListButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // HorizontalScrollView accepts a single direct child, so any existing children are cleared
        // before the inner row is added as that child.
        this.removeAllViews();

        this.setHorizontalScrollBarEnabled(false);

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);

        this.addView(content);

        if (viewsToSelect != null) viewsToSelect.clear();

        inflater = LayoutInflater.from(this.getContext());
    }

    //region PUBLIC SETS OF CONTENT
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // Rebuilds all item views instead of only invalidating
    @Override
    public void postInvalidate() {
        refresh();
    }

    /**
     * Items must be rebuilt through here after the data behind getCount or getView changes; the
     * previous views and their tracking list are discarded.
     */
    public void refresh() {
        content.removeAllViews();

        viewsToSelect = new ArrayList<View>();

        // Cached in fields so unselectAllBut uses the drawables read at the last refresh rather
        // than calling the getters on each tap.
        drawableOnChecked = getDrawableChecked();
        drawableOnUnchecked = getDrawableUnchecked();

        isSelectable = drawableOnChecked != null || drawableOnUnchecked != null;

        for (int i = 0; i < this.getCount(); i++) {
            // A new, unattached LinearLayout is passed only as the parent argument; the returned
            // view is attached to the inner row further down.
            final View itemView = this.getView(i, inflater, new LinearLayout(getContext()));
            // The boxed position is read back in the click handler, so the third item reports
            // position 2.
            itemView.setTag(i);
            itemView.setId(getItemId(i));

            itemView.setOnClickListener(new OnClickListener() {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(itemView, (Integer) itemView.getTag(), itemView.getId());

                    // The listener is notified before the backgrounds change, the reverse of the
                    // order in setSelectedItem.
                    unselectAllBut(itemView);
                }
            });

            // With both drawable getters returning null nothing is added, leaving the list empty
            // and setSelectedItem without effect.
            if (isSelectable && viewsToSelect != null) {
                viewsToSelect.add(itemView);
            }

            content.addView(itemView);
        }
    }

    Integer drawableOnChecked = null;
    Integer drawableOnUnchecked = null;

    /**
     * Subclasses return a drawable resource id for the selected state; null means that state sets
     * no drawable.
     */
    public Integer getDrawableChecked() {
        return null;
    }

    public Integer getDrawableUnchecked() {
        return null;
    }
    //endregion

    //region PRIVATE SETS OF CONTENT


    private void unselectAllBut(View viewSelected) {
        // Every tracked view first gets the unchecked drawable, or from API 16 a cleared
        // background when there is none, and then only the chosen view gets the checked one. With
        // only a checked drawable, the other items end with no background.
        if (isSelectable && viewsToSelect != null) {
            for (View selectView : viewsToSelect) {
                if (drawableOnUnchecked != null)
                    selectView.setBackgroundResource(drawableOnUnchecked);
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    selectView.setBackground(null);
            }

            if (drawableOnChecked != null)
                viewSelected.setBackgroundResource(drawableOnChecked);
        }
    }

    /**
     * Does the same as a tap on that item, including the listener call; a position at or past the
     * number of tracked views, or a strip that is not selectable, does nothing.
     */
    public void setSelectedItem(int itemPositionToSelect) {
        if (viewsToSelect != null && viewsToSelect.size() > itemPositionToSelect && viewsToSelect.get(itemPositionToSelect) != null) {
            View viewSelected = viewsToSelect.get(itemPositionToSelect);
            unselectAllBut(viewSelected);
            if (listener != null)
                listener.onItemClick(viewSelected, (Integer) viewSelected.getTag(), viewSelected.getId());
        }
    }
    //endregion

    //region GET CONFIGS
    public int getCount() {
        // Defaults to no items, so the base class draws an empty strip.
        return 0;
    }

    public View getView(int position, LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public int getItemId(int position) {
        // By default view ids equal positions, so item 3 gets id 3.
        return position;
    }
    //endregion

    public interface OnItemClickListener {
        public void onItemClick(View view, int position, int id);
    }

}
