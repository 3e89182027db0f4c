/*
 * Runs a multiplication minigame. A random problem B x A is shown, and four balls near the top
 * carry the product and three different near misses in a shuffled order. The player walks a
 * character to one of four slots and fires a shot upward. The constructor loads all textures,
 * sounds and fonts, builds the Stage with its buttons, and calls newProblem once. Each render
 * frame draws the scene, steps the walk toward targetSlot, moves the shot, runs the celebrate or
 * fall sequence, and finally tests the shot against the ball hitboxes. A hit is scored through
 * getHitValue, sets celebrating or falling, and calls newProblem at once; those flags and canTouch
 * block input until the 4-second sequence ends.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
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
import com.badlogic.gdx.math.Vector2;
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

public class MultiplicationScreen implements Screen {
    //ANIMACIONES
    TextureRegion currentFrame;
    /**
     * Seconds summed from render's delta; every character and ball key frame is looked up with
     * this one clock.
     */
    float stateTime = 0f;
    /**
     * Current problem: factorA and factorB are each 1..9 from newProblem, and product is the only
     * value that scores as correct in the collision checks.
     */
    int factorA,factorB,product;
    /**
     * String forms of the factors, drawn each frame in the order factorB x factorA.
     */
    String factorAText,factorBText;
    //Variables para cartelito
    int prevFactorA, prevFactorB, prevProduct;
    /**
     * Labels drawn on the balls; the same string is stored as each ball image's user object, which
     * getHitValue parses back to an int.
     */
    String ball1Text, ball2Text, ball3Text, ball4Text;
    /**
     * Numeric twins of the labels, read only to choose the one- or two-digit text offset.
     */
    int ball1Value, ball2Value, ball3Value,ball4Value;
    /**
     * Per-frame scratch for the walk step: moveDistance starts as the signed gap to the slot and
     * is then overwritten with stepX, a factor between -1 and 1.
     */
    float moveDistance,stepX;
    /**
     * Recomputed every frame in the walk code; nothing carries over between frames.
     */
    double targetDistance, currentDistance;
    /**
     * True while the shot sprite is on screen and rising; set by the shot button, cleared past y
     * 790, on a hit, or by newProblem.
     */
    boolean bubbleFlying;
    /**
     * True during the 4-second correct-answer sequence; blocks slot and shot input and swaps the
     * normal character drawing for the hurtImage loop.
     */
    boolean celebrating;
    /**
     * Ball draw size; with height 94 each hitbox centre lands at ballX + 50 and ballRestY + 47.
     */
    int ballWidth = 100;   // Ancho en tu lógica
    int ballHeight = 94;  // Alto en tu lógica
    /**
     * Shot and falling-ball speed are both speed * 4 = 320 units per second, about 5.3 units per
     * frame at 60 frames per second.
     */
    public float speed = 80f;   // Velocidad base
    /**
     * Top walk speed in units per second; the real step is scaled by stepX, so the character slows
     * as it nears the slot.
     */
    public float moveSpeed = 90f;
    int singleDigitOffset = 0;  // Para 1 dígito
    /**
     * Two-digit labels are shifted 11 units left of the ball centre, single-digit ones not at all;
     * render picks by value / 10 > 0.
     */
    int digitOffset = 0 +11;     // Para 2 dígitos
    /**
     * Radius of each hitbox Circle, far smaller than the 100 x 94 image, so only a shot reaching
     * near a ball centre counts.
     */
    int ballRadius = 20; // radio para las bolas
    /**
     * With ballY 580 and half height 47, a resting ball's label is drawn at y 687.
     */
    int textOffsetY = 60; // separación vertical respecto a la bola
    int spawnY = 150;
    private float animTimer = 0f;   // cronómetro para las animaciones de acierto y de caída
    private float animDuration = 4f; // duración de esas animaciones en segundos
    //Variables para el tiempo de las bolas cerradas
    private float cycleTimer = 0f;
    private float cycleDuration = 4f; // 4 segundos cerrada
    /**
     * Enables the overlap tests at the end of render; each hit clears it and newProblem sets it
     * again.
     */
    boolean checkCollisions = false; // bandera para activar colisiones
    //AUDIO
    public AssetHub assets;
    /**
     * Score counters drawn over the icons; wrongBallIndex names the ball 1..4 that falls after a
     * wrong hit, and 99 means none.
     */
    int correctCount, wrongCount, wrongBallIndex;
    /**
     * Cleared once the strike sound has played so it does not replay every frame of the fall, and
     * set again when the fall ends.
     */
    boolean playFailSound; // true = todavía puede sonar
    //BANDERAS
    boolean canTouch;
    /**
     * True during the 4-second wrong-answer sequence; blocks input like celebrating and makes
     * render drop the wrong ball.
     */
    boolean falling;
    boolean leaving;
    /**
     * Menu screen built on exit from the back key or the menu button, then handed to
     * game.setScreen.
     */
    Screen nextScreen;
    //PERSONAJE
    float deltaTime;
    /**
     * Owner game, source of the shared batch, camera, general assets, and the gameState used to
     * play sounds and music.
     */
    public MainGame game;
    /**
     * Only the x parts of currentPos and targetPos are used; they feed direction while walking.
     */
    Vector2 currentPos;
    Vector2 targetPos;
    /**
     * Starts as +x; after the first walk step it refers to the same Vector2 as targetPos, because
     * sub and nor change targetPos in place and return it.
     */
    Vector2 direction;
    /**
     * Which way the character art faces; flipped key frames go with false, and the shot is drawn
     * at a different x depending on it.
     */
    boolean facingRight;
    //TEXTURAS
    //Botones
    TextureAtlas buttonAtlas;
    /**
     * Built from the language-specific button atlas; supplies the menu button's up and down
     * drawables.
     */
    private Skin skin;
    //SONIDOS
    Sound touchSound;
    /**
     * Minigame effects; stopSounds halts all of them except doubleBounceSound and clickSound.
     */
    Sound wrongSound, doubleBounceSound, correctSound, exitSound, clickSound,spraySound,hitSound,happySound,fallSound,strikeSound;
    Music bgMusic;
    //Cámara
    public SpriteBatch batch;
    /**
     * The batch and camera are the game's batch2 and camera2, passed in rather than created, and
     * dispose leaves them alone.
     */
    public OrthographicCamera camera;
    //FUENTES
    private BitmapFont largeFont,mediumFont,hugeFont,smallFont;
    //ESCENARIO
    private Stage stage;
    /**
     * Background drawn stretched to 480 x 800; every hard-coded coordinate in render is in that
     * space.
     */
    Texture background;
    Texture correctIcon;
    Texture wrongIcon;
    Texture equationBackground;
    /**
     * Draw size for every character animation.
     */
    int animWidth, animHeight;
    //Animacion de pie
    Texture idleFrame1;Texture idleFrame2;Texture idleFrame3;Texture idleFrame4;
    Texture idleFrame5;Texture idleFrame6;Texture idleFrame7;Texture idleFrame8;
    Texture idleFrame9;Texture idleFrame10; Texture idleFrame11;Texture idleFrame12;
    Texture idleFrame13;Texture idleFrame14;Texture idleFrame15;Texture idleFrame16;
    Texture idleFrame17;
    Texture idleFrame18;
    Texture idleFrame19;
    Texture idleFrame20;
    Animation<TextureRegion> idleAnim;
    /**
     * Each AnimatedImage only holds its Animation; render pulls key frames from .animation and
     * draws them with the batch, and these actors are never added to the stage.
     */
    AnimatedImage idleImage;
    //Animacion de caminar
    Texture walkFrame1;Texture walkFrame2;Texture walkFrame3;Texture walkFrame4;
    Texture walkFrame5;
    Texture walkFrame6;
    Texture walkFrame7;
    Texture walkFrame8;
    Texture walkFrame9;Texture walkFrame10;Texture walkFrame11;Texture walkFrame12;
    Animation<TextureRegion> walkAnim;
    AnimatedImage walkImage;
    //Animacion de disparo
    Texture shootFrame1;Texture shootFrame2;Texture shootFrame3;Texture shootFrame4;
    Texture shootFrame6; Texture shootFrame7;Texture shootFrame8;
    Texture shootFrame9;Texture shootFrame10;
    Animation<TextureRegion> shootAnim;
    AnimatedImage shootImage;
    //Animacion de fallo
    Texture fireFrame1;Texture fireFrame2;Texture fireFrame3;Texture fireFrame4;
    Texture fireFrame5;
    Texture fireFrame6;
    Texture fireFrame7;
    Texture fireFrame8;
    Texture fireFrame9;Texture fireFrame10;Texture fireFrame11;Texture fireFrame12;
    Texture fireFrame13;Texture fireFrame14;Texture fireFrame15;Texture fireFrame16;
    Animation<TextureRegion> fireAnim;
    AnimatedImage fireImage;
    //Animacion de acierto
    Texture hurtFrame1;Texture hurtFrame2;Texture hurtFrame3;Texture hurtFrame4;
    Texture hurtFrame5;
    Texture hurtFrame6;
    Texture hurtFrame7;
    Texture hurtFrame8;
    Texture hurtFrame9;Texture hurtFrame10;
    Animation<TextureRegion> hurtAnim;
    AnimatedImage hurtImage;
    //Animación
    float groundY;
    /**
     * Left edge of the character; it starts at -65, half off screen, and walks toward the chosen
     * slot's x.
     */
    float playerX;
    /**
     * Horizontal shift of the shot when the character faces left; facing right it starts at
     * playerX.
     */
    float playerOffsetX;
    /**
     * The shot sprite is drawn this far above shotY, so it launches at 40 + 70 = 110.
     */
    float shotOffsetY;
    /**
     * Rises from groundY while the shot flies and is reset to groundY by a hit, by newProblem, or
     * on passing 790.
     */
    float shotY;
    Texture smellImage;
    int shotWidth, shotHeight;
    /**
     * Collision rectangle of the shot, 90 x 76; only its position changes, following the drawn
     * sprite while bubbleFlying.
     */
    Rectangle shotBounds;
    //Disparo de bolas
    Texture ball1Frame1, ball1Frame2, ball1Frame3, ball1Frame4, ball1Frame5, ball1Frame6,
            ball1Frame7, ball1Frame8, ball1Frame9, ball1Frame10, ball1Frame11,ball1Frame12,
            ball1Frame13, ball1Frame14, ball1Frame15, ball1Frame16, ball1Frame17,ball1Frame18,
            ball1Frame19, ball1Frame20;
    Texture ball2Frame1, ball2Frame2, ball2Frame3, ball2Frame4, ball2Frame5, ball2Frame6,
            ball2Frame7, ball2Frame8, ball2Frame9, ball2Frame10, ball2Frame11,ball2Frame12,
            ball2Frame13, ball2Frame14, ball2Frame15, ball2Frame16, ball2Frame17,ball2Frame18,
            ball2Frame19, ball2Frame20;
    Texture ball3Frame1, ball3Frame2, ball3Frame3, ball3Frame4, ball3Frame5, ball3Frame6,
            ball3Frame7, ball3Frame8, ball3Frame9, ball3Frame10, ball3Frame11,ball3Frame12,
            ball3Frame13, ball3Frame14, ball3Frame15, ball3Frame16, ball3Frame17, ball3Frame18,
            ball3Frame19, ball3Frame20;

    Texture ball4Frame1, ball4Frame2, ball4Frame3, ball4Frame4, ball4Frame5, ball4Frame6,
            ball4Frame7, ball4Frame8, ball4Frame9, ball4Frame10, ball4Frame11,ball4Frame12,
            ball4Frame13, ball4Frame14, ball4Frame15, ball4Frame16, ball4Frame17, ball4Frame18,
            ball4Frame19, ball4Frame20;
    /**
     * The four ball animations share twenty textures but use different frame times, so the balls
     * do not animate in step.
     */
    Animation<TextureRegion> ball1Anim;
    Animation<TextureRegion> ball2Anim;
    Animation<TextureRegion> ball3Anim;
    Animation<TextureRegion> ball4Anim;
    AnimatedImage ball1Image, ball2Image, ball3Image, ball4Image;
    boolean ball1Idle, ball2Idle, ball3Idle, ball4Idle; //Bolas que se pondrán cerradas durante 4 segundos al acertar

    /**
     * Single-frame animations for a ball's closed pose; all four load the same texture.
     */
    Texture pose1Texture; Animation<TextureRegion> pose1Anim; AnimatedImage pose1Image;
    Texture pose2Texture; Animation<TextureRegion> pose2Anim; AnimatedImage pose2Image;
    Texture pose3Texture; Animation<TextureRegion> pose3Anim; AnimatedImage pose3Image;
    Texture pose4Texture; Animation<TextureRegion> pose4Anim; AnimatedImage pose4Image;
    /**
     * Draw heights of the balls; ballRestY 580 is where every ball returns after a fall, and the
     * hitboxes use ballRestY, not these.
     */
    float ball1Y,ball2Y,ball3Y,ball4Y,ballRestY;
    /**
     * Ball x positions 0, 120, 240 and 360, set in the constructor.
     */
    float ball1X,ball2X,ball3X,ball4X;
    /**
     * Circles of radius ballRadius, recentred every frame in render on each ball's image centre at
     * rest height.
     */
    Circle ball1Hitbox, ball2Hitbox, ball3Hitbox, ball4Hitbox;

    //Sistema de movimiento por toques
    int targetSlot, moveState;
    /**
     * Character x for each slot, 110 units apart; targetSlot 1..4 selects which one render walks
     * toward.
     */
    float slot1X, slot2X, slot3X, slot4X;
    /**
     * Slot buttons sit 40 units right of their slot x, at 55, 165, 275 and 385.
     */
    Image slot1Button, slot2Button, slot3Button, slot4Button;
    /**
     * True while the shot button is held; forces moveState 2 so the shoot animation plays, and
     * touchUp clears it.
     */
    boolean shooting;
    Image shotButton;
    //MENU - Sonido
    private Image soundOnIcon;
    private Image soundOffIcon;
    //CONSTRUCTOR
    public MultiplicationScreen(final MainGame game) {
        // Each screen builds its own AssetHub and AssetManager for this minigame's files; hide
        // disposes them through disposeMinigame7Assets.
        assets = new AssetHub();
        assets.setMinigame7Assets(new AssetManager());
        // AssetManager.get throws for an asset that is not loaded yet, so every get below relies
        // on this load having completed.
        assets.loadMinigame7Assets();
        correctCount = 0;
        wrongCount = 0;
        // 99 lies outside 1..4, so the fall switch in render draws no ball until a wrong hit sets
        // the index.
        wrongBallIndex = 99;
        playFailSound = true; // true = todavía puede sonar
        // Input starts enabled; a shot clears canTouch, and only the end of the celebrate or fall
        // sequence sets it back.
        canTouch = true;
        falling = false;
        celebrating = false;
        this.game = game;
        currentPos = new Vector2(0, 0);   // se posiciona en el slot inicial
        targetPos = new Vector2(0, 0);
        direction = new Vector2(1, 0);    // hacia la derecha
        facingRight = true;
        //Creación del Skin para los botones y transicion de pantallas
        if (MainMenuScreen.isSpanish) {
            // MainMenuScreen.isSpanish picks the button atlas; both branches build the Skin the
            // same way.
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            skin = new Skin(buttonAtlas);
        }else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            skin = new Skin(buttonAtlas);
        }
        // touchSound comes from the shared general assets; every other sound and the music come
        // from this screen's own manager.
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        wrongSound = assets.getMinigame7Assets().get("m7/incorrecto.mp3", Sound.class);
        doubleBounceSound = assets.getMinigame7Assets().get("m7/doblerebote.mp3", Sound.class);
        correctSound = assets.getMinigame7Assets().get("m7/yes.mp3", Sound.class);
        exitSound = assets.getMinigame7Assets().get("m7/salida.mp3", Sound.class);
        clickSound = assets.getMinigame7Assets().get("m7/Clickbuton.mp3", Sound.class);
        spraySound = assets.getMinigame7Assets().get("m7/spray.mp3", Sound.class);
        hitSound = assets.getMinigame7Assets().get("m7/Hit214.mp3", Sound.class);
        happySound = assets.getMinigame7Assets().get("m7/happy.mp3", Sound.class);
        fallSound = assets.getMinigame7Assets().get("m7/falling.mp3", Sound.class);
        strikeSound = assets.getMinigame7Assets().get("m7/golpe.mp3", Sound.class);
        bgMusic = assets.getMinigame7Assets().get("m7/bees-min.mp3", Music.class);
        // Music is started through game.gameState; the sound icons later stop and restart bgMusic
        // directly.
        game.gameState.playMusic(bgMusic);
        // The Stage below draws with this same batch, so render must end its own batch before
        // stage.draw.
        batch = game.batch2;
        camera = game.camera2;
        // Generar fonts
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        // Each font size gets its own generator or parameter; all generators are disposed once the
        // four fonts exist.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Cambios del Bitmap Front
        parameter.size = 40;//Tamaño
        largeFont = generator.generateFont(parameter); // font size 40
        largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // Para redondear el blanco
        largeFont.setColor(1,1,1,1);//Color
        // Medium Font
        FreeTypeFontGenerator generatorMedium = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterMedium = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterMedium.size = 30;//Tamaño
        mediumFont = generatorMedium.generateFont(parameterMedium);
        mediumFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // suaviza el font
        mediumFont.setColor(1, 1, 1, 1);
        //Huge font
        parameterMedium.size = 60;
        hugeFont = generatorMedium.generateFont(parameterMedium);
        hugeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // suaviza el font
        hugeFont.setColor(0.247f, 0.447f, 0.608f, 1);
        // Definir generador de font
        FreeTypeFontGenerator generatorSmall = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterSmall = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterSmall.size = 20;
        smallFont = generatorSmall.generateFont(parameterSmall);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // suaviza el font
        smallFont.setColor(1, 1, 1, 1);
        //Cierra el font generator
        generator.dispose();
        // Disposing a generator does not dispose the fonts it produced, so the four fonts stay
        // usable until dispose or hide.
        generatorMedium.dispose();
        generatorSmall.dispose();

        // -------------------------------
        // Stage con viewport para responsive
        // -------------------------------
        stage = new Stage(new FitViewport(game.getDesignWidth(),game.getDesignHeight()),batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // Leaves the same way as the menu button: stop the music and effects, play the
                // touch sound, then switch to a new MinigameMenuScreen.
                if (keyCode == Input.Keys.BACK) {
                    // Botón físico del celular hacia atrás
                    if(bgMusic.isPlaying()) bgMusic.stop();
                    stopSounds();
                    game.gameState.playSound(touchSound);
                    leaving = true;
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                // Still passed to the Stage so its normal key routing runs; the result says
                // whether an actor handled the key.
                return super.keyDown(keyCode);
            }
        };

        // Input goes to this stage from construction on; show does nothing, so it has to be set
        // here.
        Gdx.input.setInputProcessor(stage);
        // Lets the back key reach keyDown above instead of triggering the platform default.
        Gdx.input.setCatchBackKey(true);

        // -------------------------------
        // Botón: Menú
        // -------------------------------
        Button.ButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.up = skin.getDrawable("menu_up");
        menuStyle.down = skin.getDrawable("menu_down");
        Button btnMenu = new Button(menuStyle);
        btnMenu.setWidth(55);   // tamaño relativo al viewport
        btnMenu.setHeight(46);
        // 800 - 46 + 1 = 755 puts the 55 x 46 button in the top-left corner, one unit past the top
        // edge.
        btnMenu.setPosition(0, 800 - btnMenu.getHeight()+1); // esquina sup izquierda

        // Effects are stopped before touchSound plays so the click is heard alone; leaving is set
        // just before the switch.
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(bgMusic.isPlaying()) bgMusic.stop();
                stopSounds();
                leaving = true;
                game.gameState.playSound(touchSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });

        stage.addActor(btnMenu);

        //Objetos######################################################
        background = assets.getMinigame7Assets().get("m7/m7fondo-min.png",Texture.class);
        // Score icons drawn at the top each frame, with the counts written over them.
        correctIcon = assets.getMinigame7Assets().get("m7/bien.png", Texture.class);
        wrongIcon = assets.getMinigame7Assets().get("m7/mal.png",Texture.class);
        int sizeIcon = wrongIcon.getWidth();
        // Backdrop of the sign shown during a fall, drawn at (140, 260), size 200 x 116.
        equationBackground = assets.getMinigame7Assets().get("m7/shape1-min.png",Texture.class);
        //Animacion de pie
        animWidth = 130;
        animHeight = 99;
        idleFrame1 = assets.getMinigame7Assets().get("m7/i1-1-min.png", Texture.class);
        idleFrame2 = assets.getMinigame7Assets().get("m7/i1-2-min.png", Texture.class);
        idleFrame3 = assets.getMinigame7Assets().get("m7/i1-3-min.png", Texture.class);
        idleFrame4 = assets.getMinigame7Assets().get("m7/i1-4-min.png", Texture.class);
        idleFrame5 = assets.getMinigame7Assets().get("m7/i1-5-min.png", Texture.class);
        idleFrame6 = assets.getMinigame7Assets().get("m7/i1-6-min.png", Texture.class);
        idleFrame7 = assets.getMinigame7Assets().get("m7/i1-7-min.png", Texture.class);
        idleFrame8 = assets.getMinigame7Assets().get("m7/i1-8-min.png", Texture.class);
        idleFrame9 = assets.getMinigame7Assets().get("m7/i1-9-min.png", Texture.class);
        idleFrame10 = assets.getMinigame7Assets().get("m7/i1-10-min.png", Texture.class);
        idleFrame11 = assets.getMinigame7Assets().get("m7/i1-11-min.png", Texture.class);
        idleFrame12 = assets.getMinigame7Assets().get("m7/i1-12-min.png", Texture.class);
        idleFrame13 = assets.getMinigame7Assets().get("m7/i1-13-min.png", Texture.class);
        idleFrame14 = assets.getMinigame7Assets().get("m7/i1-14-min.png", Texture.class);
        idleFrame15 = assets.getMinigame7Assets().get("m7/i1-15-min.png", Texture.class);
        idleFrame16 = assets.getMinigame7Assets().get("m7/i1-16-min.png", Texture.class);
        idleFrame17 = assets.getMinigame7Assets().get("m7/i1-17-min.png", Texture.class);
        idleFrame18 = assets.getMinigame7Assets().get("m7/i1-18-min.png", Texture.class);
        idleFrame19 = assets.getMinigame7Assets().get("m7/i1-19-min.png", Texture.class);
        idleFrame20 = assets.getMinigame7Assets().get("m7/i1-20-min.png", Texture.class);
        // 20 frames at 2/12 s each, so the idle loop repeats every 20 / 6 ≈ 3.33 seconds.
        idleAnim = new Animation<>(2f/12f, new TextureRegion(idleFrame1), new TextureRegion(idleFrame2),new TextureRegion(idleFrame3),new TextureRegion(idleFrame4)
        ,new TextureRegion(idleFrame5),new TextureRegion(idleFrame6),new TextureRegion(idleFrame7),new TextureRegion(idleFrame8)
        ,new TextureRegion(idleFrame9),new TextureRegion(idleFrame10),new TextureRegion(idleFrame11),new TextureRegion(idleFrame12)
        ,new TextureRegion(idleFrame13),new TextureRegion(idleFrame14),new TextureRegion(idleFrame15),new TextureRegion(idleFrame16)
        ,new TextureRegion(idleFrame17),new TextureRegion(idleFrame18),new TextureRegion(idleFrame19),new TextureRegion(idleFrame20));
        idleAnim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        idleImage = new AnimatedImage(idleAnim);     // pass the animation to Image
        idleImage.setWidth(animWidth);
        idleImage.setHeight(animHeight);
        //Animacion de caminar
        walkFrame1 = assets.getMinigame7Assets().get("m7/w-1-min.png", Texture.class);
        walkFrame2 = assets.getMinigame7Assets().get("m7/w-2-min.png", Texture.class);
        walkFrame3 = assets.getMinigame7Assets().get("m7/w-3-min.png", Texture.class);
        walkFrame4 = assets.getMinigame7Assets().get("m7/w-4-min.png", Texture.class);
        walkFrame5 = assets.getMinigame7Assets().get("m7/w-5-min.png", Texture.class);
        walkFrame6 = assets.getMinigame7Assets().get("m7/w-6-min.png", Texture.class);
        walkFrame7 = assets.getMinigame7Assets().get("m7/w-7-min.png", Texture.class);
        walkFrame8 = assets.getMinigame7Assets().get("m7/w-8-min.png", Texture.class);
        walkFrame9 = assets.getMinigame7Assets().get("m7/w-9-min.png", Texture.class);
        walkFrame10 = assets.getMinigame7Assets().get("m7/w-10-min.png", Texture.class);
        walkFrame11 = assets.getMinigame7Assets().get("m7/w-11-min.png", Texture.class);
        walkFrame12 = assets.getMinigame7Assets().get("m7/w-12-min.png", Texture.class);
        // 12 frames at 1/6 s, a 2-second walk loop.
        walkAnim = new Animation<>(2f/12f, new TextureRegion(walkFrame1), new TextureRegion(walkFrame2),new TextureRegion(walkFrame3),new TextureRegion(walkFrame4)
                ,new TextureRegion(walkFrame5),new TextureRegion(walkFrame6),new TextureRegion(walkFrame7),new TextureRegion(walkFrame8)
                ,new TextureRegion(walkFrame9),new TextureRegion(walkFrame10),new TextureRegion(walkFrame11),new TextureRegion(walkFrame12));
        walkAnim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        walkImage = new AnimatedImage(walkAnim);     // pass the animation to Image
        walkImage.setWidth(animWidth);
        walkImage.setHeight(animHeight);
        //Animación de disparar
        shootFrame1 = assets.getMinigame7Assets().get("m7/sh-1-min.png", Texture.class);
        shootFrame2 = assets.getMinigame7Assets().get("m7/sh-2-min.png", Texture.class);
        shootFrame3 = assets.getMinigame7Assets().get("m7/sh-3-min.png", Texture.class);
        shootFrame4 = assets.getMinigame7Assets().get("m7/sh-4-min.png", Texture.class);
        Texture shootFrame5 = assets.getMinigame7Assets().get("m7/sh-5-min.png", Texture.class);
        shootFrame6 = assets.getMinigame7Assets().get("m7/sh-6-min.png", Texture.class);
        shootFrame7 = assets.getMinigame7Assets().get("m7/sh-7-min.png", Texture.class);
        shootFrame8 = assets.getMinigame7Assets().get("m7/sh-8-min.png", Texture.class);
        shootFrame9 = assets.getMinigame7Assets().get("m7/sh-9-min.png", Texture.class);
        shootFrame10 = assets.getMinigame7Assets().get("m7/sh-10-min.png", Texture.class);

        // Shoot loop at 1/7 s per frame; it plays only while the shot button is held.
        shootAnim = new Animation<>(1f/7f, new TextureRegion(shootFrame1), new TextureRegion(shootFrame2),new TextureRegion(shootFrame3),new TextureRegion(shootFrame4)
                ,new TextureRegion(shootFrame6),new TextureRegion(shootFrame7),new TextureRegion(shootFrame8)
                ,new TextureRegion(shootFrame9),new TextureRegion(shootFrame10));
        shootAnim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        shootImage = new AnimatedImage(shootAnim);     // pass the animation to Image
        shootImage.setWidth(animWidth);
        shootImage.setHeight(animHeight);

        //Animación de fallo
        fireFrame1 = assets.getMinigame7Assets().get("m7/f-1-min.png", Texture.class);
        fireFrame2 = assets.getMinigame7Assets().get("m7/f-2-min.png", Texture.class);
        fireFrame3 = assets.getMinigame7Assets().get("m7/f-3-min.png", Texture.class);
        fireFrame4 = assets.getMinigame7Assets().get("m7/f-4-min.png", Texture.class);
        fireFrame5 = assets.getMinigame7Assets().get("m7/f-5-min.png", Texture.class);
        fireFrame6 = assets.getMinigame7Assets().get("m7/f-6-min.png", Texture.class);
        fireFrame7 = assets.getMinigame7Assets().get("m7/f-7-min.png", Texture.class);
        fireFrame8 = assets.getMinigame7Assets().get("m7/f-8-min.png", Texture.class);
        fireFrame9 = assets.getMinigame7Assets().get("m7/f-9-min.png", Texture.class);
        fireFrame10 = assets.getMinigame7Assets().get("m7/f-10-min.png", Texture.class);
        fireFrame11 = assets.getMinigame7Assets().get("m7/f-11-min.png", Texture.class);
        fireFrame12 = assets.getMinigame7Assets().get("m7/f-12-min.png", Texture.class);
        fireFrame13 = assets.getMinigame7Assets().get("m7/f-13-min.png", Texture.class);
        fireFrame14 = assets.getMinigame7Assets().get("m7/f-14-min.png", Texture.class);
        fireFrame15 = assets.getMinigame7Assets().get("m7/f-15-min.png", Texture.class);
        fireFrame16 = assets.getMinigame7Assets().get("m7/f-16-min.png", Texture.class);

        // 16 frames at 1/50 s cycle every 0.32 seconds; this plays beside the fall sign once the
        // dropped ball reaches the ground.
        fireAnim = new Animation<>(1f/50f, new TextureRegion(fireFrame1), new TextureRegion(fireFrame2),new TextureRegion(fireFrame3),new TextureRegion(fireFrame4)
                ,new TextureRegion(fireFrame5),new TextureRegion(fireFrame6),new TextureRegion(fireFrame7),new TextureRegion(fireFrame8)
                ,new TextureRegion(fireFrame9),new TextureRegion(fireFrame10),new TextureRegion(fireFrame11),new TextureRegion(fireFrame12)
                ,new TextureRegion(fireFrame13),new TextureRegion(fireFrame14),new TextureRegion(fireFrame15),new TextureRegion(fireFrame16));
        fireAnim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        fireImage = new AnimatedImage(fireAnim);     // pass the animation to Image
        fireImage.setWidth(animWidth);
        fireImage.setHeight(animHeight);

        //Animación de acierto
        hurtFrame1 = assets.getMinigame7Assets().get("m7/o1-1-min.png", Texture.class);
        hurtFrame2 = assets.getMinigame7Assets().get("m7/o1-2-min.png", Texture.class);
        hurtFrame3 = assets.getMinigame7Assets().get("m7/o1-3-min.png", Texture.class);
        hurtFrame4 = assets.getMinigame7Assets().get("m7/o1-4-min.png", Texture.class);
        hurtFrame5 = assets.getMinigame7Assets().get("m7/o1-5-min.png", Texture.class);
        hurtFrame6 = assets.getMinigame7Assets().get("m7/o1-6-min.png", Texture.class);
        hurtFrame7 = assets.getMinigame7Assets().get("m7/o1-7-min.png", Texture.class);
        hurtFrame8 = assets.getMinigame7Assets().get("m7/o1-8-min.png", Texture.class);
        hurtFrame9 = assets.getMinigame7Assets().get("m7/o1-9-min.png", Texture.class);
        hurtFrame10 = assets.getMinigame7Assets().get("m7/o1-10-min.png", Texture.class);

        // 10 frames at 1/9 s, about 1.1 seconds per loop, repeated for the whole 4-second
        // celebration.
        hurtAnim = new Animation<>(1f/9f, new TextureRegion(hurtFrame1), new TextureRegion(hurtFrame2),new TextureRegion(hurtFrame3),new TextureRegion(hurtFrame4)
                ,new TextureRegion(hurtFrame5),new TextureRegion(hurtFrame6),new TextureRegion(hurtFrame7),new TextureRegion(hurtFrame8)
                ,new TextureRegion(hurtFrame9),new TextureRegion(hurtFrame10));
        hurtAnim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        hurtImage = new AnimatedImage(hurtAnim);     // pass the animation to Image
        hurtImage.setWidth(animWidth);
        hurtImage.setHeight(animHeight);

        // Height of the character's feet, also the shot's resting height.
        groundY = 40;
        // 0 - 130 / 2 is integer division giving -65, so the character starts half off the left
        // edge and walks in toward slot 1.
        playerX = 0-(animWidth/2);
        playerOffsetX = 25;
        shotOffsetY = 70;
        shotY = groundY;
        Rectangle playerBounds = new Rectangle(240 - idleImage.getWidth() / 2, spawnY, idleImage.getWidth() - 20, idleImage.getHeight() - 20);
        // Shot sprite; render sets its draw position and shotBounds together.
        smellImage = assets.getMinigame7Assets().get("m7/smell.png",Texture.class);
        shotWidth = 90;
        shotHeight = 76;
        // Starts at (-40, 110); render moves it only while bubbleFlying.
        shotBounds = new Rectangle(playerX + playerOffsetX, shotY + shotOffsetY, shotWidth, shotHeight);

        //Animación de disparo de bolas
        ball1Frame1 = assets.getMinigame7Assets().get("m7/p1-1-min.png", Texture.class);
        ball1Frame2 = assets.getMinigame7Assets().get("m7/p1-2-min.png", Texture.class);
        ball1Frame3 = assets.getMinigame7Assets().get("m7/p1-3-min.png", Texture.class);
        ball1Frame4 = assets.getMinigame7Assets().get("m7/p1-4-min.png", Texture.class);
        ball1Frame5 = assets.getMinigame7Assets().get("m7/p1-5-min.png", Texture.class);
        ball1Frame6 = assets.getMinigame7Assets().get("m7/p1-6-min.png", Texture.class);
        ball1Frame7 = assets.getMinigame7Assets().get("m7/p1-7-min.png", Texture.class);
        ball1Frame8 = assets.getMinigame7Assets().get("m7/p1-8-min.png", Texture.class);
        ball1Frame9 = assets.getMinigame7Assets().get("m7/p1-9-min.png", Texture.class);
        ball1Frame10 = assets.getMinigame7Assets().get("m7/p1-10-min.png", Texture.class);
        ball1Frame11 = assets.getMinigame7Assets().get("m7/p1-11-min.png", Texture.class);
        ball1Frame12 = assets.getMinigame7Assets().get("m7/p1-12-min.png", Texture.class);
        ball1Frame13 = assets.getMinigame7Assets().get("m7/p1-13-min.png", Texture.class);
        ball1Frame14 = assets.getMinigame7Assets().get("m7/p1-14-min.png", Texture.class);
        ball1Frame15 = assets.getMinigame7Assets().get("m7/p1-15-min.png", Texture.class);
        ball1Frame16 = assets.getMinigame7Assets().get("m7/p1-16-min.png", Texture.class);
        ball1Frame17 = assets.getMinigame7Assets().get("m7/p1-17-min.png", Texture.class);
        ball1Frame18 = assets.getMinigame7Assets().get("m7/p1-18-min.png", Texture.class);
        ball1Frame19 = assets.getMinigame7Assets().get("m7/p1-19-min.png", Texture.class);
        ball1Frame20 = assets.getMinigame7Assets().get("m7/p1-20-min.png", Texture.class);

        // Balls 2-4 load the same p1 paths as ball 1, and AssetManager returns the one loaded
        // Texture per path, so all four animations share textures.
        ball2Frame1 = assets.getMinigame7Assets().get("m7/p1-1-min.png", Texture.class);
        ball2Frame2 = assets.getMinigame7Assets().get("m7/p1-2-min.png", Texture.class);
        ball2Frame3 = assets.getMinigame7Assets().get("m7/p1-3-min.png", Texture.class);
        ball2Frame4 = assets.getMinigame7Assets().get("m7/p1-4-min.png", Texture.class);
        ball2Frame5 = assets.getMinigame7Assets().get("m7/p1-5-min.png", Texture.class);
        ball2Frame6 = assets.getMinigame7Assets().get("m7/p1-6-min.png", Texture.class);
        ball2Frame7 = assets.getMinigame7Assets().get("m7/p1-7-min.png", Texture.class);
        ball2Frame8 = assets.getMinigame7Assets().get("m7/p1-8-min.png", Texture.class);
        ball2Frame9 = assets.getMinigame7Assets().get("m7/p1-9-min.png", Texture.class);
        ball2Frame10 = assets.getMinigame7Assets().get("m7/p1-10-min.png", Texture.class);
        ball2Frame11 = assets.getMinigame7Assets().get("m7/p1-11-min.png", Texture.class);
        ball2Frame12 = assets.getMinigame7Assets().get("m7/p1-12-min.png", Texture.class);
        ball2Frame13 = assets.getMinigame7Assets().get("m7/p1-13-min.png", Texture.class);
        ball2Frame14 = assets.getMinigame7Assets().get("m7/p1-14-min.png", Texture.class);
        ball2Frame15 = assets.getMinigame7Assets().get("m7/p1-15-min.png", Texture.class);
        ball2Frame16 = assets.getMinigame7Assets().get("m7/p1-16-min.png", Texture.class);
        ball2Frame17 = assets.getMinigame7Assets().get("m7/p1-17-min.png", Texture.class);
        ball2Frame18 = assets.getMinigame7Assets().get("m7/p1-18-min.png", Texture.class);
        ball2Frame19 = assets.getMinigame7Assets().get("m7/p1-19-min.png", Texture.class);
        ball2Frame20 = assets.getMinigame7Assets().get("m7/p1-20-min.png", Texture.class);

        ball3Frame1 = assets.getMinigame7Assets().get("m7/p1-1-min.png", Texture.class);
        ball3Frame2 = assets.getMinigame7Assets().get("m7/p1-2-min.png", Texture.class);
        ball3Frame3 = assets.getMinigame7Assets().get("m7/p1-3-min.png", Texture.class);
        ball3Frame4 = assets.getMinigame7Assets().get("m7/p1-4-min.png", Texture.class);
        ball3Frame5 = assets.getMinigame7Assets().get("m7/p1-5-min.png", Texture.class);
        ball3Frame6 = assets.getMinigame7Assets().get("m7/p1-6-min.png", Texture.class);
        ball3Frame7 = assets.getMinigame7Assets().get("m7/p1-7-min.png", Texture.class);
        ball3Frame8 = assets.getMinigame7Assets().get("m7/p1-8-min.png", Texture.class);
        ball3Frame9 = assets.getMinigame7Assets().get("m7/p1-9-min.png", Texture.class);
        ball3Frame10 = assets.getMinigame7Assets().get("m7/p1-10-min.png", Texture.class);
        ball3Frame11 = assets.getMinigame7Assets().get("m7/p1-11-min.png", Texture.class);
        ball3Frame12 = assets.getMinigame7Assets().get("m7/p1-12-min.png", Texture.class);
        ball3Frame13 = assets.getMinigame7Assets().get("m7/p1-13-min.png", Texture.class);
        ball3Frame14 = assets.getMinigame7Assets().get("m7/p1-14-min.png", Texture.class);
        ball3Frame15 = assets.getMinigame7Assets().get("m7/p1-15-min.png", Texture.class);
        ball3Frame16 = assets.getMinigame7Assets().get("m7/p1-16-min.png", Texture.class);
        ball3Frame17 = assets.getMinigame7Assets().get("m7/p1-17-min.png", Texture.class);
        ball3Frame18 = assets.getMinigame7Assets().get("m7/p1-18-min.png", Texture.class);
        ball3Frame19 = assets.getMinigame7Assets().get("m7/p1-19-min.png", Texture.class);
        ball3Frame20 = assets.getMinigame7Assets().get("m7/p1-20-min.png", Texture.class);

        ball4Frame1 = assets.getMinigame7Assets().get("m7/p1-1-min.png", Texture.class);
        ball4Frame2 = assets.getMinigame7Assets().get("m7/p1-2-min.png", Texture.class);
        ball4Frame3 = assets.getMinigame7Assets().get("m7/p1-3-min.png", Texture.class);
        ball4Frame4 = assets.getMinigame7Assets().get("m7/p1-4-min.png", Texture.class);
        ball4Frame5 = assets.getMinigame7Assets().get("m7/p1-5-min.png", Texture.class);
        ball4Frame6 = assets.getMinigame7Assets().get("m7/p1-6-min.png", Texture.class);
        ball4Frame7 = assets.getMinigame7Assets().get("m7/p1-7-min.png", Texture.class);
        ball4Frame8 = assets.getMinigame7Assets().get("m7/p1-8-min.png", Texture.class);
        ball4Frame9 = assets.getMinigame7Assets().get("m7/p1-9-min.png", Texture.class);
        ball4Frame10 = assets.getMinigame7Assets().get("m7/p1-10-min.png", Texture.class);
        ball4Frame11 = assets.getMinigame7Assets().get("m7/p1-11-min.png", Texture.class);
        ball4Frame12 = assets.getMinigame7Assets().get("m7/p1-12-min.png", Texture.class);
        ball4Frame13 = assets.getMinigame7Assets().get("m7/p1-13-min.png", Texture.class);
        ball4Frame14 = assets.getMinigame7Assets().get("m7/p1-14-min.png", Texture.class);
        ball4Frame15 = assets.getMinigame7Assets().get("m7/p1-15-min.png", Texture.class);
        ball4Frame16 = assets.getMinigame7Assets().get("m7/p1-16-min.png", Texture.class);
        ball4Frame17 = assets.getMinigame7Assets().get("m7/p1-17-min.png", Texture.class);
        ball4Frame18 = assets.getMinigame7Assets().get("m7/p1-18-min.png", Texture.class);
        ball4Frame19 = assets.getMinigame7Assets().get("m7/p1-19-min.png", Texture.class);
        ball4Frame20 = assets.getMinigame7Assets().get("m7/p1-20-min.png", Texture.class);

        // 20 frames at 1/7, 1/4, 1/5 and 1/6 s give loops of about 2.9, 5, 4 and 3.3 seconds for
        // balls 1-4.
        ball1Anim = new Animation<>(1f/7f, new TextureRegion(ball1Frame1), new TextureRegion(ball1Frame2),new TextureRegion(ball1Frame3),new TextureRegion(ball1Frame4)
                ,new TextureRegion(ball1Frame5),new TextureRegion(ball1Frame6),new TextureRegion(ball1Frame7),new TextureRegion(ball1Frame8)
                ,new TextureRegion(ball1Frame9),new TextureRegion(ball1Frame10),new TextureRegion(ball1Frame11),new TextureRegion(ball1Frame12)
                ,new TextureRegion(ball1Frame13),new TextureRegion(ball1Frame14),new TextureRegion(ball1Frame15),new TextureRegion(ball1Frame16)
                ,new TextureRegion(ball1Frame17),new TextureRegion(ball1Frame18),new TextureRegion(ball1Frame19),new TextureRegion(ball1Frame20));
        ball2Anim = new Animation<>(1f/4f, new TextureRegion(ball2Frame1), new TextureRegion(ball2Frame2),new TextureRegion(ball2Frame3),new TextureRegion(ball2Frame4)
                ,new TextureRegion(ball2Frame5),new TextureRegion(ball2Frame6),new TextureRegion(ball2Frame7),new TextureRegion(ball2Frame8)
                ,new TextureRegion(ball2Frame9),new TextureRegion(ball2Frame10),new TextureRegion(ball2Frame11),new TextureRegion(ball2Frame12)
                ,new TextureRegion(ball2Frame13),new TextureRegion(ball2Frame14),new TextureRegion(ball2Frame15),new TextureRegion(ball2Frame16)
                ,new TextureRegion(ball2Frame17),new TextureRegion(ball2Frame18),new TextureRegion(ball2Frame19),new TextureRegion(ball2Frame20));
        ball3Anim = new Animation<>(1f/5f, new TextureRegion(ball3Frame1), new TextureRegion(ball3Frame2),new TextureRegion(ball3Frame3),new TextureRegion(ball3Frame4)
                ,new TextureRegion(ball3Frame5),new TextureRegion(ball3Frame6),new TextureRegion(ball3Frame7),new TextureRegion(ball3Frame8)
                ,new TextureRegion(ball3Frame9),new TextureRegion(ball3Frame10),new TextureRegion(ball3Frame11),new TextureRegion(ball3Frame12)
                ,new TextureRegion(ball3Frame13),new TextureRegion(ball3Frame14),new TextureRegion(ball3Frame15),new TextureRegion(ball3Frame16)
                ,new TextureRegion(ball3Frame17),new TextureRegion(ball3Frame18),new TextureRegion(ball3Frame19),new TextureRegion(ball3Frame20));
        ball4Anim = new Animation<>(1f/6f, new TextureRegion(ball4Frame1), new TextureRegion(ball4Frame2),new TextureRegion(ball4Frame3),new TextureRegion(ball4Frame4)
                ,new TextureRegion(ball4Frame5),new TextureRegion(ball4Frame6),new TextureRegion(ball4Frame7),new TextureRegion(ball4Frame8)
                ,new TextureRegion(ball4Frame9),new TextureRegion(ball4Frame10),new TextureRegion(ball4Frame11),new TextureRegion(ball4Frame12)
                ,new TextureRegion(ball4Frame13),new TextureRegion(ball4Frame14),new TextureRegion(ball4Frame15),new TextureRegion(ball4Frame16)
                ,new TextureRegion(ball4Frame17),new TextureRegion(ball4Frame18),new TextureRegion(ball4Frame19),new TextureRegion(ball4Frame20));

        ball1Anim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        ball2Anim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        ball3Anim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito
        ball4Anim.setPlayMode(Animation.PlayMode.LOOP); // loop infinito

        ball1Image = new AnimatedImage(ball1Anim);     // pass the animation to Image
        ball2Image = new AnimatedImage(ball2Anim);     // pass the animation to Image
        ball3Image = new AnimatedImage(ball3Anim);     // pass the animation to Image
        ball4Image = new AnimatedImage(ball4Anim);     // pass the animation to Image
        // All balls start open; a correct hit sets that ball's flag to false so render shows its
        // closed pose.
        ball1Idle = true; ball2Idle = true; ball3Idle = true; ball4Idle = true;

        //Animacion de cerrado
        pose1Texture = assets.getMinigame7Assets().get("m7/p0-1-min.png", Texture.class);
        // One-frame animation, so any stateTime returns the same closed pose.
        pose1Anim = new Animation<>(1f / 7f, new TextureRegion(pose1Texture));
        pose1Image = new AnimatedImage(pose1Anim);
        pose2Texture = assets.getMinigame7Assets().get("m7/p0-1-min.png", Texture.class);
        pose2Anim = new Animation<>(1f / 7f, new TextureRegion(pose2Texture));
        pose2Image = new AnimatedImage(pose2Anim);
        pose3Texture = assets.getMinigame7Assets().get("m7/p0-1-min.png", Texture.class);
        pose3Anim = new Animation<>(1f / 7f, new TextureRegion(pose3Texture));
        pose3Image = new AnimatedImage(pose3Anim);
        pose4Texture = assets.getMinigame7Assets().get("m7/p0-1-min.png", Texture.class);
        pose4Anim = new Animation<>(1f / 7f, new TextureRegion(pose4Texture));
        pose4Image = new AnimatedImage(pose4Anim);

        // The other balls set width and height separately to the same 100 x 94; render reads these
        // back to centre hitboxes and labels.
        ball1Image.setSize(ballWidth, ballHeight);
        // 627 - 47 = 580 is the ball's bottom edge, which puts its centre at y 627 with half
        // height 47.
        ball1Y = 627-47;
        ball2Y = 627-47;
        ball3Y = 627-47;
        ball4Y = 627-47;
        // Rest height restored to all four balls when a fall ends; hitboxes stay at this height
        // even while a ball falls.
        ballRestY = 627 - 47;
        ball1X = 0;
        // Balls sit 120 apart at 0, 120, 240, 360, with centres at 50, 170, 290, 410.
        ball2X = 120+ball1X;
        ball3X = 120+ball2X;
        ball4X = 120+ball3X;
        // This starting centre is overwritten every frame in render, which recentres the circle on
        // the ball image.
        ball1Hitbox = new Circle(ball1X, ball1Y, ballRadius);
        // These images are never added to the stage, so what draws on top is set by the order of
        // batch.draw calls in render.
        ball1Image.setZIndex(1);
        ball1Image.toFront();
        ball2Image.setWidth(ballWidth);
        ball2Image.setHeight(ballHeight);
        ball2Hitbox = new Circle(ball2X, ball2Y, ballRadius);
        ball2Image.setZIndex(1);  // entre background y jugador
        ball2Image.toFront();
        ball3Image.setZIndex(0);  // entre background y jugador
        ball3Image.toFront();
        ball3Image.setWidth(ballWidth);
        ball3Image.setHeight(ballHeight);
        ball3Hitbox = new Circle(ball3X, ball3Y, ballRadius);
        ball4Image.setWidth(ballWidth);
        ball4Image.setHeight(ballHeight);
        ball4Hitbox = new Circle(ball4X, ball4Y, ballRadius);
        ball4Image.setZIndex(1);  // entre background y jugador
        ball4Image.toFront();

        //SISTEMA DE PUNTERÍA
        targetSlot = 1; // hasta que se toque otro slot, se queda en el primero
        // 0 standing, 1 walking, 2 shooting; render recomputes it every frame from the walk step
        // and the shooting flag.
        moveState = 0;
        slot1X = 15; slot2X= 125; slot3X= 235; slot4X= 345;

        // Slot buttons only set targetSlot; the walking itself happens frame by frame in render.
        slot1Button = new Image(assets.getMinigame7Assets().get("m7/Sb1.png", Texture.class));
        slot1Button.setSize(80,80); // en el viewport del Stage
        // 15 + 80 / 2 = 55 for slot 1: each button sits half its width right of the slot's
        // character x.
        slot1Button.setPosition(slot1X+slot1Button.getWidth()/2,40);
        slot1Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Ignored during the celebrate or fall sequence and while a shot is out; the click
                // sound plays only when the press is accepted.
                if(!celebrating&&!falling&&canTouch) {
                    targetSlot = 1;
                    game.gameState.playSound(clickSound);
                }
                // Returns true even when ignored, so the stage treats the touch as consumed by
                // this button.
                return true;
            }
        });
        stage.addActor(slot1Button);

        slot2Button = new Image(assets.getMinigame7Assets().get("m7/Sb2.png", Texture.class));
        slot2Button.setSize(80,80); // en el viewport del Stage
        slot2Button.setPosition(slot2X+slot2Button.getWidth()/2,40);
        slot2Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!celebrating&&!falling&&canTouch) {
                    targetSlot = 2;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(slot2Button);

        slot3Button = new Image(assets.getMinigame7Assets().get("m7/Sb3.png", Texture.class));
        slot3Button.setSize(80,80); // en el viewport del Stage
        slot3Button.setPosition(slot3X+slot3Button.getWidth()/2,40);
        slot3Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!celebrating&&!falling&&canTouch) {
                    targetSlot = 3;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });
        stage.addActor(slot3Button);

        slot4Button = new Image(assets.getMinigame7Assets().get("m7/Sb4.png", Texture.class));
        slot4Button.setSize(80,80); // en el viewport del Stage
        slot4Button.setPosition(slot4X+slot4Button.getWidth()/2,40);
        slot4Button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!celebrating&&!falling&&canTouch) {
                    targetSlot = 4;
                    game.gameState.playSound(clickSound);
                }
                return true;
            }
        });

        stage.addActor(slot4Button);

        shooting = false;
        shotButton = new Image(assets.getMinigame7Assets().get("m7/shot.png", Texture.class));
        shotButton.setSize(70,70);
        // 480 - 70 = 410 puts the button flush with the right edge, 130 units up.
        shotButton.setPosition(480-shotButton.getWidth(),130);
        shotButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A shot is accepted only with no sequence running and canTouch set; canTouch
                // stays false until a celebrate or fall ends, so only one shot is out at a time.
                if(!celebrating&&!falling&&canTouch) {
                    canTouch = false;
                    shooting = true;
                    bubbleFlying = true;
                    game.gameState.playSound(spraySound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs on every release, even after an ignored press; it ends the shoot animation
                // while the shot keeps flying.
                shooting = false;
            }
        });
        stage.addActor(shotButton);

        // Both icons sit at (430, 750) with only one visible, so the pair works as a single
        // toggle.
        soundOnIcon = new Image(game.assets.getGeneralAssets().get("Sonido_on2.png", Texture.class));
        soundOnIcon.setSize(50, 50);
        soundOnIcon.setPosition(430, 750);
        soundOffIcon = new Image(game.assets.getGeneralAssets().get("Sonido_off2.png", Texture.class));
        soundOffIcon.setSize(50, 50);
        soundOffIcon.setPosition(430, 750);
        // Inicialización desde Settings
        if (Settings.soundEnabled) {
            soundOnIcon.setVisible(true);
            soundOffIcon.setVisible(false);
        } else {
            soundOnIcon.setVisible(false);
            soundOffIcon.setVisible(true);
        }
        // Turning sound off writes game.gameState.soundEnabled, while the starting icon state
        // above reads Settings.soundEnabled.
        soundOnIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.soundEnabled = false;
                bgMusic.stop();// Apaga música
                soundOnIcon.setVisible(false);
                soundOffIcon.setVisible(true);
            }
        });
        // Turning sound on restarts bgMusic directly.
        soundOffIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.soundEnabled = true;
                bgMusic.play(); // Vuelve a reproducir música
                soundOnIcon.setVisible(true);
                soundOffIcon.setVisible(false);
            }
        });
        // Agregar iconos al Stage
        stage.addActor(soundOnIcon);
        stage.addActor(soundOffIcon);

        // Fills the first problem and the ball labels; render reads factorAText and the ball texts
        // from its first frame, so this must run before any render.
        newProblem();

    }//CONSTRUCTOR
    /**
     * Reads back the number on ball b from the user object string set by newProblem; any b outside
     * 1..4 returns 0, which never equals a product of factors 1..9.
     */
    private int getHitValue(int b){
        int val=0;
        switch (b){
            case 1:
                System.out.println("INTERSECCION BOLA1");
                // parseInt would throw on anything but a plain integer; newProblem stores
                // Integer.toString output here.
                val = Integer.parseInt(ball1Image.getUserObject().toString());

                System.out.println("VALOR BOLA1="+val);
                break;
            case 2:
                System.out.println("INTERSECCION BOLA2");
                val = Integer.parseInt(ball2Image.getUserObject().toString());
                System.out.println("VALOR BOLA2="+val);
                break;
            case 3:
                System.out.println("INTERSECCION BOLA3");
                val = Integer.parseInt(ball3Image.getUserObject().toString());
                System.out.println("VALOR BOLA3="+val);
                break;
            case 4:
                val = Integer.parseInt(ball4Image.getUserObject().toString());
                System.out.println("INTERSECCION BOLA4");
                System.out.println("VALOR BOLA4="+val);
                break;
            default: break;
        }

        return val;
    }
    /**
     * Picks a new problem and relabels the balls; called by the constructor and after every hit,
     * so it also parks the shot and re-enables collision tests.
     */
    private void newProblem(){
        // Saved before overwriting so the fall sign can still show the problem answered wrong.
        prevFactorA = factorA;
        prevFactorB = factorB;
        prevProduct = product;
        // Redraws factorA until it differs from the previous one; on the first call the previous
        // is 0, so any 1..9 passes at once.
        do {
            factorA = (int)(Math.random()*9 + 1); // 1..9
        } while (prevFactorA == factorA);
        // factorB may repeat; only factorA is forced to change.
        factorB = (int)(Math.random()*9 + 1);
        // Ranges 1..81; for example 3 x 4 gives 12.
        product = factorA * factorB;
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString(factorA)).append("*").append(Integer.toString(factorB)).append("=");
        //TEXTOS
        factorAText = Integer.toString(factorA);
        factorBText = Integer.toString(factorB);
        //Mandar a un array para hacer shuffle
        int[] shuffled = shuffledOrder(); // devuelve IDs de bolas en orden barajado
        //Mandar a un array candidatos para colocar en shuffle
        int[] candidates = new int[4];
        // Maps shuffled ids to answers. With product 12 and order [2, 4, 1, 3], balls 1-4 get 11
        // or 13, 10 or 14, 12, and 15.
        for (int i = 0; i < 4; i++) {
            candidates[i] = candidateAnswer(shuffled[i]);
        }
        //BOLA 1
        ball1Value = candidates[0];
        // Exactly one ball holds the product: the other ids give offsets of ±1, +3, and ±2 or +4,
        // all non-zero and all different.
        ball2Value = candidates[1];
        ball3Value = candidates[2];
        ball4Value = candidates[3];
        ball1Text = Integer.toString(candidates[0]);
        // This user object is what getHitValue parses on a hit.
        ball1Image.setUserObject(ball1Text);
        System.out.println("IG:VALOR DE BOLA 1="+ball1Text);
        //BOLA 2
        ball2Text = Integer.toString(candidates[1]);
        ball2Image.setUserObject(ball2Text);
        System.out.println("IG:VALOR DE BOLA 2="+ball2Text);
        //BOLA 3
        ball3Text = Integer.toString(candidates[2]);
        ball3Image.setUserObject(ball3Text);
        System.out.println("IG:VALOR DE BOLA 3="+ball3Text);
        //BOLA 4
        ball4Text = Integer.toString(candidates[3]);
        ball4Image.setUserObject(ball4Text);
        System.out.println("IG:VALOR DE BOLA 4="+ball4Text);
        //CockesShot
        shotY = groundY;
        // Hides any shot and re-enables collision tests; the collision block in render depends on
        // this after every hit.
        bubbleFlying = false;
        checkCollisions = true;
    }//newProblem
    // Colisión entre el rectángulo del disparo y el círculo de una bola
    public static boolean overlaps (Rectangle rectangle, Circle circle) {
        // Gap between circle centre and rectangle centre on x; beyond half width plus radius they
        // cannot touch.
        float distanceX = Math.abs(circle.x - rectangle.x - rectangle.getWidth() / 2);
        if (distanceX > rectangle.getWidth() / 2 + circle.radius) {
            return false;
        }
        float distanceY = Math.abs(circle.y - rectangle.y - rectangle.getHeight() / 2);
        if (distanceY > rectangle.getHeight() / 2 + circle.radius) {
            return false;
        }
        // With both gaps already within reach, a centre inside the rectangle's x or y band means
        // the circle crosses a side.
        if (distanceX <= rectangle.getWidth() / 2 || distanceY <= rectangle.getHeight() / 2) {
            return true;
        }
        // Comprobar la esquina más cercana
        float cornerX = distanceX - rectangle.getWidth() / 2;
        // Otherwise only a corner can touch: overlap if it lies within the radius. With the 90 x
        // 76 shot, radius 20, distanceX 57 and distanceY 48 give corner gaps 12 and 10, and 144 +
        // 100 = 244 <= 400 is a hit.
        float cornerY = distanceY - rectangle.getHeight() / 2;
        return cornerX * cornerX + cornerY * cornerY <= circle.radius * circle.radius;
    }

    /**
     * Stops every playing instance of the eight listed effects; both exits call it so they do not
     * keep sounding over the menu screen.
     */
    public void stopSounds(){
        correctSound.stop();
        wrongSound.stop();
        exitSound.stop();
        spraySound.stop();
        hitSound.stop();
        happySound.stop();
        fallSound.stop();
        strikeSound.stop();
    }

    /**
     * Releases the four fonts and the stage; the shared batch and camera belong to the game.
     */
    @Override
    public void dispose() {
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        stage.dispose();
        hugeFont.dispose();
    }
    /**
     * Returns the ids 1..4 in random order with a Fisher-Yates shuffle, so every id appears
     * exactly once.
     */
    public int[] shuffledOrder() {
        Random rand = new Random();
        int[] elements = new int[4];
        int[] shuffled = new int[4];

        for (int i = 0; i < 4; i++) elements[i] = i+1;

        // Walking down from index 3, each step swaps a random j in 0..i into position i; later
        // steps touch only lower indices, so elements[i] is final and is copied to shuffled[i] at
        // once.
        for (int i = 3; i >= 0; i--) {
            int j = rand.nextInt(i + 1);
            int temp = elements[i];
            elements[i] = elements[j];
            elements[j] = temp;
            shuffled[i] = elements[i];
            System.out.println(shuffled[i]);
        }
        return shuffled;
    }
    /**
     * Turns an id from shuffledOrder into a ball value: 1 the product, 2 one off, 3 three above, 4
     * two off, with the direction chosen at random where two exist.
     */
    public int candidateAnswer(int b){
        int val = 0;
        switch (b){
            case 1://Producto correcto
                val = product;
                break;
            case 2://aproximado
                // sign is 0 or 1: 0 gives product - 1 and 1 gives product + 1, so product 1 yields
                // 0 or 2.
                int sign = (int)(Math.random() * 2) +0;
                switch (sign){
                    case 0: if(product!=0) val = product-1;
                        else val = product+1;
                        break;
                    case 1:
                        val = product+1;
                        break;
                    default:
                        break;
                }
                break;
            case 3://aproximado
                // +3 cannot match the ±1 of id 2 or the ±2 and +4 of id 4.
                val = product+3;

                break;
            // sign 0 gives product - 2, falling back to +4 when product is 1 so the value stays
            // positive; sign 1 gives product + 2. Product 1 therefore yields 5 or 3.
            case 4:
                sign = (int)(Math.random() * 2) +0;
                switch (sign){
                    case 0: if(product!=0&&product!=1) val = product-2;
                        else val = product +4;
                        break;
                    case 1:
                        if(product!=0) val = product+2;
                        else val = product+4;
                        break;
                    default:
                        break;
                }
                break;
            default: break;
        }
        return val;
    }

    /**
     * Releases the fonts and the minigame assets, so this instance must not be rendered again.
     * Both exits shown build a fresh MinigameMenuScreen.
     */
    @Override
    public void hide(){
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        hugeFont.dispose();
        // Disposes only this screen's own minigame manager; general assets fetched from
        // game.assets are untouched.
        assets.disposeMinigame7Assets();

    }
    /**
     * Every timer advances only inside render, so nothing moves while render is not called.
     */
    @Override
    public void pause() {

    }
    /**
     * One frame, in order: clear, background and scores, the stage's buttons, the equation, walk
     * step and character, shot, balls, labels, celebrate or fall sequence, and last the collision
     * tests on the shot position drawn this frame.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.733f, 0.824f, 0.149f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        stage.act(delta);
        // Walking, shot and fall movement use this frame time from Gdx.graphics, while animations
        // use stateTime built from delta.
        deltaTime = Gdx.graphics.getDeltaTime();
        stateTime += delta;

        //DRAW
        batch.begin();
        //Background
        batch.draw(background,0,0, 480,800);
        //Icons
        batch.draw(correctIcon,165, 730, 70, 60);
        batch.draw(wrongIcon,240,730, 70, 60);
        // Counts are drawn over the icons at x 205 and 286.
        smallFont.draw(batch, Integer.toString(correctCount),205,750);
        smallFont.draw(batch, Integer.toString(wrongCount),286,750);
        // Ended first because the stage draws with this same SpriteBatch and begins it itself.
        batch.end();
        stage.draw();
        // Everything drawn after this lies over the stage's buttons.
        batch.begin();
        // Shown as factorB x factorA, the same order as the fall sign.
        largeFont.draw(batch,factorBText, 150, 425);
        largeFont.draw(batch,"x", 210, 425);
        largeFont.draw(batch,factorAText, 270, 425);
        largeFont.draw(batch,"=",330, 425);

        //Movimiento del personaje hacia el slot elegido
        if(targetSlot == 1){
            // The four slot blocks differ only in the slot x. From the start, playerX -65 and
            // slot1X 15 give moveDistance 80.
            moveDistance = slot1X - playerX;
            // groundY (40) is added unsquared, so in the example targetDistance = sqrt(6400 + 40)
            // ≈ 80.25.
            targetDistance = Math.sqrt((moveDistance*moveDistance)+groundY);
            // stepX = 80 / 80.25 ≈ 0.997; it tends to ±1 far from the slot and shrinks in
            // proportion to the gap near it, which eases the arrival.
            stepX = (float)(moveDistance/targetDistance);
            moveDistance = stepX;
            // currentDistance equals targetDistance only when the gap is exactly 0, which selects
            // standing; a non-zero gap takes the walking branch.
            currentDistance = Math.sqrt((stepX*stepX)+groundY);
            if(currentDistance > targetDistance){
                playerX = moveDistance;
            }else if(targetDistance  == currentDistance){
                moveState = 0;
            }else {
                // Moves stepX * moveSpeed units per second: about 90 in the example, roughly 1.5
                // units per frame at 60 frames per second; with 8 units left stepX is 8 /
                // sqrt(104) ≈ 0.78, about 71 per second.
                playerX += stepX * (deltaTime * moveSpeed);
                moveState = 1;
                currentPos.x = playerX;
                targetPos.x = slot1X;
                // Only x matters; both y values stay 0, so direction normalises to (1, 0) or (-1,
                // 0) and drives the facing checks below.
                direction = targetPos.sub(currentPos).nor();
            }
        }
        if(targetSlot == 2){
            moveDistance = slot2X - playerX;
            targetDistance = Math.sqrt((moveDistance*moveDistance)+groundY);
            stepX = (float)(moveDistance/targetDistance);
            moveDistance = stepX;
            currentDistance = Math.sqrt((stepX*stepX)+groundY);
            if(currentDistance > targetDistance){
                playerX = moveDistance;
            }else if(targetDistance  == currentDistance){
                moveState = 0;
            }else {
                playerX += stepX * (deltaTime * moveSpeed);
                moveState = 1;

                currentPos.x = playerX;
                targetPos.x = slot2X;
                direction = targetPos.sub(currentPos).nor();
            }
        }
        if(targetSlot == 3){
            moveDistance = slot3X - playerX;
            targetDistance = Math.sqrt((moveDistance*moveDistance)+groundY);
            stepX = (float)(moveDistance/targetDistance);
            moveDistance = stepX;
            currentDistance = Math.sqrt((stepX*stepX)+groundY);
            if(currentDistance > targetDistance){
                moveState = 0;
                playerX = moveDistance;
            }else if(targetDistance  == currentDistance){
                moveState = 0;
            }else {
                playerX += stepX * (deltaTime * moveSpeed);
                moveState = 1;

                currentPos.x = playerX;
                targetPos.x = slot3X;
                direction = targetPos.sub(currentPos).nor();
            }

        }
        if(targetSlot == 4){
            moveDistance = slot4X - playerX;
            targetDistance = Math.sqrt((moveDistance*moveDistance)+groundY);
            stepX = (float)(moveDistance/targetDistance);
            moveDistance = stepX;
            currentDistance = Math.sqrt((stepX*stepX)+groundY);
            if(currentDistance > targetDistance){
                moveState = 0;
                playerX = moveDistance;
            }else if(targetDistance  == currentDistance){
                moveState = 0;
            }else {
                playerX += stepX * (deltaTime * moveSpeed);
                moveState = 1;

                currentPos.x = playerX;
                targetPos.x = slot4X;
                direction = targetPos.sub(currentPos).nor();
            }

        }
        // Holding the shot button changes only the animation choice; playerX has already been
        // stepped above.
        if(shooting){
            moveState = 2;
        }
        // Nothing is drawn here during a celebrate or fall, because those sequences draw their own
        // character frame later.
        switch(moveState){
            case 0://Parado
                if(!falling&&!celebrating) {
                    // getKeyFrame returns shared TextureRegions and flip changes them in place, so
                    // each drawn frame's flip flag is tested before toggling; a flipped frame goes
                    // with facingRight false.
                    currentFrame = idleImage.animation.getKeyFrame(stateTime, true);
                    if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = false;
                    } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = true;
                    }
                    batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);
                }
                break;
            case 1://Movimiento
                if(!falling&&!celebrating) {
                    currentFrame = walkImage.animation.getKeyFrame(stateTime, true);
                    if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = false;
                    } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = true;
                    }
                    batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);
                }
                break;
            case 2://Disparo
                if(!falling&&!celebrating) {
                    currentFrame = shootImage.animation.getKeyFrame(stateTime, true);
                    if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = false;
                    } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                        currentFrame.flip(true, false);
                        facingRight = true;
                    }
                    batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);
                }
                break;
            default:
                break;
        }
        //Lógica de disparar bolas
        if(bubbleFlying){
            // shotBounds is moved to exactly where the sprite is drawn, so collisions match what
            // the player sees.
            if(!facingRight) {
                // Personaje mirando a la izquierda → dibuja normal
                batch.draw(smellImage, playerX + playerOffsetX, shotY + shotOffsetY, shotWidth, shotHeight);
                this.shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
            } else {
                // Se dibuja desde el borde derecho hacia la izquierda
                batch.draw(smellImage, playerX, shotY + shotOffsetY, shotWidth, shotHeight);
                this.shotBounds.setPosition(playerX, shotY + shotOffsetY);
            }
            // Rises at 320 units per second; from 40 it passes 790 after about 2.3 seconds unless
            // a hit resets it first.
            shotY += (speed*4)*deltaTime;
            if(targetSlot==-1){
                moveState = 0;
            }
            // Past 790 the shot is parked at ground level and hidden.
            if(shotY>790){
                shotY = groundY;
                bubbleFlying = false;
            }

        }
        //Bolas
        //Bola 1
        if(ball1Idle) {
            // getKeyFrame without a flag uses the LOOP mode set in the constructor.
            batch.draw(ball1Image.animation.getKeyFrame(stateTime), ball1X, ball1Y, ballWidth, ballHeight);
        } else {
            // cycleTimer is one field shared by all four balls; a closed ball reopens once it
            // passes 4 seconds.
            cycleTimer += Gdx.graphics.getDeltaTime();
            batch.draw(pose1Image.animation.getKeyFrame(stateTime), ball1X, ball1Y, ballWidth, ballHeight);
            if(cycleTimer > cycleDuration) {
                cycleTimer = 0f;
                ball1Idle = true;
            }
        }

        // The centre uses ballRestY, not ball1Y, so it stays at (50, 627) even while ball 1 falls.
        ball1Hitbox.setPosition(
                ball1X + ball1Image.getWidth() / 2,
                ballRestY + ball1Image.getHeight() / 2
        );
        //Bola 2
        if(ball2Idle) {
            batch.draw(ball2Image.animation.getKeyFrame(stateTime), ball2X, ball2Y, ballWidth, ballHeight);
        } else {
            cycleTimer += Gdx.graphics.getDeltaTime();
            batch.draw(pose2Image.animation.getKeyFrame(stateTime), ball2X, ball2Y, ballWidth, ballHeight);
            if(cycleTimer > cycleDuration) {
                cycleTimer = 0f;
                ball2Idle = true;
            }
        }

        ball2Hitbox.setPosition(
                ball2X + ball2Image.getWidth() / 2,
                ballRestY + ball2Image.getHeight() / 2
        );
        //Bola 3
        if(ball3Idle) {
            batch.draw(ball3Image.animation.getKeyFrame(stateTime), ball3X, ball3Y, ballWidth, ballHeight);
        } else {
            cycleTimer += Gdx.graphics.getDeltaTime();
            batch.draw(pose3Image.animation.getKeyFrame(stateTime), ball3X, ball3Y, ballWidth, ballHeight);
            if(cycleTimer > cycleDuration) {
                cycleTimer = 0f;
                ball3Idle = true;
            }
        }

        ball3Hitbox.setPosition(
                ball3X + ball3Image.getWidth() / 2,
                ballRestY + ball3Image.getHeight() / 2
        );
        //Bola 4
        if(ball4Idle) {
            batch.draw(ball4Image.animation.getKeyFrame(stateTime), ball4X, ball4Y, ballWidth, ballHeight);
        } else {
            cycleTimer += Gdx.graphics.getDeltaTime();
            batch.draw(pose4Image.animation.getKeyFrame(stateTime), ball4X, ball4Y, ballWidth, ballHeight);
            if(cycleTimer > cycleDuration) {
                cycleTimer = 0f;
                ball4Idle = true;
            }
        }
        // Same for ball 4, centred at (410, 627).
        ball4Hitbox.setPosition(ball4X + ball4Image.getWidth() / 2, ballRestY + ball4Image.getHeight() / 2);


        // Ending and restarting the batch flushes the ball sprites before the labels are drawn
        // over them.
        batch.end();
        batch.begin();

        //draw number in bubble

        if(ball1Value/10>0)
            mediumFont.draw(batch, ball1Text,ball1X+ball1Image.getWidth()/2-digitOffset,ball1Y+ball1Image.getHeight()/2+textOffsetY);
        else
            mediumFont.draw(batch,ball1Text,ball1X+ball1Image.getWidth()/2-singleDigitOffset,ball1Y+ball1Image.getHeight()/2+textOffsetY);

        // value / 10 > 0 means 10 or more, so the label shifts 11 units left; labels use the
        // ball's current y, so a falling ball carries its number down.
        if(ball2Value/10>0)
            mediumFont.draw(batch,ball2Text,ball2X+ball2Image.getWidth()/2-digitOffset,ball2Y+ball2Image.getHeight()/2+textOffsetY);
        else
            mediumFont.draw(batch,ball2Text,ball2X+ball2Image.getWidth()/2-singleDigitOffset,ball2Y+ball2Image.getHeight()/2+textOffsetY);

        if(ball3Value/10>0)
            mediumFont.draw(batch,ball3Text,ball3X+ball3Image.getWidth()/2-digitOffset,ball3Y+ball3Image.getHeight()/2+textOffsetY);
        else
            mediumFont.draw(batch,ball3Text,ball3X+ball3Image.getWidth()/2-singleDigitOffset,ball3Y+ball3Image.getHeight()/2+textOffsetY);

        if(ball4Value/10>0)
            mediumFont.draw(batch,ball4Text,ball4X+ball4Image.getWidth()/2-digitOffset,ball4Y+ball4Image.getHeight()/2+textOffsetY);
        else
            mediumFont.draw(batch,ball4Text,ball4X+ball4Image.getWidth()/2-singleDigitOffset,ball4Y+ball4Image.getHeight()/2+textOffsetY);


        batch.end();
        batch.begin();

        if (celebrating) {
            // animTimer also times the fall sequence; each hit sets only one of celebrating or
            // falling.
            animTimer += Gdx.graphics.getDeltaTime();

            // Cambiar a animación de celebración

            currentFrame = hurtImage.animation.getKeyFrame(stateTime, true);
            if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                currentFrame.flip(true, false);
                facingRight = false;
            } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                currentFrame.flip(true, false);
                facingRight = true;
            }
            batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);

            // After 4 seconds input reopens; the closed ball reopens on its own cycleTimer at
            // about the same time.
            if (animTimer > animDuration) {
                animTimer = 0f;
                celebrating = false;
                canTouch = true;
            }
        }

        // Si está en modo "caer", animar solo la bola que se cayó
        if (falling) {
            animTimer += Gdx.graphics.getDeltaTime();
            // Only the wrong ball is redrawn and moved down at 320 units per second; index 99
            // draws nothing.
            switch (wrongBallIndex){
                case 1:
                    batch.draw(ball1Image.animation.getKeyFrame(stateTime), ball1X, ball1Y, ballWidth, ballHeight);
                    ball1Y-=(speed*4)*deltaTime;
                    System.out.println("CAE1");
                    break;
                case 2:
                    batch.draw(ball2Image.animation.getKeyFrame(stateTime), ball2X, ball2Y, ballWidth, ballHeight);
                    ball2Y-=(speed*4)*deltaTime;
                    System.out.println("CAE2");
                    break;
                case 3:
                    batch.draw(ball3Image.animation.getKeyFrame(stateTime), ball3X, ball3Y, ballWidth, ballHeight);
                    ball3Y-=(speed*4)*deltaTime;
                    System.out.println("CAE3");
                    break;
                case 4:
                    batch.draw(ball4Image.animation.getKeyFrame(stateTime), ball4X, ball4Y, ballWidth, ballHeight);
                    ball4Y-=(speed*4)*deltaTime;
                    System.out.println("CAE4");
                    break;
                default: break;
            }

            // Once any ball's bottom reaches groundY + 10 = 50, about 1.66 s after leaving 580,
            // the sign and fire animation show for the rest of the 4 seconds; only the falling
            // ball leaves 580, so only it can trigger this.
            if(ball1Y<=(groundY+10)||ball2Y<=(groundY+10)||ball3Y<=(groundY+10)||ball4Y<=(groundY+10)){
                //Fondo cartelito
                batch.draw(equationBackground,140, 260, 200, 116);
                // Uses the prev values because newProblem already replaced the current ones at the
                // moment of the hit; a wrong hit on factorA 3, factorB 4 shows 4x3=12.
                mediumFont.draw(batch,Integer.toString(prevFactorB)+"x"+Integer.toString(prevFactorA)+"="+Integer.toString(prevProduct),0+180, 0+327);
                currentFrame = fireImage.animation.getKeyFrame(stateTime, true);
                if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                    currentFrame.flip(true, false);
                    facingRight = false;
                } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                    currentFrame.flip(true, false);
                    facingRight = true;
                }

                batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);
                if(playFailSound){
                    game.gameState.playSound(strikeSound);
                    playFailSound = false;
                }
            }else {
                // Until the ball lands, the character stands in its idle loop.
                currentFrame = idleImage.animation.getKeyFrame(stateTime, true);
                if ((direction.x < 0 || !facingRight) && !currentFrame.isFlipX()) {
                    currentFrame.flip(true, false);
                    facingRight = false;
                } else if ((direction.x > 0 || facingRight) && currentFrame.isFlipX()) {
                    currentFrame.flip(true, false);
                    facingRight = true;
                }
                batch.draw(currentFrame, playerX, groundY, animWidth, animHeight);
            }


            // By 4 s the ball has dropped to 580 - 1280 = -700, well off screen; everything is
            // reset so the next shot starts clean.
            if (animTimer > animDuration) {
                animTimer = 0f;
                falling = false;
                ball1Y = ballRestY; ball2Y = ballRestY; ball3Y = ballRestY; ball4Y = ballRestY;
                wrongBallIndex = 99;
                moveState = 0;
                playFailSound = true;
                canTouch = true;
            }
        }

        batch.end();
        // Runs after drawing, so it tests the bounds placed this frame. With the 76-high shot and
        // radius 20, a hit needs the rectangle centre within 58 of y 627, which means shotY of at
        // least 461.
        if(checkCollisions) {
            if (overlaps(this.shotBounds, ball1Hitbox)) {
                // The bounds go back to y 110 before newProblem re-enables the tests, so the later
                // tests in this same frame miss: the rectangle centre at 148 is 479 from 627, more
                // than 58.
                checkCollisions = false;
                bubbleFlying = false;
                shotY = groundY;
                this.shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
                game.gameState.playSound(hitSound);
                // Read before newProblem relabels the balls, and compared with the product of the
                // problem being answered.
                int val = getHitValue(1);
                if (val == product) {
                    ball1Idle =false;
                    correctCount++;
                    celebrating = true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);
                } else {
                    falling = true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);
                    wrongBallIndex= 1;
                }
                newProblem();
            }
            if (overlaps(this.shotBounds, ball2Hitbox)) {
                checkCollisions = false;
                bubbleFlying = false;
                shotY = groundY;
                this.shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
                game.gameState.playSound(hitSound);
                int val = getHitValue(2);
                if (val == product) {
                    ball2Idle =false;
                    correctCount++;
                    celebrating = true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);
                } else {
                    falling = true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);
                    wrongBallIndex= 2;
                }
                newProblem();
            }
            if (overlaps(this.shotBounds, ball3Hitbox)) {
                checkCollisions = false;
                bubbleFlying = false;
                shotY = groundY;
                this.shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
                game.gameState.playSound(hitSound);
                int val = getHitValue(3);
                if (val == product) {
                    ball3Idle =false;
                    correctCount++;
                    celebrating = true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);
                } else {
                    falling = true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);
                    wrongBallIndex= 3;
                }
                newProblem();
            }
            if (overlaps(this.shotBounds, ball4Hitbox)) {
                checkCollisions = false;
                bubbleFlying = false;
                shotY = groundY;
                this.shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
                game.gameState.playSound(hitSound);
                int val = getHitValue(4);
                if (val == product) {
                    ball4Idle =false;
                    correctCount++;
                    celebrating = true;
                    game.gameState.playSound(correctSound);
                    game.gameState.playSound(happySound);
                } else {
                    falling = true;
                    wrongCount++;
                    game.gameState.playSound(wrongSound);
                    game.gameState.playSound(fallSound);
                    wrongBallIndex= 4;
                }
                newProblem();
            }
        }

    }
    @Override public void resize(int width, int height) {

        // Only the stage viewport follows the window, and true recentres its camera; the camera2
        // used by render's batch drawing is not changed here.
        stage.getViewport().update(width, height, true);
    }
    /**
     * Nothing to do: the input processor was already set in the constructor.
     */
    @Override
    public void show() {
    }
    @Override
    public void resume() {

    }
    /**
     * An Image holding an Animation; its drawable stays at the first key frame, and render reads
     * animation directly to draw the current frame with the batch.
     */
    public class AnimatedImage extends Image {
        protected Animation<TextureRegion> animation = null;

        public AnimatedImage(Animation<TextureRegion> anim) {
            // initial frame
            super(anim.getKeyFrame(0));
            animation = anim;
        }
    }
}
