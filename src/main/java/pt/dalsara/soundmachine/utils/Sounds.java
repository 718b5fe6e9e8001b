package pt.dalsara.soundmachine.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.List;

import pt.dalsara.soundmachine.entities.ItemButton;

/**
 * Loads the sound of every button up front: its file when it has a soundPath, else its raw
 * resource.
 */
public class Sounds {

    private final SoundPool soundPool;
    private final int[] soundIds;

    public Sounds(Context context, List<ItemButton> buttons) {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            ItemButton button = buttons.get(i);
            if (button.hasSoundPath())
                soundIds[i] = soundPool.load(button.soundPath, 1);
            else if (button.sound != null)
                soundIds[i] = soundPool.load(context, button.sound, 1);
        }
    }

    public void playSound(int position) {
        soundPool.play(soundIds[position], 1, 1, 1, 0, 1);
    }
}
