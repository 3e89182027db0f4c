/*
 * Builds the minigame menu: it loads sounds, picks language-specific atlases, background and
 * locked text from MainMenuScreen.isSpanish, then makes nine image buttons that sit two per row
 * inside a scroll pane. Each button stores its index as a user object, and one shared click
 * listener maps that index to the next screen. The back button and the device BACK key both return
 * to MainMenuScreen. Buttons 7 and 8 depend on gameState.unlocked. render draws the background
 * through the shared batch before the stage draws the buttons.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Menu de minijuegos: cuadricula de 9 botones sobre una imagen estatica.
 */
public class MinigameMenuScreen implements Screen {
	
	/**
	 * Written by every click or back handler just before game.setScreen is called.
	 */
	Screen nextScreen;
	protected MainGame game;
	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	private Stage stage;
	private Skin buttonSkin;
	/**
	 * Slot 0 of both arrays is never filled, because all loops run from 1, so indices 1 to 9 hold
	 * the nine buttons.
	 */
	private int buttonCount = 10;
	TextButton.TextButtonStyle[] buttonStyles = new TextButton.TextButtonStyle[buttonCount];
	Button[] buttons = new Button[buttonCount];
	Sound touchSound, coinSound, wrongSound;
	Texture background;
	TextureAtlas buttonAtlas, panelAtlas;
	private TextureAtlas miniAtlas;
	Skin miniSkin, panelSkin;
	String lockedMessage;
	private Table buttonTable;
	public MinigameMenuScreen(MainGame game) {
		// Genera la cuadricula de botones para los distintos minijuegos.
		this.game = game;
		// The batch and camera belong to the game and are shared with the stage, not created here.
		batch = this.game.batch2;
		camera = this.game.camera2;
		touchSound = this.game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		coinSound = this.game.assets.getGeneralAssets().get("Coin_175.mp3", Sound.class);
		wrongSound = this.game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);
		
		// Crear escenario y procesadores de entrada.
		FitViewport viewport = new FitViewport(this.game.getDesignWidth(), this.game.getDesignHeight());
		// Anonymous Stage subclass so the hardware BACK key is handled here, alongside the
		// on-screen back button.
		stage = new Stage(viewport, batch) {
			@Override
			public boolean keyDown(int keyCode) {
				if (keyCode == Keys.BACK) { // BACK KEY
					game.gameState.playSound(touchSound);
					nextScreen = new MainMenuScreen(game);
					game.setScreen(nextScreen);
				}
				// The key event still reaches the stage's actors after the screen switch has been
				// requested.
				return super.keyDown(keyCode);
			}
		};
		Gdx.input.setInputProcessor(stage); // empezamos a escuchar los eventos touch
		// Without catching BACK, the system would handle the key and keyDown above would not get
		// it.
		Gdx.input.setCatchBackKey(true);
		// cargar el skin del boton desde el atlas y cargar texto.
		if (MainMenuScreen.isSpanish) {
			buttonAtlas = this.game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
			miniAtlas = this.game.assets.getGeneralAssets().get("minijuegos_esp.pack");
			miniSkin = new Skin(miniAtlas);
			background = this.game.assets.getGeneralAssets().get("screen_minigames_esp-min.png", Texture.class);
			lockedMessage = "Minijuego Bloqueado. Desbloquea con el botón de compras.";
		} else {
			buttonAtlas = this.game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
			miniAtlas = this.game.assets.getGeneralAssets().get("minijuegos_en.pack");
			miniSkin = new Skin(miniAtlas);
			background = this.game.assets.getGeneralAssets().get("screen_minigames_en-min.png", Texture.class);
			lockedMessage = "Minigame locked. Unlock with the button in-app purchase.";
		}
		panelAtlas = this.game.assets.getGeneralAssets().get("panel_mini.pack");
		panelSkin = new Skin(Gdx.files.internal("paneluiskin.json"), panelAtlas);
		// Crear los estilos de los botones de minijuegos leyendo el atlas.
		String textureNameUp, textureNameDown, textureNameLocked;
		// Atlas region names come from the index, for example i = 3 gives "mini3_u" and "mini3_d".
		for (int i = 1; i < buttonCount; i++) {
			textureNameUp = "mini" + Integer.toString(i) + "_u";
			textureNameDown = "mini" + Integer.toString(i) + "_d";
			buttonStyles[i] = new TextButton.TextButtonStyle();
			buttonStyles[i].up = miniSkin.getDrawable(textureNameUp);
			buttonStyles[i].down = miniSkin.getDrawable(textureNameDown);
			// Only buttons 7 and 8 get a disabled drawable (for example "mini7_l"), matching the
			// unlock checks below.
			if (i == 7) {
				textureNameLocked = "mini" + Integer.toString(i) + "_l";
				buttonStyles[i].disabled = miniSkin.getDrawable(textureNameLocked);
			}
			if (i == 8) {
				textureNameLocked = "mini" + Integer.toString(i) + "_l";
				buttonStyles[i].disabled = miniSkin.getDrawable(textureNameLocked);
			}
			buttons[i] = new Button(buttonStyles[i]);
		}
		// Asignar el indice a cada boton y crear listener de eventos.
		for (int i = 1; i < buttonCount; i++) {
			// The index is stored as a string and parsed back with parseInt in the click listener.
			buttons[i].setUserObject(Integer.toString(i));
			buttons[i].addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// This works because each button has no child actors, so the event target is
					// the button that holds the index.
					switch (Integer.parseInt((event.getTarget().getUserObject().toString()))) {
					case 1:
						game.gameState.playSound(coinSound);
						game.platform.logMinigameOneClick();
						nextScreen = new MinigameOneScreen(game);
						break;
					case 2:
						game.platform.logMinigameTwoClick();
						game.gameState.playSound(coinSound);
						nextScreen = new MultiplyScreen(game);
						break;
					case 3:
						game.platform.logMinigameThreeClick();
						game.gameState.playSound(coinSound);
						nextScreen = new ExponentScreen(game);
						break;
					case 4:
						game.platform.logMinigameFourClick();
						game.gameState.playSound(coinSound);
						nextScreen = new ProductBallsScreen(game);
						break;
					case 5:
						game.platform.logMinigameFiveClick();
						game.gameState.playSound(coinSound);
						nextScreen = new EggQuizScreen(game);
						break;
					case 6:
						game.platform.logMinigameSixClick();
						game.gameState.playSound(coinSound);
						nextScreen = new MonkeyGameScreen(game);
						break;
					case 7:
						// The unlock flag is checked again on click, so a locked minigame never
						// opens whatever the button's disabled state.
						if (game.gameState.unlocked) {
							game.platform.logMinigameSevenClick();
							game.gameState.playSound(coinSound);
							nextScreen = new MultiplicationScreen(game);
						} else {
							game.gameState.playSound(wrongSound);
							game.tracker.setText(lockedMessage);
							// Returning early skips setScreen, so the menu stays on screen and
							// shows the locked message.
							return;
						}
						break;
					case 8:
						if (game.gameState.unlocked) {
							game.platform.logMinigameEightClick();
							game.gameState.playSound(coinSound);
							nextScreen = new MathGameScreen(game);
						} else {
							game.gameState.playSound(wrongSound);
							game.tracker.setText(lockedMessage);
							return;
						}
						break;
					case 9:
						game.gameState.playSound(coinSound);
						nextScreen = new LevelMenuScreen(game);
						break;
					// Any other index leaves nextScreen unchanged and does nothing.
					default:
						return;
					}
					game.setScreen(nextScreen);
				}
			});
		}
		Table table = new Table();
		buttonTable = new Table();
		// The scroll pane lets the rows of buttons scroll when their total height is more than the
		// visible area.
		ScrollPane scrollPane = new ScrollPane(buttonTable, panelSkin);
		table.add(scrollPane).width(480 * 1f).height(800 * 1f);
		table.setBounds(0,0,480,640);
		stage.addActor(table);

		buttonTable.padTop(50f);
		buttonTable.padBottom(110f);
	    int bwidth = 200, bheight = 133;
	    int col=0;
	    // The col counter ends a row after every second button: nine buttons give rows 1-2, 3-4,
	    // 5-6, 7-8, with 9 alone in the last row.
	    for( int i=1; i<buttonCount; i++){
			buttonTable.add(buttons[i]).width(bwidth).height(bheight).padLeft(10).padRight(10).padBottom(20);
			col++;
			if( col==2 ) {
				buttonTable.row();
				col = 0;
			}
		}
		// Closes the last row, which holds only button 9.
		buttonTable.row();
		// The disabled look is set only here in the constructor, so a change to unlocked shows up
		// only when the screen is created again.
		if (game.gameState.unlocked) {
			buttons[7].setDisabled(false);
		} else {
			buttons[7].setDisabled(true);
		}
		if (game.gameState.unlocked) {
			buttons[8].setDisabled(false);
		} else {
			buttons[8].setDisabled(true);
		}
		// Boton BACK estatico
	    TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
	    buttonStyle.up = buttonSkin.getDrawable("menu_up");
	    buttonStyle.down = buttonSkin.getDrawable("menu_down");
	    Button button = new Button(buttonStyle);
	    button.setWidth(54);
	    button.setHeight(45);
	    // Places the 54x45 back button at the top-left of the 800-high design area: y = 800 - 45 =
	    // 755.
	    button.setPosition(0, 800 - button.getHeight());
	    button.addListener(new ClickListener() {
	        @Override
	        public void clicked(InputEvent event, float x, float y) {
	        	game.gameState.playSound(touchSound);
	        	nextScreen = new MainMenuScreen(game);
	        	game.setScreen(nextScreen);
	        }
	    });
	    //metodo para agregar un actor a la ventana estatica
	    stage.addActor(button);
		
	}

	@Override
	public void render(float delta) {
		// Limpiar 2D y dibujar la imagen de fondo y botones.
		// Limpiar el buffer de pantalla.
		Gdx.gl.glClearColor(0.149f, 0.459f, 0.596f, 1f); // Celeste
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Actualizar y dibujar el escenario. Y esperar a que se presione un boton
		stage.act(delta);
		camera.update();
		
		// The background is drawn and the batch ended before stage.draw, because the stage begins
		// the same batch itself and draws the buttons on top.
		batch.begin();
	    batch.draw(background, 0, 0,480,800);
	    batch.end();

		stage.draw();
	}
	
	@Override
	public void resize(int width, int height) {
		// Reajustar al tamaño cambiante de pantalla y dispositivo.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void dispose() {
		// Limpiar memoria.
		stage.dispose();
	}

	@Override
	public void pause() {
		// No necesario en esta aplicación.
		
		
	}

	@Override
	public void resume() {
		// No se usa en esta aplicación.
		
	}

	@Override
	public void hide() {
		// No se usa en esta aplicación.
		
	}

}
