/*
 * Robolectric tests for the sound toggle, the two ways sounds are played, and the ad slots. Each
 * test launches MainActivity through Screen, finds views by tag, presses them, and then checks the
 * GameController, its SoundPlayer, its AdManager and the static state of MobileAds. Ad outcomes
 * are steered with MobileAds.failNextLoad, which queues codes that are taken in order by whichever
 * banner or interstitial load answers next.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.ads.AdManager;
import app.ads.BannerSlots;
import app.ads.InterstitialSlot;
import app.dialog.BaseGameDialog;
import app.dialog.GameButton;
import app.dialog.GameLayout;
import app.game.GameController;
import resources.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundAndAdsTest {

    private MainActivity activity;

    /**
     * Keeps the launched activity in the field that view() searches, so call this first; a second
     * call replaces that activity.
     */
    private GameController start() {
        activity = Screen.start().get();
        return activity.gameController;
    }

    private View view(String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private GameButton soundButton(GameController game) {
        return ((GameLayout) game.gameView).getPanelUpGUI().soundButton;
    }

    /**
     * Every media source reports a 10 ms length with no preparation delay. Each MediaPlayer
     * created after this call adds its shadow to the list in creation order, so players made
     * earlier are not counted.
     */
    private List<ShadowMediaPlayer> mediaPlayers() {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
        return created;
    }

    @Test
    public void soundButtonTogglesButtonAdsAndPlayerAndExitSavesIt() throws Exception {
        // Pressing sound once must turn sound off in three places: the button state, the ads mute
        // flag and the player, whose pool is dropped as well. A second press must build a new
        // player that plays the enable sound.
        GameController game = start();
        SoundPlayer first = (SoundPlayer) game.soundPlayer;
        Screen.press(view("button_sound"));
        assertFalse(soundButton(game).enabled);
        assertTrue(MobileAds.isAppMuted());
        assertNull(game.soundPlayer);
        assertNull(first.soundPool);
        Screen.press(view("button_sound"));
        assertTrue(soundButton(game).enabled);
        assertFalse(MobileAds.isAppMuted());
        assertTrue(shadowOf(((SoundPlayer) game.soundPlayer).soundPool).wasResourcePlayed(R.raw.enable));
        // A third press leaves sound off, so exiting must save false; the default of true passed
        // to getBoolean makes a missing key fail this check.
        Screen.press(view("button_sound"));
        Screen.blockingExit(() -> Screen.press(view("button_exit")));
        assertFalse(activity.getSharedPreferences("fileRubik", 0).getBoolean("SND", true));
    }

    @Test
    public void soundsPlayThroughThePool() throws Exception {
        GameController game = start();
        // Opening help, closing it and pressing play must between them play all four sounds
        // through the pool of the player held at the end.
        Screen.press(view("button_help"));
        Screen.press(view("button_help"));
        Screen.press(view("button_play"));
        for (int sound : new int[] {R.raw.click, R.raw.dialog, R.raw.close, R.raw.home}) {
            assertTrue(shadowOf(((SoundPlayer) game.soundPlayer).soundPool).wasResourcePlayed(sound));
        }
    }

    @Test
    public void withoutThePoolSoundsPlayThroughAMediaPlayerReleasedWhenDone() throws Exception {
        GameController game = start();
        ((SoundPlayer) game.soundPlayer).release();
        // The pool is released just above, so sounds must fall back to MediaPlayer.
        List<ShadowMediaPlayer> played = mediaPlayers();
        Screen.press(view("button_help"));
        // Each clip lasts 10 ms, so 50 ms of idling lets both finish; END means the dialog player
        // was released.
        Screen.idle(50);
        assertEquals(2, played.size());
        assertEquals(R.raw.click, played.get(0).getSourceResId());
        assertEquals(R.raw.dialog, played.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.END, played.get(1).getState());
    }

    @Test
    public void startWithSoundOffPlaysNothingAndOpensDialogsAtOnce() {
        // This is written before start so that startup reads sound as off.
        RuntimeEnvironment.getApplication().getSharedPreferences("fileRubik", 0).edit().putBoolean("SND", false).commit();
        GameController game = start();
        assertFalse(soundButton(game).enabled);
        assertTrue(MobileAds.isAppMuted());
        List<ShadowMediaPlayer> played = mediaPlayers();
        View help = view("button_help");
        // A raw down and up at the centre must open the dialog before any idling, with no sound to
        // wait for.
        Screen.touch(help, MotionEvent.ACTION_DOWN, help.getWidth() / 2, help.getHeight() / 2);
        Screen.touch(help, MotionEvent.ACTION_UP, help.getWidth() / 2, help.getHeight() / 2);
        assertTrue(((BaseGameDialog) game.dialog).isOpen);
        Screen.idle(500);
        assertNull(game.soundPlayer);
        assertTrue(played.isEmpty());
    }

    @Test
    public void failedBannerLoadsMoveThreeTwoOneThreeAndANetworkErrorStops() throws Exception {
        // The interstitial load answers first: a network error stops its chain.
        MobileAds.failNextLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        // These four code-0 failures come after the interstitial's network error. Loads past them
        // succeed, so help must show a single child, slot two's view, hung on the board container,
        // and closing help must detach the container.
        for (int i = 0; i < 4; i++) {
            MobileAds.failNextLoad(0);
        }
        GameController game = start();
        BannerSlots banners = ((AdManager) game.adManager).bannerSlots;
        Screen.press(view("button_help"));
        assertEquals(1, banners.container.getChildCount());
        assertSame(banners.bannerSlotTwo.adView, banners.container.getChildAt(0));
        assertSame(game.boardContainer, banners.container.getParent());
        Screen.press(view("button_help"));
        assertNull(banners.container.getParent());

        // At the second start, all three codes must be consumed with slot one left idle. The queue
        // is static, so a leftover code would fail some later load.
        MobileAds.failNextLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        MobileAds.failNextLoad(0);
        MobileAds.failNextLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
        banners = ((AdManager) start().adManager).bannerSlots;
        assertFalse(banners.bannerSlotOne.isBusy());
        assertEquals(MobileAds.NO_FAILURE, MobileAds.takeQueuedFailure());
    }

    @Test
    public void interstitialShowsAfterMoreThanMaxRequestsPlaysThenReloads() throws Exception {
        GameController game = start();
        InterstitialSlot third = ((AdManager) game.adManager).interstitialSlots.third;
        InterstitialAd loaded = third.getAd();
        assertNotNull(loaded);
        // Four plays must leave the third slot's ad in place. The fifth must show it, and once
        // that ad is closed a new one must be loaded.
        for (int i = 0; i < 4; i++) {
            Screen.press(view("button_play"));
        }
        assertSame(loaded, third.getAd());
        Screen.press(view("button_play"));
        assertNotNull(third.getAd());
        assertNotSame(loaded, third.getAd());
    }
}
