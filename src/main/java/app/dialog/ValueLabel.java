/*
 * Draws a short value string centered over a background resource, optionally with an icon on the
 * left. It uses either the metal font or a translucent bold font. The constructor fixes size, font
 * and icon. onDraw re-fits the font to the width on every draw, starting again from the same size.
 * setValor swaps the text and requests a redraw, and recycleImage frees the icon and background.
 */
package app.dialog;

import android.graphics.Bitmap;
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
import resources.FontLoader;
import resources.ImageLoader;

/****************************************
 *** VALUE-LABEL                       ***
 ****************************************/
/**
 * Componente gráfico para visualizar un texto con valor numérico
 * @see View
 */

public final class ValueLabel extends View {

    public final boolean metal;
    public final Paint paint;
    public final int height,  width;
    public float iconSize;
    public Bitmap image;
    /**
     * Set only from the constructor flag. onDraw also requires a live image, so after recycleImage
     * the icon is skipped without changing this flag.
     */
    public boolean hasImage =  false;
    public String value = "0";


    /**
     * Constructor de componente
     * @param width  Ancho
     * @param height  Alto
     * @param conImagen Indica si sera acompañado de icono
     * @param metal Indica si se utiliza la fuente metálica
     */
    public ValueLabel(int width, int height, boolean conImagen, boolean metal) {
        super((AppCompatActivity)GameController.getInstance().activity);
        LinearLayout.LayoutParams  dimension;
        Typeface  font;
        dimension = new LinearLayout.LayoutParams(width, height);
        dimension.gravity =  Gravity.CENTER;
        this.setLayoutParams(dimension);
        this.setBackgroundColor(0x00000000);
        this.setClickable(false);
        if (conImagen) hasImage =  true;
        this.setBackgroundResource(2131230993);
        this.width = width;
        this.height = height;
        this.metal = metal;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        font =  FontLoader.getInstance().getTypeface(metal ? "metal2.ttf" : "SANS_SERIF_BOLD");
        this.paint.setTypeface(font);
        this.paint.setColor(Color.BLACK);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Only the non-metal font is drawn at alpha 150 out of 255, so that text is partly
        // transparent.
        if (!metal) this.paint.setAlpha(150);
        if (conImagen) {
            // The icon side is the smaller of 108/600 of the width and 131/160 of the height. For
            // 600x160 that is min(108, 131) = 108.
            iconSize =  Math.min(width * 108 / 600, height * 131  / 160);
            image = ImageLoader.getInstance().loadBitmap(2131230994);
            image = ImageLoader.getInstance().scaleBitmap(image,  iconSize,  iconSize, true);
        }
    }


    /**
     * Libera de memoria el icono del componente si tenia
     */
    public final void recycleImage() {
        if (image != null) {
            synchronized (image) {
                if (! image.isRecycled()) {
                    image.recycle();
                }
                image = null;
            }
        }
        setBackgroundResource(0);
    }


    /**
     * Sobreescritura del evento onDraw del componente
     * @param canvas Lienzo donde pintar
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tamano;
        int anchoImagen;
        String texto;
        Rect dimension;
        float iconY, grosorMax, altura;
        if (hasImage && image !=  null && !image.isRecycled()) {
            // The icon sits 25/600 of the width from the left and is centered vertically. For
            // 600x160 with a 108 icon, x = 25 and y = (160 - 108) / 2 = 26.
            anchoImagen =  width * 25 / 600;
            iconY = ((float)getHeight() - iconSize) / 2.0f;
            canvas.drawBitmap(image,  anchoImagen,  iconY,  null);
        }
        texto = value;
        dimension =  new Rect();
        // The starting size is 92/160 of the height, so 92 for a height of 160. The allowed text
        // width is 343/600 of the width for the metal font and 500/600 otherwise, giving 343 or
        // 500 for a 600-wide view.
        tamano = height * 92 / 160;
        anchoImagen = this.metal ? 343 : 500;
        grosorMax = width * anchoImagen / 600;
        this.paint.setTextSize(tamano);
        boolean nCabe;
        do {
            paint.getTextBounds(texto, 0, texto.length(), dimension);
            nCabe =  (dimension.width() >= grosorMax);
            if (nCabe) {
                // tamano is an int, so subtracting 0.1 and truncating lowers a positive size by
                // exactly one each pass; for example, 92 becomes 91.9, which truncates to 91.
                tamano = (int)(tamano - 0.1f);
                this.paint.setTextSize(tamano);
            }
        } while (nCabe);
        // Calculo el texto y lo dibujo
        altura = ((float)getHeight() + (float)dimension.height()) / 2.0f - dimension.bottom;
        canvas.drawText(texto, getWidth() / 2.0f, altura, this.paint);
    }


    /**
     * Fija el texto almacenado en el componente
     * @param valueKey Texto a mostrar
     */
    public void setValor(String valueKey) {
        this.value =  valueKey;
        this.invalidate();
    }
}
