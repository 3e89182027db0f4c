/*
 * Shows the end-of-exam result screen. The constructor reads the per-question state left in the
 * static arrays of PuzzleScreen9 or ResultScreen, with bloque choosing which. From that state it
 * derives a 0–10 score and lays out a scrollable scene2d table holding the grade, a summary row
 * and one card per question. render clears to a fixed colour, advances and draws the stage, and
 * for a score of 9 or more overlays a looping animation for about six seconds. The back key and
 * the menu button both switch to TableSelectScreen.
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
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ExamResultScreen implements Screen {
	/**
	 * The batch and camera are borrowed from MainGame (batch2, camera2), not created here, so this
	 * screen does not dispose them; the batch is also handed to the stage.
	 */
	protected MainGame game;
	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	/**
	 * Both exits, the back key and the menu button, assign a fresh TableSelectScreen here before
	 * handing it to game.setScreen.
	 */
	Screen nextScreen;
	Sound touchSound, examSound;
	private BitmapFont brownFont, greenFont, whiteFont, smallGreenFont;
	private Stage stage;
	TextureAtlas buttonAtlas;
	private Skin buttonSkin;
	TextureAtlas tableAtlas;
	Skin tableSkin;
	Texture frame1, frame2, frame3, frame4;
	private Animation<TextureRegion> animation;
	/**
	 * Accumulated frame time used to pick the current animation key frame.
	 */
	float animTime = 0f;
	boolean animationFinished;
	/**
	 * Whole seconds counted in render; once this reaches 6, animationFinished is set and the
	 * overlay stops.
	 */
	int elapsedSeconds;
	float secondTimer;
	private Table contentTable;
	/**
	 * score is computed once in the constructor; displayScore copies it and is what render checks
	 * before drawing the animation.
	 */
	float score, displayScore;
	Table summaryTable, questionTable;
	Image lineImage;

	/**
	 * preguntas is the divisor for the score and the total shown in the summary; bloque == 1
	 * selects PuzzleScreen9 data and any other value selects ResultScreen; texto is appended after
	 * "Time:".
	 */
	public ExamResultScreen(MainGame game, int preguntas, int bloque, com.badlogic.gdx.utils.StringBuilder texto) {
		this.game = game;
		batch = game.batch2;
		camera = game.camera2;
		touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		examSound = game.assets.getGeneralAssets().get("examen.mp3", Sound.class);
		// All four fonts come from one FreeType generator, which is disposed once they exist; the
		// generated BitmapFonts keep their own textures.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontParameter parameter2 = new FreeTypeFontParameter();
		parameter2.size = 70;
		brownFont = generator.generateFont(parameter2);
		// Linear filtering keeps the glyphs smooth when the FitViewport scales the stage to the
		// window size.
		brownFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		brownFont.setColor(0.8f, 0f, 0.2f, 1f);
		FreeTypeFontParameter parameter3 = new FreeTypeFontParameter();
		parameter3.size = 70;
		greenFont = generator.generateFont(parameter3);
		greenFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		greenFont.setColor(0f, 0.933f, 0f, 1f);
		FreeTypeFontParameter parameter4 = new FreeTypeFontParameter();
		parameter4.size = 22;
		whiteFont = generator.generateFont(parameter4);
		whiteFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		whiteFont.setColor(1f, 1f, 1f, 1f);
		FreeTypeFontParameter parameter5 = new FreeTypeFontParameter();
		parameter5.size = 22;
		smallGreenFont = generator.generateFont(parameter4);
		smallGreenFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		smallGreenFont.setColor(0f, 0.933f, 0f, 1f);
		generator.dispose();
		// The stage subclass intercepts the back key to leave the screen, and still returns
		// super.keyDown so actors receive the key as well.
		stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
			@Override
			public boolean keyDown(int keyCode) {
				switch (keyCode) {
				case Keys.BACK:
					game.gameState.playSound(touchSound);
					nextScreen = new TableSelectScreen(game);
					game.setScreen(nextScreen);
					break;
				}
				return super.keyDown(keyCode);
			}
		};
		Gdx.input.setInputProcessor(stage);
		// Catching the back key keeps Android from closing the activity, so the keyDown override
		// above gets the event instead.
		Gdx.input.setCatchBackKey(true);
		// Both branches look up the same region names, so each localized button pack must contain
		// "menu_up" and "menu_down".
		if (MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
			tableAtlas = game.assets.getGeneralAssets().get("listatablas_esp.pack");
			tableSkin = new Skin(tableAtlas);
		} else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
			tableAtlas = game.assets.getGeneralAssets().get("listatablas.pack");
			tableSkin = new Skin(tableAtlas);
		}
		TextButton.TextButtonStyle menuStyle = new TextButton.TextButtonStyle();
		menuStyle.up = buttonSkin.getDrawable("menu_up");
		menuStyle.down = buttonSkin.getDrawable("menu_down");

		// Placed at x 5, y 728 with height 67, the button reaches y 795, near the top left of the
		// 800-unit-high scroll area.
		Button buttonMenu = new Button(menuStyle);
		buttonMenu.setWidth(80);
		buttonMenu.setHeight(67);
		buttonMenu.setPosition(5, 728);
		buttonMenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new TableSelectScreen(game);
				game.setScreen(nextScreen);
			}
		});
		// ANIMACION
		animTime = 0;
		animationFinished = false;
		Texture frame0 = game.assets.getGeneralAssets().get("anim_ex0.png", Texture.class);
		frame1 = game.assets.getGeneralAssets().get("anim_ex1.png", Texture.class);
		frame2 = game.assets.getGeneralAssets().get("anim_ex2.png", Texture.class);
		frame3 = game.assets.getGeneralAssets().get("anim_ex3.png", Texture.class);
		frame4 = game.assets.getGeneralAssets().get("anim_ex4.png", Texture.class);
		// Each of the four frames lasts 0.2 s; LOOP_PINGPONG plays them as 1,2,3,4,3,2 and
		// repeats, a 1.2 s cycle.
		animation = new Animation<TextureRegion>(0.2f, new TextureRegion(frame1), new TextureRegion(frame2),
				new TextureRegion(frame3), new TextureRegion(frame4));
		animation.setPlayMode(PlayMode.LOOP_PINGPONG);
		Color brownHue = new Color(0.4f, 0.2f, 0f, 1f);
		// brownStyle and redStyle share brownFont, and the LabelStyle colour sets the tint. Brown
		// marks enabled entries; red marks the others and a grade below 5.
		LabelStyle brownStyle = new LabelStyle(brownFont, brownHue);
		Color redHue = new Color(0.847f, 0.055f, 0.184f, 1f);
		LabelStyle redStyle = new LabelStyle(brownFont, redHue);

		// PARTE SUPERIOR FIJA
		Table scrollHost = new Table();
		contentTable = new Table();
		ScrollPane scrollpane = new ScrollPane(contentTable, MainMenuScreen.panelSkin);
		scrollHost.add(scrollpane).width(480).height(800);
		scrollHost.setBounds(0, 0, 480, 800);
		stage.addActor(scrollHost);
		contentTable.padTop(90);
		contentTable.padBottom(90);
		Texture borde = game.assets.getGeneralAssets().get("border.png", Texture.class);
		NinePatch patch = new NinePatch(borde, 1, 1, 1, 1);
		NinePatchDrawable npd = new NinePatchDrawable(patch);
		int preguntasarealizar = 0, erroneas = 0, preguntarealizadas = 0;
		// preguntasarealizar counts visible entries, and erroneas counts visible entries that are
		// not enabled. preguntarealizadas counts every enabled entry, visible or not. For example,
		// slots (visible, enabled) of (T,T), (T,F) and (F,T) give 2, 1 and 2.
		if (bloque == 1) {
			for (int i = 0; i < PuzzleScreen9.MAX_PIECES; i++) {
				if (PuzzleScreen9.pieceStates[i].visible) {
					preguntasarealizar++;
					if (!PuzzleScreen9.pieceStates[i].enabled)
						erroneas++;
				}
				if (PuzzleScreen9.pieceStates[i].enabled)
					preguntarealizadas++;
			}
		} else {
			preguntasarealizar = 0;
			erroneas = 0;
			for (int i = 0; i < ResultScreen.maxResults; i++) {
				if (ResultScreen.results[i].visible) {
					preguntasarealizar++;
					if (!ResultScreen.results[i].enabled)
						erroneas++;
				}
				if (ResultScreen.results[i].enabled)
					preguntarealizadas++;
			}
		}
		// Example: 7 enabled entries with preguntas 8 give 70/8 = 8.75. With no enabled entries
		// and preguntas 0, 0/0 is NaN, which is reset to 0 below.
		score = preguntarealizadas * 10.0f / preguntas;
		if (Float.isNaN(score)) {
			score = 0;
		}
		displayScore = score;
		// The sound plays once, at construction, using the same 9-point threshold that gates the
		// animation in render.
		if (score >= 9)
			game.gameState.playSound(examSound);

		Color greenHue = new Color(0f, 0.933f, 0f, 1f);
		LabelStyle greenStyle = new LabelStyle(greenFont, greenHue);
		Color whiteHue = new Color(1f, 1f, 1f, 1f);
		LabelStyle whiteStyle = new LabelStyle(whiteFont, whiteHue);
		if (MainMenuScreen.isSpanish)
			contentTable.add(new Image(game.assets.getGeneralAssets().get("exam_esp.png", Texture.class))).width(200)
					.height(50).colspan(2).pad(10);
		else
			contentTable.add(new Image(game.assets.getGeneralAssets().get("exam.png", Texture.class))).width(200)
					.height(50).colspan(2).pad(10);
		// keep one decimal, dropping it when it is zero
		String nota = Float.toString(score);
		// Index 2 is the first decimal digit when the integer part has one digit, and the
		// remaining digits are cut rather than rounded. For example, "8.75" becomes "8.7" and
		// "6.0" becomes "6". For 10, "10.0" first becomes "10." and is then replaced with "10"
		// just below.
		String sub1 = nota.substring(2, 3);
		if (sub1.equals("0")) {
			nota = nota.substring(0, 1);
		} else {
			nota = nota.substring(0, 1) + nota.substring(1, 2) + nota.substring(2, 3);
		}
		if (score == 10)
			nota = "10";
		// Prints the raw and formatted grade to standard output.
		System.out.println("NOTA= " + score + "" + "VALORNUEVO= " + nota);
		// The grade label is green at 5 and above and red below 5; it spans two columns beside the
		// title image.
		if (score >= 5)
			contentTable.add(new Label(nota, greenStyle)).width(200).height(50).colspan(2).pad(10);
		else {
			contentTable.add(new Label(nota, redStyle)).width(200).height(50).colspan(2).pad(10);
		}
		contentTable.row();
		// PARTE PRINCIPAL MARCADOR
		summaryTable = new Table();
		summaryTable.add(new Image(game.assets.getGeneralAssets().get("cv.png", Texture.class))).width(50).height(50)
				.pad(5);
		summaryTable.add(new Label(Integer.toString(preguntarealizadas), whiteStyle)).width(50).height(50).pad(5);
		summaryTable.add(new Image(game.assets.getGeneralAssets().get("cr.png", Texture.class))).width(50).height(50)
				.pad(5);
		summaryTable.add(new Label(Integer.toString(erroneas), whiteStyle)).width(30).height(30).pad(5);
		// The two branches build the same text and differ only in cell height and padding.
		if (MainMenuScreen.isSpanish)
			summaryTable.add(new Label("Time:" + texto + " (" + Integer.toString(preguntasarealizar) + "/"
					+ Integer.toString(preguntas) + ")", whiteStyle)).width(50).height(40).pad(4);
		else
			summaryTable.add(new Label("Time:" + texto + " (" + Integer.toString(preguntasarealizar) + "/"
					+ Integer.toString(preguntas) + ")", whiteStyle)).width(50).height(50).pad(5);
		// Spanning four columns lets the summary sit above the two card-plus-check pairs that each
		// later row holds.
		contentTable.add(summaryTable).colspan(4).fillY().align(Align.left);
		contentTable.row();

		// A blank label acts as a 20-unit vertical spacer between the summary and the cards.
		contentTable.add(new Label(" ", brownStyle)).width(100).height(20).colspan(4).pad(10);
		contentTable.row();

		// Each card is followed by its check image, and contador starts a new row after every
		// second pair, so card rows have four cells.
		if (bloque == 1) {
			int contador = 0;
			// The loop walks indices 0 to preguntasarealizar-1, so the cards match the visible
			// entries only when those occupy the leading slots of the array.
			for (int i = 0; i < preguntasarealizar; i++) {
				questionTable = new Table();
				// Cards for bloque 1 have two columns. The top row holds the literal "1","0" when
				// the label has two or more characters, and otherwise a blank cell plus the label.
				// Then come an "x" with the value and a divider line.
				if (PuzzleScreen9.pieceStates[i].label.length() >= 2) {
					questionTable.add(new Label("1", brownStyle)).width(40).height(50);
					questionTable.add(new Label("0", brownStyle)).width(40).height(50);
					questionTable.row();
					questionTable.add(new Label("x", brownStyle)).width(40).height(70);
					questionTable.add(new Label(PuzzleScreen9.pieceStates[i].value, brownStyle)).width(40).height(70);
					questionTable.row();
					lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
					questionTable.add(lineImage).width(90).height(20).colspan(2);
					questionTable.row();
					// A note of two or more characters has its first two characters in separate
					// cells, e.g. "42" shows "4","2". A shorter note sits in the second column
					// after a blank cell. Enabled entries are brown and others red.
					if (PuzzleScreen9.pieceStates[i].note.length() >= 2) {
						if (PuzzleScreen9.pieceStates[i].enabled) {
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(0, 1), brownStyle))
									.width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(1, 2), brownStyle))
									.width(40).height(60);
						} else {
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(0, 1), redStyle))
									.width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(1, 2), redStyle))
									.width(40).height(60);
						}
					} else {
						if (PuzzleScreen9.pieceStates[i].enabled) {
							questionTable.add(new Label("", brownStyle)).width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note, brownStyle)).width(40)
									.height(60);
						} else {
							questionTable.add(new Label("", redStyle)).width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note, redStyle)).width(40)
									.height(60);
						}
					}
				} else {
					questionTable.add(new Label("", brownStyle)).width(40).height(50);
					questionTable.add(new Label(PuzzleScreen9.pieceStates[i].label, brownStyle)).width(40).height(50);
					questionTable.row();
					questionTable.add(new Label("x", brownStyle)).width(40).height(70);
					questionTable.add(new Label(PuzzleScreen9.pieceStates[i].value, brownStyle)).width(40).height(70);
					questionTable.row();
					lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
					questionTable.add(lineImage).width(90).height(20).colspan(2);
					questionTable.row();
					if (PuzzleScreen9.pieceStates[i].note.length() >= 2) {
						if (PuzzleScreen9.pieceStates[i].enabled) {
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(0, 1), brownStyle))
									.width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(1, 2), brownStyle))
									.width(40).height(60);
						} else {
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(0, 1), redStyle))
									.width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note.substring(1, 2), redStyle))
									.width(40).height(60);
						}
					} else {
						if (PuzzleScreen9.pieceStates[i].enabled) {
							questionTable.add(new Label("", brownStyle)).width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note, brownStyle)).width(40)
									.height(60);
						} else {
							questionTable.add(new Label("", redStyle)).width(40).height(60);
							questionTable.add(new Label(PuzzleScreen9.pieceStates[i].note, redStyle)).width(40)
									.height(60);
						}
					}
				}
				// The 1-pixel nine-patch border stretches around each card, and every card is a
				// fixed 180x250 cell.
				questionTable.background(npd);
				contentTable.add(questionTable).width(180).height(250).padBottom(1);
				// check_v.png follows an enabled entry and check_r.png any other, each 50x133.
				if (PuzzleScreen9.pieceStates[i].enabled) {
					contentTable.add(new Image(game.assets.getGeneralAssets().get("check_v.png", Texture.class)))
							.width(50).height(133).colspan(1);
				} else
					contentTable.add(new Image(game.assets.getGeneralAssets().get("check_r.png", Texture.class)))
							.width(50).height(133).colspan(1);
				contador++;
				if (contador == 2) {
					contentTable.row();
					contador = 0;
				}

			}
		} else {
			// Other blocks use three-column cards. The label's first two characters are read
			// unconditionally, so each label needs at least two characters.
			int contador = 0;
			for (int i = 0; i < preguntasarealizar; i++) {
				questionTable = new Table();
				questionTable.add(new Label("", brownStyle)).width(40).height(50);
				questionTable.add(new Label(ResultScreen.results[i].label.substring(0, 1), brownStyle)).width(40)
						.height(50);
				questionTable.add(new Label(ResultScreen.results[i].label.substring(1, 2), brownStyle)).width(40)
						.height(50);
				questionTable.row();
				questionTable.add(new Label("", brownStyle)).width(40).height(50);
				questionTable.add(new Label("x", brownStyle)).width(40).height(70);
				questionTable.add(new Label(ResultScreen.results[i].value, brownStyle)).width(40).height(70);
				questionTable.row();
				lineImage = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
				// The divider spans all three columns, hence 130 wide instead of 90.
				questionTable.add(lineImage).width(130).height(20).colspan(3);
				questionTable.row();
				// A note of three or more characters fills all three cells, e.g. "123" shows
				// "1","2","3". Otherwise a blank cell is followed by the first two characters,
				// e.g. "56" shows "", "5", "6", so the note needs at least two characters.
				if (ResultScreen.results[i].note.length() >= 3) {
					if (ResultScreen.results[i].enabled) {
						questionTable.add(new Label(ResultScreen.results[i].note.substring(0, 1), brownStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(1, 2), brownStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(2, 3), brownStyle)).width(40)
								.height(60);
					} else {
						questionTable.add(new Label(ResultScreen.results[i].note.substring(0, 1), redStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(1, 2), redStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(2, 3), redStyle)).width(40)
								.height(60);
					}
				} else {
					if (ResultScreen.results[i].enabled) {
						questionTable.add(new Label("", brownStyle)).width(40).height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(0, 1), brownStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(1, 2), brownStyle)).width(40)
								.height(60);
					} else {
						questionTable.add(new Label("", redStyle)).width(40).height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(0, 1), redStyle)).width(40)
								.height(60);
						questionTable.add(new Label(ResultScreen.results[i].note.substring(1, 2), redStyle)).width(40)
								.height(60);
					}
				}
				questionTable.background(npd);
				contentTable.add(questionTable).width(180).height(250).padBottom(1);
				if (ResultScreen.results[i].enabled) {
					contentTable.add(new Image(game.assets.getGeneralAssets().get("check_v.png", Texture.class)))
							.width(50).height(133).colspan(1);
				} else
					contentTable.add(new Image(game.assets.getGeneralAssets().get("check_r.png", Texture.class)))
							.width(50).height(133).colspan(1);
				contador++;
				if (contador == 2) {
					contentTable.row();
					contador = 0;
				}
			}
		}
		// Added after the scroll host, the button is drawn on top of it and receives touches
		// first.
		stage.addActor(buttonMenu);
	}
	/**
	 * Nothing to do here, because the input processor and back-key catching are set in the
	 * constructor.
	 */
	@Override
	public void show() {
	}

	/**
	 * Releases the fonts and stage created in the constructor once the game switches away.
	 * Textures, sounds and atlases come from the asset manager and are not disposed here.
	 */
	@Override
	public void hide() {
		smallGreenFont.dispose();
		whiteFont.dispose();
		brownFont.dispose();
		greenFont.dispose();
		stage.dispose();

	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera so the fitted design area stays centred, letterboxed,
		// in the new window size.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void dispose() {
		smallGreenFont.dispose();
		whiteFont.dispose();
		brownFont.dispose();
		greenFont.dispose();
		stage.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void render(float delta) {
		// Clears to the fixed brown background before anything is drawn.
		Gdx.gl.glClearColor(0.635f, 0.455f, 0.290f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		animTime += delta;
		TextureRegion currentFrame = animation.getKeyFrame(animTime);
		// Once secondTimer exceeds one second it counts a second and resets to 0, dropping the
		// overshoot. Each counted second is therefore slightly longer than real time, and the
		// overlay lasts a little over six seconds.
		secondTimer += delta;
		if (secondTimer > 1) {
			elapsedSeconds++;
			secondTimer = 0;
		}

		// Once set, the flag is never cleared, so the animation does not return while this screen
		// stays open.
		if (elapsedSeconds >= 6)
			animationFinished = true;
		// The stage draws first and runs its own begin/end on the shared batch. The batch is then
		// reopened so the animation lands on top of the table.
		stage.act(delta);
		camera.update();
		stage.draw();
		batch.begin();
		if (!animationFinished) {
			if (displayScore >= 9) {
				// The frame is drawn at x 320, y 630, sized 200x168, over the top-right area of
				// the layout.
				batch.draw(currentFrame, 320, 630, 200, 168);
			}
		}

		batch.end();
	}

}
