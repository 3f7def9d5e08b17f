package rc4812.android.rubik2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.BoardView;
import app.game.GameControllerHolder;
import app.game.TouchHandlerHolder;

/**
 * Not part of the test suite (the pom leaves it out): run on its own, it starts the app and saves
 * what the screen shows to target/screen.png, the board surface drawn in where the board sits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ScreenshotRun {

    @Test
    public void saveScreen() throws Exception {
        GameControllerHolder.instance = null;
        TouchHandlerHolder.instance = null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        save(activity.findViewById(android.R.id.content), activity.gameController.getBoardGUI(), new File("target/screen.png"));
    }

    /**
     * Draws the view tree, then the board's layers where the board view sits, into a PNG.
     */
    public static void save(View root, BoardView board, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        int[] at = new int[2];
        board.getLocationInWindow(at);
        int[] rootAt = new int[2];
        root.getLocationInWindow(rootAt);
        canvas.translate(-rootAt[0], -rootAt[1]);
        canvas.translate(at[0], at[1]);
        // The surface shows through a hole in the window: black where its layers draw nothing.
        Bitmap surface = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        BoardView.draw(board, new Canvas(surface));
        canvas.clipRect(0, 0, board.getWidth(), board.getHeight());
        canvas.drawColor(0xFF000000);
        canvas.drawBitmap(surface, 0, 0, null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
