/*
 * Runs a timed multiplication drill on a libGDX stage, over a board of ten puzzle pieces. The
 * constructor builds the fonts, sounds, images, labels, buttons, pieces and animations, and resets
 * the static score, history and round fields. render counts frames, and once roundReady is set and
 * frameCounter reaches turnInterval it calls newRound. newRound clears the added pieces, rebuilds
 * the ten base pieces, resets two board cells and picks a new pair of factors. Most round state
 * sits in public or package static fields, so it outlives any one screen instance and is readable
 * from other classes; the constructor must therefore reset it before the first render.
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

public class PuzzleScreen5 implements Screen {

    /**
     * Animation clock fed by delta in render and reset to 0 by newRound, so each round's keyframes
     * start from the first frame.
     */
    static float elapsedTime;
    /**
     * Set true while the wrong-answer timer is running in render, and cleared when that timer
     * finishes or a new round begins.
     */
    static boolean animating;
    /**
     * Left factor of the round before; in fixed-factor mode newRound redraws until the new left
     * factor differs from this one.
     */
    public static int previousLeftFactor;
    /**
     * Reset to 0 in the constructor and pushed into correctLabel on every frame.
     */
    static int correctCount;
    static int wrongCount;
    static int leftFactor;
    static int rightFactor;
    /**
     * Product of the current factors, e.g. 7 x 8 gives 56.
     */
    static int product;
    static String leftFactorText;
    static String rightFactorText;
    /**
     * Counts rendered frames, not seconds, so at 60 frames per second an interval of 130 lasts
     * about 2.2 seconds.
     */
    static int frameCounter;
    /**
     * Starts at 130 only for the first instance; render sets it to 330 in maxMode or 100
     * otherwise, and the static value carries over to later screens. It also caps answerTimer.
     */
    static int turnInterval = 130;
    /**
     * While true, render starts a round once frameCounter reaches turnInterval and then clears it;
     * the hint button ignores clicks while it is true.
     */
    static boolean roundReady;
    public static boolean celebrating;
    public static boolean answered;
    public static boolean animationPending;
    public int answerTimer;
    /**
     * Together with usedRightFactors this forms a 50-slot list of pairs already asked in mode 0;
     * slot i holds one pair, and 0 marks an empty slot.
     */
    public static int[] usedLeftFactors = new int[50];
    public static int[] usedRightFactors = new int[50];
    public static int maxHistory = 50;
    public static int historyIndex = 0;
    /**
     * Becomes true when newRound finds that the previous round's right factor was 1; right factors
     * then come from 2..9 until the history is cleared.
     */
    public static boolean useHigherRange = false;
    public static Piece newPiece;
    public static Label leftFactorLabel;
    public static Label rightFactorLabel;
    public static Label timesLabel;
    public static Label correctLabel;
    public static Label wrongLabel;
    /**
     * Index i holds the home position of slot i + 1, filled from slotPosition in the constructor.
     */
    public static Vector2[] slotPositions = new Vector2[10];

    Image hintImage;
    public static Skin atlasSkin;
    /**
     * True while the hint image is open; the stage's BACK handling is skipped during that time.
     */
    boolean popupOpen;
    Skin tileSkin;
    Image boardImage;
    Image plateImage;
    Image lineImage;
    Image plate2Image;
    Image plate3Image;
    Image boneImage;
    Image badImage;
    Image circleImage;
    Label attemptsLabel;

    /**
     * Offset for the board image: (50 + 76 - 5, -20 + 430 - 5) places it at (121, 405).
     */
    int boardX = 50;
    int boardY = -20;
    public MainGame game;
    /**
     * 0 gives random factor pairs and leads back to MainMenuScreen; any other value uses
     * fixedFactor as the right factor and leads back to LevelSelectScreen.
     */
    public int mode;
    public int fixedFactor;
    private SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont titleFont;
    private BitmapFont subtitleFont;
    private BitmapFont scoreFont;
    private BitmapFont counterFont;
    private BitmapFont hintFont;
    Sound clickSound;
    Sound flushSound;
    Sound wrongSound;
    private Stage stage;

    Hud hud;

    Screen nextScreen;

    /**
     * Holds only pieces made by addPiece; the ten base pieces live in piece1..piece10 and are
     * rebuilt separately.
     */
    static ArrayList<Piece> pieces;
    static Iterator<Piece> pieceIterator;

    TextureAtlas buttonAtlas;
    private Skin buttonSkin;
    static Button tableButton;

    /**
     * Number of times the hint was opened; once it reaches 10 its label moves 8 px left to fit two
     * digits.
     */
    public int attempts;

    TextureAtlas puzzleAtlas;

    /**
     * The ten base pieces, one per slot with drawables p1..p10; rebuildPieces replaces all of them
     * each round.
     */
    public Piece piece1;
    public Piece piece2;
    public Piece piece3;
    public Piece piece4;
    public Piece piece5;
    public Piece piece6;
    public Piece piece7;
    public Piece piece8;
    public Piece piece9;
    public Piece piece10;

    Texture happyFrame1;
    Texture happyFrame2;
    Texture happyFrame3;
    Texture happyFrame4;
    private Animation<TextureRegion> happyAnimation;
    TextureAtlas cowboyAtlas;
    private Animation<TextureRegion> cowboyAnimation;
    Texture sadFrame1;
    Texture sadFrame2;
    Texture sadFrame3;
    Texture sadFrame4;
    private Animation<TextureRegion> sadAnimation;

    /**
     * puzzle picks the atlas "puzzle4x4_<puzzle>.pack" (puzzle 3 gives "puzzle4x4_3.pack"), modo
     * sets mode and fixedNum sets fixedFactor.
     */
    public PuzzleScreen5(MainGame p_game, int puzzle, int modo, int fixedNum) {
        game = p_game;
        mode = modo;
        fixedFactor = fixedNum;
        batch = game.batch2;
        camera = game.camera2;
        // Each generator is reused for several sizes by changing parameter size before every
        // generateFont call; both generators are disposed only after all five fonts exist.
        FreeTypeFontGenerator fontGeneratorHeader = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameterHeader = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameterHeader.size = 120;
        titleFont = fontGeneratorHeader.generateFont(parameterHeader);
        // Linear filtering keeps the large glyphs smooth when the FitViewport scales the stage.
        titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        titleFont.setColor(0.4f, 0.2f, 0f, 1f);

        parameterHeader.size = 100;
        subtitleFont = fontGeneratorHeader.generateFont(parameterHeader);
        subtitleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        subtitleFont.setColor(0.4f, 0.2f, 0f, 1f);

        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size = 50;
        scoreFont = fontGenerator.generateFont(parameter);
        scoreFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        scoreFont.setColor(0.90f, 0.90f, 0.90f, 1f);

        parameter.size = 40;
        counterFont = fontGenerator.generateFont(parameter);
        counterFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        counterFont.setColor(0.90f, 0.90f, 0.90f, 1f);

        parameter.size = 30;
        hintFont = fontGenerator.generateFont(parameter);
        hintFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hintFont.setColor(0.90f, 0.90f, 0.90f, 1f);

        fontGeneratorHeader.dispose();
        fontGenerator.dispose();

        clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        // The stage draws with the game's shared batch inside a FitViewport of the design size;
        // keyDown is overridden to handle BACK.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {

            @Override
            public boolean keyDown(int keyCode) {
                // BACK is ignored while the hint is open, but super.keyDown runs in both branches
                // so stage listeners still see every key.
                if (!popupOpen) {
                    if (keyCode == Input.Keys.BACK) {
                        game.gameState.playSound(clickSound);
                        stopPieceSounds();
                        // Same destination rule as the menu button: mode 0 goes to the main menu,
                        // any other mode to level select.
                        if (mode == 0)
                            nextScreen = new MainMenuScreen(game);
                        else
                            nextScreen = new LevelSelectScreen(game);
                        game.setScreen(nextScreen);
                    }
                    return super.keyDown(keyCode);
                }
                else
                    return super.keyDown(keyCode);
            }
        };

        Gdx.input.setInputProcessor(stage);
        // Catching the back key sends Android BACK to the stage's keyDown instead of letting the
        // system handle it.
        Gdx.input.setCatchBackKey(true);

        boardImage = new Image(game.assets.getGeneralAssets().get("tablero1.png", Texture.class));
        boardImage.setSize(176, 92);
        boardImage.setPosition(boardX + 76 - 5, boardY + 430 - 5);
        boardImage.setZIndex(0);
        stage.addActor(boardImage);

        plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        plateImage.setSize(175, 235);
        plateImage.setPosition(125, 525);
        plateImage.setZIndex(0);
        stage.addActor(plateImage);

        lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        lineImage.setSize(175, 15);
        lineImage.setPosition(125, 505);
        lineImage.setZIndex(0);
        stage.addActor(lineImage);

        plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        plate2Image.setSize(100, 120);
        plate2Image.setPosition(370, 640);
        plate2Image.setZIndex(0);
        stage.addActor(plate2Image);

        boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
        boneImage.setSize(80, 37);
        boneImage.setPosition(380, 710);
        boneImage.setZIndex(0);
        stage.addActor(boneImage);

        badImage = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
        badImage.setSize(100, 100);
        badImage.setPosition(370, 525);
        badImage.setZIndex(0);
        stage.addActor(badImage);

        plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        plate3Image.setSize(440, 237);
        plate3Image.setPosition(20, 105);
        plate3Image.setZIndex(0);
        stage.addActor(plate3Image);

        Button.ButtonStyle buttonStyle = new TextButton.TextButtonStyle();

        // The language flag only chooses which button atlas to load; both branches read the same
        // drawable names from it afterwards.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
        }

        buttonStyle.up = buttonSkin.getDrawable("menu_up");
        buttonStyle.down = buttonSkin.getDrawable("menu_down");

        Button menuButton = new Button(buttonStyle);
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        menuButton.setPosition(5, 728);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.gameState.playSound(clickSound);
                stopPieceSounds();
                if (mode == 0)
                    nextScreen = new MainMenuScreen(game);
                else
                    nextScreen = new LevelSelectScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(menuButton);

        // These fields are static, so values left by an earlier screen instance are wiped here
        // before the first round.
        correctCount = 0;
        wrongCount = 0;
        attempts = 0;
        previousLeftFactor = 0;
        for(int i = 0; i < maxHistory; i++){
                usedLeftFactors[i] = 0;
                usedRightFactors[i] = 0;
        }
        historyIndex = 0;
        useHigherRange = false;
        // Cells (0,0) and (0,1) of the shared board get 99 here and again in every restart.
        MainGame.puzzle5Board.setCellValue(0, 0, 99);
        MainGame.puzzle5Board.setCellValue(0, 1, 99);

        // Clearing rightFactor stops a 1 left over from an earlier screen from switching the first
        // newRound in mode 0 to the 2..9 range.
        rightFactor = 0;
        for(int i = 0; i< 10; i++)
        {
            slotPositions[i] = slotPosition(i+1);
        }
        String atlas = "puzzle4x4_";
        atlas = atlas + Integer.toString(puzzle) + ".pack";
        puzzleAtlas = game.gameState.loadAtlas(atlas);
        atlasSkin = new Skin(puzzleAtlas);
        // Each base piece takes drawable p1..p10, the matching slot position and index 0..9;
        // rebuildPieces repeats this same setup.
        piece1 = new Piece(4, atlasSkin, "p1", slotPositions[0], 82, 0, game, this);
        piece2 = new Piece(4, atlasSkin, "p2", slotPositions[1], 82, 1, game, this);
        piece3 = new Piece(4, atlasSkin, "p3", slotPositions[2], 82, 2, game, this);
        piece4 = new Piece(4, atlasSkin, "p4", slotPositions[3], 82, 3, game, this);
        piece5 = new Piece(4, atlasSkin, "p5", slotPositions[4], 82, 4, game, this);
        piece6 = new Piece(4, atlasSkin, "p6", slotPositions[5], 82, 5, game, this);
        piece7 = new Piece(4, atlasSkin, "p7", slotPositions[6], 82, 6, game, this);
        piece8 = new Piece(4, atlasSkin, "p8", slotPositions[7], 82, 7, game, this);
        piece9 = new Piece(4, atlasSkin, "p9", slotPositions[8], 82, 8, game, this);
        piece10 = new Piece(4, atlasSkin, "p10", slotPositions[9], 82, 9, game, this);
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

        happyFrame1 = game.assets.getGeneralAssets().get("anim1b.png", Texture.class);
        happyFrame2 = game.assets.getGeneralAssets().get("anim2b.png", Texture.class);
        happyFrame3 = game.assets.getGeneralAssets().get("anim3b.png", Texture.class);
        happyFrame4 = game.assets.getGeneralAssets().get("anim4b.png", Texture.class);
        // Four frames at 0.2 s each in ping-pong order (1,2,3,4,3,2,...), looping for as long as
        // render draws it.
        happyAnimation = new Animation<TextureRegion>(0.2f, new TextureRegion(happyFrame1), new TextureRegion(happyFrame2), new TextureRegion(happyFrame3), new TextureRegion(happyFrame4));
        happyAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        cowboyAtlas = game.assets.getGeneralAssets().get("Max_Cowboy.txt");
        // LOOP_RANDOM picks a random region from the atlas at each 0.12 s step instead of playing
        // the regions in order.
        cowboyAnimation = new Animation<TextureRegion>(0.12f, cowboyAtlas.getRegions());
        cowboyAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
        sadFrame1 = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        sadFrame2 = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        sadFrame3 = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        sadFrame4 = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
        sadAnimation = new Animation<TextureRegion>(0.3f, new TextureRegion(sadFrame1), new TextureRegion(sadFrame2), new TextureRegion(sadFrame3), new TextureRegion(sadFrame4));
        sadAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        // With roundReady true and frameCounter at 0, the first round starts after turnInterval
        // frames.
        roundReady = true;
        frameCounter = 0;
        answerTimer = 0;
        animationPending = true;
        celebrating = false;
        answered = false;

        pieces = new ArrayList<Piece>();

        Color customColor = new Color(0.4f, 0.2f, 0f, 1f);

        Label.LabelStyle customStyle = new Label.LabelStyle(titleFont, customColor);
        Label.LabelStyle customStyleTimes = new Label.LabelStyle(subtitleFont, customColor);

        // The factor labels stay empty until newRound fills them.
        leftFactorText = "";
        rightFactorText = "";

        leftFactorLabel = new Label(leftFactorText, customStyle);
        rightFactorLabel = new Label(rightFactorText, customStyle);
        timesLabel = new Label("x", customStyleTimes);

        leftFactorLabel.setPosition(215, 690);
        rightFactorLabel.setPosition(215, 590);
        timesLabel.setPosition(135, 517);

        stage.addActor(leftFactorLabel);
        stage.addActor(rightFactorLabel);
        stage.addActor(timesLabel);

        Color customColor2 = new Color(0.90f, 0.90f, 0.90f, 1f);

        Label.LabelStyle customStyle2 = new Label.LabelStyle(scoreFont, customColor2);
        Label.LabelStyle customStyle3 = new Label.LabelStyle(counterFont, customColor2);

        correctLabel = new Label(Integer.toString(correctCount), customStyle2);
        wrongLabel = new Label(Integer.toString(wrongCount), customStyle3);

        correctLabel.setPosition(395, 650);
        wrongLabel.setPosition(390, 560);
        stage.addActor(correctLabel);
        stage.addActor(wrongLabel);

        // Set before hintImage is built, so that image starts with the valid drawable "t1".
        rightFactorText = "1";

        popupOpen = false;
        tileSkin = MainMenuScreen.tablesSkin;
        Button.ButtonStyle buttonStyle2 = new TextButton.TextButtonStyle();

        buttonStyle2.up = buttonSkin.getDrawable("tablas_u");
        buttonStyle2.down = buttonSkin.getDrawable("tablas_d");
        buttonStyle2.disabled = buttonSkin.getDrawable("tablas_des");

        tableButton = new Button(buttonStyle2);
        tableButton.setWidth(80);
        tableButton.setHeight(120);
        tableButton.setPosition(12, 405);
        // Stays disabled until newRound enables it for the first round.
        tableButton.setDisabled(true);
        tableButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Clicks count only while a round is running; the hint shows the table for the
                // current right factor, e.g. drawable "t7" for a right factor of 7.
                if(!roundReady) {

                    game.gameState.playSound(clickSound);
                    hintImage.setDrawable(tileSkin, "t" + rightFactorText);

                    hintImage.toFront();
                    hintImage.setVisible(true);

                    attempts++;
                    // With the circle 50 px tall the label sits at y = 405 - 50 + 3 = 358; x moves
                    // from 43 to 35 once the count has two digits.
                    if (attempts < 10) {
                        attemptsLabel.setPosition(43, 405 - circleImage.getHeight() + 3);
                    } else {
                        attemptsLabel.setPosition(35, 405 - circleImage.getHeight() + 3);
                    }

                    popupOpen = true;
                }
            }
        });
        stage.addActor(tableButton);

        // The button listener above refers to hintImage, which is valid because that listener runs
        // only after the constructor has assigned this field.
        hintImage = new Image(tileSkin, "t" + rightFactorText);
        hintImage.setZIndex(20);
        hintImage.toFront();
        hintImage.setVisible(false);
        // Clicking the open hint hides it and clears popupOpen, so BACK works again.
        hintImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.gameState.playSound(clickSound);
                hintImage.setVisible(false);
                popupOpen = false;
            }
        });
        stage.addActor(hintImage);

        circleImage = new Image(game.assets.getGeneralAssets().get("circulo.png", Texture.class));
        circleImage.setSize(75, 50);
        // Places the circle under the table button at (2, 405 - 50 - 2) = (2, 353).
        circleImage.setPosition(2, 405 - circleImage.getHeight() - 2);
        stage.addActor(circleImage);

        Color customColor3 = new Color(0.4f, 0.2f, 0f, 1f);

        Label.LabelStyle customStyle4 = new Label.LabelStyle(hintFont, customColor3);

        attemptsLabel = new Label(Integer.toString(attempts), customStyle4);
        attemptsLabel.setPosition(43, 405 - circleImage.getHeight() + 3);

        stage.addActor(attemptsLabel);

        hud = new Hud(game, stage);
        hud.setup(50, 50, 0, 650, 0);
        hud.configure(30, 0, 40, 15);
    }

    /**
     * Scans all 50 slots, empty ones included; empty slots hold 0 and every factor is at least 1,
     * so they never match. Order matters: (3,4) and (4,3) are different pairs.
     */
    public static boolean containsPair(int left, int right) {
        boolean found = false;

        for (int i = 0; i < maxHistory; i++) {
            if (left == usedLeftFactors[i] && right == usedRightFactors[i]) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Removes pieces added by addPiece, puts fresh base pieces back in their home slots and resets
     * the two board cells to 99.
     */
    public void restart() {
        removeAddedPieces();
        rebuildPieces();
        MainGame.puzzle5Board.setCellValue(0, 0, 99);
        MainGame.puzzle5Board.setCellValue(0, 1, 99);
    }

    /**
     * number is a 0-based slot index: 4 gives drawable "p5" at slotPositions[4] = (373, 135);
     * values outside 0..9 throw when reading slotPositions.
     */
    public void addPiece(int number)
    {
        String piece = "p";
        piece = piece + Integer.toString(number+1);
        newPiece = new Piece(4, atlasSkin, piece, slotPositions[number], 82, number, game, this);
        newPiece.image.setZIndex(5);
        pieces.add(newPiece);
        stage.addActor(newPiece.image);
    }

    /**
     * Each old piece leaves the stage through its image and through its own remove before a fresh
     * piece is made at its home slot.
     */
    public void rebuildPieces(){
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
        piece1 = new Piece(4, atlasSkin, "p1", slotPositions[0], 82, 0, game, this);
        piece2 = new Piece(4, atlasSkin, "p2", slotPositions[1], 82, 1, game, this);
        piece3 = new Piece(4, atlasSkin, "p3", slotPositions[2], 82, 2, game, this);
        piece4 = new Piece(4, atlasSkin, "p4", slotPositions[3], 82, 3, game, this);
        piece5 = new Piece(4, atlasSkin, "p5", slotPositions[4], 82, 4, game, this);
        piece6 = new Piece(4, atlasSkin, "p6", slotPositions[5], 82, 5, game, this);
        piece7 = new Piece(4, atlasSkin, "p7", slotPositions[6], 82, 6, game, this);
        piece8 = new Piece(4, atlasSkin, "p8", slotPositions[7], 82, 7, game, this);
        piece9 = new Piece(4, atlasSkin, "p9", slotPositions[8], 82, 8, game, this);
        piece10 = new Piece(4, atlasSkin, "p10", slotPositions[9], 82, 9, game, this);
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
     * Starts a round: resets the animation clock, clears and rebuilds the pieces, remembers the
     * old left factor, draws new factors and refreshes the labels and the hint button.
     */
    public void newRound() {
        elapsedTime = 0;
        animating = false;
        removeAddedPieces();
        restart();
        previousLeftFactor = leftFactor;

        if (mode == 0) {
            // Math.random() * 9 + 1 truncates to 1..9.
            leftFactor = (int) (Math.random() * 9 + 1);
            // rightFactor still holds the previous round's value at this point.
            if (rightFactor == 1) {
                useHigherRange = true;
            }

            if (!useHigherRange) {
                rightFactor = (int) (Math.random() * 9 + 1);
            } else {
                // Math.random() * 8 + 2 truncates to 2..9.
                rightFactor = (int) (Math.random() * 8 + 2);
            }

            // Redraws with the left factor from 1..10 until the pair is new. The history holds at
            // most 49 pairs before a draw, and at least 10 x 8 = 80 pairs can be drawn, so an
            // unused pair is always available.
            while (containsPair(leftFactor, rightFactor)) {
                leftFactor = (int) (Math.random() * 10 + 1);

                if (!useHigherRange) {
                    rightFactor = (int) (Math.random() * 9 + 1);
                } else {
                    rightFactor = (int) (Math.random() * 8 + 2);
                }
            }

            // Once the 50th pair is stored, the whole history is cleared at once rather than
            // overwritten slot by slot, and the 1..9 right range comes back.
            usedLeftFactors[historyIndex] = leftFactor;
            usedRightFactors[historyIndex] = rightFactor;
            historyIndex++;

            if (historyIndex >= maxHistory) {
                for (int i = 0; i < maxHistory; i++) {
                    usedLeftFactors[i] = 0;
                    usedRightFactors[i] = 0;
                }
                historyIndex = 0;
                useHigherRange = false;
            }
        }
        else {
            // Fixed-factor mode draws the left factor from 1..10 and rejects a repeat of the last
            // one, e.g. after 6 any of the other nine values.
            leftFactor = (int) (Math.random() * 10 + 1);
            while (previousLeftFactor == leftFactor){
                leftFactor = (int) (Math.random() * 10 + 1);
                System.out.println("ENTRA EN WHILLWLLWLWLWWLWLLWLWLWLWLWLWLWLWLWWWWWLLWLW" +previousLeftFactor +" "+leftFactor);
            }
            rightFactor=fixedFactor;

        }

        // A two-digit 10 shifts the label 70 px left, from x 215 to 145, to keep the number under
        // the plate.
        if (leftFactor == 10) {
            leftFactorLabel.setPosition(145, 690);
        } else {
            leftFactorLabel.setPosition(215, 690);
        }

        product = leftFactor * rightFactor;

        leftFactorText = Integer.toString(leftFactor);
        rightFactorText = Integer.toString(rightFactor);

        leftFactorLabel.setText(leftFactorText);
        rightFactorLabel.setText(rightFactorText);

        // Enables the hint button for the new round.
        tableButton.setDisabled(false);
        tableButton.setTouchable(Touchable.enabled);

        for (int i = 0; i < 2; i++) {
            System.out.println("MATRIZ_ENM!" +MainGame.puzzle5Board.getCellValue(0, i));

        }
    }

    @Override
    public void dispose() {
        atlasSkin.dispose();
        subtitleFont.dispose();
        titleFont.dispose();
        scoreFont.dispose();
        counterFont.dispose();
        stage.dispose();
        puzzleAtlas.dispose();
        hintFont.dispose();
        hud.primaryAsset.dispose();
        hud.secondaryAsset.dispose();
    }

    /**
     * pieces is null only before any instance has built its list. Removing through the iterator
     * empties the list while looping without a concurrent modification error.
     */
    public void removeAddedPieces()
    {
        if(pieces != null ) {
            pieceIterator = pieces.iterator();
            while (pieceIterator.hasNext()) {

                Piece piece = pieceIterator.next();
                piece.image.remove();
                piece.remove();
                if (pieceIterator != null) {
                    pieceIterator.remove();
                }
            }
        }
    }

    /**
     * Called before leaving through BACK or the menu button; it stops piece1's six sounds and the
     * round-start sound.
     */
    public void stopPieceSounds()
    {
        piece1.returnSound.stop();
        piece1.boneSound.stop();
        piece1.correctSound.stop();
        piece1.cowboySound.stop();
        piece1.failSound.stop();
        piece1.wrongSound.stop();
        flushSound.stop();
    }

    /**
     * Lays the slots out as 5 columns by 2 rows, 87 px apart from x 25 and y 135: slot 7 gives
     * (112, 222). Any slot outside 1..10 gives (0, 0).
     */
    public Vector2 slotPosition(int slot)
    {
        Vector2 vector2 = new Vector2();
        switch(slot)
        {
            case 1:
                vector2.x = 25;
                vector2.y = 135;
                break;
            case 2:
                vector2.x = 112;
                vector2.y = 135;
                break;
            case 3:
                vector2.x = 199;
                vector2.y = 135;
                break;
            case 4:
                vector2.x = 286;
                vector2.y = 135;
                break;
            case 5:
                vector2.x = 373;
                vector2.y = 135;
                break;
            case 6:
                vector2.x = 25;
                vector2.y = 222;
                break;
            case 7:
                vector2.x = 112;
                vector2.y = 222;
                break;
            case 8:
                vector2.x = 199;
                vector2.y = 222;
                break;
            case 9:
                vector2.x = 286;
                vector2.y = 222;
                break;
            case 10:
                vector2.x = 373;
                vector2.y = 222;
                break;
        }
        return vector2;
    }

    @Override
    public void hide() {
        atlasSkin.dispose();
        titleFont.dispose();
        subtitleFont.dispose();
        scoreFont.dispose();
        counterFont.dispose();
        puzzleAtlas.dispose();
        hintFont.dispose();
        hud.primaryAsset.dispose();
        hud.secondaryAsset.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        frameCounter++;
        // A round starts only when roundReady is set and enough frames have passed since the last
        // round started.
        if (frameCounter >= turnInterval && roundReady) {
            frameCounter = 0;
            // From the first round on, rounds are spaced 330 frames apart in maxMode or 100
            // otherwise.
            turnInterval = game.gameState.maxMode ? 330 : 100;

            newRound();

            game.gameState.playSound(flushSound);

            roundReady = false;
            celebrating = false;
            answered = false;
        }
        camera.update();
        stage.act(delta);
        stage.draw();
        batch.begin();
        // The stage has already drawn this frame, so new counter text appears on screen in the
        // next frame.
        correctLabel.setText(Integer.toString(correctCount));
        wrongLabel.setText(Integer.toString(wrongCount));
        attemptsLabel.setText(Integer.toString(attempts));

        elapsedTime += delta;

        // The celebration animation runs only in maxMode, once a round has been marked celebrating
        // and roundReady is set again; mode 0 uses the happy frames and other modes use the cowboy
        // atlas.
        if (celebrating && roundReady && game.gameState.maxMode) {
            if (mode == 0) {
                batch.draw(happyAnimation.getKeyFrame(elapsedTime), 300, 310, 195, 273);
            }
            else {
                batch.draw(cowboyAnimation.getKeyFrame(elapsedTime), 280, 300, 200, 250);
            }
        }

        // After an answer, the sad animation shows (only in maxMode) while answerTimer counts
        // frames; e.g. with turnInterval 330 it ends after 330 frames, then the button is enabled
        // again and the wrong sound plays.
        if (answered && animationPending) {
            if (game.gameState.maxMode) {
                batch.draw(sadAnimation.getKeyFrame(elapsedTime), 300, 320, 170, 171);
            }
            answerTimer++;
            animating = true;

            //Checks that the timer and the animation are done so that the button can be pressed again
            if (answerTimer >= turnInterval) {
                answerTimer = 0;
                animationPending = false;
                tableButton.setDisabled(false);
                tableButton.setTouchable(Touchable.enabled);
                game.gameState.playSound(wrongSound);
                animating = false;
            }
        }
        // This runs after the timer block, so in the frame where the timer ends animationPending
        // is already false and the button stays enabled.
        if (answered && !celebrating && animationPending) {
            tableButton.setDisabled(true);
            tableButton.setTouchable(Touchable.disabled);
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the design area whenever the window size changes.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
}
