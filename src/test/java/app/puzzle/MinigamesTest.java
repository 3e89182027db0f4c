/*
 * Plays the minigame menu and minigames 1 to 6, each test starting from a fresh GameHarness main
 * menu. The reflection helpers get and call read private fields and call private methods.
 * TouchInput and touch() feed a single polled touch to the screens that read Gdx.input inside
 * render. For the physics games, spot and answer search around a body for a point that the
 * screen's own hit test gives to that body alone, so a touch there picks a known right or wrong
 * answer. Most game tests answer right and then wrong, checking the counters and whether the
 * question changes or stays. Several helpers and MENU_X/MENU_Y are also used by Minigames789Test.
 */
package app.puzzle;

import static app.puzzle.GameHarness.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import org.junit.Test;

/** The minigame menu and minigames 1..6, played through MainGame from the main menu. */
public class MinigamesTest {

    /** Gdx.input with a settable pointer, for the screens that poll justTouched() in render. */
    static class TouchInput extends MockInput {
        /**
         * Pointer position in screen coordinates, with y counted down from the top.
         */
        int x, y;
        boolean just;
        /**
         * Both methods report the same flag, so one frame counts as both touched and just touched.
         */
        @Override public boolean justTouched() { return just; }
        @Override public boolean isTouched() { return just; }
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
    }

    static Object get(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not its superclasses. Any
            // reflection failure becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Object call(Object o, String name, Object... args) {
        // Takes the first declared method with this name and argument count. Overloads with the
        // same count are not told apart, and inherited methods are not searched.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(o, args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    static int count(GameHarness h, String call) {
        // Counts exact matches of the whole call string in the platform log.
        return Collections.frequency(h.platform.calls, call);
    }

    /** Taps the main menu's minigames button (150x100 in the left column). */
    static MinigameMenuScreen openMenu(GameHarness h) {
        for (Actor a : stage(h.screen()).getActors()) {
            // The minigames button is found by its size of 150x100 and x of 45. Every matching
            // actor is tapped.
            if (a instanceof Button && a.getWidth() == 150 && a.getHeight() == 100 && a.getX() == 45) {
                GameHarness.tap(a);
            }
        }
        assertTrue(h.screen() instanceof MinigameMenuScreen);
        h.run(0.1f); // lays out the scroll pane
        return (MinigameMenuScreen) h.screen();
    }

    /** From the main menu: opens the minigame menu and taps minigame button n. */
    static <T> T pick(GameHarness h, int n, Class<T> type) {
        // Button n of the menu's buttons array. Minigame 9 needs scrolling first (see
        // Minigames789Test.levelMenu).
        GameHarness.tap(openMenu(h).buttons[n]);
        assertTrue(type.isInstance(h.screen()));
        return type.cast(h.screen());
    }

    /** One render with a touch at stage point (x, y) on the 480x800 screen. */
    static void touch(GameHarness h, float x, float y) {
        TouchInput input = new TouchInput();
        input.x = (int) x;
        // Converts stage y (up) to screen y (down) on the 800-high screen: stage y 760 becomes 40.
        input.y = (int) (800 - y);
        input.just = true;
        // The input is restored in finally, so later frames and tests see the original even if
        // render throws.
        com.badlogic.gdx.Input saved = Gdx.input;
        Gdx.input = input;
        try {
            h.screen().render(1 / 30f);
        } finally {
            Gdx.input = saved;
        }
    }

    /**
     * A stage point (pixels) that the screen's own test `method` claims for body k only, or null.
     */
    static float[] spot(GameHarness h, Object screen, String method, Body[] bodies, int k) {
        // Body positions are in physics units and are converted to stage pixels by the game.
        float cx = h.game.toScreenPixels(bodies[k].getPosition().x);
        float cy = h.game.toScreenPixels(bodies[k].getPosition().y);
        // The centre first, then 25 px left, right, down and up, then the four diagonals.
        for (float[] d : new float[][] {{0, 0}, {-25, 0}, {25, 0}, {0, -25}, {0, 25}, {-25, -25}, {25, 25}, {-25, 25}, {25, -25}}) {
            float x = cx + d[0], y = cy + d[1];
            boolean alone = (Boolean) call(screen, method, bodies[k], x, y);
            for (int j = 0; j < bodies.length && alone; j++) {
                // A point counts only if the method claims body k and no other body.
                alone = j == k || !(Boolean) call(screen, method, bodies[j], x, y);
            }
            if (alone) return new float[] {x, y};
        }
        // Null when all nine points are missed or shared with another body.
        return null;
    }

    /** A point on a body whose user data is (right) or is not (!right) value, claimed by it alone. */
    static float[] answer(GameHarness h, Object screen, String method, Body[] bodies, int value, boolean right) {
        for (int k = 0; k < bodies.length; k++) {
            // The body's user data holds its number as text.
            boolean holds = Integer.parseInt(bodies[k].getUserData().toString()) == value;
            // Only bodies on the wanted side are searched. The first one with a free spot wins.
            float[] p = holds == right ? spot(h, screen, method, bodies, k) : null;
            if (p != null) return p;
        }
        throw new AssertionError("no free spot");
    }

    /**
     * Stage point of the menu button on each minigame screen, near the top-left corner.
     */
    static final float MENU_X = 40, MENU_Y = 760;

    @Test
    public void freePicksOpenTheirMinigameLogTheirEventAndReturnToTheMenu() {
        GameHarness h = GameHarness.toMenu();
        Object[][] picks = {{1, MinigameOneScreen.class, "logMinigameOneClick()"}, {2, MultiplyScreen.class, "logMinigameTwoClick()"},
                {3, ExponentScreen.class, "logMinigameThreeClick()"}, {4, ProductBallsScreen.class, "logMinigameFourClick()"},
                {5, EggQuizScreen.class, "logMinigameFiveClick()"}, {6, MonkeyGameScreen.class, "logMinigameSixClick()"}};
        for (Object[] p : picks) {
            Object screen = pick(h, (Integer) p[0], (Class<?>) p[1]);
            assertEquals(1, count(h, (String) p[2]));
            // Half a second of frames before the menu button is tapped.
            h.run(0.5f);
            GameHarness.tap(stage(screen), MENU_X, MENU_Y);
            assertTrue(p[1] + " returns", h.screen() instanceof MinigameMenuScreen);
            GameHarness.tap(stage(h.screen()), 27, 777); // the menu's own back button
            assertTrue(h.screen() instanceof MainMenuScreen);
        }
    }

    static Image hen(MinigameOneScreen s, boolean right) {
        for (int i = 1; i <= 6; i++) {
            // The six hens are private fields henImage1..henImage6. Each hen's user object holds
            // its number, compared as text with the product.
            Image hen = (Image) get(s, "henImage" + i);
            if (hen.getUserObject().toString().equals(Integer.toString(s.product)) == right) return hen;
        }
        throw new AssertionError();
    }

    @Test
    public void minigameOneRightHenScoresAndDealsANewRoundWrongHenCostsAPoint() {
        GameHarness h = GameHarness.toMenu();
        MinigameOneScreen s = pick(h, 1, MinigameOneScreen.class);
        int a = s.factorA;
        GameHarness.tap(hen(s, true));
        h.run(3f);
        assertEquals(1, s.score);
        assertNotEquals(a, s.factorA);
        // After a right hen the score is 1, a new question is dealt, the flag named hadaFlying1 is
        // set, the round clock restarts and every hen and egg is reset.
        assertTrue(s.hadaFlying1);
        assertTrue(s.elapsedTime < 1f);
        for (int i = 1; i <= 6; i++) {
            assertTrue(((Image) get(s, "henImage" + i)).isVisible());
            assertTrue((Boolean) get(s, "eggActive" + i));
        }

        a = s.factorA;
        int b = s.factorB, p = s.product;
        Image wrong = hen(s, false);
        GameHarness.tap(wrong);
        h.run(3f);
        // A wrong hen takes the score from 1 back to 0 and hides that hen. The question stays.
        assertEquals(0, s.score);
        assertFalse(wrong.isVisible());
        assertEquals(a, s.factorA);
        assertEquals(b, s.factorB);
        assertEquals(p, s.product);
    }

    @Test
    public void minigameOneRoundEndsAfterSixtySecondsAndTheScoreNeverDropsBelowZero() {
        GameHarness h = GameHarness.toMenu();
        MinigameOneScreen s = pick(h, 1, MinigameOneScreen.class);
        GameHarness.tap(hen(s, true));
        h.run(3f);
        assertEquals(1, s.score);
        int a = s.factorA;
        // Runs on to the 59th second of the round with no further answers.
        h.run(59f - s.elapsedTime);
        assertEquals(1, s.score);
        assertEquals(a, s.factorA);
        Image late = hen(s, false);
        GameHarness.tap(late); // still falling when the round ends
        h.run(3f); // the 60 s of the round are up: a point lost and a new round
        assertEquals(0, s.score);
        assertNotEquals(a, s.factorA);
        // The new round's clock has restarted.
        assertTrue(s.elapsedTime < 3f);
        assertTrue(late.isVisible());
        assertTrue(late.getY() > 300); // back on its nest, not judged in the new round
        // A whole round passes with the score at 0, and the round end does not take it below 0.
        h.run(61f);
        assertEquals(0, s.score);
        // A wrong hen with the score at 0 leaves it at 0.
        GameHarness.tap(hen(s, false));
        h.run(3f);
        assertEquals(0, s.score);
    }

    @Test
    public void minigameTwoRightBubbleAdvancesTheTurnWrongBubbleCostsALife() {
        GameHarness h = GameHarness.toMenu();
        MultiplyScreen s = pick(h, 2, MultiplyScreen.class);
        // A static table choice, set so that the start button can begin.
        MultiplyScreen.table2Selected = true;
        // The start button.
        GameHarness.tap(stage(s), 100, 85);
        assertTrue(s.started);
        assertEquals(1, s.turnIndex);
        h.run(0.5f);
        int expected = s.expectedProduct;
        float[] at = answer(h, s, "isBubbleAt", s.bubbleBodies, expected, true);
        touch(h, at[0], at[1]);
        assertEquals(2, s.turnIndex);
        assertNotEquals(expected, s.expectedProduct);
        assertTrue(s.hitEffect.isVisible());
        assertEquals(0, s.mistakes);
        assertEquals(10, s.lives);

        expected = s.expectedProduct;
        h.run(0.2f);
        at = answer(h, s, "isBubbleAt", s.bubbleBodies, expected, false);
        touch(h, at[0], at[1]);
        // A wrong bubble adds a mistake, costs one of the 10 lives and keeps the turn and its
        // product.
        assertEquals(1, s.mistakes);
        assertEquals(9, s.lives);
        assertEquals(2, s.turnIndex);
        assertEquals(expected, s.expectedProduct);
    }

    static void resetBases() {
        // The base flags are static and shared across tests. Only base 2 is left enabled, and the
        // previous exponent is cleared.
        ExponentScreen.enabled2 = true;
        ExponentScreen.enabled3 = ExponentScreen.enabled4 = ExponentScreen.enabled5 = ExponentScreen.enabled6 = false;
        ExponentScreen.enabled7 = ExponentScreen.enabled8 = ExponentScreen.enabled9 = false;
        ExponentScreen.previousExponent = 0;
    }

    @Test
    public void minigameThreeRightBubbleCountsAndDealsANewPowerWrongBubbleCountsAMiss() {
        resetBases();
        GameHarness h = GameHarness.toMenu();
        ExponentScreen s = pick(h, 3, ExponentScreen.class);
        assertFalse(s.roundStarted);
        // The start button, the same spot as in minigame two.
        GameHarness.tap(stage(s), 100, 85);
        assertTrue(s.roundStarted);
        h.run(0.3f);
        int exponent = s.exponent, rounds = s.roundCount;
        float[] at = answer(h, s, "isTouchingBubble", s.bubbleBodies, s.targetProduct, true);
        touch(h, at[0], at[1]);
        assertEquals(1, s.correctCount);
        assertEquals(rounds + 1, s.roundCount);
        assertNotEquals(exponent, s.exponent);
        assertTrue(s.wrongMark.isVisible());
        assertTrue(s.flyActive);

        h.run(0.3f);
        int target = s.targetProduct, base = s.base;
        exponent = s.exponent;
        at = answer(h, s, "isTouchingBubble", s.bubbleBodies, target, false);
        touch(h, at[0], at[1]);
        assertEquals(1, s.wrongCount);
        assertEquals(target, s.targetProduct);
        assertEquals(base, s.base);
        assertEquals(exponent, s.exponent);
    }

    @Test
    public void minigameThreeStartWithNoBaseTickedOnlyShowsTheHint() {
        resetBases();
        GameHarness h = GameHarness.toMenu();
        ExponentScreen s = pick(h, 3, ExponentScreen.class);
        // The only enabled base is cleared after the screen opens, so starting finds no base.
        ExponentScreen.enabled2 = false;
        GameHarness.tap(stage(s), 100, 85);
        assertTrue(h.platform.called("setText(Select at least one base)"));
        assertFalse(s.roundStarted);
        // Restored so other tests start with base 2 enabled.
        resetBases();
    }

    @Test
    public void minigameFourRightBallKeepsTheStreakWrongBallSubmitsItToBoardFourWhenSignedIn() {
        GameHarness h = GameHarness.toMenu();
        ProductBallsScreen s = pick(h, 4, ProductBallsScreen.class);
        // Minigame four's start button.
        GameHarness.tap(stage(s), 50, 75);
        assertTrue(s.roundActive);
        h.run(0.3f);
        int a = s.factorA, b = s.factorB, rounds = s.roundCount;
        float[] at = answer(h, s, "isBallAt", s.ballBodies, s.product, true);
        touch(h, at[0], at[1]);
        assertEquals(1, s.streak);
        assertEquals(rounds + 1, s.roundCount);
        assertNotEquals(a, s.factorA);
        assertNotEquals(b, s.factorB);
        assertEquals(0, s.wrongCount);

        // Signed in before the wrong answer, so the streak of 1 is submitted to board four.
        h.platform.signedIn = true;
        h.run(0.3f);
        int product = s.product;
        rounds = s.roundCount;
        at = answer(h, s, "isBallAt", s.ballBodies, product, false);
        touch(h, at[0], at[1]);
        assertTrue(h.platform.called("submitScoreBoardFour(1)"));
        assertEquals(0, s.streak);
        assertEquals(1, s.wrongCount);
        assertEquals(product, s.product);
        assertEquals(rounds, s.roundCount);

        h.platform.signedIn = false;
        at = answer(h, s, "isBallAt", s.ballBodies, product, false);
        touch(h, at[0], at[1]);
        assertEquals(2, s.wrongCount);
        // With the player signed out, the second wrong answer submits nothing new, so only one
        // submission appears with either value.
        assertEquals(1, count(h, "submitScoreBoardFour(1)") + count(h, "submitScoreBoardFour(0)"));
    }

    /** Puts the catch box of EggQuizScreen under egg n (1..4) just above the paddle and renders. */
    static void catchEgg(GameHarness h, EggQuizScreen s, int n) {
        // Sets up a catch on the next frame: collision checking on, no round starting, egg at y
        // 160, and the catch box centred at x 30 + 120(n-1) (egg 3 gives 270) and y 175.
        s.collisionCheck = true;
        s.roundStarting = false;
        s.eggY = 160;
        Rectangle box = s.fingerBounds;
        box.setPosition(30 + 120 * (n - 1) - box.width / 2, 175 - box.height / 2);
        h.screen().render(1 / 30f);
    }

    static int egg(EggQuizScreen s, boolean right) {
        for (int n = 1; n <= 4; n++) {
            // getEggValue(n) is private and reached through call.
            if (((Integer) call(s, "getEggValue", n) == s.product) == right) return n;
        }
        throw new AssertionError();
    }

    @Test
    public void minigameFiveCatchingTheRightEggCountsWrongEggShowsTheMissedQuestion() {
        // A circle at (50, 42) with radius 10 reaches down to y 32, inside the 60x34 rectangle, so
        // the check must report a hit.
        assertTrue(EggQuizScreen.circleHitsRect(new Rectangle(0, 0, 60, 34), new Circle(50, 42, 10)));
        GameHarness h = GameHarness.toMenu();
        EggQuizScreen s = pick(h, 5, EggQuizScreen.class);
        h.run(0.2f);
        int a = s.factorA;
        catchEgg(h, s, egg(s, true));
        assertEquals(1, s.correctCount);
        assertTrue(s.showGoodAnim);
        assertTrue(s.roundStarting);
        assertFalse(s.collisionCheck);
        // After a catch the egg goes back to y 656 for the next round.
        assertEquals(656, s.eggY, 0.01);
        assertNotEquals(a, s.factorA);

        a = s.factorA;
        int b = s.factorB, p = s.product;
        catchEgg(h, s, egg(s, false));
        assertEquals(1, s.wrongCount);
        assertTrue(s.showFailAnim);
        assertEquals(a, s.prevFactorA);
        assertEquals(b, s.prevFactorB);
        assertEquals(p, s.prevProduct);
    }

    static int ball(MonkeyGameScreen s, boolean right) {
        for (int n = 1; n <= 4; n++) {
            if (((Integer) call(s, "getBallValue", n) == s.product) == right) return n;
        }
        throw new AssertionError();
    }

    /** Taps select button n, lets the monkey climb, then throws the banana. */
    static void throwAt(GameHarness h, MonkeyGameScreen s, int n) {
        GameHarness.tap((Actor) get(s, "button" + n));
        float target = (Float) get(s, "targetY" + n);
        // At most 300 frames, until the monkey is within 1 px of the target height for that
        // button.
        for (int i = 0; i < 300 && Math.abs(s.monkeyY - target) > 1; i++) h.screen().render(1 / 30f);
        GameHarness.tap((Actor) get(s, "shotButton"));
        // At most 90 frames while the banana is still flying.
        for (int i = 0; i < 90 && s.bananaThrown; i++) h.screen().render(1 / 30f);
    }

    @Test
    public void minigameSixRightBallMakesTheMonkeyHappyWrongBallMakesItFall() {
        GameHarness h = GameHarness.toMenu();
        MonkeyGameScreen s = pick(h, 6, MonkeyGameScreen.class);
        int a = s.factorA;
        throwAt(h, s, ball(s, true));
        assertEquals(1, s.correctCount);
        assertEquals(0, s.wrongCount);
        assertTrue(s.showingHappy);
        assertNotEquals(a, s.factorA);

        // 3.5 s for the happy animation to end before the wrong throw.
        h.run(3.5f);
        assertFalse(s.showingHappy);
        a = s.factorA;
        int b = s.factorB, p = s.product;
        throwAt(h, s, ball(s, false));
        assertEquals(1, s.wrongCount);
        assertTrue(s.showingFall);
        assertEquals(a, s.prevFactorA);
        assertEquals(b, s.prevFactorB);
        assertEquals(p, s.prevProduct);
    }
}
