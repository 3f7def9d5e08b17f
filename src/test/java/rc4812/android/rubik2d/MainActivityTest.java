/*
 * Starts the app fresh and checks the first screen: a 3x3 deal in both model and board view, each
 * tile showing its piece's bitmap, a move counter of 000 and a stopwatch at 0:00.000.
 */
package rc4812.android.rubik2d;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.GameLayout;
import app.game.GameController;
import settings.Board;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startDealsStoredSizeWithEveryTileShowingItsPiece() {
        GameController game = Screen.start().get().gameController;
        assertEquals(3, ((Board) game.board).size);
        assertEquals(3, game.getBoardGUI().boardSize);
        PlayTest.assertTilesShowModel(game);
        assertEquals("000", PlayTest.counter(game));
        assertEquals("0:00.000", ((GameLayout) game.gameView).getMarcadorTimer().getValor());
    }
}
