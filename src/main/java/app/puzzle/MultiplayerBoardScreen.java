/*
 * Runs a two-player multiplication round screen in libGDX: each round draws a pair of numbers,
 * shows them as "a x b =" on a lower row and as 180-degree rotated totals higher up, and lays out
 * ten DraggableTile pieces and ten TokenActor pieces in two grids of two rows by five. The
 * constructor builds fonts, images, labels and both piece sets, and primes the static round state.
 * Each frame, render rewrites the labels from the static die values. After a short frame count it
 * rolls a new pair, resets both boards and rebuilds the pieces. Round state lives in public or
 * package static fields, so code outside this instance can read or change it between frames. The
 * pair history in playerXs and playerYs keeps rollDice from repeating a pair until fifty have been
 * drawn.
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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Nearly all round state is static, so only one instance's data is live at a time: constructing a
 * second screen overwrites the labels, skins, piece lists and history that render and rollDice
 * read.
 */
public class MultiplayerBoardScreen implements Screen
{
    /**
     * These static labels are reassigned by every constructor and updated by render and rollDice,
     * so any static method can change what the screen shows.
     */
    public static Label firstValueLabel;
    public static Label secondValueLabel;
    public static Label timesLabel;
    public static Label equalsLabel;
    public static Label firstScoreLabel;
    public static Label levelOneLabel;
    /**
     * The current pair. firstDie is drawn from 1 to 10, and secondDie from 1 to 9, or 2 to 9 once
     * boardFull is set. product is their product, for example 7 and 8 give 56. Both start at 0 as
     * static defaults; the constructor resets only secondDie, so firstDie keeps its last value
     * when a new screen is built.
     */
    static int firstDie, secondDie, product;
    static String firstValueText, secondValueText;
    public static Label firstTotalLabel;
    public static Label secondTotalLabel;
    public static Label totalTimesLabel;
    public static Label totalEqualsLabel;
    public static Label secondScoreLabel;
    public static Label levelTwoLabel;
    static String firstTotalText, secondTotalText;
    static boolean diceRolling;
    /**
     * Layout of the answer row: the two values sit at valueY, while the x and = signs sit
     * rowOffset lower, for example 370 - 40 = 330.
     */
    static int valueY;
    static int firstValueX;
    static int timesX;
    static int secondValueX;
    static int equalsX;
    static int rowOffset;
    /**
     * Layout of the totals row: the two totals sit at totalY, and the x and = signs sit at totalY
     * - totalRowOffset, which is 560 - 40 = 520.
     */
    static int totalY, firstTotalX, timesTotalX, secondTotalX,
            equalsTotalX, totalRowOffset;

    /**
     * Both scores are redrawn every frame by render; the constructor resets them to 0, and no
     * method in this class changes them afterwards.
     */
    static int firstScore;
    static int secondScore;
    /**
     * Static skins passed to every piece constructor; each new screen replaces them, and hide and
     * dispose release whichever ones are current.
     */
    public static Skin playerSkin;
    static Container firstTotalContainer;
    public static Skin opponentSkin;
    /**
     * Frame threshold for the next roll, compared against elapsedTimer in render. The default 2.5
     * is first met on the third frame, and advanceRound raises it to 90.
     */
    static float nextRollTime = 2.5f;
    /**
     * Counts frames rather than seconds; render clears it on each roll.
     */
    static int elapsedTimer;
    /**
     * Gate for the restart in render: needsRestart alone is not enough, because pendingFlag must
     * also equal 1. The constructor sets it to 0.
     */
    static int pendingFlag;
    static int elapsedTicks;
    static boolean needsRestart;
    /**
     * Must be true for render to roll. render clears it on each roll, and within this class it is
     * set true only in the constructor.
     */
    static boolean rollEnabled;
    /**
     * Sets how many slots containsPair, rollDice and the constructor walk. The history arrays
     * below are fixed at 50 entries, so a larger value would index past their end.
     */
    public static int maxPieces = 50;
    /**
     * Next free slot in playerXs and playerYs, from 0 to 49 between rolls; rollDice wipes the
     * history when this count reaches maxPieces.
     */
    public static int pieceCount;
    /**
     * Set by rollDice when the previous second value was 1, which narrows the next second value to
     * the range 2 to 9; it is cleared again on each history wipe.
     */
    public static boolean boardFull;
    public static boolean isFinished;
    public static boolean isPaused;
    public static boolean isLocked;
    public static DraggableTile lastPlayerPiece;
    /**
     * Holds only pieces added through addPlayerPiece. The ten playerPiece fields are not in this
     * list and are handled by rebuildPieces instead.
     */
    static ArrayList<DraggableTile> playerPieces;
    static Iterator<DraggableTile> playerIterator;
    public static TokenActor lastOpponentPiece;
    static ArrayList<TokenActor> opponentPieces;
    static Iterator<TokenActor> opponentIterator;
    /**
     * Pair history: slot i holds the first and second values of the i-th pair drawn since the last
     * wipe. Empty slots stay 0, which never matches a drawn value, because both values are at
     * least 1.
     */
    public static int[] playerXs = new int[50];
    public static int[] playerYs = new int[50];
    /**
     * Home slots for pieces p1 to p10, filled once in the constructor from playerPosition and
     * opponentPosition; index i holds slot i + 1.
     */
    public static Vector2[] playerPositions = new Vector2[10];
    public static Vector2[] opponentPositions = new Vector2[10];
    /**
     * Holds the menu screen created by the back key or the menu button just before it is passed to
     * setScreen.
     */
    Screen pendingScreen;
    /**
     * Offsets for the two board images. With 76 - 5 added to x and 430 - 5 added to y, the top
     * board lands at (281, 345) and the bottom board at (26, 490).
     */
    int topOffsetX = 210;
    int topOffsetY = -80;
    int bottomOffsetX = -45;
    int bottomOffsetY = 65;
    public MainGame game;
    private SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont bodyFont, titleFont, headingFont;
    private BitmapFont hintFont;
    private BitmapFont qarmicFont;
    private BitmapFont qarmicSmallFont;
    Sound clickSound;
    Sound flushSound;
    private Stage stage;
    Image backgroundImage;
    Image topBoardImage;
    Image bottomBoardImage;
    Image plateImage;
    Image boneImage;
    Image maxPlate1Image, maxPlate2Image;
    TextureAtlas buttonsAtlas;
    private Skin buttonSkin;
    TextureAtlas puzzleAtlas;
    TextureAtlas invitedAtlas;
    public DraggableTile playerPiece1, playerPiece2, playerPiece3, playerPiece4,
            playerPiece5, playerPiece6, playerPiece7, playerPiece8, playerPiece9,
            playerPiece10;
    public TokenActor opponentPiece1, opponentPiece2, opponentPiece3, opponentPiece4,
    opponentPiece5, opponentPiece6, opponentPiece7, opponentPiece8, opponentPiece9,
            opponentPiece10;
    Image leader1Image;
    Image leader2Image;
    Container levelOneContainer;
    Container secondTotalContainer;
    Container secondScoreContainer;
    Hud boardController;

    /**
     * Runs once per frame: it refreshes the label text, may restart the round, counts frames
     * toward the next roll, and then advances and draws the stage, in that order.
     */
    @Override
    public void render(float f) {
        // Clears to a fixed pink background each frame before the stage draws over it.
        Gdx.gl.glClearColor(0.918f, 0.51f, 0.576f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The total labels are rewritten every frame from firstDie and secondDie, and stay blank
        // while both are 0. Any code that changes those statics shows up on the next frame
        // without touching the labels.
        firstTotalText = Integer.toString(firstDie);
        secondTotalText = Integer.toString(secondDie);
        if (firstDie == 0 && secondDie == 0) {
            firstTotalText = "";
            secondTotalText = "";
        }
        firstTotalLabel.setText(firstTotalText);
        secondTotalLabel.setText(secondTotalText);
        // Because the scores are redrawn every frame, changing firstScore or secondScore is enough
        // to update the screen.
        firstScoreLabel.setText(Integer.toString(firstScore));
        levelOneLabel.setText("L1");
        secondScoreLabel.setText(Integer.toString(secondScore));
        // Repeats rollDice's layout rule every frame: only a first value of 10 moves the equals
        // sign 40 units right, to x 240. firstValueLabel stays at firstValueX in both branches.
        if (firstDie == 10) {
            firstValueLabel.setPosition(firstValueX,
                    valueY);
            equalsLabel.setPosition(equalsX+40, 
                    valueY-rowOffset); }
        else {
            firstValueLabel.setPosition(firstValueX,
                    valueY);
            equalsLabel.setPosition(equalsX, 
                    valueY-rowOffset); }
        // Unlike the totals above, the value labels are not blanked at 0, so before the first roll
        // they read 0 and 0 even though the constructor left them empty.
        firstValueText = Integer.toString(firstDie);
        secondValueText = Integer.toString(secondDie);
        firstValueLabel.setText(firstValueText);
        secondValueLabel.setText(secondValueText);
        levelOneLabel.setText("L1");
        levelTwoLabel.setText("L2");
        // restartRound sets needsRestart back to true, so while pendingFlag stays 1 the round
        // resets on every frame. Any other pendingFlag value stops the restarts.
        if (needsRestart && pendingFlag == 1) {
            needsRestart = false;
            restartRound();
        }
        // Adding f and then truncating to int drops any frame time below one second. At normal
        // frame rates this line leaves elapsedTimer unchanged, and the increment below makes it a
        // frame counter.
        elapsedTimer = (int)((float)elapsedTimer + f);
        // Starting from 0, the counter reads 1, 2, then 3, and 3 is the first value at or above
        // 2.5. The counter keeps rising while rollEnabled is false, so if it has already passed
        // nextRollTime, the roll fires on the first frame that rollEnabled is true again.
        if (++elapsedTimer >= nextRollTime && rollEnabled) {
            elapsedTimer = 0;
            // Puts the short wait back after a longer one set by advanceRound, so only the roll
            // that follows advanceRound waits 90 frames.
            nextRollTime = 2.5f;
            game.gameState.playSound(flushSound);
            // Cleared before rolling, so this block runs once per enabling of rollEnabled rather
            // than every third frame.
            rollEnabled = false;
            // rollDice records the new pair and updates the value labels. The reset and rebuild
            // that follow clear pieces and board cells only, so the new pair and the history stay
            // in place.
            rollDice();
            System.out.println("TUTUTUTUTUUTUTUTUTUTUTUTUTUTU RURUR RURURUURUR!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            resetBoard();
            onRoundStart();
            rebuildPieces();
        }
        // Counted the same way as elapsedTimer, but nothing in render resets it.
        elapsedTicks = (int)((float)elapsedTicks + f);
        ++elapsedTicks;
        // stage.act runs the pending rotateBy actions. They have no duration, so each rotated
        // container turns its full 180 degrees on the first frame.
        camera.update();
        stage.act(f);
        stage.draw();
    }

    @Override
    public void resize(int i, int i2) {
        // The third argument centres the camera, so the fixed design size is letterboxed by the
        // FitViewport into any window size.
        this.stage.getViewport().update(i, i2, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * n selects the tile atlas puzzle4x4_<n>.pack for the player's pieces. The constructor resets
     * scores, pair history and round flags so that each new screen starts a fresh match, and it
     * takes input focus for its stage.
     */
    public MultiplayerBoardScreen(final MainGame game, int n, int n2) {

        this.game = game;
        this.batch = game.batch2;
        this.camera = game.camera2;
        // Fonts are generated at fixed pixel sizes. The generators can be disposed once all fonts
        // are made, because each generated font keeps its own texture.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 20;
        this.bodyFont = generator.generateFont(parameter);
        // Linear filtering smooths the glyphs when the FitViewport scales the design size up or
        // down.
        this.bodyFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.bodyFont.setColor(0.9f, 0.9f, 0.9f, 1.0f);
        parameter.size = 70;
        this.titleFont = generator.generateFont(parameter);
        this.titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.titleFont.setColor(0.4f, 0.2f, 0.0f, 1.0f);
        parameter.size = 60;
        this.headingFont = generator.generateFont(parameter);
        this.headingFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.headingFont.setColor(0.4f, 0.2f, 0.0f, 1.0f);
        parameter.size = 14;
        this.hintFont = generator.generateFont(parameter);
        this.hintFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.hintFont.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = 30;
        this.qarmicFont = generator2.generateFont(parameter2);
        this.qarmicFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.qarmicFont.setColor(0.9f, 0.9f, 0.9f, 1.0f);
        parameter2.size = 25;
        this.qarmicSmallFont = generator2.generateFont(parameter2);
        this.qarmicSmallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.qarmicSmallFont.setColor(1.0f, 0.0f, 0.0f, 1.0f);
        generator.dispose();
        generator2.dispose();
        this.clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        this.flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        // This Stage subclass catches the back key, plays the click and switches to a new main
        // menu. The key is still passed to super afterwards, so the stage's own listeners see it
        // too.
        this.stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), this.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    game.gameState.playSound(clickSound);
                    pendingScreen = new MainMenuScreen(game);
                    game.setScreen(pendingScreen);
                }
                return super.keyDown(keyCode);
            }
        };
        // Input goes to this stage until another screen sets its own processor; both the back key
        // handler and the menu button depend on it.
        Gdx.input.setInputProcessor(this.stage);
        // Without this, Android handles the back key itself instead of delivering it to keyDown
        // above.
        Gdx.input.setCatchBackKey(true);
        (this.backgroundImage = new Image(game.assets.getGeneralAssets().get("basemultiplayer.png", Texture.class))).setZIndex(0);
        this.stage.addActor(this.backgroundImage);
        (this.topBoardImage = new Image(game.assets.getGeneralAssets().get("tablero1.png", Texture.class))).setSize(176.0f, 92.0f);
        this.topBoardImage.setPosition(this.topOffsetX + 76 - 5, this.topOffsetY + 430 - 5);
        this.topBoardImage.setZIndex(0);
        this.stage.addActor(this.topBoardImage);
        (this.plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class))).setSize(175.0f, 235.0f);
        this.plateImage.setPosition(125.0f, 525.0f);
        this.plateImage.setZIndex(0);
        (this.bottomBoardImage = new Image(game.assets.getGeneralAssets().get("tablero1.png", Texture.class))).setSize(176.0f, 92.0f);
        this.bottomBoardImage.setPosition(this.bottomOffsetX + 76 - 5, this.bottomOffsetY + 430 - 5);
        this.bottomBoardImage.setZIndex(0);
        this.stage.addActor(this.bottomBoardImage);
		(this.boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class))).setSize(80.0f, 37.0f);
		this.boneImage.setPosition(380.0f, 710.0f);
		this.boneImage.setZIndex(0);
        (this.maxPlate1Image = new Image(game.assets.getGeneralAssets().get("placa_max1.png", Texture.class))).setSize(440.0f, 210.0f);
        this.maxPlate1Image.setPosition(20.0f, 124.0f);
        this.maxPlate1Image.setZIndex(0);
        this.stage.addActor(this.maxPlate1Image);
        (this.maxPlate2Image = new Image(game.assets.getGeneralAssets().get("placa_max2.png", Texture.class))).setSize(440.0f, 190.0f);
        this.maxPlate2Image.setPosition(20.0f, 590.0f);
        this.maxPlate2Image.setZIndex(0);
        this.stage.addActor(this.maxPlate2Image);
        final TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        // The button atlas follows MainMenuScreen.isSpanish, so both atlases must contain
        // drawables named menu_up and menu_down.
        if (MainMenuScreen.isSpanish) {
            this.buttonsAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            this.buttonSkin = new Skin(this.buttonsAtlas);
        }
        else {
            this.buttonsAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            this.buttonSkin = new Skin(this.buttonsAtlas);
        }
        textButtonStyle.up = this.buttonSkin.getDrawable("menu_up");
        textButtonStyle.down = this.buttonSkin.getDrawable("menu_down");
        Button button = new Button(textButtonStyle);
        button.setWidth(50.0f);
        button.setHeight(42.0f);
        // Centres the 42-unit-high button on y 450: its bottom edge sits at 400 - 21 + 50 = 429.
        button.setPosition(5.0f, 400.0f - button.getHeight() / 2.0f + 50.0f);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                // Creates a new MainMenuScreen on every press, the same as the back key does.
                pendingScreen = new MainMenuScreen(game);
                game.setScreen(pendingScreen);
            }
        });
        this.stage.addActor(button);

        // Static state survives from any earlier screen, so it is reset here. Clearing the history
        // and setting needsRestart prepare the first frame, while pendingFlag 0 keeps render from
        // restarting.
        firstScore = 0;
        secondScore = 0;
        for (int i = 0; i < maxPieces; ++i) {
            playerXs[i] = 0;
            playerYs[i] = 0;
        }
        pieceCount = 0;
        boardFull = false;
        secondDie = 0;
        pendingFlag = 0;
        needsRestart = true;
        // Writes 99 to cells (0,0) and (0,1) of both boards, the same values that resetBoard
        // writes on every reset.
        MainGame.playerBoard.setCell(0, 0, 99);
        MainGame.playerBoard.setCell(0, 1, 99);
        MainGame.opponentBoard.setValue(0, 0, 99);
        MainGame.opponentBoard.setValue(0, 1, 99);
        // playerPosition numbers its slots from 1 to 10, so index j gets slot j + 1.
        for (int j = 0; j < 10; ++j) {
            playerPositions[j] = this.playerPosition(j + 1);
        }
        for (int k = 0; k < 10; ++k) {
            opponentPositions[k] = this.opponentPosition(k + 1);
        }
        final String tilePatternName = "puzzle4x4_" + Integer.toString(n) + ".pack";
        // The atlas is loaded per screen and released in hide and dispose together with the skin
        // built on it.
        puzzleAtlas = game.gameState.loadAtlas(tilePatternName);
    	playerSkin = new Skin(puzzleAtlas);
    	invitedAtlas = game.gameState.loadAtlas("Invited_Toby.pack");
    	opponentSkin = new Skin(invitedAtlas);

        // Each piece gets its name p1 to p10, its home slot and its 0-based index, matching what
        // rebuildPieces and addPlayerPiece build for the same index.
        this.playerPiece1 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p1", MultiplayerBoardScreen.playerPositions[0], 82, 0, game, this);
        this.playerPiece2 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p2", MultiplayerBoardScreen.playerPositions[1], 82, 1, game, this);
        this.playerPiece3 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p3", MultiplayerBoardScreen.playerPositions[2], 82, 2, game, this);
        this.playerPiece4 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p4", MultiplayerBoardScreen.playerPositions[3], 82, 3, game, this);
        this.playerPiece5 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p5", MultiplayerBoardScreen.playerPositions[4], 82, 4, game, this);
        this.playerPiece6 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p6", MultiplayerBoardScreen.playerPositions[5], 82, 5, game, this);
        this.playerPiece7 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p7", MultiplayerBoardScreen.playerPositions[6], 82, 6, game, this);
        this.playerPiece8 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p8", MultiplayerBoardScreen.playerPositions[7], 82, 7, game, this);
        this.playerPiece9 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p9", MultiplayerBoardScreen.playerPositions[8], 82, 8, game, this);
        this.playerPiece10 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p10", MultiplayerBoardScreen.playerPositions[9], 82, 9, game, this);
        this.opponentPiece1 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p1", MultiplayerBoardScreen.opponentPositions[0], 82, 0, game, this);
        this.opponentPiece2 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p2", MultiplayerBoardScreen.opponentPositions[1], 82, 1, game, this);
        this.opponentPiece3 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p3", MultiplayerBoardScreen.opponentPositions[2], 82, 2, game, this);
        this.opponentPiece4 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p4", MultiplayerBoardScreen.opponentPositions[3], 82, 3, game, this);
        this.opponentPiece5 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p5", MultiplayerBoardScreen.opponentPositions[4], 82, 4, game, this);
        this.opponentPiece6 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p6", MultiplayerBoardScreen.opponentPositions[5], 82, 5, game, this);
        this.opponentPiece7 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p7", MultiplayerBoardScreen.opponentPositions[6], 82, 6, game, this);
        this.opponentPiece8 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p8", MultiplayerBoardScreen.opponentPositions[7], 82, 7, game, this);
        this.opponentPiece9 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p9", MultiplayerBoardScreen.opponentPositions[8], 82, 8, game, this);
        this.opponentPiece10 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p10", MultiplayerBoardScreen.opponentPositions[9], 82, 9, game, this);
        this.playerPiece1.image.setZIndex(5);
        this.playerPiece2.image.setZIndex(5);
        this.playerPiece3.image.setZIndex(5);
        this.playerPiece4.image.setZIndex(5);
        this.playerPiece5.image.setZIndex(5);
        this.playerPiece6.image.setZIndex(5);
        this.playerPiece7.image.setZIndex(5);
        this.playerPiece8.image.setZIndex(5);
        this.playerPiece9.image.setZIndex(5);
        this.playerPiece10.image.setZIndex(5);
        this.opponentPiece1.image.setZIndex(5);
        this.opponentPiece2.image.setZIndex(5);
        this.opponentPiece3.image.setZIndex(5);
        this.opponentPiece4.image.setZIndex(5);
        this.opponentPiece5.image.setZIndex(5);
        this.opponentPiece6.image.setZIndex(5);
        this.opponentPiece7.image.setZIndex(5);
        this.opponentPiece8.image.setZIndex(5);
        this.opponentPiece9.image.setZIndex(5);
        this.opponentPiece10.image.setZIndex(5);
        this.stage.addActor(this.playerPiece1.image);
        this.stage.addActor(this.playerPiece2.image);
        this.stage.addActor(this.playerPiece3.image);
        this.stage.addActor(this.playerPiece4.image);
        this.stage.addActor(this.playerPiece5.image);
        this.stage.addActor(this.playerPiece6.image);
        this.stage.addActor(this.playerPiece7.image);
        this.stage.addActor(this.playerPiece8.image);
        this.stage.addActor(this.playerPiece9.image);
        this.stage.addActor(this.playerPiece10.image);
        this.stage.addActor(this.opponentPiece1.image);
        this.stage.addActor(this.opponentPiece2.image);
        this.stage.addActor(this.opponentPiece3.image);
        this.stage.addActor(this.opponentPiece4.image);
        this.stage.addActor(this.opponentPiece5.image);
        this.stage.addActor(this.opponentPiece6.image);
        this.stage.addActor(this.opponentPiece7.image);
        this.stage.addActor(this.opponentPiece8.image);
        this.stage.addActor(this.opponentPiece9.image);
        this.stage.addActor(this.opponentPiece10.image);
		(this.leader1Image = new Image(game.assets.getGeneralAssets().get("leader1.png", Texture.class))).setSize(150.0f, 30.0f);
		this.leader1Image.setPosition(240.0f, 490.0f);
		this.leader1Image.setZIndex(0);
	    this.stage.addActor(this.leader1Image);
		(this.leader2Image = new Image(game.assets.getGeneralAssets().get("leader2.png", Texture.class))).setSize(150.0f, 30.0f);
		this.leader2Image.setPosition(90.0f, 410.0f);
		this.leader2Image.setZIndex(0);
	    this.stage.addActor(this.leader2Image);
        // Enables the first roll. With the counter reset here, render fires it on the third frame.
        rollEnabled = true;
        elapsedTimer = 0;
        elapsedTicks = 0;      
        // The lists are created fresh for each screen, so pieces tracked by an earlier screen are
        // no longer reachable through the clear methods.
        playerPieces = new ArrayList<DraggableTile>();
        opponentPieces = new ArrayList<TokenActor>();
            // Answer row: the second value sits at x 40, x at 95, the first value at 145 and = at
            // 200, so from left to right the row reads secondDie x firstDie =.
            valueY = 370;
            secondValueX = 40;
            timesX = 95;
            firstValueX = 145;
            equalsX = 200;
            rowOffset = 40;
            final Color color = new Color(0.4f, 0.2f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle = new Label.LabelStyle(this.titleFont, color);
            final Label.LabelStyle labelStyle2 = new Label.LabelStyle(this.headingFont, color);
            new Label.LabelStyle(this.headingFont, color);
            firstValueText = "";
            secondValueText = "";
            MultiplayerBoardScreen.firstValueLabel = new Label(MultiplayerBoardScreen.firstValueText, labelStyle);
            MultiplayerBoardScreen.secondValueLabel = new Label(MultiplayerBoardScreen.secondValueText, labelStyle);
            MultiplayerBoardScreen.timesLabel = new Label("x", labelStyle2);
            MultiplayerBoardScreen.equalsLabel = new Label("=", labelStyle2);
            MultiplayerBoardScreen.firstValueLabel.setPosition(MultiplayerBoardScreen.firstValueX, MultiplayerBoardScreen.valueY);
            MultiplayerBoardScreen.secondValueLabel.setPosition(MultiplayerBoardScreen.secondValueX, MultiplayerBoardScreen.valueY);
            MultiplayerBoardScreen.timesLabel.setPosition(MultiplayerBoardScreen.timesX, MultiplayerBoardScreen.valueY - MultiplayerBoardScreen.rowOffset);
            MultiplayerBoardScreen.equalsLabel.setPosition(MultiplayerBoardScreen.equalsX, MultiplayerBoardScreen.valueY - MultiplayerBoardScreen.rowOffset);
            this.stage.addActor(MultiplayerBoardScreen.firstValueLabel);
            this.stage.addActor(MultiplayerBoardScreen.secondValueLabel);
            this.stage.addActor(MultiplayerBoardScreen.timesLabel);
            this.stage.addActor(MultiplayerBoardScreen.equalsLabel);
            final Color color2 = new Color(1.0f, 0.0f, 0.0f, 1.0f);
            final Color color3 = new Color(1.0f, 0.0f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle4 = new Label.LabelStyle(this.qarmicFont, color2);
            final Label.LabelStyle labelStyle5 = new Label.LabelStyle(this.qarmicSmallFont, color3);
            (MultiplayerBoardScreen.firstScoreLabel = new Label(Integer.toString(firstScore), labelStyle4)).setPosition(130.0f, 405.0f);
            this.stage.addActor(MultiplayerBoardScreen.firstScoreLabel);
            (MultiplayerBoardScreen.levelOneLabel = new Label("", labelStyle5)).setPosition(140.0f, 420.0f);
            (this.levelOneContainer = new Container(MultiplayerBoardScreen.levelOneLabel)).setPosition(350.0f, 425.0f);
            this.levelOneContainer.setTransform(true);
            this.levelOneContainer.addAction(Actions.rotateBy(180.0f));
            // Totals row: the second total sits at x 420, x at 350, the first total at 320 and =
            // at 235. Only the two totals are placed in rotated containers.
            MultiplayerBoardScreen.totalY = 560;
            MultiplayerBoardScreen.secondTotalX = 420;
            MultiplayerBoardScreen.timesTotalX = 350;
            MultiplayerBoardScreen.firstTotalX = 320;
            MultiplayerBoardScreen.equalsTotalX = 235;
            MultiplayerBoardScreen.totalRowOffset = 40;
            firstTotalText = "";
            secondTotalText = "";
            MultiplayerBoardScreen.firstTotalLabel = new Label(MultiplayerBoardScreen.firstTotalText, labelStyle);
            MultiplayerBoardScreen.secondTotalLabel = new Label(MultiplayerBoardScreen.secondTotalText, labelStyle);
            MultiplayerBoardScreen.totalTimesLabel = new Label("x", labelStyle2);
            MultiplayerBoardScreen.totalEqualsLabel = new Label("=", labelStyle2);
            MultiplayerBoardScreen.firstTotalLabel.setPosition(MultiplayerBoardScreen.firstTotalX, MultiplayerBoardScreen.totalY);
            MultiplayerBoardScreen.secondTotalLabel.setPosition(MultiplayerBoardScreen.secondTotalX, MultiplayerBoardScreen.totalY);
            MultiplayerBoardScreen.totalTimesLabel.setPosition(MultiplayerBoardScreen.timesTotalX, MultiplayerBoardScreen.totalY - MultiplayerBoardScreen.totalRowOffset);
            MultiplayerBoardScreen.totalEqualsLabel.setPosition(MultiplayerBoardScreen.equalsTotalX, MultiplayerBoardScreen.totalY - MultiplayerBoardScreen.totalRowOffset);
            this.stage.addActor(MultiplayerBoardScreen.firstTotalLabel);
            this.stage.addActor(MultiplayerBoardScreen.secondTotalLabel);
            this.stage.addActor(MultiplayerBoardScreen.totalTimesLabel);
            this.stage.addActor(MultiplayerBoardScreen.totalEqualsLabel);
            (MultiplayerBoardScreen.secondScoreLabel = new Label(Integer.toString(secondScore), labelStyle4)).setPosition(300.0f, 490.0f);
            this.stage.addActor(MultiplayerBoardScreen.secondScoreLabel);
            (MultiplayerBoardScreen.levelTwoLabel = new Label("", labelStyle5)).setPosition(290.0f, 490.0f);
            (this.secondTotalContainer = new Container(MultiplayerBoardScreen.secondTotalLabel)).setPosition(MultiplayerBoardScreen.secondTotalX, MultiplayerBoardScreen.totalY);
            this.secondTotalContainer.setTransform(true);
            this.secondTotalContainer.addAction(Actions.rotateBy(180.0f));
            this.stage.addActor(this.secondTotalContainer);
            (MultiplayerBoardScreen.firstTotalContainer = new Container(MultiplayerBoardScreen.firstTotalLabel)).setPosition(MultiplayerBoardScreen.firstTotalX, MultiplayerBoardScreen.totalY);
            MultiplayerBoardScreen.firstTotalContainer.setTransform(true);
            MultiplayerBoardScreen.firstTotalContainer.addAction(Actions.rotateBy(180.0f));
            this.stage.addActor(MultiplayerBoardScreen.firstTotalContainer);
            (this.secondScoreContainer = new Container(MultiplayerBoardScreen.secondScoreLabel)).setPosition(340.0f, 503.0f);
            this.secondScoreContainer.setTransform(true);
            this.secondScoreContainer.addAction(Actions.rotateBy(180.0f));
            this.stage.addActor(this.secondScoreContainer);
            // Blanked again here; render overwrites both labels from the die values on the first
            // frame.
            MultiplayerBoardScreen.firstValueLabel.setText("");
            MultiplayerBoardScreen.secondValueLabel.setText("");
            final Color color4 = new Color(1.0f, 0.0f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle6 = new Label.LabelStyle(this.bodyFont, color4);
            final Label label = new Label("", labelStyle6);
            final Color color5 = new Color(0.0f, 1.0f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle7 = new Label.LabelStyle(this.bodyFont, color5);
            final Label label2 = new Label("", labelStyle7);
            label2.setPosition(100.0f, 400.0f);
            final Color color6 = new Color(0.0f, 1.0f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle8 = new Label.LabelStyle(this.bodyFont, color5);
            final Label label3 = new Label("", labelStyle8);
            label3.setPosition(100.0f, 300.0f);
            final Color color7 = new Color(1.0f, 0.0f, 0.0f, 1.0f);
            final Label.LabelStyle labelStyle9 = new Label.LabelStyle(this.bodyFont, color5);
            final Label label4 = new Label("", labelStyle9);
            label4.setPosition(100.0f, 400.0f);
            final String text;
            final String text2;
            // The player labels follow the device locale, while the button atlas follows
            // MainMenuScreen.isSpanish, so the two can differ.
            if (Locale.getDefault().getLanguage().equals(new Locale("es").getLanguage())) {
                text = "Jugador 1";
                text2 = "Jugador 2";
            }
            else {
                text = "Player 1";
                text2 = "Player 2";
            }
            label3.setText(text);
            label4.setText(text2);
            label.setPosition(10.0f, 110.0f);
            label2.setPosition(10.0f, 790.0f);
            // label sits at the bottom left with the first player text; container2 holds label4
            // with the second player text, rotated 180 degrees near the top right.
            label.setText(text);
            label2.setText(text2);
            this.stage.addActor(label);
            label3.setPosition(380.0f, 790.0f);
            final Container container = new Container(label3);
            container.setPosition(380.0f, 790.0f);
            container.setTransform(true);
            container.addAction(Actions.rotateBy(180.0f));
            label4.setPosition(380.0f, 105.0f);
            final Container container2 = new Container(label4);
            container2.setPosition(400.0f, 785.0f);
            container2.setTransform(true);
            container2.addAction(Actions.rotateBy(180.0f));
            this.stage.addActor(container2);
            label3.setText(text);
            label4.setText(text2);
            // Hud receives this screen's stage and is set up last, after the other actors have
            // been added.
            this.boardController = new Hud(game,this.stage);
            this.boardController.setup(40, 40, 440, 450, 0);
    }

    /**
     * Empty hook called after each board reset in render and in restartRound; code placed here
     * runs once per reset.
     */
    public static void onRoundStart() {
    }

    /**
     * After a right answer the solved pair stays on screen for 90 frames before render rolls the
     * next one; render puts the usual short wait back after that roll.
     */
    public void advanceRound() {
        // Measured in frames as counted by elapsedTimer, not in seconds.
        nextRollTime = 90;
    }

    /**
     * Builds one more player piece for slot n + 1 and tracks it in playerPieces so that
     * clearPlayerPieces can remove it. n must be 0 to 9, the range of playerPositions; for
     * example, n = 0 gives p1 at (25, 135). lastPlayerPiece is overwritten on every call.
     */
    public void addPlayerPiece(final int n) {
        final String s = "p";
        final StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(Integer.toString(n + 1));
        MultiplayerBoardScreen.lastPlayerPiece = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, sb.toString(), MultiplayerBoardScreen.playerPositions[n], 82, n, this.game, this);
        MultiplayerBoardScreen.lastPlayerPiece.image.setZIndex(5);
        MultiplayerBoardScreen.playerPieces.add(MultiplayerBoardScreen.lastPlayerPiece);
        this.stage.addActor(MultiplayerBoardScreen.lastPlayerPiece.image);
    }

    /**
     * Detaches each tracked piece and its image from the stage and empties the list through the
     * iterator, which is what allows removal during iteration. Does nothing until a constructor
     * has created the list.
     */
    public static void clearPlayerPieces() {
        if (MultiplayerBoardScreen.playerPieces != null) {
            MultiplayerBoardScreen.playerIterator = MultiplayerBoardScreen.playerPieces.iterator();
            while (MultiplayerBoardScreen.playerIterator.hasNext()) {
                final DraggableTile draggableTile = MultiplayerBoardScreen.playerIterator.next();
                draggableTile.image.remove();
                draggableTile.remove();
                if (MultiplayerBoardScreen.playerIterator != null) {
                    MultiplayerBoardScreen.playerIterator.remove();
                }
            }
        }
    }

    /**
     * Works the same way as addPlayerPiece, for the opponent's grid: n = 4 gives p5 at (373, 600).
     */
    public void addOpponentPiece(final int n) {
        final String s = "p";
        final StringBuilder sb = new StringBuilder();
        sb.append(s);
        sb.append(Integer.toString(n + 1));
        MultiplayerBoardScreen.lastOpponentPiece = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, sb.toString(), MultiplayerBoardScreen.opponentPositions[n], 82, n, this.game, this);
        MultiplayerBoardScreen.lastOpponentPiece.image.setZIndex(5);
        MultiplayerBoardScreen.opponentPieces.add(MultiplayerBoardScreen.lastOpponentPiece);
        this.stage.addActor(MultiplayerBoardScreen.lastOpponentPiece.image);
    }

    /**
     * Scans all maxPieces slots rather than only the first pieceCount; this works because unused
     * slots hold 0 and drawn values are at least 1. Order matters: after (7, 3) has been drawn,
     * containsPair(7, 3) is true but containsPair(3, 7) is false.
     */
    public static boolean containsPair(final int n, final int n2) {
        boolean b = false;
        for (int i = 0; i < maxPieces; ++i) {
            if (n == playerXs[i] && n2 == playerYs[i]) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Works the same way as clearPlayerPieces, for pieces added through addOpponentPiece.
     */
    public static void clearOpponentPieces() {
        if (MultiplayerBoardScreen.opponentPieces != null) {
            MultiplayerBoardScreen.opponentIterator = MultiplayerBoardScreen.opponentPieces.iterator();
            while (MultiplayerBoardScreen.opponentIterator.hasNext()) {
                final TokenActor tokenActor = MultiplayerBoardScreen.opponentIterator.next();
                tokenActor.image.remove();
                tokenActor.remove();
                if (MultiplayerBoardScreen.opponentIterator != null) {
                    MultiplayerBoardScreen.opponentIterator.remove();
                }
            }
        }
    }

    /**
     * Removes the pieces added through the lists, puts the twenty fixed pieces back at their home
     * slots and writes 99 to cells (0,0) and (0,1) of each board. The pair history, scores and die
     * values are left unchanged.
     */
    public void resetBoard() {
        clearPlayerPieces();
        rebuildPieces();
        MainGame.playerBoard.setCell(0, 0, 99);
        MainGame.playerBoard.setCell(0, 1, 99);
        clearOpponentPieces();
        MainGame.opponentBoard.setValue(0, 0, 99);
        MainGame.opponentBoard.setValue(0, 1, 99);
    }

    /**
     * Resets the board and then re-arms needsRestart, which is what lets render repeat the restart
     * while pendingFlag is 1.
     */
    public void restartRound() {
        resetBoard();
        onRoundStart();
        needsRestart=true;
    }

    /**
     * Replaces each fixed piece with a new one at its home slot instead of moving it back, so any
     * state the old piece held is dropped. Each old image is removed from the stage before its
     * field is overwritten; otherwise it would stay drawn with no field referring to it.
     */
    public void rebuildPieces() {
        this.playerPiece1.image.remove();
        this.playerPiece1.remove();
        this.playerPiece2.image.remove();
        this.playerPiece2.remove();
        this.playerPiece3.image.remove();
        this.playerPiece3.remove();
        this.playerPiece4.image.remove();
        this.playerPiece4.remove();
        this.playerPiece5.image.remove();
        this.playerPiece5.remove();
        this.playerPiece6.image.remove();
        this.playerPiece6.remove();
        this.playerPiece7.image.remove();
        this.playerPiece7.remove();
        this.playerPiece8.image.remove();
        this.playerPiece8.remove();
        this.playerPiece9.image.remove();
        this.playerPiece9.remove();
        this.playerPiece10.image.remove();
        this.playerPiece10.remove();
        this.playerPiece1 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p1", MultiplayerBoardScreen.playerPositions[0], 82, 0, this.game, this);
        this.playerPiece2 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p2", MultiplayerBoardScreen.playerPositions[1], 82, 1, this.game, this);
        this.playerPiece3 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p3", MultiplayerBoardScreen.playerPositions[2], 82, 2, this.game, this);
        this.playerPiece4 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p4", MultiplayerBoardScreen.playerPositions[3], 82, 3, this.game, this);
        this.playerPiece5 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p5", MultiplayerBoardScreen.playerPositions[4], 82, 4, this.game, this);
        this.playerPiece6 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p6", MultiplayerBoardScreen.playerPositions[5], 82, 5, this.game, this);
        this.playerPiece7 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p7", MultiplayerBoardScreen.playerPositions[6], 82, 6, this.game, this);
        this.playerPiece8 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p8", MultiplayerBoardScreen.playerPositions[7], 82, 7, this.game, this);
        this.playerPiece9 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p9", MultiplayerBoardScreen.playerPositions[8], 82, 8, this.game, this);
        this.playerPiece10 = new DraggableTile(4, MultiplayerBoardScreen.playerSkin, "p10", MultiplayerBoardScreen.playerPositions[9], 82, 9, this.game, this);
        this.playerPiece1.image.setZIndex(5);
        this.playerPiece2.image.setZIndex(5);
        this.playerPiece3.image.setZIndex(5);
        this.playerPiece4.image.setZIndex(5);
        this.playerPiece5.image.setZIndex(5);
        this.playerPiece6.image.setZIndex(5);
        this.playerPiece7.image.setZIndex(5);
        this.playerPiece8.image.setZIndex(5);
        this.playerPiece9.image.setZIndex(5);
        this.playerPiece10.image.setZIndex(5);
        this.stage.addActor(this.playerPiece1.image);
        this.stage.addActor(this.playerPiece2.image);
        this.stage.addActor(this.playerPiece3.image);
        this.stage.addActor(this.playerPiece4.image);
        this.stage.addActor(this.playerPiece5.image);
        this.stage.addActor(this.playerPiece6.image);
        this.stage.addActor(this.playerPiece7.image);
        this.stage.addActor(this.playerPiece8.image);
        this.stage.addActor(this.playerPiece9.image);
        this.stage.addActor(this.playerPiece10.image);
        this.opponentPiece1.image.remove();
        this.opponentPiece1.remove();
        this.opponentPiece2.image.remove();
        this.opponentPiece2.remove();
        this.opponentPiece3.image.remove();
        this.opponentPiece3.remove();
        this.opponentPiece4.image.remove();
        this.opponentPiece4.remove();
        this.opponentPiece5.image.remove();
        this.opponentPiece5.remove();
        this.opponentPiece6.image.remove();
        this.opponentPiece6.remove();
        this.opponentPiece7.image.remove();
        this.opponentPiece7.remove();
        this.opponentPiece8.image.remove();
        this.opponentPiece8.remove();
        this.opponentPiece9.image.remove();
        this.opponentPiece9.remove();
        this.opponentPiece10.image.remove();
        this.opponentPiece10.remove();
        this.opponentPiece1 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p1", MultiplayerBoardScreen.opponentPositions[0], 82, 0, this.game, this);
        this.opponentPiece2 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p2", MultiplayerBoardScreen.opponentPositions[1], 82, 1, this.game, this);
        this.opponentPiece3 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p3", MultiplayerBoardScreen.opponentPositions[2], 82, 2, this.game, this);
        this.opponentPiece4 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p4", MultiplayerBoardScreen.opponentPositions[3], 82, 3, this.game, this);
        this.opponentPiece5 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p5", MultiplayerBoardScreen.opponentPositions[4], 82, 4, this.game, this);
        this.opponentPiece6 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p6", MultiplayerBoardScreen.opponentPositions[5], 82, 5, this.game, this);
        this.opponentPiece7 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p7", MultiplayerBoardScreen.opponentPositions[6], 82, 6, this.game, this);
        this.opponentPiece8 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p8", MultiplayerBoardScreen.opponentPositions[7], 82, 7, this.game, this);
        this.opponentPiece9 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p9", MultiplayerBoardScreen.opponentPositions[8], 82, 8, this.game, this);
        this.opponentPiece10 = new TokenActor(4, MultiplayerBoardScreen.opponentSkin, "p10", MultiplayerBoardScreen.opponentPositions[9], 82, 9, this.game, this);
        this.opponentPiece1.image.setZIndex(5);
        this.opponentPiece2.image.setZIndex(5);
        this.opponentPiece3.image.setZIndex(5);
        this.opponentPiece4.image.setZIndex(5);
        this.opponentPiece6.image.setZIndex(5);
        this.opponentPiece7.image.setZIndex(5);
        this.opponentPiece8.image.setZIndex(5);
        this.opponentPiece9.image.setZIndex(5);
        this.opponentPiece10.image.setZIndex(5);
        this.stage.addActor(this.opponentPiece1.image);
        this.stage.addActor(this.opponentPiece2.image);
        this.stage.addActor(this.opponentPiece3.image);
        this.stage.addActor(this.opponentPiece4.image);
        this.stage.addActor(this.opponentPiece5.image);
        this.stage.addActor(this.opponentPiece6.image);
        this.stage.addActor(this.opponentPiece7.image);
        this.stage.addActor(this.opponentPiece8.image);
        this.stage.addActor(this.opponentPiece9.image);
        this.stage.addActor(this.opponentPiece10.image);
    }

    /**
     * Releases the fonts, skins and atlases but keeps the stage. playerSkin and opponentSkin are
     * static, so this releases whichever skins the latest constructor created.
     */
    @Override
    public void hide() {
    	MultiplayerBoardScreen.playerSkin.dispose();
        this.titleFont.dispose();
        this.headingFont.dispose();
        this.qarmicFont.dispose();
        this.qarmicSmallFont.dispose();
        this.puzzleAtlas.dispose();
        this.bodyFont.dispose();
        MultiplayerBoardScreen.opponentSkin.dispose();
        this.invitedAtlas.dispose();
        this.hintFont.dispose();
    }

    @Override
    public void dispose() {
    	MultiplayerBoardScreen.playerSkin.dispose();
        this.headingFont.dispose();
        this.titleFont.dispose();
        this.qarmicFont.dispose();
        this.qarmicSmallFont.dispose();
        this.stage.dispose();
        this.puzzleAtlas.dispose();
        this.bodyFont.dispose();
        MultiplayerBoardScreen.opponentSkin.dispose();
        this.invitedAtlas.dispose();
        this.hintFont.dispose();
    }

    @Override
    public void show() {
    }
    
    /**
     * Draws a pair that is not already in the history, records it, and updates the value labels
     * and product. The draw loop always ends, because at most 49 pairs are recorded when it runs,
     * while 90 pairs are possible, or 80 once boardFull is set.
     */
    public void rollDice()
    {
    	MultiplayerBoardScreen.diceRolling = false;
		resetBoard();
		// Math.random() returns a value in [0, 1), so this gives an integer from 1 to 10.
		MultiplayerBoardScreen.firstDie = (int)(Math.random() * 10 + 1);
		if(MultiplayerBoardScreen.secondDie == 1)MultiplayerBoardScreen.boardFull=true;
        // Draw new pairs until one has not been used yet; once a 1 has come up, the second value is drawn from 2 to 9 only
        if (!MultiplayerBoardScreen.boardFull) {
            while (containsPair(MultiplayerBoardScreen.firstDie, MultiplayerBoardScreen.secondDie = (int)(Math.random() * 9 + 1))) {
                MultiplayerBoardScreen.firstDie = (int)(Math.random() * 10 + 1);
            }
        }
        else {
        	while (containsPair(MultiplayerBoardScreen.firstDie, MultiplayerBoardScreen.secondDie = (int)(Math.random() * 8 + 2))) {
        		MultiplayerBoardScreen.firstDie = (int)(Math.random() * 10 + 1);
			}
        }
        
        // The pair is recorded before the full-history check. The 50th pair goes into slot 49,
        // then pieceCount reaches 50 and every slot is cleared, so that pair can be drawn again on
        // the next roll.
        MultiplayerBoardScreen.playerXs[MultiplayerBoardScreen.pieceCount] = MultiplayerBoardScreen.firstDie;
        MultiplayerBoardScreen.playerYs[MultiplayerBoardScreen.pieceCount++] = MultiplayerBoardScreen.secondDie;
        if (MultiplayerBoardScreen.pieceCount >= MultiplayerBoardScreen.maxPieces) {
            for (int i = 0; i < MultiplayerBoardScreen.maxPieces; ++i) {
            	MultiplayerBoardScreen.playerXs[i] = 0;
            	MultiplayerBoardScreen.playerYs[i] = 0;
            }
            MultiplayerBoardScreen.pieceCount = 0;
            MultiplayerBoardScreen.boardFull = false;
        }
        // Applies the same layout rule that render applies every frame, so the new pair is placed
        // before the next draw.
        if (MultiplayerBoardScreen.firstDie == 10) {
            MultiplayerBoardScreen.firstValueLabel.setPosition(MultiplayerBoardScreen.firstValueX, MultiplayerBoardScreen.valueY);
            MultiplayerBoardScreen.equalsLabel.setPosition(MultiplayerBoardScreen.equalsX + 40, MultiplayerBoardScreen.valueY - MultiplayerBoardScreen.rowOffset);
        }
        else {
            MultiplayerBoardScreen.firstValueLabel.setPosition(MultiplayerBoardScreen.firstValueX, MultiplayerBoardScreen.valueY);
            MultiplayerBoardScreen.equalsLabel.setPosition(MultiplayerBoardScreen.equalsX, MultiplayerBoardScreen.valueY - MultiplayerBoardScreen.rowOffset); }
        // product is stored as a static for other code to read; for example, 10 and 9 give 90, the
        // largest value a pair can produce.
        MultiplayerBoardScreen.product = MultiplayerBoardScreen.firstDie * MultiplayerBoardScreen.secondDie;
        MultiplayerBoardScreen.firstValueText = Integer.toString(MultiplayerBoardScreen.firstDie);
        MultiplayerBoardScreen.secondValueText = Integer.toString(MultiplayerBoardScreen.secondDie);
        MultiplayerBoardScreen.firstValueLabel.setText(MultiplayerBoardScreen.firstValueText);
        MultiplayerBoardScreen.secondValueLabel.setText(MultiplayerBoardScreen.secondValueText);
    }
    
    /**
     * Maps slots 1 to 10 onto the lower grid: two rows of five, spaced 87 units apart in both x
     * and y, starting at (25, 135). For example, slot 7 is (112, 222). Any other n returns (0, 0).
     */
    public Vector2 playerPosition(final int n) {
        final Vector2 vector2 = new Vector2();
        switch (n) {
            case 1: {
                vector2.x = 25.0f;
                vector2.y = 135.0f;
                break;
            }
            case 2: {
                vector2.x = 112.0f;
                vector2.y = 135.0f;
                break;
            }
            case 3: {
                vector2.x = 199.0f;
                vector2.y = 135.0f;
                break;
            }
            case 4: {
                vector2.x = 286.0f;
                vector2.y = 135.0f;
                break;
            }
            case 5: {
                vector2.x = 373.0f;
                vector2.y = 135.0f;
                break;
            }
            case 6: {
                vector2.x = 25.0f;
                vector2.y = 222.0f;
                break;
            }
            case 7: {
                vector2.x = 112.0f;
                vector2.y = 222.0f;
                break;
            }
            case 8: {
                vector2.x = 199.0f;
                vector2.y = 222.0f;
                break;
            }
            case 9: {
                vector2.x = 286.0f;
                vector2.y = 222.0f;
                break;
            }
            case 10: {
                vector2.x = 373.0f;
                vector2.y = 222.0f;
                break;
            }
        }
        return vector2;
    }
   
    /**
     * Uses the same grid as playerPosition, moved up to rows at y 600 and 687; for example, slot 3
     * is (199, 600). Any other n returns (0, 0).
     */
    public Vector2 opponentPosition(final int n) {
        final Vector2 vector2 = new Vector2();
        switch (n) {
            case 1: {
                vector2.x = 25.0f;
                vector2.y = 600.0f;
                break;
            }
            case 2: {
                vector2.x = 112.0f;
                vector2.y = 600.0f;
                break;
            }
            case 3: {
                vector2.x = 199.0f;
                vector2.y = 600.0f;
                break;
            }
            case 4: {
                vector2.x = 286.0f;
                vector2.y = 600.0f;
                break;
            }
            case 5: {
                vector2.x = 373.0f;
                vector2.y = 600.0f;
                break;
            }
            case 6: {
                vector2.x = 25.0f;
                vector2.y = 687.0f;
                break;
            }
            case 7: {
                vector2.x = 112.0f;
                vector2.y = 687.0f;
                break;
            }
            case 8: {
                vector2.x = 199.0f;
                vector2.y = 687.0f;
                break;
            }
            case 9: {
                vector2.x = 286.0f;
                vector2.y = 687.0f;
                break;
            }
            case 10: {
                vector2.x = 373.0f;
                vector2.y = 687.0f;
                break;
            }
        }
        return vector2;
    }
}
