/*
 * Runs a timed multiplication drill on a libGDX scene2d stage: each round shows the product of a
 * random three-digit number and a random one-digit number, shows that one-digit factor in a second
 * label, and lays ten puzzle pieces from a seed-chosen atlas onto two rows of slots. The
 * constructor builds fonts, images, labels, pieces and the HUD, and then waits. Render counts
 * frames; once frameCount reaches spawnInterval while spawnEnabled is true, it starts the timer
 * and calls newProblem, which rebuilds the pieces and resets the board through resetBoard. Pieces,
 * labels, score and round flags are static, so they are shared with other classes in the package,
 * and most of them are reset by the constructor. When the elapsed whole minutes reach the time
 * limit, the score goes to the leaderboard for the current mode and a dialog returns to
 * MinutesScreen.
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

public class PuzzleScreen4 implements Screen {
	/**
	 * The ten home pieces, one per slot, replaced with new instances by rebuildPieces; being
	 * static, they always refer to the most recently built screen's pieces.
	 */
	public static PieceActor3 piece1, piece2, piece3, piece4, piece5, piece6, piece7, piece8, piece9, piece10;

	private static Stage stage;
	/**
	 * Frames to wait before a round starts; it starts at 130 for the first round, and render then
	 * sets it to 330 in max mode or 100 otherwise, and also uses it as the length of the
	 * celebration animation.
	 */
	static int spawnInterval = 130;
	/**
	 * Frames counted by render since the last round started; it is compared with spawnInterval.
	 */
	static int frameCount;
	/**
	 * Gate for starting a round; render clears it as soon as it starts one, so another round
	 * starts only after it is set true again.
	 */
	static boolean spawnEnabled;
	/**
	 * Allows the celebration block in render to run; render clears it when the animation has
	 * played for spawnInterval frames, and the constructor sets it true.
	 */
	public static boolean celebrationPending;

	public static boolean showFlamenco;
	public static boolean showCelebration;
	/**
	 * Pieces created by addExtraPiece, kept here so removeExtraPieces can take them off the stage
	 * and empty the list.
	 */
	static ArrayList<PieceActor3> extraPieces;
	static Iterator<PieceActor3> extraPieceIterator;
	public static PieceActor3 lastPiece;
	public static Label problemLabel, answerLabel, multiplySignLabel, scoreLabel, attemptsLabel;

	static Skin puzzleSkin;
	/**
	 * Slot coordinates cached by the constructor from slotPosition, with index 0 holding slot 1.
	 */
	public static Vector2[] slotPositions = new Vector2[10];

	static int score;
	static int attempts;
	static int firstFactor;
	static int secondFactor;
	static int product;
	static String problemText;
	static String answerText;

	public MainGame game;
	Screen nextScreen;

	/**
	 * Seconds accumulated by render for picking the key frames of both animations.
	 */
	float stateTime = 0f;
	int baseX = 50;
	int baseY = 235;

	private SpriteBatch batch;
	protected OrthographicCamera camera;
	private BitmapFont problemFont;
	private BitmapFont signFont;
	private BitmapFont scoreFont;
	private BitmapFont smallFont;
	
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

	TextureAtlas puzzleAtlas;
	TextureAtlas flamencoAtlas;

	private Animation<TextureRegion> flamencoAnimation;
	Texture frame1, frame2, frame3, frame4;
	private Animation<TextureRegion> celebrationAnimation;
	/**
	 * Frames the celebration animation has been shown; it resets to zero after spawnInterval
	 * frames.
	 */
	public int celebrationFrames;

	public static Label timeLabel;
	public static Label timeLimitLabel;

	public int timeLimit;
	Image timeImage;
	DecimalFormat twoDigitFormat;
	/**
	 * True between the first round start and the time-limit check; it controls both the clock
	 * display and the one-second tick sound.
	 */
	boolean timerRunning;
	/**
	 * Seconds since the first round started, added from the render delta.
	 */
	static float elapsedTime;
	/**
	 * Seconds since the last tick sound; it is reset to 0 after passing one second.
	 */
	static float tickTimer;
	Hud hud;
	/**
	 * Set true while the celebration plays and false again by newProblem or when the celebration
	 * finishes.
	 */
	static boolean animating;

	/**
	 * puzzleSeed selects which piece atlas is loaded, as "puzzle4x4_" plus the seed plus ".pack";
	 * the screen shares the game's batch2 and camera2 rather than creating its own.
	 */
	public PuzzleScreen4(MainGame g, int puzzleSeed) {
		// Create our game instance
		game = g;
		// Getting our batch and camera
		batch = game.batch2;
		camera = game.camera2;

		// Get our custom font
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		// A single parameter object is reused for two sizes; each generateFont call reads the size
		// set just before it.
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		
		// Create different fonts with appropiate settings
		parameter.size = 105;
		problemFont = generator.generateFont(parameter);
		problemFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		problemFont.setColor(0.4f, 0.2f, 0, 1.0f);
		
		parameter.size = 90;
		signFont = generator.generateFont(parameter);
		signFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		signFont.setColor(0.4f, 0.2f, 0, 1.0f);
		
		FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
		FreeTypeFontParameter parameter2 = new FreeTypeFontParameter();
		
		parameter2.size = 50;
		scoreFont = generator2.generateFont(parameter2);
		scoreFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		scoreFont.setColor(0.9f, 0.9f, 0.9f, 1.0f);
		
		parameter2.size = 40;
		smallFont = generator2.generateFont(parameter2);
		smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		smallFont.setColor(0.9f, 0.9f, 0.9f, 1.0f);

		// Dispose generators as it's no longer needed
		generator.dispose();
		// The generated BitmapFonts keep their own textures, so the generators can be disposed
		// here while the fonts stay usable until hide or dispose.
		generator2.dispose();
		
		// Sounds come from the shared asset manager, so this screen never disposes them.
		clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
		flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
		wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

		// Overrides keyDown so the platform back key does the same as the menu button: stop
		// sounds, click, and switch to MinutesScreen; the key is still passed on to the stage
		// afterwards.
		stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK) {
					stopSounds();
					game.gameState.playSound(clickSound);
					nextScreen = new MinutesScreen(game);
					game.setScreen(nextScreen);
				}
				return super.keyDown(keyCode);
			}
		};

		// Catching the back key is needed, or the platform would handle it before the stage's
		// keyDown override could see it.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);

		// Created here but added to the stage after the menu button, so it draws above the plates
		// and the button.
		circleImage = new Image(game.assets.getGeneralAssets().get("circulo3_exer.png", Texture.class));
		circleImage.setSize(260, 97);
		circleImage.setPosition(baseX + 76 - 5 , baseY + 430 - 5);

		plateImage = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
		plateImage.setSize(268, 235);
		plateImage.setPosition(115, 525);
		stage.addActor(plateImage);

		lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
		lineImage.setSize(335, 15);
		lineImage.setPosition(35, 505);
		stage.addActor(lineImage);

		plate2Image = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
		plate2Image.setSize(90, 120);
		plate2Image.setPosition(382, 640);
		stage.addActor(plate2Image);

		boneImage = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
		boneImage.setSize(70, 33);
		boneImage.setPosition(390, 710);
		stage.addActor(boneImage);

		badImage = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
		badImage.setSize(90, 90);
		badImage.setPosition(382, 525);
		stage.addActor(badImage);

		plate3Image = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
		plate3Image.setSize(440, 237);
		plate3Image.setPosition(20, 105);
		stage.addActor(plate3Image);

		// Load our skin for the button
		TextButtonStyle buttonStyle = new TextButtonStyle();

		// The button atlas depends on the menu's language flag; both packs must provide "menu_up"
		// and "menu_down" drawables.
		if (MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
		} else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
		}

		// Filling the button style with the skin's drawables
		buttonStyle.up = buttonSkin.getDrawable("menu_up");
		buttonStyle.down = buttonSkin.getDrawable("menu_down");

		// Creating our menu Button
		Button menuButton = new Button(buttonStyle);

		// Positioning our Buttons
		 menuButton.setWidth(80);
		 menuButton.setHeight(67);
		 menuButton.setPosition(1, 728);

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stopSounds();
				game.gameState.playSound(clickSound);
				nextScreen = new MinutesScreen(game);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(menuButton);

		stage.addActor(circleImage);

		// The same four board cells are set again in resetBoard, so every round starts from this
		// board state.
		MainGame.puzzle4Board.setValue(0, 0, 99);
		MainGame.puzzle4Board.setValue(0, 1, 99);
		MainGame.puzzle4Board.setValue(0, 2, 99);
		MainGame.puzzle4Board.setValue(0, 3, 99);
		
		score = 0;
		attempts = 0;

		// Index t holds slot t + 1; for example slotPositions[5] is slot 6 at (25, 222).
		for (int t = 0; t < slotPositions.length; t++) {
			slotPositions[t] = slotPosition(t + 1);
		}

		// The atlas is loaded through gameState rather than the shared asset manager, and this
		// screen disposes it in hide and dispose.
		puzzleAtlas = game.gameState.loadAtlas("puzzle4x4_" + Integer.toString(puzzleSeed) + ".pack");
		puzzleSkin = new Skin(puzzleAtlas);

		// Each piece gets its region name "pN", its home slot and its slot index, plus a reference
		// back to this screen; only its image is added to the stage.
		piece1 = new PieceActor3(4, puzzleSkin, "p1", slotPositions[0], 82, 0, game, this);
		piece2 = new PieceActor3(4, puzzleSkin, "p2", slotPositions[1], 82, 1, game, this);
		piece3 = new PieceActor3(4, puzzleSkin, "p3", slotPositions[2], 82, 2, game, this);
		piece4 = new PieceActor3(4, puzzleSkin, "p4", slotPositions[3], 82, 3, game, this);
		piece5 = new PieceActor3(4, puzzleSkin, "p5", slotPositions[4], 82, 4, game, this);
		piece6 = new PieceActor3(4, puzzleSkin, "p6", slotPositions[5], 82, 5, game, this);
		piece7 = new PieceActor3(4, puzzleSkin, "p7", slotPositions[6], 82, 6, game, this);
		piece8 = new PieceActor3(4, puzzleSkin, "p8", slotPositions[7], 82, 7, game, this);
		piece9 = new PieceActor3(4, puzzleSkin, "p9", slotPositions[8], 82, 8, game, this);
		piece10 = new PieceActor3(4, puzzleSkin, "p10", slotPositions[9], 82, 9, game, this);

		stage.addActor(piece1.pieceImage);
		stage.addActor(piece2.pieceImage);
		stage.addActor(piece3.pieceImage);
		stage.addActor(piece4.pieceImage);
		stage.addActor(piece5.pieceImage);
		stage.addActor(piece6.pieceImage);
		stage.addActor(piece7.pieceImage);
		stage.addActor(piece8.pieceImage);
		stage.addActor(piece9.pieceImage);
		stage.addActor(piece10.pieceImage);

		// Every region in the atlas becomes a frame, at 0.2 s per frame, played forward and then
		// backward.
		flamencoAtlas = game.assets.getGeneralAssets().get("Max_flamenco.txt");
		flamencoAnimation = new Animation<TextureRegion>(0.200f, flamencoAtlas.getRegions());
		flamencoAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);

		frame1 = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
		frame2 = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
		frame3 = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
		frame4 = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
		// Four separate textures wrapped as regions, switching every 0.3 s and looping.
		celebrationAnimation = new Animation<TextureRegion>(0.300f, new TextureRegion(frame1),
				new TextureRegion(frame2), new TextureRegion(frame3), new TextureRegion(frame4));
		celebrationAnimation.setPlayMode(PlayMode.LOOP);

		// Round flags start so that the first round begins after 130 frames (spawnInterval's
		// initial value) and no animation is drawn before it.
		spawnEnabled = true;
		frameCount = 0;
		celebrationFrames = 0;
		celebrationPending = true;
		showFlamenco = false;
		showCelebration = false;
		extraPieces = new ArrayList<PieceActor3>();

		Color problemColor = new Color(0.4f, 0.2f, 0, 1.0f);
		LabelStyle problemStyle = new LabelStyle(problemFont, problemColor);
		LabelStyle signStyle = new LabelStyle(signFont, problemColor);
		problemText = "";
		answerText = "";

		// The problem and answer labels start empty; newProblem fills them in and moves the
		// problem label.
		problemLabel = new Label(problemText, problemStyle);
		answerLabel = new Label(answerText, problemStyle);
		multiplySignLabel = new Label("x", signStyle);

		problemLabel.setPosition(160, 690);
		answerLabel.setPosition(300, 595);
		multiplySignLabel.setPosition(220, 530);

		stage.addActor(problemLabel);
		stage.addActor(answerLabel);
		stage.addActor(multiplySignLabel);

		Color scoreColor = new Color(0.016f, 0.333f, 0.4f, 1.0f);
		
		LabelStyle scoreStyle = new LabelStyle(scoreFont, scoreColor);
		LabelStyle smallStyle = new LabelStyle(smallFont, scoreColor);
		
		scoreLabel = new Label(Integer.toString(score), scoreStyle);
		attemptsLabel = new Label(Integer.toString(attempts), smallStyle);
		
		scoreLabel.setPosition(395, 650);
		attemptsLabel.setPosition(395, 550);

		stage.addActor(scoreLabel);
		stage.addActor(attemptsLabel);
		
		// TIME 
		timeLimit = (int)game.gameState.exerciseTimeLimit;
		// The clock plate sits at the bottom; timeLabel is placed 10 right and 20 up from it, and
		// timeLimitLabel another 50 above that.
		timeImage = new Image(game.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
		timeImage.setSize(150, 100);
		timeImage.setPosition(165, 15);
		timeImage.setZIndex(0);
		stage.addActor(timeImage);
		// The two-digit format pads seconds, so 7 seconds displays as "07s".
		twoDigitFormat = new DecimalFormat("00");
		timeLabel = new Label("", smallStyle);
		timeLabel.setPosition((int) timeImage.getX() + 10, (int) timeImage.getY() + 20);
		timeLabel.setText(""); 
		stage.addActor(timeLabel);
		
		Color limitColor = new Color(0.847f, 0.055f, 0.184f, 1.0f);
		LabelStyle limitStyle = new LabelStyle(smallFont, limitColor);
		timeLimitLabel = new Label("", limitStyle);
		timeLimitLabel.setPosition(timeLabel.getX(), timeLabel.getY() + 50);
		// The limit is shown as whole minutes, e.g. a limit of 5 displays "5m:00s".
		timeLimitLabel.setText(Integer.toString(timeLimit) + "m:00s");
		stage.addActor(timeLimitLabel);

		// The clock stays stopped until render starts the first round.
		timerRunning = false;
		elapsedTime = 0;
		tickTimer = 0;
		hud = new Hud(game, stage);
		int boardY = 50;
		int buttonY = 50;
		int buttonWidth = 650;
		hud.setup(boardY, buttonY, 0, buttonWidth, 0);
		hud.configure(30, 0, 40, 15);
	}

	/**
	 * Static, so it can run without a screen instance; it returns at once if the list has not yet
	 * been created.
	 */
	public static void removeExtraPieces() {
		if (extraPieces != null) {
			extraPieceIterator = extraPieces.iterator();

			while (extraPieceIterator.hasNext()) {
				PieceActor3 currentPiece = extraPieceIterator.next();
				// The image and the piece are both detached from the stage, and then the iterator
				// removes the entry, leaving the list empty for the next round.
				currentPiece.pieceImage.remove();
				currentPiece.remove();

				if (extraPieceIterator != null)
					extraPieceIterator.remove();
			}
		}
	}

	/**
	 * Order matters: extra pieces go first, then the ten home pieces are replaced, and then the
	 * board cells are reset.
	 */
	public void resetBoard() {
		removeExtraPieces();
		rebuildPieces();

		MainGame.puzzle4Board.setValue(0, 0, 99);
		MainGame.puzzle4Board.setValue(0, 1, 99);
		MainGame.puzzle4Board.setValue(0, 2, 99);
		MainGame.puzzle4Board.setValue(0, 3, 99);
	}

	/**
	 * locationID is a zero-based slot index from 0 to 9; for example 4 gives region "p5" at slot
	 * position (373, 135).
	 */
	public void addExtraPiece(int locationID) {
		String currentPieceName = "p" + Integer.toString(locationID + 1);
		lastPiece = new PieceActor3(4, puzzleSkin, currentPieceName, slotPositions[locationID], 82, locationID, game, this);
		extraPieces.add(lastPiece);
		stage.addActor(lastPiece.pieceImage);
	}

	/**
	 * The old pieces are detached before the fields are replaced, so each slot ends up with
	 * exactly one fresh piece back at its home position.
	 */
	public void rebuildPieces() {
		piece1.pieceImage.remove();
		piece1.remove();
		piece2.pieceImage.remove();
		piece2.remove();
		piece3.pieceImage.remove();
		piece3.remove();
		piece4.pieceImage.remove();
		piece4.remove();
		piece5.pieceImage.remove();
		piece5.remove();
		piece6.pieceImage.remove();
		piece6.remove();
		piece7.pieceImage.remove();
		piece7.remove();
		piece8.pieceImage.remove();
		piece8.remove();
		piece9.pieceImage.remove();
		piece9.remove();
		piece10.pieceImage.remove();
		piece10.remove();

		piece1 = new PieceActor3(4, puzzleSkin, "p1", slotPositions[0], 82, 0, game, this);
		piece2 = new PieceActor3(4, puzzleSkin, "p2", slotPositions[1], 82, 1, game, this);
		piece3 = new PieceActor3(4, puzzleSkin, "p3", slotPositions[2], 82, 2, game, this);
		piece4 = new PieceActor3(4, puzzleSkin, "p4", slotPositions[3], 82, 3, game, this);
		piece5 = new PieceActor3(4, puzzleSkin, "p5", slotPositions[4], 82, 4, game, this);
		piece6 = new PieceActor3(4, puzzleSkin, "p6", slotPositions[5], 82, 5, game, this);
		piece7 = new PieceActor3(4, puzzleSkin, "p7", slotPositions[6], 82, 6, game, this);
		piece8 = new PieceActor3(4, puzzleSkin, "p8", slotPositions[7], 82, 7, game, this);
		piece9 = new PieceActor3(4, puzzleSkin, "p9", slotPositions[8], 82, 8, game, this);
		piece10 = new PieceActor3(4, puzzleSkin, "p10", slotPositions[9], 82, 9, game, this);
		
		piece1.pieceImage.setZIndex(5);
		piece2.pieceImage.setZIndex(5);
		piece3.pieceImage.setZIndex(5);
		piece4.pieceImage.setZIndex(5);
		piece5.pieceImage.setZIndex(5);
		piece6.pieceImage.setZIndex(5);
		piece7.pieceImage.setZIndex(5);
		piece8.pieceImage.setZIndex(5);
		piece9.pieceImage.setZIndex(5);
		piece10.pieceImage.setZIndex(5);

		stage.addActor(piece1.pieceImage);
		stage.addActor(piece2.pieceImage);
		stage.addActor(piece3.pieceImage);
		stage.addActor(piece4.pieceImage);
		stage.addActor(piece5.pieceImage);
		stage.addActor(piece6.pieceImage);
		stage.addActor(piece7.pieceImage);
		stage.addActor(piece8.pieceImage);
		stage.addActor(piece9.pieceImage);
		stage.addActor(piece10.pieceImage);
	}

	/**
	 * newProblem calls removeExtraPieces and then resetBoard, which calls it again and finds the
	 * list already empty.
	 */
	public void newProblem() {
		animating = false;
		removeExtraPieces();
		resetBoard();

		// Math.random() returns a value in [0, 1), so the first factor falls in 100 to 999 and the
		// second in 1 to 9.
		firstFactor = (int) ((Math.random() * 900) + 100);
		secondFactor = (int) ((Math.random() * 9) + 1);
		// The largest product is 999 * 9 = 8991, so the product has at most four digits.
		product = firstFactor * secondFactor;
		problemText = Integer.toString(product);
		answerText = Integer.toString(secondFactor);
		problemLabel.setText(problemText);
		answerLabel.setText(answerText);
		// A four-digit product is shifted left: 250 * 4 = 1000 gives x 90, while 120 * 3 = 360
		// stays at x 160.
		if (product > 999) {
			problemLabel.setPosition(90, 450);
		} else {
			problemLabel.setPosition(160, 450);
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Minutes are floored and the remainder is cut to whole seconds; for example 75.4 s gives
		// minutes 1 and seconds 15.4, shown as "1m:15s".
		if (timerRunning) {
			elapsedTime += delta;
			float minutes = (float) Math.floor(elapsedTime / 60);
			float seconds = elapsedTime - minutes * 60;
			String rawString = String.format("%.0fm", minutes) + ":"
					+ String.valueOf(twoDigitFormat.format((int) seconds) + "s");
			timeLabel.setText(rawString);

			tickTimer += delta;
			// Plays the flush sound about once per second while the clock runs.
			if (tickTimer > 1.0f) {
				tickTimer = 0;
				game.gameState.playSound(flushSound);
			}

			// Clearing timerRunning means this block, and with it the score submission and the
			// dialog, runs only once per screen.
			if (minutes >= timeLimit) {
				spawnEnabled = false;
				timerRunning = false;

				// The score is submitted only when the leaderboard is signed in, and only for the
				// 5- or 10-minute board setting.
				if (Settings.exerciseBoardMinutes == 5 && game.leaderboard.isSignedIn()) {
					game.leaderboard.submitScoreModeFourFiveMinutes(score);
				}

				if (Settings.exerciseBoardMinutes == 10 && game.leaderboard.isSignedIn()) {
					game.leaderboard.submitScoreModeFourTenMinutes(score);
				}

				ConfirmDialog timeExitDialog = new ConfirmDialog("");
				timeExitDialog.text("Score: " + Integer.toString(score)).addButton("OK", new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						game.setScreen(new MinutesScreen(game));
						return false;
					}
				}).show(stage);
			}
		}

		// The frame counter grows every frame but only starts a round when spawnEnabled is also
		// true.
		frameCount++;

		if (frameCount >= spawnInterval && spawnEnabled == true) {
			frameCount = 0;
			timerRunning = true;
			// The interval is changed before newProblem is called, so the celebration length that
			// follows uses the new value.
			spawnInterval = game.gameState.maxMode ? 330 : 100;
			game.gameState.playSound(flushSound);
			newProblem();

			spawnEnabled = false;
			showFlamenco = false;
			showCelebration = false;
		}

		camera.update();
		stage.act(delta);
		stage.draw();

		batch.begin();

		// The labels are refreshed every frame from the static counters, so any class that changes
		// score or attempts is shown here.
		scoreLabel.setText(Integer.toString(score));
		attemptsLabel.setText(Integer.toString(attempts));

		// Keeps the best score seen this session in MinutesScreen's static fields:
		// rightBottomScore for the 10-minute board and rightBottomRecord for the 5-minute board.
		if (Settings.exerciseBoardMinutes == 10 && game.leaderboard.isSignedIn()) {
			if (score > MinutesScreen.rightBottomScore) {
				MinutesScreen.rightBottomScore = score;
			}
		}

		if (Settings.exerciseBoardMinutes == 5 && game.leaderboard.isSignedIn()) {
			if (score > MinutesScreen.rightBottomRecord) {
				MinutesScreen.rightBottomRecord = score;
			}
		}

		// MISC ///////////////////////////////////////////////////////////////////

		boolean canDraw = spawnEnabled;
		// The batch draws after stage.draw has finished, so these animations appear on top of
		// every stage actor.
		stateTime += delta;

		// The flamenco animation is drawn only in max mode while a new round is allowed to start.
		if (showFlamenco && canDraw && game.gameState.maxMode)
			batch.draw(flamencoAnimation.getKeyFrame(stateTime), 245, 300, 240, 300);

		// The frame count runs even outside max mode, where nothing is drawn, so the wrong sound
		// still plays after spawnInterval frames.
		if (showCelebration && celebrationPending) {
			if (game.gameState.maxMode)
				batch.draw(celebrationAnimation.getKeyFrame(stateTime), 339, 305, 140, 141);
			celebrationFrames++;

			animating = true;

			if (celebrationFrames >= spawnInterval) {
				celebrationFrames = 0;
				celebrationPending = false;
				game.gameState.playSound(wrongSound);
				animating = false;
			}
		}

		batch.end();
	}

	/**
	 * The piece sounds are stopped through piece1's fields; the click sound is not stopped, so
	 * callers play it after this returns.
	 */
	public void stopSounds() {
		piece1.returnSound.stop();
		piece1.musicSound.stop();
		piece1.successSound.stop();
		piece1.maxFailSound.stop();
		piece1.failSound.stop();
		flushSound.stop();
	}

	@Override
	public void resize(int width, int height) {
		// We need to resize our stage with width an height parameter
		stage.getViewport().update(width, height, true);
	}

	/**
	 * Slots 1 to 5 form the row at y 135 and slots 6 to 10 the row at y 222, with x starting at 25
	 * and rising by 87; any other ID returns (0, 0).
	 */
	public Vector2 slotPosition(int slotID) {
		Vector2 slotPosition = new Vector2();

		switch (slotID) {
		case 1:
			slotPosition.set(25, 135);
			break;
		case 2:
			slotPosition.set(112, 135);
			break;
		case 3:
			slotPosition.set(199, 135);
			break;
		case 4:
			slotPosition.set(286, 135);
			break;
		case 5:
			slotPosition.set(373, 135);
			break;
		case 6:
			slotPosition.set(25, 222);
			break;
		case 7:
			slotPosition.set(112, 222);
			break;
		case 8:
			slotPosition.set(199, 222);
			break;
		case 9:
			slotPosition.set(286, 222);
			break;
		case 10:
			slotPosition.set(373, 222);
			break;
		default:
			break;
		}
		return slotPosition;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Releases the per-screen skin, fonts, piece atlas and HUD assets but leaves the stage alive.
	 */
	@Override
	public void hide() {
		puzzleSkin.dispose();
		scoreFont.dispose();
		problemFont.dispose();
		signFont.dispose();
		smallFont.dispose();
		puzzleAtlas.dispose();
		hud.primaryAsset.dispose();
		hud.secondaryAsset.dispose();
	}

	@Override
	public void dispose() {
		puzzleSkin.dispose();
		scoreFont.dispose();
		smallFont.dispose();
		problemFont.dispose();
		signFont.dispose();
		stage.dispose();
		puzzleAtlas.dispose();
		hud.primaryAsset.dispose();
		hud.secondaryAsset.dispose();
	}
}
