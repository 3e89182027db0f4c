/*
 * Runs a powers quiz in which the player enables bases 2 to 9 with toggle buttons and presses
 * start. Each round then shows a base with an exponent from 1 to 4, while four numbered bubbles
 * drift in four walled lanes of a zero-gravity Box2D world. The constructor builds every actor,
 * font, animation and physics body once. startRound picks the base and exponent, computes the
 * power, shuffles it with three other values into the bubbles' user data, and sets roundStarted.
 * render steps the physics, pushes the bubbles by accelerometer tilt and draws them with their
 * numbers; on a touch it compares the touched bubble's number with targetProduct, counts hits and
 * misses, and starts the next round after a hit. The base flags are static and outlive the screen,
 * while hide and dispose free fonts, stage and world, with released keeping dispose from freeing
 * them twice.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

/**
 * Round state lives in instance fields shared by the click listeners, startRound and render, so a
 * change made in one is seen by the others on the next frame.
 */
public class ExponentScreen implements Screen {
    /**
     * Selection flags for bases 2 to 9. Each toggle listener flips one, the start button and
     * startRound read all eight, and because they are static they keep their values when a new
     * instance of this screen is built; only base 2 starts enabled.
     */
    public static boolean enabled2 = true;        // 2^X
    public static boolean enabled3 = false;        // 3^X
    public static boolean enabled4 = false;        // 4^X
    public static boolean enabled5 = false;        // 5^X
    public static boolean enabled6 = false;        // 6^X
    public static boolean enabled7 = false;        // 7^X
    public static boolean enabled8 = false;        // 8^X
    public static boolean enabled9 = false;        // 9^X
    /**
     * Packed list of enabled bases, rebuilt by startRound: the first entries hold the enabled
     * bases in ascending order and the rest are 0. Example: bases 2, 5 and 7 enabled gives
     * {2,5,7,0,0,0,0,0}.
     */
    public static int[] enabledBases = new int[8];
    /**
     * Seconds since the last startRound; render adds each frame's delta and uses the total to
     * choose the bubble animation frame.
     */
    static float animationTime;

    /**
     * Screen created when the player leaves through the menu button or the back key, then handed
     * to game.setScreen.
     */
    Screen nextScreen;
    /**
     * Extra leftward shift in pixels for bubble numbers of three or more digits, added to
     * digitOffsetX in render so longer numbers stay centred on the bubble.
     */
    int digitSpacing;

    private Skin defaultSkin;
    private Stage stage;
    Image backgroundImage;
    private Skin buttonSkin;
    Skin minigameSkin;
    TextureAtlas buttonAtlas;
    private TextureAtlas minigameAtlas;
    private BitmapFont fontMedium;
    private BitmapFont fontSmall;
    private BitmapFont fontLarge;
    private BitmapFont fontLargeRed;
    private BitmapFont fontWhite;
    private BitmapFont fontTitle;
    private BitmapFont fontBubble;
    private BitmapFont fontCaption;
    Button mark2;
    Button mark3;
    Button mark4;
    Button mark5;
    Button mark6;
    Button mark7;
    Button mark8;
    Button mark9;
    Button toggle2;
    Button toggle3;
    Button toggle4;
    Button toggle5;
    Button toggle6;
    Button toggle7;
    Button toggle8;
    Button toggle9;

    /**
     * Image moved over the touched bubble when that bubble holds targetProduct; created hidden and
     * made visible in render.
     */
    Image wrongMark;

    /**
     * Asset hub owned by this screen for the minigame's own textures and sounds; hide frees it,
     * while touchSound and the button atlases come from the shared game.assets.
     */
    public AssetHub assets;

    Sound touchSound;
    Sound wrongSound;
    Sound endSound;
    Sound popSound;
    Sound multiplySound;

    /**
     * Pixel size of a bubble sprite; isTouchingBubble also uses it as the square touch area around
     * each body.
     */
    int bubbleWidth;
    int bubbleHeight;

    /**
     * The ten bubble animation frames; each bubble's Animation uses them in this order.
     */
    Texture bubbleFrame1;
    Texture bubbleFrame2;
    Texture bubbleFrame3;
    Texture bubbleFrame4;
    Texture bubbleFrame5;
    Texture bubbleFrame6;
    Texture bubbleFrame7;
    Texture bubbleFrame8;
    Texture bubbleFrame9;
    Texture bubbleFrame10;

    // Potencia
    String baseText;
    /**
     * Text of the exponent, drawn raised beside baseText while a round runs.
     */
    String exponentText;
    /**
     * Base of the current round, taken from enabledBases, or 1 when no base is enabled at the
     * moment startRound runs.
     */
    int base;
    /**
     * Exponent of the current round, 1 to 4 once a round has started, and 0 before the first one.
     */
    int exponent;
    /**
     * base raised to exponent, the value a touched bubble must carry to count as correct; the
     * largest reachable value is 9^4 = 6561.
     */
    int targetProduct;

    /**
     * Values shown on bubbles 0 to 3 in this round, in the same order as bubbleBodies; render
     * reads them to choose the font and offset for each number.
     */
    int option1;
    int option2;
    int option3;
    int option4;
    /**
     * Unshuffled answer set built by startRound: slot 0 always holds targetProduct, and slots 1 to
     * 3 hold the other values for the current exponent.
     */
    public int[] candidateValues = new int[4];

    // Opciones
    String answerText1;
    /**
     * With answerText1, the string forms of option1 to option4, drawn on the bubbles.
     */
    String answerText2;
    String answerText3;
    String answerText4;

    // Marcadores
    int wrongCount;
    /**
     * Together with wrongCount, counts right and wrong touches; the start button resets both,
     * while roundCount keeps rising for the life of this screen.
     */
    int correctCount;
    int roundCount;

    /**
     * Icons along the top of the screen: handDownImage sits left of wrongCount (x 140 against
     * 180), handUpImage left of correctCount (240 against 283) and matchImage left of roundCount
     * (340 against 370).
     */
    Image matchImage;
    Image handUpImage;
    Image handDownImage;
    /**
     * Full-screen texture drawn at the end of every render call, after the stage, the bubbles and
     * the fairy.
     */
    Texture menuBackground;
    /**
     * Language-dependent texts chosen in the constructor: selectBaseHint goes to the tracker when
     * start is pressed with no base enabled, and exponentHint is drawn at the bottom left every
     * frame.
     */
    String selectBaseHint;
    String exponentHint;

    Texture fairyFrame1;
    Texture fairyFrame2;
    Texture fairyFrame3;
    /**
     * One Animation per bubble; all four use the same ten textures but are separate objects, each
     * wrapped by its own AnimatedSprite.
     */
    private Animation<TextureRegion>[] bubbleAnimations = new Animation[4];
    /**
     * Ten looping fairy animations built alike; updateFairy reads index 0.
     */
    private Animation<TextureRegion>[] fairyAnimations = new Animation[10];
    /**
     * Per-bubble sprite data: frameX and frameY hold the start position in pixels, and frameWidth
     * and frameHeight size the drawn frame, while the live position comes from bubbleBodies.
     */
    private AnimatedSprite[] bubbles = new AnimatedSprite[4];
    /**
     * Time into the fairy animation, reset on each correct answer and advanced by updateFairy.
     */
    float flyTime = 0f;
    /**
     * Lower-left corner of the fairy in pixels; it starts at the popped bubble's corner and rises
     * 3.5 each call of updateFairy.
     */
    Vector2 flyPosition = new Vector2();
    /**
     * Pixel offsets from a bubble's centre to where its number is drawn: the singleDigit pair is
     * used for values 10 to 98, the other pair for all other values, with digitSpacing added for
     * three or more digits.
     */
    int digitOffsetX = 12;
    int digitOffsetY = 17;
    int singleDigitOffsetX = 25;
    int singleDigitOffsetY = 17;

    // BOX2D
    public World physicsWorld;
    /**
     * Four static edge bodies per lane form closed rectangles from y 200 to 593 that keep each
     * bubble in its own column.
     */
    Body lane1Right, lane1Left, lane1Top, lane1Bottom;
    Body lane2Right, lane2Left, lane2Top, lane2Bottom;
    Body lane3Right, lane3Left, lane3Top, lane3Bottom;
    Body lane4Right, lane4Left, lane4Top, lane4Bottom;

    // Burbujas
    Body[] bubbleBodies = new Body[4];
    // Formas de los cuerpos
    CircleShape[] bubbleShapes = new CircleShape[4];

    /**
     * Camera and batch borrowed from game; the stage's viewport wraps this camera, and the batch
     * keeps the projection stage.draw sets, so the draws in render use the same design coordinates
     * as the actors.
     */
    protected OrthographicCamera camera;
    protected SpriteBatch batch;
    protected MainGame game;
    /**
     * Hud set up on the same stage in the constructor.
     */
    Hud controlPanel;
    /**
     * True while the fairy is rising after a correct answer; render calls updateFairy only while
     * it is set.
     */
    boolean flyActive;
    /**
     * False until the first startRound; while false, render skips physics, tilt, touch checks and
     * bubble drawing. Nothing in this class sets it back to false.
     */
    boolean roundStarted;
    /**
     * Set by hide or dispose, so that dispose does not free the same fonts, stage and world a
     * second time.
     */
    private boolean released;
    /**
     * Exponent of the previous round, so that startRound never gives two rounds in a row the same
     * exponent.
     */
    public static int previousExponent;

    private Vector2 localStartPosition1 = new Vector2();
    private Vector2 localStartPosition2= new Vector2();

    /**
     * Multipliers set per bubble in render before its tilt force is applied; the larger values for
     * later bubbles make them react more strongly to the same tilt.
     */
    float forceFactorX;
    float forceFactorY;
    /**
     * Latest accelerometer reading after game.toWorldUnits; it stays 0 on devices without an
     * accelerometer, and then no tilt force moves the bubbles.
     */
    float tiltX, tiltY;

    /**
     * Captions for the eight base toggles, drawn by render in two rows above the toggle rows.
     */
    String multiplier2Label;
    String multiplier3Label;
    String multiplier4Label;
    String multiplier5Label;
    String multiplier6Label;
    String multiplier7Label;
    String multiplier8Label;
    String multiplier9Label;

    /**
     * Builds everything up front: it loads this minigame's assets, creates the stage and routes
     * input to it, picks language resources, and makes fonts, toggles, animations, the physics
     * world with four bubbles and sixteen lane walls, and the HUD. No round runs until the start
     * button is pressed.
     */
    public ExponentScreen (MainGame game) {

        // Loads the minigame's textures and sounds into a fresh AssetManager; every get on
        // getMinigame3Assets below needs them to be loaded by then.
        assets = new AssetHub();
        assets.setMinigame3Assets(new AssetManager());
        assets.loadMinigame3Assets();

        this.game = game;

        roundCount=0;

        multiplier2Label = "2"+"x";
        multiplier3Label = "3"+"x";
        multiplier4Label = "4"+"x";
        multiplier5Label = "5"+"x";
        multiplier6Label = "6"+"x";
        multiplier7Label = "7"+"x";
        multiplier8Label = "8"+"x";
        multiplier9Label = "9"+"x";

        exponent = 0;
        base = 0;
        previousExponent = 0;

        wrongCount = 0;
        correctCount = 0;

        // Uses the game's second batch and camera instead of creating new ones; neither dispose
        // nor hide frees them.
        batch = game.batch2;
        camera = game.camera2;

        digitSpacing = 30;
        exponentText = "";
        baseText = "";

        flyActive = false;
        roundStarted = false;

        // Clears the static list, which an earlier instance may have filled; startRound rebuilds
        // it before each use anyway.
        for (int i = 0; i < 8; i++)                 // Inicializo las bases
        {enabledBases[i] = 0;}

        // touchSound comes from the shared general assets, so stopSounds and hide leave it alone.
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);

        // FitViewport keeps the design aspect ratio over the shared camera; the anonymous subclass
        // adds back-key handling to the stage.
        stage = new Stage(
                new FitViewport(game.getDesignWidth(),
                                game.getDesignHeight(),
                                camera),
                batch) {

            @Override
            public boolean keyDown(int keycode) {
                // The back key leaves for the minigame menu as the menu button does; stopSounds
                // runs first so no round sound keeps playing after the switch.
                if (keycode == Input.Keys.BACK) {
                    // Lógica para manejar el botón de retroceso
                    stopSounds();
                    game.gameState.playSound(touchSound);
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                // The key still goes to the stage's default handling, whose result is returned.
                return super.keyDown(keycode); // Delega siempre al comportamiento predeterminado
            }
        };

        // The stage gets all input events; render separately polls Gdx.input.justTouched for
        // bubble touches, which does not pass through the stage.
        Gdx.input.setInputProcessor(stage);
        // Keeps the Android back key from closing the app, so keyDown above receives it.
        Gdx.input.setCatchBackKey(true);

        // The language flag picks both button atlases and both hint strings.
        if(MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);

            minigameAtlas = game.assets.getGeneralAssets().get("b_minigames_esp.pack");
            minigameSkin = new Skin(minigameAtlas);

            exponentHint ="Exponente de 1 a 4";
            selectBaseHint = "Seleccione al menos una base";
        }
        else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);

            minigameAtlas = game.assets.getGeneralAssets().get("b_minigames_en.pack");
            minigameSkin = new Skin(minigameAtlas);

            exponentHint ="Exponent 1 to 4";
            selectBaseHint = "Select at least one base";
        }

        // Fondo
        backgroundImage = new Image(assets.getMinigame3Assets().get("m3/mg3_fondo.png",Texture.class));
        // The background covers the whole 480 by 800 design area and is added first, so all later
        // actors draw over it.
        backgroundImage.setSize(480, 800);
        stage.addActor(backgroundImage);

        // Hand images
        handDownImage = new Image(assets.getMinigame3Assets().get("m3/handd.png",Texture.class));
        handDownImage.setPosition(140,752);
        handDownImage.setSize(33,40);
        stage.addActor(handDownImage);

        handUpImage = new Image(assets.getMinigame3Assets().get("m3/handu.png",Texture.class));
        handUpImage.setPosition(240,759);
        handUpImage.setSize(33,40);
        stage.addActor(handUpImage);

        matchImage = new Image(assets.getMinigame3Assets().get("m3/match.png",Texture.class));
        matchImage.setPosition(340,762);
        matchImage.setSize(25,37);
        stage.addActor(matchImage);

        // Añadir botón: Boton volver al menú
        Button.ButtonStyle buttonStyle11 = new TextButton.TextButtonStyle();
        buttonStyle11.up = buttonSkin.getDrawable("menu_up");
        buttonStyle11.down = buttonSkin.getDrawable("menu_down");

        Button buttonMenu = new Button(buttonStyle11);
        buttonMenu.setWidth(80);
        buttonMenu.setHeight(67);
        // Top-left corner: y = 800 - 68 = 732 leaves the 67-pixel-high button one pixel below the
        // top edge.
        buttonMenu.setPosition(0, 800 - 68);
        buttonMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                stopSounds();
                game.gameState.playSound(touchSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(buttonMenu);

        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(
                Gdx.files.internal("Archivo.ttf"));
        // One parameter object serves six fonts; only its size changes before each generateFont,
        // so every font from this generator shares its other settings.
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameters.size = 15;
        fontSmall = fontGenerator.generateFont(fontParameters);
        // Linear filtering smooths the glyph textures when the viewport scales the screen.
        fontSmall.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontSmall.setColor(0.384f, 0.224f, 0.098f, 1f);

        fontParameters.size = 24;
        fontMedium = fontGenerator.generateFont(fontParameters);
        fontMedium.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontMedium.setColor(0.384f, 0.224f, 0.098f, 1f);

        fontParameters.size = 42;
        fontLarge = fontGenerator.generateFont(fontParameters);
        fontLarge.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontLarge.setColor(0.384f, 0.224f, 0.098f, 1f);

        fontParameters.size = 42;
        // Same size as fontLarge but coloured red; render uses it for the base and "= ?" text.
        fontLargeRed = fontGenerator.generateFont(fontParameters);
        fontLargeRed.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontLargeRed.setColor(0.682f, 0.016f, 0.114f, 1f);

        fontParameters.size = 32;
        fontWhite = fontGenerator.generateFont(fontParameters);
        fontWhite.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontWhite.setColor(0.682f, 0.016f, 0.114f, 1f);

        fontParameters.size = 30;
        fontTitle = fontGenerator.generateFont(fontParameters);
        fontTitle.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontTitle.setColor(1f, 1f, 1f, 1f);

        FreeTypeFontGenerator fontGenerator1 = new FreeTypeFontGenerator(
                Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameters1 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameters1.size = 40;
        // fontBubble, at size 40, draws most bubble numbers; values of 1000 or more use the
        // smaller fontTitle so they fit in the bubble.
        fontBubble = fontGenerator1.generateFont(fontParameters1);
        fontBubble.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontBubble.setColor(0.988f, 0.98f, 0.98f, 1f);

        FreeTypeFontGenerator fontGenerator2 = new FreeTypeFontGenerator(
                Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameters2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameters2.size = 22;
        fontCaption = fontGenerator2.generateFont(fontParameters2);
        fontCaption.getRegion().getTexture().setFilter(
                Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        fontCaption.setColor(0.384f, 0.224f, 0.098f, 1f);
        // A generator can be disposed once its fonts exist, because the generated BitmapFonts keep
        // their own textures; hide and dispose free those.
        fontGenerator2.dispose();

        fontGenerator.dispose();
        fontGenerator1.dispose();

        // Start button in the lower left; its listener starts the first round.
        Button.ButtonStyle buttonStyleStart = new TextButton.TextButtonStyle();
        buttonStyleStart.up = minigameSkin.getDrawable("startm3_u");
        buttonStyleStart.down = minigameSkin.getDrawable("startm3_d");

        Button buttonStart = new Button(buttonStyleStart);
        buttonStart.setWidth(140);
        buttonStart.setHeight(70);
        buttonStart.setPosition(30, 50);
        buttonStart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                // A round starts only if at least one base is enabled; otherwise the hint goes to
                // the tracker and nothing else changes. Pressing start again during play resets
                // wrongCount and correctCount but not roundCount, and picks a new question.
                if (enabled2 || enabled3 || enabled4 || enabled5 || enabled6 || enabled7 || enabled8 || enabled9) {
                    wrongCount = 0;
                    correctCount = 0;
                    startRound();
                } else {
                    game.tracker.setText(selectBaseHint);
                }
            }
        });
        stage.addActor(buttonStart);

        // Boton 2
        Button.ButtonStyle buttonStyleMark2 = new TextButton.TextButtonStyle();
        // Each base has two buttons on the same spot: a mark with the checked look, added first,
        // and a toggle added after it. Scene2d hit-testing tries later children first, so the
        // toggle receives the clicks.
        buttonStyleMark2.up = minigameSkin.getDrawable("checked_red");

        mark2 = new Button(buttonStyleMark2);
        mark2.setPosition(190, 85);
        mark2.setWidth(45);
        mark2.setHeight(45);
        mark2.setVisible(true);

        // Initial visibility follows the static flag, so a screen rebuilt later shows the earlier
        // selection.
        if (enabled2) {
            mark2.setVisible(true);
        }
        else {
            mark2.setVisible(false);
        }
        stage.addActor(mark2);

        Button.ButtonStyle buttonStyleToggle2 = new TextButton.TextButtonStyle();
        buttonStyleToggle2.up = minigameSkin.getDrawable("check_red");
        toggle2 = new Button(buttonStyleToggle2);
        toggle2.setWidth(45);
        toggle2.setHeight(45);
        toggle2.setPosition(190, 85);

        toggle2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                // Flips the static flag and mirrors it on the mark; the change applies at the next
                // startRound, including the one that follows a correct answer.
                enabled2 = !enabled2;
                if (enabled2) {
                    mark2.setVisible(true);
                } else {
                    mark2.setVisible(false);
                }
            }
        });
        stage.addActor(toggle2);

        // Boton 3
        Button.ButtonStyle buttonStyleMark3 = new TextButton.TextButtonStyle();
        buttonStyleMark3.up = minigameSkin.getDrawable("checked_red");

        mark3 = new Button(buttonStyleMark3);
        // Columns are 70 pixels apart, giving x 190, 260, 330 and 400 for bases 2 to 5; the row at
        // y 25 repeats these columns for bases 6 to 9.
        mark3.setPosition(mark2.getX()+70, 85);
        mark3.setWidth(45);
        mark3.setHeight(45);
        mark3.setVisible(true);

        if (enabled3) {
            mark3.setVisible(true);
        }
        else {
            mark3.setVisible(false);
        }
        stage.addActor(mark3);

        Button.ButtonStyle buttonStyleToggle3 = new TextButton.TextButtonStyle();
        buttonStyleToggle3.up = minigameSkin.getDrawable("check_red");
        toggle3 = new Button(buttonStyleToggle3);

        toggle3.setWidth(45);
        toggle3.setHeight(45);
        toggle3.setPosition(mark2.getX()+70, 85);

        toggle3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled3 = !enabled3;
                if (enabled3) {
                    mark3.setVisible(true);
                } else {
                    mark3.setVisible(false);
                }
            }
        });
        stage.addActor(toggle3);

        // Boton 4
        Button.ButtonStyle buttonStyleMark4 = new TextButton.TextButtonStyle();

        buttonStyleMark4.up = minigameSkin.getDrawable("checked_red");
        mark4 = new Button(buttonStyleMark4);
        mark4.setPosition(mark3.getX()+70, 85);
        mark4.setWidth(45);
        mark4.setHeight(45);
        mark4.setVisible(true);

        if (enabled4) { mark4.setVisible(true); }
        else { mark4.setVisible(false); }
        stage.addActor(mark4);

        Button.ButtonStyle buttonStyleToggle4 = new TextButton.TextButtonStyle();
        buttonStyleToggle4.up = minigameSkin.getDrawable("check_red");
        toggle4 = new Button(buttonStyleToggle4);

        toggle4.setWidth(45);
        toggle4.setHeight(45);
        toggle4.setPosition(mark3.getX()+70, 85);
        toggle4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled4 = !enabled4;

                if (enabled4) { mark4.setVisible(true); }
                else { mark4.setVisible(false); }
            }
        });
        stage.addActor(toggle4);

        // Boton 5
        Button.ButtonStyle buttonStyleMark5 = new TextButton.TextButtonStyle();
        buttonStyleMark5.up = minigameSkin.getDrawable("checked_red");

        mark5 = new Button(buttonStyleMark5);
        mark5.setPosition(mark4.getX()+70, 85);
        mark5.setWidth(45);
        mark5.setHeight(45);
        mark5.setVisible(true);

        if (enabled5) { mark5.setVisible(true); }
        else { mark5.setVisible(false); }
        stage.addActor(mark5);

        Button.ButtonStyle buttonStyleToggle5 = new TextButton.TextButtonStyle();
        buttonStyleToggle5.up = minigameSkin.getDrawable("check_red");
        toggle5 = new Button(buttonStyleToggle5);
        toggle5.setWidth(45);
        toggle5.setHeight(45);
        toggle5.setPosition(mark4.getX()+70, 85);

        toggle5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled5 = !enabled5;
                if (enabled5) { mark5.setVisible(true); }
                else { mark5.setVisible(false); }
            }
        });
        stage.addActor(toggle5);

        // Boton 6
        Button.ButtonStyle buttonStyleMark6 = new TextButton.TextButtonStyle();
        buttonStyleMark6.up = minigameSkin.getDrawable("checked_red");

        mark6 = new Button(buttonStyleMark6);
        // Second row, bases 6 to 9, 60 pixels below the first.
        mark6.setPosition(190, 25);
        mark6.setWidth(45);
        mark6.setHeight(45);
        mark6.setVisible(true);

        if (enabled6) { mark6.setVisible(true); }
        else { mark6.setVisible(false); }
        stage.addActor(mark6);

        Button.ButtonStyle buttonStyleToggle6 = new TextButton.TextButtonStyle();
        buttonStyleToggle6.up = minigameSkin.getDrawable("check_red");
        toggle6 = new Button(buttonStyleToggle6);
        toggle6.setWidth(45);
        toggle6.setHeight(45);
        toggle6.setPosition(190, 25);
        toggle6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled6 = !enabled6;
                if (enabled6) { mark6.setVisible(true); }
                else { mark6.setVisible(false); }
            }
        });
        stage.addActor(toggle6);

        // Boton 7
        Button.ButtonStyle buttonStyleMark7 = new TextButton.TextButtonStyle();
        buttonStyleMark7.up = minigameSkin.getDrawable("checked_red");

        mark7 = new Button(buttonStyleMark7);
        mark7.setPosition(mark6.getX()+70, 25);
        mark7.setWidth(45);
        mark7.setHeight(45);
        mark7.setVisible(true);

        if (enabled7) { mark7.setVisible(true); }
        else { mark7.setVisible(false); }
        stage.addActor(mark7);

        Button.ButtonStyle buttonStyleToggle7 = new TextButton.TextButtonStyle();
        buttonStyleToggle7.up = minigameSkin.getDrawable("check_red");
        toggle7 = new Button(buttonStyleToggle7);
        toggle7.setWidth(45);
        toggle7.setHeight(45);
        toggle7.setPosition(mark6.getX()+70, 25);

        toggle7.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled7 = !enabled7;
                if (enabled7) { mark7.setVisible(true); }
                else { mark7.setVisible(false); }
            }
        });
        stage.addActor(toggle7);

        // Boton 8
        Button.ButtonStyle buttonStyleMark8 = new TextButton.TextButtonStyle();
        buttonStyleMark8.up = minigameSkin.getDrawable("checked_red");

        mark8 = new Button(buttonStyleMark8);
        mark8.setPosition(mark7.getX()+70, 25);
        mark8.setWidth(45);
        mark8.setHeight(45);
        mark8.setVisible(true);

        if (enabled8) { mark8.setVisible(true); }
        else { mark8.setVisible(false); }
        stage.addActor(mark8);

        Button.ButtonStyle buttonStyleToggle8 = new TextButton.TextButtonStyle();
        buttonStyleToggle8.up = minigameSkin.getDrawable("check_red");
        toggle8 = new Button(buttonStyleToggle8);
        toggle8.setWidth(45);
        toggle8.setHeight(45);
        toggle8.setPosition(mark7.getX()+70, 25);

        toggle8.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled8 = !enabled8;
                if (enabled8) { mark8.setVisible(true); }
                else { mark8.setVisible(false); }
            }
        });
        stage.addActor(toggle8);

        // Boton 9
        Button.ButtonStyle buttonStyleMark9 = new TextButton.TextButtonStyle();
        buttonStyleMark9.up = minigameSkin.getDrawable("checked_red");

        mark9 = new Button(buttonStyleMark9);
        mark9.setPosition(mark8.getX()+70, 25);
        mark9.setWidth(45);
        mark9.setHeight(45);
        mark9.setVisible(true);

        if (enabled9) { mark9.setVisible(true); }
        else { mark9.setVisible(false); }
        stage.addActor(mark9);

        Button.ButtonStyle buttonStyleToggle9 = new TextButton.TextButtonStyle();
        buttonStyleToggle9.up = minigameSkin.getDrawable("check_red");
        toggle9 = new Button(buttonStyleToggle9);
        toggle9.setWidth(45);
        toggle9.setHeight(45);
        toggle9.setPosition(mark8.getX()+70, 25);

        toggle9.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent e, float x, float y) {
                game.gameState.playSound(touchSound);
                enabled9 = !enabled9;
                if (enabled9) { mark9.setVisible(true); }
                else { mark9.setVisible(false); }
            }
        });
        stage.addActor(toggle9);

        // Imagen tache
        wrongMark = new Image (assets.getMinigame3Assets().get("m3/mg10_hroto1-min.png",Texture.class));
        // The 90-pixel image is larger than a 71-pixel bubble and is placed at the bubble's
        // lower-left corner, so it overhangs to the upper right.
        wrongMark.setSize(90,90);
        wrongMark.setVisible(false);
        wrongMark.setZIndex(1);
        wrongMark.toFront();
        stage.addActor(wrongMark);

        // Sonidos
        wrongSound = assets.getMinigame3Assets().get("m3/Fallo-min.mp3",Sound.class);
        // Round sounds from this minigame's assets; stopSounds stops all four of them.
        endSound =  assets.getMinigame3Assets().get("m3/Fin-min.mp3",Sound.class);
        popSound =  assets.getMinigame3Assets().get("m3/bubble.mp3",Sound.class);
        multiplySound =  assets.getMinigame3Assets().get("m3/Multiplicar-min.mp3",Sound.class);

        // Texturas burbujas
        bubbleWidth = 71;
        // Bubble sprites are 71 by 71 pixels, and the touch square in isTouchingBubble has the
        // same size.
        bubbleHeight = 71;

        bubbleFrame1 = assets.getMinigame3Assets().get("m3/max_b1-min.png", Texture.class);
        bubbleFrame2 = assets.getMinigame3Assets().get("m3/max_b2-min.png", Texture.class);
        bubbleFrame3 = assets.getMinigame3Assets().get("m3/max_b3-min.png", Texture.class);
        bubbleFrame4 = assets.getMinigame3Assets().get("m3/max_b4-min.png", Texture.class);
        bubbleFrame5 = assets.getMinigame3Assets().get("m3/max_b5-min.png", Texture.class);
        bubbleFrame6 = assets.getMinigame3Assets().get("m3/max_b6-min.png", Texture.class);
        bubbleFrame7 = assets.getMinigame3Assets().get("m3/max_b7-min.png", Texture.class);
        bubbleFrame8 = assets.getMinigame3Assets().get("m3/max_b8-min.png", Texture.class);
        bubbleFrame9 = assets.getMinigame3Assets().get("m3/max_b9-min.png", Texture.class);
        bubbleFrame10 = assets.getMinigame3Assets().get("m3/max_b10-min.png", Texture.class);

        // Bubble Animations
        for(int index = 0; index < 4; index++) {
            // Ten frames of 0.3 s each in LOOP_PINGPONG mode run forward and back again, so a full
            // cycle is 2 × 10 - 2 = 18 frames, 5.4 s.
            bubbleAnimations[index] = new Animation<TextureRegion>(0.3f,
                                                                   new TextureRegion(bubbleFrame1),
                                                                   new TextureRegion(bubbleFrame2),
                                                                   new TextureRegion(bubbleFrame3),
                                                                   new TextureRegion(bubbleFrame4),
                                                                   new TextureRegion(bubbleFrame5),
                                                                   new TextureRegion(bubbleFrame6),
                                                                   new TextureRegion(bubbleFrame7),
                                                                   new TextureRegion(bubbleFrame8),
                                                                   new TextureRegion(bubbleFrame9),
                                                                   new TextureRegion(bubbleFrame10));
            bubbleAnimations[index].setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
            // The position passed here is not the one used: frameX and frameY are set just below,
            // and render draws at the bodies' positions.
            bubbles[index] = new AnimatedSprite(bubbleAnimations[index], (int)game.toWorldUnits(0), (int)game.toWorldUnits(600),bubbleWidth,bubbleHeight);
        }

        // Each start x lies inside its lane (80 in 45 to 120, 190 in 150 to 225, 295 in 260 to
        // 332, 405 in 366 to 440), and y 450 lies between the lane floor at 200 and the top at
        // 593. startRound restores the same values.
        bubbles[0].frameX = 80;
        bubbles[0].frameY = 450;
        bubbles[1].frameX = 190;
        bubbles[1].frameY = 450;
        bubbles[2].frameX = 295;
        bubbles[2].frameY = 450;
        bubbles[3].frameX = 405;
        bubbles[3].frameY = 450;

        answerText1 = "";
        answerText2 = "";
        answerText3 = "";
        answerText4 = "";

        // Texture drawn over the whole screen at the end of each render call.
        menuBackground = assets.getMinigame3Assets().get("m3/mg3_fondo_2.png", Texture.class);
        fairyFrame1 = assets.getMinigame3Assets().get("m3/mg10_hada1_1-min.png", Texture.class);
        fairyFrame2 = assets.getMinigame3Assets().get("m3/mg10_hada1_2-min.png", Texture.class);
        fairyFrame3 = assets.getMinigame3Assets().get("m3/mg10_hada1_3-min.png", Texture.class);

        // 10 fairy animations
        fairyAnimations[0] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        // The key frames 1, 2, 3, 2 at 0.2 s each give a 0.8 s flap that loops smoothly from the
        // last frame back to the first.
        fairyAnimations[0].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[1] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[1].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[2] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[2].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[3] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[3].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[4] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[4].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[5] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[5].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[6] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[6].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[7] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[7].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[8] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[8].setPlayMode(Animation.PlayMode.LOOP);

        fairyAnimations[9] = new Animation<TextureRegion>(0.2f,
                                                            new TextureRegion(fairyFrame1),
                                                            new TextureRegion(fairyFrame2),
                                                            new TextureRegion(fairyFrame3),
                                                            new TextureRegion(fairyFrame2));
        fairyAnimations[9].setPlayMode(Animation.PlayMode.LOOP);

        // BOX2D
        physicsWorld = new World(new Vector2(0f, 0.0f),
                                 true);

        // The physics world has zero gravity and allows sleeping, so bubbles move only by tilt
        // forces and collisions. The dynamic bodies start at each sprite's frameX and frameY
        // converted to world units.
        BodyDef bubbleDef = new BodyDef();
        bubbleDef.type = BodyDef.BodyType.DynamicBody;

        for(int index = 0; index < 4; index++) {
            bubbleDef.position.set(game.toWorldUnits(bubbles[index].frameX), game.toWorldUnits(bubbles[index].frameY));
            bubbleBodies[index] = physicsWorld.createBody(bubbleDef);
            bubbleShapes[index] = new CircleShape();
            // Radius is in world units, unlike the pixel coordinates that toWorldUnits converts.
            bubbleShapes[index].setRadius(1.1f);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.shape = bubbleShapes[index];
            fixtureDef.density = 0.5f;
            fixtureDef.friction = 0.4f;
            // Restitution 0.6 keeps the bubbles bouncing after they hit a wall or each other;
            // friction 0.4 matters only when surfaces slide.
            fixtureDef.restitution = 0.6f;

            bubbleBodies[index].createFixture(fixtureDef);
            // Box2D copies the shape into the fixture, so disposing it here leaves the fixture
            // intact.
            bubbleShapes[index].dispose();
        }

        //  Crear borde izquierda
        BodyDef lane1LeftBodyDef = new BodyDef();
        // Static bodies never move and have no mass, so the differing density values on the wall
        // fixtures have no effect.
        lane1LeftBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane1LeftShape = new EdgeShape();
        // Lane 1's left wall runs at x 45 from y 200 to y 593 in pixels, converted to world units.
        lane1LeftShape.set(game.toWorldUnits(45), game.toWorldUnits(200), game.toWorldUnits(45), game.toWorldUnits(593));
        FixtureDef lane1LeftFixtureDef = new FixtureDef();
        lane1LeftFixtureDef.shape = lane1LeftShape;
        lane1LeftFixtureDef.density = 0f;
        lane1LeftFixtureDef.friction = 0f;
        lane1LeftFixtureDef.restitution = 0.3f;
        lane1Left = physicsWorld.createBody(lane1LeftBodyDef);
        lane1Left.createFixture(lane1LeftFixtureDef);
        lane1LeftShape.dispose();


        // Crear border derecha
        BodyDef lane1RightBodyDef = new BodyDef();
        lane1RightBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane1RightShape = new EdgeShape();
        // Lane 1's right wall at x 120 makes the lane 75 pixels wide.
        lane1RightShape.set(game.toWorldUnits(120), game.toWorldUnits(200), game.toWorldUnits(120), game.toWorldUnits(593));
        FixtureDef lane1RightfixtureDef = new FixtureDef();
        lane1RightfixtureDef.shape = lane1RightShape;
        lane1RightfixtureDef.density = 0f;
        lane1RightfixtureDef.friction = 0f;
        lane1RightfixtureDef.restitution = 0.3f;
        lane1Right = physicsWorld.createBody(lane1RightBodyDef);
        lane1Right.createFixture(lane1RightfixtureDef);
        lane1RightShape.dispose();

        // Crear border inferior
        BodyDef lane1BottomBodyDef = new BodyDef();
        lane1BottomBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane1BottomShape = new EdgeShape();
        // The floor joins the bottoms of both side walls at y 200, closing the lane from below.
        lane1BottomShape.set(game.toWorldUnits(45), game.toWorldUnits(200), game.toWorldUnits(120), game.toWorldUnits(200));
        FixtureDef lane1BottomFixtureDef = new FixtureDef();
        lane1BottomFixtureDef.shape = lane1BottomShape;
        lane1BottomFixtureDef.density = 1f;
        lane1BottomFixtureDef.friction = 0f;
        lane1BottomFixtureDef.restitution = 0.3f;
        lane1Bottom = physicsWorld.createBody(lane1BottomBodyDef);
        lane1Bottom.createFixture(lane1BottomFixtureDef);
        lane1BottomShape.dispose();

        // Crear borde superior
        BodyDef lane1TopBodyDef = new BodyDef();
        lane1TopBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane1TopShape = new EdgeShape();
        // The top edge at y 593 closes the lane, so a bubble cannot leave it by moving up.
        lane1TopShape.set(game.toWorldUnits(45), game.toWorldUnits(593), game.toWorldUnits(120), game.toWorldUnits(593));
        FixtureDef lane1TopFixtureDef = new FixtureDef();
        lane1TopFixtureDef.shape = lane1TopShape;
        lane1TopFixtureDef.density = 1f;
        lane1TopFixtureDef.friction = 0f;
        lane1TopFixtureDef.restitution = 0.3f;
        lane1Top = physicsWorld.createBody(lane1TopBodyDef);
        lane1Top.createFixture(lane1TopFixtureDef);
        lane1TopShape.dispose();

        // Border izquierda segunda lane
        BodyDef lane2LeftBodyDef = new BodyDef();
        lane2LeftBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane2LeftShape = new EdgeShape();
        // Lane 2 spans x 150 to 225, again 75 pixels wide.
        lane2LeftShape.set(game.toWorldUnits(150), game.toWorldUnits(200), game.toWorldUnits(150), game.toWorldUnits(593));
        FixtureDef lane2LeftFixtureDef = new FixtureDef();
        lane2LeftFixtureDef.shape = lane2LeftShape;
        lane2LeftFixtureDef.density = 0f;
        lane2LeftFixtureDef.friction = 0f;
        lane2LeftFixtureDef.restitution = 0.3f;
        lane2Left = physicsWorld.createBody(lane2LeftBodyDef);
        lane2Left.createFixture(lane2LeftFixtureDef);
        lane2LeftShape.dispose();

        // Borde derecha segunda lane
        BodyDef lane2RightBodyDef = new BodyDef();
        lane2RightBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane2RightShape = new EdgeShape();
        lane2RightShape.set(game.toWorldUnits(225), game.toWorldUnits(200), game.toWorldUnits(225), game.toWorldUnits(593));
        FixtureDef lane2RightfixtureDef = new FixtureDef();
        lane2RightfixtureDef.shape = lane2RightShape;
        lane2RightfixtureDef.density = 0f;
        lane2RightfixtureDef.friction = 0f;
        lane2RightfixtureDef.restitution = 0.3f;
        lane2Right = physicsWorld.createBody(lane2RightBodyDef);
        lane2Right.createFixture(lane2RightfixtureDef);
        lane2RightShape.dispose();

        // Borde inferior segunda lane
        BodyDef lane2BottomBodyDef = new BodyDef();
        lane2BottomBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane2BottomShape = new EdgeShape();
        lane2BottomShape.set(game.toWorldUnits(150), game.toWorldUnits(200), game.toWorldUnits(225), game.toWorldUnits(200));
        FixtureDef lane2BottomFixtureDef = new FixtureDef();
        lane2BottomFixtureDef.shape = lane2BottomShape;
        lane2BottomFixtureDef.density = 1f;
        lane2BottomFixtureDef.friction = 0f;
        lane2BottomFixtureDef.restitution = 0.3f;
        lane2Bottom = physicsWorld.createBody(lane2BottomBodyDef);
        lane2Bottom.createFixture(lane2BottomFixtureDef);
        lane2BottomShape.dispose();

        // Borde superior segunda lane
        BodyDef lane2TopBodyDef = new BodyDef();
        lane2TopBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane2TopShape = new EdgeShape();
        lane2TopShape.set(game.toWorldUnits(150), game.toWorldUnits(593), game.toWorldUnits(225), game.toWorldUnits(593));
        FixtureDef lane2TopFixtureDef = new FixtureDef();
        lane2TopFixtureDef.shape = lane2TopShape;
        lane2TopFixtureDef.density = 1f;
        lane2TopFixtureDef.friction = 0f;
        lane2TopFixtureDef.restitution = 0.3f;
        lane2Top = physicsWorld.createBody(lane2TopBodyDef);
        lane2Top.createFixture(lane2TopFixtureDef);
        lane2TopShape.dispose();

        // Border izquierda lane tercera
        BodyDef lane3LeftBodyDef = new BodyDef();
        lane3LeftBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane3LeftShape = new EdgeShape();
        // Lane 3 spans x 260 to 332, 72 pixels wide.
        lane3LeftShape.set(game.toWorldUnits(260), game.toWorldUnits(200), game.toWorldUnits(260), game.toWorldUnits(593));
        FixtureDef lane3LeftFixtureDef = new FixtureDef();
        lane3LeftFixtureDef.shape = lane3LeftShape;
        lane3LeftFixtureDef.density = 0f;
        lane3LeftFixtureDef.friction = 0f;
        lane3LeftFixtureDef.restitution = 0.3f;
        lane3Left = physicsWorld.createBody(lane3LeftBodyDef);
        lane3Left.createFixture(lane3LeftFixtureDef);
        lane3LeftShape.dispose();

        // Borde derecha tercera lane
        BodyDef lane3RightBodyDef = new BodyDef();
        lane3RightBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane3RightShape = new EdgeShape();
        lane3RightShape.set(game.toWorldUnits(332), game.toWorldUnits(200), game.toWorldUnits(332), game.toWorldUnits(593));
        FixtureDef lane3RightfixtureDef = new FixtureDef();
        lane3RightfixtureDef.shape = lane3RightShape;
        lane3RightfixtureDef.density = 0f;
        lane3RightfixtureDef.friction = 0f;
        lane3RightfixtureDef.restitution = 0.3f;
        lane3Right = physicsWorld.createBody(lane3RightBodyDef);
        lane3Right.createFixture(lane3RightfixtureDef);
        lane3RightShape.dispose();

        // Borde inferior tercera lane
        BodyDef lane3BottomBodyDef = new BodyDef();
        lane3BottomBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane3BottomShape = new EdgeShape();
        lane3BottomShape.set(game.toWorldUnits(260), game.toWorldUnits(200), game.toWorldUnits(332), game.toWorldUnits(200));
        FixtureDef lane3BottomFixtureDef = new FixtureDef();
        lane3BottomFixtureDef.shape = lane3BottomShape;
        lane3BottomFixtureDef.density = 1f;
        lane3BottomFixtureDef.friction = 0f;
        lane3BottomFixtureDef.restitution = 0.3f;
        lane3Bottom = physicsWorld.createBody(lane3BottomBodyDef);
        lane3Bottom.createFixture(lane3BottomFixtureDef);
        lane3BottomShape.dispose();

        // Borde superior de la tercera lane
        BodyDef lane3TopBodyDef = new BodyDef();
        lane3TopBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane3TopShape = new EdgeShape();
        lane3TopShape.set(game.toWorldUnits(260), game.toWorldUnits(593), game.toWorldUnits(332), game.toWorldUnits(593));
        FixtureDef lane3TopFixtureDef = new FixtureDef();
        lane3TopFixtureDef.shape = lane3TopShape;
        lane3TopFixtureDef.density = 1f;
        lane3TopFixtureDef.friction = 0f;
        lane3TopFixtureDef.restitution = 0.3f;
        lane3Top = physicsWorld.createBody(lane3TopBodyDef);
        lane3Top.createFixture(lane3TopFixtureDef);
        lane3TopShape.dispose();

        // Borde izquierdo cuarta lane
        BodyDef lane4LeftBodyDef = new BodyDef();
        lane4LeftBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane4LeftShape = new EdgeShape();
        // Lane 4 spans x 366 to 440, 74 pixels wide, and sits 40 pixels from the right edge of the
        // 480-pixel screen.
        lane4LeftShape.set(game.toWorldUnits(366), game.toWorldUnits(200), game.toWorldUnits(366), game.toWorldUnits(593));
        FixtureDef lane4LeftFixtureDef = new FixtureDef();
        lane4LeftFixtureDef.shape = lane4LeftShape;
        lane4LeftFixtureDef.density = 0f;
        lane4LeftFixtureDef.friction = 0f;
        lane4LeftFixtureDef.restitution = 0.3f;
        lane4Left = physicsWorld.createBody(lane4LeftBodyDef);
        lane4Left.createFixture(lane4LeftFixtureDef);
        lane4LeftShape.dispose();

        // Borde derecho de la cuarta lane
        BodyDef lane4RightBodyDef = new BodyDef();
        lane4RightBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane4RightShape = new EdgeShape();
        lane4RightShape.set(game.toWorldUnits(440), game.toWorldUnits(200), game.toWorldUnits(440), game.toWorldUnits(593));
        FixtureDef lane4RightfixtureDef = new FixtureDef();
        lane4RightfixtureDef.shape = lane4RightShape;
        lane4RightfixtureDef.density = 0f;
        lane4RightfixtureDef.friction = 0f;
        lane4RightfixtureDef.restitution = 0.3f;
        lane4Right = physicsWorld.createBody(lane4RightBodyDef);
        lane4Right.createFixture(lane4RightfixtureDef);
        lane4RightShape.dispose();

        // Borde inferior de la cuarta lane
        BodyDef lane4BottomBodyDef = new BodyDef();
        lane4BottomBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane4BottomShape = new EdgeShape();
        lane4BottomShape.set(game.toWorldUnits(366), game.toWorldUnits(200), game.toWorldUnits(440), game.toWorldUnits(200));
        FixtureDef lane4BottomFixtureDef = new FixtureDef();
        lane4BottomFixtureDef.shape = lane4BottomShape;
        lane4BottomFixtureDef.density = 1f;
        lane4BottomFixtureDef.friction = 0f;
        lane4BottomFixtureDef.restitution = 0.3f;
        lane4Bottom = physicsWorld.createBody(lane4BottomBodyDef);
        lane4Bottom.createFixture(lane4BottomFixtureDef);
        lane4BottomShape.dispose();

        // Borde superior de la cuarta lane
        BodyDef lane4TopBodyDef = new BodyDef();
        lane4TopBodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape lane4TopShape = new EdgeShape();
        lane4TopShape.set(game.toWorldUnits(366), game.toWorldUnits(593), game.toWorldUnits(440), game.toWorldUnits(593));
        FixtureDef lane4TopFixtureDef = new FixtureDef();
        lane4TopFixtureDef.shape = lane4TopShape;
        lane4TopFixtureDef.density = 1f;
        lane4TopFixtureDef.friction = 0f;
        lane4TopFixtureDef.restitution = 0.3f;
        lane4Top = physicsWorld.createBody(lane4TopBodyDef);
        lane4Top.createFixture(lane4TopFixtureDef);
        lane4TopShape.dispose();

        // Creamos panel de control
        controlPanel = new Hud(game,stage);
        // The HUD is built last, so its actors are added to the stage after, and drawn above,
        // those created earlier.
        controlPanel.setup(50, 50, 430, 750,0);
    }

    /**
     * Starts a round: puts the bubbles back at their start points, picks base and exponent,
     * computes targetProduct, spreads it with three other values over the bubbles in random order,
     * plays the prompt sound and counts the round. The start button calls it, and render calls it
     * after each correct touch.
     */
    private void startRound() {
        int offsetBase;
        int index;

        // Restarts the bubble animation from its first frame.
        animationTime = 0;

        // Same start points the constructor sets; they are restored in case a bubble sprite was
        // moved during the last round.
        bubbles[0].frameX = 80;
        bubbles[0].frameY = 450;
        bubbles[1].frameX = 190;
        bubbles[1].frameY = 450;
        bubbles[2].frameX = 295;
        bubbles[2].frameY = 450;
        bubbles[3].frameX = 405;
        bubbles[3].frameY = 450;

        // setTransform moves each body straight to its start point without changing its velocity.
        for (index = 0; index < 4; index++) {
            bubbleBodies[index].setTransform(game.toWorldUnits(bubbles[index].frameX),game.toWorldUnits(bubbles[index].frameY),0f);
        }

        // Selecciona una base al azar de las habilitadas
        index = 0;
        // Both texts are cleared here and rebuilt from base and exponent further down.
        exponentText = "";
        baseText = "";
        // Clears the list, then packs the enabled bases to the front; index ends as the number of
        // enabled bases.
        for (int k=0; k<8; k++) { enabledBases[k]=0; }
        if (enabled2) {enabledBases[index] = 2; index +=1; }
        if (enabled3) {enabledBases[index] = 3; index +=1; }
        if (enabled4) {enabledBases[index] = 4; index +=1; }
        if (enabled5) {enabledBases[index] = 5; index +=1; }
        if (enabled6) {enabledBases[index] = 6; index +=1; }
        if (enabled7) {enabledBases[index] = 7; index +=1; }
        if (enabled8) {enabledBases[index] = 8; index +=1; }
        if (enabled9) {enabledBases[index] = 9; index +=1; }

        offsetBase = 0;
        // (int)(Math.random() * index) gives 0 to index - 1, so one of the packed bases is chosen
        // with equal chance. With no base enabled, index is 0, the pick is enabledBases[0] = 0,
        // and the next line turns it into 1.
        base = enabledBases[offsetBase+(int)(Math.random()*((index-1-offsetBase+1)))];
        if (base==0) {base=1; baseText = Integer.toString(1); }
        // Runs in every case and overwrites any text set above, so baseText always matches base.
        baseText = Integer.toString(base);

        // Selecciona un exponente
        previousExponent = exponent;
        // Draws 1 to 4. The loop draws again until the result differs from the previous exponent,
        // which takes 4/3 tries on average; on the first round previousExponent is 0, so any draw
        // is kept.
        exponent = 1+(int)(Math.random()*4);          // 4 is random range
        while (previousExponent == exponent) {      // Checks if there is a repeated exponent
            exponent = 1+(int)(Math.random()*4);
            System.out.println("CALCULANDO EXPONENTE"+previousExponent+" "+exponent);
        }

        // Text of the raised exponent, which render draws beside baseText.
        exponentText = Integer.toString(exponent);

        // Calculo el producto esperado
        targetProduct = (int)Math.pow(base, exponent);

        // Genero 4 opciones (opción correcta + 3 incorrectas)
        int[] randomValues = shuffleIndices();
        // Values in the shuffled order in which they go onto bubbles 0 to 3.
        int[] products = new int[4];

        switch (exponent) {
            // Exponent 1: the base itself and its multiples by 2, 3 and 4; base 7 gives 7, 14, 21
            // and 28.
            case 1:
                candidateValues[0] = targetProduct;
                candidateValues[1] = base*2;
                candidateValues[2] = base*3;
                candidateValues[3] = base*4;
                break;
            // Exponent 2: square, double the square, the base, and square plus base; base 3 gives
            // 9, 18, 3 and 12.
            case 2:
                candidateValues[0] = targetProduct;
                candidateValues[1] = targetProduct*2;
                candidateValues[2] = targetProduct/base;
                candidateValues[3] = targetProduct+base;
                break;
            // Exponents 3 and 4 share one rule: power, power plus base, power minus base, and
            // power divided by base. So 2^3 gives 8, 10, 6 and 4, and 3^4 gives 81, 84, 78 and 27.
            case 3:
                candidateValues[0] = targetProduct;              // La base elevada al exponente
                candidateValues[1] = targetProduct+base;
                candidateValues[2] = targetProduct-base;
                candidateValues[3] = targetProduct/base;
                break;
            case 4:
                candidateValues[0] = targetProduct;                // La base elevada al exponente
                candidateValues[1] = targetProduct+base;
                candidateValues[2] = targetProduct-base;
                candidateValues[3] = targetProduct/base;
                break;
        }

        // randomValues holds 1 to 4 in shuffled order, and subtracting 1 turns each into a slot
        // index. Example: {3,1,4,2} puts candidateValues[2] on bubble 0 and the correct value from
        // slot 0 on bubble 1.
        for (int newCount = 0; newCount < 4; newCount++) {
            products[newCount] = candidateValues[randomValues[newCount]-1];
        }

        option1 = products[0];
        option2 = products[1];
        option3 = products[2];
        option4 = products[3];

        // Each body carries its number as user data; render parses its toString to compare it with
        // targetProduct, so a touch is judged by the value, not by the bubble's index.
        for (int k = 0; k < 4; k++) { bubbleBodies[k].setUserData(products[k]); }

        answerText1 = Integer.toString(products[0]);
        answerText2 = Integer.toString(products[1]);
        answerText3 = Integer.toString(products[2]);
        answerText4 = Integer.toString(products[3]);

        // The prompt sound marks each new question, whether it comes from the start button or from
        // a correct touch.
        game.gameState.playSound(multiplySound);

        // roundCount counts every question asked, including those started by pressing start again.
        roundCount +=1;

        // From here on render steps physics, applies tilt, draws the bubbles and accepts touches.
        roundStarted = true;
        System.out.println("BUCLE<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    /**
     * Reads the accelerometer's X and Y, converts them with game.toWorldUnits and stores them in
     * tiltX and tiltY; render calls it each frame only when an accelerometer is present.
     */
    private void updateTilt() {
        float rawAccelY = Gdx.input.getAccelerometerY();
        float rawAccelX = Gdx.input.getAccelerometerX();

        float newTiltY = game.toWorldUnits(rawAccelY);
        float newTiltX = game.toWorldUnits(rawAccelX);

        if ((tiltX != newTiltX) || (tiltY != newTiltY)) {
            tiltX = newTiltX;
            tiltY = newTiltY;
        }
    }

    /**
     * Stops every playing instance of the four minigame sounds; touchSound is not among them, so
     * the click that leaves the screen is still heard.
     */
    public void stopSounds() {
        popSound.stop();
        wrongSound.stop();
        multiplySound.stop();
        endSound.stop();
    }

    // Verifica si ha tocado una burbuja
    public boolean isTouchingBubble(Body anybubbleBody, float touchX, float touchY) {
        // Hit test with a square the size of a bubble sprite, centred on the body's position in
        // pixels, edges included. With centre x 190 and 71 / 2 = 35, touches from x 155 to 226
        // match; y works the same way.
        int animalWidth = bubbleWidth;
        int animalHeight = bubbleHeight;

        // Prints the body's pixel position to standard output on every call, so once for each
        // bubble on every touch.
        System.out.println("X BODYGET POS="+game.toScreenPixels(anybubbleBody.getPosition().x));
        System.out.println("Y BODYGETPOS="+game.toScreenPixels(anybubbleBody.getPosition().y));

        if (   ((game.toScreenPixels(anybubbleBody.getPosition().x)-((int)animalWidth/2)) <= touchX)
                && ((game.toScreenPixels(anybubbleBody.getPosition().x)-((int)animalWidth/2))+animalWidth >= touchX )
                && ((game.toScreenPixels(anybubbleBody.getPosition().y)-((int)animalHeight/2)) <= touchY)
                && ((game.toScreenPixels(anybubbleBody.getPosition().y)-((int)animalHeight/2))+animalHeight >= touchY )) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Frees fonts, stage and physics world one time only; it returns at once if hide or an earlier
     * dispose already ran. Unlike hide, it leaves the minigame asset manager alone.
     */
    @Override
    // Libera Recursos
    public void dispose() {
        if (released) return;
        fontMedium.dispose();
        fontCaption.dispose();
        fontSmall.dispose();
        fontLarge.dispose();
        fontLargeRed.dispose();
        fontWhite.dispose();
        fontTitle.dispose();
        fontBubble.dispose();
        stage.dispose();
        // Freed only when set.
        if (defaultSkin != null) defaultSkin.dispose();
        physicsWorld.dispose();
        released = true;
    }

    /**
     * Returns a random order of 1 to 4 using a Fisher-Yates shuffle from the last position down;
     * startRound subtracts 1 from each entry to get an index into candidateValues.
     */
    public int[] shuffleIndices() {
        Random random = new Random();
        int[] indices = new int[4]; // Array para los índices de la posición (1, 2, 3, 4)
        int[] shuffled = new int[4];
        int temp;
        int randomIndex;

        // Inicializamos los índices (1, 2, 3, 4)
        for (int newCount = 0; newCount < 4; newCount++) {
            // Starts from 1 to 4, not 0 to 3, because startRound subtracts 1 later.
            indices[newCount] = newCount + 1;
        }

        // Mezclamos los índices utilizando el algoritmo de Fisher-Yates
        for (int swapCount = indices.length - 1; swapCount >= 0; swapCount--) {
            // randomIndex is 0 to swapCount, so each position gets a value from the part not yet
            // fixed; at swapCount 0 the only choice is 0 and the step changes nothing.
            randomIndex = random.nextInt(swapCount+1);
            // Intercambiamos los índices
            temp = indices[swapCount];
            // After the swap, later steps only touch lower positions, so indices[swapCount] is
            // final and can be copied to shuffled at once.
            indices[swapCount] = indices[randomIndex];
            indices[randomIndex] = temp;
            shuffled[swapCount] = indices[swapCount];
            // Prints each chosen entry to standard output as it is fixed.
            System.out.println(shuffled[swapCount]);
        }

        return shuffled;
    }

    // Updates only the fairy
    public void updateFairy() {
        // Draws the current fairy frame and moves it up; it must run between batch.begin and
        // batch.end, as render does.
        float delta = Gdx.graphics.getDeltaTime();
        flyTime += delta;
        TextureRegion flyFrame = fairyAnimations[0].getKeyFrame(flyTime);
        // The fairy is drawn 70 by 105 pixels at flyPosition, which marks its lower-left corner.
        batch.draw(flyFrame, flyPosition.x, flyPosition.y, 70, 105);
        // Move the fly upwards based on its speed
        flyPosition.y += 3.5f;
        // The move is fixed per call, not scaled by delta, so speed depends on the frame rate. 900
        // is above the 800-pixel screen, so the fairy has left the screen before it stops; from y
        // 450 that takes (900 - 450) / 3.5, about 129 frames.
        if (flyPosition.y >= 900) { // Check if the fly has left the top edge of the screen
            flyActive = false; // Mark the fly as inactive
        }
    }

    /**
     * Frees the fonts, physics world, stage and minigame assets and sets released; afterwards the
     * screen cannot render again, and a later dispose does nothing.
     */
    @Override
    // Libera recursos
    public void hide() {
        fontMedium.dispose();
        fontCaption.dispose();
        fontSmall.dispose();
        fontLarge.dispose();
        fontLargeRed.dispose();
        fontWhite.dispose();
        fontTitle.dispose();
        fontBubble.dispose();
        physicsWorld.dispose();
        stage.dispose();
        assets.disposeMinigame3Assets();
        released = true;
    }

    /**
     * Nothing stops here; physics advances only inside render, so it stops with it.
     */
    @Override
    public void pause() {
    }

    /**
     * Draws one frame. It runs the stage and the score text, and once a round has started it also
     * steps physics, applies tilt, draws the bubbles, handles touches on them, draws the question
     * and numbers, and moves the fairy. It ends with the overlay texture and the hint.
     */
    @Override
    public void render(float delta) {
        // Clears to a light tan before anything is drawn.
        Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();

        // The stage is drawn first, so the background image, toggles and HUD lie beneath the batch
        // draws below.
        stage.act(delta);
        stage.draw();
        // Advances the shared bubble animation clock even before the first round.
        animationTime +=delta;

        // Score numbers in the top bar, each right of its icon.
        batch.begin();
        // Marcadores
        fontCaption.draw(batch,Integer.toString(wrongCount),180,786);
        fontCaption.draw(batch,Integer.toString(correctCount),283,786);
        fontCaption.draw(batch,Integer.toString(roundCount),370,786);
        // Five spaces between captions spread each row of labels over the toggle columns, 70
        // pixels apart.
        fontMedium.draw(batch,multiplier2Label+"     "+multiplier3Label+"     "+multiplier4Label+"     "+multiplier5Label,194,145);
        fontMedium.draw(batch,multiplier6Label+"     "+multiplier7Label+"     "+multiplier8Label+"     "+multiplier9Label,194,85);

        batch.end();

        if (roundStarted) {

            // A fixed step of 1/45 s each frame, whatever delta is, with 6 velocity and 2 position
            // iterations; at 60 frames per second the simulation runs faster than real time.
            physicsWorld.step(1f/45f, 6, 2);

            // Without an accelerometer tiltX and tiltY keep their last values, which are 0 if the
            // device has never reported tilt.
            if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) { updateTilt(); }

            batch.begin();

            // Aplica un factor a las burbujas
            for (int k = 0; k<4; k++) {
                // Chooses the force factors for bubble k; they grow from bubble 0 to bubble 3.
                switch (k) {
                    case 0:
                        forceFactorX=9.4f;
                        forceFactorY=10.2f;
                        break;
                    case 1:
                        forceFactorX=13.4f;
                        forceFactorY=11.2f;
                        break;
                    case 2:
                        forceFactorX=16.4f;
                        forceFactorY=14.2f;
                        break;
                    case 3:
                        forceFactorX=21.4f;
                        forceFactorY=18.2f;
                        break;
                }
                float sine =  (float) Math.sin((double)bubbleBodies[k].getAngle() - Math.PI);
                float cosine =  (float) Math.cos(bubbleBodies[k].getAngle());

                // Force = mass × tilt × factor × -1, so each bubble's acceleration is tilt ×
                // factor and does not depend on its mass, pointing against the raw reading; tiltX
                // 0.2 gives bubble 0 an acceleration of -1.88. The force acts at local point (0.5,
                // 0.5), off the centre of mass, so it also turns the body, and wake = true stirs
                // sleeping bodies.
                bubbleBodies[k].applyForce(
                        new Vector2(bubbleBodies[k].getMass() * (tiltX * forceFactorX *-1f),
                                bubbleBodies[k].getMass() * (tiltY * forceFactorY *-1f)),
                        bubbleBodies[k].getWorldPoint(new Vector2(0.5f, 0.5f)),
                        true);
            }

            // Dibuja las burbujas
            for(int k = 0; k < 4; k++) {
                // Each frame is drawn centred on the body, with frameWidth / 2 and frameHeight / 2
                // subtracted from its pixel position.
                if (roundStarted) {
                    batch.draw(
                            bubbles[k].animation.getKeyFrame(animationTime),
                            game.toScreenPixels(bubbleBodies[k].getPosition().x) - (int)((float)bubbles[k].frameWidth / 2),
                            game.toScreenPixels(bubbleBodies[k].getPosition().y) - (int)((float)bubbles[k].frameHeight / 2),
                            bubbles[k].frameWidth,
                            bubbles[k].frameHeight
                    );
                }
            }

            // En caso de tocar una burbuja
            if (Gdx.input.justTouched()) {
                // The screen touch point has y pointing down; unproject through the stage viewport
                // turns it into design coordinates with y up, the same space as the body positions
                // from toScreenPixels.
                Vector3 position = new Vector3();
                Vector3 transformedPosition = new Vector3();
                position.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                stage.getViewport().unproject(position);
                transformedPosition.x = position.x;
                transformedPosition.y = position.y;

                // Verificar qué burbujas han sido tocadas
                for(int k=0; k < 4; k++) {

                        // Every bubble is tested, so a touch where bubbles overlap is judged once
                        // for each bubble it hits.
                        if (isTouchingBubble(bubbleBodies[k], transformedPosition.x, transformedPosition.y)) {
                            // Verifica si la burbuja tocada es la correcta
                            if (targetProduct == Integer.parseInt(bubbleBodies[k].getUserData().toString())) {
                                // Respuesta correcta
                                wrongMark.setPosition(game.toScreenPixels(bubbleBodies[k].getPosition().x) - (int) ((float) bubbles[k].frameWidth / 2),
                                                        game.toScreenPixels(bubbleBodies[k].getPosition().y) - (int) ((float) bubbles[k].frameHeight / 2));

                                // Shows the image over the popped bubble.
                                wrongMark.setVisible(true);

                                // The bubble's lower-left corner in pixels, taken before the body
                                // is moved, becomes the fairy's start point.
                                float flyX = game.toScreenPixels(bubbleBodies[k].getPosition().x) - (int)((float)bubbles[k].frameWidth / 2);
                                float flyY = game.toScreenPixels(bubbleBodies[k].getPosition().y) - (int)((float)bubbles[k].frameHeight / 2);
                                // Sends the popped bubble off screen; startRound, called a few
                                // lines below, puts every body back at its start point in the same
                                // frame.
                                bubbles[k].setPosition(700f, 1200f);
                                bubbleBodies[k].setTransform(700f, 1200f, 0);
                                game.gameState.playSound(popSound);

                                flyPosition.set(flyX, flyY);
                                flyActive = true;
                                flyTime = 0;            // Resets the fly timer
                                // Counts the hit, then startRound asks a new question with fresh
                                // values on all four bubbles.
                                correctCount +=1;
                                startRound();
                            }
                            else
                            {
                                // Each miss costs one point and plays the error sound; the round
                                // continues with the same question.
                                wrongCount +=1;
                                game.gameState.playSound(wrongSound);
                            }
                    }
                }
            }

            // Dibuja la información de las operaciones
            fontLargeRed.draw(batch,baseText+"  = ?",175,690);
            // The exponent is drawn 30 pixels right of and 10 pixels above the base, so it appears
            // raised like a superscript.
            fontWhite.draw(batch,exponentText,205,700);

            // Values 10 to 98 shift left by singleDigitOffsetX (25); values 100 to 999 shift by
            // digitOffsetX + digitSpacing (42) in fontBubble; 1000 and up use the smaller
            // fontTitle with the same 42 shift; all other values shift by 12. The text top sits 17
            // pixels above the bubble centre.
            if ((option1/10 > 0) && (option1 < 99)) {fontBubble.draw(batch,answerText1,game.toScreenPixels(bubbleBodies[0].getPosition().x)-singleDigitOffsetX,
                    game.toScreenPixels(bubbleBodies[0].getPosition().y)+singleDigitOffsetY);}
            else if ((option1>= 100) && (option1 < 1000)) {fontBubble.draw(batch,answerText1,game.toScreenPixels(bubbleBodies[0].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[0].getPosition().y)+digitOffsetY);}
            else if (option1 >= 1000) { fontTitle.draw(batch,answerText1,game.toScreenPixels(bubbleBodies[0].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[0].getPosition().y)+digitOffsetY);}
            else {fontBubble.draw(batch,answerText1,game.toScreenPixels(bubbleBodies[0].getPosition().x)-digitOffsetX,
                    game.toScreenPixels(bubbleBodies[0].getPosition().y)+digitOffsetY);}

            // Same layout rule for bubble 1 and option2.
            if ((option2/10 > 0) && (option2 < 99)) {fontBubble.draw(batch,answerText2,game.toScreenPixels(bubbleBodies[1].getPosition().x)-singleDigitOffsetX,
                    game.toScreenPixels(bubbleBodies[1].getPosition().y)+singleDigitOffsetY);}
            else if ((option2>= 100) && (option2 < 1000)) {fontBubble.draw(batch,answerText2,game.toScreenPixels(bubbleBodies[1].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[1].getPosition().y)+digitOffsetY);}
            else if (option2 >= 1000) { fontTitle.draw(batch,answerText2,game.toScreenPixels(bubbleBodies[1].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[1].getPosition().y)+digitOffsetY);}
            else {fontBubble.draw(batch,answerText2,game.toScreenPixels(bubbleBodies[1].getPosition().x)-digitOffsetX,
                    game.toScreenPixels(bubbleBodies[1].getPosition().y)+digitOffsetY);}

            // Same layout rule for bubble 2 and option3.
            if ((option3/10 > 0) && (option3 < 99)) {fontBubble.draw(batch,answerText3,game.toScreenPixels(bubbleBodies[2].getPosition().x)-singleDigitOffsetX,
                    game.toScreenPixels(bubbleBodies[2].getPosition().y)+singleDigitOffsetY);}
            else if ((option3>= 100) && (option3 < 1000)) {fontBubble.draw(batch,answerText3,game.toScreenPixels(bubbleBodies[2].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[2].getPosition().y)+digitOffsetY);}
            else if (option3 >= 1000) { fontTitle.draw(batch,answerText3,game.toScreenPixels(bubbleBodies[2].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[2].getPosition().y)+digitOffsetY);}
            else {fontBubble.draw(batch,answerText3,game.toScreenPixels(bubbleBodies[2].getPosition().x)-digitOffsetX,
                    game.toScreenPixels(bubbleBodies[2].getPosition().y)+digitOffsetY);}

            // Same layout rule for bubble 3 and option4.
            if ((option4/10 > 0) && (option4 < 99)) {fontBubble.draw(batch,answerText4,game.toScreenPixels(bubbleBodies[3].getPosition().x)-singleDigitOffsetX,
                    game.toScreenPixels(bubbleBodies[3].getPosition().y)+singleDigitOffsetY);}
            else if ((option4>= 100) && (option4 < 1000)) {fontBubble.draw(batch,answerText4,game.toScreenPixels(bubbleBodies[3].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[3].getPosition().y)+digitOffsetY);}
            else if (option4 >= 1000) { fontTitle.draw(batch,answerText4,game.toScreenPixels(bubbleBodies[3].getPosition().x)-digitOffsetX-digitSpacing,
                    game.toScreenPixels(bubbleBodies[3].getPosition().y)+digitOffsetY);}
            else {fontBubble.draw(batch,answerText4,game.toScreenPixels(bubbleBodies[3].getPosition().x)-digitOffsetX,
                    game.toScreenPixels(bubbleBodies[3].getPosition().y)+digitOffsetY);}

            // Hada
            if (flyActive) { updateFairy(); }

            // Closes the batch opened for the round's bubbles, numbers and fairy.
            batch.end();
        }

        // The overlay is drawn after everything else in the frame, so it sits above the stage, the
        // bubbles and the numbers.
        batch.begin();
        batch.draw(menuBackground,0,0,480,800);

        // The exponent hint is drawn after the overlay, so it stays visible over it in the
        // bottom-left corner.
        fontSmall.draw(batch,exponentHint,20,20);
        batch.end();
    }

    /**
     * Refits the viewport to the new window with the camera centred, then sets the camera's
     * viewport back to the design size so coordinates stay in design units.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        stage.getCamera().viewportWidth = game.getDesignWidth();
        stage.getCamera().viewportHeight = game.getDesignHeight();
        stage.getCamera().update();
    }

    /**
     * Nothing to restore; assets and the physics world stay alive while paused.
     */
    @Override
    public void resume() {
    }

    /**
     * Input and all actors are set up in the constructor, so nothing is needed here.
     */
    @Override
    public void show () {
    }
}
