/*
 * Draws one text value in a size x size square. The constructor loads the background scaled to
 * that square and prepares a centred paint, setValor swaps the text and asks for a redraw, and
 * onDraw paints the background and then the text.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import resources.FontLoader;
import resources.ImageLoader;

/**
 * One square digit of the move counter, drawn in the clock font over the marker background.
 */
public final class DigitView extends View {
    public final int size;
    public final Paint paint;
    public Bitmap bitmap;
    public String value = "0";

    public DigitView(int size) {
        super((AppCompatActivity) GameController.getInstance().activity);
        this.size = size;
        this.bitmap = ImageLoader.getInstance().loadBitmap(2131230928, size, size);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setTypeface(FontLoader.getInstance().getTypeface("clock.ttf"));
        this.paint.setColor(Color.rgb(188, 239, 65));
        this.paint.setTextAlign(Paint.Align.CENTER);
        // The text is 70% of the side, so a 40-pixel square draws 28-pixel text, centred on x = 20
        // by the CENTER alignment.
        this.paint.setTextSize(size * 0.7F);
    }

    public final void setValor(String digit) {
        this.value = digit;
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap background = bitmap;
        // A background that failed to load or was recycled is skipped, and only the text is drawn.
        if (background != null && !background.isRecycled()) {
            canvas.drawBitmap(background, 0, 0, null);
        }
        // Baseline placed so the digit's height is centred.
        canvas.drawText(value, size / 2.0F, (size - paint.ascent() - paint.descent()) / 2.0F, paint);
    }
}
