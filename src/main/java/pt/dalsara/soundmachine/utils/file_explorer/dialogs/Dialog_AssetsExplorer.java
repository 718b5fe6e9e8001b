package pt.dalsara.soundmachine.utils.file_explorer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.file_explorer.adapters.AdapterRow_AssetsFile;
import pt.dalsara.soundmachine.utils.file_explorer.adapters.AdapterRow_AssetsFolder;
import pt.dalsara.soundmachine.utils.file_explorer.entities.Assets_File;
import pt.dalsara.soundmachine.utils.file_explorer.entities.Assets_Folder;
import pt.dalsara.soundmachine.utils.file_explorer.entities.OnAction_AssetsExplorer;

/**
 * Classe controladora de escolha de arquivo dos assets. O arquivo que for selecionado é enviado através do OnAction_AssetsExplorer
 */
public class Dialog_AssetsExplorer {

  private Context context;
  private ArrayList<Assets_Folder> lista;
  private OnAction_AssetsExplorer onAction;
  public String folderOrigim;

  /**
   * Contrutor da classe que automaticamento ja abre a Dialog onde iram aparecer os tipos
   *
   * @param context Contexto da activity
   */
  public Dialog_AssetsExplorer(Context context, String folderOrigim, OnAction_AssetsExplorer onAction) {
    this.context = context;
    this.folderOrigim = folderOrigim;
    this.onAction = onAction;
    Dialog_ShowFoldersAssets();
  }

  /**
   * Função que abre a Dialog onde aparecem os tipos na lista
   */
  public void Dialog_ShowFoldersAssets() {
    // Full-screen dialog with a translucent black background. It lists the folders of
    // folderOrigim, and picking one opens a second dialog with that folder's files.
    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Cancelable, so the back key closes the dialog without calling onAction.onClose; only the
    // exit button calls it.
    dialog.setCancelable(true);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = layoutInflater.inflate(R.layout.dialog_assets_lista_folders, null);
    dialog.setContentView(layout);

    ListView lv = (ListView) dialog.findViewById(R.id.listView1);
    // Kept in a field so the click listener resolves positions against the same list the adapter
    // shows. It is null when folderOrigim cannot be listed.
    lista = listar_tipos();
    lv.setAdapter(new AdapterRow_AssetsFolder(context, lista));
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The folder is reported to onAction before its file dialog opens on top of this one.
        onAction.OnClickFolder(position, lista.get(position).nome);
        Dialog_ShowItensFolder(lista.get(position).nome);
      }
    });

    Button exit = (Button) dialog.findViewById(R.id.sairr);
    exit.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.cancel();
        onAction.onClose();
      }
    });

    // Ver todos os audios no sdCard
    Button procuraSD = (Button) dialog.findViewById(R.id.procuraSD);
    procuraSD.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The dialog stays open; the sdCard search is left to onAction.
        onAction.searchInSdCard();
      }
    });

    // Obter todos os audios default
    Button defaulte = (Button) dialog.findViewById(R.id.defaulte);
    defaulte.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Default audio is applied before the dialog closes, and onClose is not called here.
        onAction.setDefault();
        dialog.cancel();
      }
    });
    dialog.show();
  }

  /**
   * Função que mostra na tela todas musicas de um tipo escolhido pelo usuario na função Dialog_ShowFoldersAssets()
   *
   * @param file Nome da pasta escolhida pelo user
   */
  void Dialog_ShowItensFolder(String file) {
    // Asset paths are relative to the assets root: folderOrigim "sounds" and file "drums" give
    // "sounds/drums".
    String caminho_file = folderOrigim + "/" + file;

    final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = l.inflate(R.layout.dialog_assets_lista_files, null);
    dialog.setContentView(layout);

    TextView titulo = (TextView) dialog.findViewById(R.id.titulo);
    titulo.setText(caminho_file);
    ListView lv = (ListView) dialog.findViewById(R.id.listViewItens);
    ArrayList<Assets_File> lista = listar_intens(caminho_file);
    // The adapter gets only the folder name, so file callbacks receive "drums", not
    // "sounds/drums".
    lv.setAdapter(new AdapterRow_AssetsFile(context, lista, file, onAction));

    Button exit = (Button) dialog.findViewById(R.id.sai);
    exit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.cancel();
      }
    });
    dialog.show();
  }

  /**
   * Função que retorna uma ArrayList de todas musicas de um tipo
   *
   * @param Url Url da pasta que deseja ler
   * @return ArrayList dos arquivos de dentro da pasta
   */
  ArrayList<Assets_File> listar_intens(String Url) {
    ArrayList<Assets_File> lst_intens;
    lst_intens = new ArrayList<>();
    String[] files = this.listFiles(Url);
    //##################################################
    //pastas
    if (files != null) {
      for (int j = 0; j < files.length; j++) {
        // The list stores whatever checkValidation returns for each entry. That is where usado can
        // be set.
        lst_intens.add(onAction.checkValidation(new Assets_File(files[j])));
      }
    } else {
      // Null when the folder cannot be listed; an empty folder gives an empty list.
      lst_intens = null;
    }
    return lst_intens;
  }

  /**
   * Função que retorna uma ArrayList de todos os tipos (pastas) da pasta de origem
   *
   * @return ArrayList das pastas de dentro da pasta de origem
   */
  public ArrayList<Assets_Folder> listar_tipos() {
    ArrayList<Assets_Folder> lst_caminho_tipos;
    lst_caminho_tipos = new ArrayList<>();
    String[] files = this.listFiles(folderOrigim);
    //##################################################
    //pastas
    if (files != null) {
      for (int j = 0; j < files.length; j++) {
        // Names ending in ".raw" are left out, and everything else is taken as a folder.
        if (!files[j].endsWith(".raw")) {
          lst_caminho_tipos.add(new Assets_Folder(files[j]));
        }
      }
    } else {
      lst_caminho_tipos = null;
    }
    return lst_caminho_tipos;
  }

  /**
   * Função que lista todos os elementos dentro de um determinado caminho
   *
   * @param path Path do caminho que deseja listar os elementos
   */
  private String[] listFiles(String path) {
    // An IOException from AssetManager.list is swallowed, and the caller receives null.
    try {
      String[] list = context.getResources().getAssets().list(path);
      if (list != null) {
        return list;
      }
    }
    catch (IOException e) {
    }

    return null;
  }
}
