/*
 * Shows a static help page with a menu button and a tappable promo image, choosing Spanish or
 * English art from MainMenuScreen.isSpanish. The constructor builds a Stage on the game's shared
 * batch, makes it the input processor and catches the Android back key. Both the menu button and
 * the back key play the click sound and switch to a new MainMenuScreen. Each frame, render clears
 * the screen, draws the help texture with the batch, then draws the stage on top.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class HelpScreen implements Screen{

    Screen nextScreen;
    protected MainGame game;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    private Stage stage;
    TextureAtlas atlas;
    private Skin skin;
    Image promoImage;
    Texture helpTexture;
    Sound clickSound;

    public HelpScreen(final MainGame game) {
        this.game = game;
        batch = game.batch2;
        camera = game.camera2;


        // The FitViewport keeps the design width and height, letterboxing on other aspect ratios.
        stage = new Stage(new FitViewport(game.getDesignWidth(),game.getDesignHeight()), batch) {

            @Override
            public boolean keyDown(int keyCode) {
                // Back returns to the menu, and the key is still passed on to super.keyDown so the
                // stage's normal handling runs.
                if(keyCode == Input.Keys.BACK) {
                    game.gameState.playSound(clickSound);
                    nextScreen = new MainMenuScreen(game);
                    game.setScreen(nextScreen);

                }
                return super.keyDown(keyCode);
            }
        };

        Gdx.input.setInputProcessor(stage);
        // Without catching the back key, Android would close the app instead of letting keyDown
        // handle it.
        Gdx.input.setCatchBackKey(true);


        // Both branches fill the same four fields (atlas, skin, promo image, help texture), so
        // later code doesn't care which language was chosen.
        if(MainMenuScreen.isSpanish){
            atlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            skin = new Skin(atlas);
            promoImage = new Image(game.assets.getGeneralAssets().get("promo_world_es.png", Texture.class));
            helpTexture = game.assets.getGeneralAssets().get("help_esp.png", Texture.class);}
        else{
            atlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            skin = new Skin(atlas);
            promoImage = new Image(game.assets.getGeneralAssets().get("promo_world_en.png", Texture.class));
            helpTexture = game.assets.getGeneralAssets().get("help.png", Texture.class);
        }


        // Only the up and down drawables are set, so the button shows a plain image with no text.
        Button.ButtonStyle buttonStyle = new TextButton.TextButtonStyle();
        buttonStyle.up = skin.getDrawable("menu_up");
        buttonStyle.down = skin.getDrawable("menu_down");

        //Boton menu

        Button regresa = new Button(buttonStyle);
        regresa.setWidth(80);
        regresa.setHeight(67);
        // Anchors the button to the top-left corner: with a height of 67 the y is 800 - 67 = 733.
        regresa.setPosition(1, 800 - regresa.getHeight());


        // The click sound is loaded a few lines below, but listeners only fire on input after the
        // constructor returns, so it is set by then.
        regresa.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(clickSound);
                game.setScreen(new MainMenuScreen(game));
            }
        });
        stage.addActor(regresa);

        ///-----Promo----
        clickSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        promoImage.setSize(100,120); promoImage.setPosition(90, 0);
        promoImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.gameState.playSound(clickSound);
                // Opens a store page in the device's browser or store app.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.promoapp");


                return true;//call the method when the actor is clicked
            }});
        stage.addActor(promoImage);



    }

    @Override
    public void dispose() {
        // Only the stage is disposed; the textures, atlas and sounds come from the game's shared
        // asset manager.
        stage.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.227f, 0.31F, 0.322F, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        camera.update();
        // The batch is ended before stage.draw because the stage begins the same batch itself.
        batch.begin();
        batch.draw(helpTexture, 0, 0, 480, 800);
        batch.end();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera so design coordinates stay in place after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }
}
