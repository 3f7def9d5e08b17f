package app.dialog;

import android.graphics.Bitmap;

/**
 * A bitmap drawn by the board view at position; tile is the cell it belongs to, null for the
 * board frame.
 */
public final class TileImage {
    public Bitmap bitmap;
    public Tile tile;
    public float[] position;

    /**
     * Puts the image back on its tile's cell.
     */
    public final void update() {
        float[] home = tile.getPosition();
        synchronized (position) {
            position[0] = home[0];
            position[1] = home[1];
        }
    }
}
