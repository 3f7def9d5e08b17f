package app.dialog;

/**
 * A cell of the board view at a fixed place; its image moves while it is dragged.
 */
public final class Tile {
    public final float x;
    public final float y;
    public final int column;
    public final int row;
    public TileImage image;

    public Tile(float x, float y, int column, int row) {
        this.x = x;
        this.y = y;
        this.column = column;
        this.row = row;
    }

    /**
     * A new array each call, so callers may change it.
     */
    public final float[] getPosition() {
        return new float[]{x, y};
    }

    public final void recycle() {
        if (image != null && image.bitmap != null && !image.bitmap.isRecycled()) {
            image.bitmap.recycle();
        }
        image = null;
    }
}
