/*
 * Runs a multiplication drill screen: each round picks a two-digit number and a one-digit number,
 * shows them on a board, and rebuilds ten puzzle pieces laid out in a 5 by 2 grid. The constructor
 * builds every actor on a scene2d Stage and arms the first round, while render drives the round
 * timing from a frame counter and draws the character and result animations over the stage. Round
 * and result flags, counters and labels are static fields that this class sets and reads, and that
 * other code in the package can also reach. The back key and the menu button both stop sounds and
 * switch to MainMenuScreen, and the tables button opens a popup for the current multiplier and
 * counts how often it was opened.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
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

/**
 * A libGDX Screen whose actors all live on one Stage that shares the game's batch, so stage
 * drawing and the extra animation drawing in render use the same SpriteBatch and camera.
 */
public class PuzzleScreen6 implements Screen {
    Screen nextScreen;
    float stateTime = 0;
    
    /**
     * Shift applied only to the board image position, so with 10 and -20 the board lands at (81,
     * 405) instead of (71, 425).
     */
    int offsetX = 10;
    int offsetY = -20;

    public MainGame game;
    private SpriteBatch batch;

    protected OrthographicCamera camera; 
    private BitmapFont largeFont;
    private BitmapFont mediumFont;
    private BitmapFont titleFont;
    private BitmapFont labelFont;
    private BitmapFont smallFont;

    Sound clickSound;
    Sound flushSound;
    Sound wrongSound;

    private Stage stage;

    Image boardImage;
    Image plateImage;
    Image lineImage;

    Image plate2Image;
    Image boneImage;
    Image badImage;
    Image plate3Image;
    TextureAtlas buttonsAtlas;
    private Skin buttonSkin;
    
    /**
     * Counts openings of the tables popup; shown in clickLabel and also used to pick that label's
     * x so one and two digit values stay centred in the circle.
     */
    public int clickCount;

    /**
     * Both counters are zeroed in the constructor and copied into scoreLabel and errorLabel every
     * frame; errorCount feeds scoreLabel and correctCount feeds errorLabel.
     */
    static int errorCount;
    static int correctCount;
        
    /**
     * Number of frames to wait before a pending round starts; it starts at 130 for the first round
     * and is reset at every round start to 330 in maxMode or 100 otherwise, and render also uses
     * it as the length of the result display.
     */
    static int frameLimit = 130;
    static int frameCounter;
    static Skin puzzleSkin;
    static int firstNumber;
    static int secondNumber;
    static int answer;
    static String firstText;
    static String secondText;
    /**
     * True while no round is running; render only starts a new round when this is set, and within
     * this class it is set true only in the constructor.
     */
    static boolean roundPending;

    /**
     * Slot positions for the ten pieces, where index i holds originFor(i + 1); addPiece and every
     * piece constructor read from it, so it must be filled before any piece is built.
     */
    public static Vector2[] pieceOrigins = new Vector2[10];    
    
    TextureAtlas puzzleAtlas;
    public PuzzlePiece2 piece1;
    public PuzzlePiece2 piece2;
    public PuzzlePiece2 piece3;
    public PuzzlePiece2 piece4;
    public PuzzlePiece2 piece5;
    public PuzzlePiece2 piece6;
    public PuzzlePiece2 piece7;
    public PuzzlePiece2 piece8;
    public PuzzlePiece2 piece9;
    public PuzzlePiece2 piece10;

    //Max.
    TextureAtlas maxAtlas;
    private Animation<TextureRegion> loopAnimation;   
    Texture anim1Texture;
    Texture anim2Texture;
    Texture anim3Texture;
    Texture anim4Texture;
    private Animation<TextureRegion> resultAnimation;
    /**
     * Frames the result display has run; render raises it each frame and resets it to 0 once it
     * reaches frameLimit.
     */
    public int resultFrame;


    /**
     * Display flags read by render: showingAnimation with roundPending draws the looping
     * animation, and showingResult with resultPending runs the timed result display.
     */
    public static boolean showingAnimation;
    public static boolean showingResult;
    public static boolean resultPending;
    public static PuzzlePiece2 lastPiece;
    /**
     * Pieces added through addPiece on top of the ten fixed ones, kept so clearExtraPieces can
     * take them all off the stage at once.
     */
    static ArrayList<PuzzlePiece2> extraPieces; 
    static Iterator<PuzzlePiece2> pieceIterator;

    public static Label firstLabel; 
    public static Label secondLabel; 
    public static Label timesLabel; 
    public static Label scoreLabel; 
    public static Label errorLabel;
    static Button tablesButton;

    /**
     * True while the tables popup is visible; the stage's key handler ignores the back key while
     * it is set.
     */
    boolean popupOpen;
    Skin pieceSkin;
    Image popupImage;
    Image circleImage;
    Label clickLabel;

    /**
     * Set true while the result display is running and false when it ends or a new round starts;
     * it is only written in this class.
     */
    static boolean inputLocked;
    
    Hud hintPanel;
    /**
     * The puzzle number selects which piece atlas is loaded; everything else is built the same way
     * for every puzzle.
     */
    public PuzzleScreen6(MainGame g, int puzzle) {
        game = g;

        batch = game.batch2;
        camera = game.camera2;
        
        // Two TrueType fonts give five bitmap fonts: brown large and medium fonts for the numbers,
        // and light title, label and small fonts for the counters; linear filtering smooths them
        // when the FitViewport scales the stage.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size = 120;
        largeFont = generator.generateFont(parameter);
        largeFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        largeFont.setColor(0.4f,0.2f,0,1f);

        parameter.size = 100;
        mediumFont = generator.generateFont(parameter);
        mediumFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        mediumFont.setColor(0.4f,0.2f,0,1f);

        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size = 50;
        titleFont = generator2.generateFont(parameter);
        titleFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        titleFont.setColor(0.9f,0.9f,0.9f,1f);

        parameter.size = 40;
        labelFont = generator2.generateFont(parameter);
        labelFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        labelFont.setColor(0.9f,0.9f,0.9f,1f);

        parameter.size = 30;
        smallFont = generator2.generateFont(parameter);
        smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        smallFont.setColor(0.9f,0.9f,0.9f,1f);

        // The generated fonts keep their own textures, so the generators can be freed as soon as
        // the last font is made.
        generator.dispose(); // don't forget to dispose to avoid memory leaks!
        generator2.dispose();

                
        clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        // Keys reach this stage because it becomes the input processor below; returning
        // super.keyDown keeps normal stage key dispatch after the back key check.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()),batch){
            @Override
            public boolean keyDown(int keyCode) {
                if(!popupOpen){
                
                    // Leaving stops sounds first so none keep playing on the menu screen.
                    if(keyCode == Keys.BACK){
                        stopSounds();
                        game.gameState.playSound(clickSound);
                        nextScreen = new MainMenuScreen(game);
                        game.setScreen(nextScreen);
                    }
                }
                return super.keyDown(keyCode);
            }
        
        };
        Gdx.input.setInputProcessor(stage);
        // Catching the back key routes it to keyDown instead of letting the platform close the
        // app.
        Gdx.input.setCatchBackKey(true);

        

        boardImage = new Image(game.assets.getGeneralAssets().get("tablero2.png",Texture.class));
        boardImage.setSize(258,92);
        boardImage.setPosition(offsetX + 76 - 5, offsetY + 430 - 5);

        stage.addActor(boardImage);

        plateImage = new Image(game.assets.getGeneralAssets().get("placa.png",Texture.class));
        plateImage.setSize(175,235);
        plateImage.setPosition(165,525);

        stage.addActor(plateImage);
        
        lineImage = new Image(game.assets.getGeneralAssets().get("linea.png",Texture.class));
        lineImage.setSize(255,15);
        lineImage.setPosition(85,505);

        stage.addActor(lineImage);

        plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png",Texture.class));
        plate2Image.setSize(100,120);
        plate2Image.setPosition(370,640);
        stage.addActor(plate2Image);

        boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png",Texture.class));
        boneImage.setSize(80,37);
        boneImage.setPosition(380,710);
        stage.addActor(boneImage);

        badImage = new Image(game.assets.getGeneralAssets().get("mal.png",Texture.class));
        badImage.setSize(100,100);
        badImage.setPosition(370,525);
        stage.addActor(badImage);

        plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png",Texture.class));
        plate3Image.setSize(440,237);
        plate3Image.setPosition(20,105);
        stage.addActor(plate3Image);

        Button.ButtonStyle buttonStylefre = new TextButton.TextButtonStyle();
        // The language flag picks between two button atlases; both must contain the same drawable
        // names used below, such as menu_up and tablas_u.
        if(MainMenuScreen.isSpanish){
            buttonsAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonsAtlas);
        } else {
            buttonsAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonsAtlas);
        }
        
        buttonStylefre.up = buttonSkin.getDrawable("menu_up");
        buttonStylefre.down = buttonSkin.getDrawable("menu_down");
        Button button2 = new Button(buttonStylefre);
        button2.setWidth(80);
        button2.setHeight(67);
        button2.setPosition(5,728);
        button2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                game.gameState.playSound(clickSound);
                nextScreen = new MainMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(button2);

        errorCount = 0;
        correctCount = 0;

        clickCount = 0;

        // Puts the same three board cells to 99 that resetRound sets, so the board starts each
        // round in one state.
        MainGame.puzzle6Board.setValue(0,0,99);
        MainGame.puzzle6Board.setValue(0,1,99);
        MainGame.puzzle6Board.setValue(0,2,99);
       
        for(int i =0; i < 10; i++){
            pieceOrigins[i] = originFor(i+1);
        }

        // Pieces come from a per-puzzle atlas whose regions are named p1 to p10, matching the
        // names passed to each piece.
        puzzleAtlas = game.gameState.loadAtlas("puzzle4x4_" + Integer.toString(puzzle) + ".pack");
        puzzleSkin = new Skin(puzzleAtlas); 
            piece1 = new PuzzlePiece2 (4, puzzleSkin, "p1", pieceOrigins[0], 82, 0, game, this);
            piece2 = new PuzzlePiece2 (4, puzzleSkin, "p2", pieceOrigins[1], 82, 1, game, this);
            piece3 = new PuzzlePiece2 (4, puzzleSkin, "p3", pieceOrigins[2], 82, 2, game, this);
            piece4 = new PuzzlePiece2 (4, puzzleSkin, "p4", pieceOrigins[3], 82, 3, game, this);
            piece5 = new PuzzlePiece2 (4, puzzleSkin, "p5", pieceOrigins[4], 82, 4, game, this);
            piece6 = new PuzzlePiece2 (4, puzzleSkin, "p6", pieceOrigins[5], 82, 5, game, this);
            piece7 = new PuzzlePiece2 (4, puzzleSkin, "p7", pieceOrigins[6], 82, 6, game, this);
            piece8 = new PuzzlePiece2 (4, puzzleSkin, "p8", pieceOrigins[7], 82, 7, game, this);
            piece9 = new PuzzlePiece2 (4, puzzleSkin, "p9", pieceOrigins[8], 82, 8, game, this);
            piece10 = new PuzzlePiece2(4, puzzleSkin, "p10", pieceOrigins[9], 82, 9, game, this);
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

        maxAtlas = game.assets.getGeneralAssets().get("Max_ruso.txt");
        // The looping animation uses every region of the atlas at 0.2 seconds per frame, and
        // ping-pong play runs the frames forward then backward.
        loopAnimation = new Animation<TextureRegion>(0.200f, maxAtlas.getRegions());
        loopAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        anim1Texture = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        anim2Texture = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        anim3Texture = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        anim4Texture = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
        resultAnimation  = new Animation<TextureRegion>(0.200f,new TextureRegion(anim1Texture), new TextureRegion(anim2Texture), new TextureRegion(anim3Texture), new TextureRegion(anim4Texture));
        resultAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        
        // Arming roundPending with frameCounter at 0 means the first round starts after about 130
        // frames, when render first sees frameCounter reach frameLimit.
        roundPending = true;
        frameCounter = 0;
        resultFrame = 0;
        resultPending = true;
        showingAnimation = false;
        showingResult = false;

        
        extraPieces = new ArrayList<PuzzlePiece2>();
        
        Color labelColor = new Color(0.4f,0.2f,0,1); 

        Label.LabelStyle labelStyle = new Label.LabelStyle(largeFont, labelColor);
        Label.LabelStyle labelStyle2 = new Label.LabelStyle(mediumFont, labelColor);

        firstText = ""; 
        secondText = "";
        firstLabel = new Label(firstText, labelStyle); 
        secondLabel = new Label(secondText, labelStyle); 
        timesLabel = new Label("x", labelStyle2); 
        firstLabel.setPosition(180,690);
        secondLabel.setPosition(260,590);
        timesLabel.setPosition(180,517);
        stage.addActor(firstLabel);
        stage.addActor(secondLabel);
        stage.addActor(timesLabel);

        Color labelColor2 = new Color(0.9f,0.9f,0.9f,1); 

        Label.LabelStyle labelStyle3 = new Label.LabelStyle(titleFont, labelColor2);
        Label.LabelStyle labelStyle4 = new Label.LabelStyle(labelFont, labelColor2);

        // Labels are created with the freshly zeroed counters; render keeps their text current
        // afterwards.
        scoreLabel = new Label(Integer.toString(errorCount), labelStyle3); 
        errorLabel = new Label(Integer.toString(correctCount), labelStyle4); 
        scoreLabel.setPosition(395,650);
        errorLabel.setPosition(390,560);
        stage.addActor(scoreLabel);
        stage.addActor(errorLabel);

        // Set after the labels are built so the popup created below starts on the t1 drawable
        // before any round has chosen a multiplier.
        secondText = "1";
        popupOpen = false;

        pieceSkin = MainMenuScreen.tablesSkin;
        Button.ButtonStyle tablesButtonStyle = new TextButton.TextButtonStyle();

        tablesButtonStyle.up = buttonSkin.getDrawable("tablas_u");
        tablesButtonStyle.down = buttonSkin.getDrawable("tablas_d");
        tablesButtonStyle.disabled = buttonSkin.getDrawable("tablas_des");

        tablesButton = new Button(tablesButtonStyle);
        tablesButton.setWidth(80);
        tablesButton.setHeight(120);
        tablesButton.setPosition(0,540);
        // Disabled until newRound enables it, so the popup can't be opened before the first
        // numbers exist.
        tablesButton.setDisabled(true);
        tablesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                
                // Clicks while a round is pending do nothing, even if the button looks enabled.
                if(!roundPending){
                    game.gameState.playSound(clickSound);
                
                    // The popup drawable is named t followed by the current multiplier, so
                    // multiplier 7 shows t7 from the tables skin.
                    popupImage.setDrawable(pieceSkin, "t" + secondText);
                    popupImage.toFront();
                    popupImage.setVisible(true);

                    clickCount++;
               
                    // Shifts the count left once it reaches two digits: 9 clicks gives x 43, 10
                    // gives x 35, both at y 540 - 50 + 3 = 493.
                    if(clickCount <10) clickLabel.setPosition(43,540-circleImage.getHeight()+3);
                    else clickLabel.setPosition(35,540-circleImage.getHeight()+3);
                    popupOpen = true;
                }
            }
        });
        stage.addActor(tablesButton);

        // Built after the tables button's listener is attached, which is fine because the listener
        // only touches popupImage when clicked.
        popupImage = new Image(pieceSkin, "t" + secondText);
        popupImage.setVisible(false);
        // Any click on the popup hides it and clears popupOpen, which lets the back key work
        // again.
        popupImage.addListener(new ClickListener () {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                popupImage.setVisible(false);
                popupOpen = false;
            }
        });
        stage.addActor(popupImage);

        
        circleImage = new Image(game.assets.getGeneralAssets().get("circulo.png", Texture.class));
        circleImage.setSize(75,50);

        // Sits just below the tables button: with height 50 the circle's bottom is at 540 - 50 - 2
        // = 488.
        circleImage.setPosition(0,540-circleImage.getHeight()-2);
        stage.addActor(circleImage);

        Color labelColor3 = new Color(0.4f,0.2f,0,1); 

        Label.LabelStyle labelStyle5 = new Label.LabelStyle(smallFont, labelColor3);

        clickLabel = new Label(Integer.toString(clickCount), labelStyle5); 

        clickLabel.setPosition(41,540-circleImage.getHeight()+3);
        stage.addActor(clickLabel);

        // The hint panel adds its actors to this stage; its two assets are freed by hide and
        // dispose.
        hintPanel = new Hud(game, stage);
        hintPanel.setup(50, 50, 0, 665,0);
        hintPanel.configure(30, 0, 40, 15);        
    }



    /**
     * Static so it can run without an instance; the null check covers calls made before any
     * constructor has created the list.
     */
    public static void clearExtraPieces(){
        if(extraPieces != null){
            
            // Removing through the iterator rather than the list keeps the walk valid while
            // elements are deleted.
            pieceIterator = extraPieces.iterator();
            while (pieceIterator.hasNext()) {
                PuzzlePiece2 value = pieceIterator.next();
                value.image.remove();
                value.remove();
                // Remove the current element from the iterator and the list.
                if(pieceIterator != null) pieceIterator.remove();
            }
        }
    }

    /**
     * Drops added pieces, rebuilds the ten fixed pieces at their slots, and resets the three board
     * cells, without choosing new numbers.
     */
    public void resetRound(){
        clearExtraPieces();
        recreatePieces();
        MainGame.puzzle6Board.setValue(0,0,99);
        MainGame.puzzle6Board.setValue(0,1,99);
        MainGame.puzzle6Board.setValue(0,2,99);
    }

    /**
     * idx is zero-based and must be 0 to 9, since it indexes the ten-slot origin array; idx 3
     * builds piece p4 at slot (286, 135).
     */
    public void addPiece(int idx){
        String name = "p" + Integer.toString(idx+1);
        
        // Stored in lastPiece as well as the list, so the newest added piece stays reachable after
        // the call.
        lastPiece = new PuzzlePiece2 (4, puzzleSkin, name, pieceOrigins[idx], 82, idx, game, this);
        extraPieces.add(lastPiece);
        stage.addActor(lastPiece.image);
    }

    /**
     * Replaces all ten fixed pieces with new ones at their home slots, which throws away any moved
     * positions or state the old pieces held.
     */
    public void recreatePieces(){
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
           
        // Same arguments as in the constructor, so rebuilt pieces match the originals apart from
        // being new objects.
        piece1 = new PuzzlePiece2 (4, puzzleSkin, "p1", pieceOrigins[0], 82, 0, game, this);
        piece2 = new PuzzlePiece2 (4, puzzleSkin, "p2", pieceOrigins[1], 82, 1, game, this);
        piece3 = new PuzzlePiece2 (4, puzzleSkin, "p3", pieceOrigins[2], 82, 2, game, this);
        piece4 = new PuzzlePiece2 (4, puzzleSkin, "p4", pieceOrigins[3], 82, 3, game, this);
        piece5 = new PuzzlePiece2 (4, puzzleSkin, "p5", pieceOrigins[4], 82, 4, game, this);
        piece6 = new PuzzlePiece2 (4, puzzleSkin, "p6", pieceOrigins[5], 82, 5, game, this);
        piece7 = new PuzzlePiece2 (4, puzzleSkin, "p7", pieceOrigins[6], 82, 6, game, this);
        piece8 = new PuzzlePiece2 (4, puzzleSkin, "p8", pieceOrigins[7], 82, 7, game, this);
        piece9 = new PuzzlePiece2 (4, puzzleSkin, "p9", pieceOrigins[8], 82, 8, game, this);
        piece10 = new PuzzlePiece2(4, puzzleSkin, "p10", pieceOrigins[9], 82, 9, game, this);
        
        // The z-index is set on each image before it is added back to the stage.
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
     * Unlocks input, clears the board, picks new operands and enables the tables button; render
     * calls it once frameLimit frames have passed while a round is pending.
     */
    public void newRound(){

        inputLocked = false;
        
        // resetRound below also calls clearExtraPieces, so the extra list is empty by the time the
        // pieces are rebuilt.
        clearExtraPieces();

        resetRound();

        // Math.random gives [0, 1), so firstNumber is 10 to 99 and secondNumber is 1 to 9; for
        // example 0.5 and 0.5 give 55 and 5, and answer 275.
        firstNumber = (int)(Math.random()*(100-10)+10); 
        secondNumber = (int)(Math.random()*(10-1)+1); 
        answer = firstNumber*secondNumber;
        
        firstText = Integer.toString(firstNumber);
        secondText = Integer.toString(secondNumber);

        firstLabel.setText(firstText);
        secondLabel.setText(secondText);

        
        tablesButton.setDisabled(false);
        tablesButton.setTouchable(Touchable.enabled);
    }


    /**
     * Frees the generated fonts, piece skin and atlas, stage and hint assets; the general asset
     * manager's textures and sounds are not freed here.
     */
    @Override
    public void dispose () {

        puzzleSkin.dispose();
        titleFont.dispose();
        largeFont.dispose();
        mediumFont.dispose();
        labelFont.dispose();
        stage.dispose(); 
        puzzleAtlas.dispose();   
        smallFont.dispose();
        hintPanel.primaryAsset.dispose();
        hintPanel.secondaryAsset.dispose();
    }
    /**
     * Stops the sounds held by piece2 along with the flush sound; it runs before every switch to
     * the main menu.
     */
    public void stopSounds(){
        piece2.returnSound.stop();
        piece2.rusoCorrect.stop();
        piece2.victoria.stop();
        piece2.rusoIncorrect.stop();
        piece2.perdida.stop();
        flushSound.stop();
    }

    /**
     * Maps a one-based slot to a grid position: five columns 87 apart starting at x 25, with slots
     * 1 to 5 at y 135 and 6 to 10 at y 222, so slot 7 gives (112, 222).
     */
    public Vector2 originFor(int idx){
        Vector2 org = new Vector2();
        switch(idx){
            case 1:
                org.x = 25;
                org.y = 135;
                break;
            case 2:
                org.x = 112;
                org.y = 135;
                break;
            case 3:
                org.x = 199;
                org.y = 135;
                break;
            case 4:
                org.x = 286;
                org.y = 135;
                break;
            case 5:
                org.x = 373;
                org.y = 135;
                break;
            case 6:
                org.x = 25;
                org.y = 222;
                break;
            case 7:
                org.x = 112;
                org.y = 222;
                break;
            case 8:
                org.x = 199;
                org.y = 222;
                break;
            case 9:
                org.x = 286;
                org.y = 222;
                break;
            case 10:
                org.x = 373;
                org.y = 222;
                break;
        }

        // Any index outside 1 to 10 falls through the switch and returns (0, 0).
        return org;
    }

    /**
     * Frees the same fonts, skin, atlas and hint assets as dispose but leaves the stage alone.
     */
    @Override
    public void hide() {
    
        puzzleSkin.dispose();
        titleFont.dispose();
        largeFont.dispose();
        mediumFont.dispose();
        labelFont.dispose();
        puzzleAtlas.dispose();   
        smallFont.dispose();
        hintPanel.primaryAsset.dispose();
        hintPanel.secondaryAsset.dispose();

    }

    @Override
    public void pause() {

    }

    /**
     * Each frame clears to the beige background, may start a round, draws the stage, then draws
     * the animations on top with the shared batch.
     */
    @Override
    public void render(float delta) { 
        Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //Introduce pause after each round
        frameCounter++;

        // The counter runs every frame but only starts a round when one is pending; otherwise it
        // just keeps climbing.
        if(frameCounter >= frameLimit && roundPending){
            
            frameCounter = 0;
            // The wait for later rounds is set here, before newRound, so maxMode's longer
            // animation gets 330 frames and normal play gets 100.
            frameLimit = game.gameState.maxMode ? 330 : 100;
            newRound();
            game.gameState.playSound(flushSound);
            roundPending = false;
            showingAnimation = false;
            showingResult = false;
           
        }
        camera.update();

        // Stage actors are updated and drawn first, so anything drawn between begin and end
        // appears above them.
        stage.act(delta);
        stage.draw();

        batch.begin();

        // Label text is refreshed every frame from the counters, so changes made elsewhere show up
        // without extra calls.
        scoreLabel.setText(Integer.toString(errorCount));
        errorLabel.setText(Integer.toString(correctCount));
        clickLabel.setText(Integer.toString(clickCount));

        //Introducir animación de recompensa.
        boolean pending = roundPending;

        // stateTime only grows, and both animations pick their frame from it, so they keep running
        // in step across rounds.
        stateTime += delta;
        
        // The looping animation only shows in maxMode, while the flag is set and a round is
        // pending.
        if(showingAnimation && pending){
            if(game.gameState.maxMode){
                batch.draw(loopAnimation.getKeyFrame(stateTime), 300, 270, 200, 320);
            }
        }
        // The result display counts frames whether or not maxMode draws the animation, so it
        // always lasts frameLimit frames: 100 in normal play or 330 in maxMode after the first
        // round.
        if(showingResult && resultPending){
            if(game.gameState.maxMode){
                batch.draw(resultAnimation.getKeyFrame(stateTime), 320, 320, 160, 161);
            }
            resultFrame++;

            

            // Locked on every frame of the display, not only the first, so input stays locked
            // until the count is reached.
            inputLocked = true;

            // On the final frame the display ends, input unlocks, the tables button comes back and
            // the wrong sound plays.
            if(resultFrame >= frameLimit){
                inputLocked = false;
                resultFrame = 0;
                resultPending = false;
                tablesButton.setDisabled(false);
                tablesButton.setTouchable(Touchable.enabled);  

                game.gameState.playSound(wrongSound);
            }
    
        }
        // Runs after the block above, so on the frame resultPending clears the button stays
        // enabled; on every earlier frame of a display without the looping animation it is
        // disabled again.
        if(showingResult && !showingAnimation && resultPending){
                tablesButton.setDisabled(true);
                tablesButton.setTouchable(Touchable.disabled);
        }

        batch.end();

    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera so the FitViewport keeps the design area centred with
        // bars on the sides.
        stage.getViewport().update(width, height, true); // true centers cam
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }
}
