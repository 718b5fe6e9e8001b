/*
 * Opens an options popup anchored to a view, offering share, suggestion e-mail and more-apps
 * entries. The second variant also adds a rate entry while rating is still wanted. Each entry is
 * built from a drawable and string resource pair. The click listener dispatches on the clicked
 * view's id, compared against those same string ids. The second variant also unchecks a CheckBox
 * anchor when the popup is dismissed.
 */
package pt.dalsara.myadsutilslibrary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow.OnDismissListener;

import java.util.ArrayList;

import pt.dalsara.myadsutilslibrary.utils.UtilsMarcket;
import pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.OptionsPopupWindow;
import pt.dalsara.myadsutilslibrary.utils.optionsPopUpList.entities.OptionsOfPopup;

public class MyOptionsPopupWindow {

	public static void openPopup(final View view) {

		final ArrayList<OptionsOfPopup> list = new ArrayList<OptionsOfPopup>();

		list.add(new OptionsOfPopup(R.drawable._ic_menu_share, R.string.share));
		list.add(new OptionsOfPopup(R.drawable._ic_menu_send,
				R.string.enviar_sugestao));
		list.add(new OptionsOfPopup(R.drawable._ic_more_apps,
				R.string.more_apps));

		// No dismiss listener is passed, so dismissal triggers nothing extra here.
		OptionsPopupWindow.openPopup(view, list, new View.OnClickListener() {
					@Override
					public void onClick(View view_clicked) {
						// library resource ids are not constants, so no switch
						int id = view_clicked.getId();
						if (id == R.string.share) {
							UtilsMarcket.shareThisApp(view_clicked.getContext(),
									"");
						} else if (id == R.string.enviar_sugestao) {
							UtilsMarcket.sendEmail(view_clicked.getContext());
						} else if (id == R.string.more_apps) {
							UtilsMarcket.open_moreAppMarket(view_clicked
									.getContext());
						}

					}
				}, null);
	}

	 public static void openPopup_2(final View view) {
	
	 final ArrayList<OptionsOfPopup> list = new ArrayList<OptionsOfPopup>();
	 // The rate row is added first, and only while NewRaterApp reports that rating is still
	 // pending.
	 if( NewRaterApp.getInstance(view.getContext()).isToRate() ){
		 list.add(new OptionsOfPopup(R.drawable._ic_rate, R.string.global_menu_rate));	 
	 }
	 list.add(new OptionsOfPopup(R.drawable._ic_menu_share, R.string.share));
	 list.add(new OptionsOfPopup(R.drawable._ic_menu_send,
	 R.string.enviar_sugestao));
	 list.add(new OptionsOfPopup(R.drawable._ic_more_apps,
	 R.string.more_apps));
	
	 OptionsPopupWindow.openPopup(view, list, new View.OnClickListener() {
	 @Override
	 public void onClick(View view_clicked) {
	 int id = view_clicked.getId();
	 if (id == R.string.global_menu_rate) {
		 UtilsMarcket.rater_open_market(view_clicked.getContext());
			// After the store opens, rating is switched off, so later popups leave out the rate
			// row.
			NewRaterApp.getInstance(view_clicked.getContext()).isToRate(false);
	 } else if (id == R.string.share) {
		 UtilsMarcket.shareThisApp(view_clicked.getContext(), "");
	 } else if (id == R.string.enviar_sugestao) {
		 UtilsMarcket.sendEmail(view_clicked.getContext());
	 } else if (id == R.string.more_apps) {
		 UtilsMarcket.open_moreAppMarket(view_clicked.getContext());
	 }
	
	 }
	 }, new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// uncheck the anchor when it is a toggle
				if(view instanceof CheckBox){
					((CheckBox)view).setChecked(false);
				}
				
			}
		});
	 }
}
