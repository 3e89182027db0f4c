/*
 * Runs a libGDX puzzle screen that shows two random operands and a grid of ten PieceActor pieces.
 * The constructor builds fonts, sounds, a scene2d stage with board images, labels, a menu button
 * and the pieces. render then counts frames and, once frameLimit frames pass while roundPending is
 * set, calls newRound. newRound clears and rebuilds the pieces through restart and picks a new
 * pair whose product goes into answer. Round and animation state sits in public or package-level
 * static fields, shared by every instance and reachable by the PieceActor objects, which are
 * handed this screen.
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
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.Iterator;

public class PuzzleScreen7 implements Screen {

	/**
	 * The ten pieces built at fixed slots in the constructor and rebuilt by resetPieces. They are
	 * kept apart from pieceList, so removeAllPieces never touches them.
	 */
	public static PieceActor piece1, piece2, piece3,  piece4, piece5, piece6, piece7, piece8, piece9, piece10;
	/**
	 * Static counters that render copies into scoreLabel and mistakesLabel on every frame. The
	 * constructor sets both to zero.
	 */
	static int score, mistakes;
	static Skin puzzleSkin;
	/**
	 * newRound picks operandA in 100..999 and operandB in 1..9 and stores their product in answer.
	 */
	static int operandA, operandB, answer;
	static String operandAText, operandBText;
	/**
	 * frameCounter counts frames toward the round delay in render. frameLimit starts at 130 and is
	 * replaced by 100 or 330 after the first round. The constructor resets frameCounter but not
	 * frameLimit, so a later instance inherits the last value.
	 */
	static int frameLimit = 130, frameCounter;
	/**
	 * While true, render starts a new round once frameCounter reaches frameLimit. It is also part
	 * of the condition for drawing backAnim.
	 */
	static boolean roundPending;
	
	public static boolean animating;
	public static boolean sequenceActive;
	/**
	 * Together with sequenceActive, keeps the second timer in render running. render clears it
	 * when frameTicks reaches frameLimit.
	 */
	public static boolean hideTimerActive;
	
	/**
	 * The piece most recently created by addPiece.
	 */
	public static PieceActor lastPiece;
	
	/**
	 * Holds only pieces made by addPiece. removeAllPieces empties it.
	 */
	static ArrayList<PieceActor> pieceList;
	static Iterator<PieceActor> pieceIterator;
	
	public static Label operandALabel,
						operandBLabel,
						answerLabel,
						scoreLabel,
						mistakesLabel;
	
	/**
	 * Set on each frame the hide timer in render is counting, and cleared when that timer runs out
	 * or a new round starts.
	 */
	static boolean roundEnding; 
	
	/**
	 * Ten slot origins filled from slotPosition in the constructor. Index k holds slot k+1.
	 */
	public static Vector2[] slotPositions = new Vector2[10];
	
	Screen nextScreen;
	
	float stateTime = 0f;
	/**
	 * Applied only to the tableBoard position.
	 */
	int offsetX = -40;
	int offsetY = -20;
		
	public MainGame game;

	private SpriteBatch batch;
	protected OrthographicCamera camera;	
	
	private BitmapFont bigFont, mediumFont, smallFont, tinyFont;
	
	Sound clickSound, flushSound, wrongSound;
	
	private Stage stage;
	
	Image tableBoard, plate, line, plate2, bone, badMark, plate3;
	TextureAtlas buttonAtlas;
	private Skin buttonSkin;
	
	TextureAtlas puzzleAtlas;
	
	Texture mainFrame1,
			mainFrame2,
			mainFrame3,
			mainFrame4;
	
	private Animation<TextureRegion> backAnim;
	
	Texture backFrame1,	
			backFrame2,	
			backFrame3,	
			backFrame4;
	
	private Animation<TextureRegion> mainAnim;
	
	/**
	 * Frames counted by the hide timer in render. It is compared against the same frameLimit as
	 * the round delay.
	 */
	public int frameTicks;
	
	public PuzzleScreen7(MainGame g, int pz) {
		
		game = g;
		
		batch = game.batch2;
		camera = game.camera2;

		// Each generator is used for two sizes by changing parameter.size between generateFont
		// calls. Both generators are disposed once all four fonts exist, which leaves the
		// generated fonts usable.
		final FreeTypeFontGenerator archivoGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		final FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 105;
		bigFont = archivoGenerator.generateFont(parameter); 	
		// Linear filtering keeps the glyph textures smooth when the FitViewport scales the stage.
		bigFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		bigFont.setColor(0.4f, 0.2f, 0, 1);	
		
		parameter.size = 90;
		mediumFont = archivoGenerator.generateFont(parameter); 						
		mediumFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		mediumFont.setColor(0.4f, 0.2f, 0, 1);

		final FreeTypeFontGenerator qarmicGenerator = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
		
		final FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter2.size = 50;
		smallFont = qarmicGenerator.generateFont(parameter2); 						
		smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		smallFont.setColor(0.9f, 0.9f, 0.9f, 1);
		
		parameter2.size = 40;
		tinyFont = qarmicGenerator.generateFont(parameter2); 						
		tinyFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		tinyFont.setColor(0.9f, 0.9f, 0.9f, 1);
		
		archivoGenerator.dispose();
		qarmicGenerator.dispose();
				
		clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
		flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
		
		wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);
		
		// The stage shares the game's batch, so render must finish stage.draw before it opens the
		// batch for its own drawing.
		stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
		    @Override
		    public boolean keyDown(int keyCode) {
		        // back key returns to the settings screen
		        if(keyCode == Input.Keys.BACK) {
		        	// Sounds are stopped before the switch so nothing keeps playing under
		        	// MainMenuScreen.
		        	stopSounds();
		        	game.gameState.playSound(clickSound);
		        	nextScreen = new MainMenuScreen(game);
					game.setScreen(nextScreen);
		        }
		        return super.keyDown(keyCode);
		    }
		};
		Gdx.input.setInputProcessor(stage);
		
		// Without catching the back key, Android would handle it itself and the keyDown override
		// above would not run.
		Gdx.input.setCatchBackKey(true);
		
		tableBoard = new Image(game.assets.getGeneralAssets().get("tablero3.png", Texture.class));
		tableBoard.setSize(340, 92);
		tableBoard.setPosition(76 + offsetX - 5, 430 + offsetY - 5);
		stage.addActor(tableBoard);
		
		plate = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
		plate.setSize(215, 235);
		plate.setPosition(155, 525);
		stage.addActor(plate);
		
		line = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
		line.setSize(335, 15);
		line.setPosition(35, 505);
		stage.addActor(line);
		
		plate2 = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
		plate2.setSize(90, 120);
		plate2.setPosition(382, 640);
		stage.addActor(plate2);
		
		bone = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
		bone.setSize(70, 33);
		bone.setPosition(390, 710);
		stage.addActor(bone);
		
		badMark = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
		badMark.setSize(90, 90);
		badMark.setPosition(382, 525);
		stage.addActor(badMark);
		
		plate3 = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
		plate3.setSize(440, 237);
		plate3.setPosition(20, 105);
		stage.addActor(plate3);
		
		
		Button.ButtonStyle button2Style = new TextButton.TextButtonStyle();
		// Both branches build the skin the same way from a language-specific atlas. Each atlas
		// must therefore contain the menu_up and menu_down regions used below.
		if (MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin();
			buttonSkin.addRegions(buttonAtlas);
		}
		else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin();
			buttonSkin.addRegions(buttonAtlas);
		}
		button2Style.up = buttonSkin.getDrawable("menu_up");
		button2Style.down = buttonSkin.getDrawable("menu_down");
		Button menuButton = new Button(button2Style);
		menuButton.setWidth(80);
		menuButton.setHeight(67);
		menuButton.setPosition(5, 728);
		menuButton.addListener(new ClickListener(){ 
			@Override public void clicked(InputEvent event, float x, float y) { 
				
				stopSounds();
				
				game.gameState.playSound(clickSound);
				nextScreen = new MainMenuScreen(game);
				game.setScreen(nextScreen);
				
				} } );	
		stage.addActor(menuButton);
		
		score = 0;
		mistakes = 0;
		
		// Row 0, columns 0 to 3, are set to 99 here and again in restart, so the two places must
		// stay in step.
		MainGame.puzzle7Board.setValueAt(0, 0, 99);
		MainGame.puzzle7Board.setValueAt(0, 1, 99);
		MainGame.puzzle7Board.setValueAt(0, 2, 99);
		MainGame.puzzle7Board.setValueAt(0, 3, 99);
		
		for (int k = 0; k < 10; k++) {
			
			slotPositions[k] = slotPosition(k + 1);
			
		}
		
		// For example, pz = 3 loads puzzle4x4_3.pack. Piece region names p1..p10 must exist in
		// that atlas.
		String puzzleName = "puzzle4x4_" + Integer.toString(pz) + ".pack";
		puzzleAtlas = game.gameState.loadAtlas(puzzleName);
		puzzleSkin = new Skin(puzzleAtlas);
		
		// Piece index k is placed at slotPositions[k], so piece1 sits at slot 1, which is (25,
		// 135).
		piece1 = new PieceActor(4, puzzleSkin, "p1", slotPositions[0], 82, 0, game, this);
		piece2 = new PieceActor(4, puzzleSkin, "p2", slotPositions[1], 82, 1, game, this);
		piece3 = new PieceActor(4, puzzleSkin, "p3", slotPositions[2], 82, 2, game, this);
		piece4 = new PieceActor(4, puzzleSkin, "p4", slotPositions[3], 82, 3, game, this);
		piece5 = new PieceActor(4, puzzleSkin, "p5", slotPositions[4], 82, 4, game, this);
		piece6 = new PieceActor(4, puzzleSkin, "p6", slotPositions[5], 82, 5, game, this);
		piece7 = new PieceActor(4, puzzleSkin, "p7", slotPositions[6], 82, 6, game, this);
		piece8 = new PieceActor(4, puzzleSkin, "p8", slotPositions[7], 82, 7, game, this);
		piece9 = new PieceActor(4, puzzleSkin, "p9", slotPositions[8], 82, 8, game, this);
		piece10 = new PieceActor(4, puzzleSkin, "p10", slotPositions[9], 82, 9, game, this);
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
		
		backFrame1 = game.assets.getGeneralAssets().get("anim1b.png", Texture.class);
		backFrame2 = game.assets.getGeneralAssets().get("anim2b.png", Texture.class);
		backFrame3 = game.assets.getGeneralAssets().get("anim3b.png", Texture.class);
		backFrame4 = game.assets.getGeneralAssets().get("anim4b.png", Texture.class);
		// The back animation plays four frames at 0.2 s each and ping-pongs. The main animation
		// below loops four frames at 0.3 s each. Both are read with the shared stateTime.
		backAnim = new Animation<TextureRegion>(0.2f, new TextureRegion(backFrame1), new TextureRegion(backFrame2), new TextureRegion(backFrame3), new TextureRegion(backFrame4));
		backAnim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
		
		mainFrame1 = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
		mainFrame2 = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
		mainFrame3 = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
		mainFrame4 = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
		mainAnim = new Animation<TextureRegion>(0.3f, new TextureRegion(mainFrame1), new TextureRegion(mainFrame2), new TextureRegion(mainFrame3), new TextureRegion(mainFrame4));
		mainAnim.setPlayMode(Animation.PlayMode.LOOP);
				
		// The first round starts after frameLimit frames. On a fresh process that is 130 frames.
		roundPending = true;
		frameCounter = 0;
		frameTicks = 0;
		hideTimerActive = true;
		animating = false;
		sequenceActive = false;
		
		// Created after the ten fixed pieces, so the list starts empty.
		pieceList = new ArrayList<PieceActor>();
		
		Color txtColor = new Color(0.4f, 0.2f, 0, 1);

		Label.LabelStyle style1 = new Label.LabelStyle(bigFont, txtColor);
		Label.LabelStyle style1b= new Label.LabelStyle(mediumFont, txtColor);	
		operandAText  = "";
		operandBText  = "";
		
		operandALabel = new Label(operandAText, style1);
		operandBLabel = new Label(operandBText, style1);
		answerLabel = new Label("x", style1b);
		
		operandALabel.setPosition(160, 690);
		operandBLabel.setPosition(300, 595);
		answerLabel.setPosition(220, 530);
		
		stage.addActor(operandALabel);
		stage.addActor(operandBLabel);
		stage.addActor(answerLabel);
		
		txtColor = new Color(.9f, .9f, .9f, 1);

		Label.LabelStyle style2 = new Label.LabelStyle(smallFont, txtColor);
		Label.LabelStyle style3 = new Label.LabelStyle(tinyFont, txtColor);	
		
		scoreLabel = new Label(Integer.toString(score), style2);		
		mistakesLabel = new Label(Integer.toString(mistakes), style3);
		
		scoreLabel.setPosition(395, 650);
		mistakesLabel.setPosition(395, 550);
		
		stage.addActor(scoreLabel);
		stage.addActor(mistakesLabel);	
		
		// Hud adds its own content to this stage. Its two assets are disposed in both hide and
		// dispose.
		hud = new Hud(game, stage);
		hud.setup(50, 50, 0, 650, 0);
		hud.configure(30, 0, 40, 15);
		
	}

	Hud hud;
		
	/**
	 * Removes each listed piece's image from the stage and the piece itself, then drops it from
	 * the list through the iterator. Calling it on an empty list does nothing. Calling it before
	 * the constructor has made pieceList does nothing either.
	 */
	public static void removeAllPieces() {
		
		if (pieceList != null) {

			pieceIterator = pieceList.iterator();
			PieceActor p;
			while (pieceIterator.hasNext()) {
			    p = pieceIterator.next();
				p.image.remove();
				p.remove();
				if (pieceIterator != null) {
					pieceIterator.remove();
				}
			}
			
		}

	}
	
	/**
	 * Rebuilds the ten pieces at their starting slots and repeats the board setup done in the
	 * constructor.
	 */
	public void restart() {
		
		// Clears pieces added through addPiece, then rebuilds the ten fixed pieces. newRound also
		// calls removeAllPieces just before this, so this second call finds an empty list.
		removeAllPieces();
		resetPieces();
		
		MainGame.puzzle7Board.setValueAt(0, 0, 99);
		MainGame.puzzle7Board.setValueAt(0, 1, 99);
		MainGame.puzzle7Board.setValueAt(0, 2, 99);
		MainGame.puzzle7Board.setValueAt(0, 3, 99);
		
	}
	
	/**
	 * num must be 0..9 to index slotPositions. For example, num = 3 creates "p4" at slot 4, (286,
	 * 135), and records it in pieceList and lastPiece.
	 */
	public void addPiece(int num) {
		
		String pName = "p" + Integer.toString(num + 1);
		lastPiece = new PieceActor(4, puzzleSkin, pName, slotPositions[num], 82, num, game, this);
		
		pieceList.add(lastPiece);
		
		stage.addActor(lastPiece.image);
		
	}
	
	/**
	 * Each old piece loses both its stage image and its own actor before a fresh one replaces the
	 * static field. Without that, the old images would stay on the stage beneath the new ones.
	 */
	public void resetPieces() {
		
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

		piece1 = new PieceActor(4, puzzleSkin, "p1", slotPositions[0], 82, 0, game, this);
		piece2 = new PieceActor(4, puzzleSkin, "p2", slotPositions[1], 82, 1, game, this);
		piece3 = new PieceActor(4, puzzleSkin, "p3", slotPositions[2], 82, 2, game, this);
		piece4 = new PieceActor(4, puzzleSkin, "p4", slotPositions[3], 82, 3, game, this);
		piece5 = new PieceActor(4, puzzleSkin, "p5", slotPositions[4], 82, 4, game, this);
		piece6 = new PieceActor(4, puzzleSkin, "p6", slotPositions[5], 82, 5, game, this);
		piece7 = new PieceActor(4, puzzleSkin, "p7", slotPositions[6], 82, 6, game, this);
		piece8 = new PieceActor(4, puzzleSkin, "p8", slotPositions[7], 82, 7, game, this);
		piece9 = new PieceActor(4, puzzleSkin, "p9", slotPositions[8], 82, 8, game, this);
		piece10 = new PieceActor(4, puzzleSkin, "p10", slotPositions[9], 82, 9, game, this);
		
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

		// The stage draws actors in the order they were added. Re-adding the pieces here puts them
		// above the board images and labels added in the constructor.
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
	
	public void newRound() {
		
		// Cleared first so an ending state left by the hide timer does not carry into the new
		// round.
		roundEnding = false;

		removeAllPieces();

		restart();

		// Math.random() * 900 gives 0..899 after the cast, so operandA ranges over 100..999.
		// Math.random() * 9 + 1 truncates to 1..9. For example, 457 and 6 give an answer of 2742.
		operandA = (int) (Math.random() * 900) + 100;
		operandB = (int) (Math.random() * 9 + 1);
		answer = operandA * operandB;
		
		operandAText = Integer.toString(operandA);
		operandBText = Integer.toString(operandB);
		
		operandALabel.setText(operandAText);
		operandBLabel.setText(operandBText);
		
	}
	
	/**
	 * Releases what this screen created: the four fonts, stage, skins, puzzle atlas and Hud
	 * assets. Sounds and textures fetched from game.assets are not disposed here.
	 */
	@Override
	public void dispose () {

		puzzleSkin.dispose();
		smallFont.dispose();
		tinyFont.dispose();
		bigFont.dispose();
		mediumFont.dispose();
		stage.dispose();
		puzzleAtlas.dispose();
		buttonSkin.dispose();
		
		hud.secondaryAsset.dispose();
		hud.primaryAsset.dispose();
				
	}
	
	/**
	 * All five piece sounds are reached through piece3, so piece3 must be non-null. The
	 * constructor and resetPieces ensure this.
	 */
	public void stopSounds() {
		
		piece3.returnSound.stop();
		piece3.boneSound.stop();
		piece3.hitSound.stop();
		piece3.failSound.stop();
		piece3.missSound.stop();
		flushSound.stop();
		
	}

	/**
	 * Maps slot 1..10 to a two-row grid with an 87-unit step: slots 1–5 sit at y = 135 and slots
	 * 6–10 at y = 222, with x = 25, 112, 199, 286 or 373. For example, slot 8 gives (199, 222).
	 * Any other slot value leaves the vector at (0, 0).
	 */
	public Vector2 slotPosition(int slot) {
		Vector2 v = new Vector2();
		
		switch (slot) {
			case 1: 
			 v.x = 25;
			 v.y = 135;
			break;
			case 2: 
			 v.x = 112;
			 v.y = 135;
			break;
			case 3: 
			 v.x = 199;
			 v.y = 135;
			break;
			case 4: 
			 v.x = 286;
			 v.y = 135;
			break;
			case 5: 
			 v.x = 373;
			 v.y = 135;
			break;
			case 6: 
			 v.x = 25;
			 v.y = 222;
			break;
			case 7: 
			 v.x = 112;
			 v.y = 222;
			break;
			case 8: 
			 v.x = 199;
			 v.y = 222;
			break;
			case 9: 
			 v.x = 286;
			 v.y = 222;
			break;
			case 10: 
			 v.x = 373;
			 v.y = 222;
			break;
		}
		
		return v;
		
	}
	
	/**
	 * Releases the fonts, skin, puzzle atlas and Hud assets when the game switches away. The
	 * labels and pieces that use them cannot be drawn by this instance afterward.
	 */
	@Override
	public void hide() {

		puzzleSkin.dispose();
		smallFont.dispose();
		bigFont.dispose();
		mediumFont.dispose();
		tinyFont.dispose();
		puzzleAtlas.dispose();
		
		hud.secondaryAsset.dispose();
		hud.primaryAsset.dispose();
		
	}

	@Override
	public void pause() {	

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		frameCounter++;
		
		// After a round starts, the delay becomes 330 frames in maxMode and 100 otherwise. The
		// hide timer below then uses that same limit.
		if (frameCounter >= frameLimit && roundPending) {
			frameCounter = 0;
			frameLimit = game.gameState.maxMode ? 330 : 100;
			game.gameState.playSound(flushSound);
			newRound(); 
			// Clearing roundPending stops this branch from running again until something else sets
			// the flag.
			roundPending = false;
			animating = false;
			sequenceActive = false;
		}
				
		camera.update();		
		
		stage.act(delta);
		stage.draw();
		
		// Stage.draw begins and ends the shared batch itself, so begin is called only after it.
		// The batch keeps the stage's projection, so the coordinates below are in design units.
		batch.begin();
		
		scoreLabel.setText(Integer.toString(score));
		mistakesLabel.setText(Integer.toString(mistakes));
		
		// A snapshot taken after the round check. On the frame a new round starts it is already
		// false, so backAnim is skipped on that frame.
		boolean newRound = roundPending;
		
		stateTime += delta;
				
		// backAnim is drawn only while both flags are set, and only in maxMode.
		if (animating && newRound) {
			if (game.gameState.maxMode) {
				batch.draw(backAnim.getKeyFrame(stateTime), 330, 310, 175, 245);
			}
		}
				
		// The timer counts frames even when maxMode is off and nothing is drawn. For example, with
		// frameLimit 100 it stops after 100 frames, clears hideTimerActive and plays wrongSound
		// once.
		if (sequenceActive && hideTimerActive) {
			if (game.gameState.maxMode) {
				batch.draw(mainAnim.getKeyFrame(stateTime), 339, 305, 140, 141);
			}
			frameTicks++;		
			roundEnding = true;
			if (frameTicks >= frameLimit) {
				frameTicks = 0;
				hideTimerActive = false;
				game.gameState.playSound(wrongSound);
				roundEnding = false;
			}		
		}
						
		batch.end();			
				
	}

	@Override
	public void resize(int width, int height) {
		
		// Passing true re-centers the camera, so the design area stays centered in the new window
		// size.
		stage.getViewport().update(width, height, true);		

	}

	@Override
	public void resume() {	

	}

	@Override
	public void show() {	

	}

}
