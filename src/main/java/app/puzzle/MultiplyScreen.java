/*
 * Runs a multiplication-table minigame on one libGDX screen: the player ticks tables 2 to 9,
 * presses start, and must tap the floating bubble whose number answers the question shown at the
 * top. The constructor builds the scene2d stage with menu, start and table toggle buttons, then
 * the fonts, the animations and a zero-gravity Box2D world holding ten circular bubble bodies
 * inside four edge walls. The start button calls resetRound, which builds the questions and bubble
 * labels, and then nextTurn, which shows the next question. render steps the physics, pushes the
 * bubbles by device tilt, checks taps against expectedProduct and launches a fairy from each
 * bubble popped correctly. resetRound must run before nextTurn, and hide or dispose release the
 * fonts, stage and world.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Random;

public class MultiplyScreen implements Screen {
	/**
	 * Static, so every instance of this screen shares it; render adds each frame's delta and
	 * resetRound sets it back to 0, and it is the time passed to each bubble animation's
	 * getKeyFrame.
	 */
	static float globalTime;
	// Selected multiplication tables
	public static boolean table2Selected = true, table3Selected, table4Selected, table5Selected;
	/**
	 * These and the four flags declared above are static, so a ticked table stays ticked when a
	 * new instance of this screen is built; the constructor reads them to decide whether each tick
	 * mark starts visible, and the start button refuses to begin while all eight are false.
	 */
	public static boolean table6Selected, table7Selected, table8Selected, table9Selected;
	/**
	 * resetRound fills this from index 0 with the numbers of the ticked tables in ascending order,
	 * e.g. tables 3 and 7 ticked gives {3, 7, ...}; resetRound reads it only below the ticked
	 * count, so entries past that count are not used.
	 */
	public static int[] selectedTables = new int[8];
	Screen nextScreen;
	private Skin skin;

	/**
	 * After resetRound, question e of a round is factorsA[e] x factorsB[e] with answer
	 * products[e]; factorsB runs 1 to 10 by index, while factorsA holds the table picked for that
	 * question.
	 */
	public int factorsA[] = new int[10];
	public int factorsB[] = new int[10];
	public int products[] = new int[10];
	/**
	 * Permutation of 1 to 10 from shuffleOrder giving the order the questions are asked in; the
	 * values are 1-based, so nextTurn subtracts 1 before indexing the question arrays.
	 */
	public int order[] = new int[10];
	public AssetHub assets;
	protected MainGame game;
	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	/**
	 * lives starts at 10 and resetRound sets it back to 10 each round; completed counts finished
	 * rounds and nothing in this class resets it.
	 */
	int lives, completed;
	String label2x, label3x, label4x, label5x;
	String label6x, label7x, label8x, label9x;
	int spareCounter, lastSelected;
	/**
	 * Counts wrong taps; only the start button resets it, so it keeps growing across rounds that
	 * restart on their own at the end of a round.
	 */
	int mistakes;
	String factorA, factorB;
	/**
	 * Number of questions handed out so far in the round: nextTurn increments it, so it is 1 while
	 * the first question is shown, and render treats the value 11 as the end of the round.
	 */
	int turnIndex;
	boolean moving0;
	/**
	 * False until the first resetRound; while it is false, render draws only the stage and the
	 * score texts, with no physics, bubbles or touch checks.
	 */
	boolean started;
	Sound touchSound;
	TextureAtlas buttonAtlas;
	Skin miniGameSkin;
	String message;
	Image background;
	Image heroIcon;
	Image handIcon;
	Image matchIcon;
	Button table2Mark, table2Toggle;
	Button table3Mark, table3Toggle;
	Button table4Mark, table4Toggle;
	Button table5Mark, table5Toggle;
	Button table6Mark, table6Toggle;
	Button table7Mark, table7Toggle;
	Button table8Mark, table8Toggle;
	Button table9Mark, table9Toggle;
	Image hitEffect;
	Sound failSound;
	Sound endSound;
	Sound bubbleSound;
	Sound multiplySound;
	int bubbleWidth, bubbleHeight;
	Texture bubbleFrame1;
	Texture bubbleFrame2, bubbleFrame3, bubbleFrame4, bubbleFrame5;
	Texture bubbleFrame6, bubbleFrame7, bubbleFrame8, bubbleFrame9, bubbleFrame10;
	String label0, label1, label2, label3, label4, label5, label6, label7, label8, label9;
	Texture backgroundFront;
	Texture backgroundBack;
	Texture fairyFrame1, fairyFrame2, fairyFrame3;
	public World world;
	/**
	 * hide sets this after releasing the fonts, world, stage and assets, so a later dispose call
	 * returns at once instead of disposing them a second time.
	 */
	private boolean released;
	Body wallLeft, wallRight, wallBottom, wallTop;
	Hud hud;
	/**
	 * Pixel offsets that centre a bubble's number on its body: one-digit numbers shift left by 12,
	 * two-digit numbers by 25, and both are raised by 17.
	 */
	int smallLabelOffset = 12;
	int labelYOffset = 17;
	int largeLabelOffset = 25;
	int largeLabelYOffset = 17;
	private Stage stage;
	// Minigame assets
	private TextureAtlas miniGameAtlas;
	private BitmapFont fontBrown;
	private BitmapFont fontWhite;
	private BitmapFont fontLarge;
	// Fonts
	private BitmapFont fontNumber;
	private BitmapFont fontAnswer;
	/**
	 * One looping fairy animation per bubble slot, drawn by the matching flyBubble method after
	 * that bubble is popped.
	 */
	private Animation<TextureRegion> fairyAnimations[] = new Animation[10];
	// A variable for tracking elapsed time for the animation
	float stateTime = 0f;
	/**
	 * Each movingN flag and flyPosN vector belong to bubble slot N: a correct tap on that bubble
	 * sets flyPosN to the bubble's lower-left pixel corner and movingN to true, and flyBubbleN
	 * then raises the fairy until it passes the top.
	 */
	Vector2 flyPos0 = new Vector2();
	boolean moving1;
	Vector2 flyPos1 = new Vector2();
	boolean moving2;
	Vector2 flyPos2 = new Vector2();
	boolean moving3;
	Vector2 flyPos3 = new Vector2();
	boolean moving4;
	Vector2 flyPos4 = new Vector2();
	boolean moving5;
	Vector2 flyPos5 = new Vector2();
	boolean moving6;
	Vector2 flyPos6 = new Vector2();
	boolean moving7;
	Vector2 flyPos7 = new Vector2();
	boolean moving8;
	Vector2 flyPos8 = new Vector2();
	boolean moving9;
	Vector2 flyPos9 = new Vector2();
	private Animation<TextureRegion> bubbleAnimations[] = new Animation[10];
	/**
	 * Ten sprites built on the same frames; frameX and frameY hold the start grid in design
	 * pixels, and frameWidth and frameHeight size the drawn bubble and place the hit effect.
	 */
	private AnimatedSprite bubbles[] = new AnimatedSprite[10];
	/**
	 * One dynamic circle body per bubble; its user data holds the product shown on it, set by
	 * resetRound and compared with expectedProduct by render when the bubble is tapped.
	 */
	Body bubbleBodies[] = new Body[10];
	CircleShape bubbleShapes[] = new CircleShape[10];
	/**
	 * Latest tilt readings, converted to world units by readAccelerometer; render turns them into
	 * a force on every bubble, and they stay 0 on a device without an accelerometer.
	 */
	float accelX, accelY;
	/**
	 * The product shown on bubble e, kept apart from its label text so render can test whether it
	 * has two digits.
	 */
	int product0, product1, product2, product3, product4;
	int product5, product6, product7, product8, product9;
	/**
	 * Answer to the question on screen, set by nextTurn. A tap counts as correct when the tapped
	 * bubble's user data equals this value, so a bubble with the same number from another question
	 * is accepted too, e.g. 12 from both 2 x 6 and 3 x 4 when tables 2 and 3 are mixed.
	 */
	int expectedProduct;

	// COnstructor
	public MultiplyScreen(MainGame mainGame) {
		// Inits
		Vector2 pos0 = new Vector2();
		Vector2 pos1 = new Vector2();
		// The minigame's own textures and sounds are requested through a new AssetManager here and
		// fetched with get further down; hide releases them through disposeMinigame2Assets.
		assets = new AssetHub();
		assets.setMinigame2Assets(new AssetManager());
		assets.loadMinigame2Assets();
		// Screen parameters
		game = mainGame;
		lives = 10;
		completed = 0;
		// Labels
		label2x = "2x";
		label3x = "3x";
		label4x = "4x";
		label5x = "5x";
		label6x = "6x";
		label7x = "7x";
		label8x = "8x";
		label9x = "9x";
		// Stats
		spareCounter = 0;
		lastSelected = 0;
		mistakes = 0;
		// Game controls
		batch = mainGame.batch2;
		camera = mainGame.camera2;
		factorA = "";
		factorB = "";
		turnIndex = 0;
		moving0 = false;
		started = false;
		// Clears the static list so that entries left by another instance of this screen are
		// zeroed before the first round.
		for (int e = 0; e < 8; e++) selectedTables[e] = 0;

		touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		// The scene2d stage will handle all input events
		// Im going to set the viewport to the original/setted game's dimensions and camera
		stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight(), camera), batch) {

			// Android's back key stops this screen's sounds, plays the touch sound and switches to
			// the minigame menu, as the menu button does; the event is still passed on to the
			// stage afterwards.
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

		// The stage gets input for the buttons, while render polls Gdx.input.justTouched itself
		// for bubble taps, so the bubble check does not go through the stage.
		Gdx.input.setInputProcessor(stage);
		// Catching the back key delivers Keys.BACK to the keyDown override above instead of
		// leaving it to the system.
		Gdx.input.setCatchBackKey(true);

		// Get control skin for sliders and buttons
		if (MainMenuScreen.isSpanish) {
			// The language flag picks the atlases that skin the controls and the text shown when
			// start is pressed with no table ticked.
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			skin = new Skin(buttonAtlas);
			miniGameAtlas = game.assets.getGeneralAssets().get("b_minigames_esp.pack");
			miniGameSkin = new Skin(miniGameAtlas);
			message = "Seleccione al menos una tabla";
		} else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			skin = new Skin(buttonAtlas);
			miniGameAtlas = game.assets.getGeneralAssets().get("b_minigames_en.pack");
			miniGameSkin = new Skin(miniGameAtlas);
			message = "Select at least one table";
		}
		// Background
		background = new Image(assets.getMinigame2Assets().get("m2/mg2_fondo.png", Texture.class));
		background.setSize(480, 800);
		stage.addActor(background);
		heroIcon = new Image(assets.getMinigame2Assets().get("m2/had_d.png", Texture.class));
		heroIcon.setPosition(85, 753);
		heroIcon.setSize(33, 40);
		stage.addActor(heroIcon);
		handIcon = new Image(assets.getMinigame2Assets().get("m2/handok.png", Texture.class));
		handIcon.setPosition(180, 762);
		handIcon.setSize(29, 37);
		stage.addActor(handIcon);
		matchIcon = new Image(assets.getMinigame2Assets().get("m2/match.png", Texture.class));
		matchIcon.setPosition(340, 762);
		matchIcon.setSize(25, 37);
		stage.addActor(matchIcon);
		TextButtonStyle style2 = new TextButtonStyle();
		style2.up = skin.getDrawable("menu_up");
		style2.down = skin.getDrawable("menu_down");
		// Top-left menu button; its click does the same as the back key in keyDown.
		Button menuButton = new Button(style2);
		menuButton.setWidth(80);
		menuButton.setHeight(67);
		menuButton.setPosition(0, 732);
		menuButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				stopSounds();
				game.gameState.playSound(touchSound);
				nextScreen = new MinigameMenuScreen(game);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(menuButton);
		// Three generators read the same TTF to build five fonts at pixel sizes 24, 42, 38, 40 and
		// 22; each generated font holds its own glyph texture, so the generators can be disposed
		// right after.
		FreeTypeFontGenerator fg = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 24;
		fontBrown = fg.generateFont(parameter);
		// Linear filtering smooths the glyph textures when the FitViewport scales the design area
		// up or down.
		fontBrown.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontBrown.setColor(0.384f, 0.224f, 0.098f, 1);
		FreeTypeFontParameter parameter2 = new FreeTypeFontParameter();
		parameter2.size = 42;
		fontWhite = fg.generateFont(parameter2);
		fontWhite.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontWhite.setColor(1, 1, 1, 1);
		FreeTypeFontParameter parameter3 = new FreeTypeFontParameter();
		parameter3.size = 38;
		fontLarge = fg.generateFont(parameter3);
		fontLarge.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontLarge.setColor(1, 1, 1, 1);
		FreeTypeFontGenerator fg2 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontParameter parameter4 = new FreeTypeFontParameter();
		parameter4.size = 40;
		fontNumber = fg2.generateFont(parameter4);
		fontNumber.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontNumber.setColor(0.988f, 0.98f, 0.98f, 1);
		FreeTypeFontGenerator fg3 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontParameter parameter5 = new FreeTypeFontParameter();
		parameter5.size = 22;
		fontAnswer = fg3.generateFont(parameter5);
		fontAnswer.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fontAnswer.setColor(0.384f, 0.224f, 0.098f, 1);
		// The fonts stay usable after their generators are disposed; hide or dispose releases
		// them.
		fg3.dispose();
		fg.dispose();
		fg2.dispose();
		// START BUTTON LISTENER
		TextButtonStyle style = new TextButtonStyle();
		style.up = miniGameSkin.getDrawable("start_u");
		style.down = miniGameSkin.getDrawable("start_d");
		Button startButton = new Button(style);
		startButton.setWidth(140);
		startButton.setHeight(70);
		startButton.setPosition(30, 50);
		// A round needs at least one ticked table; otherwise the tracker shows the localized
		// message and nothing else changes.
		startButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (!table2Selected && !table3Selected && !table4Selected && !table5Selected && !table6Selected && !table7Selected && !table8Selected && !table9Selected) {
					game.tracker.setText(message);
				} else {
					mistakes = 0;
					// resetRound must come first: it fills factorsA, factorsB and order and sets
					// turnIndex to 0, which nextTurn reads to pick the first question.
					resetRound();
					nextTurn();
				}
			}
		});
		stage.addActor(startButton);
		// TABLE SELECTION
		// TABLE 2
		TextButtonStyle markButtonStyle2 = new TextButtonStyle();
		markButtonStyle2.up = miniGameSkin.getDrawable("checked_red");
		// Each table has two buttons at the same spot: a tick mark visible only while the table is
		// selected, and, added after it and so above it, the toggle button that gets the clicks.
		table2Mark = new Button(markButtonStyle2);
		table2Mark.setPosition(190, 85); // The position is the lower left corner of the button
		table2Mark.setWidth(45);
		table2Mark.setHeight(45);
		table2Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table2Selected) table2Mark.setVisible(true);
		else
			table2Mark.setVisible(false);
		stage.addActor(table2Mark);
		// Check button
		TextButtonStyle checkStyle2 = new TextButtonStyle();
		checkStyle2.up = miniGameSkin.getDrawable("check_red");
		table2Toggle = new Button(checkStyle2);
		table2Toggle.setWidth(45);
		table2Toggle.setHeight(45);
		table2Toggle.setPosition(190, 85); // The position is the lower left corner of the button
		// Flips the static flag and shows or hides the tick mark to match; a round already running
		// keeps its questions and uses the new selection at its next resetRound.
		table2Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table2Selected = !table2Selected;
				if (table2Selected) {
					table2Mark.setVisible(true);
				} else {
					table2Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table2Toggle);
		// TABLE 3
		TextButtonStyle markButtonStyle3 = new TextButtonStyle();
		markButtonStyle3.up = miniGameSkin.getDrawable("checked_red");
		table3Mark = new Button(markButtonStyle3);
		// Columns are 70 pixels apart, counted from the previous mark's x: 190, 260, 330 and 400
		// for tables 2 to 5.
		table3Mark.setPosition(table2Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table3Mark.setWidth(45);
		table3Mark.setHeight(45);
		table3Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table3Selected) table3Mark.setVisible(true);
		else
			table3Mark.setVisible(false);
		stage.addActor(table3Mark);
		// Check button
		TextButtonStyle checkStyle3 = new TextButtonStyle();
		checkStyle3.up = miniGameSkin.getDrawable("check_red");
		table3Toggle = new Button(checkStyle3);
		table3Toggle.setWidth(45);
		table3Toggle.setHeight(45);
		table3Toggle.setPosition(table2Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table3Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table3Selected = !table3Selected;
				if (table3Selected) {
					table3Mark.setVisible(true);
				} else {
					table3Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table3Toggle);
		// TABLE 4
		TextButtonStyle markButtonStyle4 = new TextButtonStyle();
		markButtonStyle4.up = miniGameSkin.getDrawable("checked_red");
		table4Mark = new Button(markButtonStyle4);
		table4Mark.setPosition(table3Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table4Mark.setWidth(45);
		table4Mark.setHeight(45);
		table4Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table4Selected) table4Mark.setVisible(true);
		else
			table4Mark.setVisible(false);
		stage.addActor(table4Mark);
		// Check button
		TextButtonStyle checkStyle4 = new TextButtonStyle();
		checkStyle4.up = miniGameSkin.getDrawable("check_red");
		table4Toggle = new Button(checkStyle4);
		table4Toggle.setWidth(45);
		table4Toggle.setHeight(45);
		table4Toggle.setPosition(table3Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table4Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table4Selected = !table4Selected;
				if (table4Selected) {
					table4Mark.setVisible(true);
				} else {
					table4Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table4Toggle);
		// TABLE 5
		TextButtonStyle markButtonStyle5 = new TextButtonStyle();
		markButtonStyle5.up = miniGameSkin.getDrawable("checked_red");
		table5Mark = new Button(markButtonStyle5);
		table5Mark.setPosition(table4Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table5Mark.setWidth(45);
		table5Mark.setHeight(45);
		table5Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table5Selected) table5Mark.setVisible(true);
		else
			table5Mark.setVisible(false);
		stage.addActor(table5Mark);
		// Check button
		TextButtonStyle checkStyle5 = new TextButtonStyle();
		checkStyle5.up = miniGameSkin.getDrawable("check_red");
		table5Toggle = new Button(checkStyle5);
		table5Toggle.setWidth(45);
		table5Toggle.setHeight(45);
		table5Toggle.setPosition(table4Mark.getX() + 70, 85); // The position is the lower left corner of the button
		table5Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table5Selected = !table5Selected;
				if (table5Selected) {
					table5Mark.setVisible(true);
				} else {
					table5Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table5Toggle);
		// TABLE 6
		TextButtonStyle markButtonStyle6 = new TextButtonStyle();
		markButtonStyle6.up = miniGameSkin.getDrawable("checked_red");
		table6Mark = new Button(markButtonStyle6);
		// Tables 6 to 9 form a second row at y 25, below the first row at y 85, in the same four
		// columns.
		table6Mark.setPosition(190, 25); // The position is the lower left corner of the button
		table6Mark.setWidth(45);
		table6Mark.setHeight(45);
		table6Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table6Selected) table6Mark.setVisible(true);
		else
			table6Mark.setVisible(false);
		stage.addActor(table6Mark);
		// Check button
		TextButtonStyle checkStyle6 = new TextButtonStyle();
		checkStyle6.up = miniGameSkin.getDrawable("check_red");
		table6Toggle = new Button(checkStyle6);
		table6Toggle.setWidth(45);
		table6Toggle.setHeight(45);
		table6Toggle.setPosition(190, 25); // The position is the lower left corner of the button
		table6Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table6Selected = !table6Selected;
				if (table6Selected) {
					table6Mark.setVisible(true);
				} else {
					table6Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table6Toggle);
		// TABLE 7
		TextButtonStyle markButtonStyle7 = new TextButtonStyle();
		markButtonStyle7.up = miniGameSkin.getDrawable("checked_red");
		table7Mark = new Button(markButtonStyle7);
		table7Mark.setPosition(table6Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table7Mark.setWidth(45);
		table7Mark.setHeight(45);
		table7Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table7Selected) table7Mark.setVisible(true);
		else
			table7Mark.setVisible(false);
		stage.addActor(table7Mark);
		// Check button
		TextButtonStyle checkStyle7 = new TextButtonStyle();
		checkStyle7.up = miniGameSkin.getDrawable("check_red");
		table7Toggle = new Button(checkStyle7);
		table7Toggle.setWidth(45);
		table7Toggle.setHeight(45);
		table7Toggle.setPosition(table6Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table7Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table7Selected = !table7Selected;
				if (table7Selected) {
					table7Mark.setVisible(true);
				} else {
					table7Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table7Toggle);
		// TABLE 8
		TextButtonStyle markButtonStyle8 = new TextButtonStyle();
		markButtonStyle8.up = miniGameSkin.getDrawable("checked_red");
		table8Mark = new Button(markButtonStyle8);
		table8Mark.setPosition(table7Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table8Mark.setWidth(45);
		table8Mark.setHeight(45);
		table8Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table8Selected) table8Mark.setVisible(true);
		else
			table8Mark.setVisible(false);
		stage.addActor(table8Mark);
		// Check button
		TextButtonStyle checkStyle8 = new TextButtonStyle();
		checkStyle8.up = miniGameSkin.getDrawable("check_red");
		table8Toggle = new Button(checkStyle8);
		table8Toggle.setWidth(45);
		table8Toggle.setHeight(45);
		table8Toggle.setPosition(table7Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table8Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table8Selected = !table8Selected;
				if (table8Selected) {
					table8Mark.setVisible(true);
				} else {
					table8Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table8Toggle);
		// TABLE 9
		TextButtonStyle markButtonStyle9 = new TextButtonStyle();
		markButtonStyle9.up = miniGameSkin.getDrawable("checked_red");
		table9Mark = new Button(markButtonStyle9);
		table9Mark.setPosition(table8Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table9Mark.setWidth(45);
		table9Mark.setHeight(45);
		table9Mark.setVisible(true);
		// is that button setted to selected? i lets show it
		if (table9Selected) table9Mark.setVisible(true);
		else
			table9Mark.setVisible(false);
		stage.addActor(table9Mark);
		// Check button
		TextButtonStyle checkStyle9 = new TextButtonStyle();
		checkStyle9.up = miniGameSkin.getDrawable("check_red");
		table9Toggle = new Button(checkStyle9);
		table9Toggle.setWidth(45);
		table9Toggle.setHeight(45);
		table9Toggle.setPosition(table8Mark.getX() + 70, 25); // The position is the lower left corner of the button
		table9Toggle.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				table9Selected = !table9Selected;
				if (table9Selected) {
					table9Mark.setVisible(true);
				} else {
					table9Mark.setVisible(false);
				}
			}
		});
		stage.addActor(table9Toggle);
		// Starts hidden; render moves it to the corner of a correctly tapped bubble and shows it.
		hitEffect = new Image(assets.getMinigame2Assets().get("m2/mg10_hroto1-min.png", Texture.class));
		hitEffect.setSize(90, 90);
		hitEffect.setVisible(false);
		hitEffect.setZIndex(1);
		hitEffect.toFront();
		stage.addActor(hitEffect);
		failSound = assets.getMinigame2Assets().get("m2/Fallo-min.mp3", Sound.class);
		endSound = assets.getMinigame2Assets().get("m2/Fin-min.mp3", Sound.class);
		bubbleSound = assets.getMinigame2Assets().get("m2/bubble.mp3", Sound.class);
		multiplySound = assets.getMinigame2Assets().get("m2/Multiplicar-min.mp3", Sound.class);
		// BooBLES
		bubbleWidth = 90;
		bubbleHeight = 90;
		bubbleFrame1 = assets.getMinigame2Assets().get("m2/max_b1-min.png", Texture.class);
		bubbleFrame2 = assets.getMinigame2Assets().get("m2/max_b2-min.png", Texture.class);
		bubbleFrame3 = assets.getMinigame2Assets().get("m2/max_b3-min.png", Texture.class);
		bubbleFrame4 = assets.getMinigame2Assets().get("m2/max_b4-min.png", Texture.class);
		bubbleFrame5 = assets.getMinigame2Assets().get("m2/max_b5-min.png", Texture.class);
		bubbleFrame6 = assets.getMinigame2Assets().get("m2/max_b6-min.png", Texture.class);
		bubbleFrame7 = assets.getMinigame2Assets().get("m2/max_b7-min.png", Texture.class);
		bubbleFrame8 = assets.getMinigame2Assets().get("m2/max_b8-min.png", Texture.class);
		bubbleFrame9 = assets.getMinigame2Assets().get("m2/max_b9-min.png", Texture.class);
		bubbleFrame10 = assets.getMinigame2Assets().get("m2/max_b10-min.png", Texture.class);
		// Ten separate Animation objects over the same ten textures, each frame lasting 0.3 s.
		for (int e = 0; e < 10; e++) {
			bubbleAnimations[e] = new Animation<TextureRegion>(0.3f, new TextureRegion(bubbleFrame1), new TextureRegion(bubbleFrame2), new TextureRegion(bubbleFrame3), new TextureRegion(bubbleFrame4), new TextureRegion(bubbleFrame5), new TextureRegion(bubbleFrame6), new TextureRegion(bubbleFrame7),
					new TextureRegion(bubbleFrame8), new TextureRegion(bubbleFrame9), new TextureRegion(bubbleFrame10));
			// Ping-pong looping plays frames 1 to 10 and back again, a cycle of 18 frame steps, or
			// 5.4 s at 0.3 s each.
			bubbleAnimations[e].setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
			bubbles[e] = new AnimatedSprite(bubbleAnimations[e], (int) game.toWorldUnits(0), (int) game.toWorldUnits(600), bubbleWidth, bubbleHeight);
		}
		// Start grid in design pixels: three rows of three at x 110, 240 and 370 and y 550, 450
		// and 350, plus one bubble at (240, 250); resetRound repeats these values.
		bubbles[0].frameX = 110;
		bubbles[0].frameY = 550;
		bubbles[1].frameX = 240;
		bubbles[1].frameY = 550;
		bubbles[2].frameX = 370;
		bubbles[2].frameY = 550;
		bubbles[3].frameX = 110;
		bubbles[3].frameY = 450;
		bubbles[4].frameX = 240;
		bubbles[4].frameY = 450;
		bubbles[5].frameX = 370;
		bubbles[5].frameY = 450;
		bubbles[6].frameX = 110;
		bubbles[6].frameY = 350;
		bubbles[7].frameX = 240;
		bubbles[7].frameY = 350;
		bubbles[8].frameX = 370;
		bubbles[8].frameY = 350;
		bubbles[9].frameX = 240;
		bubbles[9].frameY = 250;
		// The bubble labels stay empty until resetRound writes the shuffled products into them.
		label0 = "";
		label1 = "";
		label2 = "";
		label3 = "";
		label4 = "";
		label5 = "";
		label6 = "";
		label7 = "";
		label8 = "";
		label9 = "";
		backgroundFront = assets.getMinigame2Assets().get("m2/mg2_fondo_1.png", Texture.class);
		backgroundBack = assets.getMinigame2Assets().get("m2/mg2_fondo_2.png", Texture.class);
		fairyFrame1 = assets.getMinigame2Assets().get("m2/mg10_hada1_1-min.png", Texture.class);
		fairyFrame2 = assets.getMinigame2Assets().get("m2/mg10_hada1_2-min.png", Texture.class);
		fairyFrame3 = assets.getMinigame2Assets().get("m2/mg10_hada1_3-min.png", Texture.class);
		// Each fairy cycles frames 1, 2, 3, 2 at 0.2 s each, a 0.8 s loop.
		fairyAnimations[0] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[0].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[1] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[1].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[2] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[2].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[3] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[3].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[4] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[4].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[5] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[5].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[6] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[6].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[7] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[7].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[8] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[8].setPlayMode(Animation.PlayMode.LOOP);
		fairyAnimations[9] = new Animation<TextureRegion>(0.2f, new TextureRegion(fairyFrame1), new TextureRegion(fairyFrame2), new TextureRegion(fairyFrame3), new TextureRegion(fairyFrame2));
		fairyAnimations[9].setPlayMode(Animation.PlayMode.LOOP);

		// Configuracion de Box2D
		world = new World(new Vector2(0, 0), true);
		// 2. Create a BodyDef, as usual.
		BodyDef bubbleBodyDef = new BodyDef();
		// With zero gravity in the world above, the bubbles move only from the tilt forces applied
		// in render and from collisions; one BodyDef serves all ten bodies, and only its position
		// changes per loop.
		bubbleBodyDef.type = BodyDef.BodyType.DynamicBody;
		// Each body starts at its sprite's grid position converted to world units, so the physics
		// layout matches the pixel grid above.
		for (int e = 0; e < 10; e++) {
			// 3. Set the position in the BodyDef.
			bubbleBodyDef.position.set(new Vector2(game.toWorldUnits(bubbles[e].frameX), game.toWorldUnits(bubbles[e].frameY)));
			// 4. Create the body.
			bubbleBodies[e] = world.createBody(bubbleBodyDef);
			// 6. Create the CircleShape for the fixture
			bubbleShapes[e] = new CircleShape();
			// 7. Set the shape's radius.
			bubbleShapes[e].setRadius(1.3f);

			// 5. Create a FixtureDef, as usual, with all other properties.
			FixtureDef bubbleFixtureDef = new FixtureDef();
			// The fixture takes the circle of radius 1.3 world units; the shape is disposed once
			// createFixture has run, since Box2D keeps its own copy inside the fixture.
			bubbleFixtureDef.shape = bubbleShapes[e]; // Set the fixture's shape.
			bubbleFixtureDef.density = 0.5f; // Set the fixture's density. How the mass will be calculated How "eavy" an object is for its size
			bubbleFixtureDef.friction = 0.4f; // Set the fixture's friciton.
			bubbleFixtureDef.restitution = 0.6f; // Set the resitiution (bounciness)

			// 8. Create the fixture on the body with the FixtureDef.
			bubbleBodies[e].createFixture(bubbleFixtureDef);

			// 9. Dispose of the shape and any other Disposable objects.
			bubbleShapes[e].dispose();
		}
		// Wall - Pared izquierda
		BodyDef wallBodyLeftDef = new BodyDef();
		// Four static edge bodies enclose the field from (48, 200) to (432, 593) in design pixels,
		// converted to world units; tilted bubbles bounce off them with restitution 0.3.
		wallBodyLeftDef.type = BodyDef.BodyType.StaticBody;
		EdgeShape wallShapeLeft = new EdgeShape();
		wallShapeLeft.set(new Vector2(game.toWorldUnits(48f), game.toWorldUnits(200f)), new Vector2(game.toWorldUnits(48f), game.toWorldUnits(593f)));
		FixtureDef wallFixtureDefLeft = new FixtureDef();
		wallFixtureDefLeft.shape = wallShapeLeft;
		wallFixtureDefLeft.density = 0f;
		wallFixtureDefLeft.friction = 0f;
		wallFixtureDefLeft.restitution = 0.3f;
		wallLeft = world.createBody(wallBodyLeftDef);
		wallLeft.createFixture(wallFixtureDefLeft);
		wallShapeLeft.dispose();
		// Wall - Pared derecha
		BodyDef wallBodyRightDef = new BodyDef();
		wallBodyRightDef.type = BodyDef.BodyType.StaticBody;
		EdgeShape wallShapeRight = new EdgeShape();
		wallShapeRight.set(new Vector2(game.toWorldUnits(432f), game.toWorldUnits(200f)), new Vector2(game.toWorldUnits(432f), game.toWorldUnits(593f)));
		FixtureDef wallFixtureDefRight = new FixtureDef();
		wallFixtureDefRight.shape = wallShapeRight;
		wallFixtureDefRight.density = 0f;
		wallFixtureDefRight.friction = 0f;
		wallFixtureDefRight.restitution = 0.3f;
		wallRight = world.createBody(wallBodyRightDef);
		wallRight.createFixture(wallFixtureDefRight);
		wallShapeRight.dispose();
		// Wall - Pared Inferior
		BodyDef wallBodyBottomDef = new BodyDef();
		wallBodyBottomDef.type = BodyDef.BodyType.StaticBody;
		EdgeShape wallShapeBottom = new EdgeShape();
		wallShapeBottom.set(new Vector2(game.toWorldUnits(48f), game.toWorldUnits(200f)), new Vector2(game.toWorldUnits(432f), game.toWorldUnits(200f)));
		FixtureDef wallFixtureDefBottom = new FixtureDef();
		wallFixtureDefBottom.shape = wallShapeBottom;
		wallFixtureDefBottom.density = 1f;
		wallFixtureDefBottom.friction = 0f;
		wallFixtureDefBottom.restitution = 0.3f;
		wallBottom = world.createBody(wallBodyBottomDef);
		wallBottom.createFixture(wallFixtureDefBottom);
		wallShapeBottom.dispose();
		// Wall - Pared Superior
		BodyDef wallBodyTopDef = new BodyDef();
		wallBodyTopDef.type = BodyDef.BodyType.StaticBody;
		EdgeShape wallShapeTop = new EdgeShape();
		wallShapeTop.set(new Vector2(game.toWorldUnits(48f), game.toWorldUnits(593f)), new Vector2(game.toWorldUnits(432f), game.toWorldUnits(593f)));
		FixtureDef wallFixtureDefTop = new FixtureDef();
		wallFixtureDefTop.shape = wallShapeTop;
		wallFixtureDefTop.density = 1f;
		wallFixtureDefTop.friction = 0f;
		wallFixtureDefTop.restitution = 0.3f;
		wallTop = world.createBody(wallBodyTopDef);
		wallTop.createFixture(wallFixtureDefTop);
		wallShapeTop.dispose();
		// HUD
		hud = new Hud(game, stage);
		hud.setup(50, 50, 430, 750, 0);
	}

	/**
	 * Nothing to prepare here; the input processor and every object are set up in the constructor.
	 */
	@Override
	public void show() {
	}

	/**
	 * Prepares a round of ten questions. It puts every bubble back on its grid, packs the ticked
	 * tables, picks a table for each question and computes the products. One shuffle deals the
	 * products to the bubbles and a second, independent shuffle picks the order of asking. It
	 * plays the multiply sound and sets started, but leaves turnIndex at 0, so nextTurn has to be
	 * called afterwards.
	 */
	private void resetRound() {
		// Resetting globalTime restarts the bubble animations from their first frame.
		globalTime = 0;
		turnIndex = 0;
		lives = 10;
		int e = 0;
		bubbles[0].frameX = 110;
		bubbles[0].frameY = 550;
		bubbles[1].frameX = 240;
		bubbles[1].frameY = 550;
		bubbles[2].frameX = 370;
		bubbles[2].frameY = 550;
		bubbles[3].frameX = 110;
		bubbles[3].frameY = 450;
		bubbles[4].frameX = 240;
		bubbles[4].frameY = 450;
		bubbles[5].frameX = 370;
		bubbles[5].frameY = 450;
		bubbles[6].frameX = 110;
		bubbles[6].frameY = 350;
		bubbles[7].frameX = 240;
		bubbles[7].frameY = 350;
		bubbles[8].frameX = 370;
		bubbles[8].frameY = 350;
		bubbles[9].frameX = 240;
		bubbles[9].frameY = 250;
		// Move the bodies back to their start positions
		for (e = 0; e < 10; e++) {
			// Both the sprite coordinates and the Box2D bodies are reset; without setTransform the
			// bodies would keep their drifted positions, and popped bodies would stay at (700,
			// 1200).
			bubbleBodies[e].setTransform(game.toWorldUnits(bubbles[e].frameX), game.toWorldUnits(bubbles[e].frameY), 0);
		}
		// factorA and factorB are blank at this point; render parses factorB, so nextTurn must
		// refill them before the next frame is drawn.
		factorA = "";
		factorB = "";
		// UpdateSelectedTables
		int bLoop = 0;
		// bLoop ends as the count of ticked tables, with their numbers packed at the front of
		// selectedTables in ascending order.
		if (table2Selected) {
			selectedTables[bLoop] = 2;
			bLoop++;
		}
		if (table3Selected) {
			selectedTables[bLoop] = 3;
			bLoop++;
		}
		if (table4Selected) {
			selectedTables[bLoop] = 4;
			bLoop++;
		}
		if (table5Selected) {
			selectedTables[bLoop] = 5;
			bLoop++;
		}
		if (table6Selected) {
			selectedTables[bLoop] = 6;
			bLoop++;
		}
		if (table7Selected) {
			selectedTables[bLoop] = 7;
			bLoop++;
		}
		if (table8Selected) {
			selectedTables[bLoop] = 8;
			bLoop++;
		}
		if (table9Selected) {
			selectedTables[bLoop] = 9;
			bLoop++;
		}
		// With two or more tables ticked, each question draws a random index in [0, bLoop): e.g.
		// bLoop 3 and Math.random() 0.7 give (int) 2.1 = 2, the third ticked table. Whatever table
		// is drawn, question e gets the multiplier e + 1, so the multipliers run 1 to 10.
		if (bLoop >= 2) for (e = 0; e < 10; e++) {
			// Pick one of the selected tables at random, index in [0, bLoop)
			int value = 0 + (int) (Math.random() * (bLoop - 1 - 0 + 1));
			factorsA[e] = selectedTables[value];
			lastSelected = selectedTables[value];
			factorsB[e] = e + 1;
		}
		else
			for (e = 0; e < 10; e++) {
				// With exactly one table ticked, every question uses it, giving that table's full
				// row, e.g. 7 x 1 up to 7 x 10; the start button keeps the count from being zero.
				factorsA[e] = selectedTables[0];
				factorsB[e] = e + 1;
			}
		// Calculate products
		for (e = 0; e < 10; e++) {
			// The largest possible product is 9 x 10 = 90, so every label has one or two digits.
			products[e] = factorsA[e] * factorsB[e];
		}
		for (e = 0; e < 10; e++) {
		}
		// Create a rando mOrder of products[]
		int orderTemp[] = shuffleOrder();
		int speichFaktor[] = new int[10];
		for (e = 0; e < 10; e++) {
			// orderTemp is a 1-based permutation, so bubble e gets the product of question
			// orderTemp[e] - 1; e.g. orderTemp[0] = 4 puts products[3] on bubble 0. Each
			// question's answer lands on exactly one bubble.
			speichFaktor[e] = products[orderTemp[e] - 1];
		}
		// The int copies drive the digit-count test in render, the strings below are what
		// fontNumber draws, and the body user data is what taps are checked against; all three
		// must come from the same speichFaktor entry.
		product0 = speichFaktor[0];
		product1 = speichFaktor[1];
		product2 = speichFaktor[2];
		product3 = speichFaktor[3];
		product4 = speichFaktor[4];
		product5 = speichFaktor[5];
		product6 = speichFaktor[6];
		product7 = speichFaktor[7];
		product8 = speichFaktor[8];
		product9 = speichFaktor[9];
		for (e = 0; e < 10; e++) {
			// The user data is boxed as an Integer; render reads it back through toString and
			// parseInt.
			bubbleBodies[e].setUserData(speichFaktor[e]);
		}
		label0 = Integer.toString(speichFaktor[0]);
		label1 = Integer.toString(speichFaktor[1]);
		label2 = Integer.toString(speichFaktor[2]);
		label3 = Integer.toString(speichFaktor[3]);
		label4 = Integer.toString(speichFaktor[4]);
		label5 = Integer.toString(speichFaktor[5]);
		label6 = Integer.toString(speichFaktor[6]);
		label7 = Integer.toString(speichFaktor[7]);
		label8 = Integer.toString(speichFaktor[8]);
		label9 = Integer.toString(speichFaktor[9]);
		game.gameState.playSound(multiplySound);
		// A second, separate shuffle sets the order of asking, independent of which bubble holds
		// which answer.
		order = shuffleOrder();
		for (e = 0; e < 10; e++) {
			// From here on, render steps the world, draws the bubbles and checks taps.
			started = true;
		}
	}

	// Read the accelerometer into world units
	private void readAccelerometer() {
		// The X and Y readings are converted with toWorldUnits before being stored, so they scale
		// the tilt force in render; these locals shadow the fields of the same name, which are
		// written through this.
		float accelY = Gdx.input.getAccelerometerY();
		float accelX = Gdx.input.getAccelerometerX();
		float accelYtemp = game.toWorldUnits(accelY);
		float accelXtemp = game.toWorldUnits(accelX);
		// The fields are overwritten only when a reading differs from the stored one, which leaves
		// them equal to the latest reading either way.
		if ((this.accelX != accelXtemp) || (this.accelY != accelYtemp)) {
			this.accelX = accelXtemp;
			this.accelY = accelYtemp;
		}
	}

	public void nextTurn() {
		// Reads the question at position turnIndex of the shuffled order, so turnIndex must be
		// below 10 here, as order has ten entries; e.g. order[0] = 6 asks question 5, factorsA[5]
		// x 6.
		factorA = Integer.toString(factorsA[order[turnIndex] - 1]);
		factorB = Integer.toString(factorsB[order[turnIndex] - 1]);
		// Equal to products[order[turnIndex] - 1] as computed in resetRound; taps are checked
		// against this value.
		expectedProduct = factorsA[order[turnIndex] - 1] * factorsB[order[turnIndex] - 1];
		for (int e = 0; e < 10; e++) {
		}
		// Incrementing after the read makes turnIndex count the questions already handed out.
		turnIndex++;
	}

	@Override
	public void render(float delta) {
		// Each frame clears the screen, draws the stage actors, and then draws the score texts and
		// table labels with the batch. Once a round has started, a second batch pass draws the
		// bubbles, numbers, question, fairies and front border.
		Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();
		game.batch2.setProjectionMatrix(camera.combined);
		// Update and draw the UI stage
		stage.act(delta);
		// The stage is drawn before both batch passes, so everything the batch draws,
		// backgroundBack included, is layered over the stage actors.
		stage.draw();
		float f2;
		float f1;
		globalTime += delta;
		batch.begin();
		batch.draw(backgroundBack, 0, 0, 480, 800);
		// Puntuaciones y Labels
		fontAnswer.draw(batch, Integer.toString(mistakes), 125, 790);
		// Score row: mistakes at x 125, lives at 220 and completed rounds at 375, beside the three
		// icons placed in the constructor.
		fontAnswer.draw(batch, Integer.toString(lives), 220, 786);
		fontAnswer.draw(batch, Integer.toString(completed), 375, 786);
		// One text line per row of toggles, drawn just above the first row at y 145 and the second
		// row at y 85.
		fontBrown.draw(batch, label2x + "     " + label3x + "     " + label4x + "     " + label5x, 194, 145);
		fontBrown.draw(batch, label6x + "     " + label7x + "     " + label8x + "     " + label9x, 194, 85);
		batch.end();
		if (started) {
			// A fixed 1/45 s step with 6 velocity and 2 position iterations is used whatever delta
			// is, so the simulation runs faster or slower with the frame rate.
			world.step(1 / 45f, 6, 2);
			// Read accelerometer if available
			if (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer)) {
				readAccelerometer();
			}
			batch.begin();
			// Push every bubble according to the device tilt
			for (int e = 0; e < 10; e++) {
				f2 = -1f * (float) Math.sin(bubbleBodies[e].getAngle() - (float) Math.PI);
				f1 = (float) Math.cos(bubbleBodies[e].getAngle());
				// Each bubble gets a force of its mass times the negated tilt, scaled by 9.4 on x
				// and 10.2 on y, so every bubble accelerates at the same rate whatever its mass;
				// e.g. accelX 0.05 gives an acceleration of -0.47 on x. The force acts at local
				// point (0.5, 0.5) rather than the centre, so it also spins the bubble.
				bubbleBodies[e].applyForce(new Vector2(bubbleBodies[e].getMass() * (accelX * 9.4f * -1f), bubbleBodies[e].getMass() * (accelY * 10.2f * -1f)), bubbleBodies[e].getWorldPoint(new Vector2(0.5f, 0.5f)), true);
			}
			// Iterate over each body & render the sprites
			for (int e = 0; e < 10; e++) {
				if (started) {
					// Each sprite is drawn centred on its body: the body position is converted to
					// pixels and half the frame size is subtracted, e.g. a body at pixel (240,
					// 550) with a 90 x 90 frame is drawn from (195, 505).
					batch.draw(bubbles[e].animation.getKeyFrame(globalTime), game.toScreenPixels(bubbleBodies[e].getPosition().x) - bubbles[e].frameWidth / 2, game.toScreenPixels(bubbleBodies[e].getPosition().y) - bubbles[e].frameHeight / 2, bubbles[e].frameWidth,
							bubbles[e].frameHeight);
				}
			}
			// Only a touch that began this frame counts, so holding a finger down does not pop
			// further bubbles.
			if (Gdx.input.justTouched()) { // Was there a single touch 1 finger on the screen?
				Vector3 touchPos3 = new Vector3(); // 3 dims because the camera also has 3 dims
				Vector3 screenPos = new Vector3();
				screenPos.set(Gdx.input.getX(), Gdx.input.getY(), 0); // screen touch position, unprojected into world coordinates
				// Unprojecting through the stage viewport turns window coordinates, whose y grows
				// downward, into the design coordinates that the bubbles are drawn in, taking the
				// FitViewport's borders into account.
				stage.getViewport().unproject(screenPos);
				touchPos3.x = screenPos.x; // Get the touch position
				touchPos3.y = screenPos.y;
				// Ha atinado una burbuja ??!!!
				for (int e = 0; e < 10; e++) {
					// Every bubble is tested, so a tap where two bubbles overlap is judged against
					// each of them in index order.
					if (isBubbleAt(bubbleBodies[e], touchPos3.x, touchPos3.y)) {
						// Lo ha hecho bien ?
						if (expectedProduct == Integer.parseInt(bubbleBodies[e].getUserData().toString())) {
							// On a correct tap, the hit effect, the fairy start point and the
							// removal all use the body's lower-left pixel corner, taken before the
							// body is moved away.
							hitEffect.setPosition(game.toScreenPixels(bubbleBodies[e].getPosition().x) - bubbles[e].frameWidth / 2, game.toScreenPixels(bubbleBodies[e].getPosition().y) - bubbles[e].frameHeight / 2);
							hitEffect.setVisible(true);
							float posXTemp = game.toScreenPixels(bubbleBodies[e].getPosition().x) - bubbles[e].frameWidth / 2;
							float posYTemp = game.toScreenPixels(bubbleBodies[e].getPosition().y) - bubbles[e].frameHeight / 2;
							// Move the popped bubble off screen
							bubbles[e].setPosition(700, 1200);
							// Parks the body at (700, 1200) world units; resetRound moves it back
							// with setTransform for the next round.
							bubbleBodies[e].setTransform(700, 1200, 0);
							game.gameState.playSound(bubbleSound);
							// Only the fairy with index e moves its start point to the popped
							// bubble and starts moving; fairies in flight keep their position.
							if (e == 0) flyPos0.set(posXTemp, posYTemp);
							if (e == 1) flyPos1.set(posXTemp, posYTemp);
							if (e == 2) flyPos2.set(posXTemp, posYTemp);
							if (e == 3) flyPos3.set(posXTemp, posYTemp);
							if (e == 4) flyPos4.set(posXTemp, posYTemp);
							if (e == 5) flyPos5.set(posXTemp, posYTemp);
							if (e == 6) flyPos6.set(posXTemp, posYTemp);
							if (e == 7) flyPos7.set(posXTemp, posYTemp);
							if (e == 8) flyPos8.set(posXTemp, posYTemp);
							if (e == 9) flyPos9.set(posXTemp, posYTemp);
							// flyPos was set just above, so the first flyBubble call for this slot
							// draws the fairy at the popped bubble.
							switch (e) {
								case 0:
									moving0 = true;
									break;
								case 1:
									moving1 = true;
									break;
								case 2:
									moving2 = true;
									break;
								case 3:
									moving3 = true;
									break;
								case 4:
									moving4 = true;
									break;
								case 5:
									moving5 = true;
									break;
								case 6:
									moving6 = true;
									break;
								case 7:
									moving7 = true;
									break;
								case 8:
									moving8 = true;
									break;
								case 9:
									moving9 = true;
									break;
								default:
									break;
							}
							// stateTime is shared by all fairies, so each new pop also restarts
							// the animation of fairies already in flight.
							stateTime = 0f;
							// After the tenth correct answer turnIndex is 10, so instead of asking
							// an eleventh question it becomes 11, which the end-of-round check
							// below detects. Trace: start makes it 1, pops 1 to 9 raise it to 10
							// through nextTurn, and pop 10 makes it 11.
							if (turnIndex < 10) nextTurn();
							else
								turnIndex++;
						} else { // ERRADO
							// A wrong tap adds a mistake, plays the fail sound and costs a life;
							// lives stops at 0 instead of going negative.
							mistakes++;
							game.gameState.playSound(failSound);
							if (lives > 0) lives--;
						}
					}
				}
			}
			// FIN DE PARTIDA
			if (turnIndex - 1 == 10) {
				// Reached when turnIndex is 11: a new round begins at once with fresh questions
				// through resetRound and nextTurn, and completed counts the finished one; mistakes
				// carries over, because only the start button clears it.
				game.gameState.playSound(endSound);
				resetRound();
				nextTurn();
				System.out.println("FIN PARTIDA --------------------->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + turnIndex);
				completed++;
			}
			// LABELs
			if (Integer.parseInt(factorB) == 10) fontLarge.draw(batch, factorA + " x " + factorB + " = ?", 147, 746);
			else
				fontWhite.draw(batch, factorA + " x " + factorB + " = ?", 153, 746);
			// The question uses the smaller 38-pixel font at x 147 when the multiplier is 10,
			// because "n x 10 = ?" is one character longer than questions drawn at x 153 in the
			// 42-pixel font. For bubble numbers, integer division by 10 is non-zero for two
			// digits: 24 / 10 = 2 shifts the label 25 pixels left, while 8 / 10 = 0 shifts it 12.
			if ((product0 / 10) > 0) fontNumber.draw(batch, label0, (game.toScreenPixels(bubbleBodies[0].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[0].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label0, (game.toScreenPixels(bubbleBodies[0].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[0].getPosition().y) + labelYOffset));
			if ((product1 / 10) > 0) fontNumber.draw(batch, label1, (game.toScreenPixels(bubbleBodies[1].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[1].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label1, (game.toScreenPixels(bubbleBodies[1].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[1].getPosition().y) + labelYOffset));
			if ((product2 / 10) > 0) fontNumber.draw(batch, label2, (game.toScreenPixels(bubbleBodies[2].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[2].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label2, (game.toScreenPixels(bubbleBodies[2].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[2].getPosition().y) + labelYOffset));
			if ((product3 / 10) > 0) fontNumber.draw(batch, label3, (game.toScreenPixels(bubbleBodies[3].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[3].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label3, (game.toScreenPixels(bubbleBodies[3].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[3].getPosition().y) + labelYOffset));
			if ((product4 / 10) > 0) fontNumber.draw(batch, label4, (game.toScreenPixels(bubbleBodies[4].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[4].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label4, (game.toScreenPixels(bubbleBodies[4].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[4].getPosition().y) + labelYOffset));
			if ((product5 / 10) > 0) fontNumber.draw(batch, label5, (game.toScreenPixels(bubbleBodies[5].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[5].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label5, (game.toScreenPixels(bubbleBodies[5].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[5].getPosition().y) + labelYOffset));
			if ((product6 / 10) > 0) fontNumber.draw(batch, label6, (game.toScreenPixels(bubbleBodies[6].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[6].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label6, (game.toScreenPixels(bubbleBodies[6].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[6].getPosition().y) + labelYOffset));
			if ((product7 / 10) > 0) fontNumber.draw(batch, label7, (game.toScreenPixels(bubbleBodies[7].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[7].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label7, (game.toScreenPixels(bubbleBodies[7].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[7].getPosition().y) + labelYOffset));
			if ((product8 / 10) > 0) fontNumber.draw(batch, label8, (game.toScreenPixels(bubbleBodies[8].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[8].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label8, (game.toScreenPixels(bubbleBodies[8].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[8].getPosition().y) + labelYOffset));
			if ((product9 / 10) > 0) fontNumber.draw(batch, label9, (game.toScreenPixels(bubbleBodies[9].getPosition().x) - largeLabelOffset), (game.toScreenPixels(bubbleBodies[9].getPosition().y) + largeLabelYOffset));
			else
				fontNumber.draw(batch, label9, (game.toScreenPixels(bubbleBodies[9].getPosition().x) - smallLabelOffset), (game.toScreenPixels(bubbleBodies[9].getPosition().y) + labelYOffset));
			// HADAS AQUI
			if (moving0) flyBubble0();
			// Each fairy still in flight is drawn and raised once per frame; the flyBubble methods
			// draw into the open batch, so these calls must stay between begin and end.
			if (moving1) flyBubble1();
			if (moving2) flyBubble2();
			if (moving3) flyBubble3();
			if (moving4) flyBubble4();
			if (moving5) flyBubble5();
			if (moving6) flyBubble6();
			if (moving7) flyBubble7();
			if (moving8) flyBubble8();
			if (moving9) flyBubble9();
			// Borde frontal
			batch.draw(backgroundFront, 0, 0, 480, 800);
			// backgroundFront was drawn last, over the bubbles, numbers and fairies, and the batch
			// is closed before the frame ends.
			batch.end();
		}
	}

	/**
	 * Stops every playing instance of the four minigame sounds; both ways back to the menu call it
	 * before switching screens.
	 */
	public void stopSounds() {
		bubbleSound.stop();
		failSound.stop();
		multiplySound.stop();
		endSound.stop();
	}

	/**
	 * Return true if the touch position is inside the body
	 */
	public boolean isBubbleAt(Body body, float x, float y) {
		// The hit test uses a 90 x 90 square centred on the body's pixel position rather than the
		// circle, with inclusive edges: a body at pixel (240, 550) accepts x from 195 to 285 and y
		// from 505 to 595.
		int width = bubbleWidth;
		int height = bubbleHeight;
		System.out.println("X BODYGET POS=" + game.toScreenPixels(body.getPosition().x));
		System.out.println("Y BODYGETPOS=" + game.toScreenPixels(body.getPosition().y));
		// width / 2 is integer division, which is exact here because 90 is even.
		if ((game.toScreenPixels(body.getPosition().x) - width / 2 <= x) && (game.toScreenPixels(body.getPosition().x) - width / 2 + width >= x))
			if ((game.toScreenPixels(body.getPosition().y) - height / 2 <= y) && (game.toScreenPixels(body.getPosition().y) - height / 2 + height >= y)) return true;
		return false;
	}

	@Override
	public void resize(int width, int height) {
		// centerCamera true keeps the design area centred in the resized window.
		stage.getViewport().update(width, height, true); // true centraliza la camara
		// Actualizar la camara del stage para que coincida con la del sistema de coordenadas
		// propio (además de mantener el mismo viewport)
		stage.getCamera().viewportWidth = game.getDesignWidth();
		// Sets the camera's visible size back to the design width and height, the coordinates that
		// the sprites, buttons and touch checks use.
		stage.getCamera().viewportHeight = game.getDesignHeight();
		stage.getCamera().update();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Leaving the screen frees the fonts, physics world, stage and minigame assets; render and
		// the stage use these objects, so this instance must not be rendered again after hide.
		fontBrown.dispose();
		fontAnswer.dispose();
		fontWhite.dispose();
		fontLarge.dispose();
		fontNumber.dispose();
		world.dispose();
		stage.dispose();
		assets.disposeMinigame2Assets();
		// Marks the resources as freed so that dispose does not free them a second time.
		released = true;
	}

	@Override
	public void dispose() {
		// Skips everything when hide has already run; otherwise frees fonts, stage and world, but
		// not the minigame assets, which only hide releases.
		if (released) return;
		fontBrown.dispose();
		fontAnswer.dispose();
		fontWhite.dispose();
		fontLarge.dispose();
		fontNumber.dispose();
		stage.dispose();
		// Always dispose World in Box2D
		world.dispose();
	}

	/**
	 * Returns a random permutation of 1 to 10 by a Fisher-Yates shuffle with a new Random on each
	 * call; callers subtract 1 to use the values as indices.
	 */
	public int[] shuffleOrder() {
		// Randomnumbers bei Aufgabenverteilung
		Random rg = new Random();
		int i, n, k;
		int[] a = new int[10];
		int[] b = new int[10];
		n = 10;
		for (i = 0; i < n; i++) {
			// a starts as 1, 2, ..., 10 in order.
			a[i] = i + 1;
		}
		for (i = n - 1; i >= 0; i--) {
			// k lies in [0, i], so position i swaps with itself or an earlier slot; later
			// iterations only touch positions below i.
			k = rg.nextInt(i + 1);
			int temp = a[i];
			a[i] = a[k];
			a[k] = temp;
			// a[i] is final once swapped, so copying it into b at the same step yields the whole
			// permutation by the end; e.g. i = 9 and k = 3 swap 10 and 4, giving b[9] = 4.
			b[i] = a[i];
			System.out.println(b[i]);
		}
		return b;
	}

	/**
	 * Draws fairy 0 at flyPos0 at 130 x 195 pixels and raises it 3.5 pixels per call, so at one
	 * call per frame its speed follows the frame rate; render calls it only while moving0 is true.
	 */
	public void flyBubble0() {
		float delta = Gdx.graphics.getDeltaTime();
		// stateTime is shared with the other flyBubble methods, so with two fairies flying it
		// advances by twice the frame delta and both animate faster.
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[0].getKeyFrame(stateTime), flyPos0.x, flyPos0.y, 130, 195);
		flyPos0.y += 3.5f;
		// Once y reaches 900, above the 800-pixel-high background, the flight ends; e.g. a fairy
		// starting at y 550 needs (900 - 550) / 3.5 = 100 calls.
		if (flyPos0.y >= 900) moving0 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 9, using fairyAnimations[9], flyPos9 and moving9.
	 */
	public void flyBubble9() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[9].getKeyFrame(stateTime), flyPos9.x, flyPos9.y, 130, 195);
		flyPos9.y += 3.5f;
		if (flyPos9.y >= 900) moving9 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 1, using fairyAnimations[1], flyPos1 and moving1.
	 */
	public void flyBubble1() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[1].getKeyFrame(stateTime), flyPos1.x, flyPos1.y, 130, 195);
		flyPos1.y += 3.5f;
		if (flyPos1.y >= 900) moving1 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 2, using fairyAnimations[2], flyPos2 and moving2.
	 */
	public void flyBubble2() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[2].getKeyFrame(stateTime), flyPos2.x, flyPos2.y, 130, 195);
		flyPos2.y += 3.5f;
		if (flyPos2.y >= 900) moving2 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 3, using fairyAnimations[3], flyPos3 and moving3.
	 */
	public void flyBubble3() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[3].getKeyFrame(stateTime), flyPos3.x, flyPos3.y, 130, 195);
		flyPos3.y += 3.5f;
		if (flyPos3.y >= 900) moving3 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 4, using fairyAnimations[4], flyPos4 and moving4.
	 */
	public void flyBubble4() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[4].getKeyFrame(stateTime), flyPos4.x, flyPos4.y, 130, 195);
		flyPos4.y += 3.5f;
		if (flyPos4.y >= 900) moving4 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 5, using fairyAnimations[5], flyPos5 and moving5.
	 */
	public void flyBubble5() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[5].getKeyFrame(stateTime), flyPos5.x, flyPos5.y, 130, 195);
		flyPos5.y += 3.5f;
		if (flyPos5.y >= 900) moving5 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 6, using fairyAnimations[6], flyPos6 and moving6.
	 */
	public void flyBubble6() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[6].getKeyFrame(stateTime), flyPos6.x, flyPos6.y, 130, 195);
		flyPos6.y += 3.5f;
		if (flyPos6.y >= 900) moving6 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 7, using fairyAnimations[7], flyPos7 and moving7.
	 */
	public void flyBubble7() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[7].getKeyFrame(stateTime), flyPos7.x, flyPos7.y, 130, 195);
		flyPos7.y += 3.5f;
		if (flyPos7.y >= 900) moving7 = false;
	}

	/**
	 * Same steps as flyBubble0 for slot 8, using fairyAnimations[8], flyPos8 and moving8.
	 */
	public void flyBubble8() {
		float delta = Gdx.graphics.getDeltaTime();
		stateTime += delta; // Accumulate elapsed animation time
		batch.draw(fairyAnimations[8].getKeyFrame(stateTime), flyPos8.x, flyPos8.y, 130, 195);
		flyPos8.y += 3.5f;
		// Clearing moving8 here is what ends this flight; resetRound does not touch the moving
		// flags, so fairies from the last pops of a round keep flying into the next one.
		if (flyPos8.y >= 900) moving8 = false;
	}

}
