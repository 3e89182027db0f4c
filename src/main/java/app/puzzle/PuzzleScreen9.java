/*
 * A libGDX screen for a timed multiplication session. The constructor resets the static pair
 * history, then builds fonts, sounds, a stage with background images, ten pieces from an atlas
 * chosen by puzzleNumber, labels and a Hud. Each render counts frames; once frameLimit frames pass
 * while running is true, it starts the timer, advances the progress counter and calls pickNewPair.
 * That call clears and rebuilds the pieces, resets two board cells, draws a factor pair not drawn
 * before, records it and shows it. The session ends when the counter exceeds totalPieces or the
 * elapsed minutes reach limitMinutes, and control moves to ExamResultScreen. Much of the state is
 * static, so it is shared across instances and with other classes.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Screen of the 4x4 puzzle.
 */

public class PuzzleScreen9 implements Screen {

    /**
     * Set to a new TableSelectScreen when the back key or the menu button is pressed, then handed
     * to game.setScreen.
     */
    Screen nextScreen;

    public MainGame game;
    /**
     * Also the denominator of the progress label, and the value passed to ExamResultScreen.
     */
    public int totalPieces;                     // Number of operations in the session.
    /**
     * Stays false until render first reaches frameLimit. Until then timeSeconds does not advance
     * and the time limit is not checked.
     */
    boolean timerStarted;

    // Declaramos más variables de elementos gráficos.

    private SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont fontHuge;
    private BitmapFont fontBig;
    private BitmapFont fontMedium;
    private BitmapFont fontTimer;
    private BitmapFont fontSmall;

    Sound soundClick;
    Sound soundFlush;
    Sound soundWrong;

    private Stage stage;                  // Declare the stage.
    /**
     * Offsets used only for boardImage, which lands at x = 50 + 76 - 5 = 121 and y = -20 + 430 - 5
     * = 405.
     */
    int originX = 50;
    int originY = -20;
    Image boardImage;                     // Declare some images to display.
    Image plateImage;
    Image lineImage;
    Image plate2Image;
    Image plate3Image;
    Image timePlateImage;
    /**
     * Counted in frames by render. It starts at 100 and render sets it to 30 after the first pair;
     * the constructor does not reset it, so a later instance of this screen starts from 30.
     */
    static int frameLimit = 100;  // Delay between successive products.
    /**
     * Frames since the last pair, or since construction; set back to 0 each time a pair is drawn.
     */
    static int frameCount;
    /**
     * Gates pair generation in render. In this class only the constructor sets it true; render
     * sets it false after every pair and at session end.
     */
    static boolean running;
    /**
     * Both flags are cleared in the constructor and after every new pair in render.
     */
    public static boolean flagX;     // Control flag.
    public static boolean flagY;     // Control flag.
    public static boolean ready;

    public static PuzzlePiece currentPiece;         // Last piece added.

    /**
     * Holds only pieces created through addPiece; the ten fixed piece fields are handled by
     * rebuildPieces instead.
     */
    static ArrayList<PuzzlePiece> pieceList;  // List of pieces active.
    static Iterator<PuzzlePiece> pieceIterator;

    /**
     * Skin over puzzleAtlas; every PuzzlePiece here looks up its region by name, "p1" to "p10".
     */
    public static Skin sharedSkin;
    TextureAtlas atlasButtons;
    private Skin buttonSkin;
    Hud hud;

    /**
     * Pads whole seconds to two digits, e.g. 5 becomes "05".
     */
    DecimalFormat timeFormat;      // Formato de 2 dígitos para el contador.

    TextureAtlas puzzleAtlas;
    public static Label factorLabelA;        // Declare text labels.
    public static Label factorLabelB;
    public static Label timesLabel;
    public static Label progressLabel;
    public static Label timerLabel;
    public static Label timerShadowLabel;

    /**
     * Reset to 0 by pickNewPair and increased by the frame time in render, so it measures time
     * since the current pair appeared.
     */
    static float elapsedTime;
    /**
     * Seconds since the timer started; tickSeconds counts toward the next one-second tick sound.
     */
    static float timeSeconds;
    static float tickSeconds;

    static int factorA, factorB;   // Factors of the current operation.
    /**
     * Capacity of pickedA, pickedB and pieceStates; pickCount must stay below it.
     */
    public static int MAX_PIECES = 50;

    /**
     * Parallel arrays: slot i holds the i-th drawn pair. Drawn factors are at least 1, so the
     * zero-filled unused slots never match a real pair.
     */
    public static int[] pickedA = new int[MAX_PIECES];     // List of previously picked factors.
    public static int[] pickedB = new int[MAX_PIECES];
    /**
     * Index of the next free slot in pickedA and pickedB; only pickNewPair increments it.
     */
    public static int pickCount;               // Number of previously picked pairs.
    /**
     * pickNewPair sets it once a pair with factorB of 1 has been drawn; only the constructor
     * clears it.
     */
    public static boolean allowRepeat;         // Once set, the second factor is picked between 2 and 9.

    /**
     * Cleared at the start of every pickNewPair.
     */
    static boolean pairPicked;

    /**
     * factorA * factorB for the pair on screen, e.g. 7 and 8 give 56.
     */
    static int product;
    static String textA;
    static String textB;
    /**
     * The configured limit truncated to whole minutes, e.g. 7.9 becomes 7.
     */
    public int limitMinutes;    // Session time limit.

    /**
     * Number of times render has triggered a new pair; the session ends when it exceeds
     * totalPieces.
     */
    static int completedCount;  // Counter of shown operations.

    /**
     * Refilled with new SessionData objects by every constructor, one per pair slot.
     */
    public static SessionData[] pieceStates = new SessionData[MAX_PIECES];
    /**
     * Home positions for the ten pieces: index n belongs to piece "p(n+1)".
     */
    public static Vector2[] pieceCenters = new Vector2[10];

    /**
     * puzzleNumber selects the atlas file and pieces sets totalPieces. The static pair history is
     * wiped first because those arrays outlive any one instance.
     */
    public PuzzleScreen9(final MainGame gam, int puzzleNumber, int pieces) {
        game = gam;   // Store the activity.
        totalPieces = pieces;
        timerStarted = false;

        // Storing previous pairs.
        for (int i = 0; i < MAX_PIECES; ++i) {
            pieceStates[i] = new SessionData();
            pickedA[i] = 0;
            pickedB[i] = 0;
        }
        pickCount = 0;
        allowRepeat = false;
        factorB = 0;

        // The batch and camera come from game and are not created here; dispose leaves them alone.
        batch = game.batch2;
        camera = game.camera2;

        // Generating scaled fonts.

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size = 120;
        fontHuge = generator.generateFont(parameter);
        fontHuge.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontHuge.setColor(0.4f, 0.2f, 0.0f, 1.0f);

        parameter.size = 100;
        fontBig = generator.generateFont(parameter);
        fontBig.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontBig.setColor(0.4f, 0.2f, 0.0f, 1.0f);

        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter2.size = 50;
        fontMedium = generator2.generateFont(parameter2);
        fontMedium.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontMedium.setColor(0.9f, 0.9f, 0.9f, 1.0f);

        // Dimensionamos el tamaño de fuente según la configuración.
        parameter2.size = game.gameState.examTimeLimit >= 10.0f ? 31 : 34;
        fontTimer = generator2.generateFont(parameter2);
        fontTimer.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontTimer.setColor(1.0f, 1.0f, 0.0f, 1.0f);

        parameter2.size = 30;
        fontSmall = generator2.generateFont(parameter2);
        fontSmall.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontSmall.setColor(0.9f, 0.9f, 0.9f, 1.0f);

        generator.dispose();
        generator2.dispose();

        // Initializing sounds.

        soundClick = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        soundFlush = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        soundWrong = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        // Stage with a fixed-size viewport; the back key returns to the menu.

        stage = new Stage(new FitViewport(gam.getDesignWidth(), gam.getDesignHeight()), this.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    game.gameState.playSound(soundClick);
                    nextScreen = new TableSelectScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keyCode);
            }
        };

        // The stage must be the input processor for the button and the keyDown override to receive
        // events. Catching the back key keeps the system from handling it, so keyDown sees it.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // Displaying board of pieces.

        boardImage = new Image(game.assets.getGeneralAssets().get("tablero1.png", Texture.class));
        boardImage.setSize(176, 92);
        boardImage.setPosition(originX + 76 - 5, originY + 430 - 5);
        boardImage.setZIndex(0);
        // Actors are drawn in the order they are added, so the backgrounds added first sit under
        // the pieces and labels added later.
        stage.addActor(boardImage);

        // Setting the background plate.

        plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        plateImage.setSize(175, 235);
        plateImage.setPosition(125, 525);
        plateImage.setZIndex(0);
        stage.addActor(plateImage);

        // Setting the line under the plate.

        lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        lineImage.setSize(175, 15);
        lineImage.setPosition(125, 505);
        lineImage.setZIndex(0);
        stage.addActor(lineImage);

        // Setting the background of the progress panel.

        plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        plate2Image.setSize(148, 70);
        plate2Image.setPosition(325, 690);
        plate2Image.setZIndex(0);
        stage.addActor(plate2Image);

        // Setting the background of the pieces area.

        plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        plate3Image.setSize(440, 237);
        plate3Image.setPosition(20, 105);
        plate3Image.setZIndex(0);
        stage.addActor(plate3Image);

        // Setting the background of the timer panel.

        timePlateImage = new Image(game.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
        timePlateImage.setSize(150, 100);
        timePlateImage.setPosition(320, 565);
        timePlateImage.setZIndex(0);
        stage.addActor(timePlateImage);

        // Styling a button for displaying the menu.

        Button.ButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        // The button atlas is chosen by language; either way buttonSkin must contain the "menu_up"
        // and "menu_down" drawables.
        if (MainMenuScreen.isSpanish) {
            atlasButtons = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(atlasButtons);
        } else {
            atlasButtons = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(atlasButtons);
        }
        buttonStyle.up = buttonSkin.getDrawable("menu_up");
        buttonStyle.down = buttonSkin.getDrawable("menu_down");
        Button menuButton = new Button(buttonStyle);

        // Creating a button for displaying the menu.
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        menuButton.setPosition(5, 728);

        // Clicking this button we can return to the menu.

        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(soundClick);
                nextScreen = new TableSelectScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(menuButton);   // We add the menu button to the stage.

        // Initialize variables.

        completedCount = 0;
        timeSeconds = 0;
        tickSeconds = 0;
        // Truncated from examTimeLimit; render compares whole elapsed minutes against it.
        limitMinutes = (int) (game.gameState.examTimeLimit);   // Get current session time limit from configuration.

        // Initializing up the grid.

        game.puzzle9Board.setValue(0, 0, 99);     //  1 - Valor para la posición (0, 0) de la rejilla.
        game.puzzle9Board.setValue(0, 1, 99);     //  2 - Valor para la posición (0, 1) de la rejilla.

        // Initialize the vectors with the pre-set piece positions.

        for(int i = 0; i < 10; i++) {
            pieceCenters[i] = positionFor(i+1);
        }

        // For example, puzzleNumber 3 loads "puzzle4x4_3.pack". The atlas is released in dispose
        // and in hide.
        String fileTextureAtlas = "puzzle4x4_" + Integer.toString(puzzleNumber) + ".pack";    // We need to open the variant of puzzleNumber.

        puzzleAtlas = game.gameState.loadAtlas(fileTextureAtlas);
        sharedSkin = new Skin(puzzleAtlas);

        // Loading pieces

        piece1 = new PuzzlePiece(4, sharedSkin, "p1", pieceCenters[0], 82, 0, game, this);
        piece2 = new PuzzlePiece(4, sharedSkin, "p2", pieceCenters[1], 82, 1, game, this);
        piece3 = new PuzzlePiece(4, sharedSkin, "p3", pieceCenters[2], 82, 2, game, this);
        piece4 = new PuzzlePiece(4, sharedSkin, "p4", pieceCenters[3], 82, 3, game, this);
        piece5 = new PuzzlePiece(4, sharedSkin, "p5", pieceCenters[4], 82, 4, game, this);
        piece6 = new PuzzlePiece(4, sharedSkin, "p6", pieceCenters[5], 82, 5, game, this);
        piece7 = new PuzzlePiece(4, sharedSkin, "p7", pieceCenters[6], 82, 6, game, this);
        piece8 = new PuzzlePiece(4, sharedSkin, "p8", pieceCenters[7], 82, 7, game, this);
        piece9 = new PuzzlePiece(4, sharedSkin, "p9", pieceCenters[8], 82, 8, game, this);
        piece10 = new PuzzlePiece(4, sharedSkin, "p10", pieceCenters[9], 82, 9, game, this);

        // Bringing the pieces to the front...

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

        // Initializing counters to control the flow of the program.

        running = true;
        frameCount = 0;
        ready = true;
        flagX = false;
        flagY = false;

        // Generating numbers.

        pieceList = new ArrayList<PuzzlePiece>();

        Color labelColor = new Color(0.4f, 0.2f, 0.0f, 1.0f);
        Label.LabelStyle textStyle = new Label.LabelStyle(fontHuge, labelColor);
        Label.LabelStyle textStyle2 = new Label.LabelStyle(fontBig, labelColor);

        // The factor labels stay empty until pickNewPair first fills them.
        textA = "";
        textB = "";
        factorLabelA = new Label(textA, textStyle);
        factorLabelB = new Label(textB, textStyle);
        timesLabel = new Label("x", textStyle2);

        factorLabelA.setPosition(215, 690);
        factorLabelB.setPosition(215, 590);
        timesLabel.setPosition(135, 517);

        stage.addActor(factorLabelA);
        stage.addActor(factorLabelB);
        stage.addActor(timesLabel);

        Color labelColor2 = new Color(0.9f, 0.9f, 0.9f, 1.0f);
        Label.LabelStyle textStyle3 = new Label.LabelStyle(fontMedium, labelColor2);

        Color textColor = new Color(0.2f, 0.4f, 0.1f, 1.0f);
        Label.LabelStyle textStyle4 = new Label.LabelStyle(fontTimer, textColor);

        // Starts as "1/N", e.g. "1/20", before the first pair has been counted.
        progressLabel = new Label("1/" + Integer.toString(totalPieces), textStyle3);
        timeFormat = new DecimalFormat("00");
        timerLabel = new Label("", textStyle4);

        progressLabel.setPosition(350, 690);
        timerLabel.setPosition(330, 590);
        timerLabel.setText("");

        stage.addActor(progressLabel);
        stage.addActor(timerLabel);

        // Red label placed 50 units above the running timer, showing the limit once, e.g. "5m:00s"
        // for a 5-minute session.
        Color labelColor5 = new Color(0.847f, 0.055f, 0.184f, 1.0f);
        Label.LabelStyle textStyle5 = new Label.LabelStyle(fontTimer, labelColor5);

        timerShadowLabel = new Label("", textStyle5);
        timerShadowLabel.setPosition(timerLabel.getX(), timerLabel.getY() + 50);
        timerShadowLabel.setText(Integer.toString((int) limitMinutes) + "m:00s");

        stage.addActor(timerShadowLabel);

        // Instantiating the Hud object.

        hud = new Hud(game, stage);
        hud.setup(50, 50, 0, 650, 0);
    }

    /**
     * Removes each listed piece's image from its stage and calls remove on the piece. Removing
     * through the iterator avoids a ConcurrentModificationException, and the list ends up empty. A
     * null list is skipped.
     */
    public static void clearPieces() {

        if (pieceList != null) {
            pieceIterator = pieceList.iterator();
            while (pieceIterator.hasNext()) {
                PuzzlePiece nexPiece = pieceIterator.next();
                nexPiece.image.remove();
                nexPiece.remove();
                if (pieceIterator != null) pieceIterator.remove();
            }
        }
    }

    /**
     * Scans all MAX_PIECES slots, not just the first pickCount ones. Order matters, so (3,4) and
     * (4,3) count as different pairs.
     */
    public static boolean isPairUsed(int A, int B) {
        boolean exists = false;

        // Standard search implementation.

        for (int i = 0; i < MAX_PIECES; i++) {
            if (A == pickedA[i] && B == pickedB[i]) exists = true;
        }
        return exists;
    }

    /**
     * Drops the pieces added through addPiece, replaces the ten fixed pieces with new ones at
     * their home positions, and resets the two board cells.
     */
    public void reset() {
        clearPieces();
        rebuildPieces();

        // Reiniciamos los valores de la rejilla.

        game.puzzle9Board.setValue(0, 0, 99);     //  1 - Valor para la posición (0, 0) de la rejilla.
        game.puzzle9Board.setValue(0, 1, 99);     //  2 - Valor para la posición (0, 1) de la rejilla.
    }

    /**
     * n must be 0 to 9, since pieceCenters has ten entries. For example, n = 4 creates region "p5"
     * at (373,135). Adding the piece to pieceList lets clearPieces remove it later.
     */
    public void addPiece(int n) {
        String p = "p" + Integer.toString(n+1);
        currentPiece = new PuzzlePiece(4, sharedSkin, p, pieceCenters[n], 82, n, game, this);

        currentPiece.image.setZIndex(5);
        pieceList.add(currentPiece);
        stage.addActor(currentPiece.image);
    }

    /**
     * Every fixed piece is replaced by a new instance at its home position, so any state the old
     * pieces held is discarded.
     */
    public void rebuildPieces() {
        // Removing all the pieces at once.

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

        // Loading pieces again...

        piece1 = new PuzzlePiece(4, sharedSkin, "p1", pieceCenters[0], 82, 0, game, this);
        piece2 = new PuzzlePiece(4, sharedSkin, "p2", pieceCenters[1], 82, 1, game, this);
        piece3 = new PuzzlePiece(4, sharedSkin, "p3", pieceCenters[2], 82, 2, game, this);
        piece4 = new PuzzlePiece(4, sharedSkin, "p4", pieceCenters[3], 82, 3, game, this);
        piece5 = new PuzzlePiece(4, sharedSkin, "p5", pieceCenters[4], 82, 4, game, this);
        piece6 = new PuzzlePiece(4, sharedSkin, "p6", pieceCenters[5], 82, 5, game, this);
        piece7 = new PuzzlePiece(4, sharedSkin, "p7", pieceCenters[6], 82, 6, game, this);
        piece8 = new PuzzlePiece(4, sharedSkin, "p8", pieceCenters[7], 82, 7, game, this);
        piece9 = new PuzzlePiece(4, sharedSkin, "p9", pieceCenters[8], 82, 8, game, this);
        piece10 = new PuzzlePiece(4, sharedSkin, "p10", pieceCenters[9], 82, 9, game, this);

        // Traemos de nuevo las fichas al primer término...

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
     * Clears the board state, then draws factorA in 1..10 and factorB in 1..9, or in 2..9 once
     * allowRepeat is set. It redraws until the pair is not in the history, records it, and updates
     * the labels.
     */
    public void pickNewPair() {

        elapsedTime = 0.0f;
        pairPicked = false;

        // Limpiamos resto de producto y fichas previas.

        clearPieces();
        reset();

        // Math.random() * 10 lies in [0,10), so after adding 1 and truncating, the result is 1 to
        // 10.
        factorA = (int)(Math.random() * 10 + 1);

        // Avoid repeating products.

        if(factorB == 1)
            allowRepeat = true;

        if (!allowRepeat) {

            // Standard use.

            factorB = (int)(Math.random() * 9 + 1);

            // We dont allow repeating the same product.

            while (isPairUsed(factorA, factorB)) {  // We avoid the repeated pair.
                factorA = (int)(Math.random() * 10 + 1);   // So we need to change the pair itself.
                if (allowRepeat) break;
                factorB = (int)(Math.random() * 9 + 1);
            }
        } else {

            // Second factor picked between 2 and 9.

            factorB = (int)(Math.random() * 8 + 2);
            while (isPairUsed(factorA, factorB)) {
                factorA = (int)(Math.random() * 10 + 1);
                if (!allowRepeat) break;
                factorB = (int)(Math.random() * 8 + 2);
            }
        }

        // The pair goes into slot pickCount; a draw with pickCount at MAX_PIECES (50) would throw
        // ArrayIndexOutOfBoundsException.
        pickedA[pickCount] = factorA;
        pickedB[pickCount] = factorB;

        pickCount++;

        // Loading numbers.

        if (factorA == 10) {
            factorLabelA.setPosition(145, 690);
        } else {
            factorLabelA.setPosition(215, 690);
        }

        // textA and textB keep the shown strings, e.g. "7" and "8" for product 56.
        product = factorA * factorB;
        textA = Integer.toString(factorA);
        textB = Integer.toString(factorB);

        factorLabelA.setText(textA);
        factorLabelB.setText(textB);
    }

    /**
     * Releases the piece skin, fonts, stage and puzzle atlas. The sounds, batch and camera belong
     * to game and are not disposed here.
     */
    @Override
    public void dispose() {
        sharedSkin.dispose();
        fontBig.dispose();
        fontHuge.dispose();
        fontMedium.dispose();
        fontTimer.dispose();
        this.stage.dispose();
        puzzleAtlas.dispose();
        fontSmall.dispose();
    }

    /**
     * Two rows of five, with x running 25, 112, 199, 286, 373 in steps of 87. Numbers 1 to 5 get y
     * = 135 and 6 to 10 get y = 222, e.g. 7 gives (112,222). Any other number returns (0,0).
     */
    public Vector2  positionFor (int number) {   // Retorna el vector de posición de las fichas.
        Vector2 v = new Vector2();  // Nuevo vector con todas las componentes a cero.
        switch (number) {
            case 1:
                v.x=25;
                v.y=135;
                break;
            case 2:
                v.x=112;
                v.y=135;
                break;
            case 3:
                v.x=199;
                v.y=135;
                break;
            case 4:
                v.x=286;
                v.y=135;
                break;
            case 5:
                v.x=373;
                v.y=135;
                break;
            case 6:
                v.x=25;
                v.y=222;
                break;
            case 7:
                v.x=112;
                v.y=222;
                break;
            case 8:
                v.x=199;
                v.y=222;
                break;
            case 9:
                v.x=286;
                v.y=222;
                break;
            case 10:
                v.x=373;
                v.y=222;
                break;
        }
        return v;
    }

    /**
     * The ten fixed pieces. The constructor and rebuildPieces create them, and only rebuildPieces
     * replaces them.
     */
    public PuzzlePiece piece1;
    public PuzzlePiece piece2;
    public PuzzlePiece piece3;
    public PuzzlePiece piece4;
    public PuzzlePiece piece5;
    public PuzzlePiece piece6;
    public PuzzlePiece piece7;
    public PuzzlePiece piece8;
    public PuzzlePiece piece9;
    public PuzzlePiece piece10;

    /**
     * Releases the same skin, fonts and atlas as dispose, but not the stage.
     */
    @Override
    public void hide() {
        sharedSkin.dispose();
        fontHuge.dispose();
        fontBig.dispose();
        fontMedium.dispose();
        fontTimer.dispose();

        puzzleAtlas.dispose();
        fontSmall.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float timeLapsed) {

        Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1f);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        if (timerStarted) {   // 3 - Conteo de tiempo dentro de las jugadas.
            timeSeconds += timeLapsed;
            // For example, timeSeconds = 125.4 gives minutes = 2 and seconds = 5.4, shown as
            // "2m:05s".
            float minutes = (float) Math.floor(timeSeconds / 60);
            float seconds = timeSeconds - (60 * minutes);
            timerLabel.setText(String.format("%.0fm", minutes) + ":" + timeFormat.format((int) seconds) + "s");
            tickSeconds += timeLapsed;
            // tickSeconds is reset to 0 instead of having 1 subtracted, so the overshoot is
            // dropped and ticks come slightly more than a second apart.
            if (tickSeconds > 1.0f) {   // 2 - Sonido cada segundo transcurrido.
                tickSeconds = 0.0f;
                game.gameState.playSound(soundClick);
            }
            // A limit of 0 ends the session on the first timed frame; the rest of this frame is
            // skipped after setScreen.
            if (minutes >= limitMinutes) {
                // With limitMinutes = 5, this fires on the first frame where timeSeconds reaches
                // 300.
                running = false;
                game.setScreen(new ExamResultScreen(game, totalPieces, 1, timerLabel.getText()));
                return;
            }
        }

        // 1 - Incrementa el contador para generar números sucesivos (MAIN TIMER).

        frameCount++;
        // A pair is due only when enough frames have passed and running is still true.
        if (frameCount >= frameLimit && running) {
            timerStarted = true;   //  1 - Pone en marcha el temporizador de la sesión.
            completedCount++;   // Cuenta las operaciones mostradas.
            // With totalPieces = 20, the 21st trigger ends the session without drawing a pair, so
            // 20 pairs are shown.
            if (completedCount > totalPieces) { // 1 - Última prueba: se acaba el examen.
                running = false;
                game.setScreen(new ExamResultScreen(game, totalPieces, 1, timerLabel.getText()));
                return;
            }
            // Two-digit counts move the progress label left so the text fits.
            if (completedCount >= 10) progressLabel.setPosition(330, 690);
            else progressLabel.setPosition(350, 690);
            progressLabel.setText(Integer.toString(completedCount) + "/" + totalPieces);

            frameCount = 0;
            // After the first pair, the delay drops from 100 frames to 30.
            frameLimit = 30;

            // Generamos los siguientes números si todavía no se ha completado el examen.
            game.gameState.playSound(soundFlush); // Emitimos un sonido con cada nueva operación.
            pickNewPair();

            // Once running is false, this branch does nothing. The next pair appears only after
            // running is true again and frameLimit frames have passed.
            running = false;
            flagX = false;
            flagY = false;
        }

        // The camera is updated and the stage advanced by the frame time before it is drawn.
        camera.update();
        stage.act(timeLapsed);
        stage.draw();

        batch.begin();
        // Only elapsedTime changes between begin and end; nothing is drawn there.
        elapsedTime += timeLapsed;
        batch.end();
    }

    @Override
    public void resize (int width, int height) {
        // The true argument re-centres the camera on the design area after every resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
}
