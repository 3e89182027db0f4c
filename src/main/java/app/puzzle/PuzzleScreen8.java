/*
 * A libGDX screen for a two-factor multiplication puzzle. It lays out board images, labels and ten
 * piece actors on a Stage, then counts rendered frames. Once the count reaches frameLimit while
 * roundPending is set, it plays a flush sound and starts a round with two random two-digit factors
 * and their product. Counters, labels, the last added piece, the extra-piece list, busy and the
 * animation flags are static, so PieceActor2 and other code can read and change them. The
 * constructor must run before render, newRound, reset or addPiece, because those use the stage,
 * labels, pieceSkin and slotPositionVector it fills.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;

public class PuzzleScreen8 implements Screen {

    /**
     * Shown by the two counter labels, which render rewrites every frame. Being static, they are
     * shared by every instance and are set back to 0 only in the constructor.
     */
    static int topCounter, bottomCounter;
    static Skin pieceSkin;
    /**
     * newRound sets each factor to a value from 10 to 99, so product lies between 100 and 9801.
     */
    static int factor1, factor2, product;
    static String factorAText, factorBText;
    /**
     * Frame threshold for starting a pending round, and also the frame length of the angry
     * animation. It starts at 130, and the first round sets it to 330 or 100. Because it is
     * static, a later instance of this screen starts with the last value set.
     */
    static int frameLimit = 130;
    static int frameCounter;
    /**
     * When true, render starts a new round as soon as frameCounter reaches frameLimit, then clears
     * it. The constructor sets it true so the first round starts automatically.
     */
    static boolean roundPending;
    /**
     * The idle animation needs playIdleAnim and a pending round. The angry one needs playAngryAnim
     * and angryActive, and both are drawn only in max mode.
     */
    public static boolean playIdleAnim, playAngryAnim, angryActive;
    public static PieceActor2 lastPiece;
    /**
     * Holds only the pieces created through addPiece. The ten p1 to p10 fields are never put in
     * it, so removeAllPieces leaves them alone.
     */
    static ArrayList<PieceActor2> extraPieces;
    static Iterator<PieceActor2> pieceIterator;
    public static Label factorALabel, factorBLabel, plusLabel;
    public static Label topCounterLabel, bottomCounterLabel;
    /**
     * Set on every frame the angry animation runs, and cleared when it times out or when a new
     * round begins.
     */
    static boolean busy;
    /**
     * Home positions of the ten slots, index 0 to 9, filled by the constructor from
     * slotPosition(1..10).
     */
    public static Vector2[] slotPositionVector = new Vector2[10];

    float stateTime = 0f;
    /**
     * Offsets used to place the three board rows. Row three is shifted right by 82, so row two's x
     * is -45 and row three's is 37.
     */
    int initX = -45;
    int initY = -57;
    int gap = 24;
    int initX_row2 = initX;
    int initX_row3 = initX+82;

    public MainGame game;
    private SpriteBatch batch;
    protected OrthographicCamera camera;
    //FONTS
    private BitmapFont boldFont, subtitleFont, scoreFont, counterFont;

    //Music
    Sound clickSound;
    Sound flushSound;
    Sound wrongSound;

    //JUEGO: caja 3x4
    private Stage stage;
    Image caja_format_Image;
    Image cajota_Image;
    Image pila_f_platillo_Image;
    Image platillo_linea_Image;
    Image platillo2_linea_Image;
    Image snack2_Image;
    Image hueso_Image;
    Image mal_Image;
    Image grande_platillo_Image;

    //setear botones
    TextureAtlas atlas;
    private Skin skin;

    //Piezas para el juego
    TextureAtlas atlas9;
    public PieceActor2 p1;
    public PieceActor2 p2;
    public PieceActor2 p3;
    public PieceActor2 p4;
    public PieceActor2 p5;
    public PieceActor2 p6;
    public PieceActor2 p7;
    public PieceActor2 p8;
    public PieceActor2 p9;
    public PieceActor2 p10;

    //Animaciones
    Texture run1;
    Texture run2;
    Texture run3;
    Texture run4;
    private Animation<TextureRegion> anim1;

    Texture run5;
    Texture run6;
    Texture run7;
    Texture run8;
    private Animation<TextureRegion> anim2;

    /**
     * Frames the angry animation has run since it last timed out, compared against frameLimit in
     * render.
     */
    public int angryDuration;

    //housekeeping
    Hud hud;

    Screen nextScreen;

    /**
     * wintericeletter picks the piece atlas: a value of 3 loads "puzzle4x4_3.pack".
     */
    public PuzzleScreen8(MainGame game, int wintericeletter) {
        this.game = game;
        batch = game.batch2;
        camera = game.camera2;

        FreeTypeFontGenerator archivoGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        p.size = 78;
        boldFont = archivoGenerator.generateFont(p);
        // Linear filtering keeps the glyphs smooth when the FitViewport scales the stage.
        boldFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        boldFont.setColor(0.4f, 0.2f, 0f, 1);

        // The same parameter object is reused, so only the size changes before the second font is
        // generated.
        p.size = 60; //TAMAÑO DE LETRA PLUS
        subtitleFont = archivoGenerator.generateFont(p);
        subtitleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        subtitleFont.setColor(0.4f, 0.2f, 0f, 1);

        FreeTypeFontGenerator qarmicGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter pq = new FreeTypeFontGenerator.FreeTypeFontParameter();
        pq.size = 50;
        scoreFont = qarmicGenerator.generateFont(pq);
        scoreFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        scoreFont.setColor(0.9f, 0.9f, 0.9f, 1f);

        pq.size = 40;
        counterFont = qarmicGenerator.generateFont(pq);
        counterFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        counterFont.setColor(0.9f, 0.9f, 0.9f, 1f);

        // The generated fonts keep their own textures, so both generators can be disposed once all
        // four fonts are built.
        archivoGenerator.dispose();
        qarmicGenerator.dispose();

        clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        //STAGE -- LISTENERS
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
            // Overrides keyDown so the back key leaves for the main menu the same way the menu
            // button does.
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    stopSounds();
                    game.gameState.playSound(clickSound);
                    nextScreen = new MainMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keycode);
            }
        };
        // Catching the back key makes Android deliver it to the stage's keyDown instead of closing
        // the app.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        //////////////////////DESIGN/////////////////////////////////////
        //Cajon 3x4 - row 3
        caja_format_Image = new Image(game.assets.getGeneralAssets().get("tablero3.png", Texture.class));
        caja_format_Image.setSize(340, 92);
        // The x and y work out to -45+76-5 = 26 and -57+430-5-24 = 344. Row two lands at (26, 450)
        // and row three at (108, 532).
        caja_format_Image.setPosition(initX + 76 - 5, initY + 430 - 5 - gap);
        stage.addActor(caja_format_Image);

        //Cajon 3x4 - row 2
        cajota_Image = new Image(game.assets.getGeneralAssets().get("tablero2.png", Texture.class));
        cajota_Image.setSize(258, 92);
        cajota_Image.setPosition(initX_row2 + 76 - 5, initY + 430 - 5 + 82);
        stage.addActor(cajota_Image);

        //Cajon 3x4 - row 1
        cajota_Image = new Image(game.assets.getGeneralAssets().get("tablero2.png", Texture.class));
        cajota_Image.setSize(258, 92);
        cajota_Image.setPosition(initX_row3 + 76 - 5, initY + 430 - 5 + 164);
        stage.addActor(cajota_Image);

        //Platillo grande
        pila_f_platillo_Image = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        pila_f_platillo_Image.setSize(195, 138);
        pila_f_platillo_Image.setPosition(165, 640);
        stage.addActor(pila_f_platillo_Image);

        //Platillo grande - linea de arriba
        platillo_linea_Image = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        platillo_linea_Image.setSize(340, 10);
        platillo_linea_Image.setPosition(26, 626);
        stage.addActor(platillo_linea_Image);

        //Platillo grande - linea de abajo
        platillo2_linea_Image = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        platillo2_linea_Image.setSize(340, 10);
        platillo2_linea_Image.setPosition(26, 438);
        stage.addActor(platillo2_linea_Image);

        //Platillo chico
        snack2_Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        snack2_Image.setSize(90, 120);
        snack2_Image.setPosition(382, 640);
        stage.addActor(snack2_Image);

        //Hueso Plus
        hueso_Image = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
        hueso_Image.setSize(70, 33);
        hueso_Image.setPosition(390, 710);
        stage.addActor(hueso_Image);

        //Mal Image
        mal_Image = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
        mal_Image.setSize(90, 90);
        mal_Image.setPosition(382, 525);
        stage.addActor(mal_Image);

        //Platillo grande abajo
        grande_platillo_Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        grande_platillo_Image.setSize(440, 218);
        grande_platillo_Image.setPosition(20, 90);
        stage.addActor(grande_platillo_Image);

        //Establecer boton regreso a menu
        TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
        //añadir texturas para la imagen del boton
        //poner botones en español
        if(MainMenuScreen.isSpanish) {
            atlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            skin = new Skin(atlas);
        }
        else {
            atlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            skin = new Skin(atlas);
        }

        menuStyle.up = skin.getDrawable("menu_up");
        menuStyle.down = skin.getDrawable("menu_down");

        Button menuButton = new Button(menuStyle);
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        menuButton.setPosition(5, 728);
        menuButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stopSounds();
                game.gameState.playSound(clickSound);
                nextScreen = new MainMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(menuButton);

        //initial counter values
        topCounter = 0;
        bottomCounter = 0;
        // All twelve cells of the 3 by 4 board get 99, and reset writes the same value again each
        // round.
        MainGame.puzzle8Board.setValueAt(0,0,99);
        MainGame.puzzle8Board.setValueAt(0,1,99);
        MainGame.puzzle8Board.setValueAt(0,2,99);
        MainGame.puzzle8Board.setValueAt(0,3,99);
        MainGame.puzzle8Board.setValueAt(1,0,99);
        MainGame.puzzle8Board.setValueAt(1,1,99);
        MainGame.puzzle8Board.setValueAt(1,2,99);
        MainGame.puzzle8Board.setValueAt(1,3,99);
        MainGame.puzzle8Board.setValueAt(2,0,99);
        MainGame.puzzle8Board.setValueAt(2,1,99);
        MainGame.puzzle8Board.setValueAt(2,2,99);
        MainGame.puzzle8Board.setValueAt(2,3,99);

        //SLOTS Y PIEZAS
        //CREATE ARRAY WITH POSITIONS CALCULATED BY FUNCTION
        for (int u = 0; u < 10; ++u) {
            slotPositionVector[u] = slotPosition(u+1);
        }

        //piezas
        atlas9 = game.gameState.loadAtlas("puzzle4x4_"+Integer.toString(wintericeletter)+".pack");
        pieceSkin = new Skin(atlas9);
        int slotWidth = 82;
        int maxLevel = 4;

        // Each piece gets its slot index, 0 to 9, together with its home position from
        // slotPositionVector. rebuildPieces and addPiece repeat the same maxLevel of 4 and slot
        // width of 82.
        p1 = new PieceActor2(maxLevel, pieceSkin, "p1",slotPositionVector[0], slotWidth, 0, game,this);
        p2 = new PieceActor2(maxLevel, pieceSkin, "p2",slotPositionVector[1], slotWidth, 1, game,this);
        p3 = new PieceActor2(maxLevel, pieceSkin, "p3",slotPositionVector[2], slotWidth, 2, game,this);
        p4 = new PieceActor2(maxLevel, pieceSkin, "p4",slotPositionVector[3], slotWidth, 3, game,this);
        p5 = new PieceActor2(maxLevel, pieceSkin, "p5",slotPositionVector[4], slotWidth, 4, game,this);
        p6 = new PieceActor2(maxLevel, pieceSkin, "p6",slotPositionVector[5], slotWidth, 5, game,this);
        p7 = new PieceActor2(maxLevel, pieceSkin, "p7",slotPositionVector[6], slotWidth, 6, game,this);
        p8 = new PieceActor2(maxLevel, pieceSkin, "p8",slotPositionVector[7], slotWidth, 7, game,this);
        p9 = new PieceActor2(maxLevel, pieceSkin, "p9",slotPositionVector[8], slotWidth, 8, game,this);
        p10 = new PieceActor2(maxLevel, pieceSkin, "p10",slotPositionVector[9], slotWidth, 9, game,this);

        //añadir pieza al stage
        stage.addActor(p1.image);
        stage.addActor(p2.image);
        stage.addActor(p3.image);
        stage.addActor(p4.image);
        stage.addActor(p5.image);
        stage.addActor(p6.image);
        stage.addActor(p7.image);
        stage.addActor(p8.image);
        stage.addActor(p9.image);
        stage.addActor(p10.image);

        //Construir animacion normal
        run1 = game.assets.getGeneralAssets().get("anim1b.png", Texture.class);
        run2 = game.assets.getGeneralAssets().get("anim2b.png", Texture.class);
        run3 = game.assets.getGeneralAssets().get("anim3b.png", Texture.class);
        run4 = game.assets.getGeneralAssets().get("anim4b.png", Texture.class);
        // Four frames at 0.2 s each in ping-pong order play 1,2,3,4,3,2 and then repeat.
        anim1 = new Animation<>(0.2f, new TextureRegion(run1),new TextureRegion(run2),
                new TextureRegion(run3), new TextureRegion(run4));
        anim1.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        //construir animacion enojada
        run5 = game.assets.getGeneralAssets().get("anim1m.png", Texture.class); //frame1
        run6 = game.assets.getGeneralAssets().get("anim2m.png", Texture.class); //f2
        run7 = game.assets.getGeneralAssets().get("anim3m.png", Texture.class); //f3
        run8 = game.assets.getGeneralAssets().get("anim4m.png", Texture.class); //f4
        anim2 = new Animation<>(0.2f, new TextureRegion(run5), new TextureRegion(run6),new TextureRegion(run7),new
                TextureRegion(run8));
        // Plain looping plays 1,2,3,4 and then restarts at frame 1.
        anim2.setPlayMode(Animation.PlayMode.LOOP);

        //new round setup
        roundPending = true;
        frameCounter = 0;
        angryDuration = 0;
        angryActive = true;
        playIdleAnim = false;
        playAngryAnim = false;

        // A new list replaces any left by an earlier instance of this screen.
        extraPieces = new ArrayList<>();

        //FACTORES
        Color brownColor = new Color(0.4f, 0.2f, 0f, 1);
        Label.LabelStyle style = new Label.LabelStyle(boldFont, brownColor);
        Label.LabelStyle plusStyle = new Label.LabelStyle(subtitleFont, brownColor);
        // The factor labels stay empty until newRound fills them.
        factorAText = "";
        factorBText = "";
        factorALabel = new Label(factorAText, style);
        factorBLabel = new Label(factorBText, style);
        plusLabel = new Label("x", plusStyle);
        factorALabel.setPosition(230, 740);
        factorBLabel.setPosition(230, 672);
        plusLabel.setPosition(180, 625);
        stage.addActor(factorALabel);
        stage.addActor(factorBLabel);
        stage.addActor(plusLabel);

        //CONTADOR
        Color counterColor = new Color(0.9f, 0.9f, 0.9f, 1f);
        Label.LabelStyle counterStyle = new Label.LabelStyle(scoreFont, counterColor);
        Label.LabelStyle counterStyle2 = new Label.LabelStyle(counterFont, counterColor);
        topCounterLabel = new Label(Integer.toString(topCounter), counterStyle);
        bottomCounterLabel = new Label(Integer.toString(bottomCounter), counterStyle2);
        topCounterLabel.setPosition(395, 650);
        bottomCounterLabel.setPosition(400, 550);
        stage.addActor(topCounterLabel);
        stage.addActor(bottomCounterLabel);

        //INICIALIZAR HUD
        hud = new Hud(game, stage);
        hud.setup(50,50,0,650,0);
        hud.configure(30,0,30,15);
    }

    /**
     * Removing through the iterator keeps the list in step with the loop and avoids a
     * ConcurrentModificationException. The null check covers a call before any constructor has
     * created the list.
     */
    public static void removeAllPieces() { //p1 do not remove
        if (extraPieces != null) {
            pieceIterator = extraPieces.iterator();
            while (pieceIterator.hasNext()) {
                PieceActor2 current = pieceIterator.next();
                current.image.remove();
                current.remove();
                if(pieceIterator != null) pieceIterator.remove();
            }
        }
    }

    /**
     * Clears the extra pieces, puts fresh pieces in all ten home slots and refills the board with
     * 99. newRound calls removeAllPieces just before this, so the list is already empty here.
     */
    public void reset() {
        removeAllPieces();

        rebuildPieces();

        //reset buttons
        MainGame.puzzle8Board.setValueAt(0,0,99);
        MainGame.puzzle8Board.setValueAt(0,1,99);
        MainGame.puzzle8Board.setValueAt(0,2,99);
        MainGame.puzzle8Board.setValueAt(0,3,99);
        MainGame.puzzle8Board.setValueAt(1,0,99);
        MainGame.puzzle8Board.setValueAt(1,1,99);
        MainGame.puzzle8Board.setValueAt(1,2,99);
        MainGame.puzzle8Board.setValueAt(1,3,99);
        MainGame.puzzle8Board.setValueAt(2,0,99);
        MainGame.puzzle8Board.setValueAt(2,1,99);
        MainGame.puzzle8Board.setValueAt(2,2,99);
        MainGame.puzzle8Board.setValueAt(2,3,99);
    }

    /**
     * pos must be 0 to 9 or slotPositionVector throws. For example, pos 3 builds a piece named
     * "p4" at (286, 110). The new piece is stored in lastPiece and in extraPieces so
     * removeAllPieces can clear it later.
     */
    public void addPiece(int pos) {
        String piezaNombre = "p" + Integer.toString(pos+1);
        lastPiece = new PieceActor2(4,pieceSkin, piezaNombre, slotPositionVector[pos], 82, pos, game,this);
        extraPieces.add(lastPiece);
        stage.addActor(lastPiece.image);
    }

    /**
     * Detaches each of the ten pieces and its image, then builds new ones with the same arguments
     * the constructor used, which returns every piece to its home slot.
     */
    public void rebuildPieces() {
        //remove actors
        p1.image.remove();
        p1.remove();
        p2.image.remove();
        p2.remove();
        p3.image.remove();
        p3.remove();
        p4.image.remove();
        p4.remove();
        p5.image.remove();
        p5.remove();
        p6.image.remove();
        p6.remove();
        p7.image.remove();
        p7.remove();
        p8.image.remove();
        p8.remove();
        p9.image.remove();
        p9.remove();
        p10.image.remove();
        p10.remove();

        //re-initialize
        p1 = new PieceActor2(4,pieceSkin, "p1",slotPositionVector[0], 82, 0, game,this);
        p2 = new PieceActor2(4,pieceSkin, "p2",slotPositionVector[1], 82, 1, game,this);
        p3 = new PieceActor2(4,pieceSkin, "p3",slotPositionVector[2], 82, 2, game,this);
        p4 = new PieceActor2(4,pieceSkin, "p4",slotPositionVector[3], 82, 3, game,this);
        p5 = new PieceActor2(4,pieceSkin, "p5",slotPositionVector[4], 82, 4, game,this);
        p6 = new PieceActor2(4,pieceSkin, "p6",slotPositionVector[5], 82, 5, game,this);
        p7 = new PieceActor2(4,pieceSkin, "p7",slotPositionVector[6], 82, 6, game,this);
        p8 = new PieceActor2(4,pieceSkin, "p8",slotPositionVector[7], 82, 7, game,this);
        p9 = new PieceActor2(4,pieceSkin, "p9",slotPositionVector[8], 82, 8, game,this);
        p10 = new PieceActor2(4,pieceSkin, "p10",slotPositionVector[9], 82, 9, game,this);

        p1.image.setZIndex(5);
        p2.image.setZIndex(5);
        p3.image.setZIndex(5);
        p4.image.setZIndex(5);
        p5.image.setZIndex(5);
        p6.image.setZIndex(5);
        p7.image.setZIndex(5);
        p8.image.setZIndex(5);
        p9.image.setZIndex(5);
        p10.image.setZIndex(5);

        // addActor appends to the end of the stage's children, so these images draw above the
        // board images added earlier.
        stage.addActor(p1.image);
        stage.addActor(p2.image);
        stage.addActor(p3.image);
        stage.addActor(p4.image);
        stage.addActor(p5.image);
        stage.addActor(p6.image);
        stage.addActor(p7.image);
        stage.addActor(p8.image);
        stage.addActor(p9.image);
        stage.addActor(p10.image);
    }

    /**
     * Starts a round: it clears busy, resets the pieces and board, then picks new factors and
     * shows them.
     */
    public void newRound() {
        busy = false;
        removeAllPieces();
        reset();

        // For example, a random value of 0.5 gives 0.5*90+10 = 55. Casting truncates, so the range
        // is 10 to 99.
        factor1 = (int) (Math.random() * 90 + 10); //expression evaluates to [10 - 100)
        factor2 = (int) (Math.random() * 90 + 10);
        product = factor2*factor1;

        factorAText = Integer.toString(factor1);
        factorBText = Integer.toString(factor2);
        factorALabel.setText(factorAText);
        factorBLabel.setText(factorBText);

    }

    @Override
    public void show() {}

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The pre-increment means the check first passes on the frameLimit-th call. If no round is
        // pending, the counter keeps growing and the check stays true, so setting roundPending
        // starts a round on the very next frame.
        if(++frameCounter >= frameLimit){
            if(roundPending) {
                frameCounter = 0;
                // The new limit also sets how long the angry animation lasts, since render
                // compares angryDuration against it.
                frameLimit = Settings.maxMode?330:100;
                game.gameState.playSound(flushSound);
                newRound();

                roundPending = false;
                playIdleAnim = false;
                playAngryAnim = false;
            }
        }

        camera.update();
        stage.act(delta);
        stage.draw();

        // The batch is the one passed to the Stage, and stage.draw has already ended it, so it is
        // begun again here for the animation frames.
        batch.begin();

        // Refreshed every frame, so any change to the static counters shows up on the next render.
        topCounterLabel.setText(Integer.toString(topCounter));
        bottomCounterLabel.setText(Integer.toString(bottomCounter));

        //ANIMATION AREA
        //idle only while a round is pending; angry until it times out
        boolean animateIt = roundPending;
        stateTime+=delta;

        // Both animations are drawn only when Settings.maxMode is set. The angry timer below
        // still advances without it.
        if(playIdleAnim && animateIt){
            if(Settings.maxMode)
                batch.draw(anim1.getKeyFrame(stateTime), 330,310, 175, 245);
        }
        if (playAngryAnim && angryActive) {
            if(Settings.maxMode)
                batch.draw(anim2.getKeyFrame(stateTime), 328, 310+0, 150, 151);

            // At 100 frames per limit outside max mode, the angry state lasts 100 render calls
            // before it stops. Nothing in this class sets angryActive back to true after the
            // constructor.
            angryDuration++;
            busy = true;
            //condicion especial -> si angry dura tantas iteraciones -> se detiene
            if(angryDuration >= frameLimit) {
                angryDuration = 0;
                angryActive = false;
                game.gameState.playSound(wrongSound);
                busy = false;
            }
        }

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the stage camera on the design area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Releases the generated fonts, the piece skin and atlas, and the Hud's two assets. Textures
     * and sounds taken from game.assets are not disposed here.
     */
    @Override
    public void hide() {
        pieceSkin.dispose();
        scoreFont.dispose();
        counterFont.dispose();
        boldFont.dispose();
        subtitleFont.dispose();
        atlas9.dispose();
        hud.primaryAsset.dispose();
        hud.secondaryAsset.dispose();
    }

    @Override
    public void dispose() {
        pieceSkin.dispose();
        scoreFont.dispose();
        boldFont.dispose();
        subtitleFont.dispose();
        counterFont.dispose();
        stage.dispose();
        atlas9.dispose();
        hud.primaryAsset.dispose();
        hud.secondaryAsset.dispose();
    }

    /**
     * The click sound is left out, so it can still play as the screen changes. Calling stop on a
     * libGDX Sound stops every playing instance of it, so the sounds of all pieces are silenced
     * through p4's fields.
     */
    public void stopSounds() {
        p4.returnSound.stop();
        p4.maxBoneSound.stop();
        p4.successSound.stop();
        p4.maxFailSound.stop();
        p4.failSound.stop();
        flushSound.stop();
    }

    /**
     * Slots sit 87 units apart, which is the slot width of 82 plus a gap of 5. For example, n = 8
     * falls in the second row, third column, giving x = 25 + 2*87 = 199 and y = 197.
     */
    public Vector2 slotPosition(int n) {
        // two rows of five slots; any other n stays at 0,0
        Vector2 output = new Vector2();
        switch (n) {
            case 1:
                output.x = 25;
                output.y = 110;
                break;
            case 2:
                output.x = 112;
                output.y = 110;
                break;
            case 3:
                output.x = 199;
                output.y = 110;
                break;
            case 4:
                output.x = 286;
                output.y = 110;
                break;
            case 5:
                output.x = 373;
                output.y = 110;
                break;
            case 6:
                output.x = 25;
                output.y = 197;
                break;
            case 7:
                output.x = 112;
                output.y = 197;
                break;
            case 8:
                output.x = 199;
                output.y = 197;
                break;
            case 9:
                output.x = 286;
                output.y = 197;
                break;
            case 10:
                output.x = 373;
                output.y = 197;
                break;
        }
        return output;
    }
}
