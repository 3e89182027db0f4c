/*
 * Runs a timed multiplication round screen on a libGDX Stage: each round shows a two-digit number
 * times a factor from the checked tables, and ten draggable pieces from a puzzle atlas are laid
 * out in two rows of five. Rounds are paced by render, which counts frames and, once frameDelay
 * frames have passed while timerActive is set, calls newRound. newRound calls reset, which clears
 * and recreates the pieces. A running clock ends the session when its minutes reach timeLimit or
 * when more than totalRounds rounds have started, and either case opens ExamResultScreen2. Much of
 * the round state is static, so it outlives a single screen instance and the constructor resets
 * it.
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

public class PuzzleScreen10 implements Screen {

	static float elapsed;
	static Skin skin;
	static int firstValue;
	static int secondValue;
	static int product;
	static String firstText;
	static String secondText;
	/**
	 * The first round waits 100 frames, and render then lowers this to 30; being static, it is not
	 * restored by the constructor, so a later instance starts with 30.
	 */
	static int frameDelay = 100;
	static int frameCount;
	static boolean timerActive;
	public static boolean answered;
	public static boolean pending;
	public static boolean ready;
	public static DraggablePiece2 lastTile;
	static ArrayList<DraggablePiece2> tiles;
	static Iterator<DraggablePiece2> tileIterator;
	public static Label firstLabel;
	public static Label secondLabel;
	public static Label multiplyLabel;
	public static Label roundLabel;
	public static Label timeLabel;
	public static Label bonusLabel;
	static boolean roundDone;
	static float elapsedSeconds;
	static float tickTimer;
	public static int maxCells = 50;
	static int completedCount;
	public static int pairCount;
	public static Vector2[] positions = new Vector2[10];
	/**
	 * cells, firstValues and secondValues each hold maxCells slots; firstValues and secondValues
	 * record the pairs already asked, at index pairCount.
	 */
	public static SessionData[] cells = new SessionData[50];
	public static int[] firstValues = new int[50];
	public static int[] secondValues = new int[50];
	/**
	 * One slot per table checkbox, filled from the front with the factors 2 to 9 of the checked
	 * tables.
	 */
	public static int[] options = new int[8];
	Screen nextScreen;
	int offsetX = 10;
	int offsetY = -20;

	public MainGame game;

	public int totalRounds;
    boolean started;
	private SpriteBatch batch;

	protected OrthographicCamera camera;

	private BitmapFont titleFont;
	private BitmapFont numberFont;
	private BitmapFont labelFont;
	private BitmapFont highlightFont;
	private BitmapFont hintFont;

	Sound clickSound;
	Sound flushSound;
	Sound wrongSound;
	
	private Stage stage;

	Image board;
	Image plate;
	Image line;
	Image plate2;
	Image plate3;
	Image timePlate;

	TextureAtlas buttonAtlas;

	private Skin buttonSkin;
	public int timeLimit;

	TextureAtlas puzzleAtlas;
	
	public DraggablePiece2 tile1;
	public DraggablePiece2 tile2;
	public DraggablePiece2 tile3;
	public DraggablePiece2 tile4;
	public DraggablePiece2 tile5;
	public DraggablePiece2 tile6;
	public DraggablePiece2 tile7;
	public DraggablePiece2 tile8;
	public DraggablePiece2 tile9;
	public DraggablePiece2 tile10;

	DecimalFormat timeFormat;

	Hud hintOverlay;

	/**
	 * Takes each piece added through addTile off the stage, both its image and the piece actor,
	 * and empties the list through the iterator so that no ConcurrentModificationException is
	 * raised.
	 */
	public static void clearTiles() {
		if(tiles!=null) {
			tileIterator= tiles.iterator();
			while(tileIterator.hasNext()){
				DraggablePiece2 p = tileIterator.next();
				p.image.remove();
				p.remove();
				if(tileIterator!=null) {
					tileIterator.remove();
				}
			}
		}
	}

	/**
	 * Scans all maxCells slots with no early exit. Unused slots hold 0 and firstValue is at least
	 * 10, so empty slots never match.
	 */
	public static boolean isUsed(int a, int b) {

		boolean found = false;

		for (int i=0; i<maxCells; i++){
			if(a==firstValues[i] && b==secondValues[i])
				found= true;
		}
		return found;

	}

	/**
	 * Recreates the ten pieces at their home positions and writes the same three board values as
	 * the constructor, so each round starts from the board state of the first one.
	 */
	public void reset() {

		clearTiles();
		rebuildTiles();
		MainGame.puzzle10Board.setValue(0, 0, 99);
		MainGame.puzzle10Board.setValue(0, 1, 99);
		MainGame.puzzle10Board.setValue(0, 2, 99);

	}

	/**
	 * Builds the region name from a zero-based index, so i=0 gives "p1"; only pieces made here
	 * enter tiles, which is the list clearTiles empties.
	 */
	public void addTile(int i){

		String piece = "p"+ Integer.toString(i+1);

		lastTile = new DraggablePiece2(4, skin, piece, positions[i], 82,  i,game,this);
		tiles.add(lastTile);
		stage.addActor(lastTile.image);

	}

	/**
	 * Replaces the ten field pieces with new ones rather than moving them, so any position left by
	 * dragging is discarded; the new pieces are not added to tiles.
	 */
	public void rebuildTiles(){

		tile1.image.remove();
		tile1.remove();
		tile2.image.remove();
		tile2.remove();
		tile3.image.remove();
		tile3.remove();
		tile4.image.remove();
		tile4.remove();
		tile5.image.remove();
		tile5.remove();
		tile6.image.remove();
		tile6.remove();
		tile7.image.remove();
		tile7.remove();
		tile8.image.remove();
		tile8.remove();
		tile9.image.remove();
		tile9.remove();
		tile10.image.remove();
		tile10.remove();

		tile1 = new DraggablePiece2(4, skin, "p1", positions[0], 82, 0,game,this);
		tile2 = new DraggablePiece2(4, skin, "p2", positions[1], 82, 1,game,this);
		tile3 = new DraggablePiece2(4, skin, "p3", positions[2], 82, 2,game,this);
		tile4 = new DraggablePiece2(4, skin, "p4", positions[3], 82, 3,game,this);
		tile5 = new DraggablePiece2(4, skin, "p5", positions[4], 82, 4,game,this);
		tile6 = new DraggablePiece2(4, skin, "p6", positions[5], 82, 5,game,this);
		tile7 = new DraggablePiece2(4, skin, "p7", positions[6], 82, 6,game,this);
		tile8 = new DraggablePiece2(4, skin, "p8", positions[7], 82, 7,game,this);
		tile9 = new DraggablePiece2(4, skin, "p9", positions[8], 82, 8,game,this);
		tile10 = new DraggablePiece2(4, skin, "p10", positions[9], 82, 9,game,this);

		tile1.image.setZIndex(5);
		tile2.image.setZIndex(5);
		tile3.image.setZIndex(5);
		tile4.image.setZIndex(5);
		tile5.image.setZIndex(5);
		tile6.image.setZIndex(5);
		tile7.image.setZIndex(5);
		tile8.image.setZIndex(5);
		tile9.image.setZIndex(5);
		tile10.image.setZIndex(5);

		stage.addActor(tile1.image);
		stage.addActor(tile2.image);
		stage.addActor(tile3.image);
		stage.addActor(tile4.image);
		stage.addActor(tile5.image);
		stage.addActor(tile6.image);
		stage.addActor(tile7.image);
		stage.addActor(tile8.image);
		stage.addActor(tile9.image);
		stage.addActor(tile10.image);

	}

	public void newRound() {

		elapsed = 0;
		roundDone = false;
		clearTiles();
		reset();
		
		// Random values in [0,1) give 10..99; for example, 0.999 gives 10 + 89.91, truncated to
		// 99.
		firstValue = (int) (10 + Math.random() * 90);

		int c=0;

		// c ends as the count of checked tables. For example, with table2 and table5 checked,
		// options starts [3, 6] and c is 2.
		if(TableSelectScreen.table1Checked) {
			options[c]=2;
			c++;
		}
		if(TableSelectScreen.table2Checked) {
			options[c]=3;
			c++;}
		if(TableSelectScreen.table3Checked) {
			options[c]=4;
			c++;}
		if(TableSelectScreen.table4Checked) {
			options[c]=5;
			c++;}
		if(TableSelectScreen.table5Checked) {
			options[c]=6;
			c++;}
		if(TableSelectScreen.table6Checked) {
			options[c]=7;
			c++;}
		if(TableSelectScreen.table7Checked) {
			options[c]=8;
			c++;}
		if(TableSelectScreen.table8Checked) {
			options[c]=9;
			c++;}
		
		for(int g=0; g<8; g++)
			System.out.println("VECTOR= "+ options[g]);

		// (int)(random × c) picks an index in 0..c−1; with c=2 and random 0.7 it gives 1, so 6.
		// With c=0 the index is 0, and options[0] holds 0 unless an earlier round filled it.
		secondValue = options[(int) (0 + Math.random() * (c-1 - 0 + 1))];

		// Redraws both values until the pair is new. The loop can end only while some of the 90 ×
		// c possible pairs is still unused.
		while (isUsed(firstValue, secondValue)){
			firstValue = (int) (10 + Math.random() * 90);
			secondValue =options[(int) (0 + Math.random() * (c-1 - 0 + 1))];
			System.out.println("GENERADOS REPETIDOS");
		}

		// pairCount must stay below maxCells, so at most 50 pairs fit per screen instance; for
		// example, the pair 47 and 6 stores product 282.
		firstValues[pairCount] = firstValue;
		secondValues[pairCount] = secondValue;
		pairCount++;
		product = firstValue*secondValue;
		firstText = Integer.toString(firstValue);
		secondText = Integer.toString(secondValue);
		firstLabel.setText(firstText);
		secondLabel.setText(secondText);

	}

	/**
	 * pack selects the atlas puzzle4x4_<pack>.pack and round sets the number of rounds. The minute
	 * limit comes from game.gameState.examTimeLimit.
	 */
	public PuzzleScreen10(MainGame g, int pack, int round, int limit) {

		game=g;

		totalRounds=round;
		started=false;

		// These arrays and counters are static, so they are cleared here so that no pairs carry
		// over from an earlier instance.
		for (int i=0; i<maxCells; i++){
			cells[i]=new SessionData();
			firstValues[i]=0;
			secondValues[i]=0;
		}
		for (int i=0; i<8; i++){
			options[i]=0;
		}

		pairCount=0;

		batch = game.batch2;
		camera=game.camera2;

		// ############### Initialize fonts #######################
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 120;
		titleFont = generator.generateFont(parameter);
		titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		titleFont.setColor(0.4f, 0.2f, 0f, 1f);
		parameter.size = 100;
		numberFont = generator.generateFont(parameter);
		numberFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		numberFont.setColor(0.4f, 0.2f, 0f, 1f);
		FreeTypeFontGenerator gen2 = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter2.size=38;
		labelFont = gen2.generateFont(parameter2);
		labelFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		labelFont.setColor(0.9f, 0.9f, 0.9f, 1f);
		FreeTypeFontGenerator.FreeTypeFontParameter parameter3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// examTimeLimit is the limit in minutes. At 10 or more, the minute count shown
		// has two digits and gets the smaller size.
		if(game.gameState.examTimeLimit>=10) {
			parameter3.size = 27;
		}else{
			parameter3.size = 30;
		}
		highlightFont = gen2.generateFont(parameter3);
		highlightFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		highlightFont.setColor(1, 1, 0f, 1f);
		parameter2.size=30;
		hintFont = gen2.generateFont(parameter2);
		hintFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		hintFont.setColor(0.9f, 0.9f, 0.9f, 1f);
		// The generators are needed only to rasterise the fonts. The fonts themselves stay owned
		// by this screen and are disposed in hide and dispose.
		generator.dispose();
		gen2.dispose();

		clickSound = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
		flushSound = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
		wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

		// The Stage subclass catches the BACK key and leaves for TableSelectScreen, the same path
		// as the menu button, and it still passes the key on to the normal stage handling.
		stage =new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch){
			@Override
			public boolean keyDown(int keyCode)
			{
				if(keyCode==Keys.BACK)
				{
					game.gameState.playSound(clickSound);
					nextScreen = new TableSelectScreen(game);
					game.setScreen(nextScreen);
				}
				return super.keyDown(keyCode);
			}
		};

		Gdx.input.setInputProcessor(stage);
		// Without catching the back key, Android would handle BACK itself instead of delivering it
		// to the stage.
		Gdx.input.setCatchBackKey(true);
		
		board = new Image(game.assets.getGeneralAssets().get("tablero2.png", Texture.class));
		board.setSize(258, 92);
		board.setPosition(offsetX+76-5, offsetY+430-5);

		stage.addActor(board);
		
		plate = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
		plate.setSize(175, 235);
		plate.setPosition(165, 525);

		stage.addActor(plate);

		line = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
		line.setSize(255, 15);
		line.setPosition(85, 505);
		
		stage.addActor(line);

		plate2 = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
		plate2.setSize(120, 70);
		plate2.setPosition(352, 690);
		plate2.setZIndex(0);
		stage.addActor(plate2);

		plate3 = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
		plate3.setSize(440, 237);
		plate3.setPosition(20, 105);
		stage.addActor(plate3);
		
		timePlate = new Image(game.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
		timePlate.setSize(110+18, 100);
		timePlate.setPosition(345, 565);
		timePlate.setZIndex(0);
		stage.addActor(timePlate);
		
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();

		if(MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
		}else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
		}

		buttonStyle.up = buttonSkin.getDrawable("menu_up");
		buttonStyle.down = buttonSkin.getDrawable("menu_down");
		Button button1 = new Button(buttonStyle);
		button1.setWidth(80);
		button1.setHeight(67);
		button1.setPosition(5, 728);

		button1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.gameState.playSound(clickSound);
				nextScreen = new TableSelectScreen(game);

				game.setScreen(nextScreen);
			}
		});

		stage.addActor(button1);

		completedCount=0;
		elapsedSeconds = 0;
		tickTimer = 0f;
		// examTimeLimit is the session time limit in whole minutes, truncated to int.
		timeLimit =(int) game.gameState.examTimeLimit;

		MainGame.puzzle10Board.setValue(0, 0, 99);
		MainGame.puzzle10Board.setValue(0, 1, 99);
		MainGame.puzzle10Board.setValue(0, 2, 99);

		positions[0]=(tilePosition(1));
		positions[1]=(tilePosition(2));
		positions[2]=(tilePosition(3));
		positions[3]=(tilePosition(4));
		positions[4]=(tilePosition(5));
		positions[5]=(tilePosition(6));
		positions[6]=(tilePosition(7));
		positions[7]=(tilePosition(8));
		positions[8]=(tilePosition(9));
		positions[9]=(tilePosition(10));

		// For example, pack 3 loads "puzzle4x4_3.pack"; the pieces are built from this atlas's
		// regions "p1" to "p10".
		String pieces = "puzzle4x4_"+ Integer.toString(pack)+".pack";
		puzzleAtlas = game.gameState.loadAtlas(pieces);
		skin=new Skin(puzzleAtlas);
		tile1 = new DraggablePiece2(4, skin, "p1", positions[0], 82, 0,game, this);
		tile2 = new DraggablePiece2(4, skin, "p2", positions[1], 82, 1,game, this);
		tile3 = new DraggablePiece2(4, skin, "p3", positions[2], 82, 2,game, this);
		tile4 = new DraggablePiece2(4, skin, "p4", positions[3], 82, 3,game, this);
		tile5 = new DraggablePiece2(4, skin, "p5", positions[4], 82, 4,game, this);
		tile6 = new DraggablePiece2(4, skin, "p6", positions[5], 82, 5,game, this);
		tile7 = new DraggablePiece2(4, skin, "p7", positions[6], 82, 6,game, this);
		tile8 = new DraggablePiece2(4, skin, "p8", positions[7], 82, 7,game, this);
		tile9 = new DraggablePiece2(4, skin, "p9", positions[8], 82, 8,game, this);
		tile10 = new DraggablePiece2(4, skin, "p10", positions[9], 82, 9,game, this);

		stage.addActor(tile1.image);
		stage.addActor(tile2.image);
		stage.addActor(tile3.image);
		stage.addActor(tile4.image);
		stage.addActor(tile5.image);
		stage.addActor(tile6.image);
		stage.addActor(tile7.image);
		stage.addActor(tile8.image);
		stage.addActor(tile9.image);
		stage.addActor(tile10.image);

		timerActive=true;
		frameCount = 0;
		ready =true;
		answered =false;
		pending=false;
		// The list is created only after tile1 to tile10, so it starts empty and holds none of
		// them.
		tiles =new ArrayList<DraggablePiece2>();
		Color labelColor = new Color(0.4f, 0.2f, 0f, 1f);
		Label.LabelStyle labelStyle = new Label.LabelStyle(titleFont, labelColor);
		Label.LabelStyle numberStyle = new Label.LabelStyle(numberFont, labelColor);
		firstText = "";
		secondText ="";
		firstLabel = new Label(firstText, labelStyle);
		secondLabel = new Label(secondText,labelStyle);
		multiplyLabel = new Label("x",numberStyle);
		firstLabel.setPosition(180, 690);
		secondLabel.setPosition(260, 590);
		multiplyLabel.setPosition(180, 517);
		stage.addActor(firstLabel);
		stage.addActor(secondLabel);
		stage.addActor(multiplyLabel);

		Color labelColor2 = new Color(.9f, .9f, .9f, 1f);
		Color labelColor3 = new Color(.2f, .4f, .1f, 1f);
		Label.LabelStyle labelStyle2 = new Label.LabelStyle(labelFont, labelColor2);
		Label.LabelStyle labelStyle3 = new Label.LabelStyle(highlightFont, labelColor3);
		// Starts at round 1; render overwrites it with the started count each time a round begins.
		roundLabel = new Label("1/"+Integer.toString(round), labelStyle2);
		timeFormat = new DecimalFormat("00");
		timeLabel = new Label("", labelStyle3);

		roundLabel.setPosition(365, 700);
		timeLabel.setPosition(350, 590);
		timeLabel.setText("");
		stage.addActor(roundLabel);
		stage.addActor(timeLabel);

		Color labelColor4 = new Color(.847f, .055f, .184f, 1f);
		Label.LabelStyle labelStyle4 = new Label.LabelStyle(highlightFont, labelColor4);

		bonusLabel = new Label("", labelStyle4);
		// Sits 50 units above the running clock and shows the limit in the clock's own format; for
		// example, a limit of 5 shows "5m:00s".
		bonusLabel.setPosition(timeLabel.getX(), timeLabel.getY()+50);
		bonusLabel.setText(Integer.toString(timeLimit)+"m:00s");

		stage.addActor(bonusLabel);

		hintOverlay = new Hud(game, stage);
		hintOverlay.setup(50, 50, 0, 650, 0);

	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {

		skin.dispose();
		labelFont.dispose();
		titleFont.dispose();
		numberFont.dispose();
		highlightFont.dispose();
		puzzleAtlas.dispose();
		hintFont.dispose();

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The clock runs only after the first round has started. For example, 125.4 elapsed
		// seconds gives minutes 2 and seconds 5.4, shown as "2m:05s".
		if(started) {
			elapsedSeconds += delta;
			float minutes = (float) Math.floor(elapsedSeconds / 60);
			float seconds = elapsedSeconds - 60 * minutes;

			timeLabel.setText(String.format("%.0fm", minutes)+":"+String.valueOf(timeFormat.format((int) seconds)+"s"));

			tickTimer+=delta;

			// Plays a click about once a second. Resetting to 0 rather than subtracting 1 drops
			// the overshoot, so ticks drift slightly later.
			if(tickTimer>1){
				tickTimer = 0;
				game.gameState.playSound(clickSound);
			}
			// Once the whole-minute count reaches timeLimit the session ends; with a limit of 0
			// this happens on the first frame after the start. The return skips drawing the stage
			// after the screen switch.
			if(minutes>=timeLimit){
				timerActive=false;
				nextScreen = new ExamResultScreen2(game, totalRounds,2, timeLabel.getText());
				game.setScreen(nextScreen);
				return;
			}
		}
		
		frameCount++;

		// frameCount grows every frame, but a round starts only while timerActive is set, so once
		// a round begins, the next one waits until timerActive is set true again.
		if(frameCount>=frameDelay&& timerActive) {
			started=true;
			completedCount++;

			// completedCount counts rounds started. Passing totalRounds ends the session.
			if(completedCount>totalRounds){
				timerActive=false;
				nextScreen = new ExamResultScreen2(game, totalRounds,2, timeLabel.getText());
				game.setScreen(nextScreen);
				return;
			}

			// Shifts the label 5 units left when the count reaches two digits, so the wider text
			// stays in place.
			if(completedCount>=10){
				roundLabel.setPosition(360, 700);
			} else{
				roundLabel.setPosition(365, 700);
			}
			roundLabel.setText(Integer.toString(completedCount)+"/"+totalRounds);
			frameCount=0;
			frameDelay=30;

			game.gameState.playSound(flushSound);
			// newRound runs before the flags are cleared, so the new pair is ready before the
			// answered and pending states are reset.
			newRound();
			timerActive=false;
			answered =false;
			pending=false;

		}

		camera.update();

		stage.act(delta);

		stage.draw();
		batch.begin();

		elapsed += delta;
		boolean dragging = pending;

		batch.end();
	}

	@Override
	public void dispose() {

		skin.dispose();
		labelFont.dispose();
		titleFont.dispose();
		numberFont.dispose();
		highlightFont.dispose();
		stage.dispose();
		puzzleAtlas.dispose();
		hintFont.dispose();

	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera in the fitted viewport, so the fixed design
		// coordinates stay in view after a resize.
		stage.getViewport().update(width, height,true);
	}

	/**
	 * Maps pieces 1 to 10 onto two rows of five: columns start at x 25 and step by 87, and the
	 * rows sit at y 135 and y 222; any other value leaves (0,0).
	 */
	public Vector2 tilePosition(int value){

		Vector2 v= new Vector2();

		switch (value){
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

}
