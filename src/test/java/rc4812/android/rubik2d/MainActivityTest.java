package rc4812.android.rubik2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.BoardView;
import app.dialog.CounterPanel;
import app.dialog.GameLayout;
import app.game.GameController;
import settings.Board;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startDealsStoredSizeWithEveryTileShowingItsPiece() {
        GameController game = Screen.start().get().gameController;
        Board board = (Board) game.board;
        assertEquals(3, board.size);
        BoardView view = game.getBoardGUI();
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                assertTrue(view.tiles[column][row].image.bitmap.sameAs(game.getBitmap(row, column)));
            }
        }
        GameLayout layout = (GameLayout) game.gameView;
        CounterPanel counter = layout.getPanelUpGUI().getPanelContadorGUI();
        assertEquals("000", counter.digits[0].value + counter.digits[1].value + counter.digits[2].value);
        assertEquals("0:00.000", layout.getMarcadorTimer().getValor());
    }
}
