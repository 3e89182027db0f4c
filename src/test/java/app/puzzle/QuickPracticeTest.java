/*
 * Exercises the quick-practice screen through GameHarness: open() taps the main menu and renders
 * frames until PuzzleScreen11.awaitingStart clears, then answer() and place() drag digit tiles
 * from the tray slots into the tens and units cells. The tests then check the screen's static
 * counters, labels and current pair, and the shared MainGame.puzzle11Board, where 99 marks an
 * empty cell. open() must come first, because the tray positions and the product are only usable
 * once a problem has been dealt.
 */
package app.puzzle;

import static app.puzzle.GameHarness.drag;
import static app.puzzle.GameHarness.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.junit.Test;

/** Quick practice (PuzzleScreen11 with BoardPiece4), opened from the main menu's "er" button. */
public class QuickPracticeTest {
    /**
     * Drop points for the two answer cells on the board's single row: the tens cell is cell (0,0)
     * and the units cell is cell (0,1).
     */
    static final float TENS_X = 327, UNITS_X = 409, CELL_Y = 391;

    /** Drags the tile of digit d from its tray slot to the cell centred at (cellX, cellY). */
    static void place(Stage s, Vector2[] tray, int d, float cellX, float cellY) {
        drag(s, tray[d].x + 41, tray[d].y + 41, cellX, cellY);
    }

    /**
     * Gives an answer that is wrong but has the same number of digits. If the last digit is 9 it
     * subtracts 1, so 9 gives 8 and 49 gives 48; otherwise it adds 1, so 12 gives 13. Adding 1 to
     * 9 would make the two-digit 10.
     */
    static int wrong(int product) {
        return product % 10 == 9 ? product - 1 : product + 1;
    }

    /**
     * Taps the practice button, then renders at most 200 frames of 1/30 s (about 6.7 s) until the
     * opening pause ends; the test fails if the pause is still on after that.
     */
    static PuzzleScreen11 open(GameHarness h) {
        GameHarness.tap(stage(h.screen()), 360, 250);
        assertTrue(h.screen() instanceof PuzzleScreen11);
        for (int i = 0; i < 200 && PuzzleScreen11.awaitingStart; i++) {
            h.screen().render(1 / 30f);
        }
        assertFalse(PuzzleScreen11.awaitingStart);
        return (PuzzleScreen11) h.screen();
    }

    /**
     * Places the tens tile before the units tile. For example, 56 puts 5 in the tens cell and then
     * 6 in the units cell, while 8 puts a single tile in the units cell.
     */
    static void answer(Stage s, int value) {
        if (value >= 10) {
            place(s, PuzzleScreen11.slotPositions, value / 10, TENS_X, CELL_Y);
        }
        place(s, PuzzleScreen11.slotPositions, value % 10, UNITS_X, CELL_Y);
    }

    @Test
    public void wrongAnswerCountsAMistakeAndTheRightOneScoresAndDealsANewProblemAfterThePause() {
        GameHarness h = GameHarness.toMenu();
        PuzzleScreen11 screen = open(h);
        Stage s = stage(screen);
        int a = PuzzleScreen11.currentNumber, b = PuzzleScreen11.currentOther, p = PuzzleScreen11.product;
        assertEquals(a * b, p);
        assertEquals(Integer.toString(a), PuzzleScreen11.firstLabel.getText().toString());

        answer(s, wrong(p));
        // Gives the screen three seconds to judge the wrong answer; the pair must stay the same,
        // so the player can try again.
        h.run(3f);
        assertEquals(1, PuzzleScreen11.misses);
        assertEquals(0, PuzzleScreen11.hits);
        assertEquals("1", PuzzleScreen11.missLabel.getText().toString());
        assertEquals(a, PuzzleScreen11.currentNumber);
        assertEquals(b, PuzzleScreen11.currentOther);

        // The player drags the tiles off the board: their cells empty again.
        if (wrong(p) >= 10) drag(s, TENS_X, CELL_Y, 240, 600);
        drag(s, UNITS_X, CELL_Y, 240, 600);
        assertEquals(99, MainGame.puzzle11Board.get(0, 0));
        assertEquals(99, MainGame.puzzle11Board.get(0, 1));

        // The right answer scores at once, and the earlier miss is kept.
        answer(s, p);
        assertEquals(1, PuzzleScreen11.hits);
        assertEquals(1, PuzzleScreen11.misses);
        // For 89 frames the pause holds, and the answer tiles stay on the board.
        for (int i = 0; i < 89; i++) screen.render(1 / 30f);
        assertTrue(PuzzleScreen11.awaitingStart);
        assertEquals(p % 10, MainGame.puzzle11Board.get(0, 1));
        assertEquals("1", PuzzleScreen11.scoreLabel.getText().toString());
        // The 90th frame ends the pause, empties both cells and deals a different pair.
        screen.render(1 / 30f);
        assertFalse(PuzzleScreen11.awaitingStart);
        assertEquals(99, MainGame.puzzle11Board.get(0, 0));
        assertEquals(99, MainGame.puzzle11Board.get(0, 1));
        assertNotEquals(a + "x" + b, PuzzleScreen11.currentNumber + "x" + PuzzleScreen11.currentOther);

        s.keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void oneDigitProductIsJudgedInTheUnitsCellOnlyAndAFullCellRefusesATile() {
        GameHarness h = GameHarness.toMenu();
        Stage s = stage(open(h));
        // Forcing the product to 8 makes the expected answer one digit long, whatever pair was
        // dealt.
        PuzzleScreen11.product = 8;
        place(s, PuzzleScreen11.slotPositions, 8, TENS_X, CELL_Y);
        assertEquals(8, MainGame.puzzle11Board.get(0, 0));
        // The tens cell already holds the 8, so this tile is refused. A one-digit answer in the
        // tens cell is never judged, so neither counter moves.
        place(s, PuzzleScreen11.slotPositions, 3, TENS_X, CELL_Y);
        h.run(1f);
        assertEquals(8, MainGame.puzzle11Board.get(0, 0));
        assertEquals(0, PuzzleScreen11.hits + PuzzleScreen11.misses);

        // Moving the tile into the units cell empties the tens cell and counts as a hit.
        drag(s, TENS_X, CELL_Y, UNITS_X, CELL_Y);
        assertEquals(99, MainGame.puzzle11Board.get(0, 0));
        assertEquals(8, MainGame.puzzle11Board.get(0, 1));
        assertEquals(1, PuzzleScreen11.hits);
        assertEquals(0, PuzzleScreen11.misses);
    }
}
