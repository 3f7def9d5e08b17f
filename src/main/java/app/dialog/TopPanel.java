/*
 * Builds the strip above the board: sound button, three-digit counter, record button and help
 * button. They are sized from BoardLayout.topPanelSize and placed in a row in landscape or a
 * column otherwise. The sound button's state is taken from StateFlags.soundOn when the panel is
 * built. release frees the counter's digit bitmaps and each button, and GameLayout calls it from
 * its own release.
 */
package app.dialog;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;
import app.game.StateFlags;

/**
 * Componente gráfico que muestra el panel superior de la GUI de juego
 * @see LinearLayout
 */
final public  class TopPanel  extends  LinearLayout {
    public final CounterPanel counter;
    public final GameButton helpButton;
    public final GameButton recordButton;
    public final GameButton soundButton;
    /**
     * The counter spans three button sides along the panel's axis. CounterPanel sizes each digit
     * by its shorter side, which equals dimensionC, so each digit matches a button.
     */
    public final int counterWidth,  counterHeight;


    /**
     * Buttons are squares whose side is the cross dimension of topPanelSize. For example, a vertical
     * 1000x100 panel gives 100x100 buttons and a 300x100 counter. Children are added in the order
     * sound, counter, record, help.
     */
    public TopPanel() {
        super((AppCompatActivity) GameController.getInstance().activity);
        BoardLayout state =  (BoardLayout) GameController.getInstance().boardLayout;
        LinearLayout.LayoutParams dimension, counterDimension;
        GameButton soundCB,  recordCB,  helpCB;
        // All three buttons share the same fixed 200x200 vCEspacio array.
        int vCEspacio[] =  new int[]{200,200};
        int dimensionC, panelSize[] = state.topPanelSize.clone();
        dimension =  new LinearLayout.LayoutParams(panelSize[0], panelSize[1]);
        dimension.gravity =  Gravity.CENTER;
        this.setLayoutParams(dimension);
        this.setBackgroundColor(0x00000000);
        this.setOrientation( state.landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        dimensionC = state.landscape ? panelSize[1] : panelSize[0];
        dimension =  new LinearLayout.LayoutParams(dimensionC, dimensionC);
        dimension.gravity =  Gravity.CENTER;
        int imagenes[] =  new int[]{2131230868,2131230869,0,2131230867};
        soundCB =  new GameButton(dimensionC, dimensionC, imagenes, vCEspacio, "button_sound", "PanelUp");
        this.soundButton =  soundCB;
        // The sound button follows the soundOn setting. Only when its state differs is imageReady
        // cleared and a redraw requested.
        boolean eSonido =  ( (StateFlags)GameController.getInstance().stateFlags).soundOn;
        if (soundCB.enabled != eSonido)  {
            soundCB.enabled =  eSonido;
            soundCB.imageReady =  false;
            soundCB.invalidate();
        }
        addView(soundCB, dimension);
        if (state.landscape) {
            // The four children take six button sides in all. For example, a 600x100 landscape
            // panel is filled exactly by three 100-pixel buttons and a 300x100 counter.
            counterWidth = dimensionC * 3;
            counterHeight = dimensionC;
        } else  {
            counterWidth = dimensionC;
            counterHeight = dimensionC * 3;
        }

        counterDimension =  new LinearLayout.LayoutParams(counterWidth, counterHeight);
        counterDimension.gravity =  Gravity.CENTER;
        this.counter =  new CounterPanel(counterWidth, counterHeight);
        addView(this.counter, counterDimension);
        imagenes =  new int[]{2131230861,2131230862,0,0};
        recordCB =  new GameButton(dimensionC, dimensionC, imagenes, vCEspacio, "button_record", "PanelUp");
        this.recordButton =  recordCB;
        addView(recordCB, dimension);
        imagenes =  new int[]{2131230857,2131230858,0,0};
        helpCB  =  new GameButton(dimensionC, dimensionC, imagenes, vCEspacio, "button_help", "PanelUp");
        this.helpButton =  helpCB;
        addView(this.helpButton, dimension);
    }
    /**
     * Each digit bitmap is recycled while holding a lock on it, and the field is then nulled. The
     * three digits are all created by CounterPanel's constructor. The three buttons are released
     * afterwards.
     */
    public final void release() {
        if (counter != null) {
            if (counter  !=  null &&  counter.digits != null) {
                for (DigitView digit : counter.digits) {
                    if (digit.bitmap != null) {
                        synchronized (digit.bitmap) {
                            if (! digit.bitmap.isRecycled()) {
                                digit.bitmap.recycle();
                            }
                            digit.bitmap = null;
                        }
                    }
                }
            }
        }
        if (soundButton != null) soundButton.release();
        if (recordButton != null) recordButton.release();
        if (helpButton != null) helpButton.release();
    }
    public CounterPanel getPanelContadorGUI() { return counter; }
}
