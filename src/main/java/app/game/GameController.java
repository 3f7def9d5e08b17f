/*
 * Runs an Android puzzle in which rows and columns of typed pieces are shifted on a square grid,
 * with one shared instance from getInstance holding the activity, board model, views, sounds, ads
 * and StateFlags in untyped fields. setupBoard reads saved settings once, fits the game area to
 * the screen, builds the view tree and loads the piece images. resetBoard deals a fresh board only
 * when startGame has set dealPending, then rebuilds every tile sprite. moveTiles turns a drop into
 * a wrap-around shift of one row or column, counts the move, detects the solved board and stores a
 * record. pauseAll and resumeAll save and restore the timer, render thread and banners, while
 * release and exitApp tear everything down.
 */
package app.game;

import util.Component;
import util.StringUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import app.ads.AdManager;
import app.ads.BannerSlot;
import app.ads.BannerSlots;
import app.ads.InterstitialAds;
import app.ads.InterstitialSlot;

import app.dialog.BaseGameDialog;
import app.dialog.BoardLayout;
import app.dialog.BoardView;
import app.dialog.CounterPanel;
import app.dialog.GameLayout;
import app.dialog.ScreenLayout;
import app.dialog.SettingsDialog;
import app.dialog.GameButton;
import app.dialog.Tile;
import app.dialog.TileImage;
import app.dialog.TimeValue;
import app.dialog.TimerView;
import app.dialog.TopPanel;

import render.RenderThread;

import resources.FontLoader;
import resources.ImageLoader;
import resources.SoundCompletionListener;
import resources.SoundPlayer;

import settings.Board;
import settings.GameTime;
import settings.Piece;
import settings.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import style.FloatValue;
import style.IntValue;
import style.Layout;
import style.Shadow;
import style.Shape;
import style.SimpleFloatValue;

/**
 * A second use, through the constructor with mode 1, fills the same fields with shape parts that
 * buildShapeLayout copies into a Layout.
 */
public final class GameController {
    /**
     * Each field is declared Object and cast where it is used. In game mode they hold a
     * BaseGameDialog, Handler, GameLayout, Board, SoundPlayer, AppCompatActivity, RelativeLayout,
     * HashMap of piece bitmaps, StateFlags, AdManager, BoardLayout and background Bitmap, in that
     * order. After mode 1 the first four hold Shape, the next four SimpleFloatValue and the last
     * four IntValue.
     */
    public Object dialog;
    public Object handler;
    public Object gameView;
    public Object board;
    public Object soundPlayer;
    public Object activity;
    public Object boardContainer;
    public Object bitmapCache;
    public Object stateFlags;
    public Object adManager;
    public Object boardLayout;
    public Object bitmap;

    // Mode 1 fills the fields with default shape parts; any other mode sets up the game state.
    public GameController(int mode) {
        // Every mode other than 1 leaves bitmapCache null, so the first loadPieceImages creates
        // the map instead of recycling one. The flags ask for a deal on the first resetBoard and
        // for preferences to be read on the first setupBoard.
        if (mode != 1) {
            this.bitmapCache = null;
            StateFlags flags = new StateFlags();
            this.stateFlags = flags;
            flags.dealPending = true;
            flags.soundOn = true;
            flags.gameOver = false;
            flags.firstSetup = true;
            flags.restarting = false;
            return;
        }
        this.activity = new Shape();
        this.gameView = new Shape();
        this.board = new Shape();
        this.dialog = new Shape();
        this.handler = new SimpleFloatValue(0.0F);
        this.bitmapCache = new SimpleFloatValue(0.0F);
        this.boardContainer = new SimpleFloatValue(0.0F);
        this.bitmap = new SimpleFloatValue(0.0F);
        this.soundPlayer = new IntValue();
        this.stateFlags = new IntValue();
        this.boardLayout = new IntValue();
        this.adManager = new IntValue();
    }

    /**
     * Leaves every field null, so none of the game methods can be used on this instance until its
     * fields are assigned.
     */
    public GameController() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * game-mode instance (mode 0).
     */
    public static GameController getInstance() {
        if (GameControllerHolder.instance == null) {
            synchronized (GameController.class) {
                if (GameControllerHolder.instance == null) {
                    GameControllerHolder.instance = new GameController(0);
                }
            }
        }

        return GameControllerHolder.instance;
    }

    /**
     * Reads the string through the shared instance's activity, so that activity must be assigned
     * first. A missing resource returns fallback; any other throwable is rethrown unchanged.
     */
    public static String getStringResource(int resId, String fallback) {
        String string;
        try {
            string = ((AppCompatActivity) getInstance().activity).getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return fallback;
        } catch (Throwable e) {
            throw e;
        }
        // A resource whose text has no characters also yields fallback.
        if (!string.equals("")) {
            fallback = string;
        }

        return fallback;
    }

    public static void unbindView(Component component) {
        // Neither part type needs any adjustment.
        if (component instanceof Shape) {
            return;
        }
        if (component instanceof Shadow) {
            return;
        }
    }

    /**
     * Keys 1 to 5 are the piece types that getBitmap looks up, and each image is loaded as a
     * square one cell side wide. The board view must already exist, because its cell side sets the
     * size. A second call recycles the old images first, so a theme change replaces them rather
     * than adding to them.
     */
    public final void loadPieceImages() {
        // bitmapCache starts null in game mode; otherwise the old bitmaps are recycled and the map
        // is emptied before it is refilled.
        if ((HashMap) this.bitmapCache == null) {
            this.bitmapCache = new HashMap<>();
        } else {
            this.recycleBitmaps();
        }

        String orangeImage;
        String blueImage;
        String pinkImage;
        String greenImage;
        String yellowImage;
        // themeType 1 and 0 pick two named image sets, and any other value falls through to the
        // third set.
        if (((Board) this.board).themeType == 1) {
            orangeImage = "fruta_naranja.png";
            blueImage = "fruta_uvas.png";
            pinkImage = "fruta_sandia.png";
            greenImage = "fruta_manzana.png";
            yellowImage = "fruta_fresa.png";
        } else if (((Board) this.board).themeType == 0) {
            orangeImage = "placa_naranja.png";
            blueImage = "placa_azul.png";
            pinkImage = "placa_rosa.png";
            greenImage = "placa_verde.png";
            yellowImage = "placa_amarilla.png";
        } else {
            orangeImage = "perro.png";
            blueImage = "vaca.png";
            pinkImage = "gato.png";
            greenImage = "caballo.png";
            yellowImage = "gallo.png";
        }

        ImageLoader loader = ImageLoader.getInstance();
        float cellSide = this.getBoardGUI().getladoCelda();
        ((HashMap) this.bitmapCache).put(4, loader.loadImage(orangeImage, cellSide, cellSide, false));
        ((HashMap) this.bitmapCache).put(1, loader.loadImage(blueImage, cellSide, cellSide, false));
        ((HashMap) this.bitmapCache).put(3, loader.loadImage(pinkImage, cellSide, cellSide, false));
        ((HashMap) this.bitmapCache).put(2, loader.loadImage(greenImage, cellSide, cellSide, false));
        ((HashMap) this.bitmapCache).put(5, loader.loadImage(yellowImage, cellSide, cellSide, false));
    }

    /**
     * Only valid on an instance built with mode 1. In game mode the fields hold other types and
     * these casts throw ClassCastException.
     */
    public final Layout buildShapeLayout() {
        Layout layout = new Layout(0);
        layout.topLeftCorner = (Component) this.activity;
        layout.topRightCorner = (Component) this.gameView;
        layout.bottomRightCorner = (Component) this.board;
        layout.bottomLeftCorner = (Component) this.dialog;
        layout.topLeftSize = (FloatValue) this.handler;
        layout.topRightSize = (FloatValue) this.bitmapCache;
        layout.bottomRightSize = (FloatValue) this.boardContainer;
        layout.bottomLeftSize = (FloatValue) this.bitmap;
        layout.topEdge = (IntValue) this.soundPlayer;
        layout.rightEdge = (IntValue) this.stateFlags;
        layout.bottomEdge = (IntValue) this.boardLayout;
        layout.leftEdge = (IntValue) this.adManager;
        return layout;
    }

    /**
     * Nothing happens unless ads are enabled, interstitial slots exist, the network is up and the
     * activity is not finishing. When no slot has an ad, the third slot starts loading instead of
     * anything being shown.
     */
    public final void showInterstitial() {
        AdManager adManager = (AdManager) this.adManager;
        if (adManager != null) {
            if (adManager.interstitialSlots != null && adManager.adsEnabled.get()) {
                InterstitialAds ads = adManager.interstitialSlots;
                if (ads.adPolicy.isNetworkAvailable()) {
                    GameController controller = ads.controller;
                    if (!((AppCompatActivity) controller.activity).isFinishing()) {
                        // With at least one ad loaded, every call counts a request, and an ad is
                        // shown only while showAd is set. The slots are tried in the order third,
                        // second, first.
                        if (ads.second.getAd() == null && ads.first.getAd() == null && ads.third.getAd() == null) {
                            ads.loadAd(ads.third);
                        } else {
                            // Example with maxRequests 2 and showAd false: the first two calls
                            // only load the third slot. The third call raises the count to 3,
                            // which is above 2, so it sets showAd and resets the count. The fourth
                            // call shows an ad.
                            AtomicInteger requestCount = ads.requestCount;
                            requestCount.incrementAndGet();
                            AtomicBoolean showAd = ads.showAd;
                            if (showAd.get()) {
                                try {
                                    if (ads.third.getAd() != null) {
                                        ads.third.getAd().show((AppCompatActivity) controller.activity);
                                    } else if (ads.second.getAd() != null) {
                                        ads.second.getAd().show((AppCompatActivity) controller.activity);
                                    } else if (ads.first.getAd() != null) {
                                        ads.first.getAd().show((AppCompatActivity) controller.activity);
                                    } else {
                                        ads.loadAd(ads.third);
                                    }
                                } catch (Exception | OutOfMemoryError e) {
                                }
                            } else {
                                ads.loadAd(ads.third);
                            }
                            // The check runs after the show attempt, so the call that sets showAd
                            // does not itself show. showAd is never cleared here.
                            if (requestCount.get() > ads.maxRequests) {
                                showAd.set(true);
                                requestCount.set(0);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the board settings with the current sound flag, drops the cached piece images,
     * finishes the activity and ends the process. Each step has its own try block, so a failure in
     * one does not skip the later steps.
     */
    public final void exitApp() {
        try {
            ((Board) this.board).savePreferences(((StateFlags) this.stateFlags).soundOn);
            this.recycleBitmaps();
            this.bitmapCache = null;
        } catch (Exception e) {
        }

        try {
            ((AppCompatActivity) this.activity).finish();
        } catch (Exception e) {
        }

        try {
            System.exit(0);
        } catch (SecurityException e) {
        }

    }

    /**
     * Sets gameOver so moveTiles stops checking for a win. resetBoard, run from startGame, clears
     * restarting and gameOver again, so the guard only blocks a call made while the restart runs.
     */
    public final void endGame() {
        // The board view is marked running before the guard, then marked not running again after
        // the new deal; a call rejected by the guard returns before that second step.
        this.getBoardGUI().setRunning(true);
        StateFlags flags = (StateFlags) this.stateFlags;
        if (flags.restarting) {
            return;
        }
        flags.restarting = true;
        flags.gameOver = true;
        // startGame blocks the calling thread for 520 ms and then deals synchronously through
        // resetBoard.
        this.startGame();
        this.getBoardGUI().setRunning(false);
        this.showInterstitial();
    }

    /**
     * Settings that change the board restart it through UpdateStateRunnable; like a new deal from
     * endGame, that counts towards the next interstitial.
     */
    public final void onSettingsChanged() {
        this.showInterstitial();
    }

    /**
     * Opens the settings dialog when none is showing and closes it when it is. Any other dialog
     * that is open makes this call do nothing.
     */
    public final void toggleSettingsDialog() {
        BaseGameDialog current = (BaseGameDialog) this.dialog;
        if (current != null && !(current instanceof SettingsDialog)) {
            return;
        }
        // dismissDialog returns true only when it closed a showing dialog, so a settings dialog
        // that is set but not showing is replaced by a new one.
        if (!this.dismissDialog()) {
            this.dialog = new SettingsDialog();
            this.showDialog(false);
        }
    }

    /**
     * Flips the sound flag and brings the button, the ad audio and the sound player in line with
     * it.
     */
    public final void toggleSound() {
        ((StateFlags) this.stateFlags).soundOn ^= true;
        TopPanel panelUpGUI = ((GameLayout) this.gameView).getPanelUpGUI();
        boolean soundOn = ((StateFlags) this.stateFlags).soundOn;
        GameButton soundButton = panelUpGUI.soundButton;
        // The button is redrawn only when its state actually changes; clearing imageReady makes it
        // rebuild its image on invalidate.
        if (soundButton.enabled != soundOn) {
            soundButton.enabled = soundOn;
            soundButton.imageReady = false;
            soundButton.invalidate();
        }
        boolean adsAudible = ((StateFlags) this.stateFlags).soundOn;
        // Ads are muted and set to volume 0 with sound off, and unmuted at volume 1 with sound on.
        if ((AdManager) this.adManager != null) {
            try {
                MobileAds.setAppMuted(!adsAudible);
                MobileAds.setAppVolume(adsAudible ? 1.0F : 0.0F);
            } catch (Exception e) {
            }
        }
        // The new player is assigned before playSound runs, because playSound does nothing while
        // soundPlayer is null. Turning sound off releases and drops the player.
        if (((StateFlags) this.stateFlags).soundOn) {
            this.soundPlayer = new SoundPlayer((AppCompatActivity) this.activity);
            this.playSound(SoundPlayer.ENABLE_SOUND);
        } else {
            SoundPlayer player = (SoundPlayer) this.soundPlayer;
            if (player != null) {
                player.release();
                this.soundPlayer = null;
            }
        }
    }

    /**
     * Stopping also writes the timer's current time back to its display, so the shown value
     * matches where the count stopped.
     */
    public final void setTimerRunning(boolean running) {
        GameLayout gameLayout = (GameLayout) this.gameView;
        if (gameLayout != null) {
            TimerView marcadorTimer = gameLayout.getMarcadorTimer();
            // TimerView.running is static, so it guards against posting the tick twice across all
            // timer views. The first tick comes after 40 ms.
            if (running) {
                if (!TimerView.running) {
                    if (marcadorTimer.handler == null) {
                        marcadorTimer.handler = new Handler(Looper.getMainLooper());
                    }

                    marcadorTimer.handler.postDelayed(marcadorTimer.tick, 40L);
                    TimerView.running = true;
                }
            } else {
                if (TimerView.running) {
                    TimerView.running = false;
                    Handler timerHandler = marcadorTimer.handler;
                    if (timerHandler != null) {
                        timerHandler.removeCallbacks(marcadorTimer.tick);
                    }

                    marcadorTimer.handler = null;
                    marcadorTimer.setValor(marcadorTimer.getTime());
                }
            }
        }

    }

    /**
     * Views are added under the container's lock. Nothing is added while the activity is
     * finishing, and any exception from addView is dropped.
     */
    public final void addViewToContainer(View view) {
        try {
            if ((RelativeLayout) this.boardContainer != null && view != null && !((AppCompatActivity) this.activity).isFinishing()) {
                synchronized ((RelativeLayout) this.boardContainer) {
                    ((RelativeLayout) this.boardContainer).addView(view);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Must run off the main thread if the UI is to stay responsive during the 520 ms sleep.
     */
    public final void startGame() {
        // The calling thread waits 520 ms after starting the home sound. Setting dealPending then
        // makes resetBoard deal a new board.
        this.playSound(SoundPlayer.HOME_SOUND);
        SystemClock.sleep(520L);
        ((StateFlags) this.stateFlags).dealPending = true;
        this.resetBoard();
    }

    /**
     * Ads are disabled first, so showInterstitial and the ad branches of showDialog find nothing
     * to do after this. Banners are released and destroyed, loaded interstitials are dropped, and
     * the ad manager is cleared.
     */
    public final void release() {
        AdManager adManager = (AdManager) this.adManager;
        if (adManager != null) {
            adManager.adsEnabled.set(false);
            BannerSlots bannerSlots = adManager.bannerSlots;
            if (bannerSlots != null) {
                bannerSlots.releaseAndPause(false);
                BannerSlot slotOne = bannerSlots.bannerSlotOne;
                if (slotOne != null) {
                    BaseAdView adView = slotOne.adView;
                    if (adView != null) {
                        adView.destroy();
                    }
                }

                BannerSlot slotTwo = bannerSlots.bannerSlotTwo;
                if (slotTwo != null) {
                    BaseAdView adView = slotTwo.adView;
                    if (adView != null) {
                        adView.destroy();
                    }
                }

                BannerSlot slotThree = bannerSlots.bannerSlotThree;
                if (slotThree != null) {
                    BaseAdView adView = slotThree.adView;
                    if (adView != null) {
                        adView.destroy();
                    }
                }
            }

            InterstitialAds interstitials = adManager.interstitialSlots;
            if (interstitials != null) {
                try {
                    InterstitialSlot first = interstitials.first;
                    if (first != null) {
                        first.setAd(null);
                    }

                    InterstitialSlot second = interstitials.second;
                    if (second != null) {
                        second.setAd(null);
                    }

                    InterstitialSlot third = interstitials.third;
                    if (third != null) {
                        third.setAd(null);
                    }
                } catch (Exception e) {
                }
            }

            this.adManager = null;
        }

        // Removes every pending runnable on the shared handler, including any
        // DelayedDialogRunnable posted by showDialog or moveTiles.
        Handler mainHandler = (Handler) this.handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // The background is recycled only when it has not been recycled already, then it is
        // dropped.
        Bitmap background = (Bitmap) this.bitmap;
        if (background != null && !background.isRecycled()) {
            ((Bitmap) this.bitmap).recycle();
            this.bitmap = null;
        }

        GameLayout gameLayout = (GameLayout) this.gameView;
        if (gameLayout != null) {
            gameLayout.release();
        }

        SoundPlayer player = (SoundPlayer) this.soundPlayer;
        if (player != null) {
            synchronized (player) {
                ((SoundPlayer) this.soundPlayer).release();
                this.soundPlayer = null;
            }
        }

        // Clearing the loaders' static instances drops any images and fonts they hold for this
        // session.
        if (ImageLoader.getInstance() != null) {
            ImageLoader.instance = null;
        }

        if (FontLoader.getInstance() != null) {
            FontLoader.instance = null;
        }

    }

    /**
     * Reads the piece type straight from the board model. An empty cache after recycleBitmaps
     * makes every lookup return null.
     */
    public final Bitmap getBitmap(int row, int column) {
        int type = ((Board) this.board).pieces[row][column].type;
        // Type 0 returns null. Other types need loadPieceImages to have run for the current theme.
        return type == 0 ? null : (Bitmap) ((HashMap) this.bitmapCache).get(Integer.valueOf(type));
    }

    /**
     * Creates the main-looper handler lazily, so posts made before any other setup still run on
     * the UI thread.
     */
    public final Handler getHandler() {
        Handler mainHandler;
        if ((Handler) this.handler != null) {
            mainHandler = (Handler) this.handler;
        } else {
            mainHandler = new Handler(Looper.getMainLooper());
            this.handler = mainHandler;
        }
        return mainHandler;
    }

    /**
     * Returns null until setupBoard has created the GameLayout.
     */
    public final BoardView getBoardGUI() {
        return (GameLayout) this.gameView != null ? ((GameLayout) this.gameView).getTableroGUI() : null;
    }

    /**
     * Needs board and activity assigned before the first call. It rebuilds the whole content view
     * and the piece images on every call, so a later call also replaces the GameLayout and every
     * view that hangs from it.
     */
    public final void setupBoard() {
        StateFlags flags = (StateFlags) this.stateFlags;
        // firstSetup starts true in the constructor, so preferences are read only on the first setup.
        // Later calls keep the current board settings.
        if (flags.firstSetup) {
            flags.firstSetup = false;
            Board board = (Board) this.board;
            // Reads keys DI, TF and SND from the private preferences file. The defaults are
            // difficulty 3, theme 0 and sound on.
            SharedPreferences sharedPreferences = ((AppCompatActivity) getInstance().activity).getSharedPreferences("fileRubik", Context.MODE_PRIVATE);
            Preferences preferences;
            if (sharedPreferences != null) {
                preferences = new Preferences();
                preferences.difficulty = sharedPreferences.getInt("DI", 3);
                // A stored TF value that is not an int throws ClassCastException, and theme 1 is
                // used instead.
                try {
                    preferences.theme = sharedPreferences.getInt("TF", 0);
                } catch (ClassCastException e) {
                    preferences.theme = 1;
                }
                preferences.soundEnabled = sharedPreferences.getBoolean("SND", true);
                // The stored PP value is read and ignored; PP is then written as false.
                sharedPreferences.getBoolean("PP", true);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("PP", false);
                editor.apply();
            } else {
                preferences = null;
            }

            if (preferences != null) {
                // Difficulty sets both the side length and the number of piece types, so a 4 gives
                // a 4x4 board with 4 types.
                board.size = preferences.difficulty;
                board.typeCount = preferences.difficulty;
                board.themeType = preferences.theme;
            }

            // Without preferences, sound defaults to on and the board settings stay unchanged.
            flags.soundOn = preferences != null ? preferences.soundEnabled : true;
        }

        ScreenLayout screen = new ScreenLayout((AppCompatActivity) this.activity);
        BoardLayout layout = new BoardLayout();
        layout.landscape = null;
        int[] screenSize = screen.getScreenSize();
        int[] areaSize = screen.getAreaSize();
        // Shrink the game area proportionally when it does not fit the screen.
        boolean scaled;
        // Portrait compares widths and landscape compares heights. The other side shrinks by the
        // same ratio. Example: screen width 720 and area 960x1440 give 720x1080.
        if (!screen.isLandscape()) {
            scaled = areaSize[0] > screenSize[0];
            if (scaled) {
                areaSize[1] = areaSize[1] * screenSize[0] / areaSize[0];
                areaSize[0] = screenSize[0];
            }
        } else {
            scaled = areaSize[1] > screenSize[1];
            if (scaled) {
                areaSize[0] = areaSize[0] * screenSize[1] / areaSize[1];
                areaSize[1] = screenSize[1];
            }
        }

        if (scaled) {
            screen.areaSize = areaSize;
        }

        // Centres the area. A negative offset, when the area is larger than the screen on that
        // axis, is clamped to 0.
        int offsetX = (screenSize[0] - areaSize[0]) / 2;
        // Example in portrait: screen 720x1280 and a fitted area of 720x1080 give offsets 0 and
        // (1280 - 1080) / 2 = 100.
        int[] offset = screen.offset;
        offset[0] = offsetX;
        int offsetY = offset[1] = (screenSize[1] - areaSize[1]) / 2;
        if (offsetX < 0) {
            offset[0] = 0;
        }

        if (offsetY < 0) {
            offset[1] = 0;
        }

        // The base size is 320 by 480 for a compact layout and 480 by 320 otherwise, so an area
        // 960 wide and not compact gives scaleX 2.0.
        screen.scaleX = (float) screen.areaSize[0] / (screen.compact ? 320 : 480);
        screen.scaleY = (float) screen.areaSize[1] / (screen.compact ? 480 : 320);
        screen.computeBoardSide();
        screen.computePanelSize();

        layout.size = screen.getScreenSize();
        layout.bounds = screen.getAreaSize();
        int[] topPanelSize = screen.getAreaSize();
        // The top panel keeps the long side and takes one sixth of it for the short side. Example:
        // a landscape area 1200 wide gives a panel 200 high.
        if (screen.isLandscape()) {
            topPanelSize[1] = topPanelSize[0] / 6;
        } else {
            topPanelSize[0] = topPanelSize[1] / 6;
        }

        layout.topPanelSize = topPanelSize;
        layout.panelSize = screen.getPanelSize();
        int[] panelSize = screen.getPanelSize();
        int[] bounds = screen.getAreaSize();
        int[] panelOffset = new int[2];
        // Landscape example: bounds width 1200 gives panel offset x 1200 and y 1200 * 2 / 6 = 400.
        // Portrait places the panel one panel width across and one panel height above the bottom
        // edge.
        if (screen.isLandscape()) {
            int width = bounds[0];
            panelOffset[1] = width * 2 / 6;
            panelOffset[0] = width;
        } else {
            panelOffset[0] = panelSize[0];
            panelOffset[1] = bounds[1] - panelSize[1];
        }

        layout.offset = panelOffset;
        int[] cellBounds = screen.getAreaSize();
        layout.boardSide = screen.isLandscape() ? cellBounds[0] : cellBounds[1];
        layout.landscape = screen.isLandscape();
        float scaleX = screen.scaleX;
        // A zero scale is replaced by 1.0, so later sizes multiplied by it never collapse to zero.
        layout.scaleX = scaleX == 0.0F ? 1.0F : scaleX;
        float scaleY = screen.scaleY;
        layout.scaleY = scaleY != 0.0F ? scaleY : 1.0F;
        this.boardLayout = layout;

        // The outer container is black, so areas the background image does not cover stay black.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.alignWithParent = true;
        // The container fills and centres in the window.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout container = new RelativeLayout((AppCompatActivity) this.activity);
        this.boardContainer = container;
        container.setBackgroundColor(Color.BLACK);
        ((RelativeLayout) this.boardContainer).setLayoutParams(params);
        int width;
        int height;
        // Portrait asks for the image with the two sides of size swapped, and the 270-degree
        // rotation below turns them back into the order of size.
        if (((BoardLayout) this.boardLayout).landscape) {
            width = ((BoardLayout) this.boardLayout).size[0];
            height = ((BoardLayout) this.boardLayout).size[1];
        } else {
            width = ((BoardLayout) this.boardLayout).size[1];
            height = ((BoardLayout) this.boardLayout).size[0];
        }

        if ((this.bitmap = ImageLoader.getInstance().loadBitmap(2131230897, width, height)) != null) {
            try {
                if (!((BoardLayout) this.boardLayout).landscape) {
                    Bitmap source = (Bitmap) this.bitmap;
                    if (source != null) {
                        // Portrait screens show the background rotated.
                        Bitmap rotated;
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270.0F);
                            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                        } catch (Exception | OutOfMemoryError e) {
                            rotated = null;
                        }

                        // The source is recycled only when the rotation produced a usable bitmap.
                        // If the rotation failed, the unrotated source is kept and shown.
                        try {
                            if (rotated != null && !rotated.isRecycled()) {
                                source.recycle();
                            }
                        } catch (Exception | OutOfMemoryError e) {
                        }

                        if (rotated != null && !rotated.isRecycled()) {
                            source = rotated;
                        }
                    }

                    this.bitmap = source;
                }

                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageParams.gravity = Gravity.CENTER;
                AppCompatImageView imageView = new AppCompatImageView((AppCompatActivity) this.activity);
                imageView.setLayoutParams(imageParams);
                imageView.setImageBitmap((Bitmap) this.bitmap);
                this.addViewToContainer(imageView);
            } catch (Exception e) {
                Bitmap background = (Bitmap) this.bitmap;
                if (background != null && !background.isRecycled()) {
                    synchronized ((Bitmap) this.bitmap) {
                        ((Bitmap) this.bitmap).recycle();
                        this.bitmap = null;
                    }
                }

                ((RelativeLayout) this.boardContainer).setBackgroundColor(Color.BLACK);
            }
        } else {
            ((RelativeLayout) this.boardContainer).setBackgroundColor(Color.BLACK);
        }

        // The transparent inner layout is added after the background view, so the RelativeLayout
        // draws the game above the image.
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        innerParams.alignWithParent = true;
        innerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout inner = new RelativeLayout((AppCompatActivity) this.activity);
        inner.setBackgroundColor(Color.TRANSPARENT);
        inner.setLayoutParams(innerParams);
        GameLayout gameLayout = new GameLayout();
        this.gameView = gameLayout;
        inner.addView(gameLayout);
        ((RelativeLayout) this.boardContainer).addView(inner);
        ((AppCompatActivity) this.activity).setContentView((RelativeLayout) this.boardContainer);
        // This must come last: loadPieceImages sizes the images from the board view, which exists
        // only once the GameLayout above is created.
        this.loadPieceImages();
    }

    /**
     * Handles the end of a drag of tile over the given tiles. The piece types are shifted first,
     * then each tile's bitmap is updated from the cache and the view is refreshed. With no
     * matching tile, the tiles are only redrawn at their own positions.
     */
    public final void moveTiles(Tile tile, ArrayList tiles) {
        if (tile != null && tiles != null) {
            BoardView boardView = this.getBoardGUI();
            // The start position is cloned, so later updates to the dragged image do not move the
            // point being tested.
            float[] start = (float[]) tile.image.position.clone();
            float margin = boardView.gap / 2.0F;
            float center = boardView.cellSize * 1.0F / 2.0F;
            int[] target = null;

            // Find the tile whose cell contains the centre of the dragged tile.
            for (Iterator iterator = tiles.iterator(); iterator.hasNext(); ) {
                Tile other = (Tile) iterator.next();
                if (other.equals(tile)) {
                    continue;
                }
                // Hit test on the dragged tile's centre against each cell grown by half the gap.
                // Example: cellSize 100 and gap 10 give a margin of 5. A tile at x 250 has its
                // centre at 300, which falls inside a cell spanning 200 to 300 widened to 195 to
                // 305.
                float[] position = other.getPosition();
                float x = start[0] + center;
                float left = position[0];
                if (!(x >= left - margin)) {
                    continue;
                }
                float cellSize = boardView.cellSize;
                if (!(x <= left + cellSize + margin)) {
                    continue;
                }
                float y = start[1] + center;
                float top = position[1];
                if (y >= top - margin && y <= top + cellSize + margin) {
                    target = new int[]{other.row, other.column};
                    break;
                }
            }

            if (target != null) {
                int row = tile.row;
                int shift = target[0] - row;
                boolean vertical;
                // A target in another row moves the dragged tile's column, even if its column also
                // differs. Only a target in the same row shifts that row.
                if (shift != 0) {
                    vertical = true;
                } else {
                    vertical = false;
                }

                int column = tile.column;
                if (!vertical) {
                    shift = target[1] - column;
                }

                // Rotate the column or row by the shift, wrapping around the edges.
                Board board = (Board) this.board;
                // The new types are built in a separate array first, so no source cell is
                // overwritten before it has been read.
                int[] types = new int[board.size];
                if (vertical) {
                    for (int i = 0; i < board.size; ++i) {
                        int source;
                        // A positive shift moves pieces towards higher indices. Example with size
                        // 4 and shift 1: index 0 reads from -1, which wraps to 3.
                        if (shift > 0) {
                            source = i - shift;
                            if (source < 0) {
                                source = board.size + i - shift;
                            }
                        } else {
                            // A negative shift reads from higher indices. Example with size 4 and
                            // shift -1: index 3 reads from 4, and |4 - 3 - 1| gives 0.
                            source = i - shift;
                            if (source >= board.size) {
                                source = Math.abs(board.size - i + shift);
                            }
                        }

                        types[i] = board.pieces[source][column].type;
                    }

                    for (int i = 0; i < board.size; ++i) {
                        board.pieces[i][column].type = types[i];
                    }
                } else {
                    for (int i = 0; i < board.size; ++i) {
                        int source;
                        if (shift > 0) {
                            source = i - shift;
                            if (source < 0) {
                                source = board.size + i - shift;
                            }
                        } else {
                            source = i - shift;
                            if (source >= board.size) {
                                source = Math.abs(board.size - i + shift);
                            }
                        }

                        types[i] = board.pieces[row][source].type;
                    }

                    for (int i = 0; i < board.size; ++i) {
                        board.pieces[row][i].type = types[i];
                    }
                }

                // Every accepted drop counts as one move, even when it solves the board.
                ++board.moves;
                int moves = ((Board) this.board).moves;
                StateFlags flags = (StateFlags) this.stateFlags;
                boolean newRecord = true;
                // gameOver stays true after a solve until resetBoard clears it, so a win is
                // detected and recorded only once per deal.
                if (!flags.gameOver) {
                    flags.gameOver = ((Board) this.board).isSolved();
                    if (flags.gameOver) {
                        // The timer is stopped before its value is cloned, so the stored time is
                        // the final one.
                        this.setTimerRunning(false);
                        TimeValue cloneTimer = ((GameLayout) this.gameView).getMarcadorTimer().getCloneTimer();
                        Board solved = (Board) this.board;
                        int minutes = cloneTimer.minutes;
                        int seconds = cloneTimer.seconds;
                        int millis = cloneTimer.millis;
                        GameTime time = solved.timer;
                        time.minutes = minutes;
                        time.seconds = seconds;
                        time.millis = millis;
                        GameTime best = solved.bestTime;
                        // A time counts as a record unless there is a non-zero earlier best that
                        // is equal or faster.
                        if (best != null && best.toMillis() != 0L && time.toMillis() >= solved.bestTime.toMillis()) {
                            newRecord = false;
                        }

                        if (newRecord) {
                            GameController controller = getInstance();
                            int boardSize = solved.size;
                            Board owner = time.board;
                            // Builds minutes:SS.mmm with zero padding. Example: 1 min 5 s 42 ms
                            // becomes "1:", then "1:05.", then "1:05.042".
                            String text = Integer.toString(owner.timer.minutes) + ":";
                            GameTime ownerTime = owner.timer;
                            String withSeconds = StringUtil.builderOf(ownerTime.seconds < 10 ? StringUtil.concat(text, "0") : text)
                                    .append(Integer.toString(ownerTime.seconds)).append(".").toString();
                            int ownerMillis = ownerTime.millis;
                            if (ownerMillis < 10) {
                                withSeconds = StringUtil.concat(withSeconds, "00");
                            } else if (ownerMillis < 100) {
                                withSeconds = StringUtil.concat(withSeconds, "0");
                            }
                            String formatted = StringUtil.builderOf(withSeconds).append(Integer.toString(ownerTime.millis)).toString();
                            int moveCount = solved.moves;
                            SharedPreferences.Editor editor = ((AppCompatActivity) controller.activity)
                                    .getSharedPreferences("recordsRubik", Context.MODE_PRIVATE).edit();
                            String key;
                            // Only sizes 3, 4 and 5 have record keys, written as the key plus TI
                            // for the time and plus MV for the moves. For other sizes only PP is
                            // written.
                            if (boardSize == 3) {
                                key = "C3";
                            } else if (boardSize == 4) {
                                key = "C4";
                            } else if (boardSize == 5) {
                                key = "C5";
                            } else {
                                key = "";
                            }
                            if (!key.equals("")) {
                                editor.putString(key.concat("TI"), formatted);
                                editor.putString(key.concat("MV"), Integer.toString(moveCount));
                            }
                            editor.putBoolean("PP", false);
                            editor.apply();
                        }

                        BaseGameDialog currentDialog = (BaseGameDialog) this.dialog;
                        if (currentDialog != null) {
                            currentDialog.dismissDialog();
                        }

                        // Any open dialog is closed first, then the end-of-game dialog is posted
                        // with the record flag.
                        this.getHandler().post(new DelayedDialogRunnable(this, newRecord));
                    }
                }

                // Each tile's image is replaced with the cached bitmap for its cell's new type,
                // and the replaced bitmap is recycled only after update. Every cell must have a
                // cached image here, because createBitmap is given getBitmap's result.
                Iterator updated = tiles.iterator();

                while (updated.hasNext()) {
                    Tile moved = (Tile) updated.next();
                    Bitmap source = this.getBitmap(moved.row, moved.column);
                    TileImage image = moved.image;
                    Bitmap copy = Bitmap.createBitmap(source);
                    Bitmap old = image.bitmap;
                    image.bitmap = copy;
                    image.update();
                    if (old != null && !old.isRecycled()) {
                        old.recycle();
                    }
                }

                GameLayout gameLayout = (GameLayout) this.gameView;
                CounterPanel counter;
                if (gameLayout != null) {
                    counter = gameLayout.getPanelUpGUI().getPanelContadorGUI();
                } else {
                    counter = null;
                }

                if (counter != null) {
                    counter.setValor(moves);
                }
            }

            // This runs with or without a target, so a drop that hit no tile still redraws each
            // tile at its own position.
            Iterator remaining = tiles.iterator();

            while (remaining.hasNext()) {
                ((Tile) remaining.next()).image.update();
            }

            // The wrap-around copies belong to this drag only.
            boardView.clearMoving();
            boardView.refresh();
        }

    }

    /**
     * Stops the timer and shows whatever dialog is stored. The refreshAds flag decides whether
     * banners resume unconditionally or only when no interstitial is waiting.
     */
    public final void showDialog(boolean refreshAds) {
        if ((BaseGameDialog) this.dialog != null) {
            boolean interstitialReady = false;
            this.setTimerRunning(false);
            // With sound off the dialog is shown at once. With sound on it is posted through
            // DelayedDialogRunnable.
            if (!((StateFlags) this.stateFlags).soundOn) {
                BaseGameDialog currentDialog = (BaseGameDialog) this.dialog;
                try {
                    currentDialog.show(((AppCompatActivity) getInstance().activity).getSupportFragmentManager(), currentDialog.tag);
                } catch (Exception e) {
                }
            } else {
                this.getHandler().post(new DelayedDialogRunnable(this));
            }

            // With refreshAds, banners refresh and the third interstitial preloads whenever ads are
            // enabled.
            if (refreshAds) {
                AdManager adManager = (AdManager) this.adManager;
                if (adManager != null && adManager.bannerSlots != null) {
                    AtomicBoolean adsEnabled = adManager.adsEnabled;
                    if (adsEnabled.get()) {
                        adManager.bannerSlots.resume();
                        if (adManager.interstitialSlots != null && adsEnabled.get()) {
                            InterstitialAds interstitials = adManager.interstitialSlots;
                            InterstitialSlot third = interstitials.third;
                            if (third != null) {
                                interstitials.loadAd(third);
                            }
                        }
                    }
                }
            } else {
                AdManager adManager = (AdManager) this.adManager;
                if (adManager != null) {
                    InterstitialAds interstitials = adManager.interstitialSlots;
                    // An interstitial counts as ready when showAd is set and any of the three
                    // slots holds an ad. In that case banners are not resumed and nothing is
                    // preloaded.
                    if (interstitials != null && interstitials.showAd.get() && (interstitials.second.getAd() != null || interstitials.first.getAd() != null || interstitials.third.getAd() != null)) {
                        interstitialReady = true;
                    }

                    if (adManager.bannerSlots != null) {
                        AtomicBoolean adsEnabled = adManager.adsEnabled;
                        if (adsEnabled.get() && !interstitialReady) {
                            adManager.bannerSlots.resume();
                            if (adManager.interstitialSlots != null && adsEnabled.get()) {
                                InterstitialAds slots = adManager.interstitialSlots;
                                InterstitialSlot third = slots.third;
                                if (third != null) {
                                    slots.loadAd(third);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Closes the stored dialog and clears the field, then releases and pauses the banners.
     */
    public final boolean dismissDialog() {
        BaseGameDialog currentDialog = (BaseGameDialog) this.dialog;
        boolean showing;
        // isOpen marks a showing dialog here. The method returns true only when it closed
        // one.
        if (currentDialog != null && currentDialog.isOpen) {
            showing = true;
        } else {
            showing = false;
        }

        if (showing) {
            if (((StateFlags) this.stateFlags).soundOn) {
                this.playSound(SoundPlayer.CLOSE_SOUND);
                // Blocks the calling thread for half of DELAY_MS, giving the close sound a head
                // start before the dialog goes away.
                SystemClock.sleep(SoundPlayer.DELAY_MS / 2);
            }

            // The dismiss and the clearing of the field happen under the dialog's lock, so they
            // are done together.
            synchronized ((BaseGameDialog) this.dialog) {
                ((BaseGameDialog) this.dialog).dismissDialog();
                this.dialog = null;
            }

            AdManager adManager = (AdManager) this.adManager;
            if (adManager != null) {
                BannerSlots bannerSlots = adManager.bannerSlots;
                if (bannerSlots != null) {
                    bannerSlots.releaseAndPause(true);
                }
            }
        }

        return showing;
    }

    /**
     * The timer display is saved into the board's timer before the timer stops, so resumeAll can
     * restore the same value.
     */
    public final void pauseAll() {
        AdManager adManager = (AdManager) this.adManager;
        if (adManager != null) {
            BannerSlots bannerSlots = adManager.bannerSlots;
            if (bannerSlots != null) {
                BannerSlot slotOne = bannerSlots.bannerSlotOne;
                if (slotOne != null) {
                    BaseAdView adView = slotOne.adView;
                    if (adView != null) {
                        adView.pause();
                    }
                }

                BannerSlot slotTwo = bannerSlots.bannerSlotTwo;
                if (slotTwo != null) {
                    BaseAdView adView = slotTwo.adView;
                    if (adView != null) {
                        adView.pause();
                    }
                }

                BannerSlot slotThree = bannerSlots.bannerSlotThree;
                if (slotThree != null) {
                    BaseAdView adView = slotThree.adView;
                    if (adView != null) {
                        adView.pause();
                    }
                }
            }
        }

        TimeValue cloneTimer = ((GameLayout) this.gameView).getMarcadorTimer().getCloneTimer();
        Board board = (Board) this.board;
        int minutes = cloneTimer.minutes;
        int seconds = cloneTimer.seconds;
        int millis = cloneTimer.millis;
        GameTime time = board.timer;
        time.minutes = minutes;
        time.seconds = seconds;
        time.millis = millis;
        this.setTimerRunning(false);
        // Any touch in progress is released, so a drag cut off by the pause does not stay attached
        // to a tile.
        BoardTouchListener.getInstance().releaseTouchedView();
        if (SoundPlayer.getInstance() != null) {
            SoundPlayer.getInstance().pause();
        }

        // This clears pending posts on the shared handler, such as a queued dialog; the timer's
        // own handler is stopped by setTimerRunning above.
        this.getHandler().removeCallbacksAndMessages(null);
        if (ImageLoader.getInstance() != null) {
            ImageLoader.instance = null;
        }

        if (FontLoader.getInstance() != null) {
            FontLoader.instance = null;
        }

        // A missing board view throws NullPointerException here, which is ignored, so the pause
        // still completes.
        try {
            this.getBoardGUI().refresh();
            this.getBoardGUI().stopThread();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Also resets the timer, record and move displays and clears restarting, whether or not a new
     * deal was made.
     */
    public final void resetBoard() {
        // dealPending is the new-deal request; startGame sets it and this method clears it, so
        // other calls only rebuild the sprites from the current pieces.
        boolean newGame = ((StateFlags) this.stateFlags).dealPending;
        CounterPanel counter = null;
        if (newGame) {
            Board board = (Board) this.board;
            // Deal the pieces at random until the board is not already solved.
            do {
                // Each deal starts with every cell set to type 0 and listed as free. Cells are
                // then taken from the list at random and given a type.
                board.pieces = new Piece[board.size][board.size];
                // typeCount is reset to size here, and counts tracks how many pieces of each type
                // have been placed.
                int[] counts = new int[board.typeCount = board.size];
                ArrayList free = new ArrayList<>(board.size * board.size);
                for (int i = 0; i < board.size; i++) {
                    for (int j = 0; j < board.size; j++) {
                        Piece[][] pieces = board.pieces;
                        Piece piece = new Piece();
                        piece.type = 0;
                        pieces[i][j] = piece;
                        free.add(pieces[i][j]);
                    }
                }
                while (!free.isEmpty()) {
                    int typeCount = board.typeCount;
                    // The value upper - random * (upper - 1) is floored into a type. Example with
                    // typeCount 3: upper is 4, and random 0.5 gives 2.5, which is type 2.
                    double random = Math.random();
                    int upper = typeCount + 1;
                    int type = (int) Math.floor(random * (1 - upper) + upper);
                    int tries = 1;
                    int index;
                    // Each type may fill at most one full line; move on to the next type when used up.
                    while (true) {
                        index = type - 1;
                        int used = counts[index];
                        int size = board.size;
                        // A type that already has size pieces passes to the next type, wrapping to
                        // 1, for up to size tries. With typeCount equal to size, each type ends
                        // with exactly size pieces.
                        if (used != size || ++tries > size) {
                            break;
                        }
                        type++;
                        if (type > board.typeCount) {
                            type = 1;
                        }
                    }
                    // Picks a free cell with the same reversed formula. Example: 9 free cells and
                    // random 0.5 give 9 - 4.5 = 4.5, which is index 4.
                    int remaining = free.size();
                    ((Piece) free.remove((int) Math.floor(Math.random() * (0 - remaining) + remaining))).type = type;
                    counts[index]++;
                }
            } while (board.isSolved());
            // The do-while above redeals until the board is not already solved. The timer then
            // restarts from zero, the move count clears, and the best time is reloaded for this
            // size.
            GameTime time = board.timer;
            time.millis = 0;
            time.seconds = 0;
            time.minutes = 0;
            board.bestTime = null;
            board.moves = 0;
            board.loadBestTime(board.size);
            TimerView marcadorTimer = ((GameLayout) this.gameView).getMarcadorTimer();
            TimeValue value = marcadorTimer.time;
            value.millis = 0;
            value.seconds = 0;
            value.minutes = 0;
            marcadorTimer.setValor("0:00.000");
            // Stops a running timer so the new deal starts at 0:00.000 and ticks only once
            // setTimerRunning(true) is called.
            if (TimerView.running) {
                TimerView.running = false;
                Handler timerHandler = marcadorTimer.handler;
                if (timerHandler != null) {
                    timerHandler.removeCallbacks(marcadorTimer.tick);
                }
                marcadorTimer.handler = null;
                marcadorTimer.setValor(marcadorTimer.getTime());
            }
            StateFlags flags = (StateFlags) this.stateFlags;
            flags.dealPending = false;
            flags.gameOver = false;
        }

        // Example: tiles[i][j] takes the piece at row j and column i, so the tile array is indexed
        // by column first.
        int size = ((Board) this.board).size;
        BoardView boardView = this.getBoardGUI();
        boardView.resetBoard();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                Bitmap source = this.getBitmap(j, i);
                Tile tile = boardView.tiles[i][j];
                Bitmap copy = Bitmap.createBitmap(source);
                TileImage image = new TileImage();
                image.bitmap = copy;
                image.tile = tile;
                image.position = tile.getPosition();
                tile.image = image;
                boardView.addBitmap(0, boardView.tiles[i][j].image);
            }
        }

        ((StateFlags) this.stateFlags).restarting = false;
        // After a new deal the timer shows zero; otherwise it shows the time already held in the
        // board.
        int[] current = new int[3];
        GameTime time = ((Board) this.board).timer;
        current[0] = time.minutes;
        current[1] = time.seconds;
        current[2] = time.millis;
        Board board = (Board) this.board;
        GameTime best = board.bestTime;
        int[] record;
        // The record panel is shown only when a non-zero best time exists for this board.
        if (best != null && best.toMillis() != 0L) {
            record = new int[3];
            GameTime bestTime = board.bestTime;
            record[0] = bestTime.minutes;
            record[1] = bestTime.seconds;
            record[2] = bestTime.millis;
        } else {
            record = null;
        }

        TimerView marcadorTimer = ((GameLayout) this.gameView).getMarcadorTimer();
        TimeValue value = marcadorTimer.time;
        value.minutes = current[0];
        value.seconds = current[1];
        value.millis = current[2];
        marcadorTimer.setValor(marcadorTimer.getTime());
        if (record == null) {
            ((GameLayout) this.gameView).hideRecord(true);
        } else {
            ((GameLayout) this.gameView).hideRecord(false);
            ((GameLayout) this.gameView).getMarcadorRecord().setValor(TimerView.formatTime(record[0], record[1], record[2]));
        }

        GameLayout gameLayout = (GameLayout) this.gameView;
        if (gameLayout != null) {
            counter = gameLayout.getPanelUpGUI().getPanelContadorGUI();
        }

        if (counter != null) {
            counter.setValor(((Board) this.board).moves);
        }

        // A player is created here when sound is on but none exists, for instance after release or
        // after setupBoard read sound as on.
        if (((StateFlags) this.stateFlags).soundOn && (SoundPlayer) this.soundPlayer == null) {
            this.soundPlayer = new SoundPlayer((AppCompatActivity) this.activity);
        }
    }

    /**
     * Does nothing while sound is off or no player exists. Entry 0 of sound is a SoundPool id and
     * entry 1 is the resource used for the fallback.
     */
    public final void playSound(int[] sound) {
        if (((StateFlags) this.stateFlags).soundOn) {
            if ((SoundPlayer) this.soundPlayer != null) {
                SoundPlayer player = (SoundPlayer) this.soundPlayer;
                synchronized (player) {
                    // Play runs under the player's lock, so a concurrent release cannot pull the
                    // pool out mid-call.
                    if (sound != null) {
                        SoundPool soundPool = player.soundPool;
                        int soundId;
                        // Fall back to a MediaPlayer when the sound pool cannot play the sound.
                        if (soundPool == null || (soundId = sound[0]) == 0 || soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F) == 0) {
                            // A pool id of 0, a missing pool or a SoundPool.play result of 0
                            // (which means failure) all fall back to a MediaPlayer built from the
                            // resource.
                            int resId = sound[1];
                            MediaPlayer mediaPlayer = null;
                            try {
                                mediaPlayer = MediaPlayer.create(player.context, resId);
                                mediaPlayer.setOnCompletionListener(new SoundCompletionListener(player));
                                mediaPlayer.setVolume(1.0F, 1.0F);
                                mediaPlayer.seekTo(0);
                                mediaPlayer.start();
                            } catch (Exception | OutOfMemoryError e) {
                                // If start fails, the partly built player is stopped and released
                                // so it does not hold the audio resource.
                                if (mediaPlayer != null) {
                                    try {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Recycles every cached piece image under the map's lock and then empties the map. Until
     * loadPieceImages runs again, getBitmap returns null for every non-zero type.
     */
    public final void recycleBitmaps() {
        if ((HashMap) this.bitmapCache != null) {
            synchronized ((HashMap) this.bitmapCache) {
                Set entries = ((HashMap) this.bitmapCache).entrySet();

                for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) iterator.next();

                    try {
                        Bitmap value = (Bitmap) entry.getValue();
                        if (value != null && !value.isRecycled()) {
                            // An IllegalStateException from one bitmap is ignored, so the
                            // remaining entries are still recycled.
                            synchronized (value) {
                                value.recycle();
                            }
                        }
                    } catch (IllegalStateException e) {
                    }
                }

                ((HashMap) this.bitmapCache).clear();
            }
        }

    }

    /**
     * Mirrors addViewToContainer: the view is removed under the container's lock and any exception
     * is dropped.
     */
    public final void removeFromContainer(RelativeLayout layout) {
        try {
            if ((RelativeLayout) this.boardContainer != null && layout != null) {
                synchronized ((RelativeLayout) this.boardContainer) {
                    ((RelativeLayout) this.boardContainer).removeView(layout);
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Undoes pauseAll, except for the timer, which shows the saved time but keeps stopped until
     * setTimerRunning(true) is called.
     */
    public final void resumeAll() {
        BoardTouchListener.getInstance().releaseTouchedView();
        if (SoundPlayer.getInstance() != null) {
            SoundPool soundPool = SoundPlayer.getInstance().soundPool;
            if (soundPool != null) {
                soundPool.autoResume();
            }
        }

        // Restores the display from the board's timer, which pauseAll wrote from the running
        // clock.
        int[] current = new int[3];
        GameTime time = ((Board) this.board).timer;
        current[0] = time.minutes;
        current[1] = time.seconds;
        current[2] = time.millis;
        TimerView marcadorTimer = ((GameLayout) this.gameView).getMarcadorTimer();
        TimeValue value = marcadorTimer.time;
        value.minutes = current[0];
        value.seconds = current[1];
        value.millis = current[2];
        marcadorTimer.setValor(marcadorTimer.getTime());
        BoardView boardView = this.getBoardGUI();

        // Every tile image is updated, so the sprites are redrawn from the current pieces after
        // the pause.
        for (int i = 0; i < boardView.boardSize; ++i) {
            for (int j = 0; j < boardView.boardSize; ++j) {
                boardView.tiles[i][j].image.update();
            }
        }

        // A render thread is created only when none exists. Starting one that has already started
        // throws IllegalThreadStateException, which is ignored while its running and paused flags
        // still take effect.
        BoardView renderedView = this.getBoardGUI();
        synchronized (renderedView) {
            if (renderedView.renderThread == null) {
                renderedView.renderThread = new RenderThread(renderedView, renderedView.holder);
            }
            RenderThread renderThread = renderedView.renderThread;
            renderThread.running = true;
            renderThread.paused = false;
            try {
                renderThread.start();
            } catch (IllegalThreadStateException e) {
            }
        }

        // Banners are resumed last, after the board and render thread are back.
        AdManager adManager = (AdManager) this.adManager;
        if (adManager != null) {
            BannerSlots bannerSlots = adManager.bannerSlots;
            if (bannerSlots != null) {
                BannerSlot slotOne = bannerSlots.bannerSlotOne;
                if (slotOne != null) {
                    BaseAdView adView = slotOne.adView;
                    if (adView != null) {
                        adView.resume();
                    }
                }

                BannerSlot slotTwo = bannerSlots.bannerSlotTwo;
                if (slotTwo != null) {
                    BaseAdView adView = slotTwo.adView;
                    if (adView != null) {
                        adView.resume();
                    }
                }

                BannerSlot slotThree = bannerSlots.bannerSlotThree;
                if (slotThree != null) {
                    BaseAdView adView = slotThree.adView;
                    if (adView != null) {
                        adView.resume();
                    }
                }
            }
        }

    }
}
