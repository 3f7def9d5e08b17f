/*
 * Settings dialog with two side-by-side columns: board size buttons on the left, piece theme
 * buttons on the right, and a centered close button below. onCreateView builds both columns from
 * the base class's scaled margins. It then calls selectSize and selectTheme, which highlight the
 * buttons matching the current board and store them as the selected ones. When dismissDialog runs
 * while the dialog is showing, it maps the selected tags back to a size and a theme number. If the
 * game is over or either value changed, it posts an UpdateStateRunnable and notifies the
 * controller, then performs the base dismissal.
 */
package app.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import app.game.StateFlags;
import app.game.UpdateStateRunnable;
import resources.FontLoader;
import settings.Board;

// DialogSettings es clase utilizada para crear el dialogo de configuracion
public class SettingsDialog extends BaseGameDialog {
	/**
	 * Each array holds three buttons; selectSize and selectTheme scan them by tag.
	 */
	public GameButton[] sizeButtons;
	public GameButton[] themeButtons;
	public LabelView boardLabel;
	public LabelView piecesLabel;
	public GameButton colorsButton;
	public GameButton fruitsButton;
	public GameButton animalsButton;
	public GameButton closeButton;
	/**
	 * Null until selectSize and selectTheme run in onCreateView; dismissDialog reads them whenever
	 * isShowing is true.
	 */
	public GameButton selectedSizeButton = null;
   	public GameButton selectedThemeButton = null;
	
	public SettingsDialog() {
		super("DialogSettings");
	}
	
	@Override
	public final void dismissDialog() {
    	// Verificar estado del dialogo antes de cerrarlo
		if (isShowing) {
			final String selectedSizeText = new String(selectedSizeButton.getTag());
			final String selectedThemeText = new String(selectedThemeButton.getTag());
			
			final GameController controller = appState;
			// Any tag other than "3x3" or "4x4" maps to size 5.
			int size;
			if (selectedSizeText.equals("3x3")) {
				size = 3;
			} else if (selectedSizeText.equals("4x4")) {
				size = 4;
			} else {
				size = 5;
			}
			// Theme number 0 is Colores, 1 is Frutas and any other value is Animales; the current
			// number is turned into that tag text and compared with the selected tag.
			final int currentTheme = ((Board) controller.board).themeType;
			int theme = 1;
			final boolean themeChanged = !(currentTheme == 0 ? "Colores" : currentTheme == 1 ? "Frutas" : "Animales").equals(selectedThemeText);
			
			// Aplicar la configuracion solo si cambio o si se requiere reiniciar
			if (((StateFlags) controller.stateFlags).gameOver || ((Board) controller.board).size != size || themeChanged) {
				// theme defaults to 1 (Frutas), Colores gives 0 and any other tag gives 2. For
				// example, selecting Animales on a Frutas board of the same size sets
				// themeChanged, and theme 2 is posted.
				if (selectedThemeText.equals("Colores")) {
					theme = 0;
				} else if (!selectedThemeText.equals("Frutas")) {
					theme = 2;
				}
				// The update is posted to the controller's handler, so it does not run inside this
				// call, while onSettingsChanged is called right away.
				controller.getHandler().post(new UpdateStateRunnable(controller, size, theme));
				controller.onSettingsChanged();
			}
		}
		
    	// Destruir dialogo
    	super.dismissDialog();
	}
	
    /**
     * Highlights every button whose tag equals selectedTheme and clears the others, redrawing only
     * buttons whose state changes; with no match, selectedThemeButton keeps its previous value.
     */
    public final void selectTheme(final String selectedTheme) {
    	// Resaltar button del tema seleccionado
    	for (int i = 0; i < themeButtons.length; i++) {
			boolean selected = themeButtons[i].getTag().equals(selectedTheme);
			if (selected) {
				// Guardar boton del que ya se cambio color
				selectedThemeButton = themeButtons[i];
			}
			if (themeButtons[i].highlighted !=  selected) {
				themeButtons[i].highlighted = selected;
				themeButtons[i].invalidate();
			}
		}
    }
    
    /**
     * Same scan as selectTheme, applied to the size buttons and selectedSizeButton.
     */
    public final void selectSize(final String selectedSize) {
    	// Resaltar button del tamano seleccionado
    	for (int i = 0; i < sizeButtons.length; i++) {
			boolean selected = sizeButtons[i].getTag().equals(selectedSize);
			if (selected) {
				// Guardar boton del que ya se cambio color
				selectedSizeButton = sizeButtons[i];
			}
			if (sizeButtons[i].highlighted !=  selected) {
				sizeButtons[i].highlighted = selected;
				sizeButtons[i].invalidate();
			}
		}
    }
    
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		// Crear tipografia para labels de botones y etiquetas
		final Typeface standardFont = FontLoader.getInstance().getTypeface("SANS_SERIF_BOLD");
		final Typeface buttonFont = FontLoader.getInstance().getTypeface("metal2.ttf");
		
		// Each column takes half of innerWidth and the full innerHeight; the second column starts
		// at marginLeft + sizePanelWidth.
		final int sizePanelWidth = innerWidth / 2;
		final int sizePanelHeight = innerHeight;
		
		// Columns start the scaled designTop below the top-left corner; with board 1080 that is
		// 187 + 55 = 242.
		int containerTop = topLeftPos[1] + scaleHeight(designTop);
		// contentWidth is 95% of a column, and buttons and labels keep the 400:130 and 400:120
		// ratios of it. With innerWidth 930: column 465, contentWidth 441, buttonHeight 143,
		// labelHeight 132.
		int contentWidth = (int) (sizePanelWidth * 0.95);
		
		int buttonHeight = contentWidth * 130 / 400;
		int labelHeight = contentWidth * 120 / 400;
		final float labelTextSize = labelHeight * 0.50f;
		
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(sizePanelWidth, sizePanelHeight);
		panelParams.leftMargin = marginLeft;
		panelParams.topMargin = containerTop;
		
		// Crear layout para el la etiqueta y los botones de tamano de tablero
		final AppCompatActivity activity = (AppCompatActivity) appState.activity;
		final LinearLayout sizeContainer = new LinearLayout(activity);
		sizeContainer.setOrientation(LinearLayout.VERTICAL);
		sizeContainer.setBackgroundColor(0x00000000);
		sizeContainer.setGravity(Gravity.TOP);
		
		// Crear etiqueta del tamano del tablero
		final String boardLabelText = GameController.getStringResource(R.string.board_label, "Board");
		boardLabel = new LabelView(contentWidth, labelHeight, boardLabelText, labelTextSize, standardFont);
		sizeContainer.addView(boardLabel);
		
		// Crear botones para elegir tamano del tablero
		final float buttonTextSize = buttonHeight * 0.380f;
		// Source image size for the frame buttons; all six column buttons share these arrays.
		int[] btnSize = { 400, 130 };
		int[] btnImg = {R.drawable.frame_button, R.drawable.pushed_frame_button, R.drawable.pushed_frame_button, 0};
		
		final GameButton size3Button = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "3x3", "DialogSettings");
		size3Button.setOffset(50, 10);
		size3Button.setLabel("3x3", buttonTextSize, buttonFont);
		sizeContainer.addView(size3Button);
		
		final GameButton size4Button = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "4x4", "DialogSettings");
		size4Button.setOffset(50, 10);
		size4Button.setLabel("4x4", buttonTextSize, buttonFont);
		sizeContainer.addView(size4Button);
		
		final GameButton size5Button = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "5x5", "DialogSettings");
		size5Button.setOffset(50, 10);
		size5Button.setLabel("5x5", buttonTextSize, buttonFont);
		sizeContainer.addView(size5Button);
		
		// The order 3x3, 4x4, 5x5 is the order selectSize scans.
		sizeButtons = new GameButton[3];
		sizeButtons[0] = size3Button;
		sizeButtons[1] = size4Button;
		sizeButtons[2] = size5Button;
		rootLayout.addView(sizeContainer, panelParams);
		
		// Contenedor de la etiqueta y los botones de tema
		final RelativeLayout.LayoutParams levelPanelParams = new RelativeLayout.LayoutParams(sizePanelWidth, sizePanelHeight);
		levelPanelParams.leftMargin = marginLeft + sizePanelWidth;
		levelPanelParams.topMargin = containerTop;
		
		final LinearLayout levelContainer = new LinearLayout(activity);
		levelContainer.setOrientation(LinearLayout.VERTICAL);
		levelContainer.setBackgroundColor(0x00000000);
		levelContainer.setGravity(Gravity.TOP);
		
		// Crear etiqueta de tema
		final String themeLabelText = GameController.getStringResource(R.string.pieces_label, "Pieces");
		piecesLabel = new LabelView(contentWidth, labelHeight, themeLabelText, labelTextSize, standardFont);
		levelContainer.addView(piecesLabel);
		
		// Crear botones de temas
		colorsButton = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "Colores", "DialogSettings");
		colorsButton.setOffset(50, 10);
		final String colorsText = GameController.getStringResource(R.string.game_mode_color, "Colors");
		colorsButton.setLabel(colorsText, buttonTextSize, standardFont);
		levelContainer.addView(colorsButton);
		
		fruitsButton = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "Frutas", "DialogSettings");
		fruitsButton.setOffset(50, 10);
		final String fruitsText = GameController.getStringResource(R.string.game_mode_fruit, "Fruits");
		fruitsButton.setLabel(fruitsText, buttonTextSize, standardFont);
		levelContainer.addView(fruitsButton);
		
		animalsButton = new GameButton(contentWidth, buttonHeight, btnImg, btnSize, "Animales", "DialogSettings");
		animalsButton.setOffset(50, 10);
		final String animalsText = GameController.getStringResource(R.string.game_mode_animal, "Animals");
		animalsButton.setLabel(animalsText, buttonTextSize, standardFont);
		levelContainer.addView(animalsButton);
		
		themeButtons = new GameButton[3];
		themeButtons[0] = colorsButton;
		themeButtons[1] = fruitsButton;
		themeButtons[2] = animalsButton;
		rootLayout.addView(levelContainer, levelPanelParams);
		
    	// Crear boton de cierre
    	final int closeButtonSize = (int) (innerWidth * 0.12);
		final RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
		closeButtonParams.leftMargin = marginLeft + (innerWidth - closeButtonSize) / 2;
		closeButtonParams.topMargin = (int) (bottomEdge - closeButtonSize * 0.92);
		
		closeButton = BaseGameDialog.createCloseButton(closeButtonSize, "DialogSettings");
		rootLayout.addView(closeButton, closeButtonParams);
		
		// Resaltar botones segun configuracion almacenada y seleccionar tamano y tema
    	final Board boardState = (Board) appState.board;
    	final int sizeValue = boardState.size;
    	// Any size other than 3 or 5 shows as 4x4; any theme other than 0 or 1 shows as Animales.
    	final String selectedSize = (sizeValue == 3) ? "3x3" : (sizeValue == 5) ? "5x5" : "4x4";
    	selectSize(selectedSize);
				
		final int theme = boardState.themeType;
		final String selectedTheme = (theme == 0) ? "Colores" : (theme == 1) ? "Frutas" : "Animales";
		selectTheme(selectedTheme);
		
		return view;
	}
	
	final public void onDestroyView() {
		// super runs first and recycles the background; the buttons are released afterwards.
		super.onDestroyView();
    	if (closeButton != null) {
    		closeButton.release();
    	}
    	if (boardLabel != null) {
    		// Clears any background drawable from the label.
    		boardLabel.setBackgroundResource(0);
    	}
    	if (piecesLabel != null) {
    		piecesLabel.setBackgroundResource(0);
    	}
		// sizeButtons and themeButtons are read without null checks, so onCreateView must have
		// filled them.
		for (int i = 0; i < sizeButtons.length; i++) {
			sizeButtons[i].release();
		}
		for (int i = 0; i < themeButtons.length; i++) {
			themeButtons[i].release();
		}
    }
}
