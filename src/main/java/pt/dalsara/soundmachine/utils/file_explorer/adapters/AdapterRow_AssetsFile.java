/*
 * Backs a ListView of asset sound files: each row shows the file's name and, when its usado flag
 * is set, a used marker. Its two buttons hand the row's position, name and the folder this list
 * was built for to the OnAction_AssetsExplorer callback.
 */
package pt.dalsara.soundmachine.utils.file_explorer.adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.file_explorer.entities.Assets_File;
import pt.dalsara.soundmachine.utils.file_explorer.entities.OnAction_AssetsExplorer;

public class AdapterRow_AssetsFile extends BaseAdapter
{
  private LayoutInflater mInflater;
  private ArrayList<Assets_File> searchArrayList;
  private Context context;
  private OnAction_AssetsExplorer onAction;
  MediaPlayer audioPlayer;
  /**
   * Folder name passed back with every click, so the callback knows which asset folder the chosen
   * name belongs to.
   */
  private String folderOpened;
  
  public AdapterRow_AssetsFile(Context context, ArrayList<Assets_File> searchArrayList, String folderOpened, OnAction_AssetsExplorer onAction) {
    this.searchArrayList    = searchArrayList;
    this.onAction = onAction;
    this.mInflater = LayoutInflater.from(context);
    this.context=context;
    this.folderOpened = folderOpened;
  }
  public int getCount() {
    return searchArrayList.size();
  }
  
  public Object getItem(int position) {
    return searchArrayList.get(position);
  }
  
  public long getItemId(int position) {
    // Ids are plain positions, so they only mean something for the list's current contents.
    return position;
  }
  
  /** Criação dos layouts customizados */
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    
    // Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only the
    // first time, and later binds reuse the tag without findViewById lookups.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.adapters_row_assests_file, null);
      holder = new ViewHolder();
      holder.nome = (TextView) convertView.findViewById(R.id.nome);
      holder.confirm = (ImageButton)convertView.findViewById(R.id.ok);
      holder.play = (ImageButton)convertView.findViewById(R.id.play);
      holder.tv_used = (TextView)convertView.findViewById(R.id.tv_used);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.nome.setText(searchArrayList.get(position).nome);
    // Both branches set the visibility because a recycled row may still carry the state of the
    // item it showed before.
    if(searchArrayList.get(position).usado) {
      holder.tv_used.setVisibility(View.VISIBLE);
    } else {
      holder.tv_used.setVisibility(View.GONE);
    }
    // Listeners are replaced on every bind so a recycled row's buttons report this row's position
    // and name, not those of the item it held earlier.
    holder.confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onAction.OnClickFileSelect(position, searchArrayList.get(position).nome, folderOpened);
      }
    });
    holder.play.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v){
        onAction.OnClickFileOption(position, searchArrayList.get(position).nome, folderOpened);
      }
    });
    return convertView;
  }
  
  static class ViewHolder {
    TextView nome;
    TextView tv_used;
    ImageButton confirm;
    ImageButton play;
  }
}
