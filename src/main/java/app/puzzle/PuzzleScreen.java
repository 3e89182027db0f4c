/*
 * Runs a timed multiplication round game on a libGDX screen: each round draws two factors, shows
 * the first factor and the product, and places ten draggable pieces in two rows of five. The
 * constructor builds fonts, sounds, stage, images, labels, animations and the timer; render then
 * drives each frame, starting a round through nextRound once the frame counter reaches
 * spawnInterval while spawnEnabled is set. Score, attempts, round values, labels and the spawn and
 * reward flags are static and outlive any one instance. When the elapsed minutes reach timeLimit,
 * the score goes to the leaderboard and a dialog leads back to MinutesScreen.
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
import com.badlogic.gdx.scenes.scene2d.InputListener;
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

public class PuzzleScreen implements Screen {

    /**
     * Skin built from the puzzle atlas in the constructor; being static, it refers to the atlas of
     * the most recently constructed screen, and both hide and dispose release it.
     */
    public static Skin puzzleSkin;
    /**
     * Home slots of the ten pieces, filled from piecePosition in the constructor; index 0 holds
     * slot 1.
     */
    public static Vector2[] piecePositions = new Vector2[10];

    /**
     * Shared counters, set to zero by the constructor and copied into scoreLabel and attemptsLabel
     * on every render frame.
     */
    static int score;
    static int attempts;  // INTENTOS
    /**
     * Offsets used only to place circleImage: 134 + 76 - 20 = 190 and 110 + 430 - 20 = 520.
     */
    int originX = 134;
    int originY = 110;

    public MainGame game;
    private SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont fontLarge, fontMedium, fontBig, fontSmall, fontTiny;
    Sound clickSound,wrongSound,flushSound ;
    private Stage stage;

    TextureAtlas buttonAtlas;
    private Skin buttonSkin;

    public DraggablePiece piece1, piece2, piece3, piece4, piece5,
            piece6, piece7, piece8, piece9, piece10;
    TextureAtlas puzzleAtlas;

    TextureAtlas bombAtlas;
    private Animation<TextureRegion> bombAnimation;
    Texture animTexture1, animTexture2, animTexture3, animTexture4;
    private Animation<TextureRegion> rewardAnimation;

    /**
     * Counts frames while the reward animation is running; when it reaches spawnInterval the
     * reward ends.
     */
    public int rewardFrames;

    /**
     * Frames between round starts; static and not reset by the constructor, so it is 130 only
     * until the first round starts, then 330 in max mode or 100 otherwise, and a later instance
     * inherits that value.
     */
    static int spawnInterval = 130;
    /**
     * Incremented once per render call, so spawn timing follows the frame rate, not elapsed
     * seconds.
     */
    static int frameCounter;
    /**
     * Gates the start of the next round; render clears it as each round starts, and within this
     * class only the constructor sets it true.
     */
    static boolean spawnEnabled;
    public static boolean showAnimation;
    public static boolean rewardActive;
    /**
     * Must be true together with rewardActive for the reward animation to run; render clears it
     * when the reward finishes, and within this class only the constructor sets it true again.
     */
    public static boolean rewardPending;
    public static DraggablePiece lastPiece;
    /**
     * Pieces created by addPiece in addition to the ten fixed ones; clearDynamicPieces empties it
     * and takes their actors off the stage.
     */
    static ArrayList<DraggablePiece> dynamicPieces;
    static Iterator<DraggablePiece> pieceIterator;
    /**
     * factorA is 1 to 10, factorB 1 to 9 and product their product, e.g. 7 and 8 give 56.
     */
    static int factorA, factorB, product;
    public static Label factorALabel, productLabel, questionLabel, scoreLabel,attemptsLabel;
    static String factorAText, productText;
    /**
     * factorA of the previous round, compared in nextRound so the same first factor never appears
     * twice in a row.
     */
    public static int previousFactorA;
    /**
     * Seconds since the last nextRound, used as the state time of both animations so each round's
     * animation starts from its first frame.
     */
    static float animTime;
    static boolean rewardRunning; // animación de recompensa en curso

    /**
     * Whole minutes allowed; once the elapsed minutes reach it, the timer stops and the score is
     * submitted.
     */
    public int timeLimit;
    /**
     * Advances only while timerRunning is true; static, so the constructor resets it.
     */
    static float elapsedSeconds;
    public static Label timerLabel, limitLabel;
    boolean timerRunning;
    /**
     * Accumulates frame time toward the next once-per-second click.
     */
    static float secondTimer;
    /**
     * Pads seconds to two digits, e.g. 5 becomes "05".
     */
    DecimalFormat timeFormat;

    Hud boardView;
    Image circleImage, plateImage, lineImage, plate2Image, boneImage, badImage,plate3Image;
    Image timePlateImage;



    Screen nextScreen;
    /**
     * id selects the puzzle atlas file; everything the screen draws or plays is created or fetched
     * here before the first render.
     */
    public PuzzleScreen(MainGame newGame, int id, int arg1, int arg2) {


        this.game = newGame;
        this.batch = game.batch2;
        this.camera = game.camera2;

        // Two font families at several sizes; each generator is disposed once its fonts exist,
        // since the generated BitmapFonts keep their own textures. Linear filtering smooths glyphs
        // when the viewport scales them.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 120; // tamaño número
        fontLarge = generator.generateFont(parameter);
        fontLarge.getRegion().getTexture().
                setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        fontLarge.setColor(0.4f, 0.2f, 0.0f, 1); // marron

        parameter.size = 100; // x
        fontMedium = generator.generateFont(parameter);
        fontMedium.getRegion().getTexture().
                setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        fontMedium.setColor(0.4f, 0.2f, 0.0f, 1); // marron

        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = 50; // tamaño número score
        fontBig = generator2.generateFont(parameter2);
        fontBig.getRegion().getTexture().
                setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        fontBig.setColor(0.9f, 0.9f, 0.9f, 1); // blanco
        parameter2.size = 40; // tamaño intentos y tiempo
        fontSmall = generator2.generateFont(parameter2);
        fontSmall.getRegion().getTexture().
                setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        fontSmall.setColor(0.9f, 0.9f, 0.9f, 1); // blanco

        parameter2.size = 30;
        fontTiny = generator2.generateFont(parameter2);
        fontTiny.getRegion().getTexture().
                setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                        com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
        fontTiny.setColor(0.9f, 0.9f, 0.9f, 1); // blanco
        generator.dispose();
        generator2.dispose();



        /*-- AUDIOS --*/
        clickSound = newGame.assets.getGeneralAssets().get("click.mp3", Sound.class);
        // Fetched from the general assets; neither dispose nor hide releases them.
        flushSound = newGame.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        wrongSound = newGame.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        /*-- FIN AUDIOS --*/

        this.stage = new Stage(new FitViewport(newGame.getDesignWidth(), newGame.getDesignHeight()), batch) {

            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) { // codigo botón ir atrás

                    stopSounds();

                    game.gameState.playSound(clickSound);
                    nextScreen = new MinutesScreen(game);
                    game.setScreen(nextScreen);

                }

                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(this.stage);
        // Catching the back key lets the stage's keyDown receive it instead of the platform
        // handling it.
        Gdx.input.setCatchBackKey(true);

        /*-- IMAGENES ESTÁTICAS PARA AYUDAR  --*/

        // circulo1_exer.png
        circleImage = new Image(newGame.assets.getGeneralAssets().get("circulo1_exer.png", Texture.class));
        circleImage.setSize(120, 120);
        // Works out to (190, 520) from originX and originY.
        circleImage.setPosition((originX + 76) - 20, (originY + 430) - 20);
        // setZIndex acts only on an actor that already has a parent, so on these not-yet-added
        // images draw order comes from the addActor sequence; that is why the circle is added
        // after the plates.
        circleImage.setZIndex(0); // no se usa por ahora z-index

        // placa.png
        plateImage = new Image(newGame.assets.getGeneralAssets().get("placa.png", Texture.class));
        plateImage.setSize(180, 235);
        plateImage.setPosition(125, 525);
        plateImage.setZIndex(0); // no se usa por ahora
        stage.addActor(plateImage);

        // linea.png
        lineImage = new Image(newGame.assets.getGeneralAssets().get("linea.png", Texture.class));
        lineImage.setSize(175, 15);
        lineImage.setPosition(125, 505);
        lineImage.setZIndex(0); // no se usa por ahora
        stage.addActor(lineImage);

        // placa2
        plate2Image = new Image(newGame.assets.getGeneralAssets().get("placa2.png", Texture.class));
        plate2Image.setSize(100, 120);
        plate2Image.setPosition(370, 640);
        plate2Image.setZIndex(0); // no se usa por ahora
        stage.addActor(plate2Image);

        // hueso
        boneImage = new Image(newGame.assets.getGeneralAssets().get("hueso.png", Texture.class));
        boneImage.setSize(80, 37);
        boneImage.setPosition(380, 710);
        boneImage.setZIndex(0); // no se usa por ahora
        stage.addActor(boneImage);

        // mal
        badImage = new Image(newGame.assets.getGeneralAssets().get("mal.png", Texture.class));
        badImage.setSize(100, 100);
        badImage.setPosition(370, 525);
        badImage.setZIndex(0); // no se usa por ahora
        stage.addActor(badImage);

        // placa3
        plate3Image = new Image(newGame.assets.getGeneralAssets().get("placa3.png", Texture.class));
        plate3Image.setSize(440, 237);
        plate3Image.setPosition(20, 105);
        plate3Image.setZIndex(0); // no se usa por ahora
        stage.addActor(plate3Image);

        // el círculo se dibuja encima de las placas
        stage.addActor(circleImage);

        /*-- FIN IMAGENES ESTÁTICAS PARA AYUDAR  --*/



        /*-- BOTÓN IR ATRÁS  --*/

        Button.ButtonStyle btnStyle = new TextButton.TextButtonStyle();

        // The language choice only swaps the atlas; both atlases must contain the menu_up and
        // menu_down drawables used below.
        if(MainMenuScreen.isSpanish) { // español
            buttonAtlas = newGame.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
        }
        else{ // ingles
            buttonAtlas = newGame.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
        }

        btnStyle.up = buttonSkin.getDrawable("menu_up");
        btnStyle.down = buttonSkin.getDrawable("menu_down");

        Button moveScreBtn = new Button(btnStyle); // SCREEN ANTERIOR
        moveScreBtn.setWidth(80);
        moveScreBtn.setHeight(67);
        moveScreBtn.setPosition(1, 728);

        // btn ir pantalla anterior listener
        moveScreBtn.addListener(new ClickListener() {
            // Same exit path as the back key: stop sounds, play the click, then switch to a fresh
            // MinutesScreen.
            public void clicked(InputEvent event, float x, float y) {

                stopSounds();

                game.gameState.playSound(clickSound);
                nextScreen = new MinutesScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(moveScreBtn); // introducir buton stage


        /*-- FIN BOTÓN IR ATRÁS --*/


        score = 0;
        attempts = 0;
        previousFactorA = 0;

        // Both cells of row 0 start at 99; resetBoard restores the same values each round.
        MainGame.puzzleBoard.set(0, 0, 99); // FILA
        MainGame.puzzleBoard.set(0, 1, 99); // COLUMNA

        // crear posición con los valores del vector2
        for (int i = 0; i < 10; i++) {
            // Slots are 1-based in piecePosition and 0-based in the array.
            piecePositions[i] = piecePosition(i + 1);
        }


        // ATLAS Puzzle
        String strId4x4 = "puzzle4x4_" + Integer.toString(id);
        // For example, id 3 loads "puzzle4x4_3.pack".
        String strId4x4_2 = strId4x4 + ".pack";
        puzzleAtlas = newGame.gameState.loadAtlas(strId4x4_2);
        puzzleSkin = new Skin(puzzleAtlas);

        // piezas del puzzle
        piece1 = new DraggablePiece(4, puzzleSkin, "p1", piecePositions[0], 82, 0, newGame, this);
        // Each fixed piece gets its own home slot and index 0 to 9; rebuildPieces repeats this
        // same construction.
        piece2 = new DraggablePiece(4, puzzleSkin, "p2", piecePositions[1], 82, 1, newGame, this);
        piece3 = new DraggablePiece(4, puzzleSkin, "p3", piecePositions[2], 82, 2, newGame, this);
        piece4 = new DraggablePiece(4, puzzleSkin, "p4", piecePositions[3], 82, 3, newGame, this);
        piece5 = new DraggablePiece(4, puzzleSkin, "p5", piecePositions[4], 82, 4, newGame, this);
        piece6 = new DraggablePiece(4, puzzleSkin, "p6", piecePositions[5], 82, 5, newGame, this);
        piece7 = new DraggablePiece(4, puzzleSkin, "p7", piecePositions[6], 82, 6, newGame, this);
        piece8 = new DraggablePiece(4, puzzleSkin, "p8", piecePositions[7], 82, 7, newGame, this);
        piece9 = new DraggablePiece(4, puzzleSkin, "p9", piecePositions[8], 82, 8, newGame, this);
        piece10 = new DraggablePiece(4, puzzleSkin, "p10", piecePositions[9], 82, 9, newGame, this);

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


        // Added after the static images and before the score and factor labels, so those labels
        // draw above the pieces.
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


        /* -- BOMB ATLAS -- */
        bombAtlas = newGame.assets.getGeneralAssets().get("Max_flamenco.txt");
        // Every region of the atlas becomes a frame, 0.2 s each.
        bombAnimation = new Animation<TextureRegion>(0.2f, bombAtlas.getRegions());
        bombAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        /* -- FIN BOMB ATLAS -- */

        /*-- FINAL ANIMACIÓN  --*/
        animTexture1 = newGame.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        animTexture2 = newGame.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        animTexture3 = newGame.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        animTexture4 = newGame.assets.getGeneralAssets().get("anim4m.png", Texture.class);

        TextureRegion r1, r2, r3, r4;
        r1 = new TextureRegion(animTexture1);
        r2 = new TextureRegion(animTexture2);
        r3 = new TextureRegion(animTexture3);
        r4 = new TextureRegion(animTexture4);
        rewardAnimation = new Animation<TextureRegion>(0.3f, r1, r2, r3, r4);
        // With four frames at 0.3 s, ping-pong plays frames 1, 2, 3, 4, 3, 2, 1 and repeats.
        rewardAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        /*-- FIN ANIMACIÓN  --*/

        spawnEnabled = true;
        // Starting state: the first round begins once frameCounter reaches spawnInterval, and
        // neither animation shows until showAnimation or rewardActive is set.
        frameCounter = 0;
        rewardFrames = 0;
        rewardPending = true;
        showAnimation = false;
        rewardActive = false;

        /*-- LABELS PUZZLE EX --*/
        dynamicPieces = new ArrayList();
        Color color = new Color(0.4f, 0.2f, 0.0f, 1); // marron
        Label.LabelStyle labelStyle = new Label.LabelStyle(fontLarge, color); // Style for fontLarge
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(fontMedium, color);
        factorAText = "";
        productText = "";
        factorALabel = new Label(factorAText, labelStyle);
        productLabel = new Label(productText, labelStyle);
        questionLabel = new Label("x", labelStyle2);

        factorALabel.setPosition(215, 690);
        productLabel.setPosition(215, 590);
        questionLabel.setPosition(135, 517);

        stage.addActor(factorALabel);
        stage.addActor(productLabel);
        stage.addActor(questionLabel);

        Color color2 = new Color(0.016f, 0.333f, 0.4f, 1); // verde
        Label.LabelStyle labelStyle3 = new Label.LabelStyle(fontBig, color2); // score
        Label.LabelStyle labelStyle4 = new Label.LabelStyle(fontSmall, color2); // attempt
        scoreLabel = new Label(Integer.toString(score), labelStyle3);
        attemptsLabel = new Label(Integer.toString(attempts), labelStyle4);

        scoreLabel.setPosition(395, 650);
        attemptsLabel.setPosition(390, 560);

        stage.addActor(scoreLabel);
        stage.addActor(attemptsLabel);

        /*-- FIN LABELS PUZZLE EX --*/


        /*-- TIMER MINUTOS EX --*/

        timeLimit = (int)newGame.gameState.exerciseTimeLimit;

       /* IMAGENES ESTÁTICAS PARA AYUDAR  --*/
        // placa_tiempo  (165,15)
        timePlateImage = new Image(newGame.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
        timePlateImage.setSize(150, 100);
        timePlateImage.setPosition(165, 15);
        timePlateImage.setZIndex(0); // no se usa por ahora
        stage.addActor(timePlateImage);
        /* FIN IMAGENES ESTÁTICAS PARA AYUDAR  --*/

        timeFormat = new DecimalFormat("00");
        // Empty until the timer runs; render rewrites it every frame while timerRunning is true.
        timerLabel = new Label("", labelStyle4);

        timerLabel.setPosition(175, 35);
        timerLabel.setText("");
        stage.addActor(timerLabel);

        /* LIMIT LABEL COLOR ROJO TIEMPO MAX */
        Color color3 = new Color(0.847f, 0.055f, 0.184f, 1); // rojo
        Label.LabelStyle labelStyle5 = new Label.LabelStyle(fontSmall, color3);

        limitLabel = new Label("", labelStyle5);

        // Sits 50 units above the timer label, at (175, 85).
        limitLabel.setPosition(timerLabel.getX(), timerLabel.getY() + 50);
        // For example, timeLimit 5 shows "5m:00s"; the int cast above drops any fraction of the
        // configured limit, so 2.5 becomes 2.
        limitLabel.setText(Integer.toString(timeLimit) + "m:00s");
        stage.addActor(limitLabel);

        /* FIN LIMIT LABEL COLOR ROJO TIEMPO MAX */

        timerRunning = false;
        // The timer stays stopped until render starts the first round.
        elapsedSeconds = 0.0f;
        secondTimer = 0.0f;
        /*-- FIN TIMER EXTRA --*/

        /*-- PUZZLE CUADRO --*/
        boardView = new Hud(newGame, stage);
        boardView.setup(50, 50, 0, 650, 0);
        boardView.configure(30, 0, 40, 15);
        /*-- FIN PUZZLE CUADRO --*/


    }
    /**
     * Clears pieces added by addPiece, recreates the ten fixed pieces at their home slots, and
     * restores the 99 markers in row 0.
     */
    public void resetBoard() {
        clearDynamicPieces();
        rebuildPieces();
        MainGame.puzzleBoard.set(0, 0, 99); // FILA
        MainGame.puzzleBoard.set(0, 1, 99);

    }
    /**
     * pindex is zero-based: pindex 2 gives the name "p3" at piecePositions[2], which is (199,
     * 135). Only 0 to 9 are valid, since piecePositions has ten entries.
     */
    public void addPiece(int pindex) {
        String piece_name;
        piece_name = "p" + Integer.toString(pindex + 1);
        lastPiece = new DraggablePiece(4, puzzleSkin, piece_name, piecePositions[pindex], 82, pindex, game, this);
        lastPiece.image.setZIndex(5);

        // Tracked in dynamicPieces so the next clearDynamicPieces removes it; lastPiece keeps the
        // newest one.
        dynamicPieces.add(lastPiece);
        stage.addActor(lastPiece.image);
    }

    public void rebuildPieces(){
        // Both the piece image and the piece itself come off the stage before replacement, so no
        // actor of the old piece stays drawn.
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

        // piezas del puzzle
        piece1 = new DraggablePiece(4, puzzleSkin, "p1", piecePositions[0], 82, 0, game, this);
        // The fresh pieces start again at their home slots and are added last, so they draw above
        // every earlier actor, labels included.
        piece2 = new DraggablePiece(4, puzzleSkin, "p2", piecePositions[1], 82, 1, game, this);
        piece3 = new DraggablePiece(4, puzzleSkin, "p3", piecePositions[2], 82, 2, game, this);
        piece4 = new DraggablePiece(4, puzzleSkin, "p4", piecePositions[3], 82, 3, game, this);
        piece5 = new DraggablePiece(4, puzzleSkin, "p5", piecePositions[4], 82, 4, game, this);
        piece6 = new DraggablePiece(4, puzzleSkin, "p6", piecePositions[5], 82, 5, game, this);
        piece7 = new DraggablePiece(4, puzzleSkin, "p7", piecePositions[6], 82, 6, game, this);
        piece8 = new DraggablePiece(4, puzzleSkin, "p8", piecePositions[7], 82, 7, game, this);
        piece9 = new DraggablePiece(4, puzzleSkin, "p9", piecePositions[8], 82, 8, game, this);
        piece10 = new DraggablePiece(4, puzzleSkin, "p10", piecePositions[9], 82, 9, game, this);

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
     * Starts a round: resets animation time, clears and rebuilds the pieces, then draws new
     * factors and updates the labels.
     */
    public void nextRound() {
        int i, j;

        animTime = 0f;
        rewardRunning = false; // animación a falso
        // eliminar todas las piezas dinamicas
        clearDynamicPieces();

        // resetear el tablero
         resetBoard();

        previousFactorA = factorA;

        // The first draw gives 1 to 9.
        factorA = (int) (Math.random() * 9 + 1); // valores de 1 a 9

        // Each redraw spans 1 to 10, so 10 can appear only here, after the first draw matched the
        // previous factor; the loop ends on the first value that differs.
        while(previousFactorA == factorA){ // para que no se repita el anterior y el siguiente
            factorA = (int) (Math.random() * 10 + 1);
            System.out.println("ENTRA EN WHILLWLLWLWLWWLWLLWLWLWLWLWLWLWLWLWWWWWLLWLW" + previousFactorA + " " + factorA);
        }

        factorB = (int) (Math.random() * 9 + 1); // valores de 1 a 9

        // Two digits need the label moved left, from x 215 to 145.
        if(factorA == 10){
            factorALabel.setPosition(145, 690); // valor 10
        }else {
            factorALabel.setPosition(215, 690); // valores de 1 a 9
        }
        // product ranges from 1 to 90, e.g. 10 x 9 = 90.
        product = factorA * factorB;

        factorAText = Integer.toString(factorA);
        productText = Integer.toString(product);
        // actualizar labels
        factorALabel.setText(factorAText);
        productLabel.setText(productText);

        // For example, 56 has two digits and moves to x 138, while 6 stays at 215; both branches
        // place the label at y 450 instead of the 590 set in the constructor.
        if(product > 9){
            productLabel.setPosition(138, 450); // productos de dos cifras
        }else{
            productLabel.setPosition(215, 450); // productos de una cifra
        }

        //// TABLA CON LAS POSICIONES LLENAS POR SU ID

        i = 0;
        // Prints the two row-0 board cells that resetBoard has just set to 99.
        j = 0;
        while(j<2) { // coordenadas x y
                System.out.println("MATRIZ_ENM!" + MainGame.puzzleBoard.get(i, j));
                j++;
        }
    }


    /**
     * Frees the fonts, the stage, the puzzle skin and atlas, and the two assets held by the Hud.
     */
    public void dispose() {
        puzzleSkin.dispose();
        fontMedium.dispose();
        fontLarge.dispose();
        fontBig.dispose();
        fontSmall.dispose();
        stage.dispose();
        puzzleAtlas.dispose();
        fontTiny.dispose();
        boardView.secondaryAsset.dispose();
        boardView.primaryAsset.dispose();
    }

    /**
     * Walks with an explicit iterator so each piece can be removed from the list during the loop
     * without a ConcurrentModificationException.
     */
    public void clearDynamicPieces(){ // para eliminar las piezas fuera del arrayList para empezar a crear otras
        // The list is static and created in the constructor, so it is null only before any screen
        // has been constructed.
        if(dynamicPieces != null) {
            for (pieceIterator = dynamicPieces.iterator(); pieceIterator.hasNext(); ) {
                DraggablePiece piece = pieceIterator.next();
                piece.image.remove(); // elimino referencia en el stage imagOrigen
                piece.remove(); // elimino referencia en el stage imagDestino
                if (pieceIterator != null) { // si es distinto de nulo
                    pieceIterator.remove(); // quitar del arrayList
                }
            }
        }
    }

    /**
     * Called on both exit paths before the click plays; it stops the sounds held by piece1 and the
     * flush sound.
     */
    public void stopSounds(){
        piece1.returnSound.stop();
        piece1.flamencoSound.stop();
        piece1.correctSound.stop();
        piece1.maxErrorSound.stop();
        piece1.wrongSound.stop();
        flushSound.stop();
    }

    /**
     * Maps slot 1 to 10 to a home position: slots 1 to 5 form the row at y 135 and slots 6 to 10
     * the row at y 222, with x starting at 25 in steps of 87. For example, slot 7 gives (112,
     * 222); any other value leaves (0, 0).
     */
    public Vector2 piecePosition(int index) {

        Vector2 puzzlePos = new Vector2();

        switch (index) {
            case 1:
                puzzlePos.x = 25;
                puzzlePos.y = 135;
                break;
            case 2:
                puzzlePos.x =  112;
                puzzlePos.y = 135;
                break;
            case 3:
                puzzlePos.x =  199;
                puzzlePos.y = 135;
                break;
            case 4:
                puzzlePos.x =  286;
                puzzlePos.y = 135;
                break;
            case 5:
                puzzlePos.x =  373;
                puzzlePos.y = 135;
                break;
            case 6:
                puzzlePos.x = 25;
                puzzlePos.y = 222;
                break;
            case 7:
                puzzlePos.x = 112;
                puzzlePos.y = 222;
                break;
            case 8:
                puzzlePos.x = 199;
                puzzlePos.y =  222;
                break;
            case 9:
                puzzlePos.x = 286;
                puzzlePos.y = 222;
                break;
            case 10:
                puzzlePos.x = 373;
                puzzlePos.y = 222;
                break;
        }
        return puzzlePos;
    }

    /**
     * Releases the same resources as dispose except the stage.
     */
    public void hide() {
        puzzleSkin.dispose();
        fontLarge.dispose();
        fontMedium.dispose();
        fontBig.dispose();
        fontSmall.dispose();
        puzzleAtlas.dispose();
        fontTiny.dispose();
        boardView.secondaryAsset.dispose();
        boardView.primaryAsset.dispose();
    }

    public void pause() {
    }

    public void resize(int w, int h) {
        // true recentres the camera so the design area stays centred inside the letterboxed
        // window.
        this.stage.getViewport().update(w, h, true);
    }

    public void resume() {
    }

    public void show() {
    }

    /**
     * Each frame: clear, advance the timer, maybe start a round, act and draw the stage, then draw
     * the animations with the shared batch on top.
     */
    public void render(float arg0) {

        Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        /*IniciarTiempo*/
        float minutes;
        float seconds;
        if (timerRunning) {
            elapsedSeconds += arg0;
            // For example, 125.4 s gives minutes 2 and seconds 5, shown as "2m:05s".
            minutes = (float) Math.floor(elapsedSeconds / 60);
            seconds = (float) Math.floor(elapsedSeconds - 60 * minutes);
            // "%.0f" prints the float minutes as a whole number, e.g. "2m".
            timerLabel.setText(String.format("%.0fm", minutes) + ":" + String.valueOf(timeFormat.format(seconds) + "s"));

            secondTimer += arg0;
            // Resetting to 0 instead of subtracting one second drops the extra fraction, so clicks
            // come slightly more than a second apart.
            if (secondTimer > 1.0f) {
                secondTimer = 0.0f;
                game.gameState.playSound(clickSound); // click sound cada segundo
            }
            // With timeLimit 5 this fires once elapsedSeconds reaches 300; clearing timerRunning
            // makes it fire once, giving one dialog and one score submission.
            if (minutes >= timeLimit) {
                spawnEnabled = false;
                timerRunning = false;

                /*-- SUBIR PUNTUACION --*/
                if(game.gameState.exerciseBoardMinutes == 5) { // TOP 5 si el leaderboard está abierto
                    // Scores are submitted only for the 5- and 10-minute boards, and only while
                    // signed in.
                    if (game.leaderboard.isSignedIn()) {

                        game.leaderboard.submitScoreModeOneFiveMinutes(score);

                    }
                }
                if(game.gameState.exerciseBoardMinutes == 10) { // TOP 10 si el leaderboard está abierto
                    if (game.leaderboard.isSignedIn()) {
                        game.leaderboard.submitScoreModeOneTenMinutes(score);
                    }
                }

                // The OK button's touchDown switches straight to a fresh MinutesScreen.
                ConfirmDialog dialog = new ConfirmDialog("").text("Score: " + Integer.toString(score)).addButton("OK", new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        game.setScreen(new MinutesScreen(game));
                        return false;
                    }
                });
                dialog.show(stage);
            }
        }
        /*FinIniciarTiempo*/



        frameCounter++;

        // frameCounter keeps counting while spawnEnabled is false, so when it is set again after a
        // long wait the next round starts on the very next frame.
        if (frameCounter >= spawnInterval) {
            if (spawnEnabled) {
                frameCounter = 0;
                timerRunning = true; // activar tiempo
                // 330 frames between rounds in max mode and 100 otherwise, which at 60 frames a
                // second is 5.5 s and about 1.7 s.
                spawnInterval = (game.gameState.maxMode) ? (315 + 15) : 100;
                nextRound(); // siguiente ronda
                game.gameState.playSound(flushSound);

                // Clearing spawnEnabled makes the next round wait until it is set true again, and
                // also hides the bomb animation, which needs it set.
                spawnEnabled = false;
                showAnimation = false;
                rewardActive = false;

            }
        }

        camera.update();

        stage.act(arg0);
        stage.draw();
        // The stage draw finishes its own batch use first, so whatever is drawn between this begin
        // and end lands above all actors.
        batch.begin(); // clear, act , draw, begin.

        // para no dejar de ver el numero de puntos acertados si se sigue fallando


        scoreLabel.setText(Integer.toString(score));
        // Refreshed every frame, so changes to the static counters show on the next frame wherever
        // they are made.
        attemptsLabel.setText(Integer.toString(attempts));

        /*--ACTUALIZAR MODO 10--*/
        if(game.gameState.exerciseBoardMinutes == 10){
            if(game.leaderboard.isSignedIn()){
                // Keeps MinutesScreen's best values in step during play: leftTopScore for the
                // 10-minute board and leftTopRecord for the 5-minute board, in both cases only
                // while signed in.
                if(score > MinutesScreen.leftTopScore){
                    MinutesScreen.leftTopScore = score;
                }
            }
        }
        /*--FIN ACTUALIZAR MODO 10--*/
        /*--ACTUALIZAR MODO 5--*/
        if(game.gameState.exerciseBoardMinutes == 5){
            if(game.leaderboard.isSignedIn()){
                if(score > MinutesScreen.leftTopRecord){
                    MinutesScreen.leftTopRecord = score;
                }
            }
        }
        /*--FIN ACTUALIZAR MODO 5--*/

        boolean spawnActiveFlag = spawnEnabled;

        animTime += arg0;

        // The bomb animation needs showAnimation, spawnEnabled and max mode all set; since each
        // round start clears spawnEnabled, it can show only while the next round is allowed to
        // start.
        if(showAnimation) {
            if(spawnActiveFlag == true) { // si es verdadero
                if (game.gameState.maxMode) {
                    TextureRegion currentFrame;
                    currentFrame = (TextureRegion) bombAnimation.getKeyFrame(animTime);
                    batch.draw(currentFrame, 245, 310, 240, 300);
                }
            }
        }

        if(rewardActive && rewardPending) { // si en el siguiente nivel con ambas a true
            if(game.gameState.maxMode) {
                TextureRegion currentFrame2;
                currentFrame2 = (TextureRegion) rewardAnimation.getKeyFrame(animTime);
                batch.draw(currentFrame2, 300, 320, 170, 171);
            }
            // rewardFrames advances even outside max mode, so the reward timing runs although
            // nothing is drawn.
            rewardFrames++;
            rewardRunning = true;

            // For example, with spawnInterval 330 the reward lasts 330 frames; then the wrong
            // sound plays and rewardPending stays false, so in this class it returns only with a
            // new screen.
            if (rewardFrames >= spawnInterval){
                rewardFrames = 0;
                rewardPending = false;

                // activar melodía muy_mal
                game.gameState.playSound(wrongSound);
                rewardRunning = false;
            }
        }
        boolean rewardActiveFlag2 = rewardActive;

        batch.end(); // end.

    }
}
