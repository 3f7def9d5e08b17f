/*
 * Paints the game board on a SurfaceView as layers of bitmaps kept in a TreeMap keyed by layer
 * number. Layers are painted in ascending key order, so higher layers cover lower ones. The
 * constructor puts the board image on layer 2 and builds the grid through setBoardSize. While a
 * row or column is dragged, moveTiles adds wrap-around copies on layer 1, and clearMoving removes
 * them. Code that adds, clears or paints layers synchronizes on the layer map. refresh paints
 * every layer once through the holder's canvas.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import render.RenderThread;
import app.game.BoardTouchListener;
import app.game.GameController;
import resources.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class BoardView extends SurfaceView implements SurfaceHolder.Callback {
   public final SurfaceHolder holder = this.getHolder();
   public RenderThread renderThread;
   public int boardSize;
   public float cellSize;
   /**
    * Working coordinates that setBoardSize advances while it places each tile; they hold the last
    * values reached afterwards.
    */
   public float cursorX;
   public float cursorY;
   public float originY;
   public Tile[][] tiles;
   /**
    * Board area as left, top, right and bottom, given in 600-unit design coordinates and converted
    * to pixels in the constructor.
    */
   public final float[] bounds;
   public final float boardPixels;
   public final float gap;
   /**
    * Side of the board in pixels, taken from the board layout; toPixels maps the 600-unit design
    * space onto it.
    */
   public final int scale;
   public final TreeMap layers;
   public long startTime;
   /**
    * Null while no drag is in progress; moveTiles fills it with wrap-around copies on its first
    * call and clearMoving sets it back to null.
    */
   public ArrayList movingTiles = null;

   public BoardView(AppCompatActivity activity, int size) {
      super(activity);
      this.holder.addCallback(this);
      this.setFocusable(true);
      this.setClickable(true);
      // Areas with nothing drawn stay see-through.
      this.holder.setFormat(PixelFormat.TRANSPARENT);
      this.layers = new TreeMap();
      this.bounds = new float[]{60.0F, 60.0F, 541.0F, 541.0F};
      this.setTag("tablero");
      this.setOnTouchListener(BoardTouchListener.getInstance());
      this.setBackgroundColor(0);
      this.scale = ((BoardLayout) GameController.getInstance().boardLayout).boardSide;
      // Each bound is scaled in place, so with a scale of 1200, 60 becomes 120 and 541 becomes
      // 1082.
      this.bounds[0] = this.toPixels(this.bounds[0]);
      this.bounds[1] = this.toPixels(this.bounds[1]);
      this.bounds[2] = this.toPixels(this.bounds[2]);
      this.bounds[3] = this.toPixels(this.bounds[3]);
      this.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

      synchronized (this.holder) {
         this.holder.setSizeFromLayout();
      }

      this.gap = this.toPixels(4.0F);
      this.boardPixels = this.bounds[2] - this.bounds[0];
      // The board image is loaded at scale by scale pixels and kept at the origin as a tile-less
      // image.
      Bitmap bitmap = ImageLoader.getInstance().loadImage("tablero.png", (float) this.scale, (float) this.scale, true);
      if (bitmap != null) {
         TileImage image = new TileImage();
         image.bitmap = bitmap;
         image.tile = null;
         image.position = new float[]{0.0F, 0.0F};
         this.addBitmap(2, image);
      }

      // This must run last, because cellSize depends on bounds, gap and boardPixels. On this first
      // call boardSize is still 0, so resetBoard skips the tiles array, which is still null.
      this.setBoardSize(size);
   }

   public final boolean performClick() {
      return super.performClick();
   }

   public final void surfaceCreated(SurfaceHolder holder) {
   }

   public final void surfaceDestroyed(SurfaceHolder holder) {
   }

   public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   }

   /**
    * Creates the list for a layer the first time that layer is used, then appends the image.
    */
   public final void addBitmap(int layer, TileImage image) {
      synchronized (this.layers) {
         try {
            if (!this.layers.containsKey(layer)) {
               this.layers.put(layer, new ArrayList<TileImage>());
            }

            ((List) this.layers.get(layer)).add(image);
         } catch (ClassCastException | NullPointerException | UnsupportedOperationException
               | IllegalArgumentException e) {
         }
      }
   }

   /**
    * Does nothing when there is no render thread, and writes the flag only when the value changes.
    */
   public final synchronized void setRunning(boolean running) {
      if (this.renderThread != null && running != this.renderThread.running) {
         this.renderThread.running = running;
      }

   }

   /**
    * Empties layer 0, recycles every tile of the current grid and drops any drag copies. It
    * expects tiles to be filled for the current boardSize.
    */
   public final void resetBoard() {
      this.clearLayer(0);

      for (int i = 0; i < this.boardSize; i++) {
         for (int j = 0; j < this.boardSize; j++) {
            this.tiles[i][j].recycle();
         }
      }

      this.clearMoving();
   }

   public final void clearLayer(int layer) {
      synchronized (this.layers) {
         if (this.layers.containsKey(layer)) {
            try {
               ((List) this.layers.get(layer)).clear();
            } catch (ClassCastException | NullPointerException | UnsupportedOperationException e) {
            }
         }
      }
   }

   public static void draw(BoardView view, Canvas canvas) {
      // CLEAR mode ignores the colour and wipes the surface to transparent, so the layers are
      // drawn onto an empty frame.
      canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
      synchronized (view.layers) {
         Iterator iterator = view.layers.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            List list = (List) entry.getValue();
            Iterator iterator1 = list.iterator();

            while (iterator1.hasNext()) {
               TileImage image = (TileImage) iterator1.next();
               // Null or recycled bitmaps are skipped, so an image recycled elsewhere is simply
               // not drawn. The position array is read live, so changes made by moveTiles show on
               // the next frame.
               if (image.bitmap != null && !image.bitmap.isRecycled()) {
                  canvas.drawBitmap(image.bitmap, image.position[0], image.position[1], null);
               }
            }
         }

      }
   }

   /**
    * Maps design units to pixels: with a scale of 600 the value is unchanged, and with 1200 it
    * doubles.
    */
   public final float toPixels(float dp) {
      return dp * (float) this.scale / 600.0F;
   }

   public final void setBoardSize(int size) {
      this.resetBoard();
      this.boardSize = size;
      this.tiles = new Tile[size][size];
      // Removes the gaps between cells plus a third of one gap, then splits the rest evenly. With
      // a scale of 600, boardPixels is 481 and gap is 4, so size 3 gives (481 − 9.33) / 3 ≈ 157.2.
      this.cellSize = (this.boardPixels - (this.gap / 3.0F + (float) (this.boardSize - 1) * this.gap)) / (float) this.boardSize;
      this.cursorX = this.bounds[0];
      this.originY = this.bounds[1];

      // The outer index moves along x and the inner index moves down y, so tiles[i][j] sits in
      // column i and row j.
      for (int i = 0; i < this.boardSize; i++) {
         this.cursorY = this.originY;

         for (int j = 0; j < this.boardSize; j++) {
            this.tiles[i][j] = new Tile(this.cursorX, this.cursorY, i, j);
            this.cursorY += this.cellSize + this.gap;
         }

         this.cursorX += this.cellSize + this.gap;
      }

   }

   public final float getladoCelda() {
      return this.cellSize;
   }

   public final void stopThread() {
      if (this.renderThread != null) {
         synchronized (this) {
            this.renderThread.alive = false;
            this.renderThread.running = false;
            boolean retry = true;
            long start = System.currentTimeMillis();
            // Thread.holdsLock tests only the calling thread. The loop therefore ends at once
            // unless the caller itself holds the holder lock, in which case it spins for up to
            // 1000 ms.
            if (this.holder != null) {
               // Wait up to a second while the surface holder lock is held
               try {
                  do {
                     if (!Thread.holdsLock(this.holder)) {
                        break;
                     }

                     if (System.currentTimeMillis() - start > 1000L) {
                        break;
                     }
                  } while (true);
               } catch (AssertionError | Exception e) {
               }
            }

            // Repeats join until it returns without interruption, then drops the thread reference.
            while (retry) {
               try {
                  this.renderThread.join();
                  this.renderThread = null;
                  retry = false;
               } catch (InterruptedException e) {
               }
            }
         }
      }

   }

   /**
    * Removes the layer-1 images, recycles each copy and resets the list to null, so the next drag
    * builds fresh copies.
    */
   public final void clearMoving() {
      if (this.movingTiles != null) {
         synchronized (this.movingTiles) {
            this.clearLayer(1);
            Iterator iterator = this.movingTiles.iterator();

            while (iterator.hasNext()) {
               Tile tile = (Tile) iterator.next();
               tile.recycle();
            }

            this.movingTiles = null;
         }
      }

   }

   public final void moveTiles(float touchX, float touchY, Tile selected, ArrayList tiles) {
      // The touch point must leave room for one whole cell inside the board area, so it must lie
      // between left and right − cellSize on x, and between top and bottom − cellSize on y.
      if (selected != null && tiles != null && touchX >= this.bounds[0] && touchX <= this.bounds[2] - this.cellSize
            && touchY >= this.bounds[1] && touchY <= this.bounds[3] - this.cellSize) {
         float dx = touchX - selected.getPosition()[0];
         float dy = touchY - selected.getPosition()[1];
         // Any nonzero dx makes the drag horizontal, and dy is then ignored; only an exactly zero
         // dx gives a vertical drag.
         boolean horizontal = dx != 0.0F;
         if (this.movingTiles == null) {
            // Copies of the dragged line placed one board width away, so the line wraps around
            this.movingTiles = new ArrayList();
            float boardWidth = this.bounds[2] - this.bounds[0];
            Iterator i = tiles.iterator();

            while (i.hasNext()) {
               Tile t = (Tile) i.next();
               if (!t.equals(selected)) {
                  float[] tp = t.getPosition();
                  float nx;
                  float ny;
                  // Each tile other than the selected one gets a copy one board width plus one gap
                  // away on the far side. With a width of 481 and a gap of 4, the shift is 485 px,
                  // so a dragged line appears to wrap around.
                  if (horizontal) {
                     if (t.column > selected.column) {
                        nx = tp[0] - boardWidth - this.gap;
                        ny = tp[1];
                     } else {
                        nx = tp[0] + boardWidth + this.gap;
                        ny = tp[1];
                     }
                  } else if (t.row > selected.row) {
                     nx = tp[0];
                     ny = tp[1] - boardWidth - this.gap;
                  } else {
                     nx = tp[0];
                     ny = tp[1] + boardWidth + this.gap;
                  }

                  Tile copy = new Tile(nx, ny, t.column, t.row);
                  this.movingTiles.add(copy);
                  Bitmap bmp = Bitmap.createBitmap(t.image.bitmap);
                  TileImage img = new TileImage();
                  img.bitmap = bmp;
                  img.tile = copy;
                  img.position = copy.getPosition();
                  copy.image = img;
                  this.addBitmap(1, img);
               }
            }
         }

         // Pass 0 moves the images of the real line and pass 1 moves the copies. Each image is
         // placed at its tile's position plus the drag offset on the dragged axis only.
         for (int pass = 0; pass < 2; pass++) {
            ArrayList list = pass == 0 ? tiles : this.movingTiles;
            Iterator j = list.iterator();

            while (j.hasNext()) {
               Tile t = (Tile) j.next();
               float[] tp = t.getPosition();
               float nx = horizontal ? tp[0] + dx : tp[0];
               float ny = horizontal ? tp[1] : tp[1] + dy;
               TileImage img = t.image;
               if (img != null) {
                  // Both coordinates are written while the position array is locked.
                  synchronized (img.position) {
                     float[] position = img.position;
                     position[0] = nx;
                     position[1] = ny;
                  }
               }
            }
         }

      }
   }

   /**
    * Draws the layers on the surface once, under the holder's lock that the render thread takes
    * too. Nothing is drawn while the surface cannot be locked.
    */
   public final void refresh() {
      synchronized (this.holder) {
         Canvas canvas = this.holder.lockCanvas();
         if (canvas != null) {
            try {
               draw(this, canvas);
            } finally {
               this.holder.unlockCanvasAndPost(canvas);
            }
         }
      }
   }

   public void setLocationOnScreen(int[] location) {
   }
}
