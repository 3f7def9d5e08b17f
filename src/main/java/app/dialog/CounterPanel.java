/*
 * Shows a number from 0 to 999 as three square DigitView children. They sit in a row when the
 * given box is wider than tall, and in a column otherwise. The constructor builds the digits once.
 * setValor clamps the value, pads it to three characters and hands one character to each digit,
 * left to right.
 */
package app.dialog;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import util.StringUtil;

/**
 * Componente gráfico que muestra un contador de tres dígitos
 * @see LinearLayout
 */
public final  class CounterPanel  extends  LinearLayout {
    public final int digitSize;
    public final DigitView[] digits;
    public  CounterPanel(int width,  int altura) {
        super((AppCompatActivity)GameController.getInstance().activity);
        boolean isLandscape =  (width > altura);
        LinearLayout.LayoutParams dimension;
        digits =  new DigitView[3];
        dimension =  new LinearLayout.LayoutParams(width, altura);
        dimension.gravity =  Gravity.CENTER;
        this.setOrientation( isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL );
        this.setLayoutParams(dimension);
        this.setBackgroundColor(0x00000000);
        // Each digit is a square whose side is the box's shorter side. For example, a 300x100 box
        // is landscape, so each digit is 100x100 and the three digits fill the width exactly.
        digitSize = isLandscape ? altura : width;
        dimension =  new LinearLayout.LayoutParams(digitSize, digitSize);
        dimension.gravity =  Gravity.CENTER;
        for (int i =  0; i < 3; i++) {
            digits[i] = new DigitView(digitSize);
            addView(digits[i], dimension);
        }
    }


    /*************************************
     *** METODOS PROPIOS              ***
     ************************************/


    /**
     * Fija el valor entero almacenado en el componente
     * @param value Valor entero a almacenar
     */
    public void setValor(int value) {
        // Only values above 999 are clamped, so a non-negative value gives a string of at most
        // three characters. For 7, len is 1, so padLeft is called twice (i = 3, then 2) to reach
        // three characters. The substring loop below then reads exactly positions 0, 1 and 2.
        value = (value) > 999 ? 999 : value;
        String str =  Integer.toString(value);
        int len =  str.length();
        for (int i = 3; i > len; i--) {
            str = StringUtil.padLeft("0",  str);
        }
        for (int i =  0; i < 3; i++) {
            digits[i].setValor(str.substring(i, i + 1));
        }
    }
}
