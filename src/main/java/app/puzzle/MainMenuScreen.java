/*
 * Builds and runs the main menu. The constructor makes two fonts, reads atlases from the game's
 * asset holder, and uses the default locale to pick Spanish or English button art and exit-dialog
 * text. It then places buttons on a scene2d Stage; each click listener plays the touch sound and
 * switches the game to a newly built screen. The Stage takes all input and catches the back key to
 * offer an exit dialog. render draws the background, then the stage, then an animation, a share
 * picture shown for half of each timed cycle, and four particle effects on top.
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
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Locale;

public class MainMenuScreen implements Screen {
	/**
	 * Set by the constructor from the default locale's language; render and the train image read
	 * it to pick the Spanish or English picture.
	 */
	public static boolean isSpanish;
	/**
	 * Public static, so every new MainMenuScreen overwrites this and the two skins below.
	 */
	public static Skin dialogSkin;
	public static Skin tablesSkin;
	public static Skin panelSkin;
	/**
	 * Holds the screen a button click just created; it is assigned right before game.setScreen
	 * hands control to it.
	 */
	Screen nextScreen;
	/**
	 * Seconds since construction, summed in render; it picks the animation key frame and is never
	 * reset.
	 */
	float stateTime = 0.0f;
	/**
	 * Length in seconds of the share-picture cycle. render compares with cycleLength / 2 using
	 * integer division, so 12 gives 6, and an odd 13 would also give 6.
	 */
	public int cycleLength = 12;
	protected MainGame game;
	protected SpriteBatch batch;
	private BitmapFont titleFont;
	private BitmapFont smallFont;
	private TextureAtlas dialogAtlas;
	private TextureAtlas tablesAtlas;
	private TextureAtlas panelAtlas;
	private TextureAtlas buttonsAtlasEs;
	Skin buttonsSkin;
	private TextureAtlas minigamesAtlas;
	Skin minigamesSkin;
	private TextureAtlas multiplayerAtlas;
	public Skin multiplayerSkin;
	/**
	 * This field and the next two are filled per language in the constructor and read only by the
	 * back-key dialog.
	 */
	public String exitTitle;
	public String exitMessage;
	public String exitConfirm;
	private TextureAtlas buttonsAtlasEn;
	private Stage stage;
	/**
	 * Seconds into the current share cycle; render sets it back to zero once it reaches
	 * cycleLength.
	 */
	float frameTimer;
	Texture frame1;
	Texture frame2;
	Texture frame3;
	Texture frame4;
	private Animation<TextureRegion> frameAnimation;
	Texture background;
	Sound touchSound;
	Texture shareTexture;
	Texture shareTextureEs;
	/**
	 * Text from game.tracker.getText(), replaced by "--" when that is null or empty.
	 */
	String statusText;
	public Label statusLabel;
	public Image trainImage;
	public Image arrowImage1;
	public Image arrowImage2;
	Image arrowImage4;
	public Image arrowImage3;
	ParticleEffect effect1;
	ParticleEffect effect2;
	ParticleEffect effect3;
	ParticleEffect effect4;
	/**
	 * Builds the whole menu in one pass: fonts, skins, locale-dependent art, stage and input, the
	 * animation, and then the buttons in layout order. Later buttons take their positions from
	 * earlier ones, so reordering these blocks changes the layout.
	 */
	public MainMenuScreen(MainGame gam) {
		this.game = gam;
		this.batch = game.batch2;

		OrthographicCamera camera = game.camera2;

		// One generator serves both fonts and is disposed once they exist; the generated
		// BitmapFonts stay usable after that.
		FreeTypeFontGenerator gen = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();

		param.size = 30;
		param.magFilter = Texture.TextureFilter.Linear;
        param.minFilter = Texture.TextureFilter.Linear;
		titleFont = gen.generateFont(param);
		// Linear filtering on the glyph texture smooths text when FitViewport scales the design
		// size up or down.
		titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		titleFont.setColor(1, 1, 1, 1f);

		FreeTypeFontGenerator.FreeTypeFontParameter param2 = new FreeTypeFontGenerator.FreeTypeFontParameter();

		param2.size = 14;
		// Adds the euro and dollar signs to the default glyph set, so the small font can draw them
		// in the status label.
		param2.characters = param2.characters + "€$";
		param2.magFilter = Texture.TextureFilter.Linear;
        param2.minFilter = Texture.TextureFilter.Linear;
		smallFont = gen.generateFont(param2);
		smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		smallFont.setColor(1, 1, 1, 1f);
		FreeTypeFontGenerator.FreeTypeFontParameter param3 = new FreeTypeFontGenerator.FreeTypeFontParameter();
		param3.size = 20;
		param3.magFilter = Texture.TextureFilter.Linear;
        param3.minFilter = Texture.TextureFilter.Linear;
		gen.dispose();
		// The atlases are fetched already loaded from the game's asset holder rather than loaded
		// here, so they are not disposed by this screen.
		this.dialogAtlas = game.assets.getGeneralAssets().get("dialog.pack");
		this.dialogSkin = new Skin(Gdx.files.internal("dialoguiskin.json"), this.dialogAtlas);
		this.dialogSkin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		this.tablesAtlas = game.assets.getGeneralAssets().get("tablas.pack.atlas");
		this.tablesSkin = new Skin(this.tablesAtlas);
		
		this.panelAtlas = game.assets.getGeneralAssets().get("panel_vertical.pack");
		this.panelSkin = new Skin(Gdx.files.internal("paneluiskin.json"), this.panelAtlas);


		// Only the language code is compared, so any Spanish locale such as es_MX selects the
		// Spanish atlases and strings.
		if (Locale.getDefault().getLanguage().equals((new Locale("es")).getLanguage())) {

			buttonsAtlasEs = game.assets.getGeneralAssets().get("botones_generales_esp.pack");
			buttonsSkin = new Skin ();
			buttonsSkin.addRegions(buttonsAtlasEs);
			minigamesAtlas = game.assets.getGeneralAssets().get("minijuegos_esp.pack");
			minigamesSkin = new Skin (minigamesAtlas);
			multiplayerAtlas = game.assets.getGeneralAssets().get("multiplayer_es.pack");
			multiplayerSkin = new Skin ();
			multiplayerSkin.addRegions(multiplayerAtlas);
			exitTitle = "Salir";
			exitMessage = "¿Realmente quieres salir?\n";
			exitConfirm = "Salir";
			isSpanish = true;
			} else {
				buttonsAtlasEn = game.assets.getGeneralAssets().get("botones_generales.pack");
				buttonsSkin = new Skin ();
				buttonsSkin.addRegions(buttonsAtlasEn);
				minigamesAtlas = game.assets.getGeneralAssets().get("minijuegos_en.pack");
				minigamesSkin = new Skin (minigamesAtlas);
				multiplayerAtlas = game.assets.getGeneralAssets().get("multiplayer_en.pack");
				multiplayerSkin = new Skin ();
				multiplayerSkin.addRegions(multiplayerAtlas);
					exitTitle = "Confirm Exit";
					exitMessage = "Do you want to quit ?\n";
					exitConfirm = "Yes, Quit";
					isSpanish = false;
			}
		// The Stage uses the game's shared batch and a FitViewport at the design size, so all
		// coordinates below are in design units.
		this.stage = new Stage(new FitViewport(gam.getDesignWidth(),gam.getDesignHeight()), this.batch) {
		@Override
		public boolean keyDown(int keyCode) {

		  // The back key builds a ConfirmDialog whose confirm button calls Gdx.app.exit() and
		  // whose "No" button does nothing in its listener. The key is then still passed to
		  // super.keyDown, so stage actors receive it too.
		  if (keyCode == Input.Keys.BACK)
		  {
		   ConfirmDialog dialog = new ConfirmDialog(exitTitle)
		    .text(exitMessage)
		    .addButton(exitConfirm, new InputListener() {
		     @Override
		     public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
		      Gdx.app.exit();
		      return false;
		     }
		    })
		    .addButton("No", new InputListener() {
		     @Override
		     public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
		      return false;
		     }
		    });
		    dialog.show(MainMenuScreen.this.stage);
		  }
		return super.keyDown(keyCode);
		}
		};
		 // The stage becomes the input processor here, in the constructor, and not in show.
		 // Catching the back key stops the platform's default handling, so keyDown above sees it.
		 Gdx.input.setInputProcessor(this.stage);
         Gdx.input.setCatchBackKey(true);
		frameTimer = 0;
		frame1 = game.assets.getGeneralAssets().get("max1.png", Texture.class);
		frame2 = game.assets.getGeneralAssets().get("max2.png", Texture.class);
		frame3 = game.assets.getGeneralAssets().get("max3.png", Texture.class);
		frame4 = game.assets.getGeneralAssets().get("max4.png", Texture.class);
		// Four frames at 0.3 s each. LOOP_RANDOM picks a random frame at each 0.3 s step instead
		// of cycling in order.
		frameAnimation = new Animation<TextureRegion>( 0.3f, new TextureRegion(frame1), new TextureRegion(frame2),new TextureRegion(frame3), new TextureRegion(frame4));
		frameAnimation.setPlayMode(Animation.PlayMode.LOOP_RANDOM);
		background = game.assets.getGeneralAssets().get("fondo_principal.png", Texture.class);
		touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
		shareTexture= game.assets.getGeneralAssets().get("share_me.png", Texture.class);
		shareTextureEs= game.assets.getGeneralAssets().get("share_me_esp.png", Texture.class);
		Button.ButtonStyle style0 = new TextButton.TextButtonStyle();
		style0.up = buttonsSkin.getDrawable("ads_up");
		style0.down = buttonsSkin.getDrawable("ads_down");
		style0.disabled = buttonsSkin.getDrawable("ads_des");
		// Hidden and untouchable when game.gameState.unlocked is true (see the setTouchable and
		// setVisible calls further down); its click plays the sound and calls
		// game.tracker.clear2().
		final Button btn0 = new Button(style0);
		btn0.setWidth(155);
		btn0.setHeight(86);
		btn0.setPosition(20,570);
        btn0.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.gameState.playSound(touchSound);
				game.tracker.clear2();
        	}
        });

		this.stage.addActor(btn0);
		btn0.setTouchable(game.gameState.unlocked ? Touchable.disabled : Touchable.enabled);
        btn0.setDisabled(game.gameState.unlocked ? true : false);
        Color cc = new Color(1, 1, 1, 1.0f);
        Label.LabelStyle st = new Label.LabelStyle(this.titleFont, cc);
		Label.LabelStyle st3 = new Label.LabelStyle(this.smallFont, cc);
		statusText = game.tracker.getText();
		if (statusText == null || statusText.equals(""))
			statusText = "--";
		statusLabel = new Label(statusText, st3);
		// The label sits 95 units right of the button's left edge, on the same baseline y; with
		// btn0 at (20, 570) that is (115, 570).
		statusLabel.setPosition(btn0.getX() + 95, btn0.getY());
		this.stage.addActor(statusLabel);
		Button.ButtonStyle style = new TextButton.TextButtonStyle();
		style.up = buttonsSkin.getDrawable("bmtables_up");
		style.down = buttonsSkin.getDrawable("bmtables_down");
		Button selectButton = new Button(style);
		selectButton.setWidth(230);
		selectButton.setHeight(115);
		// Using 120 minus half the width centres the button on x = 120: 120 - 230/2 = 5, so the
		// button spans 5 to 235.
		selectButton.setPosition(120 - selectButton.getWidth()/2, 430);
		selectButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	  	nextScreen = new LevelSelectScreen(game);
		  	   game.setScreen(nextScreen);
		  	}
		});
		this.stage.addActor(selectButton);
		Button.ButtonStyle styleq = new TextButton.TextButtonStyle();
		styleq.up = buttonsSkin.getDrawable("ex_up");
		styleq.down = buttonsSkin.getDrawable("ex_down");
		Button freeButton = new Button(styleq);
		freeButton.setWidth(200);
		freeButton.setHeight(100);
		// Stacks under selectButton with a 10-unit overlap: y = 430 - 115 + 10 = 325, x = 120 -
		// 200/2 = 20.
		freeButton.setPosition(120 - freeButton.getWidth()/2, selectButton.getY() - selectButton.getHeight() + 10);
		freeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new TableSelectScreen(game);
				game.setScreen(nextScreen);
			}
		});

		this.stage.addActor(freeButton);

		Button.ButtonStyle styleq2 = new TextButton.TextButtonStyle();
		styleq2.up = buttonsSkin.getDrawable("exercises_up");
		styleq2.down = buttonsSkin.getDrawable("exercises_down");
		Button freeButton2 = new Button(styleq2);
		freeButton2.setWidth(200);
		freeButton2.setHeight(60);
		// y = 325 - 100 + 33 = 258, so this 60-high button overlaps freeButton's bottom edge by
		// 33.
		freeButton2.setPosition(120 - freeButton2.getWidth()/2, freeButton.getY() - freeButton.getHeight()+33);
		freeButton2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new MinutesScreen(game);
				game.setScreen(nextScreen);
			}
		});
		this.stage.addActor(freeButton2);

		Button.ButtonStyle stylep1 = new TextButton.TextButtonStyle();
		stylep1.up = buttonsSkin.getDrawable("play1_up");
		stylep1.down = buttonsSkin.getDrawable("play1_down");
		Button playButton1 = new Button(stylep1);
		int playButtonSize = 100;
		playButton1.setWidth(playButtonSize);
		playButton1.setHeight(playButtonSize);
		// The four play buttons form a 2×2 grid with 5-unit gaps. playButton1 sits at x = 5 + 230
		// + 25 = 260, y = 430, which puts playButton2 at (365, 430), playButton3 at (260, 325) and
		// playButton4 at (365, 325).
		playButton1.setPosition(selectButton.getX() + selectButton.getWidth() + 25,430);
		playButton1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	   	nextScreen = new PuzzleScreen5(game, 0,0,99);
		  	   	game.setScreen(nextScreen);
		  	}
		});

		Button.ButtonStyle stylep2 = new TextButton.TextButtonStyle();
		stylep2.up = buttonsSkin.getDrawable("play2_up");
		stylep2.down = buttonsSkin.getDrawable("play2_down");
		Button playButton2 = new Button(stylep2);
		playButton2.setWidth(playButtonSize);
		playButton2.setHeight(playButtonSize);
		playButton2.setPosition(playButton1.getX() + playButton1.getWidth()+ 5,playButton1.getY());
		playButton2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	   	nextScreen = new PuzzleScreen6(game, 0);
		  	   	game.setScreen(nextScreen);
		  	}
		});



		Button.ButtonStyle stylep3 = new TextButton.TextButtonStyle();
		stylep3.up = buttonsSkin.getDrawable("play3_up");
		stylep3.down = buttonsSkin.getDrawable("play3_down");
		Button playButton3 = new Button(stylep3);
		playButton3.setWidth(playButtonSize);
		playButton3.setHeight(playButtonSize);
		playButton3.setPosition(playButton1.getX(),playButton1.getY() - playButton1.getHeight() - 5);
		playButton3.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	   	nextScreen = new PuzzleScreen7(game, 0);
		  	   	game.setScreen(nextScreen);
		  	}
		});


		Button.ButtonStyle stylep4 = new TextButton.TextButtonStyle();
		stylep4.up = buttonsSkin.getDrawable("play4_up");
		stylep4.down = buttonsSkin.getDrawable("play4_down");
		Button playButton4 = new Button(stylep4);
		playButton4.setWidth(playButtonSize);
		playButton4.setHeight(playButtonSize);
		playButton4.setPosition(playButton2.getX(),playButton2.getY() - playButton2.getHeight() - 5);
		playButton4.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	   	nextScreen = new PuzzleScreen8(game, 0);
		  	   	game.setScreen(nextScreen);
		  	}
		});
		// The train picture follows isSpanish, which was set above, so it matches the chosen
		// button language.
		Image trainImgAux;
		if (isSpanish) trainImgAux = new Image(game.assets.getGeneralAssets().get("train_esp.png", Texture.class));
		else trainImgAux = new Image(game.assets.getGeneralAssets().get("train.png", Texture.class));
		trainImage = trainImgAux;
		trainImage.setSize(235,260);
		// Placed at x = 260 - 15 = 245, y = 430 - 100 - 35 = 295. It is added to the stage before
		// the play buttons, so those buttons are drawn over it.
		trainImage.setPosition(playButton1.getX() - 15, playButton2.getY() - playButton2.getHeight() - 35);
		this.stage.addActor(trainImage);
		Color panelColor = new Color(0.039f, 0.439f, 0.616f, 1.0f);

		this.stage.addActor(playButton1);
		this.stage.addActor(playButton2);
		this.stage.addActor(playButton3);
		this.stage.addActor(playButton4);

		// Placed at x = 5 + 230 - 6 = 229, y = 430 + 20 = 450, next to selectButton's right edge.
		arrowImage1 = new Image(game.assets.getGeneralAssets().get("flecha1.png", Texture.class));
		arrowImage1.setSize(30, 30);
		arrowImage1.setPosition(selectButton.getX() + selectButton.getWidth() - 6, selectButton.getY() + 20);

		arrowImage4 = new Image(game.assets.getGeneralAssets().get("flecha3.png", Texture.class));
		arrowImage4.setSize(30, 30);
		// x = 30/2 + 240 + 85 = 340; y is fixed at 188.
		arrowImage4.setPosition(arrowImage4.getWidth()/2 + 240 + 85, 188);

		arrowImage2 = new Image(game.assets.getGeneralAssets().get("flecha2.png", Texture.class));
		arrowImage2.setSize(30, 30);
		arrowImage2.setPosition(freeButton.getX() + freeButton.getWidth(), freeButton.getY() + 30);

		arrowImage3 = new Image(game.assets.getGeneralAssets().get("flecha1.png", Texture.class));
		arrowImage3.setSize(30, 30);
		// Aligned with freeButton2's bottom edge, y = 258, and 10 units in from selectButton's
		// right edge, x = 225.
		arrowImage3.setPosition(selectButton.getX() + selectButton.getWidth() -10, freeButton2.getY());

		Button.ButtonStyle style3 = new TextButton.TextButtonStyle();
		style3.up = buttonsSkin.getDrawable("help_up");
		style3.down = buttonsSkin.getDrawable("help_down");
		Button helpButton = new Button(style3);
		helpButton.setWidth(60);
		helpButton.setHeight(60);
		// Top-right corner of the 480-wide design area.
		helpButton.setPosition(415,585);
        helpButton.addListener(new ClickListener() {
        	public void clicked(InputEvent event, float x, float y) {
        		game.gameState.playSound(touchSound);
        	          nextScreen = new HelpScreen(game);
        	          game.setScreen(nextScreen);
        	}
        });

        this.stage.addActor(helpButton);
		Button.ButtonStyle styleq1 = new TextButton.TextButtonStyle();
		styleq1.up = buttonsSkin.getDrawable("er_up");
		styleq1.down = buttonsSkin.getDrawable("er_d");
		Button freeButton1 = new Button(styleq1);
		freeButton1.setSize(160, 80);
		freeButton1.setPosition(280, 210);
		freeButton1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	   	nextScreen = new PuzzleScreen11(game, 0,0,99);
		  	   	game.setScreen(nextScreen);
		  	}
		});
		this.stage.addActor(freeButton1);

		Button.ButtonStyle styleq3 = new TextButton.TextButtonStyle();
		styleq3.up = multiplayerSkin.getDrawable("Multiplayer_up");
		styleq3.down = multiplayerSkin.getDrawable("Multiplayer_d");
		Button freeButton3 = new Button(styleq3);
		freeButton3.setSize(200, 100);
		freeButton3.setPosition(260, 90);
		freeButton3.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
		  	    	// The platform logs the challenge click before the multiplayer board screen is
		  	    	// built.
		  	    	game.platform.logChallengeClick();
					nextScreen = new MultiplayerBoardScreen(game, 0, 99);
		    		game.setScreen(nextScreen);
		  	}
		});
		this.stage.addActor(freeButton3);

		Button.ButtonStyle silmple1 = new TextButton.TextButtonStyle();
		silmple1.up = minigamesSkin.getDrawable("playminigames_u");
		silmple1.down = minigamesSkin.getDrawable("playminigames_d");
		Button minigamesButton= new Button(silmple1);
		minigamesButton.setSize(150, 100);
		// Centred on x = 120 (x = 45) and placed 10 units below freeButton2: y = 258 - 100 - 10 =
		// 148.
		minigamesButton.setPosition(120 - minigamesButton.getWidth()/2, freeButton2.getY() - minigamesButton.getHeight() - 10);
		minigamesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.gameState.playSound(touchSound);
				nextScreen = new MinigameMenuScreen(game);
				game.setScreen(nextScreen);
			}
		});

		this.stage.addActor(minigamesButton);
		MenuButtonsPanel pan = new MenuButtonsPanel(stage, game);
		// Same rule as btn0: when gameState.unlocked is true, the status label and its button are
		// both hidden.
		statusLabel.setVisible(game.gameState.unlocked ? false : true);
		btn0.setVisible(game.gameState.unlocked ? false : true);
        // Each effect reads its particle file from "efectos" and its images from the same folder,
        // is scaled to 12%, and is started now. render then advances and draws all four every
        // frame.
        effect1 = new ParticleEffect();
		effect1.load(Gdx.files.internal("efectos/e2.p"), Gdx.files.internal("efectos"));
		effect1.setPosition(53, 171);
		effect1.scaleEffect(0.12f);

		effect1.start();

		effect2 = new ParticleEffect();
		effect2.load(Gdx.files.internal("efectos/e3.p"), Gdx.files.internal("efectos"));
		effect2.setPosition(85, 161);
		effect2.scaleEffect(0.12f);
		effect2.start();

		effect3 = new ParticleEffect();
		effect3.load(Gdx.files.internal("efectos/e4.p"), Gdx.files.internal("efectos"));
		effect3.setPosition(135, 180);
		effect3.scaleEffect(0.12f);
		effect3.start();

		effect4 = new ParticleEffect();
		effect4.load(Gdx.files.internal("efectos/e5.p"), Gdx.files.internal("efectos"));
		effect4.setPosition(166, 167);
		effect4.scaleEffect(0.12f);
		effect4.start();
    }
	
	@Override
	public void dispose() {
		this.titleFont.dispose();
		this.smallFont.dispose();
		this.stage.dispose();
		effect1.dispose();
		effect2.dispose();
		effect3.dispose();
		effect4.dispose();
		buttonsSkin.dispose();
		multiplayerSkin.dispose();
	}
   
	@Override
	public void hide() {
		this.titleFont.dispose();
		this.smallFont.dispose();
		effect1.dispose();
		effect2.dispose();
		effect3.dispose();
		effect4.dispose();

	}

	@Override
	public void pause() {
	}
	
	@Override
	public void render(float delta) {
		// Clears the screen
		Gdx.gl.glClearColor(0.867f, 0.796f, 0.737f, 1);
			
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
   	    this.stage.act(delta);
   	    stateTime += delta;
		frameTimer += delta; 
		this.batch.begin();
		// Stretches the background over the full 480×800 design area.
		this.batch.draw(this.background, 0, 0, 480, 800);
		this.batch.end();
	    this.stage.draw();
	   
	    this.batch.begin();
		// The key frame comes from the ever-growing stateTime; looping keeps any time valid.
		this.batch.draw(this.frameAnimation.getKeyFrame(stateTime), 150, 10, 90, 90);
		
		// With cycleLength 12, the threshold is 6, so the share picture shows while frameTimer is
		// between 6 and 12 and is hidden from 0 to 6.
		if (frameTimer >= (cycleLength / 2)){
			if (isSpanish)  this.batch.draw(this.shareTextureEs, 170, 60, 130, 116);
			else  this.batch.draw(this.shareTexture, 170, 60, 130, 116);
			
		}
		// The reset comes after the draw check, so the frame where frameTimer reaches 12 still
		// draws the picture before the next hidden half starts.
		if (frameTimer >= cycleLength) frameTimer = 0;
		// Passing delta both advances and draws each effect, so skipping a frame's draw would also
		// freeze it.
		effect1.draw(batch, delta);
		effect2.draw(batch, delta);
		effect3.draw(batch, delta);
		effect4.draw(batch, delta);
		this.batch.end();		
	}

	@Override
	public void resize(int width, int height) {
		// Refits the design-size area into the new window, adding bars where the aspect ratios
		// differ.
		this.stage.getViewport().update(width, height);
		
	}
	@Override
	public void resume() {}

	/**
	 * Nothing to do on show: input registration and all setup happen in the constructor.
	 */
	@Override
	public void show() {}
	}
