/*
 * Drives the exam flow end to end through GameHarness: the setup screen, the 1x1 exam
 * (PuzzleScreen9), the tables exam (PuzzleScreen10) and their result screens. Taps and drags go to
 * fixed design coordinates on each screen's stage, and time passes through h.run. Played sounds
 * are captured by swapping in a recording Settings, and results are read from the screens' static
 * fields and the stage's label texts. Because the screens keep state in statics, @After restores
 * the settings each test changes.
 */
package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** The exams: setup (TableSelectScreen), the 1x1 exam, the tables exam and their result screens. */
public class ExamTest {

    final List<Sound> played = new ArrayList<>();
    GameHarness h;

    /**
     * Static settings outlive a test, so each test would otherwise start with the previous one's
     * values.
     */
    @After
    public void resetSettings() {
        Settings.unlocked = false;
        Settings.examQuestions = 10;
        Settings.examTimeLimit = Settings.examMinutes = 1;
        TableSelectScreen.table1Checked = true;
        TableSelectScreen.table2Checked = false;
    }

    /** The game at its main menu, with the sounds it plays recorded. */
    void start() {
        h = GameHarness.toMenu();
        // Wrapping playSound records every sound while still playing it.
        h.game.gameState = new Settings() {
            @Override
            public void playSound(Sound sound) {
                played.add(sound);
                super.playSound(sound);
            }
        };
    }

    Sound sound(String name) {
        return h.game.assets.getGeneralAssets().get(name, Sound.class);
    }

    /** Main menu → exam button → TableSelectScreen. */
    TableSelectScreen openSetup() {
        start();
        // Design coordinates of the menu's exam button.
        GameHarness.tap(stage(h.screen()), 120, 375);
        return (TableSelectScreen) h.screen();
    }

    /** Label texts of a screen's stage, depth first in the order they were added. */
    static List<String> labels(Screen screen) {
        List<String> out = new ArrayList<>();
        collect(stage(screen).getRoot(), out);
        return out;
    }

    static void collect(Actor a, List<String> out) {
        if (a instanceof Label) out.add(((Label) a).getText().toString());
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) collect(c, out);
    }

    /** 1x1 exam: digit d into answer cell c (0 or 1). */
    static void put9(PuzzleScreen9 s, int c, int d) {
        // Drags from the centre of the digit's 82-unit tile to the centre of answer cell c; for c
        // = 1 that is x = 126 + 82 + 41 = 249 at y 451.
        Vector2 home = PuzzleScreen9.pieceCenters[d];
        GameHarness.drag(stage(s), home.x + 41, home.y + 41, 126 + 82 * c + 41, 451);
    }

    /** Tables exam: digit d into answer cell c (0..2). */
    static void put10(PuzzleScreen10 s, int c, int d) {
        // Cells start at 86; for c = 2 the drop lands at x = 86 + 164 + 41 = 291.
        Vector2 home = PuzzleScreen10.positions[d];
        GameHarness.drag(stage(s), home.x + 41, home.y + 41, 86 + 82 * c + 41, 451);
    }

    void nextQuestion9() {
        // Advances up to 200 steps of 0.02 s, 4 seconds in all, and stops early once the
        // question's running flag drops or the screen changes.
        for (int i = 0; i < 200 && PuzzleScreen9.running && h.screen() instanceof PuzzleScreen9; i++) h.run(0.02f);
    }

    void nextRound10() {
        for (int i = 0; i < 200 && PuzzleScreen10.timerActive && h.screen() instanceof PuzzleScreen10; i++) h.run(0.02f);
    }

    // ---- one test per job ----

    @Test
    public void setupOpensTheOneByOneExamWithTheChosenCountAndTime() {
        openSetup();
        TableSelectScreen.multiplicationSlider.setValue(12);
        TableSelectScreen.timeSlider.setValue(3);
        // Moving the slider writes straight through to Settings.examQuestions.
        assertEquals(12f, Settings.examQuestions, 0);
        GameHarness.tap(stage(h.screen()), 240, 370);
        PuzzleScreen9 exam = (PuzzleScreen9) h.screen();
        assertEquals(12, exam.totalPieces);
        assertEquals(3, exam.limitMinutes);
    }

    @Test
    public void lockedTablesExamShowsItsMessageAndStays() {
        TableSelectScreen setup = openSetup();
        GameHarness.tap(stage(setup), 100, 158);
        // The harness platform records each setText call, so the message text can be checked.
        assertTrue(h.platform.called("setText(Exam locked. You can unlock it with the purchase button)"));
        assertTrue(played.contains(sound("incorrecto.mp3")));
        assertSame(setup, h.screen());
    }

    @Test
    public void tablesExamNeedsATickedTable() {
        TableSelectScreen setup = openSetup();
        Settings.unlocked = true;
        GameHarness.tap(setup.table1Toggle);   // unticks table 2, the only one ticked
        assertFalse(TableSelectScreen.table1Checked);
        assertFalse(setup.table1Mark.isVisible());
        GameHarness.tap(stage(setup), 100, 158);
        assertTrue(h.platform.called("setText(Select at least one table)"));
        assertSame(setup, h.screen());

        GameHarness.tap(setup.table1Toggle);
        GameHarness.tap(stage(setup), 100, 158);
        PuzzleScreen10 exam = (PuzzleScreen10) h.screen();
        assertEquals(10, exam.totalRounds);
        nextRound10();
        assertEquals(2, PuzzleScreen10.secondValue);
    }

    @Test
    public void oneByOneExamGradesEachAnswerAndEndsInItsResult() {
        openSetup();
        GameHarness.tap(stage(h.screen()), 240, 370);
        PuzzleScreen9 exam = (PuzzleScreen9) h.screen();
        for (int k = 0; k < 10; k++) {
            nextQuestion9();
            int p = PuzzleScreen9.product;
            // Only question 1 is answered wrong, giving 9 right out of 10.
            boolean right = k != 1;
            if (p >= 10) put9(exam, 0, p / 10);
            // Tens go in cell 0 only for two-digit products; a wrong answer shifts the units digit
            // by one, which always differs from p % 10.
            put9(exam, 1, right ? p % 10 : (p + 1) % 10);
            SessionData d = PuzzleScreen9.pieceStates[k];
            assertTrue(d.visible);
            assertEquals(right, d.enabled);
            assertEquals(Integer.toString(PuzzleScreen9.factorA), d.label);
            assertEquals(Integer.toString(PuzzleScreen9.factorB), d.value);
            if (right) assertEquals(Integer.toString(p), d.note);
        }
        // 1.1 seconds is enough for the last answer to hand over to the result screen.
        h.run(1.1f);
        ExamResultScreen result = (ExamResultScreen) h.screen();
        assertEquals(9f, result.score, 0);
        // The first three labels match a score of 9 with 9 right and 1 wrong.
        assertEquals(List.of("9", "9", "1"), labels(result).subList(0, 3));
        assertTrue(played.contains(sound("examen.mp3")));
        GameHarness.tap(stage(result), 45, 761);
        assertTrue(h.screen() instanceof TableSelectScreen);
    }

    @Test
    public void tablesExamGradesEachAnswerAndEndsInItsResult() {
        openSetup();
        Settings.unlocked = true;
        GameHarness.tap(stage(h.screen()), 100, 158);
        PuzzleScreen10 exam = (PuzzleScreen10) h.screen();
        for (int k = 0; k < 10; k++) {
            nextRound10();
            int p = PuzzleScreen10.product;
            // Right for question 0 and questions 4..9, wrong for 1..3: 7 out of 10.
            boolean right = k == 0 || k > 3;
            int units = right ? p % 10 : (p + 1) % 10;
            // Answers are right-aligned, so only a product of 100 or more fills cell 0.
            if (p >= 100) put10(exam, 0, p / 100);
            put10(exam, 1, p / 10 % 10);
            put10(exam, 2, units);
            SessionData d = PuzzleScreen10.cells[k];
            assertTrue(d.visible);
            assertEquals(right, d.enabled);
            assertEquals(right, PuzzleScreen10.answered);
            assertEquals(!right, PuzzleScreen10.pending);
            assertEquals(Integer.toString(PuzzleScreen10.firstValue), d.label);
            if (right) assertEquals(Integer.toString(p), d.note);
        }
        h.run(1.1f);
        ExamResultScreen2 result = (ExamResultScreen2) h.screen();
        assertEquals(7f, result.score, 0);
        assertEquals(List.of("7", "7", "3"), labels(result).subList(0, 3));
        // Unlike the 1x1 result, this result plays no examen.mp3.
        assertFalse(played.contains(sound("examen.mp3")));
        stage(result).keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof TableSelectScreen);
    }

    // ---- rules ----

    @Test
    public void tablesExamTakesATwoDigitAnswerInTheRightTwoCellsOnly() {
        start();
        Settings.unlocked = true;
        PuzzleScreen10 exam = new PuzzleScreen10(h.game, 0, 10, 2);
        h.game.setScreen(exam);
        nextRound10();
        // The product is overwritten after the round starts, so the digits below are known.
        PuzzleScreen10.product = 92;
        put10(exam, 0, 9);
        put10(exam, 1, 2);
        // Two tiles in the left cells are not read as 92; the round waits for the third cell.
        assertFalse("left-aligned answer waits for a third tile", PuzzleScreen10.timerActive);
        assertFalse(PuzzleScreen10.cells[0].visible);
        put10(exam, 2, 5);
        assertTrue(PuzzleScreen10.pending);
        assertFalse(PuzzleScreen10.cells[0].enabled);
        // The note keeps the digits as entered, so the wrong answer is recorded as 925.
        assertEquals("925", PuzzleScreen10.cells[0].note);

        nextRound10();
        PuzzleScreen10.product = 92;
        put10(exam, 1, 9);
        put10(exam, 2, 2);
        assertTrue(PuzzleScreen10.answered);
        assertTrue(PuzzleScreen10.cells[1].enabled);
        assertEquals("92", PuzzleScreen10.cells[1].note);
    }

    /**
     * The first answered entries are visible and the first correct entries are enabled, which
     * gives the result screens an exact right/wrong split.
     */
    static void fill(SessionData[] entries, int answered, int correct, String label, String note) {
        for (int i = 0; i < entries.length; i++) {
            SessionData d = entries[i] = new SessionData();
            d.label = label;
            d.value = "4";
            d.note = note;
            d.visible = i < answered;
            d.enabled = i < correct;
        }
    }

    @Test
    public void resultScoreIsShownWithOneTruncatedDecimal() {
        start();
        Settings.unlocked = true;
        com.badlogic.gdx.utils.StringBuilder time = new com.badlogic.gdx.utils.StringBuilder("0m:30s");
        // Each case is {answered, correct}; 7 of 8 scores 8.75, shown as 8.7 because the decimal
        // is cut, not rounded, and whole scores drop the decimal.
        int[][] cases = {{8, 7}, {10, 10}, {10, 3}};
        String[] shown = {"8.7", "10", "3"};
        for (int i = 0; i < cases.length; i++) {
            fill(PuzzleScreen9.pieceStates, cases[i][0], cases[i][1], "7", "28");
            ExamResultScreen one = new ExamResultScreen(h.game, cases[i][0], 1, time);
            assertEquals(shown[i], labels(one).get(0));
            fill(PuzzleScreen10.cells, cases[i][0], cases[i][1], "23", "92");
            ExamResultScreen2 two = new ExamResultScreen2(h.game, cases[i][0], 2, time);
            assertEquals(shown[i], labels(two).get(0));
        }
    }

    @Test
    public void timeLimitEndsTheOneByOneExam() {
        openSetup();   // time slider at its default of 1 minute
        GameHarness.tap(stage(h.screen()), 240, 370);
        // 65 seconds passes the 1-minute limit with no answers given.
        h.run(65);
        ExamResultScreen result = (ExamResultScreen) h.screen();
        assertEquals(1, PuzzleScreen9.completedCount);
        assertEquals(0f, result.score, 0);
        // The fourth label holds the time taken and the answered/total count.
        assertEquals("Time:1m:00s (0/10)", labels(result).get(3));
    }
}
