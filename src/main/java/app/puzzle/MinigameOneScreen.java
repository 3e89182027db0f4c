/*
 * A libGDX screen for a multiplication drill. Each round draws two factors from 1 to 9 and gives
 * six hen images six candidate values, exactly one of which equals the product. Tapping a hen
 * starts an action that moves it down to bottomLimit. render() checks every frame whether a hen
 * has landed, then scores it and either starts a new round or launches a fairy sprite, and draws
 * the fairies with the shared batch. Round state lives in fields that startNewRound() resets: the
 * factors, the per-hen texts and flags, the positions and the static elapsedTime. The constructor
 * must build every hen, nest and tapImage before its final call to startNewRound(), because that
 * method touches all of them.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.util.Random;

public class MinigameOneScreen implements Screen {
    /**
     * Owner of the shared batch, camera, general asset set and gameState used to play every sound
     * on this screen.
     */
    protected MainGame game;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    private Stage stage;
    private Skin uiSkin;
    /**
     * A fresh instance is made per screen. The constructor reads textures and sounds from its
     * minigame manager right after loadMinigame1Assets(), and hide() releases that manager's
     * assets again.
     */
    public AssetHub assets;
    private Skin buttonSkin;
    TextureAtlas buttonAtlas;
    private BitmapFont smallFont, largeFont, timerFont,digitFont, tinyFont;
    Image background, handImage;
    /**
     * score never drops below zero, because each decrement is guarded by score > 0. timeLimit is
     * in whole minutes and is compared with floor(elapsedTime / 60) in render().
     */
    int score, attempts, factorA, factorB, product, timeLimit;
    Screen nextScreen;
    /**
     * Static, so it is shared by every instance of this screen. startNewRound() sets it back to 0
     * and render() adds each frame's delta.
     */
    static float elapsedTime;
    /**
     * Static and public, and rewritten every frame with the two-digit seconds count of the current
     * round.
     */
    public static Label timerLabel;
    private DecimalFormat timeFormat;
    TextureRegion clockRegion;

    /**
     * eggActive flags make each hen's landing count only once per round: a landing clears the flag
     * and startNewRound() sets it again. A hadaFlying flag turns true when its fairy launches and
     * false once the fairy's y reaches 900.
     */
    boolean eggActive1, eggActive2, eggActive3, eggActive4, eggActive5, eggActive6,
            hadaFlying1, hadaFlying2, hadaFlying3, hadaFlying4, hadaFlying5, hadaFlying6;
    // Paths rutas imágenes:
    private static final String FAIRY1_FRAME_1 = "m1/mg10_hada1_1-min.png";
    private static final String FAIRY1_FRAME_2 = "m1/mg10_hada1_2-min.png";
    private static final String FAIRY1_FRAME_3 = "m1/mg10_hada1_3-min.png";
    private static final String FAIRY2_FRAME_1 = "m1/mg10_hada2_1-min.png";
    private static final String FAIRY2_FRAME_2 = "m1/mg10_hada2_2-min.png";
    private static final String FAIRY2_FRAME_3 = "m1/mg10_hada2_3-min.png";
    private static final String FAIRY3_FRAME_1 = "m1/mg10_hada3_1-min.png";
    private static final String FAIRY3_FRAME_2 = "m1/mg10_hada3_2-min.png";
    private static final String FAIRY3_FRAME_3 = "m1/mg10_hada3_3-min.png";
    private static final String FAIRY4_FRAME_1 = "m1/mg10_hada4_1-min.png";
    private static final String FAIRY4_FRAME_2 = "m1/mg10_hada4_2-min.png";
    private static final String FAIRY4_FRAME_3 = "m1/mg10_hada4_3-min.png";
    private static final String FAIRY5_FRAME_1 = "m1/mg10_hada5_1-min.png";
    private static final String FAIRY5_FRAME_2 = "m1/mg10_hada5_2-min.png";
    private static final String FAIRY5_FRAME_3 = "m1/mg10_hada5_3-min.png";
    private static final String FAIRY6_FRAME_1 = "m1/mg10_hada6_1-min.png";
    private static final String FAIRY6_FRAME_2 = "m1/mg10_hada6_2-min.png";
    private static final String FAIRY6_FRAME_3 = "m1/mg10_hada6_3-min.png";

    /**
     * Index 0 to 5 holds the animation for fairy set 1 to 6. The constructor fills the array and
     * render() reads it through the animateFairy methods.
     */
    private Animation<TextureRegion>[] hadaAnimations = new Animation[6];
    /**
     * Shared clock for all six looping fairy animations, advanced by delta in render(), so every
     * visible fairy shows the same frame phase.
     */
    float animTime = 0;
    /**
     * Bottom-left draw position of each fairy in stage units. The matching hadaVel vector is its
     * velocity in units per second; both are set when the fairy launches.
     */
    Vector2 hadaPos1 = new Vector2(), hadaPos2 = new Vector2(), hadaPos3 = new Vector2(),
            hadaPos4 = new Vector2(), hadaPos5 = new Vector2(), hadaPos6 = new Vector2();
    Vector2 hadaVel1 = new Vector2(), hadaVel2 = new Vector2(), hadaVel3 = new Vector2(),
            hadaVel4 = new Vector2(), hadaVel5 = new Vector2(), hadaVel6 = new Vector2();

    // Sonidos:
    Sound clickSound, clockSound, eggSound, fairySound, fallingSound, timeUpSound, wrongSound, correctSound, flushSound;

    //Movimiento:
    float moveDuration = 2.5f;
    /**
     * The y where a tapped hen's moveTo ends. Because the move stops exactly here, the <= test in
     * render() fires on the frame the move completes.
     */
    float bottomLimit = 80;



    //puzzle:
    String firstFactorText, secondFactorText;
    /**
     * Holds the previous round's factorA so the next round can redraw until it differs. It starts
     * at 0, so the first round accepts any value.
     */
    int previousFactor;
    /**
     * boxValue holds each hen's number for choosing the one- or two-digit offset. boxText is the
     * string that is drawn, and it is blanked to "" when that hen lands.
     */
    int boxValue1, boxValue2, boxValue3, boxValue4, boxValue5, boxValue6;
    String boxText1, boxText2, boxText3, boxText4, boxText5, boxText6;
    Image hatchImage1, hatchImage2, hatchImage3, hatchImage4, hatchImage5, hatchImage6;
    Image henImage1, henImage2, henImage3, henImage4, henImage5, henImage6,
            nestImage1, nestImage2, nestImage3, nestImage4, nestImage5, nestImage6;
    /**
     * Each rectangle has a hen's size and is moved to the hen's position at the start of that
     * hen's check in render().
     */
    Rectangle henBounds1;
    Rectangle henBounds2;
    Rectangle henBounds3;
    Rectangle henBounds4;
    Rectangle henBounds5;
    Rectangle henBounds6;
    // Movimiento:
    float henX1, henX2, henX3, henX4, henX5, henX6,  henY;

    // Digitos:
    int singleDigitOffsetX = 12;
    int digitOffsetY = 17;
    int doubleDigitOffsetX = 25;
    int singleDigitOffsetY = 17;

    Image tapImage;
    /**
     * Static seconds counter since the last clock tick sound. startNewRound() does not reset it,
     * so ticks continue across rounds.
     */
    static float tickTimer;

    Hud hintPanel;
    /**
     * Builds the whole scene in drawing order: background, hand, menu button, hatch images, then
     * each hen followed by its nest, then the timer label and tapImage. It finishes with the first
     * round. Assets must be loaded first, because every image and sound below is fetched from the
     * managers immediately.
     */
    public MinigameOneScreen(final MainGame mainGame) {
        assets = new AssetHub();
        assets.setMinigame1Assets(new AssetManager());
        assets.loadMinigame1Assets();

        game = mainGame;
        score = 0;
        attempts = 0;
        factorA = 0;
        factorB = 0;

        product = 0;
        timeLimit = 1;
        tickTimer = 0;
        // The stage is given this same batch below, so stage.draw() and the direct batch.begin()
        // in render() share one SpriteBatch.
        batch = mainGame.batch2;
        camera = mainGame.camera2;

        eggActive1 = true;
        eggActive2 = true;
        eggActive3 = true;
        eggActive4 = true;
        eggActive5 = true;
        eggActive6 = true;

        hadaFlying1 = false;
        hadaFlying2 = false;
        hadaFlying3 = false;
        hadaFlying4 = false;
        hadaFlying5 = false;
        hadaFlying6 = false;

        // Asignar sonidos:
        clickSound = assets.getMinigame1Assets().get("m1/mg10_click.mp3", Sound.class);
        clockSound = assets.getMinigame1Assets().get("m1/clock.mp3", Sound.class);
        eggSound = assets.getMinigame1Assets().get("m1/mg10_huevo.mp3", Sound.class);
        fairySound = assets.getMinigame1Assets().get("m1/mg10_hada.mp3", Sound.class);
        fallingSound = assets.getMinigame1Assets().get("m1/mg10_falling.mp3", Sound.class);
        timeUpSound = assets.getMinigame1Assets().get("m1/finreloj-min.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        correctSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        // Inicializar Stage:

        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // Android's back key does the same as the on-screen menu button: it stops all
                // sounds, plays a click and swaps to the minigame menu. Returning super's result
                // keeps normal stage key dispatch.
                if (keyCode == Input.Keys.BACK) {
                    stopSounds();
                    game.gameState.playSound(clickSound);
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keyCode);
            }
        };
        // The stage receives input from the constructor rather than from show(). Catching the back
        // key routes it to keyDown above instead of leaving it to the platform default.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // The language flag picks which button atlas to wrap in a Skin. Both atlases must provide
        // the menu_up and menu_down drawables used below.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
        }
        background = new Image(assets.getMinigame1Assets().get("m1/mg10_fondo-min.png", Texture.class));
        background.setSize(480, 800);
        stage.addActor(background);

        handImage = new Image(assets.getMinigame1Assets().get("m1/handok.png", Texture.class));
        // Decorative hand icon at the top, placed near the score that render() draws at x 160, y
        // 780.
        handImage.setPosition(125, 756);
        handImage.setSize(31, 40);
        stage.addActor(handImage);

        TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
        menuButtonStyle.up = buttonSkin.getDrawable("menu_up");
        menuButtonStyle.down = buttonSkin.getDrawable("menu_down");

        // On-screen counterpart of the back key, with the same sequence: stop sounds, click, then
        // switch to the menu screen.
        Button backPauseButton = new Button(menuButtonStyle);
        backPauseButton.setSize(80, 67);
        backPauseButton.setPosition(5, 710);

        backPauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                game.gameState.playSound(clickSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });

        stage.addActor(backPauseButton);
        // Sizes 24, 42 and 20 are generated from one generator. Linear filtering softens the glyph
        // textures when the viewport scales them. The generated fonts keep their own textures, so
        // the generator can be disposed afterwards.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();

        fontParameters.size = 24;
        smallFont = fontGenerator.generateFont(fontParameters);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Colour of the score text drawn in render().
        smallFont.setColor(0.6f, 0.176f, 0.176f, 1f);

        fontParameters.size = 42;
        largeFont = fontGenerator.generateFont(fontParameters);
        largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // White font for the "a x b = ?" line at the bottom of the screen.
        largeFont.setColor(1f, 1f, 1f, 1f);

        fontParameters.size = 20;
        tinyFont = fontGenerator.generateFont(fontParameters);
        tinyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // A separate generator makes the size-38 deep red font for the numbers drawn on the hens.
        FreeTypeFontGenerator digitFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter digitFontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Configurar para un tamaño específico
        digitFontParameters.size = 38; // Ajusta según necesites
        digitFont = digitFontGenerator.generateFont(digitFontParameters);
        digitFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        digitFont.setColor(0.659f, 0.031f, 0.031f, 1f);

        // Liberar los generadores cuando ya no se necesiten
        fontGenerator.dispose();

        digitFontGenerator.dispose();
        // tinyFont's colour is set after both generators are gone, which is fine because the font
        // no longer depends on them.
        tinyFont.setColor(1f, 0f, 0f, 1f);

        // Roturas:
        hatchImage1 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto1-min.png",Texture.class));
        hatchImage1.setSize(90, 55);
        hatchImage1.setVisible(false);
        hatchImage1.setZIndex(1);
        hatchImage1.toFront();
        stage.addActor(hatchImage1);

        hatchImage2 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto2-min.png",Texture.class));
        hatchImage2.setSize(90, 55);
        hatchImage2.setVisible(false);
        hatchImage2.setZIndex(1);
        hatchImage2.toFront();
        stage.addActor(hatchImage2);

        hatchImage3 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto3-min.png",Texture.class));
        hatchImage3.setSize(90, 55);
        hatchImage3.setVisible(false);
        hatchImage3.setZIndex(1);
        hatchImage3.toFront();
        stage.addActor(hatchImage3);

        hatchImage4 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto4-min.png",Texture.class));
        hatchImage4.setSize(90, 55);
        hatchImage4.setVisible(false);
        hatchImage4.setZIndex(1);
        hatchImage4.toFront();
        stage.addActor(hatchImage4);

        hatchImage5 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto5-min.png",Texture.class));
        hatchImage5.setSize(90, 55);
        hatchImage5.setVisible(false);
        hatchImage5.setZIndex(1);
        hatchImage5.toFront();
        stage.addActor(hatchImage5);

        hatchImage6 = new Image(assets.getMinigame1Assets().get("m1/mg10_hroto6-min.png",Texture.class));
        hatchImage6.setSize(90, 55);
        hatchImage6.setVisible(false);
        hatchImage6.setZIndex(1);
        hatchImage6.toFront();
        stage.addActor(hatchImage6);

        //Huevos y gallinas:
        henImage1 = new Image(assets.getMinigame1Assets().get("m1/mg10_h1-min.png",Texture.class));
        henImage1.setSize(60, 82);
        henX1 = 65;
        henY = 558;
        henImage1.setPosition(henX1, henY);
        henImage1.setOrigin(henImage1.getWidth() / 2, henImage1.getHeight() / 2);
        henBounds1 = new Rectangle(henX1, henY, henImage1.getWidth(), henImage1.getHeight());
        henImage1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage1.setZIndex(1); // Traer al frente
                henImage1.toFront();    // Asegurar que se dibuja sobre otros actores

                game.gameState.playSound(clickSound); // Reproducir sonido de click
                // Mover el huevo hacia abajo hasta el límite inferior
                henImage1.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX1,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage1);

        // Nidos:
        nestImage1 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage1.setSize(90, 56);
        nestImage1.setPosition(henX1 - 17, henY - 20);
        nestImage1.setZIndex(0);
        nestImage1.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage1);

        // Same setup as hen 1, at x 160, y 630. The same order rule applies: the nest below reads
        // henY right after this.
        henImage2 = new Image(assets.getMinigame1Assets().get("m1/mg10_h2-min.png",Texture.class));
        henImage2.setSize(60, 82);
        henX2 = 160;
        henY = 630;
        henImage2.setPosition(henX2, henY);
        henImage2.setOrigin(henImage2.getWidth() / 2, henImage2.getHeight() / 2);
        henBounds2 = new Rectangle(henX2, henY, henImage2.getWidth(), henImage2.getHeight());
        henImage2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage2.setZIndex(1); // Traer al frente
                henImage2.toFront();    // Asegurar que se dibuja sobre otros actores
                game.gameState.playSound(clickSound);
                henImage2.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX2,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage2);

        // Nidos:
        nestImage2 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage2.setSize(90, 56);
        nestImage2.setPosition(henX2 - 17, henY - 20);
        nestImage2.setZIndex(0);
        nestImage2.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage2);

        // Hen 3 sits at x 100, y 400, the lowest start position, so its fall to 80 is the
        // shortest.
        henImage3 = new Image(assets.getMinigame1Assets().get("m1/mg10_h3-min.png",Texture.class));
        henImage3.setSize(60, 82);
        henX3 = 100;
        henY = 400;
        henImage3.setPosition(henX3, henY);
        henImage3.setOrigin(henImage3.getWidth() / 2, henImage3.getHeight() / 2);
        henBounds3 = new Rectangle(henX3, henY, henImage3.getWidth(), henImage3.getHeight());
        henImage3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage3.setZIndex(1); // Traer al frente
                henImage3.toFront();    // Asegurar que se dibuja sobre otros actores
                game.gameState.playSound(clickSound);
                henImage3.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX3,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage3);

        // Nidos:
        nestImage3 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage3.setSize(90, 56);
        nestImage3.setPosition(henX3 - 17, henY - 20);
        nestImage3.setZIndex(0);
        nestImage3.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage3);

        // Hen 4 starts at x 298, y 620.
        henImage4 = new Image(assets.getMinigame1Assets().get("m1/mg10_h4-min.png",Texture.class));
        henImage4.setSize(60, 82);
        henX4 = 298;
        henY = 620;
        henImage4.setPosition(henX4, henY);
        henImage4.setOrigin(henImage4.getWidth() / 2, henImage4.getHeight() / 2);
        henBounds4 = new Rectangle(henX4, henY, henImage4.getWidth(), henImage4.getHeight());
        henImage4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage4.setZIndex(1); // Traer al frente
                henImage4.toFront();    // Asegurar que se dibuja sobre otros actores
                game.gameState.playSound(clickSound);
                henImage4.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX4,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage4);

        // Nidos:
        nestImage4 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage4.setSize(90, 56);
        nestImage4.setPosition(henX4 - 17, henY - 20);
        nestImage4.setZIndex(0);
        nestImage4.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage4);

        // Hen 5 starts at x 234, y 485.
        henImage5 = new Image(assets.getMinigame1Assets().get("m1/mg10_h5-min.png",Texture.class));
        henImage5.setSize(60, 82);
        henX5 = 234;
        henY = 485;
        henImage5.setPosition(henX5, henY);
        henImage5.setOrigin(henImage5.getWidth() / 2, henImage5.getHeight() / 2);
        henBounds5 = new Rectangle(henX5, henY, henImage5.getWidth(), henImage5.getHeight());
        henImage5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage5.setZIndex(1); // Traer al frente
                henImage5.toFront();    // Asegurar que se dibuja sobre otros actores
                game.gameState.playSound(clickSound);
                henImage5.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX5,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage5);

        // Nidos:
        nestImage5 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage5.setSize(90, 56);
        nestImage5.setPosition(henX5 - 17, henY - 20);
        nestImage5.setZIndex(0);
        nestImage5.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage5);

        // Hen 6 starts at x 389, y 442. This leaves henY at 442 once setup ends.
        henImage6 = new Image(assets.getMinigame1Assets().get("m1/mg10_h6-min.png",Texture.class));
        henImage6.setSize(60, 82);
        henX6 = 389;
        henY = 442;
        henImage6.setPosition(henX6, henY);
        henImage6.setOrigin(henImage6.getWidth() / 2, henImage6.getHeight() / 2);
        henBounds6 = new Rectangle(henX6, henY, henImage6.getWidth(), henImage6.getHeight());
        henImage6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                henImage6.setZIndex(1); // Traer al frente
                henImage6.toFront();    // Asegurar que se dibuja sobre otros actores
                game.gameState.playSound(clickSound);
                henImage6.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(henX6,bottomLimit, moveDuration)
                        )
                ));
            }
        });
        stage.addActor(henImage6);

        // Nidos:
        nestImage6 = new Image(assets.getMinigame1Assets().get("m1/mg10_nido-min.png",Texture.class));
        nestImage6.setSize(90, 56);
        nestImage6.setPosition(henX6 - 17, henY - 20);
        nestImage6.setZIndex(0);
        nestImage6.toFront();   // Asegurar que se dibuja sobre otros actores
        stage.addActor(nestImage6);

        // Clock picture drawn directly with the batch in render() at 380,700, sized 100 by 100,
        // behind the timer label.
        clockRegion = new TextureRegion(assets.getMinigame1Assets().get("m1/clock-min.png",Texture.class));

        // Third generator, for the size-38 red font used by timerLabel. The label style below
        // overrides the colour with dark green.
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf")); // Usa tu ruta de fuente
        fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Configurar para un tamaño específico
        fontParameters.size = 38; // Ajusta según necesites
        timerFont = fontGenerator.generateFont(fontParameters);
        timerFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontGenerator.dispose();
        timerFont.setColor(1f,0f,0f,1f);

        // Eighteen fairy frame textures, three per fairy, are fetched from the minigame manager by
        // the path constants above.
        hadaFrame1_1 = assets.getMinigame1Assets().get(FAIRY1_FRAME_1,Texture.class);
        hadaFrame1_2 = assets.getMinigame1Assets().get(FAIRY1_FRAME_2,Texture.class);
        hadaFrame1_3 = assets.getMinigame1Assets().get(FAIRY1_FRAME_3,Texture.class);

        hadaFrame2_1 = assets.getMinigame1Assets().get(FAIRY2_FRAME_1,Texture.class);
        hadaFrame2_2 = assets.getMinigame1Assets().get(FAIRY2_FRAME_2,Texture.class);
        hadaFrame2_3 = assets.getMinigame1Assets().get(FAIRY2_FRAME_3,Texture.class);

        hadaFrame3_1 = assets.getMinigame1Assets().get(FAIRY3_FRAME_1,Texture.class);
        hadaFrame3_2 = assets.getMinigame1Assets().get(FAIRY3_FRAME_2,Texture.class);
        hadaFrame3_3 = assets.getMinigame1Assets().get(FAIRY3_FRAME_3,Texture.class);

        hadaFrame4_1 = assets.getMinigame1Assets().get(FAIRY4_FRAME_1,Texture.class);
        hadaFrame4_2 = assets.getMinigame1Assets().get(FAIRY4_FRAME_2,Texture.class);
        hadaFrame4_3 = assets.getMinigame1Assets().get(FAIRY4_FRAME_3,Texture.class);

        hadaFrame5_1 = assets.getMinigame1Assets().get(FAIRY5_FRAME_1,Texture.class);
        hadaFrame5_2 = assets.getMinigame1Assets().get(FAIRY5_FRAME_2,Texture.class);
        hadaFrame5_3 = assets.getMinigame1Assets().get(FAIRY5_FRAME_3,Texture.class);

        hadaFrame6_1 = assets.getMinigame1Assets().get(FAIRY6_FRAME_1,Texture.class);
        hadaFrame6_2 = assets.getMinigame1Assets().get(FAIRY6_FRAME_2,Texture.class);
        hadaFrame6_3 = assets.getMinigame1Assets().get(FAIRY6_FRAME_3,Texture.class);

        // Animación de las hadas:
        hadaAnimations[0] = new Animation<>(0.2f, new TextureRegion(hadaFrame1_1),
                new TextureRegion(hadaFrame1_2), new TextureRegion(hadaFrame1_3), new TextureRegion(hadaFrame1_2));
        hadaAnimations[0].setPlayMode(Animation.PlayMode.LOOP);

        hadaAnimations[1] = new Animation<>(0.2f, new TextureRegion(hadaFrame2_1),
                new TextureRegion(hadaFrame2_2), new TextureRegion(hadaFrame2_3), new TextureRegion(hadaFrame2_2));
        hadaAnimations[1].setPlayMode(Animation.PlayMode.LOOP);

        hadaAnimations[2] = new Animation<>(0.2f, new TextureRegion(hadaFrame3_1),
                new TextureRegion(hadaFrame3_2), new TextureRegion(hadaFrame3_3), new TextureRegion(hadaFrame3_2));
        hadaAnimations[2].setPlayMode(Animation.PlayMode.LOOP);

        hadaAnimations[3] = new Animation<>(0.2f, new TextureRegion(hadaFrame4_1),
                new TextureRegion(hadaFrame4_2), new TextureRegion(hadaFrame4_3), new TextureRegion(hadaFrame4_2));
        hadaAnimations[3].setPlayMode(Animation.PlayMode.LOOP);

        hadaAnimations[4] = new Animation<>(0.2f, new TextureRegion(hadaFrame5_1),
                new TextureRegion(hadaFrame5_2), new TextureRegion(hadaFrame5_3), new TextureRegion(hadaFrame5_2));
        hadaAnimations[4].setPlayMode(Animation.PlayMode.LOOP);

        hadaAnimations[5] = new Animation<>(0.2f, new TextureRegion(hadaFrame6_1),
                new TextureRegion(hadaFrame6_2), new TextureRegion(hadaFrame6_3), new TextureRegion(hadaFrame6_2));
        hadaAnimations[5].setPlayMode(Animation.PlayMode.LOOP);

        Color timerColor = new Color(0.2f, 0.4f, 0.1f, 1); // Verde oscuro
        Label.LabelStyle labelStyle = new Label.LabelStyle(timerFont, timerColor);
        // The "00" pattern pads the seconds to two digits. For example, 7.9 s becomes (int) 7,
        // which shows as "07".
        timeFormat = new DecimalFormat("00");
        timerLabel = new Label("", labelStyle);
        timerLabel.setPosition(403, 750);
        timerLabel.setText("");
        stage.addActor(timerLabel);

        // The tap hint is placed at hen 1's x minus 30 and hen 1's y minus its height plus 5,
        // which gives 35,481. It fades in and out three times over 4.8 s and then removes itself
        // from the stage.
        tapImage = new Image(assets.getMinigame1Assets().get("m1/tap_u-min.png",Texture.class));
        tapImage.setSize(80,100);
        tapImage.setPosition(henImage1.getX()-30, henImage1.getY()-henImage1.getHeight()+5);
        tapImage.setZIndex(0);
        tapImage.toFront();
        stage.addActor(tapImage);
        tapImage.addAction(Actions.sequence(
                Actions.fadeIn(0.8f, Interpolation.fade),
                Actions.fadeOut(0.8f, Interpolation.fade),
                Actions.fadeIn(0.8f, Interpolation.fade),
                Actions.fadeOut((0.8f), Interpolation.fade),
                Actions.fadeIn(0.8f, Interpolation.fade),
                Actions.fadeOut((0.8f), Interpolation.fade),
                Actions.removeActor()
        ));

        hintPanel = new Hud(game, stage);
        hintPanel.setup(50,50,0,630,1);
        // Must come last: it reorders the nests and tapImage and writes user objects and positions
        // for all six hens, so they all have to exist.
        startNewRound();
    }

    /**
     * Reads back the number that startNewRound() stored as the hen's user object string. Indices
     * outside 1 to 6 return 0. For example, after boxText3 = "27", getHenValue(3) returns 27, and
     * render() compares that with product.
     */
    private int getHenValue(int henIndex) {
        Image currentHen = null;

        // Selecciona el huevo correcto según el índice (1-6)
        switch(henIndex) {
            case 1: currentHen = henImage1; break;
            case 2: currentHen = henImage2; break;
            case 3: currentHen = henImage3; break;
            case 4: currentHen = henImage4; break;
            case 5: currentHen = henImage5; break;
            case 6: currentHen = henImage6; break;
            default: return 0; // Retorna 0 si el índice no es válido
        }

        // Convierte el valor del UserObject a entero
        return Integer.parseInt(currentHen.getUserObject().toString());
    }

    /**
     * Resets the round: clears the timer and the landing flags, picks new factors, assigns the six
     * candidate values, cancels any fall still in progress and puts every hen back at its start.
     * Callers are the constructor, a correct landing and a timeout in render().
     */
    private void startNewRound() {
    elapsedTime = 0;
    eggActive1 = true;
    eggActive2 = true;
    eggActive3 = true;
    eggActive4 = true;
    eggActive5 = true;
    eggActive6 = true;
    nestImage1.toFront();
    nestImage2.toFront();
    nestImage3.toFront();
    nestImage4.toFront();
    nestImage5.toFront();
    nestImage6.toFront();
    tapImage.toFront();

    // Nuevos valores:

        previousFactor = factorA;
        do {
        factorA = (int) (Math.random() * 9) + 1;  // Primer dígito (1-9)
    } while (previousFactor == factorA);
    factorB = (int) (Math.random() * 9) + 1;  // Segundo dígito (1-9)
    product = factorA * factorB;              // Calcula el producto
    StringBuilder equationString = new StringBuilder();
        equationString
            .append(Integer.toString(factorA))
            .append("*")
            .append(Integer.toString(factorB))
            .append("=");

    // Dividimos la expresión en partes separadas
    firstFactorText = Integer.toString(factorA);
    secondFactorText = Integer.toString(factorB);
    // shuffleDigits() gives a permutation of 1 to 6, and hen i+1 gets
    // computeAnswer(permutation[i]). Only code 1 yields the product, so exactly one hen holds it.
    // For example, 4 x 7 with [3,1,6,2,5,4] gives 31, 28, 38, 27 or 29, 33, and 26 or 30.
    int[] digitNumbers = shuffleDigits();

    // Calcula el valor que muestra cada huevo
    int[] hensText = new int[6];
    for(int i=0; i < digitNumbers.length; i++) {
        hensText[i] = computeAnswer(digitNumbers[i]);
    }
    // Keeps the numbers for render()'s digit-count test and their strings for drawing. Each string
    // is also stored on its hen so getHenValue() can read it back.
    boxValue1 = hensText[0];
    boxValue2 = hensText[1];
    boxValue3 = hensText[2];
    boxValue4 = hensText[3];
    boxValue5 = hensText[4];
    boxValue6 = hensText[5];
    boxText1 = Integer.toString(hensText[0]);
    henImage1.setUserObject(boxText1);
    boxText2 = Integer.toString(hensText[1]);
    henImage2.setUserObject(boxText2);
    boxText3 = Integer.toString(hensText[2]);
    henImage3.setUserObject(boxText3);
    boxText4 = Integer.toString(hensText[3]);
    henImage4.setUserObject(boxText4);
    boxText5 = Integer.toString(hensText[4]);
    henImage5.setUserObject(boxText5);
    boxText6 = Integer.toString(hensText[5]);
    henImage6.setUserObject(boxText6);
    // A hen tapped last round may still be falling: its move is dropped so it does not land in this round.
    henImage1.clearActions();
    henImage2.clearActions();
    henImage3.clearActions();
    henImage4.clearActions();
    henImage5.clearActions();
    henImage6.clearActions();
    // Posiciones:

    henX1 = 65;
    henY = 558;
    henImage1.setPosition(henX1, henY);

    henX2 = 160;
    henY = 630;
    henImage2.setPosition(henX2, henY);

    henX3 = 100;
    henY = 400;
    henImage3.setPosition(henX3, henY);

    henX4 = 298;
    henY = 620;
    henImage4.setPosition(henX4, henY);

    henX5 = 234;
    henY = 485;
    henImage5.setPosition(henX5, henY);

    henX6 = 389;
    henY = 442;
    henImage6.setPosition(henX6, henY);

    // A landing hides its hen, so every hen is shown again for the new round.
    henImage1.setVisible(true);
    henImage2.setVisible(true);
    henImage3.setVisible(true);
    henImage4.setVisible(true);
    henImage5.setVisible(true);
    henImage6.setVisible(true);
    // Played at the start of every round, including the first one from the constructor.
    game.gameState.playSound(flushSound);

}

/**
 * Calls stop() on each listed Sound, which in libGDX halts every playing instance of it.
 * clickSound is not listed, so the click that both back handlers play right after this call is
 * heard.
 */
public void stopSounds(){
        clockSound.stop();
        timeUpSound.stop();
        fallingSound.stop();
        eggSound.stop();
        fairySound.stop();
        correctSound.stop();
        wrongSound.stop();
        flushSound.stop();
    }
/**
 * Fisher-Yates from the end: step i swaps nums[i] with a random index in 0..i and then never
 * touches index i again. Copying nums[i] right after its swap therefore records its final value,
 * and the result is a uniform permutation of 1 to 6. Each value is also printed to standard
 * output.
 */
public int[] shuffleDigits(){
    Random rand = new Random();
        int[] nums = new int[6];
        int[] shuffledNumbers = new int[6];

        // Inicializar el array [1, 2, 3, 4, 5, 6]
        for(int i = 0; i < nums.length; i++) {
            nums[i] = i + 1;
        }

        // Algoritmo de Fisher-Yates para desordenar
        for(int i = nums.length - 1; i >= 0; i--) {
            // Elegir un índice aleatorio desde 0 hasta i
            int j = rand.nextInt(i + 1);
            // Intercambiar elementos en posiciones i y j
            int temp = nums[i];
            nums[i] = nums[j];
            nums[j] = temp;
            shuffledNumbers[i] = nums[i];
            System.out.println(shuffledNumbers[i]);
        }
    return shuffledNumbers;
}
    /**
     * Nothing to do here, because the constructor already sets the input processor and starts the
     * first round.
     */
    @Override
    public void show() {

    }

    @Override
    public void dispose() {
        smallFont.dispose();
        timerFont.dispose();
        largeFont.dispose();
        tinyFont.dispose();
        digitFont.dispose();
        stage.dispose();
        if (uiSkin != null) {
            uiSkin.dispose();
        }
    }
    /**
     * Maps a code from 1 to 6 to a candidate value: 1 gives the product; 2 gives product -1 or +1;
     * 3 gives +3; 4 gives -2, +2 or +4; 5 gives +5; 6 gives +10. Any other code gives 0. Every
     * non-1 offset is non-zero, so only code 1 matches. For example, with product 12: 12, 11 or
     * 13, 15, 10 or 14, 17, 22.
     */
    public int computeAnswer(int number) {
        int result = 0;
        switch (number) {
            case 1:
                result = product;  // Respuesta correcta (producto real)
                break;
            case 2:
                // Error de +1 o -1
                int randomError = (int)(Math.random() * 2);  // Genera 0 o 1
                switch (randomError) {
                    case 0: result = product != 0 ? product - 1 : product +1; break;  // Error de -1
                    case 1: result = product + 1; break;  // Error de +1
                }
                break;
            case 3:
                // Error de +x (donde x sería el mismo +3)
                result = product + 3;
                break;
            case 4:
                // Error estacionario de ±2
                int randomStationaryError = (int)(Math.random() * 2);  // Genera 0 o 1
                switch (randomStationaryError) {
                    // A product of 0 or 1 would fall below zero with -2, so those use +4 instead.
                    // For product 1 this gives 5, which still differs from code 5's value of 6.
                    case 0: result = product != 0 && product != 1 ? product - 2 : product + 4; break;  // Error estacionario -2
                    case 1: result = product != 0 ? product + 2 : product +4 ; break;  // Error estacionario +2
                }
                break;

            case 5:
                // Error de +y (donde y sería el mismo +5)
                result = product + 5;
                break;
            case 6:
                // Error de +z (donde z sería el mismo +10)
                result = product + 10;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Draws fairy 1 at its current position, 130 by 195, and then advances it. Velocity y grows by
     * 1 on every call, which means once per rendered frame, and position moves by velocity times
     * frame delta. At 60 fps, rising from y 80 to 900 takes about 314 frames, roughly 5.2 s. It
     * must run between batch.begin() and batch.end().
     */
    public void animateFairy1(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[0].getKeyFrame(animTime);
        float imageWidth = 130;
        float imageHeight = 195;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos1.x, hadaPos1.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel1.y += 1; // Aceleración hacia arriba

        hadaPos1.mulAdd(hadaVel1, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos1.y >= 900) {
            // The fairy stops being drawn once it passes y 900, above the top of the 800-high
            // background.
            hadaFlying1 = false;
        }
    }
    /**
     * Same motion as fairy 1, drawn at 120 by 64. render() launches it when hen 1 or hen 6 lands
     * with a wrong value.
     */
    public void animateFairy2(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[1].getKeyFrame(animTime);
        float imageWidth = 120;
        float imageHeight = 64;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos2.x, hadaPos2.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel2.y += 1; // Aceleración hacia arriba

        hadaPos2.mulAdd(hadaVel2, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos2.y >= 900) {
            hadaFlying2 = false;
        }
    }
    /**
     * Same motion, 120 by 64. It is launched for a wrong landing of hen 2.
     */
    public void animateFairy3(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[2].getKeyFrame(animTime);
        float imageWidth = 120;
        float imageHeight = 64;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos3.x, hadaPos3.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel3.y += 1; // Aceleración hacia arriba

        hadaPos3.mulAdd(hadaVel3, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos3.y >= 900) {
            hadaFlying3 = false;
        }
    }
    /**
     * Same motion, 120 by 64. It is launched for a wrong landing of hen 3.
     */
    public void animateFairy4(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[3].getKeyFrame(animTime);
        float imageWidth = 120;
        float imageHeight = 64;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos4.x, hadaPos4.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel4.y += 1; // Aceleración hacia arriba

        hadaPos4.mulAdd(hadaVel4, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos4.y >= 900) {
            hadaFlying4 = false;
        }
    }
    /**
     * Same motion, 120 by 64. It is launched for a wrong landing of hen 4.
     */
    public void animateFairy5(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[4].getKeyFrame(animTime);
        float imageWidth = 120;
        float imageHeight = 64;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos5.x, hadaPos5.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel5.y += 1; // Aceleración hacia arriba

        hadaPos5.mulAdd(hadaVel5, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos5.y >= 900) {
            hadaFlying5 = false;
        }
    }
    /**
     * Same motion, drawn at 130 by 156. It is launched for a wrong landing of hen 5.
     */
    public void animateFairy6(){
        float delta = Gdx.graphics.getDeltaTime();
        // Obtener el fotograma actual
        TextureRegion currentFrame = hadaAnimations[5].getKeyFrame(animTime);
        float imageWidth = 130;
        float imageHeight = 156;

        // Dibujar la imagen con la nueva escala:
        batch.draw(currentFrame, hadaPos6.x, hadaPos6.y, imageWidth, imageHeight);

        // Movimiento del hada:
        hadaVel6.y += 1; // Aceleración hacia arriba

        hadaPos6.mulAdd(hadaVel6, delta); // Actualizar posición

        // Comprobaciones:
        if(hadaPos6.y >= 900) {
            hadaFlying6 = false;
        }
    }

    /**
     * Raw frame textures owned by the minigame asset manager. They are wrapped in TextureRegions
     * when the animations are built in the constructor.
     */
    Texture hadaFrame1_1,hadaFrame1_2,hadaFrame1_3,hadaFrame2_1,hadaFrame2_2,hadaFrame2_3,
        hadaFrame3_1,hadaFrame3_2,hadaFrame3_3,hadaFrame4_1,hadaFrame4_2,hadaFrame4_3,
            hadaFrame5_1, hadaFrame5_2, hadaFrame5_3, hadaFrame6_1, hadaFrame6_2,hadaFrame6_3;

    /**
     * Frees the fonts and the minigame asset set, so this instance cannot draw again after it is
     * hidden. Leaving always creates a new MinigameMenuScreen, and returning builds a new instance
     * of this screen.
     */
    @Override
    public void hide() {
        smallFont.dispose();
        timerFont.dispose();
        largeFont.dispose();
        digitFont.dispose();
        tinyFont.dispose();
        assets.disposeMinigame1Assets();
    }

    @Override
    public void pause() {

    }

    /**
     * Per-frame order: clear, act and draw the stage (hens, nests, hatch images, label), then draw
     * directly with the batch: score, clock, timer logic, landing checks, equation, hen numbers
     * and fairies. Batch drawing comes after stage.draw(), so these items appear on top of the
     * actors.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.071f, 0.455f, 0.627f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.input.isTouched(1);
        camera.update();
        stage.act(delta);
        stage.draw();
        batch.begin();

        smallFont.draw(batch,Integer.toString(score), 160, 780);
        batch.draw(clockRegion,380, 700,100, 100);

        elapsedTime += delta;
        // With timeLimit 1, the round ends the first frame elapsedTime reaches 60 s.
        // startNewRound() then zeroes it, so the label only shows 00 to 59. For example, 59.97 s
        // gives minutes 0 and seconds 59.97, which shows "59".
        float minutes = (float)Math.floor(elapsedTime / 60);
        float seconds = elapsedTime - (60 * minutes);
        timerLabel.setText(String.valueOf(timeFormat.format((int) seconds)));
        tickTimer += delta;
        // Resetting to 0 instead of subtracting 1 drops the overshoot, so ticks come slightly more
        // than one second apart.
        if(tickTimer > 1){
            tickTimer = 0;
            game.gameState.playSound(clockSound);
        }
        // A timeout costs one point, never going below zero, and starts a fresh round. The landed
        // or tapped state of the expired round is discarded.
        if (minutes >= timeLimit) {
            if (score > 0) {
                score -= 1;
            }
            game.gameState.playSound(timeUpSound);
            startNewRound();
        }

        // Comprobar si cada huevo llega al límite inferior:

        // Huevo 1:
        henBounds1.setPosition(henImage1.getX(),henImage1.getY());
        if(henImage1.getY() <= bottomLimit && eggActive1){
            eggActive1 = false;
            game.gameState.playSound(fallingSound);
            henImage1.setVisible(false);
            boxText1 = "";
            hatchImage1.setPosition(henImage1.getX(),henImage1.getY());
            hatchImage1.setVisible(true);
            hatchImage1.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            // A correct hen launches fairy 1, adds a point and starts a new round. That round puts
            // all hens back at their start, so no later block sees a landing this frame. A wrong
            // hen stays landed and costs a point (floor 0), and the other hens stay tappable.
            if(getHenValue(1) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage1.getX()-10, henImage1.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);
                    startNewRound();

            }
            else{
                hadaVel2.set(0,0);
                hadaPos2.set(henImage1.getX(), henImage1.getY());
                hadaFlying2 = true;
                game.gameState.playSound(wrongSound);
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Huevo 2:
        henBounds2.setPosition(henImage2.getX(),henImage2.getY());
        // Hen 2's landing, handled like hen 1's. A wrong value launches fairy 3 from the landing
        // spot; a correct one uses fairy 1 offset 10 to the left.
        if(henImage2.getY() <= bottomLimit && eggActive2){
            eggActive2 = false;
            henImage2.setVisible(false);
            game.gameState.playSound(fallingSound);
            boxText2 = "";
            hatchImage2.setPosition(henImage2.getX(),henImage2.getY());
            hatchImage2.setVisible(true);
            hatchImage2.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            if(getHenValue(2) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage2.getX()-10, henImage2.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);    
                startNewRound();

            }
            else{
                game.gameState.playSound(wrongSound);
                hadaVel3.set(0,0);
                hadaPos3.set(henImage2.getX(), henImage2.getY());
                hadaFlying3 = true;
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Huevo 3:
        henBounds3.setPosition(henImage3.getX(), henImage3.getY());
        // Hen 3's landing. A wrong value launches fairy 4; a correct one launches fairy 1 and
        // starts a new round.
        if(henImage3.getY() <= bottomLimit && eggActive3){
            eggActive3 = false;
            game.gameState.playSound(fallingSound);
            henImage3.setVisible(false);
            boxText3 = "";
            hatchImage3.setPosition(henImage3.getX(),henImage3.getY());
            hatchImage3.setVisible(true);
            hatchImage3.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            if(getHenValue(3) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage3.getX()-10, henImage3.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);    
                startNewRound();

            }
            else{
                game.gameState.playSound(wrongSound);
                hadaVel4.set(0,0);
                hadaPos4.set(henImage3.getX(), henImage3.getY());
                hadaFlying4= true;
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Huevo 4:
        henBounds4.setPosition(henImage4.getX(), henImage4.getY());
        // Hen 4's landing. A wrong value launches fairy 5; a correct one launches fairy 1 and
        // starts a new round.
        if(henImage4.getY() <= bottomLimit && eggActive4){
            eggActive4 = false;
            game.gameState.playSound(fallingSound);
            henImage4.setVisible(false);
            boxText4 = "";
            hatchImage4.setPosition(henImage4.getX(),henImage4.getY());
            hatchImage4.setVisible(true);
            hatchImage4.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            if(getHenValue(4) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage4.getX()-10, henImage4.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);
                startNewRound();

            }
            else{
                game.gameState.playSound(wrongSound);
                hadaVel5.set(0,0);
                hadaPos5.set(henImage4.getX(), henImage4.getY());
                hadaFlying5= true;
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Huevo 5:
        henBounds5.setPosition(henImage5.getX(), henImage5.getY());
        // Hen 5's landing. A wrong value launches fairy 6, the larger 130 by 156 sprite; a correct
        // one launches fairy 1.
        if(henImage5.getY() <= bottomLimit && eggActive5){
            eggActive5 = false;
            game.gameState.playSound(fallingSound);
            henImage5.setVisible(false);
            boxText5 = "";
            hatchImage5.setPosition(henImage5.getX(),henImage5.getY());
            hatchImage5.setVisible(true);
            hatchImage5.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            if(getHenValue(5) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage5.getX()-10, henImage5.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);    
                startNewRound();

            }
            else{
                game.gameState.playSound(wrongSound);
                hadaVel6.set(0,0);
                hadaPos6.set(henImage5.getX(), henImage5.getY());
                hadaFlying6= true;
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Huevo 6:
        henBounds6.setPosition(henImage6.getX(), henImage6.getY());
        // Hen 6's landing. A wrong value reuses fairy 2, the same fairy as hen 1. If fairy 2 is
        // still in the air, it restarts from hen 6's spot.
        if(henImage6.getY() <= bottomLimit && eggActive6){
            eggActive6 = false;
            game.gameState.playSound(fallingSound);
            henImage6.setVisible(false);
            boxText6 = "";
            hatchImage6.setPosition(henImage6.getX(),henImage6.getY());
            hatchImage6.setVisible(true);
            hatchImage6.addAction(Actions.sequence(
                    Actions.visible(true),
                    Actions.rotateTo(20f, 0.8f),     Actions.rotateTo(-20f, 0.8f),
                    Actions.visible(false)
            ));
            game.gameState.playSound(eggSound);
            game.gameState.playSound(fairySound);
            attempts += 1;
            if(getHenValue(6) == product){
                hadaVel1.set(0,0);
                hadaPos1.set(henImage6.getX()-10, henImage6.getY());
                hadaFlying1 = true;
                score += 1;
                game.gameState.playSound(correctSound);    
                startNewRound();

            }
            else{
                game.gameState.playSound(wrongSound);
                hadaVel2.set(0,0);
                hadaPos2.set(henImage6.getX(), henImage6.getY());
                hadaFlying2= true;
                if (score > 0) {
                    score -= 1;
                }

            }
        }

        // Draw del puzzle:

        largeFont.draw(batch,firstFactorText + " x " + secondFactorText + " = ?",  142, 90);

        // Ajuste horizontal para la casilla 1:
        if(boxValue1 / 10 > 0){
            digitFont.draw(batch, boxText1,
                    henImage1.getX() + (henImage1.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage1.getY() + henImage1.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText1,
                    henImage1.getX() + (henImage1.getWidth() / 2) - singleDigitOffsetX,
                    (henImage1.getY() + henImage1.getHeight() / 2) + digitOffsetY);
        }

        // Hen 2's number. It follows the hen while it falls and draws nothing visible once
        // boxText2 has been blanked by a landing.
        if(boxValue2 / 10 > 0){
            digitFont.draw(batch, boxText2,
                    henImage2.getX() + (henImage2.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage2.getY() + henImage2.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText2,
                    henImage2.getX() + (henImage2.getWidth() / 2) - singleDigitOffsetX,
                    (henImage2.getY() + henImage2.getHeight() / 2) + digitOffsetY);
        }

        // Hen 3's number, placed with the same centring rule.
        if(boxValue3 / 10 > 0){
            digitFont.draw(batch, boxText3,
                    henImage3.getX() + (henImage3.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage3.getY() + henImage3.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText3,
                    henImage3.getX() + (henImage3.getWidth() / 2) - singleDigitOffsetX,
                    (henImage3.getY() + henImage3.getHeight() / 2) + digitOffsetY);
        }

        // Hen 4's number, placed with the same centring rule.
        if(boxValue4 / 10 > 0){
            digitFont.draw(batch, boxText4,
                    henImage4.getX() + (henImage4.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage4.getY() + henImage4.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText4,
                    henImage4.getX() + (henImage4.getWidth() / 2) - singleDigitOffsetX,
                    (henImage4.getY() + henImage4.getHeight() / 2) + digitOffsetY);
        }

        // Hen 5's number, placed with the same centring rule.
        if(boxValue5 / 10 > 0){
            digitFont.draw(batch, boxText5,
                    henImage5.getX() + (henImage5.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage5.getY() + henImage5.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText5,
                    henImage5.getX() + (henImage5.getWidth() / 2) - singleDigitOffsetX,
                    (henImage5.getY() + henImage5.getHeight() / 2) + digitOffsetY);
        }

        // Hen 6's number, placed with the same centring rule.
        if(boxValue6 / 10 > 0){
            digitFont.draw(batch, boxText6,
                    henImage6.getX() + (henImage6.getWidth() / 2) - doubleDigitOffsetX,
                    (henImage6.getY() + henImage6.getHeight() / 2) + singleDigitOffsetY);

        } else {
            digitFont.draw(batch, boxText6,
                    henImage6.getX() + (henImage6.getWidth() / 2) - singleDigitOffsetX,
                    (henImage6.getY() + henImage6.getHeight() / 2) + digitOffsetY);
        }

        // Dibujar hadas:
        animTime += delta;
        if(hadaFlying1){
            animateFairy1();
        }
        if(hadaFlying2){
            animateFairy2();
        }
        if(hadaFlying3){
            animateFairy3();
        }
        if(hadaFlying4){
            animateFairy4();
        }
        if(hadaFlying5){
            animateFairy5();
        }
        if(hadaFlying6){
            animateFairy6();
        }
        // Closes the batch opened after stage.draw(). Every direct draw in this method must happen
        // before this call.
        batch.end();

    }

    @Override
    public void resize(int width, int height) {
        // Only the stage's viewport is updated. The true argument re-centres its camera on the
        // design area.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }
}
