/*
 * Builds and draws a menu screen where the player sets an exercise length in minutes with a
 * slider, starts one of four game modes, signs in or out of the leaderboard service and opens its
 * boards. The constructor generates fonts from one TTF, takes sounds, atlases and textures from
 * game.assets, and places every actor on a Stage that also becomes the input processor. Listeners
 * write the slider value into game.gameState and change screens through game.setScreen. render
 * updates and draws the stage, then uses the same batch to draw the hint text, the online or
 * offline icon and eight public static score and record values, which this class only reads.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.text.DecimalFormat;

/**
 * A Screen whose whole interface, including the input processor, is set up in the constructor;
 * show is empty, so nothing is rebuilt when the screen is shown.
 */
public class MinutesScreen implements Screen
{
	/**
	 * Static, so each new instance replaces the slider the field points to; it runs from 1 to 50
	 * in steps of 1.
	 */
	public static Slider minutesSlider;
	/**
	 * One score and one record per mode button, drawn every frame by render; until something
	 * assigns them they print as 0.
	 */
	public static int leftTopScore,rightTopScore,leftBottomScore,rightBottomScore,leftTopRecord,rightTopRecord,leftBottomRecord,rightBottomRecord;
	/**
	 * Assigned inside the anonymous listeners, which is why it is a field rather than a local.
	 */
	Screen nextScreen;
	protected MainGame game;
	/**
	 * Batch and camera are borrowed from game (batch2, camera2) and are not disposed here.
	 */
	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	/**
	 * All six fonts are generated in the constructor, belong to this screen, and are released in
	 * both dispose and hide.
	 */
	private BitmapFont scoreFont,shadowScoreFont,timeValueFont,labelFont,messageFont,hintFont;
	Sound touchSound,leaderboardsSound;
	private Stage stage;
	TextureAtlas buttonAtlas;
	private Skin buttonSkin;
	Image backgroundImage;
	TextureAtlas fontAtlas;
	Skin fontSkin;
	TextureAtlas sliderAtlas;
	Skin sliderSkin;
	/**
	 * Drawn by render, one or the other depending on leaderboard sign-in state.
	 */
	Texture onlineTexture,offlineTexture;
	/**
	 * Chosen by MainMenuScreen.isSpanish; render draws instructionText always and savingMessage
	 * only under the conditions in render.
	 */
	String instructionText,savingMessage;
	public Image timePlate;
	/**
	 * Whole-number copy of exerciseMinutes, compared with 5 and 10 to choose the release sound and
	 * the saving message.
	 */
	int selectedMinutes;
	DecimalFormat decimalFormat;
	String timeLabelText,unitText;
	public Label timeLabel,timeValueLabel,unitLabel;
	/**
	 * Holds 240, the horizontal centre that the constructor's positions are computed around in a
	 * 480-wide layout.
	 */
	public int centerX;

	/**
	 * Order matters here: the generator must outlive every generateFont call, the stage must exist
	 * before actors are added, and the slider must be sized before the time plate and labels,
	 * whose positions are derived from it.
	 */
	public MinutesScreen(final MainGame game)
	{
		this.game = game;
		batch = game.batch2;
		camera = game.camera2;
		//Fuentes
		FileHandle fontFileHandle = Gdx.files.internal("Archivo.ttf");
		// One generator produces all six fonts and is disposed once they exist; the generated
		// fonts keep their own textures, so they stay usable.
		FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(fontFileHandle);
		FreeTypeFontGenerator.FreeTypeFontParameter scoreFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		scoreFontParameter.size=24;
		scoreFont = fontGenerator.generateFont(scoreFontParameter);
		// Linear filtering keeps glyphs smooth when the FitViewport scales the design size up or
		// down.
		scoreFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		scoreFont.setColor(0.129f,0.608f,0.71f,1.0f);
		
		// Same size-24 parameter as scoreFont; only the colour differs.
		shadowScoreFont = fontGenerator.generateFont(scoreFontParameter);
		shadowScoreFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		shadowScoreFont.setColor(0.02f,0.192f,0.227f,1.0f);
		
		// The parameter object is reused; changing its size now affects only fonts generated
		// afterwards, so scoreFont and shadowScoreFont stay at 24.
		scoreFontParameter.size=35;
	    timeValueFont = fontGenerator.generateFont(scoreFontParameter);
		timeValueFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		timeValueFont.setColor(0.937f,0.518f,0.145f,1.0f);
		
		FreeTypeFontGenerator.FreeTypeFontParameter labelFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		labelFontParameter.size=16;
	    labelFont = fontGenerator.generateFont(labelFontParameter);
		labelFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		labelFont.setColor(0.235f,0.133f,0.059f,1.0f);
		
		FreeTypeFontGenerator.FreeTypeFontParameter messageFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		messageFontParameter.size=19;
		messageFont = fontGenerator.generateFont(messageFontParameter);
		messageFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		messageFont.setColor(0.69f,0.149f,0.024f,1.0f);
		
		FreeTypeFontGenerator.FreeTypeFontParameter hintFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		hintFontParameter.size=15;
		hintFont = fontGenerator.generateFont(hintFontParameter);
		hintFont.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
		hintFont.setColor(0.129f,0.608f,0.71f,1.0f);
		
		fontGenerator.dispose();
		
		touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		leaderboardsSound = game.assets.getGeneralAssets().get("Leaderboards.mp3", Sound.class);
		
		float w = game.getDesignWidth();
		float h = game.getDesignHeight();
		// All positions below are in design units; FitViewport scales that area to the window and
		// keeps its aspect ratio, leaving bars on the sides if needed.
		Viewport gameViewport = new FitViewport(w,h);
		// The Android back key leads to MainMenuScreen, like the on-screen back button. The event is
		// still passed to the stage after the switch.
		stage = new Stage(gameViewport, batch) {
			public boolean keyDown(int keyCode) {
				if(keyCode == Keys.BACK) {
					game.gameState.playSound(touchSound);
					nextScreen = new MainMenuScreen(game);
					game.setScreen(nextScreen);
				}
				return super.keyDown(keyCode);
			}
		};
		// Because show is empty, input goes to whichever instance set the processor last, and that
		// happens at construction time.
		Gdx.input.setInputProcessor(stage);
		// Without catching the back key, Android would handle it itself, and the keyDown override
		// above would never see it.
		Gdx.input.setCatchBackKey(true);
		
		// The background is added first because the stage draws actors in the order they were
		// added, so every later actor appears over it.
		if(MainMenuScreen.isSpanish) {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
			buttonSkin = new Skin(buttonAtlas);
			Texture backgroundTexture = game.assets.getGeneralAssets().get("fondo_exer_esp.png", Texture.class);
			backgroundImage = new Image(backgroundTexture);
			stage.addActor(backgroundImage);
			fontAtlas = game.assets.getGeneralAssets().get("bm_es.pack");
			fontSkin = new Skin(fontAtlas);
		} else {
			buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
			buttonSkin = new Skin(buttonAtlas);
			Texture backgroundTexture = game.assets.getGeneralAssets().get("fondo_exer.png", Texture.class);
			backgroundImage = new Image(backgroundTexture);
			stage.addActor(backgroundImage);
			fontAtlas = game.assets.getGeneralAssets().get("bm_en.pack");
			fontSkin = new Skin(fontAtlas);
		}
		
		sliderAtlas = game.assets.getGeneralAssets().get("uislider.pack");
		sliderSkin = new Skin(sliderAtlas);

		//back button
		Button.ButtonStyle backButtonStyle = new TextButton.TextButtonStyle();
		backButtonStyle.up = buttonSkin.getDrawable("menu_up");
		backButtonStyle.down = buttonSkin.getDrawable("menu_down");
		Button backButton = new Button(backButtonStyle);
		backButton.setWidth(80);
		backButton.setHeight(67);
		backButton.setPosition(5,728);
		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new MainMenuScreen(game);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(backButton);

		//Leaderboard buttons, only active when signed in
		Button.ButtonStyle recored5m1ButtonStyle = new TextButton.TextButtonStyle();
		recored5m1ButtonStyle.up = fontSkin.getDrawable("recored5m1_up");
		recored5m1ButtonStyle.down = fontSkin.getDrawable("recored5m1_up");
		Button recored5m1Button = new Button(recored5m1ButtonStyle);
		recored5m1Button.setWidth(85);
		recored5m1Button.setHeight(38);
		recored5m1Button.setPosition(20,300);
		recored5m1Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				// While signed out the tap does nothing: no sound and no sign-in prompt.
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeOneFiveMinutes();
				}
			}
		});
		stage.addActor(recored5m1Button);
		Button.ButtonStyle recored10m1ButtonStyle = new TextButton.TextButtonStyle();
		recored10m1ButtonStyle.up = fontSkin.getDrawable("recored10m1_up");
		recored10m1ButtonStyle.down = fontSkin.getDrawable("recored10m1_up");
		Button recored10m1Button = new Button(recored10m1ButtonStyle);
		recored10m1Button.setWidth(85);
		recored10m1Button.setHeight(38);
		recored10m1Button.setPosition(20,250);
		recored10m1Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeOneTenMinutes();
				}
			}
		});
		stage.addActor(recored10m1Button);
		Button.ButtonStyle recored5m2ButtonStyle = new TextButton.TextButtonStyle();
		recored5m2ButtonStyle.up = fontSkin.getDrawable("recored5m2_up");
		recored5m2ButtonStyle.down = fontSkin.getDrawable("recored5m2_up");
		Button recored5m2Button = new Button(recored5m2ButtonStyle);
		recored5m2Button.setWidth(85);
		recored5m2Button.setHeight(38);
		recored5m2Button.setPosition(380,300);
		recored5m2Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeTwoFiveMinutes();
				}
			}
		});
		stage.addActor(recored5m2Button);
		Button.ButtonStyle recored10m2ButtonStyle = new TextButton.TextButtonStyle();
		recored10m2ButtonStyle.up = fontSkin.getDrawable("recored10m2_up");
		recored10m2ButtonStyle.down = fontSkin.getDrawable("recored10m2_up");
		Button recored10m2Button = new Button(recored10m2ButtonStyle);
		recored10m2Button.setWidth(85);
		recored10m2Button.setHeight(38);
		recored10m2Button.setPosition(380,250);
		recored10m2Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeTwoTenMinutes();
				}
			}
		});
		stage.addActor(recored10m2Button);
		Button.ButtonStyle recored5m3ButtonStyle = new TextButton.TextButtonStyle();
		recored5m3ButtonStyle.up = fontSkin.getDrawable("recored5m3_up");
		recored5m3ButtonStyle.down = fontSkin.getDrawable("recored5m3_up");
		Button recored5m3Button = new Button(recored5m3ButtonStyle);
		recored5m3Button.setWidth(85);
		recored5m3Button.setHeight(38);
		recored5m3Button.setPosition(20,130);
		recored5m3Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeThreeFiveMinutes();
				}
			}
		});
		stage.addActor(recored5m3Button);
		Button.ButtonStyle recored10m3ButtonStyle = new TextButton.TextButtonStyle();
		recored10m3ButtonStyle.up = fontSkin.getDrawable("recored10m3_up");
		recored10m3ButtonStyle.down = fontSkin.getDrawable("recored10m3_up");
		Button recored10m3Button = new Button(recored10m3ButtonStyle);
		recored10m3Button.setWidth(85);
		recored10m3Button.setHeight(38);
		recored10m3Button.setPosition(20,80);
		recored10m3Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeThreeTenMinutes();
				}
			}
		});
		stage.addActor(recored10m3Button);
		Button.ButtonStyle recored5m4ButtonStyle = new TextButton.TextButtonStyle();
		recored5m4ButtonStyle.up = fontSkin.getDrawable("recored5m4_up");
		recored5m4ButtonStyle.down = fontSkin.getDrawable("recored5m4_up");
		Button recored5m4Button = new Button(recored5m4ButtonStyle);
		recored5m4Button.setWidth(85);
		recored5m4Button.setHeight(38);
		recored5m4Button.setPosition(380,130);
		recored5m4Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeFourFiveMinutes();
				}
			}
		});
		stage.addActor(recored5m4Button);
		Button.ButtonStyle recored10m4ButtonStyle = new TextButton.TextButtonStyle();
		recored10m4ButtonStyle.up = fontSkin.getDrawable("recored10m4_up");
		recored10m4ButtonStyle.down = fontSkin.getDrawable("recored10m4_up");
		Button recored10m4Button = new Button(recored10m4ButtonStyle);
		recored10m4Button.setWidth(85);
		recored10m4Button.setHeight(38);
		recored10m4Button.setPosition(380,80);
		recored10m4Button.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.showBoardModeFourTenMinutes();
				}
			}
		});
		stage.addActor(recored10m4Button);

		//Sign in / sign out
		Button.ButtonStyle sigOutButtonStyle = new TextButton.TextButtonStyle();
		sigOutButtonStyle.up = fontSkin.getDrawable("sigout_up");
		sigOutButtonStyle.down = fontSkin.getDrawable("sigout_d");
		Button sigOutButton = new Button(sigOutButtonStyle);
		// Shared by the sign-out and sign-in buttons so both are the same size.
		int buttonWidth=102, buttonHeight=70;
		sigOutButton.setWidth(buttonWidth);
		sigOutButton.setHeight(buttonHeight);
		sigOutButton.setPosition(250,640);
		sigOutButton.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				// Sign-out is guarded by the sign-in check, while the sign-in button calls signIn
				// unconditionally.
				if(game.leaderboard.isSignedIn()) {
					game.leaderboard.signOut();
				}			
			}
		});
		stage.addActor(sigOutButton);

		Button.ButtonStyle signInButtonStyle = new TextButton.TextButtonStyle();
		signInButtonStyle.up = fontSkin.getDrawable("conecta_up");
		signInButtonStyle.down = fontSkin.getDrawable("conecta_d");
		Button signInButton = new Button(signInButtonStyle);
		signInButton.setWidth(buttonWidth);
		signInButton.setHeight(buttonHeight);
		// x = 240 - 102 - 10 = 128, so this button ends at 230 and the sign-out button starts at
		// 250, leaving a 10-unit gap on each side of the centre.
		signInButton.setPosition(240 - signInButton.getWidth()-10,640);
		signInButton.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.leaderboard.signIn();					
			}
		});
		stage.addActor(signInButton);

		//Online / offline status icons
	    onlineTexture = game.assets.getGeneralAssets().get("online.png", Texture.class);
		offlineTexture = game.assets.getGeneralAssets().get("offline.png", Texture.class);
		//Labels
		if(MainMenuScreen.isSpanish) {
			instructionText = "5 o 10 MINUTOS + ONLINE = GUARDAS TU RECORD";
			savingMessage = "REGISTRO DE PUNTUACIONES ACTIVADO";
		} else {
			instructionText = "5 OR 10 MINUTES + ONLINE = SAVES YOUR RECORD";
			savingMessage = "SAVING SCORE ACTIVATED";		
		}
		
		//Slider
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
		sliderStyle.background = sliderSkin.getDrawable("default-slider");
		// These minimum sizes are set on the drawables taken from the skin, and they determine the
		// track and knob size the slider lays out with.
		sliderStyle.background.setMinHeight(15f);
		sliderStyle.background.setMinWidth(200f);
		sliderStyle.knob = sliderSkin.getDrawable("default-slider-knob");
		sliderStyle.knob.setMinHeight(40f);
		sliderStyle.knob.setMinWidth(40f);
		// Horizontal slider for whole minutes from 1 to 50.
		minutesSlider = new Slider(1f,50f,1f,false,sliderStyle);
		minutesSlider.setSize(320,40);
		// x = 240 - 320/2 + 10 = 90, so the slider spans 90 to 410.
		minutesSlider.setPosition(240 - minutesSlider.getWidth()/2 + 10, 420);
		
		Texture timePlateTexture = game.assets.getGeneralAssets().get("placa_time.png", Texture.class);
	    timePlate = new Image(timePlateTexture);
	    timePlate.setSize(360,100);
	    // x = 240 - 160 - 10 = 70 with width 360, so the plate spans 70 to 430 behind the slider;
	    // it is added before the slider so it draws underneath.
	    timePlate.setPosition(240 - minutesSlider.getWidth()/2 - 10, 420);
	    stage.addActor(timePlate);
		// Only the knob's drawn position animates; getValue returns the new value immediately.
		minutesSlider.setAnimateDuration(0.3f);
		// setValue clamps to 1..50 and snaps to the step, and no ChangeListener is attached yet,
		// so the gameState copies are made by hand below. For example, an exerciseMinutes of 0
		// makes exerciseTimeLimit 1 while exerciseBoardMinutes and selectedMinutes stay 0.
		minutesSlider.setValue(game.gameState.exerciseMinutes);
		game.gameState.exerciseTimeLimit = minutesSlider.getValue();
		game.gameState.exerciseBoardMinutes = (int)game.gameState.exerciseMinutes;
		selectedMinutes = (int)game.gameState.exerciseMinutes;
		minutesSlider.addListener(new ChangeListener() {
			public void changed(ChangeEvent event,Actor actor) {
				// Every change writes all four copies from one slider value; with a step of 1 the
				// int casts lose nothing.
				game.gameState.exerciseTimeLimit = minutesSlider.getValue();
				game.gameState.exerciseMinutes = minutesSlider.getValue();
				game.gameState.exerciseBoardMinutes = (int)game.gameState.exerciseMinutes;
				selectedMinutes = (int)game.gameState.exerciseMinutes;
			}
		});
		
		minutesSlider.addListener(new InputListener() {
			// Returning true claims the touch, because scene2d sends touchUp only to listeners
			// that handled the touchDown.
			public boolean touchDown(InputEvent event,float x,float y,int pointer,int button) {
				return true;
			}
			
			public void touchUp(InputEvent event,float x,float y,int pointer,int button) {
				// The sound plays on release only when the slider stops at 5 or 10 while signed
				// in, the same case in which render shows savingMessage.
				if(selectedMinutes == 5) {
					if(game.leaderboard.isSignedIn()) {
						game.gameState.playSound(leaderboardsSound);
					}
				}
				if(selectedMinutes == 10) {
					if(game.leaderboard.isSignedIn()) {
						game.gameState.playSound(leaderboardsSound);
					}
				}
			}
		});
		stage.addActor(minutesSlider);
		// Pattern "#" prints no fraction digits, so an exerciseMinutes of 5.0 is shown as "5".
		decimalFormat = new DecimalFormat("#");
		if(MainMenuScreen.isSpanish) {
			timeLabelText = "Tiempo:";
			unitText = "minutos";
		} else {
			timeLabelText = "Time:";
			unitText = "minutes";		
		}
		Color timeLabelColor = new Color(0.588f,0.373f,0.192f,1.0f);
		Color timeValueColor = new Color(0.847f,0.055f,0.184f,1.0f);
		Label.LabelStyle timeLabelStyle = new Label.LabelStyle(labelFont,timeLabelColor);
	    Label.LabelStyle timeValueStyle = new Label.LabelStyle(timeValueFont,timeValueColor);
	    timeLabel = new Label(timeLabelText,timeLabelStyle);
	    // With the slider at (90, 420), the text sits at (145, 470), the value at (230, 465) and
	    // the unit at (280, 470), above the track.
	    timeLabel.setPosition(minutesSlider.getX() + 55,minutesSlider.getY() + 50);
	    // Reads exerciseMinutes, not the slider, matching what render writes into this label every
	    // frame.
	    timeValueLabel = new Label(String.valueOf(decimalFormat.format(game.gameState.exerciseMinutes)),timeValueStyle);
	    timeValueLabel.setPosition(timeLabel.getX() + 85,minutesSlider.getY() + 45);
	    unitLabel = new Label(unitText,timeLabelStyle);
	    unitLabel.setPosition(timeValueLabel.getX() + 50,minutesSlider.getY() + 50);
	    stage.addActor(timeLabel);
	    stage.addActor(unitLabel);
	    stage.addActor(timeValueLabel);
		centerX = 240;

		//Game mode buttons
		//Boton 1 top left
		Button.ButtonStyle gameButton1Style = new TextButton.TextButtonStyle();
		gameButton1Style.up = buttonSkin.getDrawable("boton1_up");
		gameButton1Style.down = buttonSkin.getDrawable("boton1_down");
		Button gameButton1 = new Button(gameButton1Style);
		gameButton1.setWidth(120);
		gameButton1.setHeight(120);
		gameButton1.setPosition(235 - gameButton1.getWidth(),240);
		gameButton1.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.gameState.playSound(touchSound);
				// Each click builds a fresh game screen and switches to it immediately after the
				// touch sound.
				nextScreen = new PuzzleScreen(game,0,0,99);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(gameButton1);

		//Boton 2 top right
		Button.ButtonStyle gameButton2Style = new TextButton.TextButtonStyle();
		gameButton2Style.up = buttonSkin.getDrawable("boton2_up");
		gameButton2Style.down = buttonSkin.getDrawable("boton2_down");
		Button gameButton2 = new Button(gameButton2Style);
		gameButton2.setWidth(120);
		gameButton2.setHeight(120);
		gameButton2.setPosition(245,240);
		gameButton2.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new PuzzleScreen2(game,0);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(gameButton2);

		//Boton 3 bottom left
		Button.ButtonStyle gameButton3Style = new TextButton.TextButtonStyle();
		gameButton3Style.up = buttonSkin.getDrawable("boton3_up");
		gameButton3Style.down = buttonSkin.getDrawable("boton3_down");
		Button gameButton3 = new Button(gameButton3Style);
		gameButton3.setWidth(120);
		gameButton3.setHeight(120);
		gameButton3.setPosition(235 - gameButton3.getWidth(),70);
		gameButton3.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new PuzzleScreen3(game,0);
				game.setScreen(nextScreen);
			}
		});
		stage.addActor(gameButton3);

		//Boton 4 bottom right
		Button.ButtonStyle gameButton4Style = new TextButton.TextButtonStyle();
		gameButton4Style.up = buttonSkin.getDrawable("boton4_up");
		gameButton4Style.down = buttonSkin.getDrawable("boton4_down");
		Button gameButton4 = new Button(gameButton4Style);
		gameButton4.setWidth(120);
		gameButton4.setHeight(120);
		gameButton4.setPosition(245,70);
		gameButton4.addListener(new ClickListener() {
			public void clicked(InputEvent event,float x,float y) {
				game.gameState.playSound(touchSound);
				// The new screen goes straight to setScreen without being stored in nextScreen.
				game.setScreen(new PuzzleScreen4(game,0));
			}
		});
		stage.addActor(gameButton4);	
	}
	
	/**
	 * Releases the six generated fonts and the stage. Sounds, atlases and textures come from
	 * game.assets, and the batch passed to the Stage belongs to game, so none of them are released
	 * here.
	 */
	@Override
	public void dispose()
    {
		labelFont.dispose();
		messageFont.dispose();
		hintFont.dispose();
		scoreFont.dispose();
		shadowScoreFont.dispose();
		timeValueFont.dispose();
		stage.dispose();
    }
	
	/**
	 * Releases the same fonts and stage as dispose, so render must not run on this instance after
	 * it has been hidden, because it draws with them.
	 */
	@Override
	public void hide()
    {
        labelFont.dispose();
		messageFont.dispose();
		hintFont.dispose();
		scoreFont.dispose();
		shadowScoreFont.dispose();
		timeValueFont.dispose();
		stage.dispose();
    }

	@Override
	public void pause()
	{
	}

	@Override
	public void render(float delta)
	{
		// The clear colour fills any letterbox bars left by the FitViewport as well as the
		// background.
		Gdx.gl.glClearColor(0.867f,0.796f,0.737f,1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// act runs before draw so that listeners and the slider's knob animation are up to date in
		// this frame's image.
		stage.act(delta);
		camera.update();

		// The label reads exerciseMinutes rather than the slider, so it follows whatever exerciseMinutes
		// currently holds.
		timeValueLabel.setText(String.valueOf(decimalFormat.format(game.gameState.exerciseMinutes)));

		// Stage.draw sets the shared batch's projection to the stage camera, so the text drawn
		// below uses the same design coordinates as the actors.
		stage.draw();

		// Drawn after the stage so that these texts and icons appear on top of every actor.
		batch.begin();
			hintFont.draw(batch,instructionText,20,410);
			// Sign-in state is queried every frame, so the icon and caption follow sign-in and
			// sign-out without rebuilding the screen.
			if(game.leaderboard.isSignedIn()) {
				batch.draw(onlineTexture,210,570,60,60);
	    		labelFont.draw(batch,"Signed with Google",275,610);
	    		//Texto aviso grabacion de puntos
				if(selectedMinutes==10||selectedMinutes==5) {
					messageFont.draw(batch,savingMessage,40,380);				
				}	    					
			} else {
				labelFont.draw(batch,"Signout with Google",275,610);
				batch.draw(offlineTexture,210,570,60,60);
			}			
			//Values beside the game mode buttons
			scoreFont.draw(batch,Integer.toString(leftTopScore),195,230);
			scoreFont.draw(batch,Integer.toString(rightTopScore),320,235);
			scoreFont.draw(batch,Integer.toString(leftBottomScore),195,65);
			scoreFont.draw(batch,Integer.toString(rightBottomScore),320,65);
			shadowScoreFont.draw(batch,Integer.toString(leftTopRecord),140,230);
			shadowScoreFont.draw(batch,Integer.toString(rightTopRecord),270,235);
			shadowScoreFont.draw(batch,Integer.toString(leftBottomRecord),140,65);
			shadowScoreFont.draw(batch,Integer.toString(rightBottomRecord),270,65);			
		batch.end();
	}

	@Override
	public void resize(int width,int height)
	{
		// Passing true re-centres the camera, so design coordinate (0,0) stays at the bottom-left
		// of the fitted area after a resize.
		stage.getViewport().update(width,height,true);
	}

	@Override
	public void resume()
	{
	}

	/**
	 * Nothing to do here, since the constructor has already built the stage and set the input
	 * processor.
	 */
	@Override
	public void show()
	{
	}
}
