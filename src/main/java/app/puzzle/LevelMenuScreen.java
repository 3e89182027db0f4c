/*
 * Builds and runs a menu for picking one of five levels, choosing a time setting and signing in to
 * a leaderboard. The constructor loads fonts and language-specific assets, then wires every widget
 * into a stage that shares the game's batch. Listeners write the slider value into game.gameState
 * and switch screens through game.setScreen. Each frame, render refreshes which level buttons look
 * disabled from gameState.unlocked, draws the background and sign-in status with the batch, then
 * draws the stage on top. Levels two to five open only while gameState.unlocked is true.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;

public class LevelMenuScreen implements Screen {

    protected MainGame game;

    protected SpriteBatch batch;
    protected OrthographicCamera camera;

    private BitmapFont smallFont, largeFont;

    private Stage stage;

    TextureAtlas buttonAtlas;
    private Skin buttonSkin;

    TextureAtlas fontAtlas;
    Skin fontSkin;

    Texture background;

    Screen pendingScreen;

    TextureAtlas miniAtlas;

    String lockedMessage;

    TextureAtlas sliderAtlas;
    Skin sliderSkin;
    Skin levelSkin;

    Sound wrongSound;
    Sound touchSound;

    Texture onlineIcon;
    Texture offlineIcon;

    /**
     * Static, so the slider is reachable without a reference to this screen; each new
     * LevelMenuScreen replaces it.
     */
    public static Slider timeSlider;
    private int sliderInt;

    DecimalFormat timeFormat;
    String timeLabelText;
    String minutesText;
    Label timeLabel;
    Label valueLabel;
    Label unitLabel;

    Button level1Button;
    Button level2Button;
    Button level3Button;
    Button level4Button;
    Button level5Button;

    public LevelMenuScreen(final MainGame game) {
        this.game = game;

        batch = game.batch2;
        camera = game.camera2;

        // Two sizes are rasterised from one TrueType file: 15 for the captions and status text, 25
        // for the slider value. Linear filtering smooths the glyph textures when the viewport
        // scales them.
        FileHandle fontFile = Gdx.files.internal("Archivo.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.size = 15;

        smallFont = generator.generateFont(param);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        smallFont.setColor(1f, 1f, 1f, 1);

        param.size = 25;
        largeFont = generator.generateFont(param);
        largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        largeFont.setColor(1f, 1f, 1f, 1);

        // The generated fonts keep their own textures, so the generator can be released once both
        // exist.
        generator.dispose();

        float width = this.game.getDesignWidth();
        float height = this.game.getDesignHeight();

        // FitViewport keeps the design aspect ratio and letterboxes other screens; positions below
        // treat 240 as the horizontal centre and 800 as the top.
        stage = new Stage(new FitViewport(width, height), batch) {

            @Override
            public boolean keyDown(int keyCode) {

                // The back key returns to the minigame menu.
                if (keyCode == Input.Keys.BACK) {

                    LevelMenuScreen.this.game.gameState.playSound(touchSound);
                    LevelMenuScreen.this.game.setScreen(pendingScreen);
                    LevelMenuScreen.this.game.setScreen(new MinigameMenuScreen(LevelMenuScreen.this.game));
                }

                // Passing the key on lets the stage still deliver it to any actor with keyboard
                // focus.
                return super.keyDown(keyCode);
            }
        };

        // The stage becomes the input processor, and catching the back key stops the system from
        // handling it, so keyDown above receives it.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // The language flag selects Spanish or English variants of the button, font and level
        // atlases, the background and the locked message; everything after this uses whichever set
        // was chosen.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);

            fontAtlas = game.assets.getGeneralAssets().get("bm_es.pack");
            fontSkin = new Skin(fontAtlas);

            background = game.assets.getGeneralAssets().get("m9/m9principal_es.png", Texture.class);

            miniAtlas = game.assets.getGeneralAssets().get("m9/botones_mini9.pack", TextureAtlas.class);

            lockedMessage = "Juego Bloqueado. Desbloquea con el botón de compras.";
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);

            fontAtlas = game.assets.getGeneralAssets().get("bm_en.pack");
            fontSkin = new Skin(fontAtlas);

            background = game.assets.getGeneralAssets().get("m9/m9principal_en.png", Texture.class);

            miniAtlas = game.assets.getGeneralAssets().get("m9/botones_mini9_eng.pack", TextureAtlas.class);

            lockedMessage = "Button locked. Unlock with the button in-app purchase.";
        }

        sliderAtlas = game.assets.getGeneralAssets().get("uislider.pack");
        sliderSkin = new Skin(sliderAtlas);

        levelSkin = new Skin(miniAtlas);

        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        Button.ButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = buttonSkin.getDrawable("menu_up");
        buttonStyle.down = buttonSkin.getDrawable("menu_down");
        Button backButton = new Button(buttonStyle);

        backButton.setWidth(60);
        backButton.setHeight(50);
        // Pins the back button near the top-left: y = 800 − 50 − 5 = 745.
        backButton.setPosition(1, 800 - backButton.getHeight() - 5);
        backButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                LevelMenuScreen.this.game.gameState.playSound(touchSound);
                LevelMenuScreen.this.game.setScreen(pendingScreen);
                LevelMenuScreen.this.game.setScreen(new MinigameMenuScreen(LevelMenuScreen.this.game));
            }
        });

        stage.addActor(backButton);

        // The click and key handlers read touchSound only when they fire, so assigning it after
        // they are attached works as long as it stays inside the constructor.
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);

        onlineIcon = game.assets.getGeneralAssets().get("online.png", Texture.class);
        offlineIcon = game.assets.getGeneralAssets().get("offline.png", Texture.class);

        Slider.SliderStyle ss = new Slider.SliderStyle();

        ss.background = sliderSkin.getDrawable("default-slider");
        ss.background.setMinHeight(15);
        ss.background.setMinWidth(200);
        ss.knob = sliderSkin.getDrawable("default-slider-knob");
        ss.knob.setMinHeight(40);
        ss.knob.setMinWidth(40);

        // Range 1 to 5 in whole steps. x = 240 − 320/2 − 8 = 72, so the slider sits just left of
        // centre at y = 550.
        timeSlider = new Slider(1f, 5f, 1f, false, ss);
        timeSlider.setSize(320f, 40f);
        timeSlider.setPosition(240 - timeSlider.getWidth() / 2f - 8f, 550f);
        timeSlider.setAnimateDuration(0.3f);

        // setValue clamps to 1..5 and snaps to the step, and the change listener is not attached
        // yet, so the gameState copies are filled in by hand here. sliderSaved takes the clamped
        // slider value, while sliderInt truncates the stored sliderValue, so 3.0 becomes 3.
        timeSlider.setValue(this.game.gameState.sliderValue);
        this.game.gameState.sliderSaved = timeSlider.getValue();
        sliderInt = (int) this.game.gameState.sliderValue;
        this.game.gameState.sliderIntValue = sliderInt;

        timeSlider.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Every move mirrors the slider into gameState: sliderSaved and sliderValue get
                // the float, and sliderIntValue gets its truncation, so 4.0 stores 4.
                LevelMenuScreen.this.game.gameState.sliderSaved = timeSlider.getValue();
                LevelMenuScreen.this.game.gameState.sliderValue = timeSlider.getValue();
                sliderInt = (int) LevelMenuScreen.this.game.gameState.sliderValue;
                LevelMenuScreen.this.game.gameState.sliderIntValue = sliderInt;
            }
        });

        timeSlider.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Returning true claims the touch, so this listener also receives touchUp for it.
                // Neither handler does anything else, and neither stops the slider's own listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }
        });

        stage.addActor(timeSlider);

        // The "#" pattern prints no fraction digits, so 3.0 shows as 3.
        timeFormat = new DecimalFormat("#");

        if (MainMenuScreen.isSpanish) {
            timeLabelText = "Tiempo:";
            minutesText = "minutos";
        } else {
            timeLabelText = "Time:";
            minutesText = "minutes";
        }

        // c is the brown used for the small captions; c2 is the red used for the large minutes
        // value.
        Color c = new Color(0.588f, 0.373f, 0.192f, 1f);
        Color c2 = new Color(0.847f, 0.055f, 0.184f, 1f);

        Label.LabelStyle ls = new Label.LabelStyle(smallFont, c);
        Label.LabelStyle ls2 = new Label.LabelStyle(largeFont, c2);
        timeLabel = new Label(timeLabelText, ls);
        // Labels are placed relative to the slider. With the slider at (72, 550), the caption sits
        // at (127, 600), the value at (212, 595) and the unit at (262, 600).
        timeLabel.setPosition(timeSlider.getX() + 55.0f, timeSlider.getY() + 50.0f);

        valueLabel = new Label(String.valueOf(timeFormat.format(this.game.gameState.sliderValue)), ls2);
        valueLabel.setPosition(timeLabel.getX() + 85f, timeSlider.getY() + 45f);

        unitLabel = new Label(minutesText, ls);
        unitLabel.setPosition(valueLabel.getX() + 50f, timeSlider.getY() + 50f);

        stage.addActor(timeLabel);
        stage.addActor(unitLabel);
        stage.addActor(valueLabel);

        Button.ButtonStyle buttonStyle2 = new TextButton.TextButtonStyle();
        // Each level button has up, down and disabled drawables; updateLockedButtons switches
        // levels two to five to the disabled look while gameState.unlocked is false.
        buttonStyle2.up = levelSkin.getDrawable("m9_1_u");
        buttonStyle2.down = levelSkin.getDrawable("m9_1_d");
        buttonStyle2.disabled = levelSkin.getDrawable("m9_1_b");
        level1Button = new Button(buttonStyle2);
        level1Button.setWidth(210);
        level1Button.setHeight(72);
        // Levels one and two share a row. x = 240 − 210 − 10 = 20 and x = 250 leave a 20-pixel gap
        // centred on 240, both at y = 420.
        level1Button.setPosition(240 - level1Button.getWidth() - 10.0f, 420);
        level1Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // LevelScreen takes a zero-based level index: button n passes n − 1.
                pendingScreen = new LevelScreen(LevelMenuScreen.this.game, 0);
                LevelMenuScreen.this.game.setScreen(pendingScreen);
            }
        });

        stage.addActor(level1Button);

        Button.ButtonStyle buttonStyle3 = new TextButton.TextButtonStyle();
        buttonStyle3.up = levelSkin.getDrawable("m9_2_u");
        buttonStyle3.down = levelSkin.getDrawable("m9_2_d");
        buttonStyle3.disabled = levelSkin.getDrawable("m9_2_b");
        level2Button = new Button(buttonStyle3);
        level2Button.setWidth(210);
        level2Button.setHeight(72);
        level2Button.setPosition(240 + 10.0f, 420);
        level2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The handler checks gameState.unlocked itself rather than relying on the disabled
                // look. When locked, it plays the error sound and passes lockedMessage to
                // game.tracker.setText.
                if (LevelMenuScreen.this.game.gameState.unlocked) {
                    pendingScreen = new LevelScreen(LevelMenuScreen.this.game, 1);
                    LevelMenuScreen.this.game.setScreen(pendingScreen);
                } else {
                    LevelMenuScreen.this.game.gameState.playSound(wrongSound);
                    LevelMenuScreen.this.game.tracker.setText(lockedMessage);
                }
            }
        });

        stage.addActor(level2Button);

        Button.ButtonStyle buttonStyle4 = new TextButton.TextButtonStyle();
        buttonStyle4.up = levelSkin.getDrawable("m9_3_u");
        buttonStyle4.down = levelSkin.getDrawable("m9_3_d");
        buttonStyle4.disabled = levelSkin.getDrawable("m9_3_b");
        level3Button = new Button(buttonStyle4);
        level3Button.setWidth(210);
        level3Button.setHeight(72);
        // The second row sits 30 pixels below the first: 420 − 72 − 30 = 318. Level four is
        // aligned to the same y.
        level3Button.setPosition(240 - level3Button.getWidth() - 10.0f, level2Button.getY() - level3Button.getHeight() - 30);
        level3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (LevelMenuScreen.this.game.gameState.unlocked) {
                    pendingScreen = new LevelScreen(LevelMenuScreen.this.game, 2);
                    LevelMenuScreen.this.game.setScreen(pendingScreen);
                } else {
                    LevelMenuScreen.this.game.gameState.playSound(wrongSound);
                    LevelMenuScreen.this.game.tracker.setText(lockedMessage);
                }
            }
        });

        stage.addActor(level3Button);

        Button.ButtonStyle buttonStyle5 = new TextButton.TextButtonStyle();
        buttonStyle5.up = levelSkin.getDrawable("m9_4_u");
        buttonStyle5.down = levelSkin.getDrawable("m9_4_d");
        buttonStyle5.disabled = levelSkin.getDrawable("m9_4_b");
        level4Button = new Button(buttonStyle5);
        level4Button.setWidth(210);
        level4Button.setHeight(72);
        level4Button.setPosition(240 + 10.0f, level3Button.getY());
        level4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (LevelMenuScreen.this.game.gameState.unlocked) {
                    pendingScreen = new LevelScreen(LevelMenuScreen.this.game, 3);
                    LevelMenuScreen.this.game.setScreen(pendingScreen);
                } else {
                    LevelMenuScreen.this.game.gameState.playSound(wrongSound);
                    LevelMenuScreen.this.game.tracker.setText(lockedMessage);
                }
            }
        });

        stage.addActor(level4Button);

        Button.ButtonStyle buttonStyle6 = new TextButton.TextButtonStyle();
        buttonStyle6.up = levelSkin.getDrawable("m9_5_u");
        buttonStyle6.down = levelSkin.getDrawable("m9_5_d");
        buttonStyle6.disabled = levelSkin.getDrawable("m9_5_b");
        level5Button = new Button(buttonStyle6);
        level5Button.setWidth(210);
        level5Button.setHeight(72);
        // Level five is centred alone: x = 240 − 105 = 135, y = 200.
        level5Button.setPosition(240 - level5Button.getWidth() / 2f, 200f);
        level5Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (LevelMenuScreen.this.game.gameState.unlocked) {
                    pendingScreen = new LevelScreen(LevelMenuScreen.this.game, 4);
                    LevelMenuScreen.this.game.setScreen(pendingScreen);
                } else {
                    LevelMenuScreen.this.game.gameState.playSound(wrongSound);
                    LevelMenuScreen.this.game.tracker.setText(lockedMessage);
                }
            }
        });

        stage.addActor(level5Button);

        Button.ButtonStyle buttonStyle7 = new TextButton.TextButtonStyle();
        buttonStyle7.up = levelSkin.getDrawable("r_u");
        buttonStyle7.down = levelSkin.getDrawable("r_d");
        Button refreshButton = new Button(buttonStyle7);
        refreshButton.setWidth(80);
        refreshButton.setHeight(52);

        // Placed right of level five at x = 135 + 210 + 30 = 375. It opens the leaderboard only
        // when signed in; otherwise a click does nothing.
        refreshButton.setPosition(level5Button.getX() + level5Button.getWidth() + 30f, 215f);
        refreshButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (LevelMenuScreen.this.game.leaderboard.isSignedIn()) {
                    LevelMenuScreen.this.game.leaderboard.showBoardNine();
                }
            }
        });

        stage.addActor(refreshButton);

        Button.ButtonStyle connect = new TextButton.TextButtonStyle();
        connect.up = fontSkin.getDrawable("conecta_up");
        connect.down = fontSkin.getDrawable("conecta_d");
        Button connectButton = new Button(connect);
        connectButton.setWidth(90);
        connectButton.setHeight(62);
        connectButton.setPosition(110, 50);
        connectButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Sign-in is requested whatever the current state, whereas sign-out below first
                // checks isSignedIn.
                LevelMenuScreen.this.game.leaderboard.signIn();
            }
        });

        stage.addActor(connectButton);

        Button.ButtonStyle sigout = new TextButton.TextButtonStyle();
        sigout.up = fontSkin.getDrawable("sigout_up");
        sigout.down = fontSkin.getDrawable("sigout_d");
        Button sigoutButton = new Button(sigout);
        sigoutButton.setWidth(90);
        sigoutButton.setHeight(62);
        sigoutButton.setPosition(280, 50);
        sigoutButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (LevelMenuScreen.this.game.leaderboard.isSignedIn()) {
                    LevelMenuScreen.this.game.leaderboard.signOut();
                }
            }
        });

        stage.addActor(sigoutButton);
    }

    @Override
    public void dispose() {

        // The stage was given the shared batch rather than creating one, so disposing it leaves
        // that batch alone; the two generated fonts are released with it.
        stage.dispose();

        smallFont.dispose();
        largeFont.dispose();
    }

    @Override
    public void hide() {
        // This releases the fonts that render and the labels draw with, so this instance is not
        // meant to be shown again once hidden.
        smallFont.dispose();
        largeFont.dispose();

    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // clear the screen ready for next set of images to be drawn
        Gdx.gl.glClearColor(0.647f, 0.471f, 0.345f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act runs widget actions, including the slider's 0.3-second knob animation, before
        // anything is drawn.
        stage.act(delta);
        camera.update();

        // Rechecked every frame, so an unlock made elsewhere restyles the buttons without
        // rebuilding the screen.
        updateLockedButtons();

        batch.begin();
    
        // The new text takes effect when stage.draw runs below; a stored 2.0 displays as 2.
        valueLabel.setText(String.valueOf(timeFormat.format(this.game.gameState.sliderValue)));

        // The background fills the whole 480 by 800 design area and is drawn first, so everything
        // else lands on top.
        batch.draw(background, 0, 0, 480, 800);

        // The sign-in status sits under the sign buttons: the online or offline icon at (220, 50),
        // with a caption at y 40 in the small font.
        if (game.leaderboard.isSignedIn()) {
            batch.draw(onlineIcon, 220, 50, 40, 40);
            smallFont.draw(batch, "Signed with Google", 160, 40);
        } else {
            smallFont.draw(batch, "Signout with Google", 160, 40);
            batch.draw(offlineIcon, 220, 50, 40, 40);
        }

        // The stage draws with this same batch and begins its own pass, so this pass must end
        // first; drawing the stage last also puts the widgets over the background.
        batch.end();

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the 480 by 800 layout stays centred after the
        // window size changes.
        stage.getViewport().update(width, height, true);
    }

    /**
     * Levels two to five share one flag; level one is never disabled.
     */
    public void updateLockedButtons() {

        boolean disableButtons = !game.gameState.unlocked;

        level2Button.setDisabled(disableButtons);
        level3Button.setDisabled(disableButtons);
        level4Button.setDisabled(disableButtons);
        level5Button.setDisabled(disableButtons);

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
    }

}
