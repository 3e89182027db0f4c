/*
 * Runs a multiplication mini-game: eight numbered balls drift inside a walled Box2D area, and the
 * player taps the ball whose number equals the product of three random factors shown above them.
 * The constructor loads assets, fonts and buttons into a Stage and builds a zero-gravity world
 * with eight circle bodies and four edge walls. Nothing moves until the start button calls
 * startRound, which picks the factors, shuffles eight distinct candidate values onto the bodies'
 * user data and copies them into the slot fields that render draws. Each frame, render steps the
 * world, pushes the balls through applyRandomForces on a timer and hit-tests taps with isBallAt. A
 * correct tap plays effects, sends the hand from animateHand upward and starts the next round.
 * hide releases fonts, effects, world, stage and minigame assets and sets a flag so dispose does
 * not release them again.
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
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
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
 * The show, pause and resume callbacks do nothing. All setup therefore happens in the constructor,
 * and all teardown happens in hide or dispose.
 */
public class ProductBallsScreen implements Screen {

    TextureAtlas buttonAtlas;
    TextureAtlas commonAtlas;// textures for many buttons
    private TextureAtlas miniGameAtlas;

    /**
     * Only a wrong tap increments this. The start button resets it to zero.
     */
    int wrongCount; // number of errors by player
    int roundCount; // total rounds started

    Skin commonSkin, miniGameSkin;
    private Skin buttonSkin;
    Screen nextScreen;
    protected MainGame game; // Screen needs reference to main class to set new screen

    Sound failSound, bubbleSound, finishSound, multiplySound;
    Hud intro;

    Image handImage;
    Image background;
    private Skin skin;
    private boolean released;
    Texture onlineIcon, offlineIcon;

    /**
     * Target of the current round, factorA*factorB*factorC. It ranges from 2 (2*1*1) to 729
     * (9*9*9) and is compared against the user data of each tapped body.
     */
    int product;

    Texture ballTexture1;
    Texture ballTexture2;
    Texture ballTexture3;
    Texture ballTexture4;
    Texture ballTexture5;
    Texture ballTexture6;
    Texture ballTexture7;
    Texture ballTexture8;
    Texture ballTexture9;
    Texture ballTexture10;
    private BitmapFont font24, font15, font35, font30, font42, font10Red, font16Red, font42Alt, fontRed32;
    private Stage stage;

    protected OrthographicCamera camera;

    ParticleEffect particleEffect1, particleEffect2, particleEffect3, particleEffect4;

    String factorAText, factorBText, factorCText;
    /**
     * These are static, so the last factors survive into later instances of the screen. The
     * constructor zeroes them, and startRound reads them to forbid the same factorA or factorB
     * twice in a row.
     */
    public static int previousFactorB;
    public static int previousFactorA;

    /**
     * Static array shared by every instance. It is cleared in the constructor and at the start of
     * every round.
     */
    public static int[] usedFlags = new int[8];

    /**
     * Candidates in unshuffled order. Index 0 always holds the product and the other seven are
     * nearby numbers, so all eight values differ.
     */
    public int[] ballValues = new int[8]; // loaded ball values
    /**
     * Per-ball force magnitudes, rewritten on every applyRandomForces call. After truncation the X
     * entries fall in -38..60.
     */
    protected int[] forceScaleX = new int[8];
    int factorA, factorB, factorC;

    /**
     * Y entries fall in -8..90. Both arrays are indexed like ballBodies.
     */
    protected int[] forceScaleY = new int[8];
    /**
     * Grows by delta only while a round is active, so no ball is pushed before the first start.
     */
    private float idleTimer; // counter for triggering idle behavior
    float idleInterval;// time interval until random forces are applied to the balls again
    boolean ballsMoving; // true while the rising hand animation is drawn
    /**
     * touchPending is raised when a tap lands on any ball. touchMatched records whether the last
     * ball hit in that scan carried the product. Both are consumed in the same frame they are set.
     */
    boolean touchPending, touchMatched;
    /**
     * Written only on a match, so after a miss it keeps its old value. It is read only when
     * touchMatched is true.
     */
    int touchedIndex;
    /**
     * False until the first startRound. While false, render draws only the stage, status line,
     * streak and rule captions, steps no physics and ignores taps on the play area.
     */
    boolean roundActive;

    /**
     * Count of consecutive correct taps. It is drawn at the top right, submitted to the
     * leaderboard on a miss and then reset to zero.
     */
    public int streak;
    /**
     * Per-body labels and values, indexed like ballBodies. The int copy lets render pick a label
     * offset by digit count without parsing the string.
     */
    String slotText0, slotText1, slotText2, slotText3, slotText4, slotText5, slotText6, slotText7;
    int slot0, slot1, slot2, slot3, slot4, slot5, slot6, slot7;


    /**
     * Begins a round: it returns every ball to the fixed grid, picks new factors and spreads eight
     * distinct candidate values over the bodies. It also serves as the reset after each correct
     * tap. It must only run after the constructor has built balls and ballBodies, or the indexing
     * below would hit null entries.
     */
    private void startRound() {
        // Zeroing the shared clock makes every ball animation restart from its first frame.
        elapsedTime = 0;
        // reset all ball sprite positions
        balls[0].frameX = 110;
        // Three rows at y 550, 450 and 350 with x 110, 240 and 370; the bottom row holds only two
        // balls. These pixel values match the constructor's initial layout.
        balls[0].frameY = 550;
        balls[1].frameX = 240;
        balls[1].frameY = 550;
        balls[2].frameX = 370;
        balls[2].frameY = 550;
        balls[3].frameX = 110;
        balls[3].frameY = 450;
        balls[4].frameX = 240;
        balls[4].frameY = 450;
        balls[5].frameX = 370;
        balls[5].frameY = 450;
        balls[6].frameX = 110;
        balls[6].frameY = 350;
        balls[7].frameX = 240;
        balls[7].frameY = 350;

        // reset all ball physics bodies to match sprite positions
        for (int i = 0; i < 8; i++) {
            // render draws balls from their body positions, so teleporting the bodies is what
            // visibly resets them. Angle 0 clears any rotation, but setTransform leaves existing
            // velocities untouched.
            ballBodies[i].setTransform(
                    game.toWorldUnits(balls[i].frameX),
                    game.toWorldUnits(balls[i].frameY),
                    0
            );
        }

        // reset UI text
        factorAText = "";
        factorBText = "";
        factorCText = "";

        // reset usage flags
        for (int i = 0; i < 8; i++) {
            usedFlags[i] = 0;
        }

        // generate new factorA ensuring it differs from previousFactorA
        previousFactorA = factorA;
        // Math.random()*8 lies in [0,8), so after adding 2 and truncating, factorA is 2..9. The
        // loop redraws until the value differs from the previous round. In the first round the
        // previous value is 0, so any draw is accepted.
        do {
            factorA = (int) ((Math.random() * 8) + 2);
        } while (previousFactorA == factorA);
        factorAText = "" + Integer.toString(factorA);

        // generate new factorB ensuring it differs from previousFactorB
        previousFactorB = factorB;
        // Same scheme with range 1..9. factorB only has to differ from the previous factorB, not
        // from factorA.
        do {
            factorB = (int) ((Math.random() * 9) + 1);
        } while (previousFactorB == factorB);
        factorBText = "" + Integer.toString(factorB);

        // generate factorC
        factorC = (int) ((Math.random() * 9) + 1);
        // factorC is also 1..9 but has no repeat check, so it may equal either other factor or the
        // last round's factorC.
        factorCText = "" + Integer.toString(factorC);

        // compute product
        product = factorA * factorB * factorC;

        // shuffle slots and load ball values
        int[] slot = shuffleSlots();
        // shuffleSlots returns a permutation of 1..8. Its 1-based entries are turned into
        // ballValues indices below.
        int[] ballPositionValues = new int[8];

        // generate ball value set around product
        if (product <= 3) {
            // This branch is reached only for product 2 or 3, because factorA is at least 2.
            // Counting upward keeps every value at 1 or more; for example, product 3 gives 3..10.
            ballValues[0] = product;
            ballValues[1] = product + 1;
            ballValues[2] = product + 2;
            ballValues[3] = product + 3;
            ballValues[4] = product + 4;
            ballValues[5] = product + 5;
            ballValues[6] = product + 6;
            ballValues[7] = product + 7;
        } else {
            // Three values below the product and four above. Product 24 gives 24, 23, 22, 21, 25,
            // 26, 27 and 28. Since the product here is at least 4, the smallest value is 1.
            ballValues[0] = product;
            ballValues[1] = product - 1;
            ballValues[2] = product - 2;
            ballValues[3] = product - 3;
            ballValues[4] = product + 1;
            ballValues[5] = product + 2;
            ballValues[6] = product + 3;
            ballValues[7] = product + 4;
        }

        // assign shuffled ball values to positions
        for (int i = 0; i < 8; i++) {
            // Example: if slot[0] is 6, ball 0 receives ballValues[5], which is product+2 in the
            // second branch. Because slot is a permutation, exactly one body receives the product.
            int position = slot[i];
            ballPositionValues[i] = ballValues[position - 1];
        }

        // assign slot values
        slot0 = ballPositionValues[0];
        slot1 = ballPositionValues[1];
        slot2 = ballPositionValues[2];
        slot3 = ballPositionValues[3];
        slot4 = ballPositionValues[4];
        slot5 = ballPositionValues[5];
        slot6 = ballPositionValues[6];
        slot7 = ballPositionValues[7];

        // attach values to physics bodies
        for (int i = 0; i < 8; i++) {
            // Stored as a boxed Integer. render reads it back with toString and parseInt to
            // compare with product, so it must always hold a whole number.
            ballBodies[i].setUserData(ballPositionValues[i]);
        }

        // update displayed slot texts
        slotText0 = "" + Integer.toString(ballPositionValues[0]);
        slotText1 = "" + Integer.toString(ballPositionValues[1]);
        slotText2 = "" + Integer.toString(ballPositionValues[2]);
        slotText3 = "" + Integer.toString(ballPositionValues[3]);
        slotText4 = "" + Integer.toString(ballPositionValues[4]);
        slotText5 = "" + Integer.toString(ballPositionValues[5]);
        slotText6 = "" + Integer.toString(ballPositionValues[6]);
        slotText7 = "" + Integer.toString(ballPositionValues[7]);
        // play sound
        game.gameState.playSound(multiplySound);
        // increment round counter
        roundCount++;
        // mark round as active
        roundActive = true;
    }

    /**
     * Pushes every ball with a fresh random force and picks the delay until the next push. render
     * calls this whenever idleTimer exceeds idleInterval, then zeroes the timer.
     */
    public void applyRandomForces() {
        //calculate random forces for balls


        for (int i = 0; i < 8; i++) {
            // The inner term Math.random()*100-44 lies in [-44,56). Scaling by a second random
            // value in [0,1), adding 5 and truncating toward zero gives -38..60 for X. Y uses 14
            // in place of 44 and ends in -8..90. A negative value reverses that ball's push.
            forceScaleX[i] = (int) (Math.random() * (Math.random() * 100 - 40 - 5 + 1) + 5);
            forceScaleY[i] = (int) (Math.random() * (Math.random() * 100 - 10 - 5 + 1) + 5);
        }
        Vector2 forceVector = new Vector2();

        for (int i = 0; i < 8; i++) {

            // sin(angle-π) equals -sin(angle), and the -1 below cancels that sign. The force is
            // therefore (scaleX·sin(angle), -scaleY·cos(angle)) times the body's mass. At angle 0
            // the push runs purely along -y, with no x part.
            float ballCordX = (float) Math.sin(ballBodies[i].getAngle() - Math.PI);
            float ballCordY = (float) Math.cos(ballBodies[i].getAngle());
            // Multiplying by mass makes the resulting acceleration depend only on the random
            // scale, not on the body's density.
            forceVector.set(forceScaleX[i] * ballCordX * -1 * ballBodies[i].getMass(),
                    forceScaleY[i] * ballCordY * -1 * ballBodies[i].getMass());
            // The force is applied at local point (0.5, 0.5) rather than the centre, so each push
            // also adds torque. That rotation is what later gives the x term a nonzero value. The
            // true flag wakes a sleeping body.
            ballBodies[i].applyForce(forceVector, ballBodies[i].getWorldPoint(new Vector2(.5f, .5f)), true);
        }

        // Truncated to whole seconds, so the next push comes after 3 to 6 seconds. The
        // constructor's value of 1 only governs the first round.
        idleInterval = (int) (Math.random() * 4 + 3);
    }


    /**
     * Stops all playing instances of the four game sounds. It runs before switching to the menu so
     * nothing carries over to the next screen.
     */
    public void stopSounds() {
        bubbleSound.stop();
        failSound.stop();
        multiplySound.stop();
        finishSound.stop();
    }

    /**
     * Hit-tests against an axis-aligned 120x120 square centred on the body's position converted to
     * pixels, with inclusive edges, rather than against the circle itself. Example: a body centred
     * at pixel (240, 450) accepts x 180..300 and y 390..510. The caller must pass x and y already
     * unprojected into the same stage coordinates.
     */
    public boolean isBallAt(Body ballBody, float x, float y) {

        int width = ballWidth;
        int height = ballHeight;
        if ((game.toScreenPixels(ballBody.getPosition().x) - width / 2 <= x)
                && ((game.toScreenPixels(ballBody.getPosition().x) - width / 2 + width) >= x)
                && (game.toScreenPixels(ballBody.getPosition().y) - height / 2 <= y)
                && (game.toScreenPixels(ballBody.getPosition().y) - height / 2 + height) >= y
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both are set to 120 in the constructor. They size the tap square in isBallAt and are passed
     * to each AnimatedSprite.
     */
    int ballWidth, ballHeight;
    Sound touchSound;

    /**
     * Static clock for the ball animations, advanced by render and zeroed by startRound. Because
     * it is static, every instance shares it.
     */
    static float elapsedTime = 0;
    protected SpriteBatch spriteBatch; //our image renderer
    /**
     * Each entry built in the constructor loops frames 1, 2, 3, 2 at 0.2 s per frame, so one cycle
     * lasts 0.8 s.
     */
    private Animation<TextureRegion>[] handAnimations = new Animation[10];
    /**
     * Zeroed on each correct tap so the hand animation starts from its first frame.
     */
    float handStateTime = 0;
    /**
     * Set to the bottom-left corner of the ball that was just tapped correctly. animateHand then
     * raises it each frame.
     */
    Vector2 handPosition = new Vector2();
    public AssetHub assets;

    /**
     * Builds everything up front, since show is empty. Order matters here. The ball sprites must
     * exist before the bodies copy their frame positions. The fonts, particle effects and physics
     * world must exist before the first render call.
     */
    public ProductBallsScreen(MainGame mainGame) {


        // A private AssetHub with its own AssetManager holds this mini-game's textures and sounds.
        // The get calls further down rely on loadMinigame4Assets having finished loading them, and
        // hide releases them again.
        assets = new AssetHub();
        assets.setMinigame4Assets(new AssetManager());
        assets.loadMinigame4Assets();
        game = mainGame;
        wrongCount = 0;
        roundCount = 0;
        factorA = 0;
        factorB = 0;
        previousFactorB = 0;
        previousFactorA = 0;
        roundActive = false;

        //get reference to the game's sprite renderer
        spriteBatch = game.batch2;
        // The batch and camera belong to the game object and are shared with it. That is why
        // neither hide nor dispose releases them here.
        camera = game.camera2;
        streak = 0;

        touchPending = false;
        factorAText = "";
        factorBText = "";
        factorCText = "";
        idleInterval = 1;

        ballsMoving = false;
        roundActive = false;
        for (int i = 0; i < 8; i++) {
            usedFlags[i] = 0;
        }


        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);

        // The viewport fits the game's design size into the window. BACK stops sounds, plays the
        // touch sound and switches to the minigame menu. The key is still passed on to the stage
        // afterwards.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight(), camera), spriteBatch) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    stopSounds();
                    game.gameState.playSound(touchSound);
                    nextScreen = new MinigameMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keyCode);
            }
        };
        // The stage receives all input, which routes clicks to the buttons. Catching BACK keeps
        // the platform from acting on that key, so keyDown above sees it.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        // The language flag chooses the localized button atlases and the rule captions drawn at
        // the bottom of the screen. The two example formulas are the same in both languages.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
            miniGameAtlas = game.assets.getGeneralAssets().get("b_minigames_esp.pack");
            miniGameSkin = new Skin(miniGameAtlas);

            commonAtlas = game.assets.getGeneralAssets().get("bm_es.pack");
            commonSkin = new Skin(commonAtlas);
            ruleTitle = "Recuerda:\nPropiedad CONMUTATIVA:\n";
            ruleExample = "2x3x4=3x2x4\n";
            ruleAssociativeTitle="Propiedad ASOCIATIVA:\n";
            ruleAssociativeExample="(2*3)*4 = 2*(3*4)";
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
            miniGameAtlas = game.assets.getGeneralAssets().get("b_minigames_en.pack");
            miniGameSkin = new Skin(miniGameAtlas);

            commonAtlas = game.assets.getGeneralAssets().get("bm_en.pack");
            commonSkin = new Skin(commonAtlas);
            ruleTitle = "Remember:\nCOMMUTATIVE property:\n";
            ruleExample = "2x3x4=3x2x4\n";
            ruleAssociativeTitle="ASSOCIATIVE property:\n";
            ruleAssociativeExample="(2*3)*4 = 2*(3*4)";
        }

        // Added first so every later actor draws on top of the background.
        background = new Image(assets.getMinigame4Assets().get("m4/mg4_fondo.png", Texture.class));
        background.setSize(480, 800);
        stage.addActor(background);

        Texture handTexture = assets.getMinigame4Assets().get("m4/handu.png", Texture.class);
        handImage = new Image(handTexture);
        handImage.setSize(33, 40);
        // Positioned at x 387 (480-33-60) and y 759, beside the streak number that render draws at
        // x 435.
        handImage.setPosition(480 - handImage.getWidth() - 60, 759);

        stage.addActor(handImage);

        TextButton.TextButtonStyle menu = new TextButton.TextButtonStyle();
        menu.up = buttonSkin.getDrawable("menu_up");
        menu.down = buttonSkin.getDrawable("menu_down");
        Button menuButton = new Button(menu);
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        menuButton.setPosition(3, 732);
        // Leaves for the menu exactly as the BACK key does.
        menuButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                game.gameState.playSound(touchSound);
                nextScreen = new MinigameMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(menuButton);
        // Each size is rasterized once from Archivo.ttf and given linear filtering for smooth
        // scaling. The generators are disposed further down after all sizes are made; the
        // generated fonts keep their own textures, so they remain usable.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 15;
        font15 = generator.generateFont(parameter);
        font15.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font15.setColor(1, 1, 1, 1);

        parameter.size = 24;
        font24 = generator.generateFont(parameter);
        font24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font24.setColor(1, 1, 1, 1);

        parameter.size = 42;
        font42 = generator.generateFont(parameter);
        font42.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font42.setColor(1, 1, 1, 1);

        parameter.size = 42;
        // font42Alt is the font render uses for the equation line above the play area.
        font42Alt = generator.generateFont(parameter);
        font42Alt.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font42Alt.setColor(1, 1, 1, 1);

        parameter.size = 32;
        fontRed32 = generator.generateFont(parameter);
        fontRed32.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontRed32.setColor(0.682f, 0.016f, 0.114f, 1);

        parameter.size = 30;
        font30 = generator.generateFont(parameter);
        font30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font30.setColor(1, 1, 1, 1);

        // A second generator produces the 35-point near-white font used for the numbers on the
        // balls.
        FreeTypeFontGenerator ballFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter ballFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        ballFontParameter.size = 35;
        font35 = ballFontGenerator.generateFont(ballFontParameter);
        font35.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font35.setColor(0.988f, 0.98f, 0.98f, 1);

        FreeTypeFontGenerator ruleFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter ruleFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        ruleFontParameter.size = 10;
        font10Red = ruleFontGenerator.generateFont(ruleFontParameter);
        font10Red.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font10Red.setColor(0.941f, 0.051f, 0.18f, 1);

        // The 16-point rule font reuses ballFontParameter with a new size. font35 was already
        // generated from that parameter, so it is unaffected.
        ballFontParameter.size = 16;
        font16Red = ruleFontGenerator.generateFont(ballFontParameter);
        font16Red.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font16Red.setColor(0.941f, 0.051f, 0.18f, 1);

        ruleFontGenerator.dispose();
        generator.dispose();
        ballFontGenerator.dispose();
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();

        textButtonStyle.up = miniGameSkin.getDrawable("startm4_u");
        textButtonStyle.down = miniGameSkin.getDrawable("startm4_d");
        final Button startButton = new Button(textButtonStyle);

        startButton.setWidth(90);
        startButton.setHeight(90);
        startButton.setPosition(5, 30);
        // Resets the miss count and the streak, then begins a round. Pressing it mid-round
        // replaces the current factors and layout without submitting the streak.
        startButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                wrongCount = 0;
                streak = 0;
                startRound();

            }
        });
        stage.addActor(startButton);

        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = commonSkin.getDrawable("conecta_up");
        textButtonStyle.down = commonSkin.getDrawable("conecta_d");
        Button spawnButton = new Button(textButtonStyle);
        spawnButton.setWidth(88);
        spawnButton.setHeight(60);
        spawnButton.setPosition(280, 76);
        spawnButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Asks the leaderboard service to sign in. render picks the online or offline icon
                // from the resulting sign-in state each frame.
                game.leaderboard.signIn();
            }
        });

        stage.addActor(spawnButton);
        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = commonSkin.getDrawable("sigout_up");
        textButtonStyle.down = commonSkin.getDrawable("sigout_d");
        final Button signOutButton = new Button(textButtonStyle);
        signOutButton.setWidth(88);
        signOutButton.setHeight(60);
        signOutButton.setPosition(spawnButton.getX() + spawnButton.getWidth() + 10, 76);
        signOutButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                boolean isSignedIn = game.leaderboard.isSignedIn();
                // Sign-out is only attempted when a sign-in is already in place.
                if (isSignedIn)
                    game.leaderboard.signOut();
            }
        });

        stage.addActor(signOutButton);

        textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = commonSkin.getDrawable("recored_up");
        textButtonStyle.down = commonSkin.getDrawable("recored_d");
        final Button showRecordsButton = new Button(textButtonStyle);
        showRecordsButton.setWidth(80);
        showRecordsButton.setHeight(40);
        // Placed below the two leaderboard buttons: x = 280+88+10-40-10 = 328 and y = 76-30-40 =
        // 6.
        showRecordsButton.setPosition(
                spawnButton.getX() + spawnButton.getWidth() + 10 - showRecordsButton.getWidth() / 2 - 10,
                spawnButton.getY() - spawnButton.getHeight() / 2 - 40);
        showRecordsButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                // The board is shown only when signed in; otherwise the tap does nothing.
                if (game.leaderboard.isSignedIn()) {
                    game.leaderboard.showBoardFour();
                }
            }
        });

        stage.addActor(showRecordsButton);

        onlineIcon = game.assets.getGeneralAssets().get("online.png", Texture.class);
        offlineIcon = game.assets.getGeneralAssets().get("offline.png", Texture.class);

        failSound = assets.getMinigame4Assets().get("m4/Fallo-min.mp3", Sound.class);
        finishSound = assets.getMinigame4Assets().get("m4/Fin-min.mp3", Sound.class);
        bubbleSound = assets.getMinigame4Assets().get("m4/bubble.mp3", Sound.class);
        multiplySound = assets.getMinigame4Assets().get("m4/Multiplicar-min.mp3", Sound.class);
        ballWidth = 120;
        ballHeight = 120;
        ballTexture1 = assets.getMinigame4Assets().get("m4/max_b1-min.png", Texture.class);
        ballTexture2 = assets.getMinigame4Assets().get("m4/max_b2-min.png", Texture.class);
        ballTexture3 = assets.getMinigame4Assets().get("m4/max_b3-min.png", Texture.class);
        ballTexture4 = assets.getMinigame4Assets().get("m4/max_b4-min.png", Texture.class);
        ballTexture5 = assets.getMinigame4Assets().get("m4/max_b5-min.png", Texture.class);
        ballTexture6 = assets.getMinigame4Assets().get("m4/max_b6-min.png", Texture.class);
        ballTexture7 = assets.getMinigame4Assets().get("m4/max_b7-min.png", Texture.class);
        ballTexture8 = assets.getMinigame4Assets().get("m4/max_b8-min.png", Texture.class);
        ballTexture9 = assets.getMinigame4Assets().get("m4/max_b9-min.png", Texture.class);
        ballTexture10 = assets.getMinigame4Assets().get("m4/max_b10-min.png", Texture.class);
        // Each ball gets its own looping ten-frame animation over the shared textures, at 0.1 s
        // per frame, giving a one-second cycle. All of them are sampled with the same elapsedTime,
        // so the balls animate in step.
        for (int i = 0; i < 8; i++) {
            ballAnimations[i] = new Animation<TextureRegion>(0.1f, new TextureRegion(ballTexture1), new TextureRegion(ballTexture2), new TextureRegion(ballTexture3), new TextureRegion(ballTexture4), new TextureRegion(ballTexture5), new TextureRegion(ballTexture6), new TextureRegion(ballTexture7), new TextureRegion(ballTexture8), new TextureRegion(ballTexture9), new TextureRegion(ballTexture10));
            ballAnimations[i].setPlayMode(Animation.PlayMode.LOOP);
            balls[i] = new AnimatedSprite(ballAnimations[i], (int) game.toWorldUnits(0), (int) game.toWorldUnits(600), ballWidth, ballHeight);
        }

        // Same grid that startRound restores. The body creation loop below reads these values for
        // the starting positions.
        balls[0].frameX = 110;
        balls[0].frameY = 550;
        balls[1].frameX = 240;
        balls[1].frameY = 550;
        balls[2].frameX = 370;
        balls[2].frameY = 550;

        balls[3].frameX = 110;
        balls[3].frameY = 450;
        balls[4].frameX = 240;
        balls[4].frameY = 450;
        balls[5].frameX = 370;
        balls[5].frameY = 450;

        balls[6].frameX = 110;
        balls[6].frameY = 350;
        balls[7].frameX = 240;
        balls[7].frameY = 350;

        // Blank until the first round. render does not draw them before roundActive is set anyway.
        slotText0 = "";
        slotText1 = "";
        slotText2 = "";
        slotText3 = "";
        slotText4 = "";
        slotText5 = "";
        slotText6 = "";
        slotText7 = "";

        skinTexture1 = assets.getMinigame4Assets().get("m4/mg10_hada1_1-min.png", Texture.class);
        skinTexture2 = assets.getMinigame4Assets().get("m4/mg10_hada1_2-min.png", Texture.class);
        skinTexture3 = assets.getMinigame4Assets().get("m4/mg10_hada1_3-min.png", Texture.class);
        // Ping-pong frame order 1, 2, 3, 2 makes the loop return smoothly to its first frame.
        handAnimations[0] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[0].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[1] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
       );
        handAnimations[1].setPlayMode(Animation.PlayMode.LOOP);

        handAnimations[2] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[2].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[3] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[3].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[4] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[4].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[5] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[5].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[6] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[6].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[7] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[7].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[8] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[8].setPlayMode(Animation.PlayMode.LOOP);
        handAnimations[9] = new Animation<TextureRegion>(0.2f, new TextureRegion(skinTexture1), new TextureRegion(skinTexture2), new TextureRegion(skinTexture3), new TextureRegion(skinTexture2)
        );
        handAnimations[9].setPlayMode(Animation.PlayMode.LOOP);



        // Box2d world setup

        physicsWorld = new World(new Vector2(0, 0), true);
        //box2d body def and create objects
        BodyDef ballBodyDef = new BodyDef();
        // The World above has zero gravity, so balls move only under the random forces and
        // collisions. Its true flag lets resting bodies sleep until applyForce wakes them.
        ballBodyDef.type = BodyDef.BodyType.DynamicBody;

        for (int i = 0; i < 8; i++) {
            // Each body starts at its sprite's frame position, converted from pixels to world
            // units.
            ballBodyDef.position.set(game.toWorldUnits(balls[i].frameX), game.toWorldUnits(balls[i].frameY));
            ballBodies[i] = physicsWorld.createBody(ballBodyDef);
            ballShapes[i] = new CircleShape();
            // The radius is in world units, unlike the 120-pixel square that isBallAt tests in
            // screen pixels.
            ballShapes[i].setRadius(1.5f);

            FixtureDef ballFixtureDef = new FixtureDef();
            ballFixtureDef.shape = ballShapes[i];
            // Density 0.5 fixes the mass that applyRandomForces multiplies by. Restitution 0.6
            // keeps balls bouncing off the walls and each other.
            ballFixtureDef.density = .5f;
            ballFixtureDef.friction = .4f;
            ballFixtureDef.restitution = .6f;

            ballBodies[i].createFixture(ballFixtureDef);

            // Box2D copies the shape into the fixture, so the shape can be disposed right after
            // the fixture is created.
            ballShapes[i].dispose();
        }


        // walls that keep the balls inside the play area
        BodyDef leftSidebodyDef = new BodyDef();
        // The four static edges enclose pixel x 5..475 and y 190..670. The equation is drawn above
        // this box, and the buttons and rule captions below it.
        leftSidebodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(new Vector2(game.toWorldUnits(5), game.toWorldUnits(190)),
                new Vector2(game.toWorldUnits(5), game.toWorldUnits(670)));
        FixtureDef fixtureDefed = new FixtureDef();
        fixtureDefed.shape = edgeShape;
        fixtureDefed.density = 0f; // Static objects have no mass
        fixtureDefed.friction = 0f;
        fixtureDefed.restitution = 0.3f;
        leftWall = physicsWorld.createBody(leftSidebodyDef);
        leftWall.createFixture(fixtureDefed);
        edgeShape.dispose();

        BodyDef rightSidebodyDef = new BodyDef();
        rightSidebodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape edgeShape2 = new EdgeShape();
        edgeShape2.set(new Vector2(game.toWorldUnits(475), game.toWorldUnits(190)),
                new Vector2(game.toWorldUnits(475), game.toWorldUnits(670)));
        FixtureDef fixtureDefed2 = new FixtureDef();
        fixtureDefed2.shape = edgeShape2;
        fixtureDefed2.density = 0f; // Static objects have no mass
        fixtureDefed2.friction = 0f;
        fixtureDefed2.restitution = 0.3f;
        rightWall = physicsWorld.createBody(rightSidebodyDef);
        rightWall.createFixture(fixtureDefed2);
        edgeShape2.dispose();


        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        EdgeShape edgeShape3 = new EdgeShape();
        edgeShape3.set(new Vector2(game.toWorldUnits(5), game.toWorldUnits(190)),
                new Vector2(game.toWorldUnits(475), game.toWorldUnits(190)));
        FixtureDef fixtureDefed3 = new FixtureDef();
        fixtureDefed3.shape = edgeShape3;
        fixtureDefed3.density = 1f;
        fixtureDefed3.friction = 0f;
        fixtureDefed3.restitution = 0.3f;
        floor = physicsWorld.createBody(bodyDef);
        floor.createFixture(fixtureDefed3);
        edgeShape3.dispose();

        BodyDef bodyDef1 = new BodyDef();
        bodyDef1.type = BodyDef.BodyType.StaticBody;
        EdgeShape edgeShape4 = new EdgeShape();
        edgeShape4.set(new Vector2(game.toWorldUnits(5), game.toWorldUnits(670)),
                new Vector2(game.toWorldUnits(475), game.toWorldUnits(670)));
        FixtureDef fixtureDefed4 = new FixtureDef();
        fixtureDefed4.shape = edgeShape4;
        fixtureDefed4.density = 1f;
        fixtureDefed4.friction = 0f;
        fixtureDefed4.restitution = 0.3f;
        ceiling = physicsWorld.createBody(bodyDef1);
        ceiling.createFixture(fixtureDefed4);
        edgeShape4.dispose();

        // Four effects, each loading its images from the m4 folder. A correct tap starts one or
        // two of them at the ball.
        particleEffect1 = new ParticleEffect();
        particleEffect1.load(Gdx.files.internal("m4/e2.p"), Gdx.files.internal("m4"));
        particleEffect2 = new ParticleEffect();
        particleEffect2.load(Gdx.files.internal("m4/e3.p"), Gdx.files.internal("m4"));
        particleEffect3 = new ParticleEffect();
        particleEffect3.load(Gdx.files.internal("m4/e4.p"), Gdx.files.internal("m4"));
        particleEffect4 = new ParticleEffect();
        particleEffect4.load(Gdx.files.internal("m4/e5.p"), Gdx.files.internal("m4"));
        intro = new Hud(game, stage);
        intro.setup(50, 50, 0, 650, 1);
    }


    /**
     * Indexed like balls and the slot fields. The constructor fills all eight, and startRound and
     * render assume every entry is present.
     */
    Body[] ballBodies = new Body[8];


    /**
     * Each shape is disposed right after its fixture is built, so these references must not be
     * used again.
     */
    CircleShape[] ballShapes = new CircleShape[8];

    /**
     * Supplies the animation and frame size for drawing. The drawn position comes from the body;
     * the sprite's frame fields only seed the body positions.
     */
    private AnimatedSprite[] balls = new AnimatedSprite[8];

    private Animation<TextureRegion>[] ballAnimations = new Animation[8];

    Body leftWall, rightWall, floor, ceiling;

    /**
     * Stepped only while a round is active. It is disposed in hide, or in dispose if hide never
     * ran.
     */
    public World physicsWorld;
    Texture skinTexture1, skinTexture2, skinTexture3;

    /**
     * Filled by the language branch in the constructor and drawn by render at every frame.
     */
    String ruleTitle, ruleExample, ruleAssociativeTitle, ruleAssociativeExample;

    @Override
    public void show() {
    }

    /**
     * Label offsets in pixels from a body's centre. One-digit values shift 12 left, two-digit
     * values 25 left, and three-digit values 35 left (25 plus an extra 10). All of them shift 20
     * down.
     */
    int singleDigitOffsetX = 12;
    int singleDigitOffsetY = -20;

    int doubleDigitOffsetX = 25;
    int doubleDigitOffsetY = -20;

    /**
     * Called every frame. It clears the screen, draws the stage, status line, streak and
     * particles, then, only during a round, advances physics, draws balls, handles a tap and draws
     * labels and the hand. The rule captions are drawn last. The order matters because later draws
     * cover earlier ones.
     */
    @Override
    public void render(float delta) { //Blank screen
        float r, g, b, a;
        r = g = b = 0;
        a = 1;
        Gdx.gl.glClearColor(r, g, b, a); //apply colors
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //clear screen

        camera.update();
        stage.act(delta);
        stage.draw();
        // Advances the shared animation clock even between rounds; startRound zeroes it again.
        elapsedTime += delta;

        spriteBatch.begin();
        // The status icon and caption follow the leaderboard's live sign-in state.
        if (game.leaderboard.isSignedIn()) {
            spriteBatch.draw(onlineIcon, 270, 45, 30, 30);
            font15.draw(spriteBatch, "Signed with Google", 305, 65);
        } else {
            spriteBatch.draw(offlineIcon, 270, 45, 30, 30);
            font15.draw(spriteBatch, "Signout with Google", 305, 65);
        }
        // Streak count drawn at the top right, next to the hand image.
        font30.draw(spriteBatch, Integer.toString(streak), 435, 780);
        // Calling draw with delta also updates the effects, so an effect started by a correct tap
        // keeps running across the round change.
        particleEffect1.draw(spriteBatch, delta);
        particleEffect2.draw(spriteBatch, delta);
        particleEffect3.draw(spriteBatch, delta);
        particleEffect4.draw(spriteBatch, delta);
        spriteBatch.end();

        if (roundActive) {
            // A fixed 1/45 s step with 6 velocity and 2 position iterations. Simulated time
            // therefore advances by the same amount every rendered frame, whatever delta is.
            physicsWorld.step(1f / 45f, 6, 2);
            spriteBatch.begin();

            for (int i = 0; i < 8; i++) {
                if (roundActive) {
                    // Render the current frame into the batch at specific coordinates.
                    spriteBatch.draw(balls[i].animation.getKeyFrame(elapsedTime),
                            game.toScreenPixels(ballBodies[i].getPosition().x) - balls[i].frameWidth / 2,
                            game.toScreenPixels(ballBodies[i].getPosition().y) - balls[i].frameHeight / 2,
                            balls[i].frameWidth,
                            balls[i].frameHeight);
                }
            }
            // Counts only during rounds. Once it passes idleInterval, the balls get a new push and
            // the count restarts.
            idleTimer += delta;

            if (idleTimer > idleInterval) {
                applyRandomForces();
                idleTimer = 0;
            }
            // Check for touch input

            if (Gdx.input.justTouched()) {
                // Screen coordinates are unprojected through the stage viewport so they land in
                // the same design-pixel space isBallAt uses, whatever the window size.
                Vector3 worldCoordinates = new Vector3();
                Vector3 transformedTouch = new Vector3();

                worldCoordinates.set(Gdx.input.getX(), Gdx.input.getY(), 0);
                stage.getViewport().unproject(worldCoordinates);
                transformedTouch.x = worldCoordinates.x;
                transformedTouch.y = worldCoordinates.y;

                // Every ball is checked. If the tap overlaps several balls, the last one scanned
                // decides touchMatched, and touchedIndex points at the last matching one.
                for (int i = 0; i < 8; i++) {
                    if (isBallAt(ballBodies[i], transformedTouch.x, transformedTouch.y)) {
                        if (product == Integer.parseInt(ballBodies[i].getUserData().toString())) {
                            touchMatched = true;
                            touchedIndex = i;
                        } else {
                            touchMatched = false;
                        }
                        touchPending = true;
                    }
                }

                if (touchPending) {
                    // On a correct tap, particleEffect1 always starts at the ball. A random one of
                    // the four is then started too, and this may restart particleEffect1.
                    if (touchMatched) {
                        // The effect is placed half a frame width left of the centre plus 40. With
                        // a 120-pixel frame this works out to 20 pixels left of and below the
                        // centre.
                        particleEffect1.setPosition(
                                game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2 + 40,
                                game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2 + 40);
                        particleEffect1.start();
                     // Truncating Math.random()*4 yields 0..3, one case per effect.
                     int randomNumber = (int) (Math.random() * 4 + 0);
                        ParticleEffect particleEffect;
                        switch (randomNumber) {
                            case 0:
                                particleEffect1.setPosition(
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2 + 40,
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2 + 40);
                                particleEffect = particleEffect1;
                                particleEffect.start();
                                break;
                            case 1:
                                particleEffect2.setPosition(
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2 + 40,
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2 + 40);
                                particleEffect = particleEffect2;
                                particleEffect.start();
                                break;
                            case 2:
                                particleEffect3.setPosition(
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2 + 40,
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2 + 40);
                                particleEffect = particleEffect3;
                                particleEffect.start();
                                break;
                            case 3:
                                particleEffect4.setPosition(
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2 + 40,
                                        game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2 + 40);
                                particleEffect = particleEffect4;
                                particleEffect.start();
                                break;
                        }

                        // The corner is captured before the ball is moved away, so the hand starts
                        // where the ball was.
                        float xBall2=game.toScreenPixels(ballBodies[touchedIndex].getPosition().x) - balls[touchedIndex].frameWidth / 2;
                        float yBall2=game.toScreenPixels(ballBodies[touchedIndex].getPosition().y) - balls[touchedIndex].frameHeight / 2;


                        // The ball and its body are sent far outside the walls. startRound below
                        // then teleports every body back to its grid spot within this same frame.
                        balls[touchedIndex].setPosition(700, 1200);
                        ballBodies[touchedIndex].setTransform(700, 1200,0);
                        game.gameState.playSound(bubbleSound);

                        handPosition.set(xBall2,
                                yBall2);
                        ballsMoving = true;
                        handStateTime = 0;
                        // The streak grows only on a correct tap. It is cleared on a miss or by
                        // the start button.
                        streak++;
                        touchPending = false;
                        // The next round starts immediately, with new factors and a reshuffled
                        // layout.
                        startRound();
                    } else{
                        // On a miss, the current streak is submitted first, and only when signed
                        // in. It is then reset, and the round continues with the same factors and
                        // balls.
                        if(game.leaderboard.isSignedIn())
                            game.leaderboard.submitScoreBoardFour(streak);
                        streak=0;
                        wrongCount++;
                        touchPending = false;
                        game.gameState.playSound(failSound);

                    }
                }

            }


            // Equation line drawn above the ceiling edge, e.g. "4 x 7 x 3  = ?" for product 84.
            font42Alt.draw(spriteBatch, factorAText + " x " + factorBText + " x " + factorCText + "  = ?", 100, 710);

            // Labels are drawn at the body's current pixel position each frame, so they follow the
            // ball. Example: value 243 at centre x 240 starts at x 205, and value 7 starts at x
            // 228. Every value is at least 1, so the last branch covers 1..9.
            if (slot0 >= 100) {
                font35.draw(spriteBatch, slotText0, game.toScreenPixels(ballBodies[0].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[0].getPosition().y) + doubleDigitOffsetY);

            } else if (slot0 / 10 > 0) {
                font35.draw(spriteBatch, slotText0, game.toScreenPixels(ballBodies[0].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[0].getPosition().y) + doubleDigitOffsetY);

            } else {
                font35.draw(spriteBatch, slotText0, game.toScreenPixels(ballBodies[0].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[0].getPosition().y) + singleDigitOffsetY);


            }

            if (slot1 >= 100) {
                font35.draw(spriteBatch, slotText1, game.toScreenPixels(ballBodies[1].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[1].getPosition().y) + doubleDigitOffsetY);

            } else if (slot1 / 10 > 0) {
                font35.draw(spriteBatch, slotText1, game.toScreenPixels(ballBodies[1].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[1].getPosition().y) + doubleDigitOffsetY);

            } else {

                font35.draw(spriteBatch, slotText1, game.toScreenPixels(ballBodies[1].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[1].getPosition().y) + singleDigitOffsetY);
            }

            if (slot2 >= 100) {
                font35.draw(spriteBatch, slotText2, game.toScreenPixels(ballBodies[2].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[2].getPosition().y) + doubleDigitOffsetY);

            } else if (slot2 / 10 > 0) {
                font35.draw(spriteBatch, slotText2, game.toScreenPixels(ballBodies[2].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[2].getPosition().y) + doubleDigitOffsetY);

            } else {

                font35.draw(spriteBatch, slotText2, game.toScreenPixels(ballBodies[2].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[2].getPosition().y) + singleDigitOffsetY);
             }

            if (slot3 >= 100) {
                font35.draw(spriteBatch, slotText3, game.toScreenPixels(ballBodies[3].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[3].getPosition().y) + doubleDigitOffsetY);

            } else if (slot3 / 10 > 0) {
                font35.draw(spriteBatch, slotText3, game.toScreenPixels(ballBodies[3].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[3].getPosition().y) + doubleDigitOffsetY);


            } else {
                font35.draw(spriteBatch, slotText3, game.toScreenPixels(ballBodies[3].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[3].getPosition().y) + singleDigitOffsetY);


            }

            if (slot4 >= 100) {
                font35.draw(spriteBatch, slotText4, game.toScreenPixels(ballBodies[4].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[4].getPosition().y) + doubleDigitOffsetY);


            } else if (slot4 / 10 > 0) {
                font35.draw(spriteBatch, slotText4, game.toScreenPixels(ballBodies[4].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[4].getPosition().y) + doubleDigitOffsetY);


            } else {

                font35.draw(spriteBatch, slotText4, game.toScreenPixels(ballBodies[4].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[4].getPosition().y) + singleDigitOffsetY);


            }

            if (slot5 >= 100) {
                font35.draw(spriteBatch, slotText5, game.toScreenPixels(ballBodies[5].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[5].getPosition().y) + doubleDigitOffsetY);

            } else if (slot5 / 10 > 0) {
                font35.draw(spriteBatch, slotText5, game.toScreenPixels(ballBodies[5].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[5].getPosition().y) + doubleDigitOffsetY);

            } else {
                font35.draw(spriteBatch, slotText5, game.toScreenPixels(ballBodies[5].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[5].getPosition().y) + singleDigitOffsetY);


            }

            if (slot6 >= 100) {
                font35.draw(spriteBatch, slotText6, game.toScreenPixels(ballBodies[6].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[6].getPosition().y) + doubleDigitOffsetY);


            } else if (slot6 / 10 > 0) {
                font35.draw(spriteBatch, slotText6, game.toScreenPixels(ballBodies[6].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[6].getPosition().y) + doubleDigitOffsetY);


            } else {

                font35.draw(spriteBatch, slotText6, game.toScreenPixels(ballBodies[6].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[6].getPosition().y) + singleDigitOffsetY);


            }

            if (slot7 >= 100) {
                font35.draw(spriteBatch, slotText7, game.toScreenPixels(ballBodies[7].getPosition().x) - doubleDigitOffsetX-10, game.toScreenPixels(ballBodies[7].getPosition().y) + doubleDigitOffsetY);


            } else if (slot7 / 10 > 0) {
                font35.draw(spriteBatch, slotText7, game.toScreenPixels(ballBodies[7].getPosition().x) - doubleDigitOffsetX, game.toScreenPixels(ballBodies[7].getPosition().y) + doubleDigitOffsetY);


            } else {

                font35.draw(spriteBatch, slotText7, game.toScreenPixels(ballBodies[7].getPosition().x) - singleDigitOffsetX, game.toScreenPixels(ballBodies[7].getPosition().y) + singleDigitOffsetY);


            }


            // animateHand draws into the batch opened above, so it must run before that batch
            // ends.
            if (ballsMoving) {
                animateHand();
            }

            spriteBatch.end();


        }
        // Rule captions are drawn every frame, in and out of rounds, below the floor edge.
        spriteBatch.begin();
        font10Red.draw(spriteBatch, ruleTitle, 100, 120);
        font16Red.draw(spriteBatch, ruleExample, 100, 85);
        font10Red.draw(spriteBatch, ruleAssociativeTitle, 100, 60);
        font16Red.draw(spriteBatch, ruleAssociativeExample, 100, 40);
        spriteBatch.end();

    }

    /**
     * Updates the viewport with the camera recentred, then restores the camera's viewport to the
     * design size so drawing stays in design pixels.
     */
    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
        stage.getCamera().viewportWidth = game.getDesignWidth();
        stage.getCamera().viewportHeight = game.getDesignHeight();
        stage.getCamera().update();

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    /**
     * Draws the current frame of the looping hand animation at handPosition, sized 70x105. It then
     * raises the hand 3.5 pixels per call, meaning per rendered frame rather than per second, and
     * clears ballsMoving once y reaches 900. Example: starting at y 400, it stops after 143 calls.
     * The caller must already have begun the batch.
     */
    public void animateHand() {
        handStateTime += Gdx.graphics.getDeltaTime();

        spriteBatch.draw(handAnimations[0].getKeyFrame(handStateTime), handPosition.x, handPosition.y, 70, 105);
        handPosition.y += 3.5f;
        if (handPosition.y >= 900) {
            ballsMoving = false;
        }
    }

    /**
     * Fisher–Yates shuffle of 1..8, using a new Random on each call. Copying slots[i] into
     * shuffledSlots right after its swap is valid because later iterations only swap indices below
     * i, so position i is already final. Each value is also printed to standard output.
     */
    public int[] shuffleSlots() {
        Random random = new Random();
        int[] slots = new int[8];
        int[] shuffledSlots = new int[8];

        for (int i = 0; i < slots.length; i++) {
            slots[i] = i + 1;
        }

        for (int i = slots.length - 1; i >= 0; i--) {
            int index = random.nextInt(i + 1);
            int temp = slots[i];
            slots[i] = slots[index];
            slots[index] = temp;

            shuffledSlots[i] = slots[i];
            System.out.println(shuffledSlots[i]);

        }

        return shuffledSlots;
    }


    /**
     * Releases the fonts, effects, world, stage and this screen's minigame assets, then sets
     * released so a later dispose call does nothing. Once this has run, the screen cannot render
     * again.
     */
    @Override
    public void hide() {
        font24.dispose();
        font10Red.dispose();
        font16Red.dispose();
        font15.dispose();
        font42.dispose();
        font42Alt.dispose();
        fontRed32.dispose();
        font30.dispose();
        font35.dispose();

        particleEffect1.dispose();
        particleEffect2.dispose();
        particleEffect3.dispose();
        particleEffect4.dispose();

        physicsWorld.dispose();
        stage.dispose();
        assets.disposeMinigame4Assets();
        released = true;
    }

    @Override
    public void dispose() {
        // Returns at once after hide, so the same fonts, effects, world and stage are not released
        // twice. Unlike hide, this path does not release the minigame assets.
        if (released) return;
        font24.dispose();
        font10Red.dispose();
        font16Red.dispose();
        font15.dispose();
        font42.dispose();
        font42Alt.dispose();
        fontRed32.dispose();
        font30.dispose();
        font35.dispose();

        stage.dispose();
        // The skin field is released only when it holds a value.
        if (skin != null) skin.dispose();

        particleEffect1.dispose();
        particleEffect2.dispose();
        particleEffect3.dispose();
        particleEffect4.dispose();

        physicsWorld.dispose();

    }

}
