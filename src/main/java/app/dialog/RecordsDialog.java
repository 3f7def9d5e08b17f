/*
 * Shows the best time and move count for the 3x3, 4x4 and 5x5 boards in a grid of 3 columns and 4
 * rows, with a reset button under the panel. onCreateView lets the base class build the view and
 * panel first. It then adds the reset button to rootLayout and the grid to panelContent. Values
 * come from the "recordsRubik" shared preferences, with one time key and one move key per size. A
 * missing value shows dash placeholder text instead. onDestroyView releases the reset button
 * before the base teardown.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.game.GameController;
import resources.FontLoader;
import settings.RecordKeys;

public class RecordsDialog extends BaseDialog {
	/**
	 * Used for every row when no preferences object is available: index 0 is the time text and
	 * index 1 the move text.
	 */
	public final String[] placeholderValues = { "-:--.---", "-" };
	public GameButton resetButton;
	/**
	 * Each value cell is set only when its record array is non-null.
	 */
	public TextCell time3Label;
	public TextCell moves3Label;
	public TextCell time4Label;
	public TextCell moves4Label;
	public TextCell time5Label;
	public TextCell moves5Label;
	
    public RecordsDialog() {
    	super("DialogRecords");
    }
    
    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = super.onCreateView(inflater, container, savedInstanceState);
    	
    	setupPanel("DialogRecords");
    	
    	int[] btnSize = { 128, 128 };
		int[] btnImg = {R.drawable.reset, R.drawable.pushed_reset, 0, 0};
		final double btnScale = 0.15;
		// Square button, 15% of innerWidth wide. Its left edge sits 0.70 widths right of the inner
		// center, and its top is 0.92 heights above bottomEdge.
		final int btnWidth = (int) (innerWidth * btnScale);
		final int btnHeight = btnWidth;
		
		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
		// With innerWidth 930 and marginLeft 32, btnWidth is 139 and leftMargin is 32 + 465 +
		// 97.3, truncated to 594.
		btnParams.leftMargin = (int) (marginLeft + (innerWidth / 2) + (0.70 * btnWidth));
		// With bottomEdge 875, topMargin is 875 - 139*0.92 = 747.
		btnParams.topMargin = (int) (bottomEdge - btnHeight * 0.92);
		
		resetButton = new GameButton(btnWidth, btnHeight, btnImg, btnSize, "reset_records", "DialogRecords");
		resetButton.setLayoutParams(btnParams);
		rootLayout.addView(resetButton, btnParams);
    	
    	// Cell sizes come from the inherited panel size. w3 is the grid width, w1 the 15% label
    	// column, w2 each value column and h2 each of the four rows. With panel 800x515: w3 657,
    	// w1 98, w2 279, h3 334, h2 83.
    	final int w3 = panelWidth * 657 / 800;
		final int h3 = panelHeight * 334 / 515;
		final int w1 = (int) (w3 * 0.15f);
		final int w2 = (w3 - w1) / 2;
		final int h2 = h3 / 4;
		
		final AppCompatActivity activity = (AppCompatActivity) appState.activity;
		final GridLayout gridLayout = new GridLayout(activity);
		gridLayout.setLayoutParams(getPanelLayoutParams());
		gridLayout.setBackgroundColor(0x00000000);
		// gridParams takes the column first, so column 0 holds the row labels and row 0 holds the
		// headers.
		gridLayout.setColumnCount(3);
		gridLayout.setRowCount(4);
    	
    	final Typeface boldFont = FontLoader.getInstance().getTypeface("SANS_SERIF_BOLD");
    	// Label text is 60% of the row height, while the clock-style values use the full row
    	// height.
    	final float textSize = h2 * 0.60f;
    	final float clockFontSize = h2 * 1.0f;
    	
    	// Etiqueta Tiempo vacia
    	final TextCell emptyTextCell = new TextCell("", Color.WHITE, boldFont, 0);
    	// An empty top-left cell keeps the headers and the row labels aligned.
    	gridLayout.addView(emptyTextCell, gridParams(0, 0, w1, h2));
    	
    	// Etiquetas 3, 4, 5
    	final TextCell label3 = new TextCell("3x3", Color.WHITE, boldFont, textSize);
		gridLayout.addView(label3, gridParams(0, 1, w1, h2));
		final TextCell label4 = new TextCell("4x4", Color.WHITE, boldFont, textSize);
		gridLayout.addView(label4, gridParams(0, 2, w1, h2));
		final TextCell label5 = new TextCell("5x5", Color.WHITE, boldFont, textSize);
		gridLayout.addView(label5, gridParams(0, 3, w1, h2));
		
		// Etiqueta Tiempo
		final String timeLabel = GameController.getStringResource(R.string.time_label, "Time");
		gridLayout.addView(new TextCell(timeLabel, Color.WHITE, boldFont, textSize),
				gridParams(1, 0, w2, h2));
		
		// Etiqueta Movimientos
    	final String movesLabel = GameController.getStringResource(R.string.movements_label, "Movements");
    	gridLayout.addView(new TextCell(movesLabel, Color.WHITE, boldFont, textSize),
    			gridParams(2, 0, w2, h2));
    	
    	final Typeface clockFont = FontLoader.getInstance().getTypeface("clock.ttf");
    	final int goldColor = Color.rgb(255, 215, 106);
    	
    	// Obtener valores almacenados para cada uno de los modos de juego
    	final GameController controller = GameController.getInstance();
    	// records maps sizes 3, 4 and 5 to a [time, moves] pair. It is null only when
    	// getSharedPreferences returns null, and then every row uses placeholderValues.
    	HashMap<Integer, String[]> records = new HashMap<>();
    	final SharedPreferences preferences = ((AppCompatActivity) controller.activity).getSharedPreferences("recordsRubik", Context.MODE_PRIVATE);
    	if (preferences == null) {
    		records = null;
    	} else {
    		for (int size = 3; size <= 5; size++) {
    			final String[] record = new String[2];
    			final String keyPrefix = RecordKeys.prefix(size);
    			// Each key is the RecordKeys prefix for the size plus "TI" for time or "MV" for
    			// moves; a missing key yields null.
    			record[0] = preferences.getString(keyPrefix.concat("TI"), null);
    			record[1] = preferences.getString(keyPrefix.concat("MV"), null);
    			records.put(size, record);
    		}
    	}
    	
    	// Etiqueta Tiempo 3x3
    	final String[] record3 = (records == null) ? placeholderValues : records.get(3);
    	// When records exists, record3 is never null, because each size from 3 to 5 was put; each
    	// null entry is replaced by placeholder text.
    	if (record3 != null) {
    		String mejorTiempo3 = record3[0];
    		if (mejorTiempo3 == null) {
				mejorTiempo3 = "-:--.---";
			}
    		time3Label = new TextCell(mejorTiempo3, goldColor, clockFont, clockFontSize);
			gridLayout.addView(time3Label, gridParams(1, 1, w2, h2));
			
			// Etiqueta Movimientos 3x3
			String mejorMovimientos3 = record3[1];
			if (mejorMovimientos3 == null) {
				mejorMovimientos3 = "-";
			}
			moves3Label = new TextCell(mejorMovimientos3, goldColor, clockFont, clockFontSize);
			gridLayout.addView(moves3Label, gridParams(2, 1, w2, h2));
    	}
    	
    	// Etiqueta Tiempo 4x4
    	final String[] record4 = (records == null) ? placeholderValues : records.get(4);
    	// Same steps as the 3x3 row, placed in grid row 2.
    	if (record4 != null) {
    		String mejorTiempo4 = record4[0];
    		if (mejorTiempo4 == null) {
				mejorTiempo4 = "-:--.---";
			}
			time4Label = new TextCell(mejorTiempo4, goldColor, clockFont, clockFontSize);
			gridLayout.addView(time4Label, gridParams(1, 2, w2, h2));
			
			// Etiqueta Movimientos 4x4
			String mejorMovimientos4 = record4[1];
			if (mejorMovimientos4 == null) {
				mejorMovimientos4 = "-";
			}
			moves4Label = new TextCell(mejorMovimientos4, goldColor, clockFont, clockFontSize);
			gridLayout.addView(moves4Label, gridParams(2, 2, w2, h2));
    	}
    	
    	// Etiqueta Tiempo 5x5
    	final String[] record5 = (records == null) ? placeholderValues : records.get(5);
    	// Same steps again, placed in grid row 3.
    	if (record5 != null) {
    		String mejorTiempo5 = record5[0];
			if (mejorTiempo5 == null) {
				mejorTiempo5 = "-:--.---";
			}
			time5Label = new TextCell(mejorTiempo5, goldColor, clockFont, clockFontSize);
			gridLayout.addView(time5Label, gridParams(1, 3, w2, h2));
			
			// Etiqueta Movimientos 5x5
			String mejorMovimientos5 = record5[1];
			if (mejorMovimientos5 == null) {
				mejorMovimientos5 = "-";
			}
			moves5Label = new TextCell(mejorMovimientos5, goldColor, clockFont, clockFontSize);
			gridLayout.addView(moves5Label, gridParams(2, 3, w2, h2));
    	}
    	// The grid goes into panelContent, while the reset button sits in rootLayout.
    	panelContent.addView(gridLayout);
    	return view;
    }
    
    @Override
    final public void onDestroyView() {
    	// The button is released before super.onDestroyView recycles the background.
    	if (resetButton != null) {
    		resetButton.release();
    	}
    	super.onDestroyView();
    }
    
    /**
     * The column index comes first here, but GridLayout.LayoutParams takes the row spec first. A
     * fixed width and height with FILL gravity give each cell exactly its given size.
     */
    public static GridLayout.LayoutParams gridParams(final int columnIndex, final int rowIndex, final int width, final int height) {
    	GridLayout.LayoutParams params = new GridLayout.LayoutParams(
        		GridLayout.spec(rowIndex),
        		GridLayout.spec(columnIndex)
        );
        params.height = height;
        params.width = width;
        params.setGravity(Gravity.FILL);
        return params;
    }
}
