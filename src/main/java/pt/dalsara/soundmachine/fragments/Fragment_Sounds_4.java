/*
 * Shows a lockable grid of sixteen identical placeholder buttons, each pairing the add-sound icon
 * with the beep sound, and plays the one that is tapped. The unlock flag is read from PrefManager
 * under key 3 on every tap. While the grid is locked, a tap or the unlock button opens a reward
 * dialog, which hands a listener to AdMob_utils and then asks it to initialise and load a rewarded
 * ad under its own unit string. The listener stores the reported flag and runs the padlock
 * fade-out in setUnlok.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pt.dalsara.myadsutilslibrary.JustificaAdPremio;
import pt.dalsara.myadsutilslibrary.dialogs.MyInterface_JustificaAdPremio;
import pt.dalsara.soundmachine.R;
import pt.dalsara.soundmachine.entities.ItemButton;
import pt.dalsara.soundmachine.utils.AdMob_utils;
import pt.dalsara.soundmachine.utils.PrefManager;
import pt.dalsara.soundmachine.utils.Sounds;
import pt.dalsara.soundmachine.views.CustomGridView;
import pt.dalsara.soundmachine.views.GridViewSounds;

public class Fragment_Sounds_4 extends Fragment {

    /**
     * Key 3 keeps this grid's unlock state apart from keys 1 and 2, which the other grids use.
     */
    final int PREMIO_SOUNDS_ID = 3;

    private View myFragmentView;
    private Context context;

    /**
     * Set at the end of onCreateView and read only when a tap arrives.
     */
    Vibrator vibrator;

    /**
     * Creates the fragment with no arguments bundle; everything is built in onCreateView.
     */
    public static Fragment_Sounds_4 newInstance() {
        return new Fragment_Sounds_4();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {

        // Enables the options menu callbacks, whose overrides below only call the superclass.
        setHasOptionsMenu(true);
        myFragmentView = inflater.inflate(R.layout.fragment_hall, container, false);

        context = myFragmentView.getContext();

        // Runs after inflation because setUnlok needs myFragmentView; a grid unlocked earlier
        // loses its padlock and unlock button with no animation.
        if (PrefManager.getInstance().enableItem(PREMIO_SOUNDS_ID))
            setUnlok(false);

        // Every entry is the same placeholder, so each of the 16 positions plays the beep; the
        // grid and Sounds share this list, so position n maps to the n-th entry.
        final List<ItemButton> buttonList = new ArrayList<>();
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));
        buttonList.add(new ItemButton(R.drawable.ic_add_sound_2, R.raw.beep));

        // A final local captured by the click listener; nothing replaces it after creation.
        final Sounds sounds = new Sounds(getContext(), buttonList);
        GridViewSounds gridViewSounds = (GridViewSounds) myFragmentView.findViewById(R.id.gridViewSounds);
        gridViewSounds.setButtonList(buttonList);
        gridViewSounds.setOnItemClickListener(new CustomGridView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int x, int y, int id) {
                // Checked on each tap, so an unlock from the reward dialog takes effect
                // immediately.
                if (PrefManager.getInstance().enableItem(PREMIO_SOUNDS_ID)) {
                    sounds.playSound(position);
                    // Vibrates for 65 milliseconds after the sound starts, only when the vibration
                    // preference is on.
                    if (PrefManager.getInstance().vibrate())
                        vibrator.vibrate(65);
                } else {
                    showDialogPremio();
                }
            }
        });

        // Same reward dialog as a tap on the locked grid.
        myFragmentView.findViewById(R.id.bt_desbloqueio).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialogPremio();
            }
        });

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return myFragmentView;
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


    //------------- Rewarded Videos Diálog -------------------------------------------------------
    private void showDialogPremio() {
        // Uses the same title and image as Fragment_Sounds_2; the ad unit string passed below
        // differs from the one used there.
        JustificaAdPremio.showJustificaoDialog(context,
                getString(R.string.premio_titulo1),
                getString(R.string.premio_mensagem),
                getString(R.string.premio_button),
                R.drawable.img_cartoon_sound_machine,
                new MyInterface_JustificaAdPremio() {
                    @Override
                    public void onClick_show() {
                        // The result listener is registered before initialisation and loading are
                        // requested.
                        AdMob_utils.getInstance(Fragment_Sounds_4.this.context).showRewardedVideoAd(new AdMob_utils.AdRewardedListener() {
                            @Override
                            public void onDetectFim(boolean value) {
                                // Stores the flag reported by AdMob_utils under key 3 for the next
                                // tap to read, then runs the animated unlock.
                                PrefManager.getInstance().enableItem(PREMIO_SOUNDS_ID, value);
                                setUnlok(true);
                            }

                            @Override
                            public void onNotLoadComplete() {
                                // Shown when the ad has not finished loading; it asks the user to
                                // try again.
                                Toast.makeText(Fragment_Sounds_4.this.context, "The video is loading.\nTry again please.", Toast.LENGTH_LONG).show();
                            }
                        });
                        AdMob_utils.getInstance(Fragment_Sounds_4.this.context).initRewardedVideoAd();
                        AdMob_utils.getInstance(Fragment_Sounds_4.this.context).loadRewardedVideoAd("REWARDED_AD_UNIT_ID_2");
                    }
                });
    }


    /**
     * Both branches hide the unlock button; true fades out the open-lock icon, and false hides the
     * padlock at once.
     */
    private void setUnlok(boolean value){
        final ImageView imageView = (ImageView)myFragmentView.findViewById(R.id.iv_bloqueado);
        myFragmentView.findViewById(R.id.bt_desbloqueio).setVisibility(View.GONE);
        if (value) {
            imageView.setImageResource(R.drawable.ic_unlock);
            Animation fadeOut = new AlphaAnimation(1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            // A 1000 ms delay followed by a 1000 ms accelerating fade, so the icon disappears
            // about two seconds after the unlock.
            fadeOut.setStartOffset(1000);
            fadeOut.setDuration(1000);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without this, the view would return to full opacity once the animation ends.
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            imageView.setAnimation(fadeOut);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
