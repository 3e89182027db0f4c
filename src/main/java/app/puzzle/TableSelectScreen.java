/*
 * Builds the exam setup menu: one scene2d stage holds a slider for how many multiplications, a
 * slider for the time in minutes, eight table check marks, and buttons that return to the main
 * menu or start a puzzle screen. The constructor creates every actor and wires its listeners.
 * Those listeners write straight into game.gameState (examQuestions, examMinutes, examTimeLimit)
 * and into the static tableNChecked flags, so the choices outlive this instance. Each frame,
 * render copies the two numbers from gameState into their labels, then acts and draws the stage.
 * MainMenuScreen.isSpanish picks the atlases, textures and messages once, at construction, and
 * hide and dispose release the fonts and the stage.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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

public class TableSelectScreen implements Screen {

    /**
     * One flag per table mark. They are public and static, so a selection persists across
     * instances of this screen for the life of the process, and the play button requires at least
     * one of them to be true. Table 1 starts checked, so a fresh run can start without touching
     * the marks.
     */
    public static boolean table1Checked = true;
    public static boolean table2Checked = false;
    public static boolean table3Checked = false;
    public static boolean table4Checked = false;
    public static boolean table5Checked = false;
    public static boolean table6Checked = false;
    public static boolean table7Checked = false;
    public static boolean table8Checked = false;

    String leftTitle;
    String rightTitle;

    /**
     * Holds the screen most recently passed to game.setScreen by a listener here; each navigation
     * path builds a new screen instance rather than reusing one.
     */
    Screen nextScreen;
    protected MainGame game;
    /**
     * The batch and camera are borrowed from the game (batch2, camera2), and neither hide nor
     * dispose releases them.
     */
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    private BitmapFont fontSmall;
    private BitmapFont fontLarge;
    private BitmapFont fontDark;

    Sound touchSound;
    Sound wrongSound;

    /**
     * Owns every actor on this screen; it is also the input processor, and is released in hide and
     * dispose.
     */
    private Stage stage;

    TextureAtlas buttonAtlas;
    private Skin buttonSkin;


    Image background;

    TextureAtlas sliderAtlas;
    Skin sliderSkin;

    public Image plateImage;
    /**
     * Static, so each new instance replaces the reference with its own slider. It covers 10 to 50
     * in steps of 1.
     */
    public static Slider multiplicationSlider;

    DecimalFormat multiFormat;
    public Label multiLabel ;
    String multiTitle;
    public Label multiTitleLabel;

    public Image timePlate;
    /**
     * Static like the multiplication slider; it covers 1 to 50 minutes in steps of 1.
     */
    public static Slider timeSlider;

    DecimalFormat timeFormat;
    String timeTitle;
    String timeUnit;
    public Label timeTitleLabel;
    public Label timeValueLabel;
    public Label timeUnitLabel;

    /**
     * Reference point for the left and right labels. Layout centering uses 480 as the width, so x
     * 240 is the middle, and y 600 matches the multiplication slider's y.
     */
    public int topY;
    public int centerX;
    public Label leftLabel;
    public Label rightLabel;

    public Image selectImage;
    public Image startImage;

    /**
     * Shown through game.tracker when the play button refuses to start; both texts are chosen by
     * language in the constructor.
     */
    String noTablesMessage;
    String lockedMessage;

    TextureAtlas tablesAtlas;
    private Skin tablesSkin;

    /**
     * Each table has a Mark (checked_red, no listener, visible only while its flag is true) and a
     * Toggle (check_red) at the same position that flips the flag.
     */
    Button table1Mark;
    Button table1Toggle;

    Button table2Mark;
    Button table2Toggle;

    Button table3Mark;
    Button table3Toggle;

    Button table4Mark;
    Button table4Toggle;

    Button table5Mark;
    Button table5Toggle;

    Button table6Mark;
    Button table6Toggle;

    Button table7Mark;
    Button table7Toggle;

    Button table8Mark;
    Button table8Toggle;



    /**
     * Builds every actor in draw order: actors added later draw above earlier ones and are
     * hit-tested first. That is why the background goes in first and each toggle goes in after its
     * mark.
     */
    public TableSelectScreen(final MainGame g) {
        game = g;
        batch = game.batch2;
        camera = game.camera2;

        // One generator makes all three fonts from the bundled TTF. It must stay open until the
        // last generateFont call and is disposed right after, while the fonts themselves live
        // until hide or dispose.
        FileHandle fontFile = Gdx.files.internal("Archivo.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 16;
        fontSmall = generator.generateFont(parameter);
        // Linear filtering smooths the glyphs when FitViewport scales the design size up or down.
        fontSmall.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontSmall.setColor(0.937f, 0.518f, 0.145f, 1f);

        // The same parameter object is reused, so only the size differs between the small and
        // large fonts.
        parameter.size = 35;
        fontLarge = generator.generateFont(parameter);
        fontLarge.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontLarge.setColor(0.937f, 0.518f, 0.145f, 1f);

        // A fresh parameter object where only the size is set, giving the dark font size 16.
        FreeTypeFontGenerator.FreeTypeFontParameter parameterDark = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameterDark.size = 16;
        fontDark = generator.generateFont(parameterDark);
        fontDark.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontDark.setColor(0.000f, 0.043f, 0.000f, 1f);
        generator.dispose();

        // Sounds are fetched from the shared asset manager, not loaded here; AssetManager.get
        // throws if they are not already loaded when this screen is built.
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);

        float designWidth = game.getDesignWidth();
        float designHeight = game.getDesignHeight();
        // FitViewport keeps the design aspect ratio and letterboxes any extra space; all positions
        // below are in design units.
        Viewport viewport = new FitViewport(designWidth, designHeight);

        // Anonymous Stage subclass so the hardware back key plays the touch sound and returns to a
        // new MainMenuScreen. super.keyDown still runs afterwards, so the keyboard-focused actor
        // also receives the key.
        stage = new Stage(viewport, batch) {
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    game.gameState.playSound(touchSound);
                    nextScreen = new MainMenuScreen(game);
                    game.setScreen(nextScreen);
                }
                return super.keyDown(keyCode);
            }
        };

        // Input is routed to this stage in the constructor, not in show, so building the screen
        // takes over input at once.
        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops Android from handling it itself, which is what lets keyDown
        // above see Keys.BACK.
        Gdx.input.setCatchBackKey(true);

        // The menu atlas and background texture each come in a Spanish or default variant; the
        // choice is fixed for this instance.
        if (MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
            Texture texture = game.assets.getGeneralAssets().get("fondo_examen_esp.png", Texture.class);
            background = new Image(texture);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
            Texture texture = game.assets.getGeneralAssets().get("fondo_examen.png", Texture.class);
            background = new Image(texture);
        }
        // Added first, so every later actor draws over the background.
        stage.addActor(background);

        sliderAtlas = game.assets.getGeneralAssets().get("uislider.pack");
        sliderSkin = new Skin(sliderAtlas);

        // A TextButtonStyle used as a plain ButtonStyle; only the up and down drawables are set,
        // so the button shows an image and no text.
        Button.ButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.up = buttonSkin.getDrawable("menu_up");
        menuStyle.down = buttonSkin.getDrawable("menu_down");
        Button menuButton = new Button(menuStyle);
        menuButton.setWidth(80);
        menuButton.setHeight(67);
        // Top-left corner: y 728 plus a height of 67 reaches 795 design units.
        menuButton.setPosition(5, 728);
        // Same path as the back key: touch sound, then a new MainMenuScreen.
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                nextScreen = new MainMenuScreen(game);
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(menuButton);

        Texture plate = game.assets.getGeneralAssets().get("placa3.png", Texture.class);
        plateImage = new Image(plate);
        plateImage.setSize(380, 125);
        plateImage.setPosition(60, 590);
        stage.addActor(plateImage);

        // The min width and height set on the track and knob drawables decide the size the slider
        // lays them out at.
        Slider.SliderStyle style = new Slider.SliderStyle();
        style.background = sliderSkin.getDrawable("default-slider");
        style.background.setMinHeight(15);
        style.background.setMinWidth(200);
        style.knob = sliderSkin.getDrawable("default-slider-knob");
        style.knob.setMinHeight(40);
        style.knob.setMinWidth(40);

        // Range 10 to 50 with a step of 1. Its x is 240 − 320/2 + 10 = 90, and y is 600.
        multiplicationSlider = new Slider(10, 50, 1, false, style);
        multiplicationSlider.setSize(320, 40);
        multiplicationSlider.setPosition(480/2f - multiplicationSlider.getWidth()/2f + 10, 600);
        // The knob eases to a new value over 0.3 s, but getValue returns the target value
        // immediately, so gameState never sees in-between values.
        multiplicationSlider.setAnimateDuration(0.3f);

        // examQuestions holds the chosen number of multiplications. getMultiplicationCount reads it back
        // when a puzzle screen is started.
        multiplicationSlider.setValue(game.gameState.examQuestions);
        // Slider.setValue clamps to the range and snaps to the step, so reading the value back
        // normalizes gameState: a stored 0 becomes 10 and 73 becomes 50. The ChangeListener is
        // attached only after this, so no listener runs for this initial value and this write-back
        // is what stores it.
        game.gameState.examQuestions = multiplicationSlider.getValue();

        // Runs on every change, including each drag step, and stores the float value in gameState,
        // where render and getMultiplicationCount read it.
        multiplicationSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("UITest", "slider: " + multiplicationSlider.getValue());
                game.gameState.examQuestions = multiplicationSlider.getValue();
            }
        });
        stage.addActor(multiplicationSlider);

        // Pattern "#" prints a whole number with no decimal part; for example, 12.0 becomes "12".
        multiFormat = new DecimalFormat("#");
        Color counterColor = new Color(0.847f, 0.055f, 0.184f, 1);
        Label.LabelStyle counterStyle = new Label.LabelStyle(fontLarge, counterColor);
        // render replaces this label's text every frame, so the initial string only matters before
        // the first draw. The label is anchored at (240, 630), between the slider at y 600 and the
        // title at y 680.
        multiLabel = new Label(String.valueOf(multiFormat.format(game.gameState.examMinutes)), counterStyle);
        multiLabel.setPosition(480/2f, 1260/2f);
        stage.addActor(multiLabel);

        if (MainMenuScreen.isSpanish) {
            multiTitle = "Selecciona el n\u00famero de multiplicaciones";
        } else {
            multiTitle = "Select the number of multiplications";
        }

        Color titleColor = new Color(0.588f, 0.373f, 0.192f, 1);
        Label.LabelStyle titleStyle = new Label.LabelStyle(fontSmall, titleColor);
        multiTitleLabel = new Label(multiTitle, titleStyle);
        // Offset from the slider: x 90 − 23 = 67, y 600 + 80 = 680.
        multiTitleLabel.setPosition(multiplicationSlider.getX()-23, multiplicationSlider.getY()+80);

        stage.addActor(multiTitleLabel);

        // A second style with the same drawables and sizes as the first.
        Slider.SliderStyle style2 = new Slider.SliderStyle();
        style2.background = sliderSkin.getDrawable("default-slider");
        style2.background.setMinHeight(15);
        style2.background.setMinWidth(200);
        style2.knob = sliderSkin.getDrawable("default-slider-knob");
        style2.knob.setMinHeight(40);
        style2.knob.setMinWidth(40);

        // Range 1 to 50 minutes with a step of 1, placed at x 90 and y 480 by the same centering
        // formula as the other slider.
        timeSlider = new Slider(1, 50, 1, false, style2);
        timeSlider.setSize(320, 40);
        timeSlider.setPosition(480/2f - timeSlider.getWidth()/2f + 10, 960/2f);

        Texture timePlateTexture = game.assets.getGeneralAssets().get("placa_time.png", Texture.class);
        timePlate = new Image(timePlateTexture);
        timePlate.setSize(360, 100);
        // The plate starts 20 units left of the slider (70 against 90) at the same y. It is added
        // before the slider, so it draws behind it.
        timePlate.setPosition(480/2f-timeSlider.getWidth()/2f-10, 960/2f);
        stage.addActor(timePlate);

        timeSlider.setAnimateDuration(0.3f);
        // The same normalization as the multiplication slider, so a stored 0 becomes 1. Both
        // examTimeLimit and examMinutes receive the value here and in the listener, so they stay
        // equal while this screen is in use.
        timeSlider.setValue(game.gameState.examMinutes);
        game.gameState.examTimeLimit = timeSlider.getValue();
        game.gameState.examMinutes = timeSlider.getValue();

        timeSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Gdx.app.log("UITest", "slider: " + timeSlider.getValue());
                game.gameState.examTimeLimit = timeSlider.getValue();
                game.gameState.examMinutes = timeSlider.getValue();
            }
        });
        stage.addActor(timeSlider);

        timeFormat = new DecimalFormat("#");

        if (MainMenuScreen.isSpanish) {
            timeTitle = "Tiempo:";
            timeUnit = "minutos";
        } else {
            timeTitle = "Time:";
            timeUnit = "minutes";
        }
        Color titleColor2 = new Color(0.588f, 0.373f, 0.192f, 1);
        Color counterColor2 = new Color(0.847f, 0.055f, 0.184f, 1);
        Label.LabelStyle titleStyle2 = new Label.LabelStyle(fontSmall, titleColor2);
        Label.LabelStyle counterStyle2 = new Label.LabelStyle(fontLarge, counterColor2);
        timeTitleLabel = new Label(timeTitle, titleStyle2);
        // Title, value and unit are chained in x from the slider: 145, then 230, then 280. The
        // large value label sits 5 units below the small texts' y of 530.
        timeTitleLabel.setPosition(timeSlider.getX() + 55, timeSlider.getY()+50);
        // Formatted with "#" like the multiplication count; render refreshes it every frame from
        // examMinutes.
        timeValueLabel = new Label(String.valueOf(timeFormat.format(game.gameState.examMinutes)), counterStyle2);
        timeValueLabel.setPosition(timeTitleLabel.getX()+85, timeSlider.getY()+45);
        timeUnitLabel = new Label(timeUnit, titleStyle2);
        timeUnitLabel.setPosition(timeValueLabel.getX()+50, timeSlider.getY()+50);

        stage.addActor(timeTitleLabel);
        stage.addActor(timeUnitLabel);
        stage.addActor(timeValueLabel);

        // centerX is 240, half of the 480-unit layout width.
        topY = 600;
        centerX = 480/2;

        Color titleColor3 = new Color(0.588f, 0.373f, 0.192f, 1);
        Label.LabelStyle titleStyle3 = new Label.LabelStyle(fontDark, titleColor3);

        leftLabel = new Label(leftTitle, titleStyle3);
        // Left label at 240 − 60 − 55 − 40 = 85 and right label at 240 + 55 − 30 = 265, both at y
        // 600 + 65 = 665.
        leftLabel.setPosition(centerX - 60 - 55 - 40, topY+60+5);
        rightLabel = new Label(rightTitle, titleStyle3);
        rightLabel.setPosition(centerX + 55 - 30, topY+60+5);

        stage.addActor(leftLabel);
        stage.addActor(rightLabel);

        // The select and start panel textures and the two refusal messages come in a Spanish or
        // default variant.
        if (MainMenuScreen.isSpanish) {
            Texture selectTexture = game.assets.getGeneralAssets().get("select_textura_esp.png", Texture.class);
            selectImage = new Image(selectTexture);
            // 940/2 by 600/2 gives a 470×300 panel at the bottom, 3 units above the edge.
            selectImage.setSize(940/2f, 600/2f);
            selectImage.setPosition(0, 3);
            stage.addActor(selectImage);

            Texture startTexture = game.assets.getGeneralAssets().get("start_esp.png", Texture.class);
            startImage = new Image(startTexture);
            startImage.setSize(800/2f, 340/2f);
            // The start panel is 400×170 at (40, 290), so it overlaps the top of the 300-high
            // select panel.
            startImage.setPosition(40, 580/2f);
            stage.addActor(startImage);

            noTablesMessage = "Seleccione al menos una tabla";
            lockedMessage = "Examen bloqueado. Puedes desbloquearlo con el bot\u00f3n de compras";
        } else {
            Texture selectTexture = game.assets.getGeneralAssets().get("select_textura.png", Texture.class);
            selectImage = new Image(selectTexture);
            selectImage.setSize(940/2f, 600/2f);
            selectImage.setPosition(0, 3);
            stage.addActor(selectImage);

            Texture startTexture = game.assets.getGeneralAssets().get("start.png", Texture.class);
            startImage = new Image(startTexture);
            startImage.setSize(800/2f, 340/2f);
            startImage.setPosition(40, 580/2f);
            stage.addActor(startImage);

            noTablesMessage = "Select at least one table";
            lockedMessage = "Exam locked. You can unlock it with the purchase button";
        }

        // The tables atlas supplies the play button, the t2 to t9 buttons, the 1x1 start button
        // and both check drawables.
        tablesAtlas = game.assets.getGeneralAssets().get("b_select_tables.txt");
        tablesSkin = new Skin(tablesAtlas);

        Button.ButtonStyle playStyle = new TextButton.TextButtonStyle();
        playStyle.up = tablesSkin.getDrawable("play_u");
        playStyle.down = tablesSkin.getDrawable("play_d");
        // A disabled Button draws its disabled drawable, so the lock image shows while the game is
        // not unlocked.
        playStyle.disabled = tablesSkin.getDrawable("play_lock");
        Button start = new Button(playStyle);
        start.setWidth(150);
        start.setHeight(156);
        start.setPosition(25, 80);
        // Three outcomes. If locked: the wrong sound plays and lockedMessage appears. If unlocked
        // with no table flag set: noTablesMessage appears, with no sound. Otherwise: the touch
        // sound plays and a PuzzleScreen10 starts with 0, the slider count and 2.
        start.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (game.gameState.unlocked) {
                    // Any single one of the eight static flags is enough to start.
                    if (table1Checked || table2Checked || table3Checked || table4Checked || table5Checked || table6Checked || table7Checked || table8Checked) {
                        game.gameState.playSound(touchSound);
                        nextScreen = new PuzzleScreen10(game, 0, getMultiplicationCount(), 2);
                        game.setScreen(nextScreen);
                    } else {
                        game.tracker.setText(noTablesMessage);
                    }
                } else {
                    game.gameState.playSound(wrongSound);
                    game.tracker.setText(lockedMessage);
                }
            }
        });
        // The disabled state is set once here; if unlocked changes while this screen is shown, the
        // button keeps its look until a new instance is built.
        if (game.gameState.unlocked) {
            start.setDisabled(false);
        } else {
            start.setDisabled(true);
        }
        stage.addActor(start);

        Button.ButtonStyle t2Style = new TextButton.TextButtonStyle();
        t2Style.up = tablesSkin.getDrawable("t2_up");
        t2Style.down = tablesSkin.getDrawable("t2_down");
        Button t2Button = new Button(t2Style);
        t2Button.setWidth(60);
        t2Button.setHeight(60);
        // The t buttons form two rows of four, each 60×60 with a 10-unit gap: y 180 for the first
        // row and y 90 for the second.
        t2Button.setPosition(170, 180);
        t2Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t2Button);

        Button.ButtonStyle t3Style = new TextButton.TextButtonStyle();
        t3Style.up = tablesSkin.getDrawable("t3_up");
        t3Style.down = tablesSkin.getDrawable("t3_down");
        Button t3Button = new Button(t3Style);
        t3Button.setWidth(60);
        t3Button.setHeight(60);
        // Each x is the previous button's x plus its width plus 10, so the row runs 170, 240, 310,
        // 380.
        t3Button.setPosition(t2Button.getX()+t2Button.getWidth()+10, 180);
        t3Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t3Button);

        Button.ButtonStyle t4Style = new TextButton.TextButtonStyle();
        t4Style.up = tablesSkin.getDrawable("t4_up");
        t4Style.down = tablesSkin.getDrawable("t4_down");
        Button t4Button = new Button(t4Style);
        t4Button.setWidth(60);
        t4Button.setHeight(60);
        t4Button.setPosition(t3Button.getX()+t3Button.getWidth()+10, 180);
        t4Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t4Button);

        Button.ButtonStyle t5Style = new TextButton.TextButtonStyle();
        t5Style.up = tablesSkin.getDrawable("t5_up");
        t5Style.down = tablesSkin.getDrawable("t5_down");
        Button t5Button = new Button(t5Style);
        t5Button.setWidth(60);
        t5Button.setHeight(60);
        t5Button.setPosition(t4Button.getX()+t4Button.getWidth()+10, 180);
        t5Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t5Button);

        Button.ButtonStyle t6Style = new TextButton.TextButtonStyle();
        t6Style.up = tablesSkin.getDrawable("t6_up");
        t6Style.down = tablesSkin.getDrawable("t6_down");
        Button t6Button = new Button(t6Style);
        t6Button.setWidth(60);
        t6Button.setHeight(60);
        // The second row restarts at x 170 and chains the same way.
        t6Button.setPosition(170, 90);
        t6Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t6Button);

        Button.ButtonStyle t7Style = new TextButton.TextButtonStyle();
        t7Style.up = tablesSkin.getDrawable("t7_up");
        t7Style.down = tablesSkin.getDrawable("t7_down");
        Button t7Button = new Button(t7Style);
        t7Button.setWidth(60);
        t7Button.setHeight(60);
        t7Button.setPosition(t6Button.getX()+t6Button.getWidth()+10, 90);
        t7Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t7Button);

        Button.ButtonStyle t8Style = new TextButton.TextButtonStyle();
        t8Style.up = tablesSkin.getDrawable("t8_up");
        t8Style.down = tablesSkin.getDrawable("t8_down");
        Button t8Button = new Button(t8Style);
        t8Button.setWidth(60);
        t8Button.setHeight(60);
        t8Button.setPosition(t7Button.getX()+t7Button.getWidth()+10, 90);
        t8Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t8Button);

        Button.ButtonStyle t9Style = new TextButton.TextButtonStyle();
        t9Style.up = tablesSkin.getDrawable("t9_up");
        t9Style.down = tablesSkin.getDrawable("t9_down");
        Button t9Button = new Button(t9Style);
        t9Button.setWidth(60);
        t9Button.setHeight(60);
        t9Button.setPosition(t8Button.getX()+t8Button.getWidth()+10, 90);
        t9Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        stage.addActor(t9Button);

        Button.ButtonStyle startStyle = new TextButton.TextButtonStyle();
        startStyle.up = tablesSkin.getDrawable("boton_start_1x1u");
        startStyle.down = tablesSkin.getDrawable("boton_start_1x1d");
        Button startButton = new Button(startStyle);
        startButton.setWidth(100);
        startButton.setHeight(100);
        // Centered: x = 240 − 100/2 = 190, y 320. Unlike the play button, this click goes straight
        // to PuzzleScreen9 with the slider count, without checking unlocked or the table flags.
        startButton.setPosition(480/2f - startButton.getWidth()/2f, 320);
        startButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                nextScreen = new PuzzleScreen9(game, 0, getMultiplicationCount());
                game.setScreen(nextScreen);
            }
        });
        stage.addActor(startButton);

        // Each mark uses the checked_red drawable and has no listener; its visibility mirrors the
        // static flag, so returning to this screen shows the earlier selection.
        Button.ButtonStyle table1MarkStyle = new TextButton.TextButtonStyle();
        table1MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table1Mark = new Button(table1MarkStyle);
        table1Mark.setPosition(176, 145);
        table1Mark.setWidth(45);
        table1Mark.setHeight(45);
        table1Mark.setVisible(true);
        if (table1Checked) {
            table1Mark.setVisible(true);
        } else {
            table1Mark.setVisible(false);
        }
        stage.addActor(table1Mark);

        Button.ButtonStyle t1Style = new TextButton.TextButtonStyle();
        t1Style.up = tablesSkin.getDrawable("check_red");
        // Same size and position as table1Mark. Added after it, so the toggle is above the mark in
        // draw order and receives the touch.
        table1Toggle = new Button(t1Style);
        table1Toggle.setWidth(45);
        table1Toggle.setHeight(45);
        table1Toggle.setPosition(176, 145);
        table1Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                // `=!` assigns the negation and then tests the new value. A false flag becomes
                // true and the mark is shown; a true flag becomes false and the mark is hidden.
                if (table1Checked =! table1Checked) {
                    table1Mark.setVisible(true);
                } else {
                    table1Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table1Toggle);

        Button.ButtonStyle table2MarkStyle = new TextButton.TextButtonStyle();
        table2MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table2Mark = new Button(table2MarkStyle);
        // Marks and toggles in a row step 70 units in x from the previous mark: 176, 246, 316, 386
        // at y 145.
        table2Mark.setPosition(table1Mark.getX()+70, 145);
        table2Mark.setWidth(45);
        table2Mark.setHeight(45);
        table2Mark.setVisible(true);
        if (table2Checked) {
            table2Mark.setVisible(true);
        } else {
            table2Mark.setVisible(false);
        }
        stage.addActor(table2Mark);

        Button.ButtonStyle t2Style2 = new TextButton.TextButtonStyle();
        t2Style2.up = tablesSkin.getDrawable("check_red");
        table2Toggle = new Button(t2Style2);
        table2Toggle.setWidth(45);
        table2Toggle.setHeight(45);
        // The toggle takes its x from table1Mark, not table1Toggle; both sit at 176, so it lands
        // exactly on table2Mark.
        table2Toggle.setPosition(table1Mark.getX()+70, 145);
        table2Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                if (table2Checked =! table2Checked) {
                    table2Mark.setVisible(true);
                } else {
                    table2Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table2Toggle);

        Button.ButtonStyle table3MarkStyle = new TextButton.TextButtonStyle();
        table3MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table3Mark = new Button(table3MarkStyle);
        table3Mark.setPosition(table2Mark.getX()+70, 145);
        table3Mark.setWidth(45);
        table3Mark.setHeight(45);
        table3Mark.setVisible(true);
        if (table3Checked) {
            table3Mark.setVisible(true);
        } else {
            table3Mark.setVisible(false);
        }
        stage.addActor(table3Mark);

        Button.ButtonStyle t3Style2 = new TextButton.TextButtonStyle();
        t3Style2.up = tablesSkin.getDrawable("check_red");
        table3Toggle = new Button(t3Style2);
        table3Toggle.setWidth(45);
        table3Toggle.setHeight(45);
        table3Toggle.setPosition(table2Mark.getX()+70, 145);
        table3Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                if (table3Checked =! table3Checked) {
                    table3Mark.setVisible(true);
                } else {
                    table3Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table3Toggle);

        Button.ButtonStyle table4MarkStyle = new TextButton.TextButtonStyle();
        table4MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table4Mark = new Button(table4MarkStyle);
        table4Mark.setPosition(table3Mark.getX()+70, 145);
        table4Mark.setWidth(45);
        table4Mark.setHeight(45);
        table4Mark.setVisible(true);
        if (table4Checked) {
            table4Mark.setVisible(true);
        } else {
            table4Mark.setVisible(false);
        }
        stage.addActor(table4Mark);

        Button.ButtonStyle t4Style2 = new TextButton.TextButtonStyle();
        t4Style2.up = tablesSkin.getDrawable("check_red");
        table4Toggle = new Button(t4Style2);
        table4Toggle.setWidth(45);
        table4Toggle.setHeight(45);
        table4Toggle.setPosition(table3Mark.getX()+70, 145);
        table4Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                if (table4Checked =! table4Checked) {
                    table4Mark.setVisible(true);
                } else {
                    table4Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table4Toggle);

        Button.ButtonStyle table5MarkStyle = new TextButton.TextButtonStyle();
        table5MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table5Mark = new Button(table5MarkStyle);
        // The second row of marks restarts at x 176, at y 55, 90 units below the first.
        table5Mark.setPosition(176, 55);
        table5Mark.setWidth(45);
        table5Mark.setHeight(45);
        table5Mark.setVisible(true);
        if (table5Checked) {
            table5Mark.setVisible(true);
        } else {
            table5Mark.setVisible(false);
        }
        stage.addActor(table5Mark);

        Button.ButtonStyle t5Style2 = new TextButton.TextButtonStyle();
        t5Style2.up = tablesSkin.getDrawable("check_red");
        table5Toggle = new Button(t5Style2);
        table5Toggle.setWidth(45);
        table5Toggle.setHeight(45);
        table5Toggle.setPosition(176, 55);
        table5Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                // Same flip-then-test pattern as table 1: the new flag value decides whether
                // table5Mark shows.
                if (table5Checked =! table5Checked) {
                    table5Mark.setVisible(true);
                } else {
                    table5Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table5Toggle);

        Button.ButtonStyle table6MarkStyle = new TextButton.TextButtonStyle();
        table6MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table6Mark = new Button(table6MarkStyle);
        table6Mark.setPosition(table5Mark.getX()+70, 55);
        table6Mark.setWidth(45);
        table6Mark.setHeight(45);
        table6Mark.setVisible(true);
        if (table6Checked) {
            table6Mark.setVisible(true);
        } else {
            table6Mark.setVisible(false);
        }
        stage.addActor(table6Mark);

        Button.ButtonStyle t6Style2 = new TextButton.TextButtonStyle();
        t6Style2.up = tablesSkin.getDrawable("check_red");
        table6Toggle = new Button(t6Style2);
        table6Toggle.setWidth(45);
        table6Toggle.setHeight(45);
        table6Toggle.setPosition(table5Mark.getX()+70, 55);
        table6Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                // Same flip-then-test toggle, here for table 6.
                if (table6Checked =! table6Checked) {
                    table6Mark.setVisible(true);
                } else {
                    table6Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table6Toggle);

        Button.ButtonStyle table7MarkStyle = new TextButton.TextButtonStyle();
        table7MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table7Mark = new Button(table7MarkStyle);
        table7Mark.setPosition(table6Mark.getX()+70, 55);
        table7Mark.setWidth(45);
        table7Mark.setHeight(45);
        table7Mark.setVisible(true);
        if (table7Checked) {
            table7Mark.setVisible(true);
        } else {
            table7Mark.setVisible(false);
        }
        stage.addActor(table7Mark);

        Button.ButtonStyle t7Style2 = new TextButton.TextButtonStyle();
        t7Style2.up = tablesSkin.getDrawable("check_red");
        table7Toggle = new Button(t7Style2);
        table7Toggle.setWidth(45);
        table7Toggle.setHeight(45);
        table7Toggle.setPosition(table6Mark.getX()+70, 55);
        table7Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                // Same flip-then-test toggle, here for table 7.
                if (table7Checked =! table7Checked) {
                    table7Mark.setVisible(true);
                } else {
                    table7Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table7Toggle);

        Button.ButtonStyle table8MarkStyle = new TextButton.TextButtonStyle();
        table8MarkStyle.up = tablesSkin.getDrawable("checked_red");
        table8Mark = new Button(table8MarkStyle);
        table8Mark.setPosition(table7Mark.getX()+70, 55);
        table8Mark.setWidth(45);
        table8Mark.setHeight(45);
        table8Mark.setVisible(true);
        if (table8Checked) {
            table8Mark.setVisible(true);
        } else {
            table8Mark.setVisible(false);
        }
        stage.addActor(table8Mark);

        Button.ButtonStyle t8Style2 = new TextButton.TextButtonStyle();
        t8Style2.up = tablesSkin.getDrawable("check_red");
        table8Toggle = new Button(t8Style2);
        table8Toggle.setWidth(45);
        table8Toggle.setHeight(45);
        table8Toggle.setPosition(table7Mark.getX()+70, 55);
        table8Toggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                // Same flip-then-test toggle, here for table 8, the last of the second row.
                if (table8Checked =! table8Checked) {
                    table8Mark.setVisible(true);
                } else {
                    table8Mark.setVisible(false);
                }
            }
        });
        stage.addActor(table8Toggle);

    }

    /**
     * Called by both start buttons to pass the chosen count to the new puzzle screen; it prints
     * the value to standard output on each call.
     */
    public int getMultiplicationCount() {
        // After this screen's constructor and slider listener, examQuestions is a whole number from 10
        // to 50, so the cast drops no fraction.
        int value = (int)game.gameState.examQuestions;
        System.out.println("NUMERO MULTI** " + value);
        return value;
    }

    /**
     * Clears to the light background color, copies both numbers from gameState into their labels,
     * then advances and draws the stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.937f, 0.902f, 0.875f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The labels read gameState, not the sliders, so the text shows exactly the values a
        // started puzzle will read.
        timeValueLabel.setText(String.valueOf(timeFormat.format(game.gameState.examMinutes)));
        multiLabel.setText(String.valueOf(multiFormat.format(game.gameState.examQuestions)));

        // act runs before draw, so slider knob animation and any actor actions advance before this
        // frame is drawn.
        stage.act(delta);
        camera.update();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera, so design coordinate (0,0) stays at the viewport's
        // bottom-left after a resize.
        stage.getViewport().update(width, height, true);
    }

    /**
     * Empty, because the constructor already builds the stage and takes over input.
     */
    @Override
    public void show() {
    }

    /**
     * Releases the three fonts and the stage when another screen replaces this one, so this
     * instance cannot be drawn again; each navigation path here builds a new screen instead.
     */
    @Override
    public void hide() {
        fontDark.dispose();
        fontSmall.dispose();
        fontLarge.dispose();
        stage.dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Releases the same fonts and stage as hide. The batch, camera, sounds, atlases and textures
     * come from the game or its asset manager and are not disposed here.
     */
    @Override
    public void dispose() {
        fontDark.dispose();
        fontSmall.dispose();
        fontLarge.dispose();
        stage.dispose();
    }


}
