/*
 * Places five controls along the top edge of the given stage, left to right: a sound toggle, more
 * games, rate, share and exit, each positioned from the rate button, which is centred on x = 240.
 * The button atlas and the exit dialog's texts are chosen once, in the constructor, from
 * MainMenuScreen.isSpanish. Every control plays the shared click sound through game.gameState, and
 * exit asks for confirmation with a ConfirmDialog.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MenuButtonsPanel {
    MainGame game;
    private TextureAtlas atlasEsp;
    private Skin skin;
    /**
     * Exit dialog title, message and confirm label, filled by the constructor's language branch
     * and read only when the exit button is clicked.
     */
    public String exitTitle;
    public String exitMessage;
    public String exitConfirmLabel;
    /**
     * 0 when Spanish was selected, 1 otherwise; passed to platform.shareScreenshot.
     */
    int languageIndex;
    private TextureAtlas atlas;
    Sound  clickSound;
    Button rateButton;
    Button moreGamesButton;
    Image soundOnImage;
    Image soundOffImage;

    public MenuButtonsPanel(final Stage stage, final MainGame game) {
        this.game = game;

        // Language is read once here, so changing isSpanish later does not re-skin or re-label an
        // existing panel.
        boolean lang = MainMenuScreen.isSpanish;
        // Every asset fetched below must already be loaded in this AssetManager, since get throws
        // for assets that are not loaded.
        AssetManager assets = game.assets.getGeneralAssets();

        if (lang) {
            // Español: usar atlas en español para botones
            atlasEsp = (TextureAtlas) assets.get("botones_generales_esp.pack");
            // The Skin looks drawables up by atlas region name, so both atlases need the same
            // names: review, share, exit and moreg, each with _up and _down.
            skin = new Skin(atlasEsp);
            exitTitle = "Salir";
            exitMessage = "¿Realmente quieres salir?\n";
            exitConfirmLabel = "Salir";
            languageIndex = 0;

        }else{
            atlas = (TextureAtlas) assets.get("botones_generales.pack");
            skin = new Skin(atlas);
            exitTitle = "Confirm Exit";
            exitMessage = "Do you want to quit ?\n";
            exitConfirmLabel = "Yes, Quit";
            languageIndex = 1;
        }


        // SONIDOS
        clickSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);

        //Botton Rate
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        // A TextButtonStyle is used only as a ButtonStyle here; the buttons are plain Buttons
        // without text, so no font is set.
        textButtonStyle.up = skin.getDrawable("review_up");
        textButtonStyle.down = skin.getDrawable("review_down");
        rateButton = new Button(textButtonStyle);
        rateButton.setWidth(90);
        rateButton.setHeight(113);
        // Centred on x = 240 with a 6-pixel top margin: x = 240 - 90/2 = 195, y = 800 - 113 - 6 =
        // 681. Every other control is placed relative to this one.
        rateButton.setPosition((240 - rateButton.getWidth()/2)  , (800 - rateButton.getHeight())-6);
        stage.addActor(rateButton);

        rateButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                // The address is opened from an action run on the stage's next act, not directly
                // in the click handler; the click sound is requested inside that same action.
                stage.addAction(Actions.sequence(Actions.run(new Runnable() {
                    public void run() {
                        game.gameState.playSound(clickSound);
                        Gdx.net.openURI("market://details?id=com.example.multiply.android");
                    }
                })));
            }
        });

        //Botton Share
        TextButton.TextButtonStyle textButtonStyle_2 = new TextButton.TextButtonStyle();
        textButtonStyle_2.up = skin.getDrawable("share_up");
        textButtonStyle_2.down = skin.getDrawable("share_down");
        Button shareButton = new Button(textButtonStyle_2);
        shareButton.setWidth(90);
        shareButton.setHeight(113);
        // Right of rate with a 5-pixel gap: x = 195 + 90 + 5 = 290.
        shareButton.setPosition(rateButton.getX()+rateButton.getWidth()+5, (800 - shareButton.getHeight())-6);
        shareButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                // The share click is logged before the screenshot is shared in the chosen
                // language.
                game.platform.logShareGameClick();
                game.platform.shareScreenshot(languageIndex);
            }
        });
        stage.addActor(shareButton);

        //Botton Exit
        TextButton.TextButtonStyle textButtonStyle_3 = new TextButton.TextButtonStyle();
        textButtonStyle_3.up = skin.getDrawable("exit_up");
        textButtonStyle_3.down = skin.getDrawable("exit_down");
        Button exitButton = new Button(textButtonStyle_3);
        exitButton.setWidth(90);
        exitButton.setHeight(113);
        // Right of share: x = 290 + 90 + 5 = 385.
        exitButton.setPosition(shareButton.getX()+shareButton.getWidth()+5, (800 - exitButton.getHeight())-6);
        exitButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                // A new dialog is built on every click. The confirm listener exits on touch down,
                // before release; the No listener does nothing itself, and the dialog closes
                // through ConfirmDialog's own button handling.
                ConfirmDialog confirmDialog = new ConfirmDialog(exitTitle).text(exitMessage).addButton(exitConfirmLabel, new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        Gdx.app.exit();
                        return false;
                    }
                }).addButton("No", new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        return false;
                    }
                });
                confirmDialog.show(stage);
            }
        });
        stage.addActor(exitButton);



        //Botton More Games
        TextButton.TextButtonStyle textButtonStyle_4 = new TextButton.TextButtonStyle();
        textButtonStyle_4.up = skin.getDrawable("moreg_up");
        textButtonStyle_4.down = skin.getDrawable("moreg_down");
        moreGamesButton = new Button(textButtonStyle_4);
        moreGamesButton.setWidth(90);
        moreGamesButton.setHeight(113);
        // Left of rate: x = 195 - 90 - 5 = 100.
        moreGamesButton.setPosition(rateButton.getX()-moreGamesButton.getWidth()-5, (800 - moreGamesButton.getHeight())-6);
        stage.addActor(moreGamesButton);

        moreGamesButton.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                // As with rate, the work runs as a stage action, here without a sequence around
                // it.
                stage.addAction(Actions.run(new Runnable() {
                    public void run() {
                        game.gameState.playSound(clickSound);
                        Gdx.net.openURI("https://games.example");
                    }
                }));
            }
        });

        //Sound  togle Button
        soundOnImage = new Image(game.assets.getGeneralAssets().get("s_enabled.png", Texture.class));
        soundOnImage.setSize(90, 113);
        // Left of more games with a 3-pixel gap: x = 100 - 90 - 3 = 7.
        soundOnImage.setPosition(moreGamesButton.getX()-soundOnImage.getWidth()-3, (800 - soundOnImage.getHeight())-6);
        soundOffImage = new Image(game.assets.getGeneralAssets().get("s_disabled.png", Texture.class));
        soundOffImage.setSize(90, 113);
        // Placed with soundOnImage's size, which equals its own, so both images cover the same
        // spot.
        soundOffImage.setPosition(moreGamesButton.getX()-soundOnImage.getWidth()-3, (800 - soundOnImage.getHeight())-6);

        // Only the visible image can be hit, so clicks go to the image matching the current
        // setting, and each listener swaps the pair.
        if (Settings.soundEnabled) {
            soundOnImage.setVisible(true);
            soundOffImage.setVisible(false);
        }else{
            soundOnImage.setVisible(false);
            soundOffImage.setVisible(true);
        }

        soundOnImage.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                // The flag changes before the click sound is requested, so playSound runs with the
                // new setting; the same order holds when enabling.
                Settings.soundEnabled = false;
                game.gameState.playSound(clickSound);
                //Desactivar el sonido
                soundOnImage.setVisible(false);
                soundOffImage.setVisible(true);
            }
        });

        soundOffImage.addListener(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y) {
                Settings.soundEnabled = true;
                game.gameState.playSound(clickSound);
                //Activar el sonido
                soundOnImage.setVisible(true);
                soundOffImage.setVisible(false);
            }
        });

        stage.addActor(soundOnImage);
        stage.addActor(soundOffImage);
    }
}
