/*
 * Frees each MediaPlayer passed to onCompletion while holding the SoundPlayer's lock, so it never
 * overlaps that player's synchronized pause or release.
 */
package resources;

import android.media.MediaPlayer;

/**
 * Releases a fallback MediaPlayer once its sound has played.
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundPlayer player;

    public SoundCompletionListener(SoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        synchronized (player) {
            mediaPlayer.release();
        }
    }
}
