package rc4812.android.rubik2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.BoardView;
import app.dialog.GameLayout;
import app.game.GameController;
import app.game.GameControllerHolder;
import app.game.TouchHandlerHolder;
import settings.Board;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshProcess() {
        GameControllerHolder.instance = null;
        TouchHandlerHolder.instance = null;
    }

    @Test
    public void startShowsDealtBoardAndZeroCounters() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameController game = activity.gameController;
        Board board = (Board) game.board;
        assertEquals(3, board.size);
        BoardView view = game.getBoardGUI();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                assertNotNull(view.tiles[i][j].image.bitmap);
            }
        }
        GameLayout layout = (GameLayout) game.gameView;
        assertEquals("0:00.000", layout.getMarcadorTimer().getValor());
    }
}
