package app.dialog;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.game.GameController;

/**
 * A centred one-line cell of the records grid; textSize is in pixels, the largest size used: the
 * text is made smaller until its line fits the cell, on each measure and each new text.
 */
public final class TextCell extends AppCompatTextView {
    public final float maxTextSize;

    public TextCell(String text, int color, Typeface font, float textSize) {
        super((AppCompatActivity) GameController.getInstance().activity);
        this.setText(text);
        this.setTextColor(color);
        this.setTypeface(font);
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine(true);
        this.setBackgroundColor(0);
        this.maxTextSize = textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fitText(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth(), getHeight());
    }

    /**
     * Nothing to fit before the constructor has set maxTextSize or before the cell has a size.
     */
    public final void fitText(int width, int height) {
        width -= getCompoundPaddingLeft() + getCompoundPaddingRight();
        height -= getCompoundPaddingTop() + getCompoundPaddingBottom();
        if (maxTextSize <= 0 || width <= 0 || height <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        while (size > 1 && (paint.measureText(text) > width || metrics.bottom - metrics.top > height)) {
            paint.setTextSize(--size);
            metrics = paint.getFontMetrics();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
