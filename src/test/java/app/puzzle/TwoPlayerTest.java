package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static app.puzzle.QuickPracticeTest.place;
import static app.puzzle.QuickPracticeTest.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;

/** Two players on one device (MultiplayerBoardScreen), opened from the main menu's multiplayer button. */
public class TwoPlayerTest {

    /** Player 1 fills the bottom board (tens left); player 2 the top one, mirrored (tens right). */
    static void answer(Stage s, boolean player1, int value) {
        Vector2[] tray = player1 ? MultiplayerBoardScreen.playerPositions : MultiplayerBoardScreen.opponentPositions;
        float y = player1 ? 391 : 536;
        if (value >= 10) place(s, tray, value / 10, player1 ? 327 : 154, y);
        place(s, tray, value % 10, player1 ? 409 : 72, y);
    }

    static void render(GameHarness h, int frames) {
        for (int i = 0; i < frames; i++) h.screen().render(1 / 30f);
    }

    static String pair() {
        return MultiplayerBoardScreen.firstDie + "x" + MultiplayerBoardScreen.secondDie;
    }

    @Test
    public void firstRightProductScoresForItsPlayerOnlyAndDealsANewPair() {
        GameHarness h = GameHarness.toMenu();
        GameHarness.tap(stage(h.screen()), 360, 140);
        assertTrue(h.platform.called("logChallengeClick()"));
        assertTrue(h.screen() instanceof MultiplayerBoardScreen);
        Stage s = stage(h.screen());
        render(h, 3);
        assertEquals(1, MultiplayerBoardScreen.pieceCount);
        String first = pair();

        // Player 2 builds a wrong number: no score, same pair, player 1 still plays.
        answer(s, false, wrong(MultiplayerBoardScreen.product));
        render(h, 10);
        assertEquals(0, MultiplayerBoardScreen.firstScore + MultiplayerBoardScreen.secondScore);
        assertEquals(first, pair());

        // Player 1 builds the product: only player 1 scores; the pair stays for the 90-frame pause,
        // then a new pair comes with the boards empty.
        answer(s, true, MultiplayerBoardScreen.product);
        assertEquals(1, MultiplayerBoardScreen.firstScore);
        assertEquals(0, MultiplayerBoardScreen.secondScore);
        render(h, 89);
        assertEquals(first, pair());
        render(h, 1);
        assertNotEquals(first, pair());
        assertEquals(99, MainGame.playerBoard.getCell(0, 0));
        assertEquals(99, MainGame.playerBoard.getCell(0, 1));
        assertEquals(99, MainGame.opponentBoard.getValue(0, 0));
        assertEquals(99, MainGame.opponentBoard.getValue(0, 1));

        // Player 2 builds the new product on its own board.
        String second = pair();
        int p = MultiplayerBoardScreen.product;
        answer(s, false, p);
        assertEquals(p % 10, MainGame.opponentBoard.getValue(0, 1));
        assertEquals(99, MainGame.playerBoard.getCell(0, 1));
        assertEquals(1, MultiplayerBoardScreen.firstScore);
        assertEquals(1, MultiplayerBoardScreen.secondScore);
        render(h, 89);
        assertEquals(second, pair());
        render(h, 1);
        assertNotEquals(second, pair());
        assertEquals("1", MultiplayerBoardScreen.secondScoreLabel.getText().toString());

        s.keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }
}
