/*
 * Draws one fixed string in black, centered inside a sub-box of the view over a background
 * resource. The font shrinks on every draw until the text fits that box. Size, text, font and an
 * optional fixed starting size are set once in the constructor.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;

/**
 * Componente visual utilizado para mostrar texto de tamaño único
 * @see View
 */
public final class LabelView extends View {
    public final Paint pintura;
    public final String texto;
    /**
     * A value of 0 makes onDraw start from a size derived from the view's own box instead.
     */
    public final float textSize;
    public final int width,  height;
    public LabelView(int width, int height, String text, float textSize, Typeface font) {
        super((AppCompatActivity) GameController.getInstance().activity);
        this.width = width;
        this.height = height;
        this.texto = text;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(0);
        this.setBackgroundResource(2131230992);
        pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
        pintura.setTypeface(Typeface.SANS_SERIF);
        // A null font keeps the sans-serif typeface set just above.
        if (font != null ) {
            pintura.setTypeface(font);
        }
        this.textSize = textSize;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect dimension;
        dimension = new Rect();
        // The text box is 45/120 of the height and 220/400 of the width. For a 400x120 view that
        // is 220x45, so the automatic starting size is 45.
        int eAltura = height * 45 / 120;
        int eAnchura = width * 220 / 400;
        float xPos, yPos;
        float tAltura = Math.min(eAltura, eAnchura);
        pintura.setTextSize(textSize  != 0 ? textSize : tAltura);
        // Reduce el tamaño de letra hasta que el texto quepa en el área
        boolean nCabe;
        // The fit is checked before shrinking, so text that already fits keeps its starting size.
        // Because the bounds are measured after the last size change, dimension holds the final
        // text bounds used for placement below.
        do {
            pintura.getTextBounds(texto, 0, texto.length(), dimension);
            nCabe = dimension.width() >= eAnchura  || dimension.height() >= eAltura;
            if (nCabe) {
                tAltura--;
                pintura.setTextSize(tAltura);
            }
        } while(nCabe);
        // The box bottom sits at 80/120 of the height, and the text is centered vertically within
        // the box height. x is the box's center, since alignment is CENTER. For a 400-wide view, x
        // = 90 + 110 = 200.
        yPos = (float)(height * 80 / 120) - ((float)(eAltura - dimension.height()) * 0.5f) - dimension.bottom;
        xPos = (float)(width * 90 / 400) + ((float)eAnchura * 0.5f);
        pintura.setTextAlign(Paint.Align.CENTER);
        pintura.setColor(Color.BLACK);
        canvas.drawText(texto,  xPos,  yPos, pintura);
    }
}
