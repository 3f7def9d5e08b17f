/*
 * Relative layout for a dialog that, after its standard drawing, paints that dialog's panelBitmap
 * at its own top-left corner.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public final class BackgroundLayout extends RelativeLayout {
	public final BaseDialog dialog;

	public BackgroundLayout(final BaseDialog currentDialog, final AppCompatActivity appActivity) {
     	super(appActivity);
     	this.dialog = currentDialog;
    }
	
	@Override
    final public void onDraw(final Canvas canvas) {
    	super.onDraw(canvas);
    	
    	// Dibujar fondo del dialogo
    	Bitmap bmp = dialog.panelBitmap;
    	// A null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
    	if ((bmp != null) && !bmp.isRecycled()) {
    		 canvas.drawBitmap(bmp, 0, 0, null);
    	}
    }
}
