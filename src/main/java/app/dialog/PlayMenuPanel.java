/*
 * Lays out the play, settings and exit GameButtons in the box given by BoardLayout.panelSize. In
 * landscape the three buttons sit side by side in equal columns. Otherwise the play button takes
 * the upper half, and a horizontal row below holds settings then exit. GameLayout later reads the
 * three button fields to release them.
 */
package app.dialog;

import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.GameController;

/**
 * Componente gráfico configurado para mostrar los botones de juego
 * @see LinearLayout
 */
public final class PlayMenuPanel  extends  LinearLayout {
    public final GameButton settingsButton;
    public final GameButton playButton;
    public final GameButton exitButton;
    /**
     * Builds the play, settings and exit buttons inside the area given by state.panelSize. All
     * three final fields are assigned in both branches.
     */
    public  PlayMenuPanel() {
        super((AppCompatActivity) GameController.getInstance().activity);
        BoardLayout state =  (BoardLayout) GameController.getInstance().boardLayout;
        int[] bgSize =  state.panelSize.clone(),  vCEspacio;
        LinearLayout panelPlay;
        GameButton playCB, ajustesCB, atrasCB;
        LinearLayout.LayoutParams btnDimension, bgDimension, rowDimension;
        LinearLayout.LayoutParams panelDimension =  new LinearLayout.LayoutParams(bgSize[0], bgSize[1]);
        int width, height, menor;
        panelDimension.gravity =  Gravity.CENTER;
        this.setLayoutParams(panelDimension);
        this.setBackgroundColor(0x00000000);
        this.setGravity(Gravity.CENTER);
        // Every button receives the same fixed 312x312 vCEspacio array, whatever the panel size.
        width = height = 312;
        vCEspacio = new int[] {width, height};
        // Botones
        int imagenes[] =  new int[]{2131230859,2131230860,0,0};
        int imagesA[] =  new int[]{2131230865,2131230866,0,0};
        int imagesF[] =  new int[]{2131230855,2131230856,0,0};
        // Vertical layouts use three equal columns with square buttons, ordered exit, play,
        // settings. For example, a panelSize of 900x300 gives 300x300 columns and 300-pixel
        // buttons.
        if (state.landscape) {
            this.setOrientation(LinearLayout.HORIZONTAL);
            width = bgSize[0] / 3;
            height = bgSize[1];
            menor = Math.min(width, height);
            bgDimension = new LinearLayout.LayoutParams(width, height);
            bgDimension.gravity =  Gravity.CENTER;
            playCB =  new GameButton(menor, menor, imagenes, vCEspacio, "button_play", "PanelPlay");
            this.playButton =  playCB;
            // Play gets inner margins of 25, while settings and exit get 40, in both branches.
            this.playButton.setInnerMargins(25, 25);
            ajustesCB =  new GameButton(menor, menor, imagesA, vCEspacio, "button_settings", "PanelPlay");
            this.settingsButton =  ajustesCB;
            this.settingsButton.setInnerMargins(40, 40);
            atrasCB =  new GameButton(menor, menor, imagesF, vCEspacio, "button_exit", "PanelPlay");
            this.exitButton =  atrasCB;
            this.exitButton.setInnerMargins(40, 40);
            addView(atrasCB, bgDimension);
            addView(playCB, bgDimension);
            addView(ajustesCB, bgDimension);
        } else {
            // Portrait example: a 400x600 panelSize gives two 400x300 halves, so the play button
            // is 300x300, centered in the upper half.
            height = bgSize[1] / 2;
            width = bgSize[0];
            this.setOrientation(LinearLayout.VERTICAL);
            menor = Math.min(width, height);
            btnDimension = new LinearLayout.LayoutParams(menor, menor);
            btnDimension.gravity =  Gravity.CENTER;
            playCB =  new GameButton(menor, menor, imagenes, vCEspacio, "button_play", "PanelPlay");
            this.playButton =  playCB;
            this.playButton.setInnerMargins(25, 25);
            bgDimension = new LinearLayout.LayoutParams(width, height);
            bgDimension.gravity =  Gravity.CENTER;
            panelPlay = new LinearLayout((AppCompatActivity)GameController.getInstance().activity);
            panelPlay.setOrientation(LinearLayout.HORIZONTAL);
            panelPlay.setBackgroundColor(0x00000000);
            panelPlay.setLayoutParams(bgDimension);
            // The row splits its width between two buttons. Continuing the example, min(400 / 2,
            // 300) = 200, so settings and exit are each 200x200.
            menor = Math.min(width / 2, height);
            rowDimension = new LinearLayout.LayoutParams(menor, menor);
            rowDimension.gravity =  Gravity.CENTER;
            ajustesCB =  new GameButton(menor, menor, imagesA, vCEspacio, "button_settings", "PanelPlay");
            this.settingsButton = ajustesCB;
            this.settingsButton.setInnerMargins(40, 40);
            atrasCB =  new GameButton(menor, menor, imagesF, vCEspacio, "button_exit", "PanelPlay");
            this.exitButton =  atrasCB;
            this.exitButton.setInnerMargins(40, 40);
            panelPlay.addView(ajustesCB, rowDimension);
            panelPlay.addView(atrasCB, rowDimension);
            // Play is added before the row, so it appears above settings and exit.
            addView(playCB, btnDimension);
            addView(panelPlay, bgDimension);
        }
    }
}
