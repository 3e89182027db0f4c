/*
 * Drives the timed exercises through GameHarness. Each test starts at the main menu and taps fixed
 * stage points to reach MinutesScreen. It sets the static minutes slider, taps a mode button and
 * renders until the first round is dealt. Answers are dragged from computed tray slots onto answer
 * slots, and results are read from the screens' public static fields, labels and boards. The
 * harness's recorded platform calls are filtered to check sign-in, board display and score
 * submission. Screen state is static, so tests write fields such as elapsed time or the expected
 * answer directly before rendering.
 */
package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Timed exercises: MinutesScreen, its leaderboards and the four answer modes. */
public class ExercisesTest {

    /** Submit per mode (rows 1..4), 5 and 10 minutes. */
    static final String[][] SUBMITS = {
            {"submitScoreModeOneFiveMinutes", "submitScoreModeOneTenMinutes"},
            {"submitScoreModeTwoFiveMinutes", "submitScoreModeTwoTenMinutes"},
            {"submitScoreModeThreeFiveMinutes", "submitScoreModeThreeTenMinutes"},
            {"submitScoreModeFourFiveMinutes", "submitScoreModeFourTenMinutes"}};
    /** Centres of MinutesScreen's mode buttons 1..4. */
    static final float[][] MODE_BUTTONS = {{175, 300}, {305, 300}, {175, 130}, {305, 130}};

    /** From the main menu, taps "exercises"; returns MinutesScreen's stage. */
    static Stage exercises(GameHarness h) {
        // The tap happens only from the main menu, so calling this while MinutesScreen is already
        // showing just returns its stage; (120, 288) is where the menu's exercises button sits on
        // the 480x800 stage.
        if (h.screen() instanceof MainMenuScreen) GameHarness.tap(stage(h.screen()), 120, 288);
        assertTrue(h.screen() instanceof MinutesScreen);
        return stage(h.screen());
    }

    /** Opens a mode from the menu with the given minutes and waits until its first round is dealt. */
    static Stage mode(GameHarness h, int mode, int minutes) {
        Stage minutesStage = exercises(h);
        // The slider is static on MinutesScreen and setting it is what updates Settings, so it
        // must be set before the mode button is tapped for the round to use that length.
        MinutesScreen.minutesSlider.setValue(minutes);
        // Modes are numbered from 1 and MODE_BUTTONS from 0: mode 3 reads row 2, a tap at (175,
        // 130).
        GameHarness.tap(minutesStage, MODE_BUTTONS[mode - 1][0], MODE_BUTTONS[mode - 1][1]);
        // 12 s of 1/30 s frames is about 360 frames.
        h.run(12);
        // The tap has switched screens, so this is the mode's stage, not MinutesScreen's.
        return stage(h.screen());
    }

    /** Centre of the home slot of the tile showing digit d. */
    static Vector2 home(int d) {
        // Digits 0..4 sit in the lower row and 5..9 in the upper one, each 87 apart, and the +41
        // moves from the slot's corner to its centre: digit 7 gives x = 25 + 87 * 2 + 41 = 240 and
        // y = 222 + 41 = 263.
        return new Vector2(25 + 87 * (d % 5) + 41, (d < 5 ? 135 : 222) + 41);
    }

    /** A drag whose tile centre ends at (tx, ty): down, two moves to the target, up. */
    static void drop(Stage stage, Vector2 from, float tx, float ty) {
        // GameHarness.drag sends the move to the target twice, so pieces that judge the drop at
        // their position before the last move still land on (tx, ty).
        GameHarness.drag(stage, from.x, from.y, tx, ty);
    }

    /**
     * Keeps, in recorded order and with arguments, each platform call that is one of the eight
     * submit methods, for example "submitScoreModeOneFiveMinutes(4)"; a repeated call is kept each
     * time.
     */
    static List<String> submits(GameHarness h) {
        List<String> out = new ArrayList<>();
        for (String call : h.platform.calls) {
            for (String[] pair : SUBMITS) {
                // Matching the name plus "(" stops one method name from matching as the prefix of
                // a longer one.
                if (call.startsWith(pair[0] + "(") || call.startsWith(pair[1] + "(")) out.add(call);
            }
        }
        return out;
    }

    @Test
    public void sliderSetsTheLengthAndButtonsOpenEachModeAndReturn() {
        GameHarness h = GameHarness.toMenu();
        Stage st = exercises(h);
        // One slider value must reach all three Settings fields: the board minutes and both time
        // values.
        MinutesScreen.minutesSlider.setValue(7);
        assertEquals(7, Settings.exerciseBoardMinutes);
        assertEquals(7f, Settings.exerciseTimeLimit, 0f);
        assertEquals(7f, Settings.exerciseMinutes, 0f);
        Class<?>[] modes = {PuzzleScreen.class, PuzzleScreen2.class, PuzzleScreen3.class, PuzzleScreen4.class};
        // Each pass opens a mode, checks its screen class, renders briefly and taps the back
        // button at (41, 761); st is read again because later taps must go to the stage now
        // showing.
        for (int m = 0; m < 4; m++) {
            GameHarness.tap(st, MODE_BUTTONS[m][0], MODE_BUTTONS[m][1]);
            assertEquals(modes[m], h.screen().getClass());
            h.run(0.1f);
            GameHarness.tap(stage(h.screen()), 41, 761);
            assertTrue(h.screen() instanceof MinutesScreen);
            st = stage(h.screen());
        }
        GameHarness.tap(st, 45, 761);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void recordButtonsShowTheirBoardOnlyWhenSignedIn() {
        GameHarness h = GameHarness.toMenu();
        Stage st = exercises(h);
        // The left column (x 62) and right column (x 422) each hold a five- and a ten-minute
        // button per mode, listed in the same order as shows: mode one five, mode one ten, mode
        // two five, and so on.
        float[][] buttons = {{62, 319}, {62, 269}, {422, 319}, {422, 269}, {62, 149}, {62, 99}, {422, 149}, {422, 99}};
        List<String> shows = Arrays.asList("showBoardModeOneFiveMinutes()", "showBoardModeOneTenMinutes()",
                "showBoardModeTwoFiveMinutes()", "showBoardModeTwoTenMinutes()", "showBoardModeThreeFiveMinutes()",
                "showBoardModeThreeTenMinutes()", "showBoardModeFourFiveMinutes()", "showBoardModeFourTenMinutes()");
        // Clearing first means only calls made by the taps below are compared.
        h.platform.calls.clear();
        for (float[] b : buttons) GameHarness.tap(st, b[0], b[1]);
        GameHarness.tap(st, 301, 675);
        GameHarness.tap(st, 179, 675);
        // While signed out, the eight record taps and the two taps at y 675 together must produce
        // exactly one call besides isSignedIn queries: signIn().
        assertEquals(Arrays.asList("signIn()"), callsOtherThanIsSignedIn(h));

        h.platform.calls.clear();
        // The proxy answers isSignedIn with this flag.
        h.platform.signedIn = true;
        for (float[] b : buttons) GameHarness.tap(st, b[0], b[1]);
        GameHarness.tap(st, 301, 675);
        List<String> expected = new ArrayList<>(shows);
        expected.add("signOut()");
        // Signed in, each record button shows its own board in button order, and the tap at (301,
        // 675) signs out.
        assertEquals(expected, callsOtherThanIsSignedIn(h));
    }

    /**
     * isSignedIn queries are dropped because the test does not fix how often the screens ask.
     */
    static List<String> callsOtherThanIsSignedIn(GameHarness h) {
        List<String> out = new ArrayList<>(h.platform.calls);
        out.removeIf(c -> c.equals("isSignedIn()"));
        return out;
    }

    @Test
    public void modeOneRightAnswerScoresAndWrongAnswerCountsAMiss() {
        GameHarness h = GameHarness.toMenu();
        Stage st = mode(h, 1, 3);
        int answer = PuzzleScreen.factorB;
        // (answer + 1) % 10 is always a different digit: an answer of 9 gives 0.
        int wrong = (answer + 1) % 10;
        // (251, 581) is the answer slot; a wrong digit counts an attempt, leaves the score at 0
        // and stays on the board.
        drop(st, home(wrong), 251, 581);
        assertEquals(1, PuzzleScreen.attempts);
        assertEquals(0, PuzzleScreen.score);
        assertEquals(wrong, MainGame.puzzleBoard.get(0, 0));

        // After 12 s the wrong tile is dragged off the board, which leaves cell (0, 0) at 99, the
        // empty value.
        h.run(12);
        drop(st, new Vector2(251, 581), 240, 420);
        assertEquals(99, MainGame.puzzleBoard.get(0, 0));
        // The right digit scores while attempts stays at 1, and factorB is unchanged right after,
        // so no new problem has been dealt yet.
        drop(st, home(answer), 251, 581);
        assertEquals(1, PuzzleScreen.score);
        assertEquals(1, PuzzleScreen.attempts);
        assertEquals(answer, PuzzleScreen.factorB);

        h.run(12);
        assertEquals(99, MainGame.puzzleBoard.get(0, 0));
    }

    @Test
    public void aPieceThatBouncedOffAFullSlotStaysHomeWhenTappedLater() {
        GameHarness h = GameHarness.toMenu();
        Stage st = mode(h, 1, 3);
        int first = (PuzzleScreen.factorB + 1) % 10;
        int second = (PuzzleScreen.factorB + 2) % 10;
        drop(st, home(first), 251, 581);
        h.run(12);
        // The first tile still fills the slot, so this second drop lands on a full slot.
        drop(st, home(second), 251, 581);
        h.run(1);
        drop(st, new Vector2(251, 581), 240, 420);
        h.run(1);
        // The slot is empty now, but a tap on the second tile's home must not move it in.
        GameHarness.tap(st, home(second).x, home(second).y);
        assertEquals(99, MainGame.puzzleBoard.get(0, 0));
    }

    @Test
    public void theClockNeverShowsSixtySeconds() {
        GameHarness h = GameHarness.toMenu();
        mode(h, 4, 3);
        // 59.6 s plus one frame of 1/30 s is about 59.63 s.
        PuzzleScreen4.elapsedTime = 59.6f;
        // run(0.01f) renders exactly one frame: t = 0 is below 0.01 and t = 1/30 is not.
        h.run(0.01f);
        assertEquals("0m:59s", PuzzleScreen4.timeLabel.getText().toString());
    }

    /** Plays mode m with the given length to the end of time; returns the dialog text, then taps OK. */
    static String timeOut(GameHarness h, int m, int minutes) {
        Stage st = mode(h, m, minutes);
        // This is just under the limit, for example 299.95 s for 5 minutes; the 0.5 s render that
        // follows crosses it.
        float end = minutes * 60 - 0.05f;
        switch (m) {
            // Every mode gets a score of 4, so the dialog reads "Score: 4" and a submit carries
            // (4).
            case 1: PuzzleScreen.score = 4; PuzzleScreen.elapsedSeconds = end; break;
            case 2: PuzzleScreen2.aciertos = 4; PuzzleScreen2.time = end; break;
            case 3: PuzzleScreen3.score = 4; PuzzleScreen3.elapsedSeconds = end; break;
            default: PuzzleScreen4.score = 4; PuzzleScreen4.elapsedTime = end; break;
        }
        h.run(0.5f);
        ConfirmDialog dialog = null;
        // If the stage holds more than one ConfirmDialog, the last one is kept.
        for (Actor a : st.getActors()) if (a instanceof ConfirmDialog) dialog = (ConfirmDialog) a;
        assertNotNull("dialog in mode " + m, dialog);
        String text = ((Label) dialog.getContentTable().getChildren().first()).getText().toString();
        GameHarness.tap(dialog.getButtonTable().getChildren().first());
        assertTrue(h.screen() instanceof MinutesScreen);
        return text;
    }

    @Test
    public void timeOutSubmitsOnceToTheModesBoardWhenSignedInWithFiveOrTen() {
        GameHarness h = GameHarness.toMenu();
        h.platform.signedIn = true;
        // For each mode and each length (len 0 is 5 minutes and column 0 of SUBMITS), exactly one
        // submit call with that mode's name and (4) must be recorded.
        for (int m = 1; m <= 4; m++) {
            for (int len = 0; len < 2; len++) {
                h.platform.calls.clear();
                assertEquals("Score: 4", timeOut(h, m, len == 0 ? 5 : 10));
                assertEquals(Arrays.asList(SUBMITS[m - 1][len] + "(4)"), submits(h));
            }
        }
        int[] bests = {MinutesScreen.leftTopRecord, MinutesScreen.leftTopScore, MinutesScreen.rightTopRecord,
                MinutesScreen.rightTopScore, MinutesScreen.leftBottomRecord, MinutesScreen.leftBottomScore,
                MinutesScreen.rightBottomRecord, MinutesScreen.rightBottomScore};
        for (int best : bests) assertEquals(4, best);

        // A 3-minute game while signed in and a 5-minute game while signed out must both submit
        // nothing.
        h.platform.calls.clear();
        timeOut(h, 1, 3);
        h.platform.signedIn = false;
        timeOut(h, 3, 5);
        assertEquals(new ArrayList<String>(), submits(h));
    }

    @Test
    public void oneDigitAnswerOfModeThreeIsCheckedInItsSingleSlot() {
        GameHarness h = GameHarness.toMenu();
        Stage st = mode(h, 3, 3);
        assertTrue(PuzzleScreen3.factorA >= 100 && PuzzleScreen3.factorA <= 999);
        int answer = PuzzleScreen3.factorB;
        // (322, 601) is mode three's single answer slot; a wrong digit shows as bonus 1.
        drop(st, home((answer + 1) % 10), 322, 601);
        assertEquals(1, PuzzleScreen3.bonus);
        h.run(12);
        // The wrong tile still sits in the slot, so dropping the right digit now scores nothing.
        drop(st, home(answer), 322, 601);
        h.run(1);
        assertEquals(0, PuzzleScreen3.score);
        drop(st, new Vector2(322, 601), 240, 420);
        assertEquals(1, PuzzleScreen3.bonus);
        drop(st, home(answer), 322, 601);
        assertEquals(1, PuzzleScreen3.score);
    }

    @Test
    public void twoDigitAnswerOfModeTwoNeedsBothSlotsInOrder() {
        GameHarness h = GameHarness.toMenu();
        Stage st = mode(h, 2, 3);
        assertTrue(PuzzleScreen2.suma1 >= 10 && PuzzleScreen2.suma1 <= 99);
        // After the range check the sum is set to a known value, so the tiles to drag are fixed: 4
        // for the tens at (212, 697) and 7 for the units at (294, 697).
        PuzzleScreen2.suma1 = 47;
        // With only the units slot filled, nothing is judged; adding 7 as tens then reads 74,
        // which counts one error.
        drop(st, home(4), 294, 697);
        assertEquals(0, PuzzleScreen2.errores + PuzzleScreen2.aciertos);
        drop(st, home(7), 212, 697);
        assertEquals(1, PuzzleScreen2.errores);
        assertEquals(0, PuzzleScreen2.aciertos);

        h.run(12);
        drop(st, new Vector2(212, 697), 240, 420);
        h.run(1);
        // The 4 is moved from the units slot to the tens slot, leaving units empty, so no new
        // error is counted; 7 then makes 47.
        drop(st, new Vector2(294, 697), 212, 697);
        assertEquals(1, PuzzleScreen2.errores);
        drop(st, home(7), 294, 697);
        assertEquals(1, PuzzleScreen2.aciertos);
        assertEquals(1, PuzzleScreen2.errores);
    }

    @Test
    public void threeDigitAnswerOfModeFourNeedsAllThreeSlots() {
        GameHarness h = GameHarness.toMenu();
        Stage st = mode(h, 4, 3);
        assertTrue(PuzzleScreen4.firstFactor >= 100 && PuzzleScreen4.firstFactor <= 999);
        // Setting the answer to 305 fixes the digits dropped into the slots at x 167, 249 and 331.
        PuzzleScreen4.firstFactor = 305;
        drop(st, home(3), 167, 706);
        // The first cell already holds 3, so dropping 9 there leaves it at 3.
        drop(st, home(9), 167, 706);
        assertEquals(3, MainGame.puzzle4Board.getValue(0, 0));
        drop(st, home(0), 249, 706);
        // With the last cell empty, neither score nor attempts has moved.
        assertEquals(0, PuzzleScreen4.score + PuzzleScreen4.attempts);
        drop(st, home(5), 331, 706);
        assertEquals(1, PuzzleScreen4.score);
        assertEquals(0, PuzzleScreen4.attempts);
        assertFalse(PuzzleScreen4.animating);
    }
}
