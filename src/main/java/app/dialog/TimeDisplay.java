/*
 * Draws a time string right-aligned in the clock font over a background resource, optionally with
 * an icon on the left. The constructor picks the text color and, when an icon is requested, loads
 * and scales it. onDraw fits the font size on its first draw and reuses that size afterwards.
 * setValor replaces the text and requests a redraw. GameLayout builds one instance with an icon
 * for the record and calls recycleIcon on release.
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

/**
 * Componente gráfico que muestra un tiempo
 * @see View
 */
public  class TimeDisplay extends View {
    public final boolean conIcono;
    public final Paint  paint;
    public final int textColor;
    public Bitmap icon;
    public float textOffset, margen;
    public String text = "0:00.000";
    /**
     * A textSize of -1 marks the font as not yet fitted, and onDraw replaces it with the fitted
     * size. width and height are refreshed from the view on each draw.
     */
    public int textSize = -1,  width,  height;
    public float iconSize,  iconY;

    public TimeDisplay(int width, int altura, boolean hasIcon) {
        super((AppCompatActivity)GameController.getInstance().activity);
        this.conIcono = hasIcon;
        LinearLayout.LayoutParams bgDimension;
        Typeface font;
        bgDimension =  new LinearLayout.LayoutParams(width, altura);
        bgDimension.gravity =  Gravity.CENTER;
        this.setLayoutParams(bgDimension);
        this.setBackgroundColor(0x00000000);
        this.setClickable(false);
        this.setBackgroundResource(2131230928);
        this.paint =  new Paint(Paint.ANTI_ALIAS_FLAG);
        font =  FontLoader.getInstance().getTypeface("clock.ttf");
        this.paint.setTypeface(font);
        if (conIcono) {
            icon = ImageLoader.getInstance().loadBitmap(2131230994);
            // The icon is placed 27% of the height from the top, with an equal margin below, so
            // its side is 46% of the height. For example, a height of 100 gives iconY 27 and
            // iconSize 46.
            iconY =  (float)altura*0.27f;
            iconSize =  (float)(altura) - iconY * 2.0f;
            icon = ImageLoader.getInstance().scaleBitmap(icon,  iconSize,  iconSize, true);
            textColor =  Color.rgb(255,215,106);
        } else {
            textColor =  Color.rgb(188,239,65);
        }
    }

    /**
     * Recycles the bitmap at most once while holding a lock on it, then clears the field. onDraw
     * checks for null and recycled before drawing, so the icon simply stops being drawn. The
     * background resource is also cleared.
     */
    public  void recycleIcon() {
        if (icon != null) {
            synchronized (icon) {
                if (! icon.isRecycled()) {
                    icon.recycle();
                }
                icon = null;
            }
        }
        setBackgroundResource(0);
    }


    /**
     * Obtiene el valor de texto marcado por el componente
     * @return String Texto marcado por el componente
     */
    public String getValor() {
        return text;
    }


    /*************************************
     *** METODOS SOBREESCRITOS        ***
     ************************************/


    /**
     * Sobreescritura del evento onDraw del componente, pinta el texto pasado
     * @param canvas Lienzo donde pintar
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tamano;
        int tColor;
        Rect dimension;
        Paint.Align alineamiento;
        String texto =  text;
        // margen is 16% of the width. When the icon is drawn, it starts at 80% of that margin, and
        // textOffset moves past it plus a tenth. For width 300 and iconSize 46: margen 48, icon x
        // 38.4, textOffset 38.4 + 50.6 = 89.
        textOffset = margen = (float) getWidth() * 0.16f;
        if (conIcono) {
            if (icon != null && !icon.isRecycled()) {
                textOffset *= 0.8f;
                canvas.drawBitmap(icon,  textOffset,  iconY,  null);
                textOffset += iconSize * 1.1f;
            }
        }
        this.height = this.getHeight();
        this.width = this.getWidth();
        dimension = new Rect();
        // tColor first carries the cached size. On the first draw it is reused as the width left
        // for text, which is the view width minus textOffset and margen.
        tColor =  textSize;
        // El tamaño de letra solo se calcula la primera vez
        if (tColor == -1) {
            tamano = (int)( (float)this.height * 0.6f);
            tColor = (int)( (float)this.width - (textOffset + margen) );
            this.textSize = tamano;
            paint.setTextSize(tamano);
            paint.setColor(textColor);
            // Color and alignment are set only on this first pass; the paint keeps them for later
            // draws.
            alineamiento =  Paint.Align.RIGHT;
            paint.setTextAlign(alineamiento);
            boolean nCabe;
            // Only the width is tested, and the size drops by one until the current text is
            // narrower than the space. Later texts reuse this size without being measured against
            // the width.
            do {
                paint.getTextBounds(texto, 0, texto.length(), dimension);
                nCabe = dimension.width() >= tColor;
                if (nCabe) {
                    this.textSize--;
                    tamano = this.textSize;
                    paint.setTextSize(tamano);
                }
            } while(nCabe);
        } else {
            paint.getTextBounds(texto, 0, texto.length(), dimension);
        }
        float yPos, xPos;
        // With RIGHT alignment, the text ends margen pixels before the clip's right edge. The
        // baseline centers the measured bounds vertically.
        xPos = (float)canvas.getClipBounds().right - margen;
        yPos = ( (float)this.height + (float)dimension.height() )  / 2.0f - (float)dimension.bottom;
        canvas.drawText(texto,  xPos,  yPos, paint);
    }


    /*************************************
     *** METODOS PROPIOS              ***
     ************************************/


    /**
     * Fija el valor de texto marcado por el componente y refresca el estado del mismo
     * @param texto Texto a contener el componente
     */
    public void setValor(String texto) {
        this.text = texto;
        this.invalidate();
    }
}
