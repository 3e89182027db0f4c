/*
 * Plays minigames 7, 8 and 9, each test starting from its own GameHarness main menu and using the
 * MinigamesTest helpers to open the minigame menu and count platform calls. Minigames 7 and 8 are
 * first checked locked, and then played unlocked through shootFrom with a right ball and then a
 * wrong one. Minigame 9 goes through LevelMenuScreen to a dice level, which is solved by dragging
 * digit chips. Settings.unlocked is static and is reset after each test.
 */
package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static app.puzzle.MinigamesTest.count;
import static app.puzzle.MinigamesTest.openMenu;
import static app.puzzle.MinigamesTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/** Minigames 7 and 8 (behind the purchase check) and minigame 9, the dice levels. */
public class Minigames789Test {

    @After
    public void lockAgain() {
        // The purchase flag is static and would otherwise stay set for the next test.
        Settings.unlocked = false;
    }

    static void until(GameHarness h, float seconds, BooleanSupplier done) {
        // Renders the current screen at 30 fps until done holds or the time runs out, so 3 s gives
        // at most 90 frames. The assertion fails if done never became true.
        for (float t = 0; t < seconds && !done.getAsBoolean(); t += 1 / 30f) {
            h.screen().render(1 / 30f);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void minigamesSevenAndEightAreLockedFromTheMenu() {
        GameHarness h = GameHarness.toMenu();
        MinigameMenuScreen menu = openMenu(h);
        assertTrue(menu.buttons[7].isDisabled());
        assertTrue(menu.buttons[8].isDisabled());
        GameHarness.tap(menu.buttons[7]);
        GameHarness.tap(menu.buttons[8]);
        assertSame(menu, h.screen());
        assertEquals(2, count(h, "setText(Minigame locked. Unlock with the button in-app purchase.)"));
        assertFalse(h.platform.called("logMinigameSevenClick()"));
        assertFalse(h.platform.called("logMinigameEightClick()"));
    }

    /** Slot buttons 1..4 sit at x 55/165/275/385 (80x80, y 40); the shot button at (410,130). */
    static void shootFrom(GameHarness h, Stage stage, int slot, BooleanSupplier judged) {
        // Taps the centre of a slot: slot 3 gives x 95 + 220 = 315, which is 275 plus half of 80.
        // y 80 is 40 plus half of 80.
        GameHarness.tap(stage, 95 + 110 * (slot - 1), 80);
        // Six seconds for the shooter to reach the slot before the shot button is tapped.
        h.run(6f);
        GameHarness.tap(stage, 445, 165);
        until(h, 3f, judged);
    }

    static int seven(MultiplicationScreen s, boolean right) {
        int[] v = {s.ball1Value, s.ball2Value, s.ball3Value, s.ball4Value};
        // Returns the first slot 1..4 whose ball holds the product (right) or does not (!right).
        // Throws if no slot fits.
        for (int n = 1; n <= 4; n++) if ((v[n - 1] == s.product) == right) return n;
        throw new AssertionError();
    }

    @Test
    public void minigameSevenRightBallCelebratesWrongBallFallsAndComesBack() {
        GameHarness h = GameHarness.toMenu();
        Settings.unlocked = true;
        MultiplicationScreen s = pick(h, 7, MultiplicationScreen.class);
        assertEquals(1, count(h, "logMinigameSevenClick()"));
        int product = s.product;
        // A right ball is judged once correctCount reaches 1.
        shootFrom(h, stage(s), seven(s, true), () -> s.correctCount == 1);
        assertTrue(s.celebrating);
        assertFalse(s.canTouch);
        assertEquals(0, s.wrongCount);
        assertEquals(product, s.prevProduct);

        // Waits for the celebration to end before the next shot.
        h.run(4.5f);
        int wrong = seven(s, false);
        shootFrom(h, stage(s), wrong, () -> s.wrongCount == 1);
        assertTrue(s.falling);
        assertEquals(wrong, s.wrongBallIndex);
        h.run(4.5f);
        assertFalse(s.falling);
        assertTrue(s.canTouch);
        // 99 marks that no ball is falling any more.
        assertEquals(99, s.wrongBallIndex);
        // The ball that fell is back at the rest height.
        assertEquals(s.ballRestY, new float[] {s.ball1Y, s.ball2Y, s.ball3Y, s.ball4Y}[wrong - 1], 0.01);
        GameHarness.tap(stage(s), MinigamesTest.MENU_X, MinigamesTest.MENU_Y);
        assertTrue(h.screen() instanceof MinigameMenuScreen);
    }

    static int eight(MathGameScreen s, boolean right) {
        for (int n = 1; n <= 4; n++) if ((s.ballValue[n - 1] == s.product) == right) return n;
        throw new AssertionError();
    }

    @Test
    public void minigameEightRightBallCountsWrongBallShowsTheMissedQuestion() {
        GameHarness h = GameHarness.toMenu();
        Settings.unlocked = true;
        MathGameScreen s = pick(h, 8, MathGameScreen.class);
        assertEquals(1, count(h, "logMinigameEightClick()"));
        int a = s.factorA, b = s.factorB, product = s.product;
        assertEquals(a * b, product);
        // Exactly one ball carries the product, so eight(s, true) has a single answer.
        assertEquals(1, java.util.Arrays.stream(s.ballValue).filter(v -> v == product).count());
        shootFrom(h, stage(s), eight(s, true), () -> s.correctCount == 1);
        assertTrue(s.celebrating);
        assertEquals(0, s.wrongCount);
        assertEquals(product, s.prevProduct);
        assertEquals(1, java.util.Arrays.stream(s.ballValue).filter(v -> v == s.product).count());

        h.run(3.5f);
        a = s.factorA;
        b = s.factorB;
        int p = s.product;
        shootFrom(h, stage(s), eight(s, false), () -> s.wrongCount == 1);
        assertTrue(s.falling);
        assertEquals(1, s.correctCount);
        // The prev fields keep the question that was missed.
        assertEquals(a, s.prevFactorA);
        assertEquals(b, s.prevFactorB);
        assertEquals(p, s.prevProduct);
        h.run(3.5f);
        assertTrue(s.canTouch);

        stage(s).keyDown(com.badlogic.gdx.Input.Keys.BACK);
        assertTrue(h.screen() instanceof MinigameMenuScreen);
    }

    static LevelMenuScreen levelMenu(GameHarness h) {
        MinigameMenuScreen menu = openMenu(h);
        // The button's grandparent is the scroll pane. Scrolling to the bottom and updating the
        // visual scroll at once puts button 9 on screen, so the tap hits it.
        ScrollPane pane = (ScrollPane) menu.buttons[9].getParent().getParent();
        pane.setScrollPercentY(1);
        pane.updateVisualScroll();
        h.run(0.1f);
        GameHarness.tap(menu.buttons[9]);
        assertTrue(h.screen() instanceof LevelMenuScreen);
        h.run(0.1f);
        return (LevelMenuScreen) h.screen();
    }

    @Test
    public void diceLevelOneOpensAndLogsItsEventALockedLevelShowsTheMessage() {
        GameHarness h = GameHarness.toMenu();
        LevelMenuScreen menu = levelMenu(h);
        // The second level button is still locked, so the menu stays and shows the lock message.
        GameHarness.tap(stage(menu), 355, 456);
        assertSame(menu, h.screen());
        assertTrue(h.platform.called("setText(Button locked. Unlock with the button in-app purchase.)"));
        assertFalse(h.platform.called("logMinigameNineLevelTwoClick()"));
        GameHarness.tap(stage(menu), 125, 456);
        assertTrue(h.screen() instanceof LevelScreen);
        assertEquals(1, count(h, "logMinigameNineLevelOneClick()"));
        GameHarness.tap(stage(h.screen()), MinigamesTest.MENU_X, MinigamesTest.MENU_Y);
        assertTrue(h.screen() instanceof LevelMenuScreen);
    }

    @Test
    public void finishingALevelSubmitsTheTimeToBoardNineWhenSignedIn() {
        GameHarness h = GameHarness.toMenu();
        h.platform.signedIn = true;
        GameHarness.tap(stage(levelMenu(h)), 125, 456);
        LevelScreen s = (LevelScreen) h.screen();
        // Waits until the dice are shown and the static waiting flag is cleared.
        until(h, 8f, () -> s.showingDice && !LevelScreen.waiting);
        // The static tile index is forced to 9. Once the answer is placed it must read 10.
        LevelScreen.tileIndex = 9;
        String digits = Integer.toString(LevelScreen.result);
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            Vector2 chip = LevelScreen.cellPositions[d];
            // Digits fill the rightmost of three slots. For a result of 42, digits 4 and 2 go to
            // columns 1 and 2, that is x 239 and 321.
            int column = 3 - digits.length() + i;
            // Drags from 41 px inside the digit's chip to the target slot at y 451.
            GameHarness.drag(stage(s), chip.x + 41, chip.y + 41, 157 + 82 * column, 451);
        }
        assertEquals(10, LevelScreen.tileIndex);
        h.run(0.1f);
        assertTrue(s.winVisible);
        assertTrue(LevelScreen.finished);
        assertFalse(s.timerRunning);
        // Matched by prefix, because the submitted time differs from run to run.
        assertTrue(h.platform.calls.stream().anyMatch(c -> c.startsWith("submitScoreBoardNine(")));
    }
}
