/*
 * A TableLayout that lays out items supplied by subclass hooks in rows of size.x cells. refresh
 * clears the table and, for each index below getCount, wraps getView's view in a centered
 * LinearLayout. Each wrapper is tagged with its index, column and row, gets its id from getItemId,
 * and carries click handlers that report these values. When either drawable hook returns non-null,
 * items become selectable: a click paints the clicked view checked and the others unchecked.
 */
package pt.dalsara.soundmachine.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

import pt.dalsara.soundmachine.R;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class CustomGridView extends TableLayout {

    private boolean isSelectable = false;
    Integer drawableOnChecked = null;
    Integer drawableOnUnchecked = null;
    /**
     * Item views painted by unselectAllBut; the list is rebuilt on each refresh and filled only
     * when items are selectable.
     */
    private ArrayList<View> viewsToSelect;


    /**
     * Keys for View.setTag(int, Object), which needs a key that is a resource id; existing string
     * ids fill that role, and their text plays no part.
     */
    private final int INDEX = R.string.app_name;
    private final int POX_X = R.string.exit_keep;
    private final int POX_Y = R.string.exit_close;

    private TableLayout table;

    private OnItemClickListener listenerClick;
    private OnItemLongClickListener listenerLongClick;

    private LayoutInflater inflater;

    /**
     * atualLine counts the cells in the current row; item holds the column and row that the next
     * cell gets.
     */
    private int atualLine = 0;
    /**
     * size.x is the number of cells per row. It must be set before refresh, which reads it for
     * each item.
     */
    Point size;
    private Point item = new Point(0,0);

    public CustomGridView(Context context) {
        super(context);
        initLayout(context);
    }

    public CustomGridView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initLayout(context);
    }

    public void setSize(int x, int y){
        this.size = new Point(x, y);
    }

    private void initLayout(Context context) {

        removeAllViews();

        // table is this view itself, so rows are added straight into the grid.
        table = CustomGridView.this;
        if (this.viewsToSelect != null)
            this.viewsToSelect.clear();

        inflater = LayoutInflater.from(getContext());
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        this.listenerClick = listener;
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener){
        this.listenerLongClick = listener;
    }

    /**
     * Any postInvalidate call rebuilds all children instead of just scheduling a redraw.
     */
    @Override
    public void postInvalidate() {
        refresh();
    }

    public void refresh(){

        table.removeAllViews();

        viewsToSelect = new ArrayList<>();

        // restart the row/column counters for the rebuilt grid
        atualLine = 0;
        item = new Point(0,0);

        drawableOnChecked = getDrawableChecked();
        drawableOnUnchecked = getDrawableUnchecked();

        isSelectable =  drawableOnChecked != null || drawableOnUnchecked != null;

        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TableLayout.LayoutParams tlParams = new TableLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TableRow layoutRow = new TableRow(getContext());
        layoutRow.setLayoutParams( new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layoutRow.setGravity(Gravity.CENTER);

        for( int i = 0 ; i < getCount() ; i++){

            atualLine++;

            final LinearLayout layoutItem = new LinearLayout(getContext());
            layoutItem.setGravity(Gravity.CENTER);

            View itemView = getView(i, inflater, layoutItem);

            layoutItem.addView(itemView);
            layoutItem.setTag(INDEX, i);
            layoutItem.setTag(POX_X, item.x);
            layoutItem.setTag(POX_Y, item.y);
            layoutItem.setId(getItemId(i));

            // The listener gets the item view rather than the wrapper, and the tagged values are
            // read at click time; the selection is repainted after the listener returns.
            layoutItem.setOnClickListener(new OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(View v) {
                    if(listenerClick != null){
                        listenerClick.onItemClick(itemView, (int) layoutItem.getTag(INDEX), (int) layoutItem.getTag(POX_X), (int) layoutItem.getTag(POX_Y), layoutItem.getId());
                    }

                    unselectAllBut(itemView);
                }
            });

            layoutItem.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(listenerLongClick != null){
                        return listenerLongClick.onLongItemClick(itemView, (int) layoutItem.getTag(INDEX), (int) layoutItem.getTag(POX_X), (int) layoutItem.getTag(POX_Y), layoutItem.getId());
                    }
                    return false;
                }
            });

            if(isSelectable && this.viewsToSelect != null){
                this.viewsToSelect.add(itemView);
            }

            layoutRow.addView(layoutItem);

            // With size.x 4 and 6 items, atualLine reaches 4 at index 3, so that row is added and
            // item moves to column 0, row 1; indexes 4 and 5 then fill columns 0 and 1.
            if(atualLine < size.x) {
                item.x++;
            }
            else {
                table.addView(layoutRow);
                layoutRow = new TableRow(getContext());
                layoutRow.setLayoutParams( new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                layoutRow.setGravity(Gravity.CENTER);
                item.y++;
                item.x = 0;
                atualLine = 0;
            }
        }

        // A partly filled last row, such as the two cells above, is added only here; a row filled
        // exactly was already added inside the loop.
        if(atualLine != 0)
            table.addView(layoutRow);

    }


    /**
     * Does nothing unless items are selectable. Each stored view gets the unchecked drawable, or,
     * without one, has its background cleared on Jelly Bean and later; then currentView gets the
     * checked drawable if there is one.
     */
    protected void unselectAllBut(View currentView){

        if(isSelectable && viewsToSelect != null) {
            for (View v : viewsToSelect) {
                if(drawableOnUnchecked != null)
                    v.setBackgroundResource(drawableOnUnchecked);
                else if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    v.setBackground(null);
                }
            }

            if(drawableOnChecked != null)
                currentView.setBackgroundResource(drawableOnChecked);
        }
    }
    /**
     * The default hooks describe an empty grid with no views and no selection drawables, and they
     * make ids equal to positions; subclasses override them.
     */
    protected int getCount(){
        return 0;
    }
    protected View getView(int index, LayoutInflater inflater, ViewGroup container){
        return null;
    }
    protected Integer getDrawableChecked(){
        return null;
    }
    protected Integer getDrawableUnchecked(){
        return null;
    }
    protected int getItemId(int poxition){
        return poxition;
    }


    public interface OnItemClickListener{
        /**
         * x and y are the column and the row.
         */
        void onItemClick(View selectedView, int index, int x, int y, int id);
    }

    public interface OnItemLongClickListener{
        boolean onLongItemClick(View selectedView, int index, int x, int y, int id);
    }
}
