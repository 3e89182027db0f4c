/*
 * Drives the main menu through one GameHarness shared by the whole class, tapping stage points and
 * checking the screen that follows, the Settings flags and the calls logged by the harness
 * platform. Before each test, Gdx.net and Gdx.app are swapped for proxies that record opened URIs
 * and exit requests, and the platform's call log and price are cleared. After each test, the real
 * objects, the default locale and three Settings flags are put back and a fresh menu is shown, so
 * the tests do not depend on their order. Most tests call menu() first because the menu reads the
 * locale, the price and the purchase state only in its constructor.
 */
package app.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu, help, sound and Max-mode switches, and the start from the loading screen. */
public class MainMenuTest {

    /**
     * Built once in startGame and shared by every test, so anything a test changes on the game
     * must be undone in restore().
     */
    static GameHarness h;
    /**
     * URIs passed to the Net proxy's openURI, in call order. JUnit makes a new instance for each
     * test, so index 0 is always this test's first link.
     */
    final List<String> opened = new ArrayList<>();
    /**
     * Set by the Application proxy when exit() is called, in place of really quitting.
     */
    boolean exited;
    /**
     * Originals saved before the proxies go in, so restore() can put them back.
     */
    Application realApp;
    Net realNet;
    Locale realLocale;

    @BeforeClass
    public static void startGame() {
        h = GameHarness.toMenu();
    }

    @Before
    public void recordLinksAndExit() {
        realApp = Gdx.app;
        realNet = Gdx.net;
        realLocale = Locale.getDefault();
        // openURI records its first argument and returns the result of add. Every other Net method
        // does nothing and returns null.
        Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Net.class},
                (p, m, a) -> m.getName().equals("openURI") ? opened.add((String) a[0]) : null);
        // Every call except exit is passed on to the saved realApp, so the rest of the app keeps
        // working while only exit is captured.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class},
                (p, m, a) -> {
                    if (m.getName().equals("exit")) {
                        exited = true;
                        return null;
                    }
                    return m.invoke(realApp, a);
                });
        // Tests such as the challenge and share checks read calls.get(0), so the log must hold
        // only this test's calls.
        h.platform.calls.clear();
        // With no price, the menu shows "--" (see
        // removeAdsStartsThePurchaseAndShowsThePriceOrDashes).
        h.platform.price = null;
    }

    @After
    public void restore() {
        Gdx.app = realApp;
        Gdx.net = realNet;
        Locale.setDefault(realLocale);
        // Back to the defaults the other tests expect: locked, sound on and Max mode on.
        Settings.unlocked = false;
        Settings.soundEnabled = true;
        Settings.maxMode = true;
        // Rebuilt after the locale reset so the static Spanish flag and the images match the
        // default locale again.
        menu();
    }

    /** A fresh main menu, as its constructor reads the locale, the price and the purchase. */
    MainMenuScreen menu() {
        h.game.setScreen(new MainMenuScreen(h.game));
        // A tenth of a second of frames lets the new screen lay out before taps are hit-tested.
        h.run(0.1f);
        return (MainMenuScreen) h.screen();
    }

    /** The current screen's stage (the screens keep it in a private field). */
    static Stage stage() {
        return GameHarness.stage(h.screen());
    }

    static void tap(float x, float y) {
        GameHarness.tap(stage(), x, y);
    }

    static Texture texture(Actor image) {
        // Expects an Image whose drawable is a TextureRegionDrawable. Any other actor throws
        // ClassCastException.
        return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
    }

    Texture asset(String name) {
        return h.game.assets.getGeneralAssets().get(name, Texture.class);
    }

    static Dialog dialog() {
        // Only top-level stage actors are searched. Returns the first Dialog, or null when none is
        // shown.
        for (Actor a : stage().getActors()) {
            if (a instanceof Dialog) return (Dialog) a;
        }
        return null;
    }

    static TextButton dialogButton(Dialog d, String text) {
        // Matches the button label exactly. Returns null when no button has that text.
        for (Actor a : d.getButtonTable().getChildren()) {
            if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) return (TextButton) a;
        }
        return null;
    }

    @Test
    public void startLoadsTheAssetsThroughLoadingScreenAndShowsTheMainMenu() {
        // Uses its own platform and game, not the shared h, so the path from create() through
        // loading can be seen from the start.
        GameHarness.Platform platform = new GameHarness.Platform();
        // The same proxy object serves as all three callback interfaces.
        MainGame game = new MainGame((GameCallbacks) platform.proxy, (TextHolder) platform.proxy,
                (BoardListener) platform.proxy);
        game.create();
        assertTrue(game.getScreen() instanceof LoadingScreen);
        assertFalse(game.assets.getGeneralAssets().isFinished());
        // Wall-clock cap of 30 s. If loading never ends, the loop stops and the class assertion
        // below fails.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && game.getScreen() instanceof LoadingScreen) {
            game.render();
        }
        assertEquals(MainMenuScreen.class, game.getScreen().getClass());
        assertTrue(game.assets.getGeneralAssets().isFinished());
        // One more frame checks that the menu renders once loading is done.
        game.render();
    }

    @Test
    public void eachNavigationButtonOpensItsScreen() {
        // Each row holds the tap x and y in stage coordinates, then the screen class that tap must
        // open.
        Object[][] buttons = {
                {120, 487, LevelSelectScreen.class}, {120, 375, TableSelectScreen.class},
                {120, 288, MinutesScreen.class}, {310, 480, PuzzleScreen5.class}, {415, 480, PuzzleScreen6.class},
                {310, 375, PuzzleScreen7.class}, {415, 375, PuzzleScreen8.class}, {360, 250, PuzzleScreen11.class},
                {360, 140, MultiplayerBoardScreen.class}, {120, 198, MinigameMenuScreen.class},
                {445, 615, HelpScreen.class}};
        for (Object[] b : buttons) {
            // A new menu for each row, because every tap leaves the menu.
            menu();
            h.platform.calls.clear();
            tap((Integer) b[0], (Integer) b[1]);
            assertEquals(b[2], h.screen().getClass());
            h.run(0.2f);
            // The puzzle button at (310, 480) opens PuzzleScreen5 with mode 0 and fixedFactor 99.
            if (b[2] == PuzzleScreen5.class) {
                assertEquals(0, ((PuzzleScreen5) h.screen()).mode);
                assertEquals(99, ((PuzzleScreen5) h.screen()).fixedFactor);
            }
            if (b[2] == MultiplayerBoardScreen.class) {
                // The challenge button logs its event before anything else, which holds because
                // the log was cleared just before the tap.
                assertEquals("logChallengeClick()", h.platform.calls.get(0));
            }
        }
    }

    @Test
    public void helpReturnsToTheMenuByItsButtonAndTheBackKey() {
        menu();
        tap(445, 615);
        assertTrue(h.screen() instanceof HelpScreen);
        h.run(0.1f);
        // The help screen's link button opens a URI, which the Net proxy records first.
        tap(140, 60);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promoapp", opened.get(0));
        // Top-left back button of the help screen.
        tap(41, 766);
        assertTrue(h.screen() instanceof MainMenuScreen);
        // Help is opened again to check the second way back, the BACK key.
        tap(445, 615);
        stage().keyDown(Input.Keys.BACK);
        assertTrue(h.screen() instanceof MainMenuScreen);
    }

    @Test
    public void soundToggleSwitchesTheSettingAndItsImage() {
        menu();
        tap(52, 737);
        assertFalse(Settings.soundEnabled);
        // GameHarness.at finds the actor at the toggle's point. assertSame checks that it shows
        // the very texture the asset manager loaded.
        assertSame(asset("s_disabled.png"), texture(GameHarness.at(stage(), 52, 737)));
        tap(52, 737);
        assertTrue(Settings.soundEnabled);
        assertSame(asset("s_enabled.png"), texture(GameHarness.at(stage(), 52, 737)));
    }

    @Test
    public void moreGamesAndRateOpenTheirLinks() {
        menu();
        tap(145, 737);
        // Tapped after more games, so the rate link is the second entry in opened.
        tap(240, 737);
        h.run(0.1f);
        assertEquals("https://games.example", opened.get(0));
        assertEquals("market://details?id=com.example.multiply.android", opened.get(1));
    }

    @Test
    public void shareSendsTheEventThenTheScreenshotInTheLanguage() {
        menu();
        h.platform.calls.clear();
        tap(335, 737);
        assertEquals("logShareGameClick()", h.platform.calls.get(0));
        // The screenshot is shared with argument 1 in the default locale and 0 in Spanish (see
        // spanishLocalePicksSpanishAssetsAndTexts).
        assertEquals("shareScreenshot(1)", h.platform.calls.get(1));
    }

    @Test
    public void exitAndBackKeyOpenTheConfirmDialog() {
        menu();
        tap(430, 737);
        Dialog d = dialog();
        assertNotNull(d);
        assertEquals("Confirm Exit", d.getTitleLabel().getText().toString());
        // Half a second lets the dialog's show animation finish before its button is tapped.
        h.run(0.5f);
        GameHarness.tap(dialogButton(d, "No"));
        // A full second for the hide animation, after which the dialog is gone from the stage.
        h.run(1f);
        assertNull(dialog());
        assertFalse(exited);
        stage().keyDown(Input.Keys.BACK);
        h.run(0.5f);
        GameHarness.tap(dialogButton(dialog(), "Yes, Quit"));
        assertTrue(exited);
    }

    @Test
    public void removeAdsStartsThePurchaseAndShowsThePriceOrDashes() {
        // Set before menu() because the constructor reads the price.
        h.platform.price = "0,99 €";
        MainMenuScreen m = menu();
        assertEquals("0,99 €", m.statusLabel.getText().toString());
        tap(97, 613);
        // The remove-ads button starts the purchase through the platform's clear2().
        assertTrue(h.platform.called("clear2()"));
        h.platform.price = null;
        assertEquals("--", menu().statusLabel.getText().toString());
        // An empty price gives dashes just as null does.
        h.platform.price = "";
        assertEquals("--", menu().statusLabel.getText().toString());
    }

    @Test
    public void unlockedMenuHidesAndDisablesRemoveAds() {
        Settings.unlocked = true;
        MainMenuScreen m = menu();
        // The remove-ads button is the first actor on the menu's stage.
        Button ads = (Button) stage().getActors().get(0);
        assertFalse(ads.isVisible());
        assertTrue(ads.isDisabled());
        assertFalse(m.statusLabel.isVisible());
        // The disabled button does not start the purchase even when tapped.
        tap(97, 613);
        assertFalse(h.platform.called("clear2()"));
    }

    @Test
    public void spanishLocalePicksSpanishAssetsAndTexts() {
        // MainMenuScreen.isSpanish is static and set from the default locale when a menu is built,
        // so the locale must change before menu().
        Locale.setDefault(new Locale("es", "ES"));
        MainMenuScreen m = menu();
        assertTrue(MainMenuScreen.isSpanish);
        assertSame(((TextureAtlas) h.game.assets.getGeneralAssets().get("botones_generales_esp.pack")).findRegion("ads_up"), m.buttonsSkin.getRegion("ads_up"));
        assertSame(h.game.assets.getGeneralAssets().get("minijuegos_esp.pack"), m.minigamesSkin.getAtlas());
        assertSame(((TextureAtlas) h.game.assets.getGeneralAssets().get("multiplayer_es.pack")).findRegion("Multiplayer_up"), m.multiplayerSkin.getRegion("Multiplayer_up"));
        assertSame(asset("train_esp.png"), texture(m.trainImage));
        tap(335, 737);
        assertTrue(h.platform.called("shareScreenshot(0)"));
        tap(430, 737);
        assertEquals("Salir", dialog().getTitleLabel().getText().toString());
        assertNotNull(dialogButton(dialog(), "Salir"));
        // The default locale is restored and a menu rebuilt so the static flag goes back to false
        // for later tests.
        Locale.setDefault(realLocale);
        menu();
        assertFalse(MainMenuScreen.isSpanish);
    }

    @Test
    public void hudSwitchesFlipSoundAndMaxModeOnAGameScreen() {
        menu();
        // Opens PuzzleScreen5, whose HUD holds the sound and Max-mode switches.
        tap(310, 480);
        PuzzleScreen5 screen = (PuzzleScreen5) h.screen();
        tap(25, 675);
        assertFalse(Settings.soundEnabled);
        tap(25, 675);
        assertTrue(Settings.soundEnabled);
        tap(50, 7);
        assertFalse(Settings.maxMode);
        // Renders at 30 fps, for at most 400 frames, until roundReady drops, so the pause between
        // rounds has been set.
        for (int i = 0; i < 400 && PuzzleScreen5.roundReady; i++) {
            screen.render(1 / 30f);
        }
        // Without Max mode the puzzle pauses 100 frames between rounds instead of 330.
        assertEquals(100, PuzzleScreen5.turnInterval);
        tap(50, 7);
        assertTrue(Settings.maxMode);
    }
}
