/*
 * Shows a dialog for browsing external storage and picking a file whose name ends with one of the
 * given extensions. The constructor asks for storage permission and builds the dialog only when it
 * is granted; openDialog then lists the storage root and wires taps, the back button and the back
 * key. Every listing goes through getDirectoryFiles, which replaces the shared lista and updates
 * currentPath, parentPath, the path label and the empty message, so the adapter must be refreshed
 * with its result each time. Choosing a matching file passes it to OnSelectItem and dismisses the
 * dialog.
 */
package pt.dalsara.soundmachine.utils.file_explorer.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.utils.file_explorer.adapters.AdapterRow_ExplorerFile;
import pt.dalsara.soundmachine.utils.file_explorer.entities.ExplorerFile;
import pt.dalsara.soundmachine.utils.file_explorer.entities.OnAction_FilesExplorer;
import pt.dalsara.soundmachine.utils.permissions.OnRequestPermissions;
import pt.dalsara.soundmachine.utils.permissions.PermissionsControl;

public class Dialog_FilesExplorer {

    private AdapterRow_ExplorerFile adapterExplorerFile;
    private Context context;
    /**
     * Current listing, replaced on every navigation and read by the click handler to resolve
     * tapped positions.
     */
    private ArrayList<ExplorerFile> lista = null;

    private OnAction_FilesExplorer onAction;

    /**
     * When true, listings below the root start with To Root and To Back rows. It is read on each
     * listing, so a change applies from the next directory opened.
     */
    private boolean showControlButtons = false;

    /**
     * File name suffixes to accept; null accepts every file.
     */
    private String[] validesExtenssions;

    /**
     * currentPath is the last directory listed successfully and rootPath is the storage root.
     * parentPath is the parent of the last non-root directory listed. goBack and the action rows
     * navigate with these.
     */
    private String currentPath;
    private String rootPath;
    private String parentPath;

    private TextView myPath;
    private TextView emptyMsg;

    /**
     * Nothing is shown until the permission callback fires; the dialog is opened only from
     * onPermissionGranted.
     */
    public Dialog_FilesExplorer(final Activity context, String[] validesExtenssions, final OnAction_FilesExplorer onAction) {
        this.context = context;
        this.validesExtenssions = validesExtenssions;
        PermissionsControl.getInstance(context).requestPermissions_ExternalStorage(new OnRequestPermissions() {
            @Override
            public void onPermissionGranted() {
                openDialog(onAction);
            }
        });
    }

    public void showControlButtons(boolean state) {
        showControlButtons = state;
    }

    private void openDialog(final OnAction_FilesExplorer onAction) {


        // Verifica se o SdCard está conectado
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.dialog_explorer, null);
            dialog.setContentView(layout);

            // The path label and empty message must be found before the first getDirectoryFiles
            // call, which writes to both.
            this.myPath = (TextView) dialog.findViewById(R.id.path);
            emptyMsg = (TextView) dialog.findViewById(R.id.empty);
            // The external storage directory, or the data directory if storage is not mounted when
            // this runs.
            rootPath = getExternalStorageState();
            parentPath = rootPath;

            //##########################################
            // BOTOES
            ImageButton ib_back = (ImageButton) dialog.findViewById(R.id.ib_back);
            ImageButton ib_close = (ImageButton) dialog.findViewById(R.id.ib_close);

            //##########################################
            // LISTA DE ARQUIVOS
            ListView lt_files = (ListView) dialog.findViewById(R.id.list);

            //##########################################
            // CRIA O ADAPTER
            lista = getDirectoryFiles(rootPath);
            // The adapter keeps its own reference to the list, so each later listing is passed to
            // it through refresh.
            adapterExplorerFile = new AdapterRow_ExplorerFile(context, lista, validesExtenssions);
            lt_files.setAdapter(adapterExplorerFile);
            lt_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                            // The File is read from the tapped entry before any branch replaces
                            // lista.
                            File file = lista.get(position).getFile();

                            if (lista.get(position).isTypeAction()) {
                                if (lista.get(position).isTypeToRoot()) {
                                    lista = getDirectoryFiles(rootPath);
                                } else if (lista.get(position).isTypeToBack()) {
                                    // The back row lists parentPath, the parent of the directory
                                    // on screen, rather than the row's own file.
                                    lista = getDirectoryFiles(parentPath);
                                }
                                adapterExplorerFile.refresh(lista);
                            }

                            //##################################################
                            // Confirma se é uma pasta
                            else if (file.isDirectory()) {
                                //##################################################
                                // Se for possível ler a pasta, avança para dentro dela
                                if (file.canRead()) {
                                    //##################################################
                                    // Lista o conteúdo da pasta escolhida
                                    lista = getDirectoryFiles(lista.get(position).getPath());
                                    //##################################################
                                    // Atualiza a lista aplicando as mudanças
                                    adapterExplorerFile.refresh(lista);
                                } else {
                                    //##################################################
                                    // Mostra um alerta informando que não pode acessar a pasta
                                    new AlertDialog.Builder(context)
                                            .setIcon(R.drawable.ic_launcher)
                                            .setTitle("[" + file.getName() + "] folder can't be read!")
                                            .setPositiveButton("OK", null).show();
                                }
                            }
                            // Confirma se é um ficheiro
                            else if (isValideExtenssion(file.getName())) {
                                //##################################################
                                // Devolve o ficheiro escolhido

                                if (onAction != null) {
                                    // No listing has run in this branch, so lista still holds the
                                    // tapped list and position picks the same entry as file.
                                    onAction.OnSelectItem(file, lista.get(position).getPath(), position);
                                }

                                // Closes the explorer once a file has been chosen, even when no
                                // callback was given.
                                dialog.dismiss();
                            }


                        }
                    }

            );

            ib_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only the key-up of Back is handled, so one press moves one level. Returning
                    // goBack's result consumes the key below the root and lets the cancelable
                    // dialog close at the root.
                    if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        return goBack();
                    }
                    return false;
                }
            });

            dialog.show();

        } else {
            // SdCard não está conectado
            Toast.makeText(context, "SDCard not detected!", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean goBack() {

        // Example: with root /sdcard and /sdcard/Music/Rock on screen, parentPath is
        // /sdcard/Music, so this lists it and getDirectoryFiles then sets parentPath to /sdcard.
        // At /sdcard nothing is listed and false is returned.
        if (!currentPath.equals(rootPath)) {
            lista = getDirectoryFiles(parentPath);
            adapterExplorerFile.refresh(lista);
            return true;
        }

        return false;
    }

    /**
     * Função que lista as pastas e os ficheiros válidos do caminho indicado
     */
    private ArrayList<ExplorerFile> getDirectoryFiles(String path) {
        // The label is updated before listing, so it shows path even when the directory can't be
        // read.
        myPath.setText(path + "");
        lista = new ArrayList<ExplorerFile>();
        File currentFile = new File(path);

        //##################################################
        // Caso a pasta não tenha arquivos
        File[] files = currentFile.listFiles();
        // An unreadable directory yields an empty list and leaves currentPath and parentPath as
        // they were.
        if (files == null) {
            return lista;
        }

        currentPath = path;

        // At the root no action rows are added, and parentPath keeps its previous value.
        if (!path.equals(rootPath)) {

            if (showControlButtons) {
                // Opção ao ROOT
                lista.add(new ExplorerFile(new File(rootPath), ExplorerFile.TYPE_TO_ROOT));

                // Opção ao BACK
                lista.add(new ExplorerFile(currentFile.getParentFile(), ExplorerFile.TYPE_TO_BACK));
            }
            parentPath = currentFile.getParent();
        }

        boolean isEmpty = false;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];

            // Hidden and unreadable entries are skipped; folders are always kept, files only when
            // their name matches.
            if (!file.isHidden() && file.canRead()) {
                if (file.isDirectory()) {
                    //##################################################
                    // Caso seja uma pasta
                    lista.add(new ExplorerFile(file, ExplorerFile.TYPE_FOLDER));
                } else {
                    //##################################################
                    // Caso seja um ficheiro
                    if (isValideExtenssion(file.getName())) {
                        lista.add(new ExplorerFile(file, ExplorerFile.TYPE_FILE));
                        // isEmpty turns true once a matching file is added, despite its name, so a
                        // listing with only folders still shows the empty message.
                        isEmpty = true;
                    }
                }
            }
        }

        this.emptyMsg.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        return lista;
    }

    /**
     * Valida as extensões que foram escolhidas na chamada do construtor da classe
     */
    private boolean isValideExtenssion(String file) {
        //##################################################
        // É permitido todas extensões
        if (validesExtenssions == null) {
            return true;
        }

        //##################################################
        // Compara as extesions com as extesioes validas
        for (int i = 0; i < validesExtenssions.length; i++) {
            // Case-sensitive suffix test: with {".mp3"}, "a.mp3" passes, but "a.MP3" and
            // "a.mp3.bak" do not.
            if (file.endsWith(validesExtenssions[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Função que verifica se o SD está montando corretamente ou se apenas usará o SdCard interno
     *
     * @return String com o caminho para o SdCard
     */
    private String getExternalStorageState() {
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            return android.os.Environment.getExternalStorageDirectory().getPath();
        } else {
            return android.os.Environment.getDataDirectory().getPath();
        }
    }
}
