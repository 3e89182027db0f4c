/*
 * Builds a scrollable level-selection screen. The constructor loads a touch sound and a
 * language-specific pair of texture atlases, then creates one preview image and one play button
 * per level. It lays these out in a table inside a scroll pane and puts a menu button in the
 * top-left corner. Clicking a play button reads the level index stored on that button and switches
 * to a PuzzleScreen5 for that index plus one. The menu button and the back key both open a new
 * MainMenuScreen. The stage takes input from construction on and is disposed in both hide and
 * dispose.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class LevelSelectScreen implements Screen {
    Screen menuScreen;
    /**
     * Field initialisers run in order, so this value sizes the three arrays below; changing it
     * after construction does not resize them.
     */
    public int levelCount=9;
    Image[] levelImages = new Image[levelCount];
    Button[] levelButtons = new Button[levelCount];
    TextButton.TextButtonStyle[] buttonStyles = new TextButton.TextButtonStyle[levelCount];
    protected MainGame game;
    protected SpriteBatch batch;
    protected OrthographicCamera camera;
    Sound touchSound;
    private Stage stage;
    TextureAtlas buttonAtlas;
    private Skin buttonSkin;
    TextureAtlas tableAtlas;
    Skin tableSkin;
    private Table levelTable;

    public LevelSelectScreen(MainGame game) {
        this.game=game;
        batch=game.batch2;
        camera=game.camera2;

        touchSound =game.assets.getGeneralAssets().get("touch.mp3", Sound.class);

        // The stage overrides keyDown so the back key plays the touch sound and opens the main
        // menu, while still passing every key on to the default handling.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch)
        {
            @Override
            public boolean keyDown ( int keyCode){
                if (keyCode == Input.Keys.BACK) {
                    game.gameState.playSound(touchSound);
                    menuScreen = new MainMenuScreen(game);
                    game.setScreen(menuScreen);
                }
            return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops the platform from acting on it itself, so only the stage
        // override above responds.
        Gdx.input.setCatchBackKey(true);

        // Both language branches load atlases that must contain the same region names, because the
        // code below looks drawables up by name only.
        if(MainMenuScreen.isSpanish) {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            buttonSkin = new Skin(buttonAtlas);
            tableAtlas= game.assets.getGeneralAssets().get("listatablas_esp.pack");
            tableSkin = new Skin(tableAtlas);
        } else {
            buttonAtlas = game.assets.getGeneralAssets().get("botones_rfe.pack");
            buttonSkin = new Skin(buttonAtlas);
            tableAtlas= game.assets.getGeneralAssets().get("listatablas.pack");
            tableSkin = new Skin(tableAtlas);
        }
        for (int i=0; i<levelCount; i++) {
            // Preview regions are looked up as t0, t1, and so on, one for each level index.
            String name = "t"+Integer.toString(i);
            levelImages[i] = new Image(tableSkin.getDrawable(name));
        }
        for (int i=0; i<levelCount; i++) {
            buttonStyles[i]= new TextButton.TextButtonStyle();
            buttonStyles[i].up=tableSkin.getDrawable("boton_play_up");
            buttonStyles[i].down=tableSkin.getDrawable("boton_play_down");
            levelButtons[i]=new Button(buttonStyles[i]);
        }
        for (int i=0; i<levelCount; i++) {
            // The index is stored as a string so the shared listener can recover it from the event
            // target; for example, button 3 starts PuzzleScreen5 with 4 as its last argument.
            levelButtons[i].setUserObject(Integer.toString(i));
            levelButtons[i].addListener((new ClickListener() {
                public void clicked(InputEvent event, float x, float y) { // when the button is clicked
                    game.gameState.playSound(touchSound);
                    int cell = Integer.parseInt(event.getTarget().getUserObject().toString());
                    game.setScreen(new PuzzleScreen5(game, 0, 1,cell+1 ));
                }
            }));
        }

        Table mainTable = new Table();
        levelTable  = new Table();
        ScrollPane listScroller = new ScrollPane(levelTable, MainMenuScreen.panelSkin);

        mainTable.add(listScroller).width(480).height(800);
        mainTable.setBounds(0,0,480,800);
        stage.addActor(mainTable);

        levelTable.padTop(90);
        levelTable.padBottom(90);


        // Images go two per row, and each pair is followed by a row holding their two play
        // buttons. With 9 levels, images 0 to 7 fill four such pairs and use buttons 0 to 7. Image
        // 8 leaves cellCount at 1, so the add after the loop places button 8 alone. That add
        // expects exactly one unpaired image to be left.
        int cellCount=0;
        int buttonCount=0;
        for (int i=0; i<levelCount; i++) {
                levelTable.add(levelImages[i]).width(200).height(290).pad(6);
                cellCount++;
                if (cellCount == 2) {
                    levelTable.row();
                    levelTable.add(levelButtons[buttonCount++]).width(200).height(54).pad(6);
                    levelTable.add(levelButtons[buttonCount++]).width(200).height(54).pad(6);
                    levelTable.row();
                    cellCount=0;
                }
        }
        levelTable.row();
        levelTable.add(levelButtons[buttonCount]).width(200).height(54).pad(6);
        levelTable.row();



        //************************************
        //   BOTONES DE MENU
        //************************************
        Button.ButtonStyle style2 = new TextButton.TextButtonStyle();
        style2.up=buttonSkin.getDrawable("menu_up");
        style2.down=buttonSkin.getDrawable("menu_down");
        Button menu1 = new Button(style2);
        menu1.setWidth(80f);
        menu1.setHeight(67f);
        // At y 728 with height 67, the button's top edge is at 795, just inside the 800-high area.
        menu1.setPosition(5f, 728f);
        menu1.addListener((new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.gameState.playSound(touchSound);
                menuScreen = new MainMenuScreen(game);
                game.setScreen(menuScreen);
            }}));
        stage.addActor(menu1);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(.663f, .475f, .325f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        // The stage draws through its own viewport's camera; the shared camera is updated here but
        // never given to the stage.
        camera.update();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the viewport camera on the fixed design size after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Once the game switches away and the stage is released here, this instance has no working
        // stage to show again.
        stage.dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
