/*
 * A libGDX screen for a timed multiplication exercise. The constructor builds fonts, plates,
 * labels, ten fixed board pieces and two animations on one Stage, and resets score, bonus and the
 * first four puzzle3Board entries. Each render frame counts spawnTimer; once it reaches
 * spawnInterval while spawning is true, it starts the clock and calls startRound, which rebuilds
 * the pieces and draws a new three-digit factor and its product. When the floored minutes reach
 * timeLimit, the score goes to one of two leaderboards and a dialog leads back to MinutesScreen.
 * Most state is in public or package static fields, so pieces and other classes can read and
 * change flags such as spawning, wrongShown and score between frames.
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
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static fields outlive any one instance, so each constructor call overwrites what an earlier
 * screen left. The constructor resets most of them, but not spawnInterval.
 */
public class PuzzleScreen3 implements Screen {
    /**
     * Created in the constructor and used by every method that adds actors, so spawnPiece and
     * recreatePieces need the constructor to have run first.
     */
    private static Stage stage;
    /**
     * Ten fixed pieces, piece1 to piece10, one per entry of positions with index 0 to 9;
     * recreatePieces replaces all ten objects.
     */
    public static BoardPiece3 piece1;
    public static BoardPiece3 piece2;
    public static BoardPiece3 piece3;
    public static BoardPiece3 piece4;
    public static BoardPiece3 piece5;
    public static BoardPiece3 piece6;
    public static BoardPiece3 piece7;
    public static BoardPiece3 piece8;
    public static BoardPiece3 piece9;
    public static BoardPiece3 piece10;
    static int score;
    static int bonus;
    static Skin pieceSkin;
    /**
     * startRound draws factorA in 100..999 and factorB in 1..9, and product is their product.
     */
    static int factorA;
    static int factorB;
    static int product;
    static String factorAText;
    static String productText;
    /**
     * Counted in render frames, not seconds. Its initial 130 is set only when the class loads;
     * after the first round it becomes 330 or 100, and a later screen starts with that value.
     */
    static int spawnInterval = 130;
    /**
     * Incremented on every frame and reset only when a round starts.
     */
    static int spawnTimer;
    /**
     * Gates the start of a round in render. Within this class only the constructor sets it true,
     * and render clears it as soon as a round starts.
     */
    static boolean spawning;
    public static boolean flamencoVisible;
    public static boolean wrongShown;
    /**
     * Must be true, together with wrongShown, for render to run the wrong-answer animation; render
     * clears it when the animation's frame count runs out.
     */
    public static boolean wrongPending;
    public static BoardPiece3 newPiece;
    /**
     * Holds only pieces added by spawnPiece, not piece1 to piece10; clearSpawnedPieces removes its
     * entries from the stage and empties it.
     */
    static ArrayList<BoardPiece3> pieceList;
    static Iterator<BoardPiece3> pieceIterator;
    public static Label factorALabel;
    public static Label productLabel;
    public static Label xLabel;
    public static Label scoreLabel;
    public static Label bonusLabel;
    /**
     * Set true on each frame the wrong-answer block runs, and false when that block finishes or a
     * round starts.
     */
    static boolean animating;
    /**
     * Total seconds since the clock started, summed from frame deltas only while running is true.
     */
    static float elapsedSeconds;
    public static Label timeLabel;
    public static Label limitLabel;
    /**
     * Accumulates frame time so the click sound plays about once per second while the clock runs.
     */
    static float secondTimer;
    /**
     * Filled in the constructor from slotPosition(1) to slotPosition(10), so positions[0] is slot
     * 1 at (25, 135).
     */
    public static Vector2[] positions = new Vector2[10];
    Screen nextScreen;
    float flamencoTime = 0.0F;
    /**
     * Used only to place circleImage: 205 + 76 - 20 = 261 and 130 + 430 - 20 = 540.
     */
    int offsetX = 205;
    int offsetY = 130;
    public MainGame game;
    private SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont largeFont;
    private BitmapFont mediumFont;
    private BitmapFont smallFont;
    private BitmapFont tinyFont;
    Sound clickSound;
    Sound flushSound;
    Sound wrongSound;
    Image circleImage;
    Image plateImage;
    Image lineImage;
    Image plate2Image;
    Image boneImage;
    Image badImage;
    Image plate3Image;
    TextureAtlas buttonAtlas;
    private Skin buttonSkin;
    TextureAtlas pieceAtlas;
    TextureAtlas flamencoAtlas;
    private Animation<TextureRegion> flamencoAnimation;
    Texture anim1Texture;
    Texture anim2Texture;
    Texture anim3Texture;
    Texture anim4Texture;
    private Animation<TextureRegion> wrongAnimation;
    /**
     * Counts frames of the wrong-answer animation and is compared with spawnInterval, not with a
     * time in seconds.
     */
    public int wrongFrames;
    public int timeLimit;
    Image timeImage;
    DecimalFormat timeFormat;
    /**
     * False until the first round starts and again after the time limit is reached; the clock,
     * per-second click and limit check run only while it is true.
     */
    boolean running;
    Hud hud;

    /**
     * The setup order matters: the Stage has to exist before any actor is added and before it
     * becomes the input processor, and pieceSkin has to exist before the ten pieces are built from
     * it.
     */
    public PuzzleScreen3(final MainGame game, int puzzleNumber) {
        this.game = game;
        this.batch = game.batch2;
        this.camera = game.camera2;
        //  Initialize FreeType font generator
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontParameter parameter = new FreeTypeFontParameter();
        // The 105-pixel font shows the factor and the product; the 90-pixel font, made from the
        // same generator, shows the "x".
        parameter.size = 105;
        this.largeFont = generator.generateFont(parameter);
        // Linear filtering smooths the glyphs when the FitViewport scales the screen.
        this.largeFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.largeFont.setColor(0.4F, 0.2F, 0.0F, 1.0F);
        parameter.size = 90;
        this.mediumFont = generator.generateFont(parameter);
        this.mediumFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.mediumFont.setColor(0.4F, 0.2F, 0.0F, 1.0F);
        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontParameter parameter2 = new FreeTypeFontParameter();
        parameter2.size = 50;
        this.smallFont = generator2.generateFont(parameter2);
        this.smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.smallFont.setColor(0.9F, 0.9F, 0.9F, 1.0F);
        parameter2.size = 40;
        this.tinyFont = generator2.generateFont(parameter2);
        this.tinyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        this.tinyFont.setColor(0.9F, 0.9F, 0.9F, 1.0F);
        generator.dispose();  //  Dispose after generating fonts
        generator2.dispose();
        this.clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        this.flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        this.wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);
        // The stage shares the game's batch2, which is why render can begin that batch only after
        // stage.draw has begun and ended it.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), this.batch) {

            @Override
            public boolean keyDown(int keyCode) {
                // The Back key leaves the screen along the same path as the menu button: stop
                // sounds, click, then switch to a new MinutesScreen.
                if (keyCode == Keys.BACK) {
                    PuzzleScreen3.this.stopSounds();
                    PuzzleScreen3.this.game.gameState.playSound(PuzzleScreen3.this.clickSound);
                    PuzzleScreen3.this.nextScreen = new MinutesScreen(PuzzleScreen3.this.game);
                    PuzzleScreen3.this.game.setScreen(PuzzleScreen3.this.nextScreen);
                }

                // The key event still goes to the base Stage so focused actors receive it.
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Catching the back key keeps Android from handling it itself, so keyDown above sees it.
        Gdx.input.setCatchBackKey(true);
        this.circleImage = new Image(game.assets.getGeneralAssets().get("circulo1_exer.png", Texture.class));
        this.circleImage.setSize(120.0F, 120.0F);
        // The circle ends up at (261, 540). It is added after the menu button, so it draws above
        // the earlier actors.
        this.circleImage.setPosition(this.offsetX + 76 - 20, this.offsetY + 430 - 20);
        this.plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        this.plateImage.setSize(220.0F, 235.0F);
        this.plateImage.setPosition(155.0F, 525.0F);
        stage.addActor(this.plateImage);
        this.lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        this.lineImage.setSize(335.0F, 15.0F);
        this.lineImage.setPosition(35.0F, 505.0F);
        stage.addActor(this.lineImage);
        this.plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        this.plate2Image.setSize(90.0F, 120.0F);
        this.plate2Image.setPosition(382.0F, 640.0F);
        stage.addActor(this.plate2Image);
        this.boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
        this.boneImage.setSize(70.0F, 33.0F);
        this.boneImage.setPosition(390.0F, 710.0F);
        stage.addActor(this.boneImage);
        this.badImage = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
        this.badImage.setSize(90.0F, 90.0F);
        this.badImage.setPosition(382.0F, 525.0F);
        stage.addActor(this.badImage);
        this.plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        this.plate3Image.setSize(440.0F, 237.0F);
        this.plate3Image.setPosition(20.0F, 105.0F);
        stage.addActor(this.plate3Image);
        TextButtonStyle buttonStyle = new TextButtonStyle();
        // Either atlas has to contain drawables named menu_up and menu_down, because
        // Skin.getDrawable throws when a name is missing.
        if (MainMenuScreen.isSpanish) {
            this.buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            this.buttonSkin = new Skin(this.buttonAtlas);
        } else {
            this.buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            this.buttonSkin = new Skin(this.buttonAtlas);
        }

        buttonStyle.up = this.buttonSkin.getDrawable("menu_up");
        buttonStyle.down = this.buttonSkin.getDrawable("menu_down");
        Button menuButton = new Button(buttonStyle);
        menuButton.setWidth(80.0F);
        menuButton.setHeight(67.0F);
        menuButton.setPosition(1.0F, 728.0F);
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                PuzzleScreen3.this.stopSounds();
                PuzzleScreen3.this.game.gameState.playSound(PuzzleScreen3.this.clickSound);
                PuzzleScreen3.this.nextScreen = new MinutesScreen(PuzzleScreen3.this.game);
                PuzzleScreen3.this.game.setScreen(PuzzleScreen3.this.nextScreen);
            }
        });
        stage.addActor(menuButton);
        stage.addActor(this.circleImage);
        // Score and bonus are static, so they are zeroed here; otherwise they would keep the
        // previous screen's totals.
        score = 0;
        bonus = 0;
        // Writes 99 into the four puzzle3Board entries (0,0) to (0,3), the same writes resetBoard
        // repeats before every round.
        MainGame.puzzle3Board.setValue(0, 0, 99);
        MainGame.puzzle3Board.setValue(0, 1, 99);
        MainGame.puzzle3Board.setValue(0, 2, 99);
        MainGame.puzzle3Board.setValue(0, 3, 99);

        // Slots are numbered from 1 while the array starts at 0, hence i + 1.
        for(int i = 0; i < 10; ++i) {
            positions[i] = this.slotPosition(i + 1);
        }

        // For example, puzzleNumber 2 gives "puzzle4x4_2.pack". This atlas is loaded through
        // gameState rather than the general asset manager, and this screen disposes of it in
        // dispose and hide.
        String atlasName = "puzzle4x4_" + Integer.toString(puzzleNumber) + ".pack";
        this.pieceAtlas = game.gameState.loadAtlas(atlasName);
        pieceSkin = new Skin(this.pieceAtlas);
        // Every piece gets the same numbers 4 and 82; only the region name, slot position and
        // index 0 to 9 differ.
        piece1 = new BoardPiece3(4, pieceSkin, "p1", positions[0], 82, 0, game, this);
        piece2 = new BoardPiece3(4, pieceSkin, "p2", positions[1], 82, 1, game, this);
        piece3 = new BoardPiece3(4, pieceSkin, "p3", positions[2], 82, 2, game, this);
        piece4 = new BoardPiece3(4, pieceSkin, "p4", positions[3], 82, 3, game, this);
        piece5 = new BoardPiece3(4, pieceSkin, "p5", positions[4], 82, 4, game, this);
        piece6 = new BoardPiece3(4, pieceSkin, "p6", positions[5], 82, 5, game, this);
        piece7 = new BoardPiece3(4, pieceSkin, "p7", positions[6], 82, 6, game, this);
        piece8 = new BoardPiece3(4, pieceSkin, "p8", positions[7], 82, 7, game, this);
        piece9 = new BoardPiece3(4, pieceSkin, "p9", positions[8], 82, 8, game, this);
        piece10 = new BoardPiece3(4, pieceSkin, "p10", positions[9], 82, 9, game, this);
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
        this.flamencoAtlas = game.assets.getGeneralAssets().get("Max_flamenco.txt");
        // Every region in the atlas becomes a frame shown for 0.2 s; ping-pong looping plays the
        // frames forward and then back, so five regions run 1-2-3-4-5-4-3-2-1.
        this.flamencoAnimation = new Animation(0.2F, this.flamencoAtlas.getRegions());
        this.flamencoAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);

        this.anim1Texture = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        this.anim2Texture = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        this.anim3Texture = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        this.anim4Texture = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
        TextureRegion frame1 = new TextureRegion(this.anim1Texture);
        TextureRegion frame2 = new TextureRegion(this.anim2Texture);
        TextureRegion frame3 = new TextureRegion(this.anim3Texture);
        TextureRegion frame4 = new TextureRegion(this.anim4Texture);
        // Four frames at 0.3 s each give a 1.2 s loop.
        this.wrongAnimation = new Animation(0.3F, frame1, frame2, frame3, frame4);
        this.wrongAnimation.setPlayMode(PlayMode.LOOP);
        // With spawning true and spawnTimer at 0, the first round starts after spawnInterval
        // frames, for example 130 frames on the first screen after the class loads.
        spawning = true;
        spawnTimer = 0;
        this.wrongFrames = 0;
        wrongPending = true;
        flamencoVisible = false;
        wrongShown = false;
        pieceList = new ArrayList();
        Color brown = new Color(0.4F, 0.2F, 0.0F, 1.0F);
        LabelStyle largeStyle = new LabelStyle(this.largeFont, brown);
        LabelStyle mediumStyle = new LabelStyle(this.mediumFont, brown);
        // The texts stay empty until startRound fills in the first pair of numbers.
        factorAText = "";
        productText = "";
        factorALabel = new Label(factorAText, largeStyle);
        productLabel = new Label(productText, largeStyle);
        xLabel = new Label("x", mediumStyle);
        factorALabel.setPosition(160.0F, 690.0F);
        productLabel.setPosition(300.0F, 595.0F);
        xLabel.setPosition(210.0F, 530.0F);
        stage.addActor(factorALabel);
        stage.addActor(productLabel);
        stage.addActor(xLabel);
        Color blue = new Color(0.016F, 0.333F, 0.4F, 1.0F);
        LabelStyle smallStyle = new LabelStyle(this.smallFont, blue);
        LabelStyle tinyStyle = new LabelStyle(this.tinyFont, blue);
        scoreLabel = new Label(Integer.toString(score), smallStyle);
        bonusLabel = new Label(Integer.toString(bonus), tinyStyle);
        scoreLabel.setPosition(395.0F, 650.0F);
        bonusLabel.setPosition(395.0F, 550.0F);
        stage.addActor(scoreLabel);
        stage.addActor(bonusLabel);
        // Fractional exerciseTimeLimit values are truncated, so 2.9 gives a 2-minute limit.
        this.timeLimit = (int) Settings.exerciseTimeLimit;
        this.timeImage = new Image(game.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
        this.timeImage.setSize(150.0F, 100.0F);
        this.timeImage.setPosition(165.0F, 15.0F);
        this.timeImage.setZIndex(0);
        stage.addActor(this.timeImage);
        // The "00" pattern pads seconds to two digits, so 7 becomes "07".
        this.timeFormat = new DecimalFormat("00");
        timeLabel = new Label("", tinyStyle);
        timeLabel.setPosition(175.0F, 35.0F);
        timeLabel.setText("");
        stage.addActor(timeLabel);
        Color red = new Color(0.847F, 0.055F, 0.184F, 1.0F);
        LabelStyle limitStyle = new LabelStyle(this.tinyFont, red);
        limitLabel = new Label("", limitStyle);
        // The limit sits 50 units above the clock at (175, 85) and reads, for a 5-minute limit,
        // "5m:00s".
        limitLabel.setPosition(timeLabel.getX(), timeLabel.getY() + 50.0F);
        limitLabel.setText(Integer.toString(this.timeLimit) + "m:00s");
        stage.addActor(limitLabel);
        // The clock stays stopped until render starts the first round.
        this.running = false;
        elapsedSeconds = 0.0F;
        secondTimer = 0.0F;
        // The Hud is given the same stage; this screen disposes of its two assets in dispose and
        // hide.
        this.hud = new Hud(game, stage);
        this.hud.setup(50, 50, 0, 650, 0);
        this.hud.configure(30, 0, 40, 15);
    }

    /**
     * Each spawned piece's image leaves the stage, the piece itself is removed, and the entry is
     * taken out through the iterator, which lets the list shrink while it is being walked. A null
     * list means nothing has been spawned, and the method returns without action.
     */
    public static void clearSpawnedPieces() {
        if (pieceList != null) {
            pieceIterator = pieceList.iterator();
            while (pieceIterator.hasNext()) {
                BoardPiece3 piece = pieceIterator.next();
                piece.image.remove();
                piece.remove();
                if (pieceIterator != null) {
                    pieceIterator.remove();
                }
            }
        }

    }

    /**
     * Spawned pieces go first, then the ten fixed pieces are rebuilt, and the board entries are
     * rewritten last, so every round starts from the same board values.
     */
    public void resetBoard() {
        clearSpawnedPieces();
        recreatePieces();
        MainGame.puzzle3Board.setValue(0, 0, 99);
        MainGame.puzzle3Board.setValue(0, 1, 99);
        MainGame.puzzle3Board.setValue(0, 2, 99);
        MainGame.puzzle3Board.setValue(0, 3, 99);
    }

    /**
     * The index picks both the region name and the slot. For example, index 4 gives "p5" at slot
     * 5, (373, 135). An index outside 0..9 throws, because positions has ten entries. The new
     * piece also becomes newPiece and goes into pieceList, so clearSpawnedPieces will remove it
     * later.
     */
    public void spawnPiece(int index) {
        String name = "p" + Integer.toString(index + 1);
        newPiece = new BoardPiece3(4, pieceSkin, name, positions[index], 82, index, this.game, this);
        pieceList.add(newPiece);
        stage.addActor(newPiece.image);
    }

    /**
     * Each old image leaves the stage before its piece is replaced. Without this, the old images
     * would stay drawn under the new ones.
     */
    public void recreatePieces() {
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
        piece1 = new BoardPiece3(4, pieceSkin, "p1", positions[0], 82, 0, this.game, this);
        piece2 = new BoardPiece3(4, pieceSkin, "p2", positions[1], 82, 1, this.game, this);
        piece3 = new BoardPiece3(4, pieceSkin, "p3", positions[2], 82, 2, this.game, this);
        piece4 = new BoardPiece3(4, pieceSkin, "p4", positions[3], 82, 3, this.game, this);
        piece5 = new BoardPiece3(4, pieceSkin, "p5", positions[4], 82, 4, this.game, this);
        piece6 = new BoardPiece3(4, pieceSkin, "p6", positions[5], 82, 5, this.game, this);
        piece7 = new BoardPiece3(4, pieceSkin, "p7", positions[6], 82, 6, this.game, this);
        piece8 = new BoardPiece3(4, pieceSkin, "p8", positions[7], 82, 7, this.game, this);
        piece9 = new BoardPiece3(4, pieceSkin, "p9", positions[8], 82, 8, this.game, this);
        piece10 = new BoardPiece3(4, pieceSkin, "p10", positions[9], 82, 9, this.game, this);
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
        // addActor appends to the stage's children, so the new pieces draw above the plates and
        // labels added in the constructor.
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
     * Math.random() is in [0, 1), so factorA = (int)(x * 900 + 100) is in 100..999 and factorB is
     * in 1..9. Products therefore range from 100 up to 999 * 9 = 8991.
     */
    public void startRound() {
        animating = false;
        clearSpawnedPieces();
        this.resetBoard();
        factorA = (int) (Math.random() * 900.0D + 100.0D);
        factorB = (int) (Math.random() * 9.0D + 1.0D);
        product = factorB * factorA;
        factorAText = Integer.toString(factorA);
        productText = Integer.toString(product);
        factorALabel.setText(factorAText);
        productLabel.setText(productText);
        // A four-digit product moves left to x = 90 and a three-digit one sits at 165. For
        // example, 123 * 9 = 1107 goes to 90 and 123 * 3 = 369 goes to 165. This replaces the
        // constructor's position from the first round on.
        if (product > 999) {
            productLabel.setPosition(90.0F, 450.0F);
        } else {
            productLabel.setPosition(165.0F, 450.0F);
        }

    }

    /**
     * Frees what this screen created itself: the four fonts, the stage, the piece atlas and skin,
     * and the Hud's two assets. Sounds and textures come from the game's asset manager and are not
     * freed here.
     */
    @Override
    public void dispose() {
        pieceSkin.dispose();
        this.smallFont.dispose();
        this.tinyFont.dispose();
        this.largeFont.dispose();
        this.mediumFont.dispose();
        stage.dispose();
        this.pieceAtlas.dispose();
        this.hud.primaryAsset.dispose();
        this.hud.secondaryAsset.dispose();
    }

    /**
     * Stops the five sounds reached through piece1 and the flush sound; it is called before the
     * Back key or menu button switches screens.
     */
    public void stopSounds() {
        piece1.returnSound.stop();
        piece1.musicSound.stop();
        piece1.goodSound.stop();
        piece1.lastSound.stop();
        piece1.wrongSound.stop();
        this.flushSound.stop();
    }

    /**
     * Slots form two rows of five, 87 units apart: x = 25 + 87 * ((slot - 1) % 5), with y = 135
     * for slots 1 to 5 and 222 for slots 6 to 10. For example, slot 8 gives (8 - 1) % 5 = 2, so x
     * = 199 and y = 222. A slot outside 1..10 matches no case and returns (0, 0). Each call
     * returns a new Vector2, so callers can keep it.
     */
    public Vector2 slotPosition(int slot) {
        Vector2 position = new Vector2();
        switch(slot) {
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
        }

        return position;
    }

    /**
     * setScreen calls hide on the screen being left, so this frees the same screen-owned resources
     * as dispose.
     */
    @Override
    public void hide() {
        pieceSkin.dispose();
        this.smallFont.dispose();
        this.largeFont.dispose();
        this.mediumFont.dispose();
        this.tinyFont.dispose();
        this.pieceAtlas.dispose();
        this.hud.primaryAsset.dispose();
        this.hud.secondaryAsset.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // The buffer is cleared every frame before the stage and the overlays are drawn.
        Gdx.gl.glClearColor(0.867F, 0.796F, 0.737F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (this.running) {
            // The clock only moves while running is true. Example: a total of 75.4 s gives minutes
            // 1 and seconds 15.4, shown as "1m:15s" because the fraction is floored before formatting.
            float total = elapsedSeconds += delta;
            float minutes = (float)Math.floor(total / 60.0F);
            float seconds = total - minutes * 60.0F;
            timeLabel.setText(String.format("%.0fm", minutes) + ":" + this.timeFormat.format(Math.floor(seconds)) + "s");
            // The timer resets to zero rather than subtracting one, so the fraction is dropped; at
            // 60 frames per second the sum first passes 1.0 after about 61 frames.
            secondTimer += delta;
            if (secondTimer > 1.0F) {
                secondTimer = 0.0F;
                this.game.gameState.playSound(this.clickSound);
            }

            // Minutes are floored, so with a 2-minute limit the round ends when the total reaches
            // 120 s. Clearing both running and spawning makes this block run once and stops the
            // clock.
            if (minutes >= this.timeLimit) {
                spawning = false;
                this.running = false;
                // Settings.exerciseBoardMinutes picks the leaderboard. The values 5 and 10 submit to separate
                // boards; any other value submits nothing.
                if (Settings.exerciseBoardMinutes == 5) {
                    if (this.game.leaderboard.isSignedIn()) {
                        this.game.leaderboard.submitScoreModeThreeFiveMinutes(score);
                    }
                }

                if (Settings.exerciseBoardMinutes == 10) {
                    if (this.game.leaderboard.isSignedIn()) {
                        this.game.leaderboard.submitScoreModeThreeTenMinutes(score);
                    }
                }

                // The dialog goes on the same stage; pressing OK switches to a new MinutesScreen.
                new ConfirmDialog("").text("Score: " + Integer.toString(score)).addButton("OK", new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        PuzzleScreen3.this.game.setScreen(new MinutesScreen(PuzzleScreen3.this.game));
                        return false;
                    }
                }).show(stage);
            }
        }

        // The counter keeps climbing while spawning is false. If spawning is set true again after
        // the counter has already passed the interval, the next round starts on that same frame.
        ++spawnTimer;
        if (spawnTimer >= spawnInterval && spawning) {
            spawnTimer = 0;
            this.running = true;
            // After the first round the interval is 330 frames in max mode and 100 otherwise. The
            // same value also sets how long the wrong-answer animation runs.
            spawnInterval = Settings.maxMode ? 330 : 100;
            this.game.gameState.playSound(this.flushSound);
            // startRound runs before the flags are cleared, so any overlay from the previous round
            // is switched off only after the new numbers are in place.
            this.startRound();
            spawning = false;
            flamencoVisible = false;
            wrongShown = false;
        }

        this.camera.update();
        stage.act(delta);
        stage.draw();
        // Stage.draw begins and ends the shared batch itself, so this begin has to come after it.
        this.batch.begin();
        scoreLabel.setText(Integer.toString(score));
        bonusLabel.setText(Integer.toString(bonus));
        // While signed in, the best score seen so far is copied each frame into MinutesScreen's
        // static fields: leftBottomScore for 10-minute boards and leftBottomRecord for 5-minute
        // boards.
        if (Settings.exerciseBoardMinutes == 10) {
            if (this.game.leaderboard.isSignedIn()) {
                if (score > MinutesScreen.leftBottomScore) {
                    MinutesScreen.leftBottomScore = score;
                }
            }
        }

        if (Settings.exerciseBoardMinutes == 5) {
            if (this.game.leaderboard.isSignedIn()) {
                if (score > MinutesScreen.leftBottomRecord) {
                    MinutesScreen.leftBottomRecord = score;
                }
            }
        }

        boolean spawningNow = spawning;
        this.flamencoTime += delta;
        // The flamenco is drawn only in max mode while both flags are set; it shares flamencoTime
        // with the wrong-answer animation.
        if (flamencoVisible && spawningNow) {
            if (Settings.maxMode) {
                this.batch.draw(this.flamencoAnimation.getKeyFrame(this.flamencoTime), 245.0F, 300.0F, 240.0F, 300.0F);
            }
        }

        // Frames are counted even when max mode hides the animation. After spawnInterval frames
        // (100 outside max mode, about 1.7 s at 60 frames per second) the sound plays once and
        // wrongPending is cleared, which stops this block. Within this class only the constructor
        // sets wrongPending true.
        if (wrongShown && wrongPending) {
            if (Settings.maxMode) {
                this.batch.draw(this.wrongAnimation.getKeyFrame(this.flamencoTime), 339.0F, 305.0F, 140.0F, 141.0F);
            }

            ++this.wrongFrames;
            animating = true;
            if (this.wrongFrames >= spawnInterval) {
                this.wrongFrames = 0;
                wrongPending = false;
                this.game.gameState.playSound(this.wrongSound);
                animating = false;
            }
        }

        this.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
    }
}
