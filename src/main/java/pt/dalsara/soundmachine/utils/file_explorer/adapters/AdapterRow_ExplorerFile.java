/*
 * Backs the file explorer's ListView, turning each ExplorerFile into an icon and a label. Action
 * entries get the root or back icon with a fixed caption. Other entries get the folder icon when
 * they are folders, or the music icon when their name contains one of the given extensions.
 * refresh swaps in a new list and asks the ListView to rebind, which is how the explorer dialog
 * shows each directory it opens.
 */
package pt.dalsara.soundmachine.utils.file_explorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.file_explorer.entities.ExplorerFile;

public class AdapterRow_ExplorerFile extends BaseAdapter {

    /**
     * Extension strings matched as substrings of file names. The array must be non-null here,
     * since valideExtenssion reads its length.
     */
    String[] validesExtenssions;
    private ArrayList<ExplorerFile> listFiles;
    private LayoutInflater mInflater;
    private Context context;

    public AdapterRow_ExplorerFile(Context context, ArrayList<ExplorerFile> listFiles, String[] validesExtenssions) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.listFiles = listFiles;
        this.validesExtenssions = validesExtenssions;
    }

    public int getCount() {
        return listFiles.size();
    }

    public Object getItem(int position) {
        return listFiles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Criação dos layouts customizados
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row reuses the ViewHolder stored in its tag, so the icon and label are found
        // only once per inflated view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapters_row_explorer, null);

            holder = new ViewHolder();
            holder.nome = (TextView) convertView.findViewById(R.id.nome);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //#######################################
        // Caso não seja nem para o root, nem para o voltar
        if (listFiles.get(position).isTypeAction() == false) {

            //#######################################
            // Se for pasta
            if (listFiles.get(position).isFolder() == true) {
                holder.icon.setImageResource(R.drawable.ic_folder);
                holder.nome.setText(listFiles.get(position).getName());
            }

            //#######################################
            // Se for file válido
            else if (valideExtenssion(listFiles.get(position).getName())) {
                holder.icon.setImageResource(R.drawable.ic_music_file);
                holder.nome.setText(listFiles.get(position).getName());
            }
        } else {
            // Only reached for action entries, which are labelled by their type rather than by a
            // file name.
            if (listFiles.get(position).isTypeAction() == true) {
                if (listFiles.get(position).isTypeToRoot() == true) {
                    holder.icon.setImageResource(R.drawable.ic_folder_root);
                    holder.nome.setText("To Root");
                } else if (listFiles.get(position).isTypeToBack() == true) {
                    holder.icon.setImageResource(R.drawable.ic_folder_back);
                    holder.nome.setText("To Back");
                }
            }
        }
        return convertView;
    }

    /**
     * Returns true as soon as any extension occurs anywhere in the name, not only at its end. With
     * {".mp3"}, both "song.mp3" and "song.mp3.bak" match, while "song.wav" is checked against
     * every entry and gets false.
     */
    private boolean valideExtenssion(String file) {
        for (int i = 0; i < validesExtenssions.length; i++) {
            if (file.contains(validesExtenssions[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the list reference rather than its contents; notifyDataSetChanged then makes the
     * ListView call getCount and getView again against the new list.
     */
    public void refresh(ArrayList<ExplorerFile> listFiles) {
        this.listFiles = listFiles;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView nome;
        ImageView icon;
    }
}
