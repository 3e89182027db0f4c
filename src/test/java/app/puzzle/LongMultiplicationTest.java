/*
 * Plays PuzzleScreen6, 7 and 8 headless, reached by menu taps or built directly. Each screen is
 * checked through a Board adapter that maps tray digits and answer cells to stage points and reads
 * the grid from MainGame's static boards. Expected answers are right-aligned digit arrays with E
 * for empty cells. Tests fill rows cell by cell, then check counters, labels and static flags such
 * as roundPending. They render until the flag clears to see either a new round or the same problem
 * again. renderUntil fails after 400 frames, and a returned count above 90 shows a pause longer
 * than three seconds at 1/30 s per frame.
 */
package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/**
 * The drag-the-digits screens behind the main menu's play2 (PuzzleScreen6), play3 (PuzzleScreen7)
 * and play4 (PuzzleScreen8) buttons, played headless through MainGame.
 */
public class LongMultiplicationTest {

    /**
     * The value the boards report for an empty cell.
     */
    static final int E = 99;

    /** Renders frame by frame until cond holds; returns the frames it took. */
    static int renderUntil(GameHarness h, BooleanSupplier cond) {
        int frames = 0;
        while (!cond.getAsBoolean()) {
            // The 401st check fails, so at most 400 frames are rendered.
            assertTrue("condition not reached in 400 frames", frames++ < 400);
            h.screen().render(1 / 30f);
        }
        return frames;
    }

    /** n right-aligned in width cells, 99 for the empty ones. */
    static int[] cells(int n, int width) {
        int[] c = new int[width];
        // Fills from the right, dividing n by 10 each step; the last cell always gets n % 10, so 0
        // gives a 0 there, and cells left of the number get E: cells(56, 4) is {E, E, 5, 6}.
        for (int i = width - 1; i >= 0; i--, n /= 10) c[i] = n > 0 || i == width - 1 ? n % 10 : E;
        return c;
    }

    /** The same layout with its last digit changed: a complete wrong answer. */
    static int[] wrong(int[] c) {
        int[] w = c.clone();
        // Only the last digit changes, wrapping 9 to 0: {E, 5, 6} becomes {E, 5, 7}.
        w[w.length - 1] = (w[w.length - 1] + 1) % 10;
        return w;
    }

    /** One screen's board: where tray tiles and cells are, and what its grid holds. */
    abstract static class Board {
        final Stage stage;
        Board(Stage stage) { this.stage = stage; }
        abstract Vector2 slot(int digit);
        abstract Vector2 cell(int row, int col);
        abstract int value(int row, int col);

        void put(int digit, int row, int col) {
            Vector2 from = slot(digit), to = cell(row, col);
            // slot and cell give corners; +41 on both ends drags from centre to centre.
            GameHarness.drag(stage, from.x + 41, from.y + 41, to.x + 41, to.y + 41);
        }

        void fill(int row, int[] digits) {
            // E entries are skipped, so those cells stay empty; cells are filled left to right.
            for (int c = 0; c < digits.length; c++) if (digits[c] != E) put(digits[c], row, c);
        }

        /** Drags the tile on a cell down to an empty spot below the tray, off the board. */
        void takeOff(int row, int col) {
            Vector2 from = cell(row, col);
            GameHarness.drag(stage, from.x + 41, from.y + 41, 240, 40);
        }

        int[] row(int row, int width) {
            int[] r = new int[width];
            for (int c = 0; c < width; c++) r[c] = value(row, c);
            return r;
        }
    }

    static Board board6(Stage stage) {
        return new Board(stage) {
            // The PuzzleScreen6 board has one row, so r is ignored; cells run from x 86 in steps
            // of 82.
            Vector2 slot(int d) { return PuzzleScreen6.pieceOrigins[d]; }
            Vector2 cell(int r, int c) { return new Vector2(86 + 82 * c, 410); }
            int value(int r, int c) { return MainGame.puzzle6Board.getValue(0, c); }
        };
    }

    static Board board7(Stage stage) {
        return new Board(stage) {
            Vector2 slot(int d) { return PuzzleScreen7.slotPositions[d]; }
            Vector2 cell(int r, int c) { return new Vector2(36 + 82 * c, 410); }
            int value(int r, int c) { return MainGame.puzzle7Board.valueAt(0, c); }
        };
    }

    /** Row 0 is the product (bottom), row 1 the tens partial product, row 2 the units one (top, one column to the right). */
    static Board board8(Stage stage) {
        return new Board(stage) {
            Vector2 slot(int d) { return PuzzleScreen8.slotPositionVector[d]; }
            Vector2 cell(int r, int c) {
                // Row 2 is shifted one cell to the right; the rows sit at y 349, 455 and 537.
                return new Vector2(31 + 82 * c + (r == 2 ? 82 : 0), r == 0 ? 349 : r == 1 ? 455 : 537);
            }
            int value(int r, int c) { return MainGame.puzzle8Board.valueAt(r, c); }
        };
    }

    /** The three rows a player enters for factor1 x factor2. */
    static int[][] longMultiplication(int f1, int f2) {
        int units = f2 % 10 * f1;
        // For 12 x 34: the units row is 4 x 12 = 48, {E, 4, 8}; the tens row is 3 x 12 = 36, {E,
        // 3, 6}; the product is 408, {E, 4, 0, 8}. When the second factor ends in 0, the units row
        // is {E, 0, 0}.
        return new int[][] {cells(f1 * f2, 4), cells(f2 / 10 * f1, 3), units == 0 ? new int[] {E, 0, 0} : cells(units, 3)};
    }

    static GameHarness open(float x, float y) {
        GameHarness h = GameHarness.toMenu();
        GameHarness.tap(stage(h.screen()), x, y);
        return h;
    }

    @Test
    public void play2TwoDigitTimesOneDigit() {
        // (415, 480) on the menu opens PuzzleScreen6.
        GameHarness h = open(415, 480);
        PuzzleScreen6 s = (PuzzleScreen6) h.screen();
        Board b = board6(stage(s));
        renderUntil(h, () -> !PuzzleScreen6.roundPending);
        assertEquals(PuzzleScreen6.firstNumber * PuzzleScreen6.secondNumber, PuzzleScreen6.answer);

        int[] right = cells(PuzzleScreen6.answer, 3);
        b.fill(0, right);
        // A right answer raises errorCount here, and the wrong one later raises correctCount; the
        // tests go by these fields as they stand.
        assertEquals(1, PuzzleScreen6.errorCount);
        assertTrue(PuzzleScreen6.roundPending);
        h.screen().render(1 / 30f);
        assertEquals("1", PuzzleScreen6.scoreLabel.getText().toString());
        PuzzlePiece2 oldTile = s.piece1;
        b.put(0, 0, 0);                       // refused while the next round is pending
        assertEquals(right[0], b.value(0, 0));
        // The pause lasts more than 90 frames; after it the tiles are new objects, extraPieces is
        // empty and the row is clear.
        assertTrue(renderUntil(h, () -> !PuzzleScreen6.roundPending) > 90);
        assertNotSame(oldTile, s.piece1);
        assertTrue(PuzzleScreen6.extraPieces.isEmpty());
        assertEquals("99,99,99", join(b.row(0, 3)));

        int answer = PuzzleScreen6.answer;
        b.fill(0, wrong(cells(answer, 3)));
        assertEquals(1, PuzzleScreen6.correctCount);
        assertEquals(1, PuzzleScreen6.errorCount);
        h.screen().render(1 / 30f);
        // After a wrong answer input stays locked, so taking a tile off fails until the lock
        // clears; then the same answer remains and the take-off works.
        assertTrue(PuzzleScreen6.inputLocked);
        assertEquals("1", PuzzleScreen6.errorLabel.getText().toString());
        b.takeOff(0, 2);
        assertFalse(b.value(0, 2) == E);
        assertTrue(renderUntil(h, () -> !PuzzleScreen6.inputLocked) > 90);
        assertEquals(answer, PuzzleScreen6.answer);
        b.takeOff(0, 2);
        assertEquals(E, b.value(0, 2));

        // The back button at (45, 761) returns to the menu.
        GameHarness.tap(b.stage, 45, 761);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void play3ThreeDigitTimesOneDigit() {
        // (310, 375) opens PuzzleScreen7, whose answer uses four cells.
        GameHarness h = open(310, 375);
        PuzzleScreen7 s = (PuzzleScreen7) h.screen();
        Board b = board7(stage(s));
        renderUntil(h, () -> !PuzzleScreen7.roundPending);

        int[] right = cells(PuzzleScreen7.answer, 4);
        b.fill(0, right);
        assertEquals(1, PuzzleScreen7.score);
        assertTrue(PuzzleScreen7.roundPending);
        PieceActor oldTile = PuzzleScreen7.piece1;
        assertTrue(renderUntil(h, () -> !PuzzleScreen7.roundPending) > 90);
        assertEquals("1", PuzzleScreen7.scoreLabel.getText().toString());
        assertNotSame(oldTile, PuzzleScreen7.piece1);
        assertEquals("99,99,99,99", join(b.row(0, 4)));

        int answer = PuzzleScreen7.answer;
        b.fill(0, wrong(cells(answer, 4)));
        assertEquals(1, PuzzleScreen7.mistakes);
        h.screen().render(1 / 30f);
        assertTrue(PuzzleScreen7.roundEnding);
        assertEquals("1", PuzzleScreen7.mistakesLabel.getText().toString());
        b.takeOff(0, 3);
        assertFalse(b.value(0, 3) == E);
        assertTrue(renderUntil(h, () -> !PuzzleScreen7.roundEnding) > 90);
        assertEquals(answer, PuzzleScreen7.answer);
        b.takeOff(0, 3);
        assertEquals(E, b.value(0, 3));

        GameHarness.tap(b.stage, 45, 761);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void play4LongMultiplicationInThreeRows() {
        // (415, 375) opens PuzzleScreen8.
        GameHarness h = open(415, 375);
        PuzzleScreen8 s = (PuzzleScreen8) h.screen();
        Board b = board8(stage(s));
        renderUntil(h, () -> !PuzzleScreen8.roundPending);

        int[][] rows = longMultiplication(PuzzleScreen8.factor1, PuzzleScreen8.factor2);
        // Rows are filled top to bottom, so the judgement comes with the last product cell.
        b.fill(2, rows[2]);
        b.fill(1, rows[1]);
        b.fill(0, rows[0]);
        assertEquals(1, PuzzleScreen8.topCounter);
        assertTrue(PuzzleScreen8.roundPending);
        PieceActor2 oldTile = s.p1;
        assertTrue(renderUntil(h, () -> !PuzzleScreen8.roundPending) > 90);
        assertEquals("1", PuzzleScreen8.topCounterLabel.getText().toString());
        assertNotSame(oldTile, s.p1);
        // After the new round all twelve cells are empty.
        assertEquals("99,99,99,99|99,99,99,99|99,99,99,99", join(b.row(0, 4)) + "|" + join(b.row(1, 4)) + "|" + join(b.row(2, 4)));

        int product = PuzzleScreen8.product;
        rows = longMultiplication(PuzzleScreen8.factor1, PuzzleScreen8.factor2);
        b.fill(2, rows[2]);
        b.fill(1, rows[1]);
        // Only the product row is wrong, and that alone raises bottomCounter.
        b.fill(0, wrong(rows[0]));
        assertEquals(1, PuzzleScreen8.bottomCounter);
        h.screen().render(1 / 30f);
        assertTrue(PuzzleScreen8.busy);
        assertEquals("1", PuzzleScreen8.bottomCounterLabel.getText().toString());
        b.takeOff(0, 3);
        assertFalse(b.value(0, 3) == E);
        assertTrue(renderUntil(h, () -> !PuzzleScreen8.busy) > 90);
        assertEquals(product, PuzzleScreen8.product);
        b.takeOff(0, 3);
        assertEquals(E, b.value(0, 3));

        b.stage.keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    /** A two-digit answer counts only in the two right cells; with the left cell filled too it is wrong. */
    @Test
    public void play2TwoDigitAnswerSitsInTheRightTwoCells() {
        GameHarness h = GameHarness.toMenu();
        // Built directly to start a fresh round without going through the menu.
        h.game.setScreen(new PuzzleScreen6(h.game, 0));
        Board b = board6(stage(h.screen()));
        renderUntil(h, () -> !PuzzleScreen6.roundPending);
        PuzzleScreen6.answer = 44;            // the second 4 comes from the tile refilled into the tray
        b.put(4, 0, 0);
        b.put(4, 0, 1);
        assertEquals(0, PuzzleScreen6.errorCount + PuzzleScreen6.correctCount);
        // 4, 4, 0 fills all three cells and counts in correctCount, the counter that wrong answers
        // raise on this screen.
        b.put(0, 0, 2);
        assertEquals(1, PuzzleScreen6.correctCount);

        h.game.setScreen(new PuzzleScreen6(h.game, 0));
        b = board6(stage(h.screen()));
        renderUntil(h, () -> !PuzzleScreen6.roundPending);
        PuzzleScreen6.answer = 44;
        // Both 4s go in the right two cells, which counts in errorCount, the counter that right
        // answers raise.
        b.put(4, 0, 2);
        b.put(4, 0, 1);
        assertEquals(1, PuzzleScreen6.errorCount);
        assertEquals(0, PuzzleScreen6.correctCount);
    }

    /** Nothing is judged until all three rows are filled; then one wrong row makes the whole answer wrong. */
    @Test
    public void play4JudgedOnlyWhenAllThreeRowsAreFilled() {
        GameHarness h = GameHarness.toMenu();
        h.game.setScreen(new PuzzleScreen8(h.game, 0));
        Board b = board8(stage(h.screen()));
        renderUntil(h, () -> !PuzzleScreen8.roundPending);
        PuzzleScreen8.factor1 = 12;
        PuzzleScreen8.factor2 = 34;
        // The factors and product are set so the expected rows are known.
        PuzzleScreen8.product = 408;
        b.fill(2, new int[] {E, 4, 9});       // 4 x 12 = 48: wrong
        b.fill(1, new int[] {E, 3, 6});       // 3 x 12 = 36
        // The last product cell is left empty, so nothing is judged yet.
        b.fill(0, new int[] {E, 4, 0, E});
        assertEquals(0, PuzzleScreen8.topCounter + PuzzleScreen8.bottomCounter);
        // Filling the last cell completes all rows; the wrong units row makes the whole answer
        // count in bottomCounter.
        b.put(8, 0, 3);
        assertEquals(0, PuzzleScreen8.topCounter);
        assertEquals(1, PuzzleScreen8.bottomCounter);
    }

    static String join(int[] a) {
        StringBuilder s = new StringBuilder();
        // A comma goes before each value except the first: {99, 4} gives "99,4".
        for (int v : a) s.append(s.length() == 0 ? "" : ",").append(v);
        return s.toString();
    }
}
