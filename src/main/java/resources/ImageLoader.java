package resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import app.game.GameController;

/**
 * Loads images from the assets (by file name) and from the drawable resources (by id), scaled to
 * the size asked for. Failures give null.
 */
public final class ImageLoader {
    public static ImageLoader instance;
    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Made on first use for the game's activity; GameController drops it on pause and release.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader((Context) GameController.getInstance().activity);
        }
        return instance;
    }

    /**
     * Decoded mutable, so Bitmap.createBitmap(image) always makes a copy of its own.
     */
    public final Bitmap loadImage(String fileName, float width, float height, boolean filter) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        try (InputStream in = context.getAssets().open(fileName)) {
            return scaleBitmap(BitmapFactory.decodeStream(in, null, options), width, height, filter);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
    }

    public final Bitmap loadBitmap(int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    public final Bitmap loadBitmap(int resId, int width, int height) {
        return scaleBitmap(loadBitmap(resId), width, height, true);
    }

    /**
     * The source is recycled when a scaled copy replaces it. A size under one pixel keeps the
     * source.
     */
    public final Bitmap scaleBitmap(Bitmap source, float width, float height, boolean filter) {
        if (source == null || width < 1.0F || height < 1.0F) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, (int) width, (int) height, filter);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
