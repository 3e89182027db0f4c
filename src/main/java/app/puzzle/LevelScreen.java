/*
 * Runs one timed dice-arithmetic level as a libGDX screen. The constructor loads the level's
 * textures, sounds and fonts and builds a scene2d stage holding ten number chips, a menu button, a
 * sound toggle and timer labels; one random index picks both the chip art and the chest art. Each
 * render frame advances the timer and shows spinning dice for two seconds. It then calls rollDice,
 * which rolls four dice and combines them with the current mode's formula into the static result,
 * and two seconds later it draws the rolled faces with their operators. Other classes share state
 * with this screen through static fields such as rolling, waiting, finished and tileIndex:
 * tileIndex reaching 10 wins the level, and elapsed minutes reaching the limit loses it. Leaving
 * by the back key or the menu button stops all sounds before switching to the level menu.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Most game-state fields are static, so they keep their values from one instance to the next. The
 * constructor resets finished, turnCount, rolling, tileIndex and elapsedTime, but waiting, result
 * and the bonus flags keep whatever value was last written.
 */
public class LevelScreen implements Screen {

	/*
	 * ---------------------------------------------------
	 * 
	 * state/tile/number/rolling/waiting/result
	 */
	static boolean finished;

	/**
	 * The constructor zeroes it and render adds one on every frame.
	 */
	static int turnCount;
	/**
	 * Seconds since the first render. It picks the key frame of all four looping dice animations,
	 * so it can grow without bound.
	 */
	float stateTime = 0;
	/**
	 * Offsets added to the board image position: with 10 and -20 the board sits at (111, 405).
	 */
	int boardX = 10, boardY = -20;

	/**
	 * Set true by the constructor and cleared by the render step that calls rollDice, so one roll
	 * happens unless something else sets it true again.
	 */
	static boolean rolling;
	/**
	 * Seconds spent in the current waiting phase. When it passes idleLimit (2 s), render clears
	 * waiting and sets this back to zero.
	 */
	private float idleTime = 0.0f;
	private float idleLimit = 2.0f;
	/**
	 * True while the spinning dice are drawn. It starts true when the class loads and the
	 * constructor does not reset it.
	 */
	static boolean waiting = true;
	/**
	 * Value of the rolled expression, written by rollDice. It is public and static, so it can be
	 * read without a reference to the screen.
	 */
	public static int result;

	/**
	 * Set when a roll happens and cleared when the level ends. While it is true and waiting is
	 * false, render draws the rolled faces.
	 */
	boolean showingDice = false;
	/**
	 * Index into tileFaces, so it must stay within 0..10. The value 10 selects the chest and win
	 * branch in render.
	 */
	static int tileIndex;
	/**
	 * Holds the rolled-value faces; a die value d is drawn from index d-1.
	 */
	Texture[] dieFaces = new Texture[6];
	Texture[] tileFaces = new Texture[11];

	/**
	 * Chips created by addCell. The ten fixed chip fields are not in this list; clearCells empties
	 * it.
	 */
	static ArrayList<ChipActor> cells;
	static Iterator<ChipActor> cellIterator;

	/*
	 * ---------------------------------------------------
	 * 
	 * game
	 */

	// play the tile sound once when the rolled dice are shown
	boolean playRollSound = true;

	// chest & bonus
	float bonusTime = 0;
	public static boolean bonusEnabled;
	public static boolean timerStarted;
	public static boolean leaderboardUpdated;
	/**
	 * Holds the elapsed time in milliseconds that is submitted when a signed-in player wins; it
	 * stays zero otherwise.
	 */
	public long bonusStartMillis = 0;

	// most recently created cell
	public static ChipActor lastCell;

	/*
	 * ---------------------------------------------------
	 * 
	 * game
	 */

	private int die1, die2, die3, die4;

	Screen nextScreen;
	/**
	 * Used only in mode 4, where it is 1..4 and selects both the formula in rollDice and the
	 * layout in render.
	 */
	private int operation;
	/**
	 * Level mode 0..4. It chooses the analytics call, the formula and the operator layout.
	 */
	private int mode;

	/*
	 * ---------------------------------------------------
	 * 
	 * camera/cell/batch/models
	 */

	protected OrthographicCamera camera;

	public MainGame game;
	public AssetHub assets;

	private SpriteBatch batch;
	private BitmapFont font;
	private BitmapFont smallFont;

	Sound clickSound, wrongSound;
	Sound tileSound, shuffleSound;
	Music congratsMusic, overMusic;

	private Stage stage;
	Image boardImage;
	Image plateImage;
	TextureAtlas buttonAtlas;
	private Skin skin;
	Texture winImage, loseImage;
	boolean winVisible, loseVisible;

	/**
	 * Start positions of the ten chips, index 0..9; the constructor fills them from
	 * cellPosition(1..10).
	 */
	public static Vector2[] cellPositions = new Vector2[10];
	TextureAtlas numberAtlas;
	static Skin numberSkin;
	/**
	 * Fixed chips: chip i is named "p" + i and placed at cellPositions[i - 1].
	 */
	public ChipActor cell1, cell2, cell3, cell4;
	public ChipActor cell5, cell6, cell7, cell8, cell9, cell10;

	/**
	 * All four dice animations share the six dice-N textures but use different frame durations
	 * (1/10, 1/11, 1/12 and 1/13 s). Because they are sampled at the same stateTime, the dice show
	 * different faces while spinning.
	 */
	DiceAnimationActor slowDiceActor;
	Texture slowDiceFace1, slowDiceFace2, slowDiceFace3;
	Texture slowDiceFace4, slowDiceFace5, slowDiceFace6;
	Animation<TextureRegion> slowDiceAnim;

	DiceAnimationActor mediumDiceActor;
	Texture mediumDiceFace1, mediumDiceFace2, mediumDiceFace3;
	Texture mediumDiceFace4, mediumDiceFace5, mediumDiceFace6;
	Animation<TextureRegion> mediumDiceAnim;

	DiceAnimationActor fastDiceActor;
	Texture fastDiceFace1, fastDiceFace2, fastDiceFace3;
	Texture fastDiceFace4, fastDiceFace5, fastDiceFace6;
	Animation<TextureRegion> fastDiceAnim;

	DiceAnimationActor slowestDiceActor;
	Texture slowestDiceFace1, slowestDiceFace2, slowestDiceFace3;
	Texture slowestDiceFace4, slowestDiceFace5, slowestDiceFace6;
	Animation<TextureRegion> slowestDiceAnim;

	/**
	 * Chest animation, built from whichever of the four chest frame sets randomCell selected.
	 */
	DiceAnimationActor chestActor;
	Texture chestFrame1, chestFrame2, chestFrame3, chestFrame4, chestFrame5;
	Animation<TextureRegion> chestAnim;

	/**
	 * Two copies of each bracket texture, so the mode-2 layout can draw two bracket pairs.
	 */
	Texture parenOpen1, parenClose1;
	Texture parenOpen2, parenClose2;

	Image soundOnImage, soundOffImage;

	/*
	 * ---------------------------------------------------
	 * 
	 * environment/platform
	 */

	boolean firstFinish = true;

	/*
	 * ---------------------------------------------------
	 * 
	 * time
	 */

	private int diceRowY, diceSize;
	public int limitMinutes;
	/**
	 * Cleared on a win or a time-out, which freezes minutes and seconds at their last values.
	 */
	boolean timerRunning = true;

	Image timeImage;

	DecimalFormat timeFormat;
	/**
	 * Static seconds counter, reset to zero by the constructor and advanced by render.
	 */
	static float elapsedTime = 0;
	float minutes, seconds;

	Label minutesLabel, secondsLabel;

	/**
	 * Created only in mode 4; in other modes it stays null.
	 */
	Image onlineIcon;

	/**
	 * Everything is built here because show is empty. The input processor and back-key capture
	 * therefore take effect at construction rather than when the screen becomes current.
	 */
	public LevelScreen(MainGame mainGame, int mode) {

		// The get calls below read from this manager straight away, and AssetManager.get throws
		// for assets not yet loaded. So loading must be complete by the time loadMinigame9Assets
		// returns.
		assets = new AssetHub();
		assets.setMinigame9Assets(new AssetManager());
		assets.loadMinigame9Assets();

		/*
		 * ---------------------------------------------------
		 * 
		 * game
		 */

		this.game = mainGame;

		this.mode = mode;

		// The batch and camera belong to MainGame and are shared, which is why neither dispose nor
		// hide releases them.
		batch = mainGame.batch2;

		camera = mainGame.camera2;

		winVisible = false;
		loseVisible = false;

		firstFinish = true;

		timerRunning = true;

		finished = false;

		bonusStartMillis = 0;

		/*
		 * ---------------------------------------------------
		 * 
		 * font
		 */

		// font generator
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal("Basic-Regular.ttf"));
		// One parameter object is reused: only size changes between the large and the small font.
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

		// init font
		parameter.size = 50;
		font = generator.generateFont(parameter);
		// smoother text and use 1st region
		font.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(0.949f, 0.937f, 0.847f, 1f);

		parameter.size = 25;
		smallFont = generator.generateFont(parameter);
		// smoother text and use 1st region
		smallFont.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// red
		smallFont.setColor(1, 0, 0, 1);
		// The generated fonts keep their own textures, so the generator can be disposed once both
		// fonts exist.
		generator.dispose();

		/*
		 * ---------------------------------------------------
		 * 
		 * audio
		 */

		// sounds
		clickSound = game.assets.getGeneralAssets().get("click.mp3",
				Sound.class);
		wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3",
				Sound.class);
		tileSound = assets.getMinigame9Assets().get("m9/ficha.mp3",
				Sound.class);
		shuffleSound = assets.getMinigame9Assets()
				.get("m9/shuffle.mp3", Sound.class);
		congratsMusic = assets.getMinigame9Assets()
				.get("m9/congrats.mp3", Music.class);
		overMusic = assets.getMinigame9Assets()
				.get("m9/over.mp3", Music.class);

		/*
		 * ---------------------------------------------------
		 * 
		 * STAGE (create + fix)
		 */

		stage = new Stage(new FitViewport(game.getDesignWidth(),
				game.getDesignHeight()), batch) {
			@Override
			public boolean keyDown(int keyCode) {
				// Sounds are stopped before the switch, so no level audio keeps playing on the
				// menu screen.
				if (keyCode == Keys.BACK) {
					stopSounds();
					game.gameState.playSound(clickSound);
					nextScreen = new LevelMenuScreen(game);
					game.setScreen(nextScreen);
				}
				return super.keyDown(keyCode);
			}
		};
		// Logs a level-start event for modes 0..4; any other mode logs nothing.
		switch (mode) {
		case 0:
			game.platform.logMinigameNineLevelOneClick();
			break;
		case 1:
			game.platform.logMinigameNineLevelTwoClick();
			break;
		case 2:
			game.platform.logMinigameNineLevelThreeClick();
			break;
		case 3:
			game.platform.logMinigameNineLevelFourClick();
			break;
		case 4:
			game.platform.logMinigameNineLevelFiveClick();
			break;
		}
		// The back key must be caught for the keyDown override to receive it on Android instead of
		// the app closing.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);

		/*
		 * ---------------------------------------------------
		 * 
		 * images
		 */

		// algo board image
		boardImage = new Image(assets.getMinigame9Assets().get("m9/m9tablero.png",
				Texture.class));
		// Size 258x92 at (10 + 101, -20 + 425) = (111, 405).
		boardImage.setSize(246 + 12, 82 + 10);
		boardImage.setPosition(boardX + 76 + 30 - 5, boardY + 430 - 5);
		stage.addActor(boardImage);
		// plate
		plateImage = new Image(assets.getMinigame9Assets()
				.get("m9/m9placa.png", Texture.class));
		plateImage.setSize(440, 200);
		plateImage.setPosition(20, 75);
		stage.addActor(plateImage);

		/*
		 * ---------------------------------------------------
		 * 
		 * info image
		 */

		// get button assets
		Button.ButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		// choose language
		if (MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets()
					.get("botones_rfe_esp.pack");
			skin = new Skin(buttonAtlas);
			winImage = game.assets.getGeneralAssets()
					.get("m9/info_espok.png", Texture.class);
			loseImage = game.assets.getGeneralAssets()
					.get("m9/info_espno.png", Texture.class);
		} else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			skin = new Skin(buttonAtlas);
			winImage = game.assets.getGeneralAssets()
					.get("m9/info_engok.png", Texture.class);
			loseImage = game.assets.getGeneralAssets()
					.get("m9/info_engno.png", Texture.class);
		}
		// initialize button
		buttonStyle.up = skin.getDrawable("menu_up");
		buttonStyle.down = skin.getDrawable("menu_down");
		Button menuButton = new Button(buttonStyle);
		menuButton.setWidth(80);
		menuButton.setHeight(67);
		menuButton.setPosition(0, 728);
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stopSounds();
				game.gameState.playSound(clickSound);
				nextScreen = new LevelMenuScreen(game);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(menuButton);

		/*
		 * ---------------------------------------------------
		 * 
		 * particles
		 */

		MainGame.levelBoard.setValue(0, 0, 99);
		MainGame.levelBoard.setValue(0, 1, 99);
		MainGame.levelBoard.setValue(0, 2, 99);

		tileIndex = 0;

		// store positions 0-x in an array
		for (int i = 0; i < 10; i++) {
			LevelScreen.cellPositions[i] = cellPosition(i + 1);
		}

		/*
		 * ---------------------------------------------------
		 * 
		 * cells
		 */

		// randomly set a cell atlas
		int randomCell = (int) ((Math.random() * ((3 - 0) + 1)) + 0);
		String cellAtlas = "m9/numeros_" + Integer.toString(randomCell)
				+ ".pack";
		numberAtlas = game.gameState.loadAtlas(cellAtlas);
		numberSkin = new Skin(numberAtlas);

		cell1 = new ChipActor(4, numberSkin, "p1",
				cellPositions[0], 82, 0, game, this);
		cell2 = new ChipActor(4, numberSkin, "p2",
				cellPositions[1], 82, 1, game, this);
		cell3 = new ChipActor(4, numberSkin, "p3",
				cellPositions[2], 82, 2, game, this);
		cell4 = new ChipActor(4, numberSkin, "p4",
				cellPositions[3], 82, 3, game, this);
		cell5 = new ChipActor(4, numberSkin, "p5",
				cellPositions[4], 82, 4, game, this);

		cell6 = new ChipActor(4, numberSkin, "p6",
				cellPositions[5], 82, 5, game, this);
		cell7 = new ChipActor(4, numberSkin, "p7",
				cellPositions[6], 82, 6, game, this);
		cell8 = new ChipActor(4, numberSkin, "p8",
				cellPositions[7], 82, 7, game, this);
		cell9 = new ChipActor(4, numberSkin, "p9",
				cellPositions[8], 82, 8, game, this);
		cell10 = new ChipActor(4, numberSkin, "p10",
				cellPositions[9], 82, 9, game, this);

		// Only each chip's image is added to the stage; the ChipActor objects themselves are not.
		stage.addActor(cell1.image);
		stage.addActor(cell2.image);
		stage.addActor(cell3.image);
		stage.addActor(cell4.image);
		stage.addActor(cell5.image);
		stage.addActor(cell6.image);
		stage.addActor(cell7.image);
		stage.addActor(cell8.image);
		stage.addActor(cell9.image);
		stage.addActor(cell10.image);

		/*
		 * ---------------------------------------------------
		 * 
		 * dice
		 */

		rolling = true;

		turnCount = 0;

		// A new list replaces the static one on every construction. Chips still in the previous
		// list are not removed here.
		cells = new ArrayList<ChipActor>();

		// slow animation 1
		slowDiceFace1 = assets.getMinigame9Assets()
				.get("m9/dice-1.png", Texture.class);
		slowDiceFace2 = assets.getMinigame9Assets()
				.get("m9/dice-2.png", Texture.class);
		slowDiceFace3 = assets.getMinigame9Assets()
				.get("m9/dice-3.png", Texture.class);
		slowDiceFace4 = assets.getMinigame9Assets()
				.get("m9/dice-4.png", Texture.class);
		slowDiceFace5 = assets.getMinigame9Assets()
				.get("m9/dice-5.png", Texture.class);
		slowDiceFace6 = assets.getMinigame9Assets()
				.get("m9/dice-6.png", Texture.class);
		// new Animation object with our animation info
		slowDiceAnim = new Animation<TextureRegion>(0.1f, new TextureRegion(
				slowDiceFace1), new TextureRegion(slowDiceFace2),
				new TextureRegion(slowDiceFace3), new TextureRegion(
						slowDiceFace4), new TextureRegion(slowDiceFace5),
				new TextureRegion(slowDiceFace6));
		slowDiceAnim.setPlayMode(Animation.PlayMode.LOOP);
		// animate the Actor
		slowDiceActor = new DiceAnimationActor(slowDiceAnim);

		// medium animation 2
		mediumDiceFace1 = assets.getMinigame9Assets()
				.get("m9/dice-1.png", Texture.class);
		mediumDiceFace2 = assets.getMinigame9Assets()
				.get("m9/dice-2.png", Texture.class);
		mediumDiceFace3 = assets.getMinigame9Assets()
				.get("m9/dice-3.png", Texture.class);
		mediumDiceFace4 = assets.getMinigame9Assets()
				.get("m9/dice-4.png", Texture.class);
		mediumDiceFace5 = assets.getMinigame9Assets()
				.get("m9/dice-5.png", Texture.class);
		mediumDiceFace6 = assets.getMinigame9Assets()
				.get("m9/dice-6.png", Texture.class);
		mediumDiceAnim = new Animation<TextureRegion>(0.09090909f,
				new TextureRegion(mediumDiceFace1), new TextureRegion(
						mediumDiceFace2), new TextureRegion(mediumDiceFace3),
				new TextureRegion(mediumDiceFace4), new TextureRegion(
						mediumDiceFace5), new TextureRegion(mediumDiceFace6));
		mediumDiceAnim.setPlayMode(Animation.PlayMode.LOOP);
		mediumDiceActor = new DiceAnimationActor(mediumDiceAnim);

		// fast animation
		fastDiceFace1 = assets.getMinigame9Assets()
				.get("m9/dice-1.png", Texture.class);
		fastDiceFace2 = assets.getMinigame9Assets()
				.get("m9/dice-2.png", Texture.class);
		fastDiceFace3 = assets.getMinigame9Assets()
				.get("m9/dice-3.png", Texture.class);
		fastDiceFace4 = assets.getMinigame9Assets()
				.get("m9/dice-4.png", Texture.class);
		fastDiceFace5 = assets.getMinigame9Assets()
				.get("m9/dice-5.png", Texture.class);
		fastDiceFace6 = assets.getMinigame9Assets()
				.get("m9/dice-6.png", Texture.class);
		fastDiceAnim = new Animation<TextureRegion>(0.083333336f,
				new TextureRegion(fastDiceFace1), new TextureRegion(
						fastDiceFace2), new TextureRegion(fastDiceFace3),
				new TextureRegion(fastDiceFace4), new TextureRegion(
						fastDiceFace5), new TextureRegion(fastDiceFace6));
		fastDiceAnim.setPlayMode(Animation.PlayMode.LOOP);
		fastDiceActor = new DiceAnimationActor(fastDiceAnim);

		// slowest animation
		slowestDiceFace1 = assets.getMinigame9Assets()
				.get("m9/dice-1.png", Texture.class);
		slowestDiceFace2 = assets.getMinigame9Assets()
				.get("m9/dice-2.png", Texture.class);
		slowestDiceFace3 = assets.getMinigame9Assets()
				.get("m9/dice-3.png", Texture.class);
		slowestDiceFace4 = assets.getMinigame9Assets()
				.get("m9/dice-4.png", Texture.class);
		slowestDiceFace5 = assets.getMinigame9Assets()
				.get("m9/dice-5.png", Texture.class);
		slowestDiceFace6 = assets.getMinigame9Assets()
				.get("m9/dice-6.png", Texture.class);
		slowestDiceAnim = new Animation<TextureRegion>(0.07692308f,
				new TextureRegion(slowestDiceFace1), new TextureRegion(
						slowestDiceFace2), new TextureRegion(slowestDiceFace3),
				new TextureRegion(slowestDiceFace4), new TextureRegion(
						slowestDiceFace5), new TextureRegion(slowestDiceFace6));
		slowestDiceAnim.setPlayMode(Animation.PlayMode.LOOP);
		slowestDiceActor = new DiceAnimationActor(slowestDiceAnim);

		// result face
		dieFaces[0] = assets.getMinigame9Assets()
				.get("m9/dres-1.png", Texture.class);
		dieFaces[1] = assets.getMinigame9Assets()
				.get("m9/dres-2.png", Texture.class);
		dieFaces[2] = assets.getMinigame9Assets()
				.get("m9/dres-3.png", Texture.class);
		dieFaces[3] = assets.getMinigame9Assets()
				.get("m9/dres-4.png", Texture.class);
		dieFaces[4] = assets.getMinigame9Assets()
				.get("m9/dres-5.png", Texture.class);
		dieFaces[5] = assets.getMinigame9Assets()
				.get("m9/dres-6.png", Texture.class);

		/*
		 * ---------------------------------------------------
		 * 
		 * tiles
		 */

		tileFaces[0] = assets.getMinigame9Assets()
				.get("m9/llaves1-1.png", Texture.class);
		tileFaces[1] = assets.getMinigame9Assets()
				.get("m9/llaves1-2.png", Texture.class);
		tileFaces[2] = assets.getMinigame9Assets()
				.get("m9/llaves1-3.png", Texture.class);
		tileFaces[3] = assets.getMinigame9Assets()
				.get("m9/llaves1-4.png", Texture.class);
		tileFaces[4] = assets.getMinigame9Assets()
				.get("m9/llaves1-5.png", Texture.class);
		tileFaces[5] = assets.getMinigame9Assets()
				.get("m9/llaves1-6.png", Texture.class);
		tileFaces[6] = assets.getMinigame9Assets()
				.get("m9/llaves1-7.png", Texture.class);
		tileFaces[7] = assets.getMinigame9Assets()
				.get("m9/llaves1-8.png", Texture.class);
		tileFaces[8] = assets.getMinigame9Assets()
				.get("m9/llaves1-9.png", Texture.class);
		tileFaces[9] = assets.getMinigame9Assets()
				.get("m9/llaves1-10.png", Texture.class);
		tileFaces[10] = assets.getMinigame9Assets()
				.get("m9/llaves1-11.png", Texture.class);

		// chest/bonus animation
		switch (randomCell) {
		case 0:
			chestFrame1 = assets.getMinigame9Assets()
					.get("m9/cofre1-1.png", Texture.class);
			chestFrame2 = assets.getMinigame9Assets()
					.get("m9/cofre1-2.png", Texture.class);
			chestFrame3 = assets.getMinigame9Assets()
					.get("m9/cofre1-3.png", Texture.class);
			chestFrame4 = assets.getMinigame9Assets()
					.get("m9/cofre1-4.png", Texture.class);
			chestFrame5 = assets.getMinigame9Assets()
					.get("m9/cofre1-5.png", Texture.class);
			break;
		case 1:
			chestFrame1 = assets.getMinigame9Assets()
					.get("m9/cofre2-1.png", Texture.class);
			chestFrame2 = assets.getMinigame9Assets()
					.get("m9/cofre2-2.png", Texture.class);
			chestFrame3 = assets.getMinigame9Assets()
					.get("m9/cofre2-3.png", Texture.class);
			chestFrame4 = assets.getMinigame9Assets()
					.get("m9/cofre2-4.png", Texture.class);
			chestFrame5 = assets.getMinigame9Assets()
					.get("m9/cofre2-5.png", Texture.class);
			break;
		case 2:
			chestFrame1 = assets.getMinigame9Assets()
					.get("m9/cofre3-1.png", Texture.class);
			chestFrame2 = assets.getMinigame9Assets()
					.get("m9/cofre3-2.png", Texture.class);
			chestFrame3 = assets.getMinigame9Assets()
					.get("m9/cofre3-3.png", Texture.class);
			chestFrame4 = assets.getMinigame9Assets()
					.get("m9/cofre3-4.png", Texture.class);
			chestFrame5 = assets.getMinigame9Assets()
					.get("m9/cofre3-5.png", Texture.class);
			break;
		case 3:
			chestFrame1 = assets.getMinigame9Assets()
					.get("m9/cofre4-1.png", Texture.class);
			chestFrame2 = assets.getMinigame9Assets()
					.get("m9/cofre4-2.png", Texture.class);
			chestFrame3 = assets.getMinigame9Assets()
					.get("m9/cofre4-3.png", Texture.class);
			chestFrame4 = assets.getMinigame9Assets()
					.get("m9/cofre4-4.png", Texture.class);
			chestFrame5 = assets.getMinigame9Assets()
					.get("m9/cofre4-5.png", Texture.class);
			break;
		}
		// 5 frames × 0.5 s makes a 2.5 s loop.
		chestAnim = new Animation<TextureRegion>(0.5f, new TextureRegion(
				chestFrame1), new TextureRegion(chestFrame2),
				new TextureRegion(chestFrame3), new TextureRegion(chestFrame4),
				new TextureRegion(chestFrame5));
		chestAnim.setPlayMode(Animation.PlayMode.LOOP);
		// animate the Actor
		chestActor = new DiceAnimationActor(chestAnim);

		/*
		 * ---------------------------------------------------
		 * 
		 * number parenthesis
		 */

		parenOpen1 = assets.getMinigame9Assets()
				.get("m9/parentesis1.png", Texture.class);
		parenClose1 = assets.getMinigame9Assets()
				.get("m9/parentesis2.png", Texture.class);
		parenOpen2 = assets.getMinigame9Assets()
				.get("m9/parentesis1.png", Texture.class);
		parenClose2 = assets.getMinigame9Assets()
				.get("m9/parentesis2.png", Texture.class);

		/*
		 * ---------------------------------------------------
		 * 
		 * sound on/off
		 */

		soundOnImage = new Image(game.assets.getGeneralAssets()
				.get("Sonido_on2.png", Texture.class));
		soundOnImage.setSize(50, 50);
		soundOnImage.setPosition(0, 660);

		soundOffImage = new Image(game.assets.getGeneralAssets()
				.get("Sonido_off2.png", Texture.class));
		soundOffImage.setSize(50, 50);
		soundOffImage.setPosition(0, 660);
		// The two images sit at the same spot and only one is visible. Scene2d skips invisible
		// children when hit-testing, so together they act as one toggle.
		if (Settings.soundEnabled) {
			soundOnImage.setVisible(true);
			soundOffImage.setVisible(false);
		} else {
			soundOnImage.setVisible(false);
			soundOffImage.setVisible(true);
		}

		soundOnImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Music is paused rather than stopped when sound is turned off.
				Settings.soundEnabled = false;
				congratsMusic.pause();
				overMusic.pause();
				soundOnImage.setVisible(false);
				soundOffImage.setVisible(true);
			}
		});
		soundOffImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Settings.soundEnabled = true;
				// Restarts whichever music matches the overlay currently shown; before any result,
				// no music starts.
				if (loseVisible) {
					game.gameState.playMusic(overMusic);
				}
				if (winVisible) {
					game.gameState.playMusic(congratsMusic);
				}
				soundOnImage.setVisible(true);
				soundOffImage.setVisible(false);
			}
		});

		stage.addActor(soundOnImage);
		stage.addActor(soundOffImage);

		/*
		 * ---------------------------------------------------
		 * 
		 * other
		 */

		// dice
		diceRowY = 530;
		diceSize = 90;

		// time
		limitMinutes = (int) Settings.sliderValue;

		// time image
		timeImage = new Image(assets.getMinigame9Assets()
				.get("m9/m9placatime.png", Texture.class));
		timeImage.setSize(95, 100);
		timeImage.setPosition(380, 675);
		timeImage.setZIndex(0);
		stage.addActor(timeImage);

		// ---

		Color timeColor = new Color(0.847f, 0.055f, 0.184f, 1);

		// elapsed time
		Label.LabelStyle minutesStyle = new Label.LabelStyle(smallFont, timeColor);
		// Pads whole seconds to two digits, for example 5 becomes "05".
		timeFormat = new DecimalFormat("00");
		minutesLabel = new Label("", minutesStyle);
		minutesLabel.setPosition(390, 700);
		minutesLabel.setText("");
		stage.addActor(minutesLabel);
		// time limit
		Label.LabelStyle secondsStyle = new Label.LabelStyle(smallFont, timeColor);
		secondsLabel = new Label("", secondsStyle);
		secondsLabel.setPosition(minutesLabel.getX(), minutesLabel.getY() + 50);
		// secondsLabel shows the limit and sits 50 px above the elapsed label, at (390, 750). A
		// limit of 3 reads "3m:00s". The int cast on Settings.sliderValue drops any fraction, so 2.5
		// becomes 2.
		secondsLabel.setText(Integer.toString((int) (limitMinutes)) + "m:00s");
		stage.addActor(secondsLabel);
		// initialize time
		elapsedTime = 0;

		// In mode 4 the icon shows the leaderboard sign-in state as it was when the screen was
		// built.
		if (mode == 4) {
			if (game.leaderboard.isSignedIn()) {
				onlineIcon = new Image(assets.getMinigame9Assets()
						.get("m9/online5.png", Texture.class));
			} else {
				onlineIcon = new Image(assets.getMinigame9Assets()
						.get("m9/offline5.png", Texture.class));
			}
			onlineIcon.setSize(80, 26);
			onlineIcon.setPosition(100, 772);
			stage.addActor(onlineIcon);
		}

	}

	/*
	 * ---------------------------------------------------
	 * 
	 * METHOD
	 */

	// delete cell table
	public static void clearCells() {

		if (cells != null) {
			// iterate through each cell
			for (cellIterator = cells.iterator(); cellIterator.hasNext();) {
				ChipActor cell = cellIterator.next();
				cell.image.remove();
				cell.remove();
				// remove the current element from the iterator and list
				if (cellIterator != null) {
					cellIterator.remove();
				}
			}
		}

	}

	// create a new cell
	public void addCell(int aux) {

		String name = "p" + Integer.toString(aux + 1);
		lastCell = new ChipActor(4, numberSkin, name,
				cellPositions[aux], 82, aux, game, this);
		cells.add(lastCell);

		stage.addActor(lastCell.image);

	}

	/**
	 * Called by rollDice so each roll starts from the starting layout: added chips are removed,
	 * the ten fixed chips are rebuilt and the three board entries are rewritten.
	 */
	public void resetBoard() {

		clearCells();

		resetCells();

		MainGame.levelBoard.setValue(0, 0, 99);
		MainGame.levelBoard.setValue(0, 1, 99);
		MainGame.levelBoard.setValue(0, 2, 99);

	}

	/**
	 * Takes the ten fixed chips off the stage and builds new ones at their start positions.
	 * Afterwards the cell fields point to fresh objects, so any reference to an old chip is stale.
	 */
	public void resetCells() {

		cell1.image.remove();
		cell1.remove();
		cell2.image.remove();
		cell2.remove();
		cell3.image.remove();
		cell3.remove();
		cell4.image.remove();
		cell4.remove();
		cell5.image.remove();
		cell5.remove();
		cell6.image.remove();
		cell6.remove();
		cell7.image.remove();
		cell7.remove();
		cell8.image.remove();
		cell8.remove();
		cell9.image.remove();
		cell9.remove();
		cell10.image.remove();
		cell10.remove();

		cell1 = new ChipActor(4, numberSkin, "p1",
				cellPositions[0], 82, 0, game, this);
		cell2 = new ChipActor(4, numberSkin, "p2",
				cellPositions[1], 82, 1, game, this);
		cell3 = new ChipActor(4, numberSkin, "p3",
				cellPositions[2], 82, 2, game, this);
		cell4 = new ChipActor(4, numberSkin, "p4",
				cellPositions[3], 82, 3, game, this);
		cell5 = new ChipActor(4, numberSkin, "p5",
				cellPositions[4], 82, 4, game, this);
		cell6 = new ChipActor(4, numberSkin, "p6",
				cellPositions[5], 82, 5, game, this);
		cell7 = new ChipActor(4, numberSkin, "p7",
				cellPositions[6], 82, 6, game, this);
		cell8 = new ChipActor(4, numberSkin, "p8",
				cellPositions[7], 82, 7, game, this);
		cell9 = new ChipActor(4, numberSkin, "p9",
				cellPositions[8], 82, 8, game, this);
		cell10 = new ChipActor(4, numberSkin, "p10",
				cellPositions[9], 82, 9, game, this);

		cell1.image.setZIndex(5);
		cell2.image.setZIndex(5);
		cell3.image.setZIndex(5);
		cell4.image.setZIndex(5);
		cell5.image.setZIndex(5);
		cell6.image.setZIndex(5);
		cell7.image.setZIndex(5);
		cell8.image.setZIndex(5);
		cell9.image.setZIndex(5);
		cell10.image.setZIndex(5);

		stage.addActor(cell1.image);
		stage.addActor(cell2.image);
		stage.addActor(cell3.image);
		stage.addActor(cell4.image);
		stage.addActor(cell5.image);
		stage.addActor(cell6.image);
		stage.addActor(cell7.image);
		stage.addActor(cell8.image);
		stage.addActor(cell9.image);
		stage.addActor(cell10.image);

	}

	/*
	 * ---------------------------------------------------
	 * 
	 * roll
	 */

	public void rollDice() {
		game.gameState.playSound(shuffleSound);
		// delete cells
		clearCells();
		// get back in position
		resetBoard();

		// roll
		die1 = (int) ((Math.random() * ((6 - 1) + 1)) + 1);
		die2 = (int) ((Math.random() * ((6 - 1) + 1)) + 1);
		die3 = (int) ((Math.random() * ((6 - 1) + 1)) + 1);
		die4 = (int) ((Math.random() * ((6 - 1) + 1)) + 1);

		// No default case: for a mode outside 0..4, result keeps the previous roll's value. The
		// examples below use dice 2, 3, 4, 1.
		switch (mode) {

		case 0:
			// Multiplication binds first: 2 + 3×4 + 1 = 15. The range is 3..48.
			result = die1 + (die2 * die3) + die4;
			break;

		case 1:
			// 2×3 + 4×1 = 10; the range is 2..72.
			result = (die1 * die2) + (die3 * die4);
			break;

		case 2:
			// (2+3) × (4+1) = 25; the range is 4..144.
			result = (die1 + die2) * (die3 + die4);
			break;

		case 3:
			// 2 × (3+4) × 1 = 14; the range is 2..432.
			result = die1 * (die2 + die3) * die4;
			break;

		// random operation out of the four above
		case 4:
			// Draws 1..4, mapping to the formulas of modes 0..3 in that order; render reads the
			// same operation to pick the matching layout.
			operation = (int) ((Math.random() * ((4 - 1) + 1)) + 1);
			switch (operation) {

			case 1:
				result = (die1 + (die2 * die3)) + die4;
				break;

			case 2:
				result = (die1 * die2) + (die3 * die4);
				break;

			case 3:
				result = (die1 + die2) * (die3 + die4);
				break;

			case 4:
				result = die1 * (die2 + die3) * die4;
				break;

			}

			break;

		}

	}

	@Override
	public void dispose() {
		
		numberSkin.dispose();
		stage.dispose();
		numberAtlas.dispose();
		
		smallFont.dispose();
		font.dispose();

	}

	/*
	 * ---------------------------------------------------
	 * 
	 * stop sounds
	 */

	public void stopSounds() {
		cell1.returnSound.stop();
		cell1.successSound.stop();
		cell1.failureSound.stop();
		tileSound.stop();
		shuffleSound.stop();
		if (overMusic.isPlaying()) {
			overMusic.stop();
		}
		if (congratsMusic.isPlaying()) {
			congratsMusic.stop();
		}
	}

	/*
	 * ---------------------------------------------------
	 * 
	 * start numbers
	 */

	// 5x2 grid of start positions, indexed from 1
	public Vector2 cellPosition(int aux) {
		Vector2 pos = new Vector2();
		switch (aux) {
		case 1:
			pos.x = 25;
			pos.y = 90;
			break;
		case 2:
			pos.x = 112;
			pos.y = 90;
			break;
		case 3:
			pos.x = 199;
			pos.y = 90;
			break;
		case 4:
			pos.x = 286;
			pos.y = 90;
			break;
		case 5:
			pos.x = 373;
			pos.y = 90;
			break;
		case 6:
			pos.x = 25;
			pos.y = 177;
			break;
		case 7:
			pos.x = 112;
			pos.y = 177;
			break;
		case 8:
			pos.x = 199;
			pos.y = 177;
			break;
		case 9:
			pos.x = 286;
			pos.y = 177;
			break;
		case 10:
			pos.x = 373;
			pos.y = 177;
			break;
		}
		return pos;
	}

	@Override
	public void hide() {
		
		numberSkin.dispose();
		numberAtlas.dispose();
		font.dispose();
		smallFont.dispose();
		
		assets.disposeMinigame9Assets();
		
	}

	@Override
	public void pause() {
	}

	/*
	 * ---------------------------------------------------
	 * 
	 * render
	 */

	@Override
	public void render(float dt) {
		// clear screen
		Gdx.gl.glClearColor(.4f, .4f, .4f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Per frame the order is: timer, time-out check, dice and tiles in a first batch pass,
		// stage actors, then the result overlay in a second pass.
		turnCount++;
		stateTime += dt;
		camera.update();

		// Stage actors are updated before any drawing in this frame.
		stage.act(dt);

		// timer
		if (timerRunning) {
			// timer
			elapsedTime = elapsedTime + dt;
			minutes = (int) Math.floor(elapsedTime / 60);
			seconds = elapsedTime - (minutes * 60);
		}
		// Updated on every frame, so after the timer stops the label keeps showing the frozen
		// time.
		minutesLabel.setText(String.format("%.0fm", minutes) + ":"
				+ (timeFormat.format((int) seconds)) + "s");

		// over limit time
		if (minutes >= limitMinutes) {
			rolling = false;
			waiting = true;
			finished = true;
			showingDice = false;
			if (timerRunning) {
				loseVisible = true;
				game.gameState.playMusic(overMusic);
				timerRunning = false;
				Settings.highScore = 0;
			}
		}

		// text fonts/images
		batch.begin();

		// waiting/dice anim IDLE
		if (waiting) {
			idleTime += Gdx.graphics.getDeltaTime();
			if (idleTime > idleLimit) {
				idleTime = 0;
				waiting = false;
			}
			// Every mode 0..4 draws the same four spinning dice at x 15, 135, 255 and 375; any
			// other mode draws none.
			switch (mode) {
			case 0:
				batch.draw(slowDiceActor.animation.getKeyFrame(stateTime), 120
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(mediumDiceActor.animation.getKeyFrame(stateTime),
						240 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(fastDiceActor.animation.getKeyFrame(stateTime), 360
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(slowestDiceActor.animation.getKeyFrame(stateTime),
						480 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				break;
			case 1:
				batch.draw(slowDiceActor.animation.getKeyFrame(stateTime), 120
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(mediumDiceActor.animation.getKeyFrame(stateTime),
						240 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(fastDiceActor.animation.getKeyFrame(stateTime), 360
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(slowestDiceActor.animation.getKeyFrame(stateTime),
						480 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				break;
			case 2:
				batch.draw(slowDiceActor.animation.getKeyFrame(stateTime), 120
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(mediumDiceActor.animation.getKeyFrame(stateTime),
						240 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(fastDiceActor.animation.getKeyFrame(stateTime), 360
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(slowestDiceActor.animation.getKeyFrame(stateTime),
						480 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				break;
			case 3:
				batch.draw(slowDiceActor.animation.getKeyFrame(stateTime), 120
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(mediumDiceActor.animation.getKeyFrame(stateTime),
						240 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(fastDiceActor.animation.getKeyFrame(stateTime), 360
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(slowestDiceActor.animation.getKeyFrame(stateTime),
						480 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				break;
			case 4:
				batch.draw(slowDiceActor.animation.getKeyFrame(stateTime), 120
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(mediumDiceActor.animation.getKeyFrame(stateTime),
						240 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(fastDiceActor.animation.getKeyFrame(stateTime), 360
						- diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				batch.draw(slowestDiceActor.animation.getKeyFrame(stateTime),
						480 - diceSize / 2 - 60, diceRowY, diceSize, diceSize);
				break;
			}
		}

		// Timeline: at about 2 s the roll happens and waiting turns true again, so the dice spin
		// for another 2 s. The faces then appear at about 4 s. The chips are reset at the roll,
		// while the dice are still spinning.
		if (!waiting && rolling) {
			rollDice(); // set dice and result
			rolling = false;
			showingDice = true;
			waiting = true;
			playRollSound = true;
		}

		// Rolled faces are drawn at x 5, 125, 245 and 365 (120 - 45 - 70 and so on). Operators are
		// drawn 90 px to the right of each face at y 595, with "=" after the fourth.
		if (showingDice && !waiting) {

			// Cleared right after playing, so the tile sound plays once per roll.
			if (playRollSound) {
				game.gameState.playSound(tileSound);
				playRollSound = false;
			}

			// dice/operators
			switch (mode) {
			case 0:
				// +x+
				batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				font.draw(batch, "+", 120 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "x", 240 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "+", 360 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				break;
			case 1:
				// x+x
				batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				font.draw(batch, "x", 120 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "+", 240 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "x", 360 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				break;
			case 2:
				// (+)x(+)
				batch.draw(parenOpen1, 120 - diceSize / 2 - 70, diceRowY - 1,
						90, 90);
				batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(parenClose1, 240 - diceSize / 2 - 70 + 40, diceRowY
						- 1, 90, 90);
				batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(parenOpen2, 360 - diceSize / 2 - 70, diceRowY - 1,
						90, 90);
				batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(parenClose2, 480 - diceSize / 2 - 70 + 40,
						diceRowY - 1, 90, 90);
				font.draw(batch, "+", 120 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "x", 240 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "+", 360 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				break;
			case 3:
				// x(+)x
				batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				// Brackets at x 125 and 286 enclose the second and third dice.
				batch.draw(parenOpen1, 240 - diceSize / 2 - 70, diceRowY - 1,
						90, 90);
				batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				batch.draw(parenClose1, 360 - diceSize / 2 - 29, diceRowY - 1,
						90, 90);
				batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
						diceRowY, diceSize, diceSize);
				font.draw(batch, "x", 120 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "+", 240 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "x", 360 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
						diceRowY + 65);
				break;
			case 4:
				// same layouts as modes 0-3, picked by the rolled operation
				switch (operation) {
				case 1:
					batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					font.draw(batch, "+", 120 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "x", 240 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "+", 360 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					break;
				case 2:
					batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					font.draw(batch, "x", 120 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "+", 240 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "x", 360 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					break;
				case 3:
					batch.draw(parenOpen1, 120 - diceSize / 2 - 70,
							diceRowY - 1, 90, 90);
					batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(parenClose1, 240 - diceSize / 2 - 70 + 40,
							diceRowY - 1, 90, 90);
					batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(parenOpen2, 360 - diceSize / 2 - 70,
							diceRowY - 1, 90, 90);
					batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(parenClose2, 480 - diceSize / 2 - 70 + 40,
							diceRowY - 1, 90, 90);
					font.draw(batch, "+", 120 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "x", 240 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "+", 360 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					break;
				case 4:
					batch.draw(dieFaces[die1 - 1], 120 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(parenOpen1, 240 - diceSize / 2 - 70,
							diceRowY - 1, 90, 90);
					batch.draw(dieFaces[die2 - 1], 240 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(dieFaces[die3 - 1], 360 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					batch.draw(parenClose1, 360 - diceSize / 2 - 29,
							diceRowY - 1, 90, 90);
					batch.draw(dieFaces[die4 - 1], 480 - diceSize / 2 - 70,
							diceRowY, diceSize, diceSize);
					font.draw(batch, "x", 120 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "+", 240 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "x", 360 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					font.draw(batch, "=", 480 - diceSize / 2 - 70 + diceSize,
							diceRowY + 65);
					break;
				}
				break;
			}

		}

		// tiles
		batch.draw(tileFaces[tileIndex], 105, 320, 270, 60);

		// chest
		if (tileIndex != 10) {
			// Until tileIndex reaches 10, the chest stays on its first frame.
			batch.draw(chestFrame1, 170, 636, 240, 164);
		} else {

			// play chest animation
			bonusTime += dt;
			batch.draw(chestActor.animation.getKeyFrame(bonusTime), 170, 636,
					240, 164);

			// These flags are set again on every frame of the win. Because waiting is forced true
			// each time, the spinning dice keep cycling after a win.
			rolling = false;
			waiting = true;
			finished = true;
			showingDice = false;

			if (firstFinish) {
				winVisible = true;
				game.gameState.playMusic(congratsMusic);
				firstFinish = false;
				// stop the timer
				timerRunning = false;
				Settings.highScore = 0;

				// update leaderboard
				if (game.leaderboard.isSignedIn()) {
					// The cast applies before multiplying by 1000, so fractions of a second are
					// dropped: 2 minutes 5.7 s gives (long) 125.7 = 125, then 125000 ms.
					bonusStartMillis = (long) ((minutes * 60) + seconds) * 1000;
					game.leaderboard.submitScoreBoardNine(bonusStartMillis);
				}

			}

		}

		// Stage.draw begins the same shared batch itself, and calling begin on a batch that is
		// already drawing throws, so this pass must end first.
		batch.end();

		// objects

		stage.draw();

		// font
		batch.begin();

		// Drawing the result overlays in a second pass puts them above the stage actors.
		if (winVisible) {
			batch.draw(winImage, 30, 405);
		}
		if (loseVisible) {
			batch.draw(loseImage, 30, 405);
		}

		batch.end();

	}

	@Override
	public void resize(int width, int height) {
		// Passing true re-centres the stage camera on the design area after a resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	
	}

	/*
	 * ---------------------------------------------------
	 * 
	 * animations
	 */

	public class DiceAnimationActor extends Image {
		protected Animation<TextureRegion> animation = null;
		public DiceAnimationActor(Animation<TextureRegion> animation) {
			super(animation.getKeyFrame(0f));
			this.animation = animation;
		}
	}

}
