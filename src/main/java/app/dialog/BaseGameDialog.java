/*
 * Frameless, full-screen DialogFragment base that makes a square content area as wide as the board
 * side and pins its window to the board's screen position. Inside that square it scales a fixed
 * 819x600 design grid. onCreateView computes the scaled margins, edges and corner positions that
 * subclasses read after calling super. It then builds a transparent DialogLayout that holds the
 * rootLayout subclasses add views to. isOpen blocks a second show and is cleared in onDismiss, and
 * isShowing is set in onStart. dismissDialog releases the touched board view before dismissing,
 * and onDestroyView recycles the background bitmap.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.game.BoardTouchListener;
import app.game.GameController;
import resources.ImageLoader;

public class BaseGameDialog extends DialogFragment {
	public GameController appState;	
	public String tag;
	/**
	 * canvasWidth is the board side in pixels; canvasHeight is the 600-unit design height scaled
	 * by the same factor.
	 */
	public int canvasWidth;
    public int canvasHeight;
    public int designWidth;
    public int designHeight;
    public int designTop;
    public Bitmap background;
    public float backgroundX;
    public float backgroundY;
    public int marginLeft;
    public int marginTop;
    public int rightEdge;
    public int bottomEdge;
    public int innerWidth;
    public int innerHeight;
    /**
     * Each corner position is an [x, y] pixel pair filled in onCreateView.
     */
    public int[] topLeftPos;
    public int[] topRightPos;
    public int[] bottomLeftPos;
    public DialogLayout contentLayout;
    public RelativeLayout rootLayout;
    public boolean isShowing = false;
    public boolean isOpen = false;
    
    /**
     * Used when the system recreates the dialog: tag stays null, appState is the shared controller.
     */
    public BaseGameDialog() {
    	this.appState = GameController.getInstance();
    }
    
    public BaseGameDialog(final String dialogTag) {
    	this.tag = dialogTag;
    	this.appState = GameController.getInstance();
    }
    
    /**
     * The controller's activity is cast to AppCompatActivity, so any other activity type makes
     * this throw ClassCastException.
     */
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
    	// Crear un nuevo cuadro de dialogo
    	return (new BackDialog(BaseGameDialog.this, (AppCompatActivity) appState.activity, getTheme()));
	}

	/**
	 * isOpen is set once show succeeds and cleared only in onDismiss. While it is set,
	 * further show calls on this instance are ignored.
	 */
	final public void show(FragmentManager manager, String tag) {
    	if (isOpen) {
   			return;
   		}
    
	    // isOpen is set only after super.show returns, so if show throws, the flag stays false and
	    // a later call can retry.
	    super.show(manager, tag);
	    
    	isOpen = true;
	}
	
	final public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// setStyle must run here, before onCreateDialog builds the dialog; theme 0 keeps the
    	// default theme for the no-frame style.
    	setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }
	
	final public void onStart() {
    	super.onStart();
    	
    	// Failures while changing window attributes are swallowed, so the positioning code below
    	// still runs.
    	try {
    		final Dialog dialog = getDialog();
			if (dialog != null) {
				final Window window = dialog.getWindow();
				final WindowManager.LayoutParams windowParams = window.getAttributes();
				
				// Oscurecer fondo
				windowParams.dimAmount = 0.200f;
				window.setAttributes(windowParams);
			}
		} catch (Exception e) {
		}
    	
    	// Colocar dialogo en la posicion
    	final int[] loc = { 0, 0 };
    	// Reads the board view's screen coordinates; this assumes appState.gameView is a
    	// GameLayout.
    	final GameLayout gameView = (GameLayout) appState.gameView;
		gameView.getTableroGUI().getLocationOnScreen(loc);
		
		int posx = loc[0];
		int posy = loc[1];
		
		final Dialog dialog = getDialog();
		if (dialog != null) {
	    	final Window window = dialog.getWindow();
	    	// With TOP|START gravity, params.x and params.y are offsets from the top-left of the
	    	// screen, so the dialog's corner lands on the board's corner.
	    	window.setGravity(Gravity.TOP|Gravity.START);
	    	WindowManager.LayoutParams params = window.getAttributes();
	    	
	    	// Especificar coordenadas en esquina superior izquierda
			params.x = posx;
			params.y = posy;
			window.setAttributes(params);
		}
		
		isShowing = true;
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Guardar referencia al estado del controlador de la aplicacion
    	try {
    		// The whole window setup is wrapped, so a failing flag call still lets the layout code
    		// below run.
    		final Dialog dialog = getDialog();
			if (dialog != null) {
				final Window window = dialog.getWindow();
				if (window != null) {
					// requestFeature must come before any content is set on the window, or the
					// framework throws.
					window.requestFeature(Window.FEATURE_NO_TITLE);
			    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			    		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			    		
						window.getAttributes().layoutInDisplayCutoutMode =
								WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
					}
			    	window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					final View decorView = window.getDecorView();
					if (decorView != null) {
				    	// API 30 and above hide the system bars through the insets controller;
				    	// older versions set immersive-sticky visibility flags and also hide the
				    	// activity's action bar.
				    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				    		final WindowInsetsController insetsController = decorView.getWindowInsetsController();
						    insetsController.hide(WindowInsets.Type.statusBars()|WindowInsets.Type.navigationBars());
						} else {
					    	int visibility = decorView.getSystemUiVisibility();
					    	visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
					    	visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					    	visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
					    	visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
					    	visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
					    	visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
					    	visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE;
					    	visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					    	decorView.setSystemUiVisibility(visibility);
					    	
					    	final AppCompatActivity activity = (AppCompatActivity) appState.activity;
							final ActionBar bar = activity.getSupportActionBar();
					        if (bar != null) {
					        	bar.hide();
					        }
						}
					}
			    	// The transparent window background lets the panel art show through.
			    	// NOT_TOUCH_MODAL passes touches outside the window to the windows behind it,
			    	// and WATCH_OUTSIDE_TOUCH still reports those touches to this window.
			    	window.setBackgroundDrawableResource(android.R.color.transparent);
			    	window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			    	window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
					window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
					window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				}
			}
		} catch (Exception e) {
		}
    	
    	// These values are the design space for every scaleWidth and scaleHeight call below: x
    	// values refer to an 819-wide layout and y values to a 600-high one.
    	designWidth = 819;
    	designHeight = 600;
    	designTop = 42;

    	// Obtener dimensiones de la ventana
    	canvasWidth = ((BoardLayout) appState.boardLayout).boardSide;
    	
    	// Each corner array is filled and then published to its field.
    	final int[] topLeftPosition = new int[2];
    	final int[] topRightPosition = new int[2];
    	final int[] bottomLeftPosition = new int[2];
    	
    	// Canvas height in pixels. For example, with canvasWidth 1080: 1080*600/819 = 791.
    	canvasHeight = scaleWidth(600);
    	
    	// Margen vertical
    	int sideMargin = (canvasWidth - canvasHeight) / 2;
    	
    	// Dimensiones interiores del panel
    	marginLeft = scaleWidth(25);
    	// Every y value below adds sideMargin, which centers the 600-high design vertically inside
    	// the square board; with board 1080 and canvas 791, sideMargin is 144 and marginTop is
    	// 791*30/600 + 144 = 39 + 144 = 183.
    	marginTop = scaleHeight(30) + sideMargin;
    	
    	// rightEdge holds the scaled x of 730. bottomEdge holds the scaled y of 555 plus
    	// sideMargin, and subclasses use it as the panel's bottom line.
    	int panelRight = scaleWidth(730);
    	rightEdge = panelRight;
    	
    	int panelBottom = scaleHeight(555) + sideMargin;
    	bottomEdge = panelBottom;
    	
    	// With board 1080, innerWidth is scaleWidth(730) - scaleWidth(25) = 962 - 32 = 930 and
    	// innerHeight is 875 - 183 = 692.
    	innerWidth = panelRight - marginLeft;
    	innerHeight = panelBottom - marginTop;
    	
    	// Coordenadas de esquinas
    	topLeftPosition[0] = scaleWidth(40);
		topLeftPosition[1] = scaleHeight(33) + sideMargin;
    	topLeftPos = topLeftPosition;
    	
    	topRightPosition[0] = scaleWidth(663);
    	topRightPosition[1] = scaleHeight(33) + sideMargin;
    	topRightPos = topRightPosition;
    	
    	bottomLeftPosition[0] = scaleWidth(40);
		bottomLeftPosition[1] = scaleHeight(514) + sideMargin;
    	bottomLeftPos = bottomLeftPosition;
    	
    	scaleWidth(663);
    	scaleHeight(514);
    	
    	// The content is square, canvasWidth on both sides, so the shorter design canvas sits
    	// inside it with sideMargin above and below.
    	final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(canvasWidth, canvasWidth);
    	
    	// Crear fondo del dialogo
    	final ImageLoader loader = ImageLoader.getInstance();
    	// The wallpaper is decoded near canvas size and then scaled to exactly canvasWidth by
    	// canvasHeight; if the result is null, backgroundX and backgroundY keep their earlier
    	// values.
    	background = loader.loadBitmap(R.drawable.wallpaper, canvasWidth, canvasHeight);
    	background = loader.scaleBitmap(background, canvasWidth, canvasHeight, true);
    	
    	if (background != null) {
    		// backgroundX is 0 when the width matches exactly; backgroundY is sideMargin without
    		// rounding, 144.5 for board 1080.
    		backgroundX = (canvasWidth - background.getWidth()) / 2.0f;
    		backgroundY = (canvasWidth - canvasHeight) / 2.0f;
    	}
    	
    	// contentLayout is the view this method returns; the square rootLayout inside it is the
    	// container subclasses fill.
    	contentLayout = new DialogLayout(BaseGameDialog.this, getActivity());
    	contentLayout.setLayoutParams(params);
    	contentLayout.setBackgroundColor(0x00000000);
		
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(canvasWidth, canvasWidth);
		
		rootLayout = new RelativeLayout(getActivity());
		rootLayout.setBackgroundColor(0x00000000);
		
		// Contenedor principal del dialogo
		contentLayout.addView(rootLayout, rootParams);
    	
    	return contentLayout;
    }
	
	final public void onViewCreated(final View view, final Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	try {
    		final Dialog dialog = getDialog();
			if (dialog != null) {
				final Window window = dialog.getWindow();
				final WindowManager.LayoutParams params = window.getAttributes();
				params.windowAnimations = android.R.style.Animation_Translucent;
			}
		} catch (Exception e) {
		}
    }
	
	public void onDestroyView() {
		super.onDestroyView();
		
		// For a retained fragment, the dismiss message is cleared so that destroying the view does
		// not send it.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		// The background is recycled here and only rebuilt in onCreateView; subclasses that
		// override this method must call super.
		if ((background != null) && !background.isRecycled()) {
			background.recycle();
		}
    }
	
	final public void onPause() {
    	super.onPause();
    	
    	// Pausing an open dialog hands its closing to the controller's dismissDialog.
    	if (isOpen) {
			appState.dismissDialog();
		}
    }
	
    /**
     * Integer math truncates: with canvasWidth 1080, scaleWidth(25) is 27000/819 = 32. Before
     * onCreateView sets designWidth it is 0, and the division throws.
     */
    public final int scaleWidth(final int x) {
    	return (canvasWidth * x) / designWidth;
    }
    
    /**
     * With canvasHeight 791, scaleHeight(30) is 23730/600 = 39; this needs canvasHeight and
     * designHeight to be set first.
     */
    public final int scaleHeight(final int x) {
    	return (canvasHeight * x) / designHeight;
    }
    
    /**
     * Builds a square button of the given side from the close and pushed-close images at 128x128
     * source size, passing "close" and the caller's tag to GameButton.
     */
    public static GameButton createCloseButton(final int size, final String tag) {
    	final int[] buttonSize = { 128, 128 };
		final int[] buttonImages = {
			R.drawable.close,
			R.drawable.pushed_close,
			0,
			0
		};
		
		return new GameButton(size, size, buttonImages, buttonSize, "close", tag);
    }
    
    public void dismissDialog() {
    	// Dejar de detectar informacion de eventos de toque
    	final BoardTouchListener touchListener = BoardTouchListener.getInstance();
    	touchListener.releaseTouchedView();
		// Exceptions from dismiss, such as one thrown after the state has been saved, are ignored.
		try {
			dismiss();
		} catch (Exception e) {
		}
	}
    
    final public void onDismiss(final DialogInterface dialog) {
    	// A repeated dismiss callback returns before super. Resetting both flags lets show work
    	// again on this instance.
    	if (!isOpen) {
			return;
		}
    	super.onDismiss(dialog);
    	
    	isOpen = false;
    	isShowing = false;
	}
}
