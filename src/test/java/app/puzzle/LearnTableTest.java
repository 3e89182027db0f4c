/*
 * Runs PuzzleScreen5 through one GameHarness shared by every test and built once before the class.
 * Before each test the game returns to a fresh MainMenuScreen with Settings.maxMode set. Tests
 * reach a table from LevelSelectScreen by scrolling its list to the card's button and tapping it,
 * or tap the menu at (310, 480), which opens PuzzleScreen5 directly. Then they render until
 * PuzzleScreen5.roundReady turns false. Answers are dragged from the tray positions in
 * slotPositions onto two board cells, tens and units, and results are read from PuzzleScreen5's
 * static counters and from puzzle5Board, where 99 marks an empty cell.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Learn a table (LevelSelectScreen, PuzzleScreen5 mode 1) and free practice (mode 0). */
public class LearnTableTest {

    /**
     * One game serves all tests, and screen state is static and carries over, so freshMenu resets
     * the screen before each test.
     */
    static GameHarness h;

    @BeforeClass
    public static void startGame() {
        h = GameHarness.toMenu();
    }

    @Before
    public void freshMenu() {
        Settings.maxMode = true;
        h.game.setScreen(new MainMenuScreen(h.game));
        h.run(0.1f);
    }

    /** The current screen's stage (the screens keep it in a private field). */
    static Stage stage() {
        return GameHarness.stage(h.screen());
    }

    /** Opens LevelSelectScreen from the menu, scrolls to the card of the table and taps its play button. */
    static PuzzleScreen5 openTable(int table) {
        // (120, 487) on the menu opens LevelSelectScreen.
        GameHarness.tap(stage(), 120, 487);
        LevelSelectScreen select = (LevelSelectScreen) h.screen();
        h.run(0.1f);
        // levelButtons counts from 0: table 9 is index 8.
        Button play = select.levelButtons[table - 1];
        // The button's grandparent is the list's ScrollPane; updateVisualScroll applies the scroll
        // at once instead of over later frames, so the button is in place for the tap.
        ScrollPane list = (ScrollPane) play.getParent().getParent();
        list.scrollTo(play.getX(), play.getY(), play.getWidth(), play.getHeight());
        list.updateVisualScroll();
        h.run(0.1f);
        GameHarness.tap(play);
        PuzzleScreen5 screen = (PuzzleScreen5) h.screen();
        waitForRound();
        return screen;
    }

    /** Renders until the round has been dealt and the pieces take input. */
    static void waitForRound() {
        // Rendering goes on while roundReady is true; if it is still true after 400 frames, about
        // 13 s, the assert fails.
        for (int i = 0; i < 400 && PuzzleScreen5.roundReady; i++) {
            h.screen().render(1 / 30f);
        }
        assertFalse(PuzzleScreen5.roundReady);
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            h.screen().render(1 / 30f);
        }
    }

    static Vector2 home(int digit) {
        // A new Vector2 copies the slot position, so add leaves the shared slotPositions entry
        // unchanged; +41 moves to the tile's centre.
        return new Vector2(PuzzleScreen5.slotPositions[digit]).add(41, 41);
    }

    static Vector2 cell(int col) {
        // Column 0 is the tens cell at x 167 and column 1 the units cell at x 249.
        return new Vector2(167 + 82 * col, 451);
    }

    static void drop(Vector2 from, Vector2 to) {
        GameHarness.drag(stage(), from.x, from.y, to.x, to.y);
    }

    static void answer(int n) {
        // 56 drops 5 into the tens cell and 6 into the units cell; a one-digit answer leaves the
        // tens cell empty.
        if (n >= 10) {
            drop(home(n / 10), cell(0));
        }
        drop(home(n % 10), cell(1));
    }

    static int board(int col) {
        return MainGame.puzzle5Board.getCellValue(0, col);
    }

    @Test
    public void tableCardsOpenTheirTableAndLeavingReturnsToTheList() {
        PuzzleScreen5 screen = openTable(1);
        assertEquals(1, screen.mode);
        assertEquals(1, PuzzleScreen5.rightFactor);
        stage().keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof LevelSelectScreen);
        // openTable starts from the main menu, so the menu is put back first.
        h.game.setScreen(new MainMenuScreen(h.game));
        screen = openTable(9);
        assertEquals(9, PuzzleScreen5.rightFactor);
        assertEquals(PuzzleScreen5.leftFactor + " x 9", PuzzleScreen5.leftFactorLabel.getText() + " x "
                + PuzzleScreen5.rightFactorLabel.getText());
        // The back button at (45, 761) leaves the table for the list, and a second tap leaves the
        // list for the menu.
        GameHarness.tap(stage(), 45, 761);
        assertTrue(h.screen() instanceof LevelSelectScreen);
        GameHarness.tap(stage(), 45, 761);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void correctAnswerScoresAndDealsANewProblemAfterThePause() {
        openTable(7);
        int left = PuzzleScreen5.leftFactor;
        answer(left * 7);
        assertEquals(1, PuzzleScreen5.correctCount);
        assertEquals(0, PuzzleScreen5.wrongCount);
        // Right after a right answer, roundReady is true again, so the next problem waits.
        assertTrue(PuzzleScreen5.roundReady);
        // 300 frames (10 s) pass with the same left factor; only waitForRound brings a new one,
        // with the table's 7 kept and both cells empty.
        frames(300);
        assertEquals(left, PuzzleScreen5.leftFactor);
        waitForRound();
        assertNotEquals(left, PuzzleScreen5.leftFactor);
        assertEquals(7, PuzzleScreen5.rightFactor);
        assertEquals(99, board(0));
        assertEquals(99, board(1));
    }

    @Test
    public void wrongAnswerCountsAMistakeKeepsTheProblemAndLocksThePieces() {
        GameHarness.tap(stage(), 310, 480);
        waitForRound();
        int left = PuzzleScreen5.leftFactor;
        int right = PuzzleScreen5.rightFactor;
        // product + 1 is wrong: 56 enters 5 and 7, and 9 enters 1 and 0.
        answer(PuzzleScreen5.product + 1);
        assertEquals(1, PuzzleScreen5.wrongCount);
        assertEquals(0, PuzzleScreen5.correctCount);
        frames(1);
        Actor piece = GameHarness.at(stage(), home(5).x, home(5).y);
        drop(home(5), new Vector2(240, 600));
        // While the mistake pause lasts, a dragged tray tile stays at its slot.
        assertEquals(PuzzleScreen5.slotPositions[5].x, piece.getX(), 0);
        // turnInterval is used here as a frame count.
        frames(PuzzleScreen5.turnInterval);
        // The pause is over: the same problem, and a tile dragged off the board goes home.
        assertEquals(left, PuzzleScreen5.leftFactor);
        assertEquals(right, PuzzleScreen5.rightFactor);
        // The tile on the units cell shows the units digit of the wrong answer; once dragged off,
        // it must glide back to that digit's slot within 30 frames.
        int units = (PuzzleScreen5.product + 1) % 10;
        Actor placed = GameHarness.at(stage(), cell(1).x, cell(1).y);
        drop(cell(1), new Vector2(240, 600));
        assertEquals(99, board(1));
        frames(30);
        assertEquals(PuzzleScreen5.slotPositions[units].x, placed.getX(), 0);
        assertEquals(PuzzleScreen5.slotPositions[units].y, placed.getY(), 0);
        // The tens cell is cleared too, so the right answer is entered on an empty board.
        drop(cell(0), new Vector2(240, 600));
        answer(PuzzleScreen5.product);
        assertEquals(1, PuzzleScreen5.correctCount);
        assertEquals(1, PuzzleScreen5.wrongCount);
    }

    @Test
    public void hintShowsTheTableCardAndCountsEachOpening() {
        PuzzleScreen5 screen = openTable(4);
        // Opening the hint shows this table's card, "t4", and counts one attempt.
        GameHarness.tap(PuzzleScreen5.tableButton);
        assertTrue(screen.hintImage.isVisible());
        assertSame(MainMenuScreen.tablesSkin.getDrawable("t4"), screen.hintImage.getDrawable());
        assertEquals(1, screen.attempts);
        // BACK while the hint is showing keeps this screen.
        stage().keyDown(Input.Keys.BACK);
        assertSame(screen, h.screen());
        GameHarness.tap(screen.hintImage);
        assertFalse(screen.hintImage.isVisible());
        GameHarness.tap(PuzzleScreen5.tableButton);
        assertEquals(2, screen.attempts);
    }

    @Test
    public void oneDigitAnswerCountsOnlyInTheUnitsCellWithTheTensCellEmpty() {
        openTable(1);
        // Table 1 is rebuilt until the product is not 10, so it has a single digit.
        while (PuzzleScreen5.product == 10) {
            h.game.setScreen(new PuzzleScreen5(h.game, 0, 1, 1));
            waitForRound();
        }
        int digit = PuzzleScreen5.product;
        // A 0 in the tens cell alone is not judged, but then 0 before the digit counts as wrong.
        drop(home(0), cell(0));
        assertEquals(0, PuzzleScreen5.wrongCount);
        drop(home(digit), cell(1));
        assertEquals(1, PuzzleScreen5.wrongCount);
        frames(PuzzleScreen5.turnInterval);
        // Once the pause ends, taking the 0 off leaves the digit alone in the units cell, which
        // counts as right.
        drop(cell(0), new Vector2(240, 600));
        assertEquals(1, PuzzleScreen5.correctCount);
    }

    @Test
    public void freePracticePairsDoNotRepeatAndTimesOneComesOnce() {
        GameHarness.tap(stage(), 310, 480);
        PuzzleScreen5 screen = (PuzzleScreen5) h.screen();
        waitForRound();
        Set<String> pairs = new HashSet<>();
        int timesOne = 0;
        for (int round = 0; round < PuzzleScreen5.maxHistory; round++) {
            if (round > 0) {
                // newRound deals the next pair at once, without the pause.
                screen.newRound();
            }
            assertTrue(pairs.add(PuzzleScreen5.leftFactor + "x" + PuzzleScreen5.rightFactor));
            assertTrue(PuzzleScreen5.rightFactor >= 1 && PuzzleScreen5.rightFactor <= 9);
            if (PuzzleScreen5.rightFactor == 1) {
                timesOne++;
            }
        }
        // Over maxHistory rounds no pair repeats, and a right factor of 1 comes at most once.
        assertTrue(timesOne <= 1);
    }
}
