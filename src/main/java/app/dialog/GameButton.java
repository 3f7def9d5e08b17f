package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.BoardTouchListener;
import app.game.GameController;
import resources.ImageLoader;

/**
 * An image button of the game and its dialogs, touched through the shared BoardTouchListener.
 * images holds the drawables for normal, pressed, highlighted and disabled, 0 where there is
 * none; imageSize is their design size, in which the inner margins and the label offset are
 * given. The image is drawn in a width x height box centred in the view.
 */
public final class GameButton extends View {
    public final int width;
    public final int height;
    public final int[] images;
    public final int[] imageSize;
    public final String tagButtonGroup;
    public final Bitmap[] bitmaps = new Bitmap[4];
    public int[] touchArea;
    public boolean pressed;
    public boolean highlighted;
    /** False shows the disabled image, when there is one: sound off. */
    public boolean enabled = true;
    /** Cleared to have the images loaded again on the next draw. */
    public boolean imageReady;
    public int marginX;
    public int marginY;
    public int offsetX;
    public int offsetY;
    public String label;
    public Paint labelPaint;

    public GameButton(int width, int height, int[] images, int[] imageSize, String tag, String tagButtonGroup) {
        super((AppCompatActivity) GameController.getInstance().activity);
        this.width = width;
        this.height = height;
        this.images = images;
        this.imageSize = imageSize;
        this.tagButtonGroup = tagButtonGroup;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        this.setBackgroundColor(0);
        this.setTag(tag);
        this.setOnTouchListener(BoardTouchListener.getInstance());
    }

    @Override
    public final String getTag() {
        return (String) super.getTag();
    }

    public final String getTagButtonGroup() {
        return tagButtonGroup;
    }

    public final void setInnerMargins(int x, int y) {
        this.marginX = x * width / imageSize[0];
        this.marginY = y * height / imageSize[1];
        this.imageReady = false;
        this.invalidate();
    }

    public final void setOffset(int x, int y) {
        this.offsetX = x * width / imageSize[0];
        this.offsetY = y * height / imageSize[1];
    }

    public final void setLabel(String text, float textSize, Typeface font) {
        this.label = text;
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint.setTypeface(font);
        this.labelPaint.setTextSize(textSize);
        this.labelPaint.setColor(Color.WHITE);
        this.invalidate();
    }

    /**
     * Touches count inside the drawn image only, once the view has its size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int left = (w - width) / 2 + marginX;
        int top = (h - height) / 2 + marginY;
        this.touchArea = new int[]{left, top, left + width - 2 * marginX, top + height - 2 * marginY};
    }

    public final void release() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
            }
            bitmaps[i] = null;
        }
        imageReady = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!imageReady) {
            release();
            for (int i = 0; i < images.length; i++) {
                if (images[i] != 0) {
                    bitmaps[i] = ImageLoader.getInstance().loadBitmap(images[i], width - 2 * marginX, height - 2 * marginY);
                }
            }
            imageReady = true;
        }
        int state = !enabled && images[3] != 0 ? 3 : pressed ? 1 : highlighted && images[2] != 0 ? 2 : 0;
        Bitmap image = bitmaps[state];
        float left = (getWidth() - width) / 2.0F;
        float top = (getHeight() - height) / 2.0F;
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, left + marginX, top + marginY, null);
        }
        if (label != null) {
            // Left-aligned at the offset, centred on the height and moved down by its offset.
            float baseline = top + (height - labelPaint.ascent() - labelPaint.descent()) / 2.0F + offsetY;
            canvas.drawText(label, left + offsetX, baseline, labelPaint);
        }
    }
}
