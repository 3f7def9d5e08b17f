package resources;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import rc4812.android.rubik2d.R;

/**
 * The game's sound effects in a SoundPool. Each sound is {pool id, raw resource id}; the pool id
 * is 0 while no pool holds the sound, and GameController.playSound then plays the raw resource
 * through a MediaPlayer.
 */
public final class SoundPlayer {
    public static final int[] clickSound = {0, R.raw.click};
    public static final int[] dialogSound = {0, R.raw.dialog};
    public static final int[] endSound = {0, R.raw.end};
    public static final int[] CLOSE_SOUND = {0, R.raw.close};
    public static final int[] HOME_SOUND = {0, R.raw.home};
    public static final int[] ENABLE_SOUND = {0, R.raw.enable};
    public static final int[][] SOUNDS = {clickSound, dialogSound, endSound, CLOSE_SOUND, HOME_SOUND, ENABLE_SOUND};
    /**
     * Length of the close sound; the dialog closes halfway through it.
     */
    public static final long DELAY_MS = 300L;
    public static SoundPlayer instance;

    public final Context context;
    public SoundPool soundPool;

    public SoundPlayer(Context context) {
        this.context = context;
        soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
        for (int[] sound : SOUNDS) {
            sound[0] = soundPool.load(context, sound[1], 1);
        }
        instance = this;
    }

    public static SoundPlayer getInstance() {
        return instance;
    }

    public final synchronized void pause() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public final synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        for (int[] sound : SOUNDS) {
            sound[0] = 0;
        }
        if (instance == this) {
            instance = null;
        }
    }
}
