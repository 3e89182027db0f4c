/*
 * Runs a times-table minigame screen in which the player moves a monkey up a vine to one of four
 * numbered targets and throws a banana at it, scoring when the target hit shows the product of the
 * two factors on screen. The constructor loads sounds, fonts, textures and frame animations,
 * builds the stage buttons and starts the first round through newRound, which picks the factors
 * and spreads one right answer and three nearby wrong answers over the targets using
 * shuffleBallOrder and computeBallValue. Each frame, render draws the scene, eases the monkey
 * toward the row picked by the last row button, moves the banana and animates the targets, and
 * then tests the banana against each target circle with overlapsCircle. A hit compares the
 * target's stored label with product before newRound replaces both, raises the right or wrong
 * count and starts a three-second happy or falling overlay. Leaving by the menu button or the back
 * key stops the minigame sounds and switches to the minigame menu screen.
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
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

/**
 * Almost all state lives in package-private fields shared by the constructor, the stage listeners
 * and render. The row and shot buttons only set selectedBall, shooting and bananaThrown, and the
 * next render call turns those flags into movement, drawing and scoring, so input never moves
 * anything directly.
 */
public class MonkeyGameScreen implements Screen {
    public SpriteBatch batch;
    public OrthographicCamera camera;
    public MainGame game;
    public AssetHub assets;
    private BitmapFont titleFont, smallFont;
    private BitmapFont largeFont, mediumFont;

    private Skin skin;
    /**
     * True while a banana is in flight. The shot button sets it, and it is cleared when the banana
     * passes x 480, when it hits a target, or when newRound runs.
     */
    boolean bananaThrown;
    /**
     * Gates the hit tests at the end of render. It stays false until the constructor's newRound
     * call, and each hit clears it just before the newRound call that sets it back to true.
     */
    boolean collisionsEnabled = false;
    /**
     * Each ballNReady flag chooses, for its target, between the looping catch animation (true) and
     * the short break animation (false); only a correct hit clears one, and render sets it back
     * after idleDuration. leaving is set by both exit paths.
     */
    boolean leaving, ball1Ready, ball2Ready, ball3Ready, ball4Ready;
    /**
     * True only between touchDown and touchUp on the shot button, and render forces the shooting
     * pose on every frame while it holds.
     */
    boolean shooting;
    /**
     * While true, render draws the happy overlay instead of the normal monkey pose, and the row
     * and shot buttons ignore touches.
     */
    boolean showingHappy;
    /**
     * While true, render draws the falling overlay and the answer board, and drops monkeyY each
     * frame; unlike showingHappy it does not block the buttons.
     */
    boolean showingFall;

    /**
     * Running totals of correct and wrong hits, drawn as numbers beside the two score icons at the
     * top of the screen.
     */
    int correctCount;
    int wrongCount;
    /**
     * Seconds spent in the current happy or falling overlay. Both overlays add to this one timer
     * and reset it to 0 once it passes animDuration, so each lasts a little over 3 seconds.
     */
    private float animTimer = 0f;
    private float animDuration = 3f; // duration in seconds
    /**
     * One timer serves the break animation of all four targets: it picks the break frame and, once
     * past idleDuration (1 s), puts the broken target back to ready.
     */
    private float idleTimer = 0f;
    private float idleDuration = 1f; // seconds
    /**
     * Factor strings cached by newRound so render can draw the equation without converting numbers
     * each frame.
     */
    String factorAText;
    String factorBText;
    /**
     * Label strings for the four targets, also stored as each ball actor's user object, where
     * getBallValue reads them back.
     */
    String ball1Text;
    String ball2Text;
    String ball3Text;
    String ball4Text;
    /**
     * Scratch values for the vertical approach in render; moveStepX ends up as the normalized gap
     * and is only ever added to monkeyY.
     */
    float moveStepX;
    float moveDx;
    /**
     * Frame time read from Gdx.graphics in render and used for monkey, banana and fall motion,
     * while stage.act and stateTime use the delta parameter.
     */
    float deltaTime;
    /**
     * monkeyX is set to 10 and never changed here, so monkeyY is the only coordinate the monkey
     * moves along.
     */
    float monkeyX;
    float monkeyY;
    private Stage stage;



    int bananaWidth;
    /**
     * Factors and product of the round just replaced, saved at the start of newRound so the
     * falling overlay can show the question the player just missed.
     */
    int prevFactorA;
    int prevFactorB;
    int prevProduct;
    int bananaHeight;
    /**
     * factorA and factorB are each 1 to 9, so product is always between 1 and 81.
     */
    int factorA;
    int factorB;
    int product;
    /**
     * Numeric target values used by render to choose the one- or two-digit label offset; hit
     * checks parse the label strings instead.
     */
    int ball1Value;
    int ball2Value;
    int ball3Value;
    int ball4Value;
    int ballHeight;
    /**
     * Pixels per second; the banana flies right and the falling monkey drops at speed*4, which is
     * 320 px/s.
     */
    public float speed = 80f;
    /**
     * Pixel shifts that center a one- or two-digit label on a target; two digits shift further
     * left (21 against 8).
     */
    int singleDigitX;
    int singleDigitY;
    int doubleDigitX;
    int doubleDigitY;
    /**
     * Radius of each target's hit circle, which render recenters on the middle of the 100 by 51
     * target each frame.
     */
    int ballRadius;
    int numberOffset;
    int hitboxY;
    int ballWidth;
    /**
     * Row chosen by the last row button, 1 to 4, or -1 before any choice; render moves the monkey
     * toward the matching targetY.
     */
    int selectedBall;
    /**
     * Pose drawn by render: 0 idle, 1 climbing, 2 shooting; the happy and falling overlays replace
     * whichever pose is set.
     */
    int monkeyState;
    int monkeyWidth;
    int monkeyHeight;

    /**
     * Rest heights for the monkey, each 45 px below its target's y (250, 370, 490, 610). With the
     * banana drawn at monkeyY+40, a monkey at 205 puts the banana box at y 245 to 261, whose
     * center is 22.5 px below the circle center 275.5, inside the 28 px overlap limit.
     */
    float targetY1;
    float targetY2;
    float targetY3;
    float targetY4;
    float ball1Y;
    float ball2Y;
    float ball3Y;
    float ball4Y;
    /**
     * Left edge of every target, 480 - 100 - 10 = 370, so the targets sit flush with the right
     * side of the 480 px wide view.
     */
    float ballX;
    float stateTime;
    /**
     * Offset of the banana from the monkey's corner: 130 - 60 = 70 across and 112 - 72 = 40 up.
     */
    float bananaOffsetX;
    float bananaOffsetY;
    float bananaX;
    float bananaY;

    /**
     * Distances compared in render to decide whether the monkey keeps climbing or stops.
     */
    double moveDistance;
    double moveNewDistance;
    /**
     * Base climbing rate in pixels per second, scaled by the normalized gap each frame.
     */
    public float moveSpeed = 90f;

    /**
     * Row buttons on the vine side plus the shot button; they are stage actors, so the stage
     * delivers their touches.
     */
    Image button1;
    Image button2;
    Image button3;
    Image button4;
    Image shotButton;

    Hud hintPanel;
    /**
     * Axis-aligned box of the banana, moved each frame while the banana flies and tested against
     * the four circles.
     */
    Rectangle bananaBounds;
    /**
     * Hit circles of the four targets, built here and recentered in render before the hit tests.
     */
    Circle ball1Circle;
    Circle ball2Circle;
    Circle ball3Circle;
    Circle ball4Circle;
    /**
     * Image that also carries a frame animation. render reads the animation field and draws key
     * frames itself through the batch, so the actor's own drawing only ever shows the first frame.
     */
    public class AnimatedImage extends Image {
        protected Animation<TextureRegion> animation = null;

        /**
         * The first key frame becomes the Image's initial drawable, so the animation passed in
         * needs at least one frame.
         */
        public AnimatedImage (Animation<TextureRegion> animation) {
            super(animation.getKeyFrame(0));
            this.animation = animation;
        }
    }

    /**
     * Target actors; render uses their animation, size and user-object label, and draws their
     * frames directly through the batch at ballX and the matching ball Y.
     */
    AnimatedImage ballActor1;
    AnimatedImage ballActor2;
    AnimatedImage ballActor3;
    AnimatedImage ballActor4;
    /**
     * Monkey pose actors; only their animation field is read by render, which draws them at
     * monkeyX, monkeyY at 130 by 112.
     */
    AnimatedImage idleMonkey;
    AnimatedImage upMonkey;
    AnimatedImage shootMonkey;
    AnimatedImage fallMonkey;
    AnimatedImage okMonkey;

    Animation<TextureRegion> idleAnimation;
    Animation<TextureRegion> upAnimation;
    Animation<TextureRegion> shootAnimation;
    Animation<TextureRegion> fallAnimation;
    Animation<TextureRegion> okAnimation;
    Animation<TextureRegion> catch1Animation;
    Animation<TextureRegion> catch2Animation;
    Animation<TextureRegion> catch3Animation;
    Animation<TextureRegion> catch4Animation;
    Animation<TextureRegion> cad1Animation;
    Animation<TextureRegion> cad2Animation;
    Animation<TextureRegion> cad3Animation;
    Animation<TextureRegion> cad4Animation;
    /**
     * Break animation holders for the four targets, shown while the matching ballNReady flag is
     * false.
     */
    AnimatedImage cad1Actor;
    AnimatedImage cad2Actor;
    AnimatedImage cad3Actor;
    AnimatedImage cad4Actor;




    Sound touchSound;
    Sound wrongSound;
    Sound bounceSound;
    Sound correctSound;
    Sound exitSound;
    Sound clickSound;
    Sound bananaSound;
    Sound hitSound;
    Sound happySound;
    Sound fallSound;

    /**
     * Screen switched to by either exit path; set just before game.setScreen.
     */
    Screen nextScreen;
    Texture background;
    Texture correctIcon;
    Texture wrongIcon;
    Texture answerBoard;
    Texture vine;
    Texture branch1;
    Texture branch2;
    Texture branch3;
    Texture branch4;
    Texture idleFrame1, idleFrame2,idleFrame3, idleFrame4,idleFrame5, idleFrame6,idleFrame7, idleFrame8,idleFrame9, idleFrame10,idleFrame11, idleFrame12,idleFrame13, idleFrame14,idleFrame15, idleFrame16,idleFrame17, idleFrame18,idleFrame19, idleFrame20;
    Texture upFrame1, upFrame2, upFrame3, upFrame4, upFrame5, upFrame6, upFrame7, upFrame8, upFrame9, upFrame10;
    Texture shootFrame1, shootFrame2, shootFrame3, shootFrame4, shootFrame6, shootFrame7, shootFrame8, shootFrame9, shootFrame10;
    Texture fallFrame1, fallFrame2, fallFrame3, fallFrame4, fallFrame5, fallFrame6, fallFrame7, fallFrame8, fallFrame9, fallFrame10, fallFrame11, fallFrame12, fallFrame13, fallFrame14, fallFrame15, fallFrame16, fallFrame17, fallFrame18, fallFrame19, fallFrame20;
    Texture okFrame1, okFrame2, okFrame3, okFrame4, okFrame5, okFrame6, okFrame7, okFrame8, okFrame9, okFrame10, okFrame11, okFrame12;
    Texture bananaTexture;
    Texture catch1Frame1, catch1Frame2, catch1Frame3, catch1Frame4, catch1Frame5, catch1Frame6, catch1Frame7, catch1Frame8, catch1Frame9, catch1Frame10, catch1Frame11, catch1Frame12;
    Texture catch2Frame1, catch2Frame2, catch2Frame3, catch2Frame4, catch2Frame5, catch2Frame6, catch2Frame7, catch2Frame8, catch2Frame9, catch2Frame10, catch2Frame11, catch2Frame12;
    Texture catch3Frame1, catch3Frame2, catch3Frame3, catch3Frame4, catch3Frame5, catch3Frame6, catch3Frame7, catch3Frame8, catch3Frame9, catch3Frame10, catch3Frame11, catch3Frame12;
    Texture catch4Frame1, catch4Frame2, catch4Frame3, catch4Frame4, catch4Frame5, catch4Frame6, catch4Frame7, catch4Frame8, catch4Frame9, catch4Frame10, catch4Frame11, catch4Frame12;
    Texture cad1Frame1, cad1Frame2, cad1Frame3, cad1Frame4, cad1Frame5;
    Texture cad2Frame1, cad2Frame2, cad2Frame3, cad2Frame4, cad2Frame5;
    Texture cad3Frame1, cad3Frame2, cad3Frame3, cad3Frame4, cad3Frame5;
    Texture cad4Frame1, cad4Frame2, cad4Frame3, cad4Frame4, cad4Frame5;
    TextureAtlas buttonAtlas;

    /**
     * Setup runs in a fixed order: minigame assets are loaded before any get call, the stage
     * exists before buttons are added to it, and the ball actors exist before the closing newRound
     * call, which writes their labels.
     */
    public MonkeyGameScreen(final MainGame gam) {
        // A fresh AssetManager is given to a new AssetHub each time this screen is built; the get
        // calls below expect its assets loaded once loadMinigame6Assets returns.
        assets = new AssetHub();
        assets.setMinigame6Assets(new AssetManager());
        assets.loadMinigame6Assets();
        correctCount = 0;
        wrongCount = 0;
        showingFall=false;
        showingHappy=false;
        game = gam;

        // The static language flag picks one of two button atlases from the game's general assets;
        // both branches then build the same Skin from it, so the menu_up and menu_down regions
        // must exist in either pack.
        if(MainMenuScreen.isSpanish){
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            skin = new Skin();
            skin.addRegions(buttonAtlas);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            skin = new Skin();
            skin.addRegions(buttonAtlas);
        }

        // touchSound comes from the game's general assets, while every other sound comes from this
        // minigame's own manager.
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        wrongSound = assets.getMinigame6Assets().get("m6/incorrecto.mp3", Sound.class);
        bounceSound = assets.getMinigame6Assets().get("m6/doblerebote.mp3", Sound.class);
        correctSound = assets.getMinigame6Assets().get("m6/yes.mp3", Sound.class);
        exitSound = assets.getMinigame6Assets().get("m6/salida.mp3", Sound.class);
        clickSound = assets.getMinigame6Assets().get("m6/Clickbuton.mp3", Sound.class);
        bananaSound = assets.getMinigame6Assets().get("m6/platano.mp3", Sound.class);
        hitSound = assets.getMinigame6Assets().get("m6/Hit214.mp3", Sound.class);
        happySound = assets.getMinigame6Assets().get("m6/happymonkey.mp3", Sound.class);
        fallSound = assets.getMinigame6Assets().get("m6/falling.mp3", Sound.class);


        // The sprite batch and camera belong to the game and are shared with the stage built
        // below.
        batch = game.batch2;
        camera = game.camera2;

        // Each font is generated at a fixed pixel size and given linear filtering so it stays
        // smooth when the FitViewport scales it.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter.size = 40; // Set the desired font size
        largeFont = fontGenerator.generateFont(fontParameter);
        Texture t2 = largeFont.getRegion().getTexture();
        t2.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        largeFont.setColor(1,1,1,1);
        FreeTypeFontGenerator fontGenerator2 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter2.size = 30; // Set the desired font size
        mediumFont = fontGenerator2.generateFont(fontParameter2);
        Texture t3 = mediumFont.getRegion().getTexture();
        t3.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        mediumFont.setColor(1,1,1,1);
        // The second parameter object is reused at size 60 for the title font; fonts keep their
        // own glyph textures, so disposing the generators below leaves them usable.
        fontParameter2.size = 60; // Set the desired font size
        titleFont = fontGenerator2.generateFont(fontParameter2);
        Texture t4 = titleFont.getRegion().getTexture();
        t4.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        titleFont.setColor(0.247f, 0.447f, 0.608f, 1);
        // Generate the font
        FreeTypeFontGenerator fontGenerator3 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameter3.size = 20; // Set the desired font size
        smallFont = fontGenerator3.generateFont(fontParameter3);
        Texture t5 = smallFont.getRegion().getTexture();
        t5.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
        smallFont.setColor(1,1,1,1);
        // The generators are only needed while fonts are created, so they are released right after
        // the last generateFont call.
        fontGenerator.dispose();
        fontGenerator2.dispose();
        fontGenerator3.dispose();
        // The stage works in design units through a FitViewport and draws with the game's shared
        // batch; the anonymous subclass adds back-key handling.
        stage = new Stage(new FitViewport(gam.getDesignWidth(), gam.getDesignHeight()), batch){
            @Override
            public boolean keyDown(int keyCode) {
                // The back key leaves exactly as the menu button does: stop sounds, play the touch
                // sound, mark leaving and switch to a new minigame menu screen.
                if(keyCode == Input.Keys.BACK){
                    stopSounds();
                    game.gameState.playSound(touchSound);
                    leaving=true;
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                // Every key still goes to the default Stage handling, so focused actors also see
                // the back key.
                return super.keyDown(keyCode);
            }
        };

        // The stage becomes the input processor, and catching the back key keeps the platform from
        // acting on it so keyDown above receives it.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        // A TextButtonStyle serves as a plain ButtonStyle; only its up and down drawables are set.
        Button.ButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
        menuButtonStyle.up = skin.getDrawable("menu_up");
        menuButtonStyle.down = skin.getDrawable("menu_down");
        Button menuButton = new Button(menuButtonStyle);
        menuButton.setWidth(70);
        menuButton.setHeight(59);
        // Top-left corner: y = 800 - 59 - 8 = 733.
        menuButton.setPosition(0, 800-menuButton.getHeight()-8);
        // Clicking the menu button leaves the screen the same way as the back key.
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                leaving=true;
                game.gameState.playSound(touchSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
                return;
            }
        });
        stage.addActor(menuButton);

        background = assets.getMinigame6Assets().get("m6/m6fondo-min.png",Texture.class);
        correctIcon = assets.getMinigame6Assets().get("m6/bien.png",Texture.class);
        wrongIcon = assets.getMinigame6Assets().get("m6/mal.png",Texture.class);

        int iconWidth = wrongIcon.getWidth();
        answerBoard = assets.getMinigame6Assets().get("m6/shape1-min.png",Texture.class);
        vine = assets.getMinigame6Assets().get("m6/vine-1-min.png",Texture.class);
        branch1 = assets.getMinigame6Assets().get("m6/Rama-1.png",Texture.class);
        branch2 = assets.getMinigame6Assets().get("m6/Rama-2.png",Texture.class);
        branch3 = assets.getMinigame6Assets().get("m6/Rama-3.png",Texture.class);
        branch4 = assets.getMinigame6Assets().get("m6/Rama-4.png",Texture.class);


        // Size used for every monkey pose, both on the actors and in render's batch.draw calls.
        monkeyWidth = 130;
        monkeyHeight = 112;
        idleFrame1 = assets.getMinigame6Assets().get("m6/m_idle-1-min.png",Texture.class);
        idleFrame2 = assets.getMinigame6Assets().get("m6/m_idle-2-min.png",Texture.class);
        idleFrame3 = assets.getMinigame6Assets().get("m6/m_idle-3-min.png",Texture.class);
        idleFrame4 = assets.getMinigame6Assets().get("m6/m_idle-4-min.png",Texture.class);

        idleFrame5 = assets.getMinigame6Assets().get("m6/m_idle-5-min.png",Texture.class);
        idleFrame6 = assets.getMinigame6Assets().get("m6/m_idle-6-min.png",Texture.class);
        idleFrame7= assets.getMinigame6Assets().get("m6/m_idle-7-min.png",Texture.class);
        idleFrame8 = assets.getMinigame6Assets().get("m6/m_idle-8-min.png",Texture.class);

        idleFrame9 = assets.getMinigame6Assets().get("m6/m_idle-9-min.png",Texture.class);
        idleFrame10 = assets.getMinigame6Assets().get("m6/m_idle-10-min.png",Texture.class);
        idleFrame11 = assets.getMinigame6Assets().get("m6/m_idle-11-min.png",Texture.class);
        idleFrame12= assets.getMinigame6Assets().get("m6/m_idle-12-min.png",Texture.class);

        idleFrame13 = assets.getMinigame6Assets().get("m6/m_idle-13-min.png",Texture.class);
        idleFrame14 = assets.getMinigame6Assets().get("m6/m_idle-14-min.png",Texture.class);
        idleFrame15 = assets.getMinigame6Assets().get("m6/m_idle-15-min.png",Texture.class);
        idleFrame16 = assets.getMinigame6Assets().get("m6/m_idle-16-min.png",Texture.class);

        idleFrame17 = assets.getMinigame6Assets().get("m6/m_idle-17-min.png",Texture.class);
        idleFrame18 = assets.getMinigame6Assets().get("m6/m_idle-18-min.png",Texture.class);

        idleFrame19 = assets.getMinigame6Assets().get("m6/m_idle-19-min.png",Texture.class);
        idleFrame20 = assets.getMinigame6Assets().get("m6/m_idle-20-min.png",Texture.class);


        // Twenty frames at 1/6 s each make a looping idle cycle of about 3.33 s.
        idleAnimation = new Animation<TextureRegion>(1 / 6f, new TextureRegion(idleFrame1),new TextureRegion(idleFrame2),new TextureRegion(idleFrame3),
            new TextureRegion(idleFrame4),new TextureRegion(idleFrame5),new TextureRegion(idleFrame6),
                new TextureRegion(idleFrame7),new TextureRegion(idleFrame8),new TextureRegion(idleFrame9),
                new TextureRegion(idleFrame10),new TextureRegion(idleFrame11),new TextureRegion(idleFrame12),
                new TextureRegion(idleFrame13),new TextureRegion(idleFrame14),new TextureRegion(idleFrame15),
                new TextureRegion(idleFrame16),new TextureRegion(idleFrame17),new TextureRegion(idleFrame18),
                new TextureRegion(idleFrame19),new TextureRegion(idleFrame20));
        idleAnimation.setPlayMode(Animation.PlayMode.LOOP);
        idleMonkey = new AnimatedImage(idleAnimation);
        idleMonkey.setWidth(monkeyWidth);
        idleMonkey.setHeight(monkeyHeight);

        upFrame1 = assets.getMinigame6Assets().get("m6/m_ud-1-min.png",Texture.class);
        upFrame2 = assets.getMinigame6Assets().get("m6/m_ud-2-min.png",Texture.class);
        upFrame3 = assets.getMinigame6Assets().get("m6/m_ud-3-min.png",Texture.class);
        upFrame4 = assets.getMinigame6Assets().get("m6/m_ud-4-min.png",Texture.class);
        upFrame5 = assets.getMinigame6Assets().get("m6/m_ud-5-min.png",Texture.class);
        upFrame6 = assets.getMinigame6Assets().get("m6/m_ud-6-min.png",Texture.class);
        upFrame7= assets.getMinigame6Assets().get("m6/m_ud-7-min.png",Texture.class);
        upFrame8 = assets.getMinigame6Assets().get("m6/m_ud-8-min.png",Texture.class);
        upFrame9 = assets.getMinigame6Assets().get("m6/m_ud-9-min.png",Texture.class);
        upFrame10= assets.getMinigame6Assets().get("m6/m_ud-10-min.png",Texture.class);

        upAnimation = new Animation<TextureRegion>(1 / 6f, new TextureRegion(upFrame1),new TextureRegion(upFrame2),new TextureRegion(upFrame3),
            new TextureRegion(upFrame4),new TextureRegion(upFrame5),new TextureRegion(upFrame6),
                new TextureRegion(upFrame7),new TextureRegion(upFrame8),new TextureRegion(upFrame9),
                new TextureRegion(upFrame10));
        upAnimation.setPlayMode(Animation.PlayMode.LOOP);

        upMonkey = new AnimatedImage(upAnimation);
        upMonkey.setWidth(monkeyWidth);
        upMonkey.setHeight(monkeyHeight);

        shootFrame1 = assets.getMinigame6Assets().get("m6/m_sh-1-min.png",Texture.class);
        shootFrame2 = assets.getMinigame6Assets().get("m6/m_sh-2-min.png",Texture.class);
        shootFrame3 = assets.getMinigame6Assets().get("m6/m_sh-3-min.png",Texture.class);
        shootFrame4 = assets.getMinigame6Assets().get("m6/m_sh-4-min.png",Texture.class);
        Texture shootFrame5 = assets.getMinigame6Assets().get("m6/m_sh-5-min.png",Texture.class);
        shootFrame6 = assets.getMinigame6Assets().get("m6/m_sh-6-min.png",Texture.class);
        shootFrame7= assets.getMinigame6Assets().get("m6/m_sh-7-min.png",Texture.class);
        shootFrame8 = assets.getMinigame6Assets().get("m6/m_sh-8-min.png",Texture.class);
        shootFrame9 = assets.getMinigame6Assets().get("m6/m_sh-9-min.png",Texture.class);
        shootFrame10= assets.getMinigame6Assets().get("m6/m_sh-10-min.png",Texture.class);

        // Nine frames at 1/7 s each, looped while the shot button is held.
        shootAnimation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(shootFrame1),new TextureRegion(shootFrame2),new TextureRegion(shootFrame3),
            new TextureRegion(shootFrame4),new TextureRegion(shootFrame6),
                new TextureRegion(shootFrame7),new TextureRegion(shootFrame8),new TextureRegion(shootFrame9),
                new TextureRegion(shootFrame10));
        shootAnimation.setPlayMode(Animation.PlayMode.LOOP);

        shootMonkey = new AnimatedImage(shootAnimation);
        shootMonkey.setWidth(monkeyWidth);
        shootMonkey.setHeight(monkeyHeight);

        fallFrame1 = assets.getMinigame6Assets().get("m6/m_fall-1-min.png",Texture.class);
        fallFrame2 = assets.getMinigame6Assets().get("m6/m_fall-2-min.png",Texture.class);
        fallFrame3 = assets.getMinigame6Assets().get("m6/m_fall-3-min.png",Texture.class);
        fallFrame4 = assets.getMinigame6Assets().get("m6/m_fall-4-min.png",Texture.class);

        fallFrame5 = assets.getMinigame6Assets().get("m6/m_fall-5-min.png",Texture.class);
        fallFrame6 = assets.getMinigame6Assets().get("m6/m_fall-6-min.png",Texture.class);
        fallFrame7= assets.getMinigame6Assets().get("m6/m_fall-7-min.png",Texture.class);
        fallFrame8 = assets.getMinigame6Assets().get("m6/m_fall-8-min.png",Texture.class);

        fallFrame9 = assets.getMinigame6Assets().get("m6/m_fall-9-min.png",Texture.class);
        fallFrame10 = assets.getMinigame6Assets().get("m6/m_fall-10-min.png",Texture.class);
        fallFrame11 = assets.getMinigame6Assets().get("m6/m_fall-11-min.png",Texture.class);
        fallFrame12= assets.getMinigame6Assets().get("m6/m_fall-12-min.png",Texture.class);

        fallFrame13 = assets.getMinigame6Assets().get("m6/m_fall-13-min.png",Texture.class);
        fallFrame14 = assets.getMinigame6Assets().get("m6/m_fall-14-min.png",Texture.class);
        fallFrame15 = assets.getMinigame6Assets().get("m6/m_fall-15-min.png",Texture.class);
        fallFrame16 = assets.getMinigame6Assets().get("m6/m_fall-16-min.png",Texture.class);

        fallFrame17 = assets.getMinigame6Assets().get("m6/m_fall-17-min.png",Texture.class);
        fallFrame18 = assets.getMinigame6Assets().get("m6/m_fall-18-min.png",Texture.class);

        fallFrame19 = assets.getMinigame6Assets().get("m6/m_fall-19-min.png",Texture.class);
        fallFrame20 = assets.getMinigame6Assets().get("m6/m_fall-20-min.png",Texture.class);



        // Twenty frames at 1/50 s give a 0.4 s loop, which repeats about seven and a half times
        // during the 3 s fall.
        fallAnimation = new Animation<TextureRegion>(1 / 50f, new TextureRegion(fallFrame1),new TextureRegion(fallFrame2),new TextureRegion(fallFrame3),
            new TextureRegion(fallFrame4),new TextureRegion(fallFrame5),new TextureRegion(fallFrame6),
                new TextureRegion(fallFrame7),new TextureRegion(fallFrame8),new TextureRegion(fallFrame9),
                new TextureRegion(fallFrame10),new TextureRegion(fallFrame11),new TextureRegion(fallFrame12),
                new TextureRegion(fallFrame13),new TextureRegion(fallFrame14),new TextureRegion(fallFrame15),
                new TextureRegion(fallFrame16),new TextureRegion(fallFrame17),new TextureRegion(fallFrame18),
                new TextureRegion(fallFrame19),new TextureRegion(fallFrame20));
        fallAnimation.setPlayMode(Animation.PlayMode.LOOP);

        fallMonkey = new AnimatedImage(fallAnimation);
        fallMonkey.setWidth(monkeyWidth);
        fallMonkey.setHeight(monkeyHeight);

        okFrame1 = assets.getMinigame6Assets().get("m6/m_ok-1-min.png",Texture.class);
        okFrame2 = assets.getMinigame6Assets().get("m6/m_ok-2-min.png",Texture.class);
        okFrame3 = assets.getMinigame6Assets().get("m6/m_ok-3-min.png",Texture.class);
        okFrame4 = assets.getMinigame6Assets().get("m6/m_ok-4-min.png",Texture.class);
        okFrame5 = assets.getMinigame6Assets().get("m6/m_ok-5-min.png",Texture.class);
        okFrame6 = assets.getMinigame6Assets().get("m6/m_ok-6-min.png",Texture.class);
        okFrame7 = assets.getMinigame6Assets().get("m6/m_ok-7-min.png",Texture.class);
        okFrame8 = assets.getMinigame6Assets().get("m6/m_ok-8-min.png",Texture.class);
        okFrame9 = assets.getMinigame6Assets().get("m6/m_ok-9-min.png",Texture.class);
        okFrame10 = assets.getMinigame6Assets().get("m6/m_ok-10-min.png",Texture.class);
        okFrame11 = assets.getMinigame6Assets().get("m6/m_ok-11-min.png",Texture.class);
        okFrame12 = assets.getMinigame6Assets().get("m6/m_ok-12-min.png",Texture.class);

        // Twelve frames at 1/9 s, a loop of about 1.33 s, shown during the happy overlay.
        okAnimation = new Animation<TextureRegion>(1 / 9f, new TextureRegion(okFrame1),new TextureRegion(okFrame2),new TextureRegion(okFrame3),
            new TextureRegion(okFrame4),new TextureRegion(okFrame5),new TextureRegion(okFrame6),
                new TextureRegion(okFrame7),new TextureRegion(okFrame8),new TextureRegion(okFrame9),
                new TextureRegion(okFrame10),new TextureRegion(okFrame11),new TextureRegion(okFrame12));
        okAnimation.setPlayMode(Animation.PlayMode.LOOP);

        okMonkey = new AnimatedImage(okAnimation);
        okMonkey.setWidth(monkeyWidth);
        okMonkey.setHeight(monkeyHeight);

        // Start position at the bottom of the vine; the first climb is only toward the row the
        // player picks.
        monkeyY=50;
        monkeyX=10;

        // Banana offsets come from the monkey size so the banana starts near the monkey's hand.
        bananaOffsetX=monkeyWidth-60;
        bananaOffsetY=monkeyHeight-72;
        bananaX=monkeyX;
        bananaY=monkeyY;

        hitboxY=150;
        float hitboxWidth = idleMonkey.getWidth() - 20;  // shrink by 20px horizontally
        float hitboxHeight = idleMonkey.getHeight() - 20; // shrink by 20px vertically
        float hitboxX = 240 - idleMonkey.getWidth() / 2f; // centered
        new Rectangle(hitboxX, hitboxY, hitboxWidth, hitboxHeight);

        bananaTexture = assets.getMinigame6Assets().get("m6/banana.png",Texture.class);
        bananaWidth=30;
        bananaHeight=16;
        // Initial banana box is (10+70, 50+40, 30, 16) = (80, 90, 30, 16), far left of the targets
        // at x 370, so no hit registers before a throw.
        bananaBounds = new Rectangle(
            bananaX+bananaOffsetX,
            bananaY+bananaOffsetY,
            bananaWidth,
            bananaHeight
        );

        catch1Frame1 = assets.getMinigame6Assets().get("m6/ca1-1-min.png",Texture.class);
        catch1Frame2 = assets.getMinigame6Assets().get("m6/ca1-2-min.png",Texture.class);
        catch1Frame3 = assets.getMinigame6Assets().get("m6/ca1-3-min.png",Texture.class);
        catch1Frame4 = assets.getMinigame6Assets().get("m6/ca1-4-min.png",Texture.class);
        catch1Frame5 = assets.getMinigame6Assets().get("m6/ca1-5-min.png",Texture.class);
        catch1Frame6 = assets.getMinigame6Assets().get("m6/ca1-6-min.png",Texture.class);
        catch1Frame7= assets.getMinigame6Assets().get("m6/ca1-7-min.png",Texture.class);
        catch1Frame8 = assets.getMinigame6Assets().get("m6/ca1-8-min.png",Texture.class);
        catch1Frame9 = assets.getMinigame6Assets().get("m6/ca1-9-min.png",Texture.class);
        catch1Frame10= assets.getMinigame6Assets().get("m6/ca1-10-min.png",Texture.class);
        catch1Frame11= assets.getMinigame6Assets().get("m6/ca1-11-min.png",Texture.class);
        catch1Frame12= assets.getMinigame6Assets().get("m6/ca1-12-min.png",Texture.class);

        catch2Frame1 = assets.getMinigame6Assets().get("m6/ca2-1-min.png",Texture.class);
        catch2Frame2 = assets.getMinigame6Assets().get("m6/ca2-2-min.png",Texture.class);
        catch2Frame3 = assets.getMinigame6Assets().get("m6/ca2-3-min.png",Texture.class);
        catch2Frame4 = assets.getMinigame6Assets().get("m6/ca2-4-min.png",Texture.class);
        catch2Frame5 = assets.getMinigame6Assets().get("m6/ca2-5-min.png",Texture.class);
        catch2Frame6 = assets.getMinigame6Assets().get("m6/ca2-6-min.png",Texture.class);
        catch2Frame7= assets.getMinigame6Assets().get("m6/ca2-7-min.png",Texture.class);
        catch2Frame8 = assets.getMinigame6Assets().get("m6/ca2-8-min.png",Texture.class);
        catch2Frame9 = assets.getMinigame6Assets().get("m6/ca2-9-min.png",Texture.class);
        catch2Frame10= assets.getMinigame6Assets().get("m6/ca2-10-min.png",Texture.class);
        catch2Frame11= assets.getMinigame6Assets().get("m6/ca2-11-min.png",Texture.class);
        catch2Frame12= assets.getMinigame6Assets().get("m6/ca2-12-min.png",Texture.class);

        catch3Frame1 = assets.getMinigame6Assets().get("m6/ca3-1-min.png",Texture.class);
        catch3Frame2 = assets.getMinigame6Assets().get("m6/ca3-2-min.png",Texture.class);
        catch3Frame3 = assets.getMinigame6Assets().get("m6/ca3-3-min.png",Texture.class);
        catch3Frame4 = assets.getMinigame6Assets().get("m6/ca3-4-min.png",Texture.class);
        catch3Frame5 = assets.getMinigame6Assets().get("m6/ca3-5-min.png",Texture.class);
        catch3Frame6 = assets.getMinigame6Assets().get("m6/ca3-6-min.png",Texture.class);
        catch3Frame7= assets.getMinigame6Assets().get("m6/ca3-7-min.png",Texture.class);
        catch3Frame8 = assets.getMinigame6Assets().get("m6/ca3-8-min.png",Texture.class);
        catch3Frame9 = assets.getMinigame6Assets().get("m6/ca3-9-min.png",Texture.class);
        catch3Frame10= assets.getMinigame6Assets().get("m6/ca3-10-min.png",Texture.class);
        catch3Frame11= assets.getMinigame6Assets().get("m6/ca3-11-min.png",Texture.class);
        catch3Frame12= assets.getMinigame6Assets().get("m6/ca3-12-min.png",Texture.class);

        catch4Frame1 = assets.getMinigame6Assets().get("m6/ca4-1-min.png",Texture.class);
        catch4Frame2 = assets.getMinigame6Assets().get("m6/ca4-2-min.png",Texture.class);
        catch4Frame3 = assets.getMinigame6Assets().get("m6/ca4-3-min.png",Texture.class);
        catch4Frame4 = assets.getMinigame6Assets().get("m6/ca4-4-min.png",Texture.class);
        catch4Frame5 = assets.getMinigame6Assets().get("m6/ca4-5-min.png",Texture.class);
        catch4Frame6 = assets.getMinigame6Assets().get("m6/ca4-6-min.png",Texture.class);
        catch4Frame7= assets.getMinigame6Assets().get("m6/ca4-7-min.png",Texture.class);
        catch4Frame8 = assets.getMinigame6Assets().get("m6/ca4-8-min.png",Texture.class);
        catch4Frame9 = assets.getMinigame6Assets().get("m6/ca4-9-min.png",Texture.class);
        catch4Frame10= assets.getMinigame6Assets().get("m6/ca4-10-min.png",Texture.class);
        catch4Frame11= assets.getMinigame6Assets().get("m6/ca4-11-min.png",Texture.class);
        catch4Frame12= assets.getMinigame6Assets().get("m6/ca4-12-min.png",Texture.class);

        // Each target loops its own twelve-frame catch animation at a different rate (1/7, 1/5,
        // 1/6, 1/8 s), so the four targets animate out of step.
        catch1Animation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(catch1Frame1),new TextureRegion(catch1Frame2),new TextureRegion(catch1Frame3),
            new TextureRegion(catch1Frame4),new TextureRegion(catch1Frame5),new TextureRegion(catch1Frame6),
                new TextureRegion(catch1Frame7),new TextureRegion(catch1Frame8),new TextureRegion(catch1Frame9),
                new TextureRegion(catch1Frame10),new TextureRegion(catch1Frame11),new TextureRegion(catch1Frame12));

        catch2Animation = new Animation<TextureRegion>(1 / 5f, new TextureRegion(catch2Frame1),new TextureRegion(catch2Frame2),new TextureRegion(catch2Frame3),
            new TextureRegion(catch2Frame4),new TextureRegion(catch2Frame5),new TextureRegion(catch2Frame6),
            new TextureRegion(catch2Frame7),new TextureRegion(catch2Frame8),new TextureRegion(catch2Frame9),
            new TextureRegion(catch2Frame10),new TextureRegion(catch2Frame11),new TextureRegion(catch2Frame12));

        catch3Animation = new Animation<TextureRegion>(1 / 6f, new TextureRegion(catch3Frame1),new TextureRegion(catch3Frame2),new TextureRegion(catch3Frame3),
            new TextureRegion(catch3Frame4),new TextureRegion(catch3Frame5),new TextureRegion(catch3Frame6),
            new TextureRegion(catch3Frame7),new TextureRegion(catch3Frame8),new TextureRegion(catch3Frame9),
            new TextureRegion(catch3Frame10),new TextureRegion(catch3Frame11),new TextureRegion(catch3Frame12));

        catch4Animation = new Animation<TextureRegion>(1 / 8f, new TextureRegion(catch4Frame1),new TextureRegion(catch4Frame2),new TextureRegion(catch4Frame3),
            new TextureRegion(catch4Frame4),new TextureRegion(catch4Frame5),new TextureRegion(catch4Frame6),
            new TextureRegion(catch4Frame7),new TextureRegion(catch4Frame8),new TextureRegion(catch4Frame9),
            new TextureRegion(catch4Frame10),new TextureRegion(catch4Frame11),new TextureRegion(catch4Frame12));

        catch1Animation.setPlayMode(Animation.PlayMode.LOOP);
        catch2Animation.setPlayMode(Animation.PlayMode.LOOP);
        catch3Animation.setPlayMode(Animation.PlayMode.LOOP);
        catch4Animation.setPlayMode(Animation.PlayMode.LOOP);

        ballActor1 = new AnimatedImage(catch1Animation);
        ballActor2 = new AnimatedImage(catch2Animation);
        ballActor3 = new AnimatedImage(catch3Animation);
        ballActor4 = new AnimatedImage(catch4Animation);
        // All targets start ready, showing their catch animation.
        ball1Ready=true;
        ball2Ready=true;
        ball3Ready=true;
        ball4Ready=true;

        cad1Frame1 = assets.getMinigame6Assets().get("m6/cad1-1-min.png",Texture.class);
        cad1Frame2 = assets.getMinigame6Assets().get("m6/cad1-2-min.png",Texture.class);
        cad1Frame3 = assets.getMinigame6Assets().get("m6/cad1-3-min.png",Texture.class);
        cad1Frame4 = assets.getMinigame6Assets().get("m6/cad1-4-min.png",Texture.class);
        cad1Frame5 = assets.getMinigame6Assets().get("m6/cad1-5-min.png",Texture.class);

        // The break animations keep the default NORMAL play mode, so after 5/7 ≈ 0.71 s
        // getKeyFrame holds the last frame until the 1 s idleDuration ends.
        cad1Animation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(cad1Frame1),new TextureRegion(cad1Frame2),new TextureRegion(cad1Frame3),
            new TextureRegion(cad1Frame4),new TextureRegion(cad1Frame5));

        cad1Actor = new AnimatedImage(cad1Animation);

        cad2Frame1 = assets.getMinigame6Assets().get("m6/cad2-1-min.png",Texture.class);
        cad2Frame2 = assets.getMinigame6Assets().get("m6/cad2-2-min.png",Texture.class);
        cad2Frame3 = assets.getMinigame6Assets().get("m6/cad2-3-min.png",Texture.class);
        cad2Frame4 = assets.getMinigame6Assets().get("m6/cad2-4-min.png",Texture.class);
        cad2Frame5 = assets.getMinigame6Assets().get("m6/cad2-5-min.png",Texture.class);

        cad2Animation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(cad2Frame1),new TextureRegion(cad2Frame2),new TextureRegion(cad2Frame3),
            new TextureRegion(cad2Frame4),new TextureRegion(cad2Frame5));

        cad2Actor = new AnimatedImage(cad2Animation);

        cad3Frame1 = assets.getMinigame6Assets().get("m6/cad3-1-min.png",Texture.class);
        cad3Frame2 = assets.getMinigame6Assets().get("m6/cad3-2-min.png",Texture.class);
        cad3Frame3 = assets.getMinigame6Assets().get("m6/cad3-3-min.png",Texture.class);
        cad3Frame4 = assets.getMinigame6Assets().get("m6/cad3-4-min.png",Texture.class);
        cad3Frame5 = assets.getMinigame6Assets().get("m6/cad3-5-min.png",Texture.class);

        cad3Animation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(cad3Frame1),new TextureRegion(cad3Frame2),new TextureRegion(cad3Frame3),
            new TextureRegion(cad3Frame4),new TextureRegion(cad3Frame5));

        cad3Actor = new AnimatedImage(cad3Animation);

        cad4Frame1 = assets.getMinigame6Assets().get("m6/cad4-1-min.png",Texture.class);
        cad4Frame2 = assets.getMinigame6Assets().get("m6/cad4-2-min.png",Texture.class);
        cad4Frame3 = assets.getMinigame6Assets().get("m6/cad4-3-min.png",Texture.class);
        cad4Frame4 = assets.getMinigame6Assets().get("m6/cad4-4-min.png",Texture.class);
        cad4Frame5 = assets.getMinigame6Assets().get("m6/cad4-5-min.png",Texture.class);

        cad4Animation = new Animation<TextureRegion>(1 / 7f, new TextureRegion(cad4Frame1),new TextureRegion(cad4Frame2),new TextureRegion(cad4Frame3),
            new TextureRegion(cad4Frame4),new TextureRegion(cad4Frame5));

        cad4Actor = new AnimatedImage(cad4Animation);




        // Label placement constants; see the label pass in render for the resulting coordinates.
        stateTime = 0f;
        singleDigitX=8;
        singleDigitY=17;
        doubleDigitX=21;
        doubleDigitY=17;
        ballRadius=20;
        numberOffset=31;
        ballWidth=100;
        ballHeight=51;
        ballActor1.setSize(ballWidth, ballHeight);

        // ballX is 480 - 100 - 10 = 370, and the targets stand 120 px apart at y 250, 370, 490 and
        // 610.
        ballX = 480 - ballActor1.getWidth() - 10;
        ball1Y=250;
        ball2Y = ball1Y+120;
        ball3Y = ball2Y+120;
        ball4Y = ball3Y+120;

        // Initial circle centers use the target's corner; render moves them to the target's middle
        // before any hit test.
        ball1Circle = new Circle(ballX, ball1Y, ballRadius);
        ballActor1.setZIndex(1);   // ensure in front
        ballActor1.toFront();


        ballActor2.setWidth(ballWidth);
        ballActor2.setHeight(ballHeight);
        ball2Circle = new Circle(ballX, ball2Y, ballRadius);
        ballActor2.setZIndex(1);   // ensure in front
        ballActor2.toFront();

        ballActor3.setZIndex(0);
        ballActor3.toFront();
        ballActor3.setWidth(ballWidth);
        ballActor3.setHeight(ballHeight);
        ball3Circle = new Circle(ballX, ball3Y, ballRadius);


        ballActor4.setWidth(ballWidth);
        ballActor4.setHeight(ballHeight);
        ball4Circle = new Circle(ballX, ball4Y, ballRadius);
        ballActor4.setZIndex(1);   // ensure in front
        ballActor4.toFront();


        // No row is chosen at the start, so the monkey stays idle at its start position until a
        // row button is touched.
        selectedBall=-1;
        monkeyState=0;
        // Rest heights 45 px below each target; see the field comment for why that lines the
        // banana up with the circle.
        targetY1=205;
        targetY2=325;
        targetY3=445;
        targetY4=565;


        // Row buttons sit on the vine at x 42, each 30 px below its target's y (220, 340, 460,
        // 580).
        float baseX = monkeyX+32;

        // Button 1
        button1 = new Image(assets.getMinigame6Assets().get("m6/Sb1.png",Texture.class));
        button1.setSize(90, 90);
        button1.setPosition(baseX, 220);
        // Returning true claims the touch for this listener whether or not the choice was
        // accepted.
        button1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Choosing a row during the falling overlay is allowed; it only redirects where
                // the monkey heads next.
                if (!showingHappy) {   // block only during happy animation
                    selectedBall = 1;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(button1);

        // Button 2
        button2 = new Image(assets.getMinigame6Assets().get("m6/Sb2.png",Texture.class));
        button2.setSize(90, 90);
        button2.setPosition(baseX, 340);
        button2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!showingHappy) {
                    selectedBall = 2;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(button2);

        // Button 3
        button3 = new Image(assets.getMinigame6Assets().get("m6/Sb3.png",Texture.class));
        button3.setSize(90, 90);
        button3.setPosition(baseX, 460);
        button3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!showingHappy) {
                    selectedBall = 3;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(button3);

        // Button 4
        button4 = new Image(assets.getMinigame6Assets().get("m6/Sb4.png",Texture.class));
        button4.setSize(90, 90);
        button4.setPosition(baseX, 580);
        button4.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!showingHappy) {
                    selectedBall = 4;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(button4);


        // No shot is held when the screen opens.
        shooting = false;

        // Shot button (bottom-right corner)
        shotButton = new Image(assets.getMinigame6Assets().get("m6/shot.png",Texture.class));
        shotButton.setSize(90, 90);
        // x = 480 - 90 - 90 = 300, low on the screen at y 100.
        shotButton.setPosition(480 - shotButton.getWidth() - 90, 100);
        // touchDown returns true so the stage keeps sending this touch to the listener and touchUp
        // below runs when the finger lifts.
        shotButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!showingHappy) {
                    shooting = true;
                    // Setting bananaThrown again while a banana is in flight leaves bananaX alone,
                    // so a second press does not restart the throw.
                    bananaThrown = true;
                    game.gameState.playSound(bananaSound);
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Releasing only ends the shooting pose; the banana keeps flying until it hits a
                // target or passes x 480.
                shooting = false;
            }
        });
        stage.addActor(shotButton);

        // The hint panel is built against the same stage, before the first round starts.
        hintPanel=new Hud(game,stage);
        hintPanel.setup(50,50,430,750,0);
        // The first round runs last because it writes the labels onto ball actors created above.
        newRound();
    }

    /**
     * Reads a target's value back from the label string stored as its user object, so it always
     * matches what is drawn. Any number other than 1 to 4 returns 0.
     */
    private int getBallValue(int ballNumber) {
        int value = 0;

        switch (ballNumber) {
            case 1:
                System.out.println("INTERSECCION BOLA1");
                value = Integer.parseInt(ballActor1.getUserObject().toString());
                System.out.println("VALOR BOLA1="+value);
                break;
            case 2:
                System.out.println("INTERSECCION BOLA2");
                value = Integer.parseInt(ballActor2.getUserObject().toString());
                System.out.println("VALOR BOLA2="+value);

                break;
            case 3:
                System.out.println("INTERSECCION BOLA3");
                value = Integer.parseInt(ballActor3.getUserObject().toString());
                System.out.println("VALOR BOLA3="+value);

                break;
            case 4:
                value = Integer.parseInt(ballActor4.getUserObject().toString());
                System.out.println("INTERSECCION BOLA4");
                System.out.println("VALOR BOLA4="+value);

                break;
        }
        return value;
    }

    /**
     * Starts a round: saves the old question, picks new factors, assigns the four target values
     * and labels, and rearms the banana and the hit tests. It runs from the constructor and right
     * after every hit.
     */
    private void newRound() {
        // Save previous
        prevFactorA = factorA;
        prevFactorB = factorB;
        prevProduct = product;

        // Generate new one
        factorA = (int)(Math.random() * 9 + 1);
        while (prevFactorA==factorA){
            factorA = (int)(Math.random() * 9 + 1);
        }
        // factorB may repeat its previous value; only factorA is forced to change.
        factorB = (int)(Math.random() * 9 + 1);
        product = factorA * factorB;
        String text="";
        text=Integer.toString(factorA)+"*"+Integer.toString(factorB)+"=";
        factorAText=Integer.toString(factorA);
        factorBText=Integer.toString(factorB);

        // --- Generate array of values for balls ---
        int[] sequence = shuffleBallOrder();

        // sequence[i] names which kind of value target i+1 gets. For example, with sequence
        // {3,1,4,2} and product 12, target 1 gets 15, target 2 gets 12, target 3 gets 10 or 14 and
        // target 4 gets 11 or 13.
        int[] values = new int[4];
        for (int i = 0; i < 4; i++) {
            values[i] = computeBallValue(sequence[i]);
        }

        ball1Value = values[0];
        ball2Value = values[1];
        ball3Value = values[2];
        ball4Value = values[3];

        // Each label is stored both in a field for drawing and as the actor's user object for
        // getBallValue.
        ball1Text=Integer.toString(values[0]);
        ballActor1.setUserObject(ball1Text);
        System.out.println("IG:VALOR DE BOLA 1="+ball1Text);

        ball2Text=Integer.toString(values[1]);
        ballActor2.setUserObject(ball2Text);
        System.out.println("IG:VALOR DE BOLA 2="+ball2Text);

        ball3Text=Integer.toString(values[2]);
        ballActor3.setUserObject(ball3Text);
        System.out.println("IG:VALOR DE BOLA 3="+ball3Text);



        ball4Text=Integer.toString(values[3]);
        ballActor4.setUserObject(ball4Text);
        System.out.println("IG:VALOR DE BOLA 4="+ball4Text);



        // The banana returns to the monkey and is no longer flying, and hit tests are re-enabled
        // for the new round.
        bananaX=monkeyX;
        bananaThrown=false;
        collisionsEnabled=true;

    }

    /**
     * Tests a rectangle against a circle using the gap between their centers. Example: a 30 by 16
     * box at (385, 262) has center (400, 270); against a circle at (420, 275.5) with radius 20 the
     * gaps are 20 and 5.5, both inside the limits 35 and 28, and 5.5 is within the half height 8,
     * so it returns true.
     */
    public static boolean overlapsCircle(Rectangle rect, Circle circle) {
        // Distance from rectangle center to circle center
        float distX = Math.abs(circle.x - rect.x - rect.getWidth() / 2);
        float distY = Math.abs(circle.y - rect.y - rect.getHeight() / 2);

        // If far apart along X or Y -> no overlap
        if (distX > (rect.getWidth() / 2 + circle.radius)) return false;
        // Beyond half the box size plus the radius on either axis, the shapes cannot touch.
        if (distY > (rect.getHeight() / 2 + circle.radius)) return false;

        // If close enough along X or Y -> they overlap
        if (distX <= (rect.getWidth() / 2)) return true;
        // When the circle center lies within the box's span on one axis, the axis test above
        // already proves overlap.
        if (distY <= (rect.getHeight() / 2)) return true;

        // Otherwise check corner distance
        float cornerDistSq = (distX - rect.getWidth() / 2) * (distX - rect.getWidth() / 2)
            + (distY - rect.getHeight() / 2) * (distY - rect.getHeight() / 2);

        // Only the corner case remains: the circle must reach the nearest corner. Example: gaps 25
        // and 15 for a 30 by 16 box leave corner offsets 10 and 7, so 100 + 49 = 149, which is
        // within 20² = 400 and counts as a hit.
        return cornerDistSq <= (circle.radius * circle.radius);
    }


    /**
     * Called by both exit paths before switching screens; the touch, bounce and click sounds are
     * not in this list.
     */
    public void stopSounds() {
        // Stop all sound loops to be sure
        correctSound.stop();
        wrongSound.stop();
        exitSound.stop();
        bananaSound.stop();
        hitSound.stop();
        happySound.stop();
        fallSound.stop();
    }

    /**
     * Turns a value kind 1 to 4 into a number near product: 1 exact, 2 one off, 3 three above, 4
     * two off (or four above when product is 0 or 1). These offsets never coincide, so the four
     * labels are always distinct; for product 12 they are 12, 11 or 13, 15, and 10 or 14.
     */
    public int computeBallValue(int ballNumber) {
        int value = 0;
        int random;

        switch (ballNumber) {
            case 1: // exact product
                value = product;
                break;

            case 2: // product - 1 or + 1 (+1 when the product is 0)
                // Math.random() is below 1, so this picks 0 or 1 with equal odds.
                random = (int)(2*Math.random()) + 0;
                switch (random) {
                    case 0:
                        // For product 0 the lower choice becomes +1, so the label is never -1.
                        if (product==0){
                            value=product+1;
                        } else {
                            value=product-1;
                        }
                        break;
                    case 1:
                        value=product+1;

                        break;

                    default:
                        value=0;
                        break;
                }
                break;

            case 3: // always product+3
                // Always three above, so this kind never collides with the one- or two-off kinds.
                value = product + 3;
                break;

            case 4: // product - 2 or + 2, or +4 in edge cases
                // choose between 0 and 1
                random = (int)(2*Math.random()) + 0;
                switch (random) {
                    case 0:
                        if (product==0){
                            value=product+4;
                        } else {
                            // product - 2 would be negative for product 1, so it becomes 1 + 4 = 5
                            // instead; product+2 for product 1 gives 3, which still differs from
                            // the other kinds' 1, 0 or 2, and 4.
                            if (product==1){
                                value=product+4;
                            } else {
                                value=product-2;
                            }
                        }
                        break;
                    case 1:
                        if (product==0){
                            value=product+4;
                        } else {
                            value=product+2;
                        }
                        break;
                    default:
                        value=0;
                        break;
                }
                break;
        }
        return value;
    }



    /**
     * Returns the numbers 1 to 4 in random order, by way of a Fisher-Yates pass from the last slot
     * down.
     */
    public int[] shuffleBallOrder() {
        Random random = new Random();
        int[] numberSequence = new int[4];
        int[] randomizedSequence = new int[4];

        // --- Fill array with numbers 1..4 ---
        for (int i = 0; i < 4; i++) {
            numberSequence[i] = i + 1;
        }

        // --- Shuffle numberSequence (simple Fisher-Yates shuffle) ---
        for (int i = 3; i >= 0; i--) {
            // j is drawn from 0 to i inclusive, so a slot can keep its own value, which an
            // unbiased shuffle needs.
            int j = random.nextInt(i + 1);
            int temp = numberSequence[i];
            numberSequence[i] = numberSequence[j];
            numberSequence[j] = temp;
            // Slot i is final once swapped, because later passes only touch lower slots, so
            // copying it now yields the same order as the shuffled array.
            randomizedSequence[i]= numberSequence[i];
            System.out.println(randomizedSequence[i]);
        }

        // numberSequence now holds a shuffled arrangement of {1,2,3,4}
        return randomizedSequence;

    }
    @Override
    public void show() {}
    @Override
    public void pause() {}
    @Override
    public void resume() {}
    /**
     * Releases the four fonts and the minigame's asset manager contents.
     */
    @Override
    public void hide() {
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        titleFont.dispose();
        assets.disposeMinigame6Assets();
    }

    /**
     * Releases the fonts again along with the stage and the skin built in the constructor.
     */
    @Override
    public void dispose() {
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        stage.dispose();
        skin.dispose();
        titleFont.dispose();
    }

    /**
     * Each frame runs in order: clear, update actors, draw background and scores, draw stage
     * buttons, draw the equation and move the monkey, draw the monkey, banana and targets, draw
     * target labels, draw any overlay, and finally test for hits after the batch has ended.
     */
    @Override
    public void render(float delta) {

        // Clear screen
        Gdx.gl.glClearColor(0.071f, 0.455f, 0.627f, 1);
        // Clears to a fixed blue before the full-screen background is drawn over it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Update camera
        camera.update();
        // Actors update before drawing so button states reflect this frame's input.
        stage.act(delta);
        // deltaTime drives the motion below; stateTime picks frames of the looping animations.
        deltaTime = Gdx.graphics.getDeltaTime();
        // State time for animation
        stateTime += delta;


        // Button positions (already created as fields)
        batch.begin();
        // Draw background
        batch.draw(background, 0, 0, 480, 800);
        // Background, vine, branches and score icons are drawn before the stage so the buttons
        // appear on top of them.
        batch.draw(vine, -25, 50,175,653);


        batch.draw(branch1, 370, 240, 120,31);
        batch.draw(branch2, 370, 358, 120,60);
        batch.draw(branch3, 370, 465,120,77);
        batch.draw(branch4, 370, 600, 120,31);
        batch.draw(correctIcon, 135, 730,70,60);
        batch.draw(wrongIcon, 210, 730,70,60);
        // Score numbers sit over their icons: correct at x 175, wrong at x 256, both at y 750.
        smallFont.draw(batch,Integer.toString(correctCount), 175, 750);
        smallFont.draw(batch,Integer.toString(wrongCount), 256, 750);

        // The batch must be ended here because stage.draw begins and ends the same shared batch
        // itself and also loads its own camera's projection into it.
        batch.end();

        stage.draw();

        batch.begin();


        // The equation reads factorB x factorA = at x 150, 210, 270 and 330.
        largeFont.draw(batch,factorBText, 150, 425);
        largeFont.draw(batch,"x", 150+60, 425);
        largeFont.draw(batch,factorAText, 150+60*2, 425);
        largeFont.draw(batch,"=", 150+60*3, 425);
        // Eases monkeyY toward the chosen row's rest height. From the start (monkeyY 50, target
        // 205) the gap is 155, moveDistance is sqrt(10 + 155²) ≈ 155.03, the normalized step is ≈
        // 0.9998, and at 1/60 s per frame monkeyY rises about 1.5 px with the climbing pose.
        if (selectedBall==1) {
            moveDx = targetY1-monkeyY;
            // moveDistance is the square root of monkeyX plus the squared vertical gap; dividing
            // the gap by it gives a step fraction near ±1 for large gaps and smaller for gaps of a
            // few pixels (gap 1 gives 1/sqrt(11) ≈ 0.30).
            moveDistance=Math.sqrt(monkeyX+(moveDx*moveDx));
            moveDx=(float)(moveDx/moveDistance);
            moveStepX = moveDx;
            moveNewDistance=Math.sqrt(monkeyX+(moveStepX*moveStepX));
            if (moveNewDistance>moveDistance) {
                monkeyY = moveDx;
            } else {
                // With monkeyX at 10 the two distances match only when the gap is exactly 0; any
                // other gap moves the monkey up or down by the signed step and keeps the climbing
                // pose.
                if (moveDistance!=moveNewDistance) {
                    monkeyY += moveStepX * (deltaTime * moveSpeed);
                    monkeyState = 1;
                } else {
                    monkeyState=0;
                }
            }
        }
        // Same approach toward row 2's rest height of 325.
        if  (selectedBall==2) {
            moveDx = targetY2-monkeyY;
            moveDistance=Math.sqrt(monkeyX+(moveDx*moveDx));
            moveDx=(float)(moveDx/moveDistance);
            moveStepX = moveDx;
            moveNewDistance=Math.sqrt(monkeyX+(moveStepX*moveStepX));
            if (moveNewDistance>moveDistance) {
                monkeyY = moveDx;
            } else {
                if (moveDistance!=moveNewDistance) {
                    monkeyY += moveStepX * (deltaTime * moveSpeed);
                    monkeyState = 1;
                } else {
                    monkeyState=0;
                }
            }
        }
        // Same approach toward row 3's rest height of 445.
        if  (selectedBall==3) {
            moveDx = targetY3-monkeyY;
            moveDistance=Math.sqrt(monkeyX+(moveDx*moveDx));
            moveDx=(float)(moveDx/moveDistance);
            moveStepX = moveDx;
            moveNewDistance=Math.sqrt(monkeyX+(moveStepX*moveStepX));
            if (moveNewDistance>moveDistance) {
                monkeyState=0;
                monkeyY = moveDx;
            } else {
                if (moveDistance!=moveNewDistance) {
                    monkeyY += moveStepX * (deltaTime * moveSpeed);
                    monkeyState = 1;
                } else {
                    monkeyState=0;
                }
            }
        }
        // Same approach toward row 4's rest height of 565; from a higher row the gap is negative
        // and the monkey moves down.
        if  (selectedBall==4) {
            moveDx = targetY4-monkeyY;
            moveDistance=Math.sqrt(monkeyX+(moveDx*moveDx));
            moveDx=(float)(moveDx/moveDistance);
            moveStepX = moveDx;
            moveNewDistance=Math.sqrt(monkeyX+(moveStepX*moveStepX));
            if (moveNewDistance>moveDistance) {
                monkeyState=0;
                monkeyY = moveDx;
            } else {
                if (moveDistance!=moveNewDistance) {
                    monkeyY += moveStepX * (deltaTime * moveSpeed);
                    monkeyState = 1;
                } else {
                    monkeyState=0;
                }
            }
        }
        // Holding the shot button overrides the movement pose for this frame only; after release
        // the next movement pass sets the pose again.
        if (shooting){
            monkeyState = 2;
        }
        // No pose is drawn while an overlay is active, since the overlay draws its own monkey
        // frame further down.
        switch (monkeyState) {
            case 0: // idle
                if (!showingFall&&!showingHappy){
                    batch.draw(idleMonkey.animation.getKeyFrame(stateTime), monkeyX, monkeyY, monkeyWidth, monkeyHeight);
                }

                break;

            case 1: // moving up
                if (!showingFall&&!showingHappy){
                    batch.draw(upMonkey.animation.getKeyFrame(stateTime), monkeyX, monkeyY, monkeyWidth, monkeyHeight);
                }

                break;

            case 2: // shooting
                if (!showingFall&&!showingHappy){
                    batch.draw(shootMonkey.animation.getKeyFrame(stateTime),  monkeyX,monkeyY, monkeyWidth, monkeyHeight);
                }
        }
        // Then handle the banana
        if (bananaThrown) {
            // The banana's height is taken from monkeyY each frame, so a flying banana rises or
            // falls with the monkey.
            batch.draw(bananaTexture, bananaX+bananaOffsetX, monkeyY+bananaOffsetY,bananaWidth,bananaHeight);
            bananaBounds.setPosition(bananaX+bananaOffsetX, monkeyY+bananaOffsetY);
            // At 320 px/s the banana needs about (480 - 10) / 320 ≈ 1.5 s to pass x 480 when it
            // hits nothing.
            bananaX += speed*4 * deltaTime;
            // Throwing before any row is picked puts the monkey back to idle, since no movement
            // pass runs to set a pose.
            if (selectedBall==-1){
                monkeyState=0;
            }

            // Past the right edge the banana returns to the monkey and stops flying.
            if (bananaX > 480) {
                bananaX = monkeyX;
                bananaY= monkeyY;
                bananaThrown = false;
            }

        }

        // A ready target loops its catch animation; a broken one plays its break animation from
        // the shared idleTimer.
        if (ball1Ready) {
            // Draw the ball
            batch.draw(ballActor1.animation.getKeyFrame(stateTime), ballX, ball1Y, ballWidth, ballHeight);
        } else {
            idleTimer += Gdx.graphics.getDeltaTime();

            batch.draw(cad1Actor.animation.getKeyFrame(idleTimer), ballX, ball1Y, ballWidth, ballHeight);

            // After 1 s the target returns to ready and idleTimer restarts for the next break.
            if (idleTimer > idleDuration) {
                idleTimer = 0f;
                ball1Ready = true; // swap back to launch ready ball
            }
        }
        // Circle centers sit at the target's middle: 370 + 50 = 420 across and 250 + 25.5 = 275.5
        // up for target 1.
        ball1Circle.setPosition(ballX + ballActor1.getWidth() / 2f, ball1Y + ballActor1.getHeight() / 2f);

        // --- BALL 2 ---
        if (ball2Ready) {
            // Draw the ball
            batch.draw(ballActor2.animation.getKeyFrame(stateTime), ballX, ball2Y, ballWidth, ballHeight);

        } else {
            idleTimer += Gdx.graphics.getDeltaTime();

            batch.draw(cad2Actor.animation.getKeyFrame(idleTimer), ballX, ball2Y, ballWidth, ballHeight);

            if (idleTimer > idleDuration) {
                idleTimer = 0f;
                ball2Ready = true;
            }
        }
        ball2Circle.setPosition(ballX + ballActor2.getWidth() / 2f, ball2Y + ballActor2.getHeight() / 2f);

        // --- BALL 3 ---
        if (ball3Ready) {
            batch.draw(ballActor3.animation.getKeyFrame(stateTime), ballX, ball3Y, ballWidth, ballHeight);
        } else {
            idleTimer += Gdx.graphics.getDeltaTime();

            batch.draw(cad3Actor.animation.getKeyFrame(idleTimer), ballX, ball3Y, ballWidth, ballHeight);

            if (idleTimer > idleDuration) {
                idleTimer = 0f;
                ball3Ready = true;
            }
        }
        ball3Circle.setPosition(ballX + ballActor3.getWidth() / 2f, ball3Y + ballActor3.getHeight() / 2f);

        // --- BALL 4 ---
        if (ball4Ready) {
            batch.draw(ballActor4.animation.getKeyFrame(stateTime), ballX, ball4Y, ballWidth, ballHeight);

        } else {
            idleTimer += Gdx.graphics.getDeltaTime();

            batch.draw(cad4Actor.animation.getKeyFrame(idleTimer), ballX, ball4Y, ballWidth, ballHeight);

            if (idleTimer > idleDuration) {
                idleTimer = 0f;
                ball4Ready = true;
            }
        }
        ball4Circle.setPosition(ballX + ballActor4.getWidth() / 2f, ball4Y + ballActor4.getHeight() / 2f);
        // The target frames are flushed before the label pass so the numbers draw over them.
        batch.end();

        // Labels of 10 or more (value/10 > 0) shift 21 px left of the target's middle, shorter
        // ones 8 px; for target 1 that puts a two-digit label at x 370 + 50 - 21 = 399 and y 250 +
        // 25.5 + 17 + 31 = 323.5.
        batch.begin();
        // Draw ball values
        // BALL 1
        if (ball1Value/10>0) {
            // DOUBLE digit
            mediumFont.draw(batch, ball1Text,
                ballX + ballActor1.getWidth() / 2f - doubleDigitX,
                ball1Y + ballActor1.getHeight() / 2f + doubleDigitY + numberOffset);
        } else {
            // SINGLE digit
            mediumFont.draw(batch, ball1Text,
                ballX + ballActor1.getWidth() / 2f - singleDigitX,
                ball1Y + ballActor1.getHeight() / 2f + singleDigitY + numberOffset);
        }

        // BALL 2
        if (ball2Value/10>0) {
            mediumFont.draw(batch, ball2Text,
                ballX + ballActor2.getWidth() / 2f - doubleDigitX,
                ball2Y + ballActor2.getHeight() / 2f + doubleDigitY + numberOffset);
        } else {
            mediumFont.draw(batch, ball2Text,
                ballX + ballActor2.getWidth() / 2f - singleDigitX,
                ball2Y + ballActor2.getHeight() / 2f + singleDigitY + numberOffset);
        }

        // BALL 3
        if (ball3Value/10>0) {
            mediumFont.draw(batch, ball3Text,
                ballX + ballActor3.getWidth() / 2f - doubleDigitX,
                ball3Y + ballActor3.getHeight() / 2f + doubleDigitY + numberOffset);
        } else {
            mediumFont.draw(batch, ball3Text,
                ballX + ballActor3.getWidth() / 2f - singleDigitX,
                ball3Y + ballActor3.getHeight() / 2f + singleDigitY + numberOffset);
        }

        // BALL 4
        if (ball4Value/10>0) {
            mediumFont.draw(batch, ball4Text,
                ballX + ballActor4.getWidth() / 2f - doubleDigitX,
                ball4Y + ballActor4.getHeight() / 2f + doubleDigitY + numberOffset);
        } else {
            mediumFont.draw(batch, ball4Text,
                ballX + ballActor4.getWidth() / 2f - singleDigitX,
                ball4Y + ballActor4.getHeight() / 2f + singleDigitY + numberOffset);
        }

        batch.end();
        // The overlay pass comes last so the happy and falling frames draw over the targets and
        // labels.
        batch.begin();



        // The happy overlay draws at the monkey's current place and ends once animTimer passes 3
        // s, which also releases the row and shot buttons.
        if (showingHappy){
            animTimer += Gdx.graphics.getDeltaTime();
            // Frames come from stateTime, so the happy loop starts wherever its 1.33 s cycle
            // currently is rather than at its first frame.
            batch.draw(okMonkey.animation.getKeyFrame(stateTime), monkeyX, monkeyY, monkeyWidth, monkeyHeight);
            if (animTimer > animDuration) {
                animTimer = 0f;
                showingHappy = false;
            }
        }
        if (showingFall) {
            // handle falling animation
            animTimer += Gdx.graphics.getDeltaTime();

            // draw falling frame
            batch.draw(fallMonkey.animation.getKeyFrame(stateTime), monkeyX, monkeyY, monkeyWidth, monkeyHeight);

            // decrease Y to simulate fall
            monkeyY -= speed*4 * deltaTime;

            // draw answer board
            batch.draw(answerBoard, 165, 300, 150, 39);
            // Shows the question just missed, taken from the values newRound saved before
            // replacing them.
            mediumFont.draw(batch, Integer.toString(prevFactorB)+"x"+Integer.toString(prevFactorA)+"="+Integer.toString(prevProduct), 185, 327);

            // After 3 s of falling at 320 px/s (about 960 px) the monkey is placed at y 0, the
            // banana box is rebuilt at the base height, and row 1 is selected so the next frames
            // climb back to 205.
            if (animTimer > animDuration) {
                animTimer = 0f;
                showingFall = false;
                monkeyY=0;
                bananaY=0;
                bananaBounds = new Rectangle(
                    bananaX,
                    bananaY+bananaOffsetY,
                    bananaWidth,
                    bananaHeight
                );

                // climb back towards the first ball
                monkeyState=1;
                selectedBall=1;
            }
        }
        // The batch is closed before the hit tests so the sounds and state changes below run
        // outside drawing.
        batch.end();
        // The targets are tested from 1 to 4. On a hit the banana box moves back to the monkey, so
        // later tests in the same frame miss even though newRound has re-enabled them.
        if (collisionsEnabled) {
            // Target 1 was hit: stop the banana, play the hit sound and score the answer.
            if (overlapsCircle(bananaBounds, ball1Circle)) {
                // Ball 1 broke
                collisionsEnabled=false;
                bananaThrown=false;
                bananaX=monkeyX;
                bananaBounds.setPosition(bananaX+bananaOffsetX, monkeyY+bananaOffsetY);
                game.gameState.playSound(hitSound);
                // The comparison has to run before newRound, which replaces both product and the
                // stored labels.
                if (getBallValue(1)==product) {
                    // Only a correct hit breaks the target, starting its break animation for the
                    // next second.
                    ball1Ready=false;
                    correctCount++;
                    showingHappy=true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);
                } else {
                    // A wrong hit starts the falling overlay and its answer board instead of
                    // breaking the target.
                    showingFall=true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);
                }
                // A new question is set after every hit, right or wrong.
                newRound();

            }
            // Target 2 is handled the same way as target 1.
            if (overlapsCircle(bananaBounds, ball2Circle)) {
                // Ball 2 broke
                collisionsEnabled=false;
                bananaThrown=false;
                bananaX=monkeyX;
                bananaBounds.setPosition(bananaX+bananaOffsetX, monkeyY+bananaOffsetY);
                game.gameState.playSound(hitSound);
                if (getBallValue(2)==product) {
                    ball2Ready=false;
                    correctCount++;
                    showingHappy=true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);

                } else {
                    showingFall=true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);

                }
                newRound();
            }
            // Target 3 is handled the same way as target 1.
            if (overlapsCircle(bananaBounds, ball3Circle)) {
                // Ball 3 broke
                collisionsEnabled=false;
                bananaThrown=false;
                bananaX=monkeyX;
                bananaBounds.setPosition(bananaX+bananaOffsetX, monkeyY+bananaOffsetY);
                game.gameState.playSound(hitSound);

                if (getBallValue(3)==product) {
                    ball3Ready=false;
                    correctCount++;
                    showingHappy=true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);

                } else {
                    showingFall=true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);

                }
                newRound();

            }
            // Target 4 is handled the same way as target 1.
            if (overlapsCircle(bananaBounds, ball4Circle)) {
                // Ball 4 broke
                collisionsEnabled=false;
                bananaThrown=false;
                bananaX=monkeyX;
                bananaBounds.setPosition(bananaX+bananaOffsetX, monkeyY+bananaOffsetY);
                game.gameState.playSound(hitSound);
                if (getBallValue(4)==product) {
                    ball4Ready=false;
                    correctCount++;
                    showingHappy=true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);

                } else {
                    showingFall=true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);

                }
                newRound();
            }
        }

    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the stage camera on the design area whenever the window size
        // changes.
        stage.getViewport().update(width, height, true);
    }
}
