package app.dialog;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.game.GameController;

/**
 * A centred one-line cell of the records grid; textSize is in pixels.
 */
public final class TextCell extends AppCompatTextView {

    public TextCell(String text, int color, Typeface font, float textSize) {
        super((AppCompatActivity) GameController.getInstance().activity);
        this.setText(text);
        this.setTextColor(color);
        this.setTypeface(font);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine(true);
        this.setBackgroundColor(0);
    }
}
