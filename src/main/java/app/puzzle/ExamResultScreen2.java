/*
 * Builds an exam result page from the static cell array of PuzzleScreen10. The constructor counts
 * correct and wrong cells and turns them into a score out of ten. It then lays out a scrolling
 * table with the score, a summary row, and one bordered card per answered question, each with a
 * tick or cross image. The back key and the menu button both play the touch sound and switch to
 * TableSelectScreen. render draws the stage and, for scores of 9 or more, a looping check
 * animation over it for about six seconds. Fonts and the stage are created in the constructor and
 * released in both hide and dispose.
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
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ExamResultScreen2 implements Screen {

	Screen nextScreen;

	protected MainGame game;
	protected SpriteBatch batch;
	protected OrthographicCamera camera;

	Sound touchSound;
	Sound examSound;

	private BitmapFont titleFont;
	private BitmapFont greenFont;

	private BitmapFont smallFont;
	private BitmapFont smallGreenFont;

	private Stage stage;
	TextureAtlas buttonAtlas;
	private Skin buttonSkin;
	TextureAtlas tableAtlas;
	Skin tableSkin;

	/**
	 * Set once elapsedSeconds reaches six; after that render stops drawing the animation.
	 */
	boolean finished;

	private Animation <TextureRegion> checkAnimation;
	float stateTime = 0;

	Texture animTexture1;
	Texture animTexture2;
	Texture animTexture3;
	Texture animTexture4;

	/**
	 * Accumulates frame time; render adds one to elapsedSeconds each time this passes one second
	 * and then resets it to zero, so time beyond the full second is dropped.
	 */
	float secondTimer;
	int elapsedSeconds;

	private Table scrollTable;
	Table summaryTable;
	Table questionTable;

	Image lineImage;

	/**
	 * Correct cells times ten divided by numQuestions, or 0 when that gives NaN; finalScore holds
	 * the same value and is what render checks before drawing the animation.
	 */
	float score;
	float finalScore;

	public ExamResultScreen2(MainGame game, int numQuestions, int returnPressed, com.badlogic.gdx.utils.StringBuilder elapsedTimeString) {

		this.game = game;
		// The stage and the overlay animation both draw with this shared batch, so the animation
		// lands in the stage's coordinates after stage.draw.
		this.batch = game.batch2;
		this.camera = game.camera2;

		touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		examSound = game.assets.getGeneralAssets().get("examen.mp3", Sound.class);
 
		// Fonts...
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter70 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter70.size = 70;
		titleFont = generator.generateFont(parameter70);
		titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		titleFont.setColor(204/255f,  0/255f,  51/255f, 1);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter70Green = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter70Green.size = 70;
		greenFont = generator.generateFont(parameter70Green);
		greenFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		greenFont.setColor(0f,  0.933f,  0f, 1);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter22 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter22.size = 22;
		smallFont = generator.generateFont(parameter22);
		smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		smallFont.setColor(1,1,1,1);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter22Green = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter22Green.size = 22;
		smallGreenFont = generator.generateFont(parameter22);
		smallGreenFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		smallGreenFont.setColor(0f,  0.933f,  0f, 1);

		// The generator is only needed to build the fonts; the four BitmapFonts stay usable after
		// it is disposed and are disposed themselves in hide and dispose.
		generator.dispose();

		// Overriding keyDown lets the Android back key, caught through setCatchBackKey below,
		// leave this screen the same way the menu button does; the key is still passed on to the
		// stage.
		stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch){
			@Override
			public boolean keyDown (int keyCode) {

				if (keyCode == Input.Keys.BACK) {

					game.gameState.playSound(touchSound);
					nextScreen = new TableSelectScreen (game);
					game.setScreen(nextScreen);
				}

				return super.keyDown(keyCode);
			}
		};

		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);

		// The language flag picks the Spanish or English atlases; both must contain the drawables
		// menu_up and menu_down used below.
		if (MainMenuScreen.isSpanish){

			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
			tableAtlas = game.assets.getGeneralAssets().get("listatablas_esp.pack");
			tableSkin = new Skin(tableAtlas);	
		}
		else {

			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
			tableAtlas = game.assets.getGeneralAssets().get("listatablas.pack");
			tableSkin = new Skin(tableAtlas);
		}


		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = buttonSkin.getDrawable("menu_up");
		style.down = buttonSkin.getDrawable("menu_down");

		Button menuButton = new Button(style);
		menuButton.setWidth(80);
		menuButton.setHeight(67);
		// In a 480 by 800 layout this puts the 80 by 67 button at the top left corner.
		menuButton.setPosition(5, 728);

		menuButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				game.gameState.playSound(touchSound);
				nextScreen = new TableSelectScreen(game);
				game.setScreen(nextScreen);
			}
		});


		stateTime = 0;
		finished = false;

		game.assets.getGeneralAssets().get("anim_ex0.png", Texture.class);
		this.animTexture1 = game.assets.getGeneralAssets().get("anim_ex1.png", Texture.class);
		this.animTexture2 = game.assets.getGeneralAssets().get("anim_ex2.png", Texture.class);
		this.animTexture3 = game.assets.getGeneralAssets().get("anim_ex3.png", Texture.class);
		this.animTexture4 = game.assets.getGeneralAssets().get("anim_ex4.png", Texture.class);

		TextureRegion[] animFrames = new TextureRegion[4];

		animFrames[0] =  new TextureRegion(animTexture1);
		animFrames[1] =  new TextureRegion(animTexture2);
		animFrames[2] =  new TextureRegion(animTexture3);
		animFrames[3] =  new TextureRegion(animTexture4);

		// Each of the four frames shows for 0.2 seconds; ping-pong looping plays them 0,1,2,3,2,1
		// and repeats.
		checkAnimation = new Animation<TextureRegion>(0.2f, animFrames);
		checkAnimation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

		Color brownColor = new Color(102.0f/255.0f, 51.0f/255.0f, 0.0f/255.0f, 1);
		Label.LabelStyle brownStyle = new Label.LabelStyle(titleFont, brownColor);

		Color red2 = new Color(0.847f,  0.055f,  0.184f, 1);
		Label.LabelStyle red2Style = new Label.LabelStyle(titleFont, red2);

		Table mainTable = new Table();
		scrollTable = new Table();

		ScrollPane scrollPane = new ScrollPane(scrollTable, MainMenuScreen.panelSkin);
		mainTable.add(scrollPane).width(480).height(800);
		mainTable.setBounds(0, 0, 480, 800);
		stage.addActor(mainTable);

		// Leaves 90 units of empty space above the first row and below the last one.
		scrollTable.padTop(90);
		scrollTable.padBottom(90);

		NinePatch korner = new NinePatch(game.assets.getGeneralAssets().get("border.png", Texture.class), 1, 1, 1, 1);
		NinePatchDrawable cellTexture = new NinePatchDrawable(korner);

		score = 0;
		int wrongAnswer = 0;
		int numAnsweredQuestions = 0;
		int correctAnswer = 0;

		// A visible cell counts as answered and, if it is also not enabled, as wrong; an enabled
		// cell counts as correct whether or not it is visible. For example, three visible cells of
		// which two are enabled give 3 answered, 1 wrong and 2 correct.
		for (int n = 0; n <  PuzzleScreen10.maxCells; n++) {

			if (PuzzleScreen10.cells[n].visible) {

				numAnsweredQuestions = numAnsweredQuestions + 1;


				if (!PuzzleScreen10.cells[n].enabled) {

					wrongAnswer = wrongAnswer + 1;
				}
			}
			

			if (PuzzleScreen10.cells[n].enabled) {

				correctAnswer = correctAnswer + 1;
			}
		}

		// Deal with unfinished exams.
		if (returnPressed == 1) {


			// Only the answered count is cleared; the correct and wrong totals, and so the score,
			// still come from the cells.
			numAnsweredQuestions = 0;

		}

		// Example: 7 correct out of 20 questions gives 3.5. With numQuestions of 0 and no correct
		// cells the division is 0/0, which is NaN and is caught on the next line.
		score = correctAnswer * 10.0f / numQuestions;

		if (Float.isNaN(score)) { score = 0; } // Deals with dividing by zero.

		finalScore = score;

		// The exam sound and the animation in render use the same threshold of 9.
		if (finalScore >=9) {

			game.gameState.playSound(examSound);

		}
		Color green = new Color(0f,  0.933f,  0f, 1);
		Label.LabelStyle greenStyle = new Label.LabelStyle(greenFont, green);

		Color white = new Color(1, 1, 1, 1);
		Label.LabelStyle whiteStyle = new Label.LabelStyle(smallFont, white);

		if (MainMenuScreen.isSpanish) {

			scrollTable.add(new Image(game.assets.getGeneralAssets().get("exam_esp.png", Texture.class))).width(200).height(50).colspan(2).pad(10);

		}
		else {

			scrollTable.add(new Image(game.assets.getGeneralAssets().get("exam.png", Texture.class))).width(200).height(50).colspan(2).pad(10);
		}


		// The score is shortened from its Float.toString text: when the character after the point
		// is 0, only the first character is kept, otherwise the first three. For example, 7.0
		// gives "7", 3.5 gives "3.5" and 6.6666665 gives "6.6", cut rather than rounded; 10.0 is
		// replaced by "10" below.
		Float fscore = score;
		String stringScore = Float.toString(fscore);

		String output = "";

		if (stringScore.substring(2, 3).equals("0")) {

			output = stringScore.substring(0, 1);
		}
		else {

			output =  stringScore.substring(0, 1) + stringScore.substring(1, 2) + stringScore.substring(2, 3);
		}

		if (score == 10) {

			output = "10";
		}

		// Scores of 5 or more show in green, lower ones in red.
		if (score >= 5){

			scrollTable.add(new Label(output, greenStyle)).width(200).height(50).colspan(2).pad(10);
		}
		else {

			scrollTable.add(new Label(output, red2Style)).width(200).height(50).colspan(2).pad(10);
		}

		scrollTable.row();

		// Summary row: tick icon with the correct count, cross icon with the wrong count, then the
		// time text with answered over total questions.
		summaryTable = new Table();

		summaryTable.add(new Image(game.assets.getGeneralAssets().get("cv.png", Texture.class))).width(50).height(50).pad(5);
		summaryTable.add(new Label(Integer.toString(correctAnswer), whiteStyle)).width(50).height(50).pad(5);

		summaryTable.add(new Image(game.assets.getGeneralAssets().get("cr.png", Texture.class))).width(50).height(50).pad(5);
		summaryTable.add(new Label(Integer.toString(wrongAnswer), whiteStyle)).width(30).height(30).pad(5);

		if (MainMenuScreen.isSpanish) {

			summaryTable.add(new Label("Time:" + elapsedTimeString + " (" + Integer.toString(numAnsweredQuestions) + "/" +Integer.toString(numQuestions) + ")", whiteStyle)).width(50).height(40).pad(4);	
		}
		else {

			summaryTable.add(new Label("Time:" + elapsedTimeString + " (" + Integer.toString(numAnsweredQuestions) + "/" +Integer.toString(numQuestions) + ")", whiteStyle)).width(50).height(50).pad(5);
		}

		// colspan 4 matches the four columns of the question rows below: two cards, each followed
		// by its check image.
		scrollTable.add(summaryTable).colspan(4).fillY().align(Align.left);

		scrollTable.row();
		scrollTable.add(new Label(" ", brownStyle)).width(100).height(20).colspan(4).pad(10);

		scrollTable.row();

		// Counts cards on the current row; after two cards a new row starts, giving four columns
		// per row.
		int cellCount = 0;

		// For unfinished exams numAnsweredQuestions is 0, so no question cells are listed.
		for (int n = 0; n < numAnsweredQuestions; n++) {

			// Each card shows the two characters of the cell label on top, "x" and the cell value
			// below, a line, then the note, so label and note need at least two characters each.
			questionTable = new Table();

			questionTable.add(new Label("", brownStyle)).width(40).height(50);
			questionTable.add(new Label(PuzzleScreen10.cells[n].label.substring(0, 1), brownStyle)).width(40).height(50);
			questionTable.add(new Label(PuzzleScreen10.cells[n].label.substring(1, 2), brownStyle)).width(40).height(50);
			questionTable.row();

			questionTable.add(new Label("", brownStyle)).width(40).height(50);
			questionTable.add(new Label("x", brownStyle)).width(40).height(70);
			questionTable.add(new Label(PuzzleScreen10.cells[n].value, brownStyle)).width(40).height(70);
			questionTable.row();

			lineImage = new Image((game.assets.getGeneralAssets().get("linea.png", Texture.class)));
			questionTable.add(lineImage).width(130).height(20).colspan(3);
			questionTable.row();


			// Notes of three or more characters fill all three columns; shorter ones leave the
			// first column blank so the two characters sit under the right of the line. Brown
			// marks an enabled cell, red one that is not.
			if (PuzzleScreen10.cells[n].note.length() >= 3) {


				if (PuzzleScreen10.cells[n].enabled) {

					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(0, 1), brownStyle)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(1, 2), brownStyle)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(2, 3), brownStyle)).width(40).height(60);
				}
				else {

					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(0, 1), red2Style)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(1, 2), red2Style)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(2, 3), red2Style)).width(40).height(60);
				}

			}
			else {

				if (!PuzzleScreen10.cells[n].enabled) {

					questionTable.add(new Label("", red2Style)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(0, 1), red2Style)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(1, 2), red2Style)).width(40).height(60);
				}
				else {

					questionTable.add(new Label("", brownStyle)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(0, 1), brownStyle)).width(40).height(60);
					questionTable.add(new Label(PuzzleScreen10.cells[n].note.substring(1, 2), brownStyle)).width(40).height(60);
				}
			}


			questionTable.background(cellTexture);
			scrollTable.add(questionTable).width(180).height(250).padBottom(1);


			// The image follows the same enabled flag that the correct count uses.
			if (PuzzleScreen10.cells[n].enabled ) {

				scrollTable.add(new Image(game.assets.getGeneralAssets().get("check_v.png", Texture.class))).width(50).height(133).colspan(1);

			}
			else {

				scrollTable.add(new Image(game.assets.getGeneralAssets().get("check_r.png", Texture.class))).width(50).height(133).colspan(1);

			}
				   
			cellCount = cellCount + 1;

			if (cellCount == 2) {

				scrollTable.row();
				cellCount = 0;
			}
		}


		// Added after the scroll table, so it is drawn on top and is hit-tested before it.
		stage.addActor(menuButton);
	}

	@Override
	public void dispose() {



		   smallGreenFont.dispose();
		   smallFont.dispose();
		   titleFont.dispose();
		   greenFont.dispose();
		   stage.dispose();
	   }
 
    @Override
    public void hide() {
        
        // Releases the same fonts and stage as dispose.
        smallGreenFont.dispose();
        smallFont.dispose();
        titleFont.dispose();
        greenFont.dispose();
        stage.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        
        Gdx.gl.glClearColor(0.635f, 0.455f, 0.29f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        
        stateTime += delta;
        // Key frame for the accumulated stateTime; ping-pong looping keeps it cycling through the
        // four frames.
        TextureRegion currentFrame = checkAnimation.getKeyFrame(stateTime);
        
        secondTimer = secondTimer + delta;
        
        if (secondTimer > 1.0f) {
            elapsedSeconds = elapsedSeconds + 1;
            secondTimer = 0.0f;
        }
        
        // The celebration animation stops after six seconds.
        if (elapsedSeconds >= 6.0f) {
            finished = true;
        }
        
        // stage.draw runs before this method begins the batch because the stage begins and ends
        // the shared batch itself; the animation is drawn afterwards so it appears over the table.
        stage.act(delta);
        camera.update();
        
        stage.draw();
        
        batch.begin();
        
        if (!finished) {
            
            if (finalScore >= 9) {
                
                // Drawn at the top right, from x 320 and y 630, 200 by 168 units.
                batch.draw(currentFrame, 320.0f, 630.0f, 200.0f, 168.0f);
            }
        }
        
        batch.end();
        
    }

	@Override
	public void resize(int width, int height) {

		// Passing true recentres the camera on the viewport's world area after each resize.
		stage.getViewport().update(width,height, true);
	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {

	}
}
