/*
 * Runs a multiplication quiz minigame: four eggs, each labelled with a candidate answer, fall from
 * the top of the screen, and the player drags a paddle to catch the egg that equals the shown
 * product. The constructor loads assets and builds the fonts, the stage with its back button,
 * paddle, finger strip, speed slider and HUD, and then calls nextRound. nextRound draws new
 * factors, puts the product and three distractors on the eggs in random order, and freezes the
 * eggs for three seconds. Each render moves the paddle with the touch, lowers the eggs by the
 * slider speed and draws the scene. The round ends when the eggs drop below the paddle or an egg
 * circle touches the finger box, and the correct or wrong count is updated. Fields such as eggY,
 * product, roundStarting and collisionCheck are the state shared by render, nextRound and the
 * round timer task.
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
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * The egg actors are never added to the stage; they only hold a size, the shared animation and the
 * option text, while render draws the eggs itself with the batch.
 */
public class EggQuizScreen implements Screen {
    /**
     * Static slider created anew by each constructor; its value from 0 to 5 drives the egg fall
     * speed through sliderValue.
     */
    public static Slider speedSlider;
    /**
     * Lower-left corner of the failure panel, recomputed each frame from the paddle centre while
     * showFailAnim is set; the panel text is placed relative to it.
     */
    float panelX;
    float panelY;

    /**
     * Factors each lie between 1 and 9; factorA never repeats the previous round's value, while
     * factorB may.
     */
    int factorA;

    int factorB;
    int product;
    String factorAText;
    String factorBText;
    /**
     * Copies of the last round's factors and product, taken at the start of nextRound so the
     * failure display can show the equation just missed after new values are drawn.
     */
    int prevFactorA;
    int prevFactorB;
    int prevProduct;

    /**
     * Text and numeric value of the answer on each egg, numbered like eggActor1 to eggActor4; the
     * value decides one- or two-digit label placement in render.
     */
    String option1Text;
    String option2Text;
    String option3Text;
    String option4Text;
    int option1Value;
    int option2Value;
    int option3Value;
    int option4Value;

    /**
     * True for the three seconds after nextRound, and while it is set the eggs do not fall; the
     * timer task clears it.
     */
    boolean roundStarting;
    Screen nextScreen;
    /**
     * Frame time read from Gdx.graphics in render and used only for the fall step; the render
     * parameter of the same name drives animations and particles.
     */
    float delta;
    /**
     * Set while a touch that began on the paddle is held; render then makes the paddle follow the
     * pointer.
     */
    boolean dragging;
    Vector3 touchPoint;
    /**
     * Accumulated time that picks the frame of the looping egg, success and failure animations;
     * all four eggs share it, so they always show the same frame.
     */
    float animTime = 0;
    int eggWidth = 60;
    int eggHeight = 30;
    /**
     * Fall per frame is sliderValue times fallSpeed times delta, so the slider maximum of 5 gives
     * 250 units per second.
     */
    public float fallSpeed = 50;

    /**
     * Horizontal clamp for the paddle: with its width of 120, its x stays between 5 and 355.
     */
    int minX = 5;
    int maxX = 475;
    /**
     * Shared y of all four eggs; they fall together, and nextRound resets it to 656.
     */
    float eggY = 656;
    /**
     * Label placement: one-digit answers shift 8 left of the egg centre and two-digit answers 21,
     * and both rise 17 plus digitGap 22 above the centre.
     */
    int smallDigitOffset = 8;
    int smallDigitHeight = 17;
    int largeDigitOffset = 21;
    int largeDigitHeight = 17;
    /**
     * Radius of each egg's collision circle, much smaller than the 60 by 30 image, so a catch
     * needs the finger near the egg centre.
     */
    int eggRadius = 10;
    int digitGap = 22;
    int fingerOffsetX = 10;
    /**
     * Fixed y of the paddle and finger; the eggs count as missed once eggY reaches 10 below it,
     * which is 140.
     */
    int paddleY = 150;
    int fingerOffsetY = 5;
    /**
     * Enabled by the timer task three seconds into a round and cleared when an egg touches the
     * finger, so no catch is checked again until the next round's timer fires.
     */
    boolean collisionCheck = false;
    public AssetHub assets;
    protected MainGame game;
    int paddleWidth;
    int paddleHeight;
    /**
     * Score counters drawn beside the good and bad icons; wrongCount grows both on a wrong catch
     * and when the eggs fall past the paddle.
     */
    int correctCount;
    int wrongCount;
    /**
     * Feedback flags set when a round ends and cleared by the timer task, so the success or
     * failure art stays on screen through the three-second pause.
     */
    boolean showGoodAnim;
    boolean showFailAnim;
    /**
     * Set when leaving for the menu, so a pending timer task does not play the exit sound after
     * the switch.
     */
    boolean leavingScreen;
    TextureAtlas buttonAtlas;
    public Skin uiSkin;
    public String speedLabel;
    Sound touchSound;
    Sound wrongSound;
    Sound bounceSound;
    Sound correctSound;
    Sound exitSound;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont titleFont;
    private BitmapFont smallFont;
    private BitmapFont mediumFont;
    private BitmapFont tinyFont;
    private Stage stage;
    Batch stageBatch;
    Texture backgroundTexture;
    Texture goodTexture;
    Texture badTexture;
    Texture warningTexture;
    Texture paddleTexture;
    Image paddle;
    /**
     * Collision box of the paddle, 100 by 40, moved along with it; the catch test uses
     * fingerBounds instead.
     */
    Rectangle paddleBounds;
    Texture fingerTexture;
    Image finger;
    /**
     * Box of the hidden finger strip, 60 by 34 and starting 5 above paddleY, that the egg circles
     * are tested against.
     */
    Rectangle fingerBounds;
    Texture egg1Texture;
    Texture egg2Texture;
    Texture egg3Texture;
    Texture egg4Texture;
    Texture egg5Texture;
    Texture egg6Texture;
    Texture egg7Texture;
    Texture egg8Texture;
    Animation<TextureRegion> eggAnimation;
    EggImage eggActor1;
    EggImage eggActor2;
    EggImage eggActor3;
    EggImage eggActor4;
    float egg1X;
    /**
     * Each egg keeps a fixed x and a circle centred on its image; nextRound and every render move
     * the circle to the current eggY.
     */
    Circle egg1Bounds;
    float egg2X;
    Circle egg2Bounds;
    float egg3X;
    Circle egg3Bounds;
    float egg4X;
    Circle egg4Bounds;
    Texture goodFrame1Texture;
    Texture goodFrame2Texture;
    Texture goodFrame3Texture;
    Texture goodFrame4Texture;
    Texture goodFrame5Texture;
    Animation<TextureRegion> goodAnimation;
    Texture failFrame1Texture;
    Texture failFrame2Texture;
    Texture failFrame3Texture;
    Texture failFrame4Texture;
    Texture failFrame5Texture;
    Animation<TextureRegion> failAnimation;
    ParticleEffect fireEffect1;
    ParticleEffect fireEffect2;
    ParticleEffect fireEffect3;
    ParticleEffect fireEffect4;
    ParticleEffect fireEffect5;
    ParticleEffect fireEffect6;
    TextureAtlas sliderAtlas;
    public Skin sliderSkin;
    /**
     * Copy of the slider value taken whenever it changes; render reads it both for the fall speed
     * and for the number shown.
     */
    float sliderValue;
    /**
     * The pattern #.# shows at most one decimal: 2.4 stays 2.4, and 2.0 shows as 2.
     */
    DecimalFormat valueFormat;
    Hud hudOverlay;

    /**
     * Order matters here: assets must be loaded before any get call, fonts and stage before the
     * actors, and nextRound runs last because it needs the egg actors and their bounds.
     */
    public EggQuizScreen(MainGame game) {
        assets = new AssetHub();
        assets.setMinigame5Assets(new AssetManager());
        // Every get on the minigame manager below needs its asset already loaded, since
        // AssetManager.get throws for one that is not.
        assets.loadMinigame5Assets();
        this.game = game;
        paddleWidth = 120;
        paddleHeight = 60;
        correctCount = 0;
        wrongCount = 0;
        showGoodAnim = false;
        showFailAnim = false;
        leavingScreen = false;
        // The language flag picks both the button atlas and the slider caption.
        boolean spanish = MainMenuScreen.isSpanish;
        AssetManager generalAssets = game.assets.getGeneralAssets();

        if (spanish) {
            buttonAtlas = generalAssets.get("botones_rfe_esp.pack");
            uiSkin = new Skin(buttonAtlas);
            speedLabel = "Velocidad de los huevos";
        } else {
            buttonAtlas = generalAssets.get("botones_rfe.pack");
            uiSkin = new Skin(buttonAtlas);
            speedLabel = "Egg speed";
        }

        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        wrongSound = assets.getMinigame5Assets().get("m5/incorrecto.mp3", Sound.class);
        bounceSound = assets.getMinigame5Assets().get("m5/doblerebote.mp3", Sound.class);
        correctSound = assets.getMinigame5Assets().get("m5/yes.mp3", Sound.class);
        exitSound = assets.getMinigame5Assets().get("m5/salida.mp3", Sound.class);
        MainGame mainGame = this.game;
        // The batch and camera come from the game and are shared with the stage, so stage.draw
        // uses the same batch that render begins and ends around it.
        this.batch = mainGame.batch2;
        this.camera = mainGame.camera2;
        // Three generators read the same font file; each is disposed once its fonts are built, and
        // the fonts keep their own glyph textures.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 80;
        this.titleFont = generator.generateFont(parameter);
        this.titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.titleFont.setColor(0.78f, 0.788f, 0.8f, 1.0f);
        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = 30;
        this.smallFont = generator2.generateFont(parameter2);
        this.smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.smallFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Reusing the same parameter object with a new size yields a second font from this
        // generator.
        parameter2.size = 60;
        this.mediumFont = generator2.generateFont(parameter2);
        this.mediumFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.mediumFont.setColor(0.247f, 0.447f, 0.608f, 1.0f);
        FreeTypeFontGenerator freeTypeFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        freeTypeFontParameter.size = 20;
        this.tinyFont = freeTypeFontGenerator.generateFont(freeTypeFontParameter);
        this.tinyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.tinyFont.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        generator.dispose();
        generator2.dispose();
        freeTypeFontGenerator.dispose();
        // Stage sized to the game's design resolution with a FitViewport; the overridden keyDown
        // treats the device back key like the back button.
        this.stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight(), this.camera),this.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    stopSounds();
                    game.gameState.playSound(touchSound);
                    // Set before switching, so the pending round timer stays silent.
                    leavingScreen = true;
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keyCode);
            }
        };
        this.stageBatch = this.stage.getBatch();
        // The stage receives all input, and catching the back key makes that key arrive at keyDown
        // instead of leaving the app.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // THE BACKBUTTON
        Button.ButtonStyle bStyle = new TextButton.TextButtonStyle();
        bStyle.up = uiSkin.getDrawable("menu_up");
        bStyle.down = uiSkin.getDrawable("menu_down");

        Button backbutton = new Button(bStyle);
        backbutton.setWidth(70);
        backbutton.setHeight(59);
        // Places the button in the top-left corner, 8 below the 800 top edge.
        backbutton.setPosition(0, 800 - backbutton.getHeight() - 8);

        // Same steps as the back key: stop the sounds, play the touch sound, mark the screen as
        // leaving and open the minigame menu.
        backbutton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                leavingScreen = true;
                game.gameState.playSound(touchSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });


        stage.addActor(backbutton);
        backgroundTexture = assets.getMinigame5Assets().get("m5/m5fondo.png", Texture.class);
        goodTexture = assets.getMinigame5Assets().get("m5/bien.png", Texture.class);
        badTexture = assets.getMinigame5Assets().get("m5/mal.png", Texture.class);
        badTexture.getWidth();
        warningTexture = assets.getMinigame5Assets().get("m5/warning.png", Texture.class);
        paddleTexture = assets.getMinigame5Assets().get("m5/paleta.png", Texture.class);
        this.paddle = new Image(paddleTexture);
        paddle.setWidth(paddleWidth);
        paddle.setHeight(paddleHeight);
        this.paddle.setPosition(240.0f - (this.paddle.getWidth() / 2.0f), paddleY);
        // The bounds are 20 smaller than the image on each axis and anchored at the image corner.
        this.paddleBounds = new Rectangle(240.0f - (this.paddle.getWidth() / 2.0f), paddleY, this.paddle.getWidth() - 20, this.paddle.getHeight() - 20);
        this.paddle.setOrigin(this.paddle.getWidth() - (paddleWidth / 2), this.paddle.getHeight() - (paddleHeight / 2));
        this.stage.addActor(this.paddle);
        this.fingerTexture = assets.getMinigame5Assets().get("m5/finger.png", Texture.class);
        this.finger = new Image(fingerTexture);
        this.finger.setWidth(60);
        this.finger.setHeight(20);
        this.finger.setVisible(false);
        // The finger starts fingerOffsetX to the right of the paddle's left edge; render later
        // places it at the paddle's x without that offset.
        this.finger.setPosition(this.paddle.getX() + this.fingerOffsetX, paddleY);
        this.fingerBounds = new Rectangle(this.paddle.getX() + this.fingerOffsetX, paddleY + fingerOffsetY, this.finger.getWidth(), this.finger.getHeight() + 14);
        this.stage.addActor(this.finger);
        // Only touchDown and touchUp matter: they toggle dragging, and render moves the paddle;
        // returning true makes the stage send the later touchUp to this listener.
        paddle.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Raising the paddle keeps it drawn above the other stage actors while it is
                // dragged.
                paddle.setZIndex(1);
                paddle.toFront();
                dragging = true;
                return true;
            }
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

            }
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dragging = false;
            }
        });
        egg1Texture = assets.getMinigame5Assets().get("m5/egg-1.png", Texture.class);
        egg2Texture = assets.getMinigame5Assets().get("m5/egg-2.png", Texture.class);
        egg3Texture = assets.getMinigame5Assets().get("m5/egg-3.png", Texture.class);
        egg4Texture = assets.getMinigame5Assets().get("m5/egg-4.png", Texture.class);
        egg5Texture = assets.getMinigame5Assets().get("m5/egg-5.png", Texture.class);
        egg6Texture = assets.getMinigame5Assets().get("m5/egg-6.png", Texture.class);
        egg7Texture = assets.getMinigame5Assets().get("m5/egg-7.png", Texture.class);
        egg8Texture = assets.getMinigame5Assets().get("m5/egg-8.png", Texture.class);
        // Eight frames at 0.2 s each, looping, give a 1.6 s cycle that all four egg actors share.
        this.eggAnimation = new Animation(0.2f, new TextureRegion(this.egg1Texture), new TextureRegion(this.egg2Texture), new TextureRegion(this.egg3Texture), new TextureRegion(this.egg4Texture), new TextureRegion(this.egg5Texture), new TextureRegion(this.egg6Texture), new TextureRegion(this.egg7Texture), new TextureRegion(this.egg8Texture));
        this.eggAnimation.setPlayMode(Animation.PlayMode.LOOP);
        this.eggActor1 = new EggImage(this.eggAnimation);
        this.eggActor2 = new EggImage(this.eggAnimation);
        this.eggActor3 = new EggImage(this.eggAnimation);
        this.eggActor4 = new EggImage(this.eggAnimation);
        this.eggActor1.setSize(this.eggWidth, this.eggHeight);
        // Egg x values are the column centres 30, 150, 270 and 390 minus half the width of 60,
        // which gives 0, 120, 240 and 360.
        this.egg1X = (30 - (this.eggActor1.getWidth() / 2.0f));
        this.eggActor1.setPosition(this.egg1X, this.eggY);
        // The circle centre is the image centre: for egg 1, x is 0 + 30 = 30 and y is 656 + 15 =
        // 671.
        this.egg1Bounds = new Circle(this.egg1X + (this.eggActor1.getWidth() / 2.0f), this.eggY + (this.eggActor1.getHeight() / 2.0f), this.eggRadius);
        this.eggActor1.setZIndex(1);
        this.eggActor1.toFront();
        this.eggActor2.setWidth(this.eggWidth);
        this.eggActor2.setHeight(this.eggHeight);
        this.egg2X = (150 - (this.eggActor2.getWidth() / 2.0f));
        this.eggActor2.setPosition(this.egg2X, this.eggY);
        this.egg2Bounds = new Circle(this.egg2X + (this.eggActor2.getWidth() / 2.0f), this.eggY + (this.eggActor2.getHeight() / 2.0f), this.eggRadius);
        this.eggActor2.setZIndex(1);
        this.eggActor2.toFront();
        this.eggActor3.setZIndex(0);
        this.eggActor3.toFront();
        this.eggActor3.setWidth(this.eggWidth);
        this.eggActor3.setHeight(this.eggHeight);
        this.egg3X = (270 - (this.eggActor3.getWidth() / 2.0f));
        this.eggActor3.setPosition(this.egg3X, this.eggY);
        this.egg3Bounds = new Circle(this.egg3X + (this.eggActor3.getWidth() / 2.0f), this.eggY + (this.eggActor3.getHeight() / 2.0f), this.eggRadius);
        this.eggActor4.setWidth(this.eggWidth);
        this.eggActor4.setHeight(this.eggHeight);
        this.egg4X = (390 - (this.eggActor4.getWidth() / 2.0f));
        this.eggActor4.setPosition(this.egg4X, this.eggY);
        this.egg4Bounds = new Circle(this.egg4X + (this.eggActor4.getWidth() / 2.0f), this.eggY + (this.eggActor4.getHeight() / 2.0f), this.eggRadius);
        this.eggActor4.setZIndex(1);
        this.eggActor4.toFront();
        this.goodFrame1Texture = assets.getMinigame5Assets().get("m5/anim_a1.png", Texture.class);
        this.goodFrame2Texture = assets.getMinigame5Assets().get("m5/anim_a2.png", Texture.class);
        this.goodFrame3Texture = assets.getMinigame5Assets().get("m5/anim_a3.png", Texture.class);
        this.goodFrame4Texture = assets.getMinigame5Assets().get("m5/anim_a4.png", Texture.class);
        this.goodFrame5Texture = assets.getMinigame5Assets().get("m5/anim_a5.png", Texture.class);
        // The success and failure animations each loop five frames at 0.2 s and are sampled with
        // the same animTime as the eggs.
        Animation<TextureRegion> animation = new Animation(0.2f, new TextureRegion(this.goodFrame1Texture), new TextureRegion(this.goodFrame2Texture), new TextureRegion(this.goodFrame3Texture), new TextureRegion(this.goodFrame4Texture), new TextureRegion(this.goodFrame5Texture));
        this.goodAnimation = animation;
        animation.setPlayMode(Animation.PlayMode.LOOP);
        this.failFrame1Texture = assets.getMinigame5Assets().get("m5/fallo1.png", Texture.class);
        this.failFrame2Texture = assets.getMinigame5Assets().get("m5/fallo2.png", Texture.class);
        this.failFrame3Texture = assets.getMinigame5Assets().get("m5/fallo3.png", Texture.class);
        this.failFrame4Texture = assets.getMinigame5Assets().get("m5/fallo4.png", Texture.class);
        this.failFrame5Texture = assets.getMinigame5Assets().get("m5/fallo5.png", Texture.class);
        Animation<TextureRegion> animation2 = new Animation(0.2f, new TextureRegion(this.failFrame1Texture), new TextureRegion(this.failFrame2Texture), new TextureRegion(this.failFrame3Texture), new TextureRegion(this.failFrame4Texture), new TextureRegion(this.failFrame5Texture));
        this.failAnimation = animation2;
        animation2.setPlayMode(Animation.PlayMode.LOOP);
        // Six copies of one particle effect at different spots and scales, started now and drawn
        // every frame behind the stage actors.
        this.fireEffect1 = new ParticleEffect();
        this.fireEffect1.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect1.setPosition(110.0f, 147.0f);
        this.fireEffect1.scaleEffect(0.12f);
        this.fireEffect1.start();
        this.fireEffect2 = new ParticleEffect();
        this.fireEffect2.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect2.setPosition(235.0f, 147.0f);
        this.fireEffect2.scaleEffect(0.18f);
        this.fireEffect2.start();
        this.fireEffect3 = new ParticleEffect();
        this.fireEffect3.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect3.setPosition(365.0f, 147.0f);
        this.fireEffect3.scaleEffect(0.15f);
        this.fireEffect3.start();
        this.fireEffect4 = new ParticleEffect();
        this.fireEffect4.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect4.setPosition(140.0f, 180.0f);
        this.fireEffect4.scaleEffect(0.1f);
        this.fireEffect4.start();
        this.fireEffect5 = new ParticleEffect();
        this.fireEffect5.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect5.setPosition(235.0f, 160.0f);
        this.fireEffect5.scaleEffect(0.21f);
        this.fireEffect5.start();
        this.fireEffect6 = new ParticleEffect();
        this.fireEffect6.load(Gdx.files.internal("m5/fuego.p"), Gdx.files.internal("m5"));
        this.fireEffect6.setPosition(360.0f, 180.0f);
        this.fireEffect6.scaleEffect(0.11f);
        this.fireEffect6.start();
        this.sliderAtlas = game.assets.getGeneralAssets().get("m5/M5slider.pack");
        this.sliderSkin = new Skin(this.sliderAtlas);
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = this.sliderSkin.getDrawable("default-slider");
        sliderStyle.background.setMinHeight(15.0f);
        sliderStyle.background.setMinWidth(200.0f);
        sliderStyle.knob = this.sliderSkin.getDrawable("default-slider-knob");
        sliderStyle.knob.setMinHeight(40.0f);
        sliderStyle.knob.setMinWidth(40.0f);
        // Range 0 to 5 in steps of 0.2; a value of 0 stops the eggs from falling.
        speedSlider = new Slider(0.0f, 5.0f, 0.2f, false, sliderStyle);
        this.speedSlider.setPosition(150.0f, 23.0f);
        this.speedSlider.setSize(200.0f, 50.0f);
        this.speedSlider.setAnimateDuration(0.4f);
        // The listener is added after this call, so setValue does not reach it; eggSpeed is
        // set by hand below. The slider position carries over between visits through
        // gameState.eggSpeedSetting.
        this.speedSlider.setValue(this.game.gameState.eggSpeedSetting);
        this.game.gameState.eggSpeed = this.speedSlider.getValue() + 0.4f;
        // sliderValue is set here too because render reads it from the first frame, and the
        // listener only fires on later changes.
        this.sliderValue = this.speedSlider.getValue();
        this.speedSlider.addListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // eggSpeed stays 0.4 above the slider value. Example: slider 1.2 gives 1.6.
                EggQuizScreen.this.game.gameState.eggSpeed = EggQuizScreen.this.speedSlider.getValue() + 0.4f;
                EggQuizScreen.this.game.gameState.eggSpeedSetting = EggQuizScreen.this.speedSlider.getValue();
                EggQuizScreen.this.sliderValue = EggQuizScreen.this.speedSlider.getValue();
            }
        });
        this.stage.addActor(this.speedSlider);
        this.valueFormat = new DecimalFormat("#.#");
        Hud hud = new Hud(game, stage);
        this.hudOverlay = hud;
        hud.setup(50, 50, 430, 750, 1);
        // First round: the previous factors are still 0 here, so the repeat check on factorA
        // cannot loop this time.
        nextRound();
    }

    /**
     * Image that starts with the first frame of the given animation and keeps the animation, so
     * render can draw the current frame with the batch.
     */
    public class EggImage extends Image {
        protected Animation<TextureRegion> animation = null;
        public EggImage(Animation<TextureRegion> animation) {
            super(animation.getKeyFrame(0));
            this.animation = animation;
        }
    }

    @Override
    public void show() {

    }

    /**
     * Maps a slot number from shuffleIndices to one answer: 1 is the product, 2 is one away, 3 is
     * three above, and 4 is two away or four above. For product 12 the set is 12, 11 or 13, 15,
     * and 10 or 14. The four results always differ from each other, and an index outside 1 to 4
     * gives 0.
     */
    public int computeOption(int optionIndex) {
        int option = 0;
        switch (optionIndex) {
            case 1:
                option = this.product;
                break;
            case 2:
                // Math.random times 2, truncated, is 0 or 1, which chooses below or above.
                int randomBiasedOffset2 = ((int) (Math.random() * 2.0d)) + 0;
                if (randomBiasedOffset2 != 0) {
                    if (randomBiasedOffset2 == 1) {
                        option = this.product + 1;
                        break;
                    }
                } else {
                    int i3 = this.product;
                    // A product of 0 would give -1 here, so it gets 1 instead.
                    if (i3 != 0) {
                        option = i3 - 1;
                        break;
                    } else {
                        option = i3 + 1;
                        break;
                    }
                }
                break;
            case 3:
                option = this.product + 3;
                break;
            case 4:
                int randomBiasedOffset = ((int) (Math.random() * 2.0d)) + 0;
                if (randomBiasedOffset != 0) {
                    if (randomBiasedOffset == 1) {
                        int i5 = this.product;
                        if (i5 != 0) {
                            option = i5 + 2;
                            break;
                        } else {
                            option = i5 + 4;
                            break;
                        }
                    }
                } else {
                    int i6 = this.product;
                    // For product 0 or 1, two below would go negative, so four above is used
                    // instead; product 1 gives 5.
                    if (i6 != 0 && i6 != 1) {
                        option = i6 - 2;
                        break;
                    } else {
                        option = i6 + 4;
                        break;
                    }
                }
                break;
        }
        return option;
    }

    /**
     * Fisher–Yates shuffle of 1 to 4. Each pass swaps index i2 with a random index at or below it,
     * and no later pass touches i2 again. Copying it into finalArray right away therefore yields a
     * full permutation, for example 3, 1, 4, 2.
     */
    public int[] shuffleIndices() {
        Random random = new Random();
        int[] items_counter = new int[4];
        int[] finalArray = new int[4];
        int i = 0;
        while (i < 4) {
            items_counter[i] = i + 1;
            i++;
        }

        // Disordered Array
        int contadorItems = items_counter.length;
        for (int i2 = contadorItems-1; i2 >= 0; i2--) {
            int nextInt = random.nextInt(i2 + 1);
            int temp = items_counter[i2];
            items_counter[i2] = items_counter[nextInt];
            items_counter[nextInt] = temp;

            finalArray[i2] = items_counter[i2];
            System.out.println(finalArray[i2]);
        }
        return finalArray;
    }

    /**
     * Reads the answer an egg carries by parsing the user-object text that nextRound stored on it;
     * a number outside 1 to 4 gives 0.
     */
    private int getEggValue(int number) {
        int i2 = 0;
        switch (number) {
            case 1:
                System.out.println("INTERSECCION BOLA1");
                i2 = Integer.parseInt(this.eggActor1.getUserObject().toString());
                break;
            case 2:
                System.out.println("INTERSECCION BOLA2");
                i2 = Integer.parseInt(this.eggActor2.getUserObject().toString());
                break;
            case 3:
                System.out.println("INTERSECCION BOLA3");
                i2 = Integer.parseInt(this.eggActor3.getUserObject().toString());
                break;
            case 4:
                i2 = Integer.parseInt(this.eggActor4.getUserObject().toString());
                System.out.println("INTERSECCION BOLA4");
                break;
        }
        return (int) i2;
    }

    /**
     * Starts a round: saves the old equation, draws a new one, spreads the answers over the eggs,
     * puts the eggs back at the top and schedules the timer that releases them.
     */
    private void nextRound() {
        this.eggY = 656;
        // Saved before new values are drawn, so the failure display shows the round just finished.
        this.prevFactorA = this.factorA;
        this.prevFactorB = this.factorB;
        this.prevProduct = this.product;

        // Generate Multiplicators AxB
        this.factorA = (int) ((Math.random() * 9.0f) + 1.0f);
        while (this.prevFactorA == this.factorA) {
            this.factorA = (int) ((Math.random() * 9.0f) + 1.0f);
        }
        this.factorB = (int) ((Math.random() * 9.0f) + 1.0f);
        this.product = this.factorA * this.factorB;

        this.factorAText = Integer.toString(this.factorA);
        this.factorBText = Integer.toString(this.factorB);
        // The shuffled slot numbers put the correct answer on a random egg: if the first entry is
        // 1, egg 1 carries the product.
        int[] shuffledIndices = shuffleIndices();
        int[] results = new int[4];
        for (int i3 = 0; i3 < 4; i3++) {
            results[i3] = computeOption(shuffledIndices[i3]);
        }
        this.option1Value = results[0];
        this.option2Value = results[1];
        this.option3Value = results[2];
        this.option4Value = results[3];
        this.option1Text = Integer.toString(results[0]);
        // The text is also stored as the actor's user object, which getEggValue parses back when
        // that egg is caught.
        this.eggActor1.setUserObject(this.option1Text);
        this.option2Text = Integer.toString(results[1]);
        this.eggActor2.setUserObject(this.option2Text);
        this.option3Text = Integer.toString(results[2]);
        this.eggActor3.setUserObject(this.option3Text);
        this.option4Text = Integer.toString(results[3]);
        this.eggActor4.setUserObject(this.option4Text);



        // Eggs and circles go back to the top here, because later collision checks in the same
        // render frame use these circle positions.
        this.eggActor1.setPosition(this.egg1X, this.eggY);
        this.egg1Bounds.setPosition(this.egg1X + (this.eggActor1.getWidth() / 2.0f), this.eggY + (this.eggActor1.getHeight() / 2.0f));
        this.eggActor2.setPosition(this.egg2X, this.eggY);
        this.egg2Bounds.setPosition(this.egg2X + (this.eggActor2.getWidth() / 2.0f), this.eggY + (this.eggActor2.getHeight() / 2.0f));
        this.eggActor3.setPosition(this.egg3X, this.eggY);
        this.egg3Bounds.setPosition(this.egg3X + (this.eggActor3.getWidth() / 2.0f), this.eggY + (this.eggActor3.getHeight() / 2.0f));
        this.eggActor4.setPosition(this.egg4X, this.eggY);
        this.egg4Bounds.setPosition(this.egg4X + (this.eggActor4.getWidth() / 2.0f), this.eggY + (this.eggActor4.getHeight() / 2.0f));
        // The eggs stay frozen at the top for three seconds; the task then clears the feedback
        // flags, enables catches and plays the exit sound unless leavingScreen is set.
        this.roundStarting = true;
        Timer.schedule(new Timer.Task() {
            public void run() {
                EggQuizScreen.this.roundStarting = false;
                EggQuizScreen.this.showGoodAnim = false;
                EggQuizScreen.this.showFailAnim = false;
                EggQuizScreen.this.collisionCheck = true;
                if (!EggQuizScreen.this.leavingScreen) {
                    EggQuizScreen.this.game.gameState.playSound(EggQuizScreen.this.exitSound);
                }
            }
        }, 3.0f);
    }

    // Detector of circle collision
    public static boolean circleHitsRect(Rectangle rect, Circle circle) {
        if (Math.abs(circle.x - rect.x - (rect.getWidth() / 2.0f)) > (rect.getWidth() / 2.0f) + circle.radius) {
            return false;
        }
        if (Math.abs(circle.y - rect.y - (rect.getHeight() / 2.0f)) > (rect.getHeight() / 2.0f) + circle.radius) {
            return false;
        }
        // Only the corner case reaches here, with the centre outside both half-sizes. Example:
        // half-sizes 30 and 17 with offsets 36 and 25 leave 6 and 8; the squared sum is 100, equal
        // to radius 10 squared, so it counts as touching.
        if (Math.abs(circle.x - rect.x - (rect.getWidth() / 2.0f)) > rect.getWidth() / 2.0f && Math.abs(circle.y - rect.y - (rect.getHeight() / 2.0f)) > rect.getHeight() / 2.0f) {
            float abs = Math.abs(circle.x - rect.x - (rect.getWidth() / 2.0f)) - (rect.getWidth() / 2.0f);
            float abs2 = Math.abs(circle.y - rect.y - (rect.getHeight() / 2.0f)) - (rect.getHeight() / 2.0f);
            return (abs * abs) + (abs2 * abs2) <= circle.radius * circle.radius;
        }
        return true;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.41960785f, 0.49803922f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.camera.update();
        this.stage.act(delta);
        // This delta is the field; the parameter of the same name is what the animation and
        // particle calls below use.
        this.delta = Gdx.graphics.getDeltaTime();
        // Both blocks can run in one frame, and when both apply, the second one, with a 180-pixel
        // shift, sets the final position. The shift is in screen pixels, applied before unproject
        // converts to stage units.
        if (this.dragging) {
            if (this.paddle.getX() >= 0.0f) {
                this.touchPoint = new Vector3(Gdx.input.getX() - 200.0f, Gdx.input.getY(), 0.0f);
                this.stage.getViewport().unproject(this.touchPoint);
                // Paddle, finger and both bounds move together, so the catch test matches what is
                // drawn.
                this.paddle.setPosition(this.touchPoint.x, this.paddleY);
                this.paddleBounds.setPosition(this.touchPoint.x, this.paddleY);
                this.finger.setPosition(this.touchPoint.x, this.paddleY);
                this.fingerBounds.setPosition(this.touchPoint.x, this.paddleY + this.fingerOffsetY);
            }
            if (this.paddle.getX() + this.paddle.getWidth() <= 500.0f) {
                this.touchPoint = new Vector3(Gdx.input.getX() - 180.0f, Gdx.input.getY(), 0.0f);
                this.stage.getViewport().unproject(this.touchPoint);
                this.paddle.setPosition(this.touchPoint.x, this.paddleY);
                this.paddleBounds.setPosition(this.touchPoint.x, this.paddleY);
                this.finger.setPosition(this.touchPoint.x, this.paddleY);
                this.fingerBounds.setPosition(this.touchPoint.x, this.paddleY + this.fingerOffsetY);
            }
        }
        // The clamps keep the paddle, finger and their bounds together within 5 to 475, even when
        // dragging pushed them past it.
        if (this.paddle.getX() <= this.minX) {
            this.paddle.setX(this.minX);
            this.paddleBounds.setX(this.minX);
            this.finger.setX(this.minX);
            this.fingerBounds.setX(this.minX);
        }
        if (this.paddle.getX() + this.paddle.getWidth() >= this.maxX) {
            this.paddle.setX(this.maxX - this.paddle.getWidth());
            this.paddleBounds.setX(this.maxX - this.paddle.getWidth());
            this.finger.setX(this.maxX - this.paddle.getWidth());
            this.fingerBounds.setX(this.maxX - this.paddle.getWidth());
        }
        // The first pass draws the background, counters, slider caption and fire, which all sit
        // behind the stage actors.
        this.batch.begin();
        this.batch.draw(this.backgroundTexture, 0.0f, 0.0f);
        this.batch.draw(this.goodTexture, 90.0f, 720.0f, 60.0f, 64.0f);
        this.batch.draw(this.badTexture, 159.0f, 720.0f, 60.0f, 64.0f);
        this.tinyFont.draw(this.batch, String.valueOf(this.valueFormat.format(this.sliderValue)), 365.0f, 56.0f);
        this.tinyFont.draw(this.batch, this.speedLabel, 120.0f, 27.0f);
        this.tinyFont.draw(this.batch, Integer.toString(this.correctCount), 95.0f, 744.0f);
        this.tinyFont.draw(this.batch, Integer.toString(this.wrongCount), 192.0f, 770.0f);
        this.fireEffect2.draw(this.batch, delta);
        this.fireEffect3.draw(this.batch, delta);
        this.fireEffect4.draw(this.batch, delta);
        this.fireEffect6.draw(this.batch, delta);
        this.fireEffect1.draw(this.batch, delta);
        this.fireEffect5.draw(this.batch, delta);
        this.batch.end();
        // The stage draws its actors with the same batch, so the surrounding begin and end pairs
        // must not overlap this call.
        this.stage.draw();
        this.batch.begin();
        // Draw factor B
        this.titleFont.draw(this.batch, this.factorBText, 150.0f, 418.0f);
        // Draw 'x'
        this.titleFont.draw(this.batch, "x", 210.0f, 418.0f);
        // Draw factor A
        this.titleFont.draw(this.batch, this.factorAText, 270.0f, 418.0f);
        // Draw '='
        this.titleFont.draw(this.batch, "=", 330.0f, 418.0f);

        // Eggs are drawn from the shared animation at the current animTime, and their circles
        // follow eggY each frame so the catch test sees the fallen position.
        this.batch.draw(this.eggActor1.animation.getKeyFrame(this.animTime), this.egg1X, this.eggY, this.eggWidth, this.eggHeight);
        this.egg1Bounds.setPosition(this.egg1X + (this.eggActor1.getWidth() / 2.0f), this.eggY + (this.eggActor1.getHeight() / 2.0f));
        this.batch.draw(this.eggActor2.animation.getKeyFrame(this.animTime), this.egg2X, this.eggY, this.eggWidth, this.eggHeight);
        this.egg2Bounds.setPosition(this.egg2X + (this.eggActor2.getWidth() / 2.0f), this.eggY + (this.eggActor2.getHeight() / 2.0f));
        this.batch.draw(this.eggActor3.animation.getKeyFrame(this.animTime), this.egg3X, this.eggY, this.eggWidth, this.eggHeight);
        this.egg3Bounds.setPosition(this.egg3X + (this.eggActor3.getWidth() / 2.0f), this.eggY + (this.eggActor3.getHeight() / 2.0f));
        this.batch.draw(this.eggActor4.animation.getKeyFrame(this.animTime), this.egg4X, this.eggY, this.eggWidth, this.eggHeight);
        this.egg4Bounds.setPosition(this.egg4X + (this.eggActor4.getWidth() / 2.0f), this.eggY + (this.eggActor4.getHeight() / 2.0f));
        this.batch.end();
        this.batch.begin();
        // A value divided by 10 that is above 0 has two digits, so the label shifts 21 left of the
        // egg centre instead of 8. For egg 1 showing 24, x is 30 - 21 = 9 and y is eggY + 15 + 17
        // + 22, which is 54 above the egg's base.
        if (this.option1Value / 10 > 0) {
            this.smallFont.draw(this.batch, this.option1Text, (this.egg1X + (this.eggActor1.getWidth() / 2.0f)) - this.largeDigitOffset, (this.eggY + (this.eggActor1.getHeight() / 2.0f)) + this.largeDigitHeight + this.digitGap);
        } else {
            this.smallFont.draw(this.batch, this.option1Text, (this.egg1X + (this.eggActor1.getWidth() / 2.0f)) - this.smallDigitOffset, (this.eggY + (this.eggActor1.getHeight() / 2.0f)) + this.smallDigitHeight + this.digitGap);
        }
        if (this.option2Value / 10 > 0) {
            this.smallFont.draw(this.batch, this.option2Text, (this.egg2X + (this.eggActor2.getWidth() / 2.0f)) - this.largeDigitOffset, (this.eggY + (this.eggActor2.getHeight() / 2.0f)) + this.largeDigitHeight + this.digitGap);
        } else {
            this.smallFont.draw(this.batch, this.option2Text, (this.egg2X + (this.eggActor2.getWidth() / 2.0f)) - this.smallDigitOffset, (this.eggY + (this.eggActor2.getHeight() / 2.0f)) + this.smallDigitHeight + this.digitGap);
        }
        if (this.option3Value / 10 > 0) {
            this.smallFont.draw(this.batch, this.option3Text, (this.egg3X + (this.eggActor3.getWidth() / 2.0f)) - this.largeDigitOffset, (this.eggY + (this.eggActor3.getHeight() / 2.0f)) + this.largeDigitHeight + this.digitGap);
        } else {
            this.smallFont.draw(this.batch, this.option3Text, (this.egg3X + (this.eggActor3.getWidth() / 2.0f)) - this.smallDigitOffset, (this.eggY + (this.eggActor3.getHeight() / 2.0f)) + this.smallDigitHeight + this.digitGap);
        }
        if (this.option4Value / 10 > 0) {
            this.smallFont.draw(this.batch, this.option4Text, (this.egg4X + (this.eggActor4.getWidth() / 2.0f)) - this.largeDigitOffset, (this.eggY + (this.eggActor4.getHeight() / 2.0f)) + this.largeDigitHeight + this.digitGap);
        } else {
            this.smallFont.draw(this.batch, this.option4Text, (this.egg4X + (this.eggActor4.getWidth() / 2.0f)) - this.smallDigitOffset, (this.eggY + (this.eggActor4.getHeight() / 2.0f)) + this.smallDigitHeight + this.digitGap);
        }
        this.batch.end();
        this.batch.begin();
        // The parameter delta advances the animations, and the success sprite is drawn next to the
        // paddle.
        this.animTime += delta;
        if (this.showGoodAnim) {
            this.batch.draw(this.goodAnimation.getKeyFrame(this.animTime), (this.paddle.getX() - (this.paddle.getWidth() / 2.0f)) + 20.0f, (this.paddle.getY() + (this.paddle.getHeight() / 2.0f)) - 20.0f, 150.0f, 151.0f);
        }
        if (this.showFailAnim) {
            // A warning icon and a compact equation of the missed round, shown while the failure
            // flag is set.
            this.batch.draw(this.warningTexture, 225.0f, 740.0f, 34.0f, 50.0f);
            this.smallFont.draw(this.batch, Integer.toString(this.prevFactorB) + "x" + Integer.toString(this.prevFactorA) + "=" + Integer.toString(this.prevProduct), 245.0f, 750.0f);
            this.batch.draw(this.failAnimation.getKeyFrame(this.animTime), (this.paddle.getX() + (this.paddle.getWidth() / 2.0f)) - 175.0f, (this.paddle.getY() + (this.paddle.getHeight() / 2.0f)) + 75.0f, 350.0f, 296.0f);
            // A 350 by 296 panel centred on the paddle: a paddle at x 180 gives panelX 180 + 60 -
            // 175 = 65, and panelY is 150 + 30 + 75 = 255.
            this.panelX = (this.paddle.getX() + (this.paddle.getWidth() / 2.0f)) - 175.0f;
            this.panelY = (this.paddle.getY() + (this.paddle.getHeight() / 2.0f)) + 75.0f;
            this.mediumFont.draw(this.batch, Integer.toString(this.prevFactorA), this.panelX + 140.0f, this.panelY + 210.0f);
            this.mediumFont.draw(this.batch, Integer.toString(this.prevFactorB), this.panelX + 140.0f, this.panelY + 160.0f);
            this.mediumFont.draw(this.batch, "x", this.panelX + 90.0f, this.panelY + 160.0f);
            this.mediumFont.draw(this.batch, "___", this.panelX + 120.0f, this.panelY + 150.0f);
            // One-digit products sit 25 further right so they line up under the factors' column.
            if (this.prevProduct < 10) {
                this.mediumFont.draw(this.batch, Integer.toString(this.prevProduct), this.panelX + 135.0f, this.panelY + 90.0f);
            } else {
                this.mediumFont.draw(this.batch, Integer.toString(this.prevProduct), this.panelX + 110.0f, this.panelY + 90.0f);
            }
        }
        this.batch.end();
        // Fall per frame: slider 2 at 60 frames per second moves 2 × 50 / 60, about 1.67 units, so
        // going from 656 to the 140 miss line takes about 5.2 seconds.
        if (!this.roundStarting) {
            this.eggY -= (this.sliderValue * this.fallSpeed) * this.delta;
        }
        // Eggs passing 10 below the paddle count as a miss, add a wrong answer and start a new
        // round, which lifts eggY back to 656 so this fires only once.
        if (this.eggY <= this.paddle.getY() - 10.0f) {
            this.game.gameState.playSound(wrongSound);
            this.wrongCount++;
            this.showFailAnim = true;
            nextRound();
        }
        // Each egg is tested against the finger box; a catch scores by comparing that egg's parsed
        // value with product and then starts a new round. Later checks in the same frame see the
        // eggs already back at the top.
        if (this.collisionCheck) {
            if (circleHitsRect(this.fingerBounds, this.egg1Bounds)) {
                this.collisionCheck = false;
                if (getEggValue(1) == this.product) {
                    this.showGoodAnim = true;
                    this.correctCount++;
                    this.game.gameState.playSound(this.correctSound);
                } else {
                    this.showFailAnim = true;
                    this.wrongCount++;
                    this.game.gameState.playSound(this.wrongSound);
                }
                nextRound();
            }
            if (circleHitsRect(this.fingerBounds, this.egg2Bounds)) {
                this.collisionCheck = false;
                if (getEggValue(2) == this.product) {
                    this.showGoodAnim = true;
                    this.correctCount++;
                    this.game.gameState.playSound(this.correctSound);
                } else {
                    this.showFailAnim = true;
                    this.wrongCount++;
                    this.game.gameState.playSound(this.wrongSound);
                }
                nextRound();
            }
            if (circleHitsRect(this.fingerBounds, this.egg3Bounds)) {
                this.collisionCheck = false;
                if (getEggValue(3) == this.product) {
                    this.showGoodAnim = true;
                    this.correctCount++;
                    this.game.gameState.playSound(this.correctSound);
                } else {
                    this.showFailAnim = true;
                    this.wrongCount++;
                    this.game.gameState.playSound(this.wrongSound);
                }
                nextRound();
            }
            if (circleHitsRect(this.fingerBounds, this.egg4Bounds)) {
                this.collisionCheck = false;
                if (getEggValue(4) == this.product) {
                    this.showGoodAnim = true;
                    this.correctCount++;
                    this.game.gameState.playSound(this.correctSound);
                } else {
                    this.showFailAnim = true;
                    this.wrongCount++;
                    this.game.gameState.playSound(this.wrongSound);
                }
                nextRound();
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport with centring, then restores the camera's viewport size to the
        // design resolution before updating the camera.
        this.stage.getViewport().update(width, height, true);
        this.stage.getCamera().viewportWidth = this.game.getDesignWidth();
        this.stage.getCamera().viewportHeight = this.game.getDesignHeight();
        this.stage.getCamera().update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        this.titleFont.dispose();
        this.smallFont.dispose();
        this.tinyFont.dispose();
        this.mediumFont.dispose();
        this.fireEffect1.dispose();
        this.fireEffect2.dispose();
        this.fireEffect3.dispose();
        this.fireEffect4.dispose();
        this.fireEffect5.dispose();
        this.fireEffect6.dispose();
        this.assets.disposeMinigame5Assets();
    }

    /**
     * Stops the success, failure and exit sounds; it is called before leaving for the menu.
     */
    public void stopSounds() {

        this.correctSound.stop();
        this.wrongSound.stop();
        this.exitSound.stop();
    }

    @Override
    public void dispose() {
        this.titleFont.dispose();
        this.smallFont.dispose();
        this.tinyFont.dispose();
        this.stage.dispose();
        this.mediumFont.dispose();
        this.fireEffect1.dispose();
        this.fireEffect2.dispose();
        this.fireEffect3.dispose();
        this.fireEffect4.dispose();
        this.fireEffect5.dispose();
        this.fireEffect6.dispose();
    }
}
