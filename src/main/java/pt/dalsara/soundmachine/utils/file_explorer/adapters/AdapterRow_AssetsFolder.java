/*
 * List adapter over a caller-owned list of folders that shows each entry's nome in one text view
 * per row. A row view is inflated only when the list passes no recycled view, and the item id is
 * just the position.
 */
package pt.dalsara.soundmachine.utils.file_explorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.file_explorer.entities.Assets_Folder;

/**
 * Adapter for the folders of an assets folder: one row with each folder's name.
 */
public class AdapterRow_AssetsFolder extends BaseAdapter {
  private LayoutInflater mInflater;
  private ArrayList<Assets_Folder> searchArrayList;

  public AdapterRow_AssetsFolder(Context context, ArrayList<Assets_Folder> searchArrayList) {
    // Keeps the list itself, not a copy, so changes the caller makes show up once the adapter is
    // told its data changed.
    this.searchArrayList = searchArrayList;
    this.mInflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return searchArrayList.size();
  }

  public Object getItem(int position) {
    return searchArrayList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.adapters_row_assets_folder, parent, false);
    }
    ((TextView) convertView.findViewById(R.id.nome)).setText(searchArrayList.get(position).nome);
    return convertView;
  }
}
