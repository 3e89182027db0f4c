/*
 * A libGDX screen for a multiplication drill. The constructor builds a Stage with fonts, sounds,
 * images, ten board pieces laid out in a 5×2 grid, labels that show two factors, score counters
 * and a help button that reveals a times-table image. render counts frames, and once spawnInterval
 * frames have passed while awaitingStart is set, it calls startRound. startRound clears the
 * pieces, draws a factor pair according to mode, records the pair in a 50-slot history and updates
 * the labels. Most round state lives in static fields that other classes can read and write, so
 * the constructor must build the pieces, labels and tableButton before startRound or reset run.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;

public class PuzzleScreen11 implements Screen {





    //*Data
    public static Label equalsLabel;
    static Button tableButton;
    /**
     * Read only by startRound: 0 draws random pairs checked against the history, and any other
     * value keeps the second factor at fixedValue and varies only the first.
     */
    public static int mode; //0 tables 1 same table
    /**
     * Second factor used on every round when mode is not 0; set from the constructor's tableValue.
     */
    public static int fixedValue;
    /**
     * First factor of the previous round, saved at the top of startRound so that in fixed-table
     * mode the new first factor never repeats it.
     */
    public static int previousValue;
    static boolean resetPending;
    /**
     * Loop bound for both history arrays, which are created with length 50, so it must not be
     * raised above their length.
     */
    public static int historySize=50;
    /**
     * Next slot to write in historyFirst/historySecond; when it reaches historySize both arrays
     * are zeroed and it returns to 0.
     */
    public static int historyIndex;
    /**
     * Once set, mode-0 draws take the second factor from 2..9 instead of 1..9; it is set when the
     * previous second factor was 1 and cleared when the history wraps.
     */
    public static boolean historyFull;
    /**
     * Frames to wait before a round starts: 130 for the first one, after which render lowers it to
     * 90. It is static and the constructor does not reassign it, so later instances in the same
     * run start with 90.
     */
    static int spawnInterval = 130;
    /**
     * Counts render calls toward spawnInterval; zeroed in the constructor and whenever a round
     * starts.
     */
    static int frameCount;
    /**
     * Label layout coordinates, assigned in the constructor and reused by startRound to reposition
     * labels.
     */
    static int labelY,valueX,operatorX,secondValueX,equalsX,rowOffset;
    /**
     * Seconds accumulated by render since the last startRound reset it to zero.
     */
    static float elapsed;
    /**
     * The ten base pieces, indices 0..9, each placed at slotPositions[index]; resetPieces discards
     * and recreates all of them.
     */
    public static BoardPiece4 piece1;
    public static BoardPiece4 piece2;
    public static BoardPiece4 piece3;
    public static BoardPiece4 piece4;
    public static BoardPiece4 piece5;
    public static BoardPiece4 piece6;
    public static BoardPiece4 piece7;
    public static BoardPiece4 piece8;
    public static BoardPiece4 piece9;
    public static BoardPiece4 piece10;
    /**
     * Shown every frame by render through scoreLabel and missLabel; the constructor sets both to
     * zero.
     */
    static int hits;
    static int misses;
    /**
     * Built from the pack atlas chosen by packIndex and passed to every BoardPiece4 this screen
     * creates.
     */
    public static Skin skin;
    /**
     * The two factors of the current round; secondLabel shows currentOther and firstLabel shows
     * currentNumber.
     */
    static int currentNumber;
    static int currentOther;
    /**
     * currentNumber × currentOther, recomputed by each startRound.
     */
    static int product;
    /**
     * secondText also chooses the table drawable: the help image uses "t" + secondText.
     */
    static String firstText;
    static String secondText;
    /**
     * While true, clicks on the table button are ignored and render counts frames toward starting
     * a round.
     */
    static boolean awaitingStart;
    /**
     * With roundOver, render uses this to disable the table button when a round has ended without
     * an answer.
     */
    public static boolean answered;
    public static boolean roundOver;
    public static boolean allowTableButton;

    /**
     * Most recent piece made by addPiece.
     */
    public static BoardPiece4 latestPiece;
    /**
     * Pieces added by addPiece on top of the ten base pieces; clearExtraPieces takes them off the
     * stage and empties the list.
     */
    static ArrayList<BoardPiece4> extraPieces;
    static Iterator<BoardPiece4> pieceIterator;
    public static Label firstLabel;
    public static Label secondLabel;
    public static Label operatorLabel;



    public static Label scoreLabel;
    public static Label missLabel;
    /**
     * Filled in the constructor from slotPosition(1..10); index i holds the spot for piece i.
     */
    public static Vector2[] slotPositions =new Vector2[10];
    /**
     * Parallel arrays of past (first, second) pairs. Unused slots hold 0, which never matches a
     * drawn pair because drawn factors are at least 1.
     */
    public static int[] historyFirst=new int[50];
    public static int[] historySecond=new int[50];

    /**
     * Used only to place boardImage, at x = 210+76−5 = 281 and y = −80+430−5 = 345.
     */
    int offsetX = 210;
    int offsetY = -80;




    Screen nextScreen;





    public MainGame game;

    private SpriteBatch batch;




    protected OrthographicCamera camera;



    /**
     * Generated in the constructor; hide and dispose both release them.
     */
    private BitmapFont titleFont, headingFont, bodyFont, smallFont, tinyFont;
    Sound clickSound, flushSound, wrongSound;



    private Stage stage;
    Image boardImage, plateImage, lineImage, plate2Image, boneImage, badImage, plate3Image;


    TextureAtlas buttonAtlas;
    private Skin buttonSkin;
    /**
     * Counts how often the table help is opened; shown by countLabel.
     */
    public int tries;
    TextureAtlas puzzleAtlas;
    // Animation
    Texture anim1Texture, anim2Texture, anim3Texture, anim4Texture;
    /**
     * Four frames at 0.2 s each, played forward then backward.
     */
    Animation  pingpongAnimation;

    TextureAtlas cowboyAtlas;
    /**
     * Frames from the cowboy atlas, each shown for 0.12 s and picked in random order.
     */
    Animation randomAnimation;
    // Animation
    Texture anim1mTexture, anim2mTexture, anim3mTexture, anim4mTexture;
    /**
     * Second four-frame ping-pong animation, 0.3 s per frame.
     */
    Animation  pingpongSecondAnimation;

    /**
     * True while the table overlay is visible; the BACK key does nothing then.
     */
    boolean tableShown;
    Skin tableSkin;
    Image tableImage,circleImage;
    Label countLabel;


    Hud hud;












    /**
     * packIndex selects the atlas "puzzle4x4_<packIndex>.pack", while puzzleMode and tableValue go
     * into the static mode and fixedValue. The constructor also resets the shared static counters
     * and history, so a new instance overwrites whatever an earlier one left behind.
     */
    public PuzzleScreen11(MainGame game, final int packIndex, int puzzleMode, int tableValue) {


        this.game = game;

        batch = game.batch2;


        mode = puzzleMode;
        fixedValue = tableValue;


        camera = game.camera2;


        // Font
        FreeTypeFontGenerator generator;


// Fonts-----------------------------------------------------------------------------------------------


        generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        // A single parameter object is reused, and its size is changed before each generateFont,
        // giving the 70 px title font and the 60 px heading font.
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 70;
        titleFont = generator.generateFont(parameter);
        titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        titleFont.setColor(0.4f, 0.2f, 0f, 1);


        parameter.size = 60;
        headingFont = generator.generateFont(parameter);
        headingFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        headingFont.setColor(0.4f, 0.2f, 0f, 1);


        // A second generator produces the body fonts at 50, 40 and 30 px in light grey.
        FreeTypeFontGenerator bodyGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter bodyParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        bodyParameter.size = 50;
        bodyFont = bodyGenerator.generateFont(bodyParameter);
        bodyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        bodyFont.setColor(0.9f, 0.9f, 0.9f, 1);

        bodyParameter.size = 40;
        smallFont = bodyGenerator.generateFont(bodyParameter);
        smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        smallFont.setColor(0.9f, 0.9f, 0.9f, 1);

        bodyParameter.size = 30;
        tinyFont = bodyGenerator.generateFont(bodyParameter);
        tinyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        tinyFont.setColor(0.9f, 0.9f, 0.9f, 1);
        // The generators are released only after all five fonts have been generated; the fonts
        // keep their own textures.
        generator.dispose();
        bodyGenerator.dispose();


// Sounds-----------------------------------------------------------------------------------------------------------

        clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);



// Stage-----------------------------------------------------------------------------------------------------------


        stage = new Stage(new FitViewport(game.getDesignWidth(),game.getDesignHeight()), batch) {
            @Override
            public boolean keyDown(int key) {
                // BACK returns to the main menu only when the table overlay is closed. The key is
                // still passed to super so that actors receive it.
                if (!tableShown && key == Input.Keys.BACK) {
                    game.gameState.playSound(clickSound);
                    nextScreen = new MainMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(key);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops Android from closing the app and sends the key to keyDown
        // above.
        Gdx.input.setCatchBackKey(true);



// Images-----------------------------------------------------------------------------------------------------------


        boardImage = new Image(game.assets.getGeneralAssets().get("tablero1.png", Texture.class));
        boardImage.setSize(176, 92);
        boardImage.setPosition(offsetX+76-5, offsetY+430-5);
        boardImage.setZIndex(0);
        stage.addActor(boardImage);


        plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        plateImage.setSize(175,235);
        plateImage.setPosition(125, 525);
        plateImage.setZIndex(0);

        lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        lineImage.setSize(175,15);
        lineImage.setPosition(125, 505);
        lineImage.setZIndex(0);

        plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        plate2Image.setSize(100,120);
        plate2Image.setPosition(370, 640);
        plate2Image.setZIndex(0);
        stage.addActor(plate2Image);

        boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
        boneImage.setSize(80,37);
        boneImage.setPosition(380, 710);
        boneImage.setZIndex(0);
        stage.addActor(boneImage);

        badImage = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
        badImage.setSize(100,100);
        badImage.setPosition(370, 525);
        badImage.setZIndex(0);
        stage.addActor(badImage);

        plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        plate3Image.setSize(440,237);
        plate3Image.setPosition(20, 105);
        plate3Image.setZIndex(0);
        stage.addActor(plate3Image);

// Buttons-----------------------------------------------------------------------------------------------

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        // The button atlas is chosen by MainMenuScreen.isSpanish; both branches build buttonSkin
        // the same way.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
        }

        textButtonStyle.up = buttonSkin.getDrawable("menu_up");
        textButtonStyle.down = buttonSkin.getDrawable("menu_down");


        // Leaves this screen for a new MainMenuScreen after playing the click sound.
        Button menuButton = new Button(textButtonStyle);
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        menuButton.setPosition(5, 728);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                nextScreen = new MainMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });

        stage.addActor(menuButton);

        // The counters and history are static and survive earlier instances, so they are cleared
        // here.
        hits = 0;
        misses = 0;
        tries = 0;
        previousValue = 0;
        for (int i = 0; i < historySize; i++) {

            historyFirst[i] = 0;
            historySecond[i] = 0;
        }
        historyIndex = 0;
        historyFull = false;
        currentOther = 0;

        // Sets cells (0,0) and (0,1) of the shared board to 99; reset repeats this at the start of
        // each round.
        MainGame.puzzle11Board.set(0, 0, 99);
        MainGame.puzzle11Board.set(0, 1, 99);


        // slotPosition is 1-based, so index i uses case i+1; any other value would give (0,0).
        for (int i = 0; i < 10; i++) {
            slotPositions[i] = slotPosition(i + 1);
        }

            String pack  = "puzzle4x4_" + Integer.toString(packIndex) + ".pack";
            puzzleAtlas = game.gameState.loadAtlas(pack);
            skin = new Skin(puzzleAtlas);

        // Kropki
        piece1 = new BoardPiece4(4,skin, "p1", slotPositions[0], 82, 0, game, this);
        piece2 = new BoardPiece4(4,skin, "p2", slotPositions[1], 82, 1, game, this);
        piece3 = new BoardPiece4(4,skin, "p3", slotPositions[2], 82, 2, game, this);
        piece4 = new BoardPiece4(4,skin, "p4", slotPositions[3], 82, 3, game, this);
        piece5 = new BoardPiece4(4,skin, "p5", slotPositions[4], 82, 4, game, this);
        piece6 = new BoardPiece4(4,skin, "p6", slotPositions[5], 82, 5, game, this);
        piece7 = new BoardPiece4(4,skin, "p7", slotPositions[6], 82, 6, game, this);
        piece8 = new BoardPiece4(4,skin, "p8", slotPositions[7], 82, 7, game, this);
        piece9 = new BoardPiece4(4,skin, "p9", slotPositions[8], 82, 8, game, this);
        piece10 = new BoardPiece4(4,skin, "p10", slotPositions[9], 82, 9, game, this);


        piece1.image.setZIndex(5);
        piece2.image.setZIndex(5);
        piece3.image.setZIndex(5);
        piece4.image.setZIndex(5);
        piece5.image.setZIndex(5);
        piece6.image.setZIndex(5);
        piece7.image.setZIndex(5);
        piece8.image.setZIndex(5);
        piece9.image.setZIndex(5);
        piece10.image.setZIndex(5);


        stage.addActor(piece1.image);
        stage.addActor(piece2.image);
        stage.addActor(piece3.image);
        stage.addActor(piece4.image);
        stage.addActor(piece5.image);
        stage.addActor(piece6.image);
        stage.addActor(piece7.image);
        stage.addActor(piece8.image);
        stage.addActor(piece9.image);
        stage.addActor(piece10.image);


        anim1Texture = game.assets.getGeneralAssets().get("anim1b.png", Texture.class);
        anim2Texture = game.assets.getGeneralAssets().get("anim2b.png", Texture.class);
        anim3Texture = game.assets.getGeneralAssets().get("anim3b.png", Texture.class);
        anim4Texture = game.assets.getGeneralAssets().get("anim4b.png", Texture.class);
        pingpongAnimation = new Animation(0.2f,
                new TextureRegion(anim1Texture),
                new TextureRegion(anim2Texture),
                new TextureRegion(anim3Texture),
                new TextureRegion(anim4Texture));
        pingpongAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        cowboyAtlas = game.assets.getGeneralAssets().get("Max_Cowboy.txt");
        randomAnimation = new Animation(0.12f, cowboyAtlas.getRegions());
        randomAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);



        anim1mTexture = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        anim2mTexture = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        anim3mTexture = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        anim4mTexture = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
        pingpongSecondAnimation = new Animation(0.3f,
                new TextureRegion(anim1mTexture),
                new TextureRegion(anim2mTexture),
                new TextureRegion(anim3mTexture),
                new TextureRegion(anim4mTexture));
        pingpongSecondAnimation .setPlayMode(Animation.PlayMode.LOOP_PINGPONG);


        // Lets render start the first round after spawnInterval frames; until then the table
        // button ignores clicks.
        awaitingStart = true;
        frameCount = 0;
        allowTableButton = true;
        answered = false;
        roundOver = false;

        // Must exist before addPiece is called; clearExtraPieces also checks it for null.
        extraPieces = new ArrayList<>();



        // Reading left to right: secondLabel at x 40, "x" at 95, firstLabel at 145 and "=" at 200,
        // with the operator row 40 px below the factors, so the screen shows "second × first =".
        labelY = 370;
        secondValueX = 40;
        operatorX = 95;
        valueX = 145;
        equalsX = 200;
        rowOffset = 40;
        Color fontColor=new Color(0.4f, 0.2f, 0f, 1);
        Label.LabelStyle style_1 = new Label.LabelStyle(titleFont, fontColor);
        Label.LabelStyle style_2 = new Label.LabelStyle(headingFont, fontColor);


        firstText = "";
        secondText = "";


        firstLabel = new Label(firstText, style_1);
        secondLabel = new Label(secondText, style_1);
        operatorLabel = new Label("x", style_2);
        equalsLabel = new Label("=", style_2);

        firstLabel.setPosition(valueX, labelY);
        secondLabel.setPosition(secondValueX, labelY);
        operatorLabel.setPosition(operatorX, labelY - rowOffset);
        equalsLabel.setPosition(equalsX, labelY - rowOffset);


        stage.addActor(firstLabel);
        stage.addActor(secondLabel);
        stage.addActor(operatorLabel);
        stage.addActor(equalsLabel);

        scoreLabel = new Label(Integer.toString(hits),new Label.LabelStyle(bodyFont, new Color(0.9f, 0.9f, 0.9f, 1)));
        missLabel = new Label(Integer.toString(misses),new Label.LabelStyle(smallFont,new Color(0.9f, 0.9f, 0.9f, 1)));




        scoreLabel.setPosition(395, 650);
        missLabel.setPosition(390, 560);


        stage.addActor(scoreLabel);
        stage.addActor(missLabel);





        // Gives the table image the initial drawable "t1" before any round sets a real factor.
        secondText = "1";

        tableShown = false;
        // The table drawables come from a skin owned by MainMenuScreen.
        tableSkin= MainMenuScreen.tablesSkin;





        TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = buttonSkin.getDrawable("tablas_u");
        buttonStyle.down= buttonSkin.getDrawable("tablas_d");
        buttonStyle.disabled = buttonSkin.getDrawable("tablas_des");

        // Starts disabled; startRound enables it, and render disables it again when a round ends
        // unanswered.
        tableButton = new Button(buttonStyle);
        tableButton.setWidth(80);
        tableButton.setHeight(120);
        tableButton.setPosition(12, 500);
        tableButton.setDisabled(true);

        tableButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows the table for the current second factor, for example secondText "7"
                // selects drawable "t7", and counts the use in tries.
                if (!awaitingStart) {

                    game.gameState.playSound(clickSound);
                    tableImage.setDrawable(tableSkin, "t" + secondText);
                    tableImage.toFront();
                    tableImage.setVisible(true);
                    tries++;
                    // Moves the counter 8 px left once it reaches two digits (10 or more) so it
                    // stays centred in the circle.
                    countLabel.setPosition(tries < 10 ? 43 : 35, 453);
                    tableShown=true;
                }
            }
        });
        stage.addActor(tableButton);


        tableImage = new Image(tableSkin, "t"+secondText);
        tableImage.setZIndex(20);
        tableImage.toFront();
        tableImage.setVisible(false);

        // Any click on the overlay hides it and lets the BACK key work again.
        tableImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.gameState.playSound(clickSound);
                tableImage.setVisible(false);
                tableShown=false;

            }
        });

        stage.addActor(tableImage);





        // Background circle for countLabel, which is added after it so that it draws on top.
        circleImage = new Image(game.assets.getGeneralAssets().get("circulo.png", Texture.class));
        circleImage.setSize(75,50);
        circleImage.setPosition(2, 450);

        stage.addActor(circleImage);


        Color sdk=new Color(0.4f, 0.2f, 0f, 1);
        Label.LabelStyle sga = new Label.LabelStyle(tinyFont, sdk);






        countLabel = new Label(Integer.toString(tries),sga);

        countLabel.setPosition(43, 453);

        stage.addActor(countLabel);


        // The HUD gets the same stage, so its actors are drawn with this screen's actors.
        hud=new Hud(game, stage);
        hud.setup(50,50,0,650,0);












    }


    /**
     * Takes each extra piece's image off the stage, calls the piece's remove, and removes it from
     * the list through the iterator so that the list can be changed during the loop. An empty or
     * null list does nothing.
     */
    public static void clearExtraPieces() {
        if (extraPieces != null) {
            pieceIterator = extraPieces.iterator();
            while (pieceIterator.hasNext()) {
                BoardPiece4 t = pieceIterator.next();
                t.image.remove();
                t.remove();
                if (pieceIterator != null) {
                    pieceIterator.remove();
                }
            }
        }
    }


    /**
     * Scans all historySize slots without stopping early and returns true if any slot holds
     * exactly (a, b); order matters, so (3,4) does not match (4,3).
     */
    public static boolean isInHistory(int a, int b) {

        boolean result = false;
        for (int i = 0; i < historySize; i++) {

            if (a == historyFirst[i] && b == historySecond[i]) {
                result = true;

            }

        }
        return result;
    }



    /**
     * Called at the start of every round: drops the extra pieces, rebuilds the ten base pieces and
     * resets both board cells to 99.
     */
    public  void reset() {
        clearExtraPieces();


        resetPieces();



        MainGame.puzzle11Board.set(0, 0, 99);
        MainGame.puzzle11Board.set(0, 1, 99);

    }

    /**
     * dx must be 0..9 to index slotPositions; dx = 3 creates "p4" at (286, 135). Pieces made here
     * are tracked in extraPieces, so the next reset removes them.
     */
    public  void addPiece(int dx) {

        String pieceName = "p" + Integer.toString(dx + 1);

        latestPiece = new BoardPiece4(4,skin, pieceName, slotPositions[dx], 82, dx, game, this);
        latestPiece.image.setZIndex(5);
        extraPieces.add(latestPiece);

        stage.addActor(latestPiece.image);
    }




    /**
     * Takes every base piece's image off the stage and calls its remove, then creates fresh pieces
     * at their original slots. It relies on the constructor having created all ten pieces first.
     */
    public  void resetPieces() {

        piece1.image.remove();
        piece1.remove();

        piece2.image.remove();
        piece2.remove();

        piece3.image.remove();
        piece3.remove();

        piece4.image.remove();
        piece4.remove();

        piece5.image.remove();
        piece5.remove();

        piece6.image.remove();
        piece6.remove();

        piece7.image.remove();
        piece7.remove();

        piece8.image.remove();
        piece8.remove();

        piece9.image.remove();
        piece9.remove();

        piece10.image.remove();
        piece10.remove();


// Kropki
        piece1 = new BoardPiece4(4,skin, "p1", slotPositions[0], 82, 0, game, this);
        piece2 = new BoardPiece4(4,skin, "p2", slotPositions[1], 82, 1, game, this);
        piece3 = new BoardPiece4(4,skin, "p3", slotPositions[2], 82, 2, game, this);
        piece4 = new BoardPiece4(4,skin, "p4", slotPositions[3], 82, 3, game, this);
        piece5 = new BoardPiece4(4,skin, "p5", slotPositions[4], 82, 4, game, this);
        piece6 = new BoardPiece4(4,skin, "p6", slotPositions[5], 82, 5, game, this);
        piece7 = new BoardPiece4(4,skin, "p7", slotPositions[6], 82, 6, game, this);
        piece8 = new BoardPiece4(4,skin, "p8", slotPositions[7], 82, 7, game, this);
        piece9 = new BoardPiece4(4,skin, "p9", slotPositions[8], 82, 8, game, this);
        piece10 = new BoardPiece4(4,skin, "p10", slotPositions[9], 82, 9, game, this);



        piece1.image.setZIndex(5);
        piece2.image.setZIndex(5);
        piece3.image.setZIndex(5);
        piece4.image.setZIndex(5);
        piece5.image.setZIndex(5);
        piece6.image.setZIndex(5);
        piece7.image.setZIndex(5);
        piece8.image.setZIndex(5);
        piece9.image.setZIndex(5);
        piece10.image.setZIndex(5);




        stage.addActor(piece1.image);
        stage.addActor(piece2.image);
        stage.addActor(piece3.image);
        stage.addActor(piece4.image);
        stage.addActor(piece5.image);
        stage.addActor(piece6.image);
        stage.addActor(piece7.image);
        stage.addActor(piece8.image);
        stage.addActor(piece9.image);
        stage.addActor(piece10.image);

    }

    /**
     * Order matters: the board is reset before new factors are drawn, and previousValue is saved
     * before currentNumber is replaced.
     */
    public  void startRound() {
        elapsed = 0f;
        resetPending = false;
        clearExtraPieces();


        reset();

        previousValue = currentNumber;


        // The casts give these ranges: random*9+1 gives 1..9, random*10+1 gives 1..10, and
        // random*8+2 gives 2..9.
        if (mode == 0) {
            currentNumber = (int) (Math.random() * 9 + 1);


            // currentOther still holds the previous round's second factor here, so a previous
            // factor of 1 switches the following draws to 2..9.
            if (currentOther == 1) {
                historyFull = true;
            }


            // Draw a new pair until it is not in the history
            if (!historyFull) {

                currentOther = (int) (Math.random() * 9 + 1);
                // Redraws until the pair is new. The loop ranges allow 10×9 = 90 pairs, or 10×8 =
                // 80 when the history is full, and at most 49 entries are stored before a write,
                // so an unused pair always exists.
                while (isInHistory(currentNumber, currentOther)) {
                    currentNumber = (int) (Math.random() * 10 + 1);
                    currentOther = (int) (Math.random() * 9 + 1);
                }
            }


            if (historyFull) {

                currentOther =  (int)(Math.random() * 8 +2);
                while (isInHistory(currentNumber, currentOther)) {
                    currentNumber =(int)(Math.random() * 10 +1);
                    currentOther =  (int)(Math.random() * 8 +2);
                }


            }


            // Records the chosen pair. On the 50th write the history is wiped and historyFull is
            // cleared, so pairs may repeat after that.
            historyFirst[historyIndex] = currentNumber;
            historySecond[historyIndex] = currentOther;
            historyIndex++;


            if (historyIndex >= historySize) {


                for (int i = 0; i < historySize; i++) {

                    historyFirst[i] = 0;
                    historySecond[i] = 0;
                }
                historyIndex = 0;

                historyFull = false;
            }
        }else{



            // Fixed-table mode draws the first factor from 1..10 and redraws until it differs from
            // the previous round; the second factor is always fixedValue.
            currentNumber = (int) (Math.random() * 10 + 1);


            while(previousValue== currentNumber) {
                currentNumber = (int) (Math.random() * 10 + 1);
                System.out.println("ENTRA EN WHILLWLLWLWLWWLWLLWLWLWLWLWLWLWLWLWWWWWLLWLW"+previousValue+" "+currentNumber);
            }
            currentOther=fixedValue;


        }


        firstLabel.setPosition(currentNumber==10 ? valueX: valueX, labelY);
        // A two-digit 10 is wider, so "=" moves 40 px right, to x 240.
        equalsLabel.setPosition(currentNumber==10 ? equalsX+40: equalsX, labelY-rowOffset);





        // For example 7 × 8 gives product 56; the labels show only the factors.
        product = currentNumber * currentOther;
        firstText = Integer.toString(currentNumber);
        secondText = Integer.toString(currentOther);

        firstLabel.setText(firstText);
        secondLabel.setText(secondText);

        // Enables help for the new round; render may disable it again once the round is over.
        tableButton.setDisabled(false);
        tableButton.setTouchable(Touchable.enabled);

        // Logs both board cells after the reset.
        for (int j = 0; j < 2; j++) {
            System.out.println("MATRIZ_ENM!" + MainGame.puzzle11Board.get(0, j));
        }







    }


    @Override
    public void dispose() {
        // Releases the pack skin and atlas, the fonts and the stage.
        skin.dispose();
        headingFont.dispose();
        titleFont.dispose();
        bodyFont.dispose();
        smallFont.dispose();
        stage.dispose();
        puzzleAtlas.dispose();
        tinyFont.dispose();

    }


    /**
     * Maps a 1-based index to a 5×2 grid with 87 px steps: indices 1–5 lie on y 135 and 6–10 on y
     * 222, with x = 25 + 87·column. For example index 8 is column 2, giving (199, 222). Any other
     * index returns (0, 0).
     */
    public  Vector2 slotPosition(int index) {
        Vector2 position = new Vector2();

        switch (index) {

            case 1:
                position.x = 25;
                position.y = 135;
                break;
            case 2:
                position.x = 112;
                position.y = 135;
                break;
            case 3:
                position.x = 199;
                position.y = 135;
                break;
            case 4:
                position.x = 286;
                position.y = 135;
                break;
            case 5:
                position.x = 373;
                position.y = 135;
                break;


            case 6:
                position.x = 25;
                position.y = 222;
                break;
            case 7:
                position.x = 112;
                position.y = 222;
                break;
            case 8:
                position.x = 199;
                position.y = 222;
                break;
            case 9:
                position.x = 286;
                position.y = 222;
                break;
            case 10:
                position.x = 373;
                position.y = 222;
                break;


            default:
                break;
        }

        return position;

    }



    @Override
    public void hide() {
        // Releases the skin, the pack atlas and the fonts but keeps the stage.
        skin.dispose();
        titleFont.dispose();
        headingFont.dispose();
        bodyFont.dispose();
        smallFont.dispose();
        puzzleAtlas.dispose();
        tinyFont.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // Clears the screen to the beige background before the stage draws.
        Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);



        frameCount++;
        // A round starts only while awaitingStart is set; frameCount is zeroed and the flush sound
        // plays.
        if (frameCount >= spawnInterval && awaitingStart) {
            frameCount = 0;

            // Rounds after the first wait 90 frames instead of 130.
            spawnInterval = 90;


            startRound();
            game.gameState.playSound(flushSound);

            // Sets the round flags after startRound so the new round begins unanswered and open.
            awaitingStart = false;
            answered = false;
            roundOver = false;

        }






        camera.update();
        stage.act(delta);
        stage.draw();

        batch.begin();


        {scoreLabel.setText(Integer.toString(hits));
            missLabel.setText(Integer.toString(misses));

            countLabel.setText(Integer.toString(tries));}

        elapsed += delta;






        // Disables the table button only when the round ended without an answer and
        // allowTableButton is set.
        if(roundOver==true&& answered==false){

            if(allowTableButton){

                tableButton.setDisabled(true);
                tableButton.setTouchable(Touchable.disabled);


            }
        }

        batch.end();










    }


    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so the FitViewport letterboxes the design area evenly
        // on both sides.
        stage.getViewport().update(width, height, true);


    }



    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }


}
