/*
 * Shows a dialog that cannot be cancelled by touching outside it, where the user names a sound
 * button and picks an audio file. The shared button field is edited by three paths: the name
 * watcher, the file explorer callback (OnSelectItem) and the OK handler. OK runs isValide; when
 * the name and path are both present, it hands pos, x, y and the edited button to
 * OnSetSound.onSave and closes the dialog. Both constructors show the dialog at once, so creating
 * the object is enough to display it.
 */
package pt.dalsara.soundmachine.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;

import me.grantland.widget.AutofitTextView;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.entities.ItemButton;
import pt.dalsara.soundmachine.utils.file_explorer.dialogs.Dialog_FilesExplorer;
import pt.dalsara.soundmachine.utils.file_explorer.entities.OnAction_FilesExplorer;

public class DialogSetSound implements OnAction_FilesExplorer{

	Context context;
	Fragment fragment;
	OnSetSound listner;
	Dialog dialog;
	ImageView imageView;
	TextView tv_soundPath;
	AutofitTextView icon_text;
	LinearLayout ll_icon;

	int pos;
	/**
	 * Starts empty, so text and soundPath are null until the user fills them. When a current
	 * button is passed in, that caller object is edited in place instead.
	 */
	ItemButton button = new ItemButton();

	Dialog_FilesExplorer filesExplorer;
	/**
	 * Passed to the file explorer to limit which files can be picked.
	 */
	private final String[] validesExtenssions = {".mp3",".wma",".wav",".aif"};
	/**
	 * x and y are not used here; they are only passed back unchanged through onSave.
	 */
	int x;
	int y;
	
	/**
	 * Dialog to set sounds to the button
	 * @param ctx current activity
	 * @param i position in the list to set
	 * @param listner
	 */
	public DialogSetSound(Context ctx,int i,int x, int y,OnSetSound listner) {
		context = ctx;
		this.listner = listner;
		pos = i;
		this.x = x;
		this.y = y;


		// With this constructor the button stays empty, so OK is blocked until both a name and a
		// sound have been set.
		show(context);
		
	}
	/**
	 * Dialog to set sounds to the button
	 * @param fragment current fragment
	 * @param currentButton
	 * @param listner
	 */
	public DialogSetSound(Fragment fragment,ItemButton currentButton,int i,int x, int y,OnSetSound listner) {
		this.fragment = fragment;
		context = fragment.getContext();
		this.listner = listner;
		pos = i;
		this.x = x;
		this.y = y;
		// A null currentButton keeps the empty default created at the field.
		if(currentButton != null)
			button = currentButton;

		show(context);
		
	}
	
	public void show(Context ctx){


		dialog = new Dialog(ctx);
		dialog.setCancelable(false);
		// Keeps the keyboard hidden when the dialog opens, even though it contains a text field.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View panelView = li.inflate(R.layout.dialog_set_sound, null);
		dialog.setContentView(panelView);

		ll_icon = (LinearLayout) dialog.findViewById(R.id.ll_icon);
		// Must run before the name watcher can fire, because it assigns icon_text and imageView,
		// which the watcher uses.
		setLayoutItemSound(button);

		final TextView result = (TextView) dialog.findViewById(R.id.tv_result);
		result.setText("");
		
		final EditText et_name = (EditText) dialog.findViewById(R.id.et_name);
		tv_soundPath = (TextView) dialog.findViewById(R.id.tv_sound_path);
		tv_soundPath.setText(button.soundPath);

		et_name.setText(button.text);
		et_name.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void  beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke stores the trimmed name and switches the preview from the icon to
				// the text.
				button.text = et_name.getText().toString().trim();
				icon_text.setText(button.text);
				icon_text.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}
		});
		
		Button bt_canc = (Button) dialog.findViewById(R.id.bt_cancel);
		bt_canc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
				
		Button bt_select = (Button) dialog.findViewById(R.id.bt_select_sound);
		bt_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {		

				// The context is cast to Activity, so it must be one, including the context taken
				// from the fragment; otherwise the cast throws ClassCastException. The explorer
				// reports the chosen file back through OnSelectItem.
				filesExplorer = new Dialog_FilesExplorer((Activity)context,validesExtenssions,DialogSetSound.this);

			}
		});
		
		Button bt_ok = (Button) dialog.findViewById(R.id.bt_set_sound);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.v("#JM#","listner != null: "+(listner != null));
				// On failure isValide has already shown a toast, and the dialog stays open.
				if(isValide()){
					button.text = button.text.trim();
					// The listener is optional; without one the edits still go to the button
					// object but nothing is saved.
					if(listner != null)listner.onSave(pos,x, y, button);
					dialog.cancel();
				}

			}
		});

		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

	}

	/**
	 * Checks the name first and then the sound path, showing a toast only for the first missing
	 * value. For example, an empty name with no file selected shows just the name message.
	 */
	private boolean isValide(){

		if(button.text == null || button.text.isEmpty()){
			Toast.makeText(context, context.getText(R.string.validation_insert_name), Toast.LENGTH_SHORT).show();
			return false;
		}

		if(button.soundPath == null || button.soundPath.isEmpty()){
			Toast.makeText(context, context.getText(R.string.validation_select_sound), Toast.LENGTH_SHORT).show();
			return false;
		}


		return true;
	}

	/**
	 * Inflates item_sound into ll_icon. With attachToRoot set to true, inflate returns ll_icon
	 * itself, so the lookups search the whole container. The background, text and icon are applied
	 * only when they are non-null.
	 */
	void setLayoutItemSound(ItemButton b){

		LinearLayout viewGroup = (LinearLayout)dialog.findViewById(R.id.ll_icon);
		LayoutInflater layoutInflater = LayoutInflater.from(context);

		LinearLayout item = (LinearLayout)layoutInflater.inflate(R.layout.item_sound, viewGroup,true);

		icon_text = (AutofitTextView) item.findViewById(R.id.tv_name);
		imageView = (ImageView) item.findViewById(R.id.ic_icon_sounds);

		if(b != null){
			if(b.background != null){
				View itemNoBorder = item.findViewById(R.id.ll_item);
				itemNoBorder.setBackgroundResource(b.background);

			}
			if(b.text != null){
				icon_text = (AutofitTextView) item.findViewById(R.id.tv_name);
				icon_text.setText(b.text);
				item.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
			}
			if(b.icon != null){
				imageView.setImageResource(b.icon);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * This class calls only onSave; onDelet is part of the contract for implementers.
	 */
	public interface OnSetSound{
		void onSave(int pos, int x, int y, ItemButton button);
		void onDelet(int x, int y);
	}
	
	public void cancel(){
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
		}
	}
	
	/**
	 * Returns false when the dialog was never created or is no longer shown.
	 */
	public boolean isShowing(){
		if(dialog!=null && dialog.isShowing()){
			return dialog.isShowing();
		}
		return false;
	}
	
    /**
     * Stores the absolute path and shows it in the dialog. The other two arguments are not used.
     */
    @Override   
    public void OnSelectItem(File selectedFile,String actualPathName,int posicao) {
		button.soundPath = selectedFile.getAbsolutePath();
		tv_soundPath.setText(button.soundPath);
    }

}
