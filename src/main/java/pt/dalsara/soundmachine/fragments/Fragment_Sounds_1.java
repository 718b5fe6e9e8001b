/*
 * Shows a grid of 16 bundled sound buttons; tapping one plays its sound and, if vibration is
 * enabled in PrefManager, vibrates for 65 ms. The same button list feeds both the grid and the
 * Sounds player, so a tapped position maps to the sound at that index. When
 * PrefManager.enableItem(PREMIO_SOUNDS_ID) is true, the lock overlay is hidden at once through
 * setUnlok(false).
 */
package pt.dalsara.soundmachine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.entities.ItemButton;
import pt.dalsara.soundmachine.utils.PrefManager;
import pt.dalsara.soundmachine.utils.Sounds;
import pt.dalsara.soundmachine.views.CustomGridView;
import pt.dalsara.soundmachine.views.GridViewSounds;

/**
 * Fragment which shows a grid of sound buttons.
 *
 */
public class Fragment_Sounds_1 extends Fragment{

    /**
     * The id passed to PrefManager.enableItem to decide whether the overlay is hidden.
     */
    final int PREMIO_SOUNDS_ID = 0;

	private View view;
    private Context context;
	private Vibrator vibrator;

    public Fragment_Sounds_1() {}

    /**
     * Returns a new instance of this fragment
     */
    public static Fragment_Sounds_1 newInstance() {
    	Fragment_Sounds_1 fragment = new Fragment_Sounds_1();
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		view = inflater.inflate(R.layout.fragment_hall, container, false);
		context = view.getContext();

		// Passing false hides both the lock image and the button immediately, with no animation.
		if(PrefManager.getInstance().enableItem(PREMIO_SOUNDS_ID)) setUnlok(false);

		// List order defines each button's position: index 0 is the applause button, and index 15
		// is the thumb-down button.
		List<ItemButton> buttons = new ArrayList<>();

		buttons.add(new ItemButton(R.drawable.ic_applause,R.raw.f1_01_aplausos));
		buttons.add(new ItemButton(R.drawable.ic_bomb,R.raw.f1_02_bomba));
		buttons.add(new ItemButton(R.drawable.ic_arroto,R.raw.f1_03_arroto));
		buttons.add(new ItemButton(R.drawable.ic_coin,R.raw.f1_04_dinheiro));
		buttons.add(new ItemButton(R.drawable.ic_drum,R.raw.f1_05_tambores));
		buttons.add(new ItemButton(R.drawable.ic_fragile,R.raw.f1_06_partido));
		buttons.add(new ItemButton(R.drawable.ic_lamp,R.raw.f1_07_ideia));
		buttons.add(new ItemButton(R.drawable.ic_laughter_boy_face,R.raw.f1_08_gargalhadas));
		buttons.add(new ItemButton(R.drawable.ic_sad_rounded_square_emoticon,R.raw.f1_09_fail));
		buttons.add(new ItemButton(R.drawable.ic_spooky,R.raw.f1_10_grito));
		buttons.add(new ItemButton(R.drawable.ic_shotgun,R.raw.f1_11_tiro));
		buttons.add(new ItemButton(R.drawable.ic_spring,R.raw.f1_12_mola));
		buttons.add(new ItemButton(R.drawable.ic_whistle,R.raw.f1_13_assobio));
		buttons.add(new ItemButton(R.drawable.ic_fart_1,R.raw.f1_14_pedos));
		buttons.add(new ItemButton(R.drawable.ic_trumpet,R.raw.f1_15_trumpete));
		buttons.add(new ItemButton(R.drawable.ic_thumb_down,R.raw.f1_16_erro));

		// Built from the same list as the grid, so playSound(position) reaches the sound shown at
		// the tapped cell.
		final Sounds sounds = new Sounds(getContext(),buttons);

		GridViewSounds gridView = (GridViewSounds)view.findViewById(R.id.gridViewSounds);
		gridView.setButtonList(buttons);
		gridView.setOnItemClickListener(new CustomGridView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, int x, int y, int id) {
				sounds.playSound(position);
                // vibrator is assigned a few lines below the listener registration, but before the
                // view is returned, so it is set before any tap can arrive.
                if(PrefManager.getInstance().vibrate())vibrator.vibrate(65);
			}
		});
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		return view;

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		return super.onOptionsItemSelected(item);
	}

	/**
	 * Always hides the button. With visible set to true, the image switches to the unlock icon,
	 * stays for 1000 ms, fades over 1000 ms, and is set to GONE when the fade ends. With false,
	 * the image is hidden at once.
	 */
	private void setUnlok(boolean visible){

		final ImageView im = view.findViewById(R.id.iv_bloqueado);

		View b = view.findViewById(R.id.bt_desbloqueio);
		b.setVisibility(View.GONE);

		if(visible){
			im.setImageResource(R.drawable.ic_unlock);

			// Fade the unlock icon out, then hide it
			Animation fadeOut = new AlphaAnimation(1, 0);
			// AccelerateInterpolator makes the fade start slowly and speed up toward full
			// transparency.
			fadeOut.setInterpolator(new AccelerateInterpolator());
			fadeOut.setStartOffset(1000);
			fadeOut.setDuration(1000);
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					im.setVisibility(View.GONE);
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});

			// The animation is attached with setAnimation, so it is tied to the view and runs when
			// the view is drawn.
			im.setAnimation(fadeOut);

		}else{
			im.setVisibility(View.GONE);
		}

	}


}
