/*
 * Shows a progress bar, a percentage and a centred logo while the shared asset manager loads the
 * general assets, then switches to MainMenuScreen. Each render draws the bar from getProgress and
 * calls update to advance loading. When update reports completion, the screen changes and the
 * frame ends early. The screen's own textures and font are created directly from files and
 * released in hide.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class LoadingScreen implements Screen {



	Screen nextScreen;

	protected MainGame game;

	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	private Stage stage;

	private BitmapFont font;

	Texture emptyTexture;
	Texture fullTexture;

	NinePatch emptyPatch;
	NinePatch fullPatch;

	private Texture logoTexture;
	private Image logo;



	public LoadingScreen(MainGame game) {
		
		this.game = game;

		this.batch = game.batch2;
		this.camera = game.camera2;
		
		stage = new Stage(new FitViewport(game.getDesignWidth(), this.game.getDesignHeight()), batch){
			@Override
			public boolean keyDown (int keyCode) {

				return super.keyDown(keyCode);
			}
		};

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 26;
		font = generator.generateFont(parameter);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(1,1,1,1);
		

		emptyTexture = new Texture(Gdx.files.internal("empty.png"));
		fullTexture = new Texture(Gdx.files.internal("full.png"));

		emptyTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		fullTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Each patch uses the top left 24 by 24 pixels of its texture with 8-pixel borders, so
		// only the middle 8 by 8 stretches when the bar is drawn 400 wide.
		emptyPatch = new NinePatch(new TextureRegion(emptyTexture,24,24), 8, 8, 8, 8);
		fullPatch = new NinePatch(new TextureRegion(fullTexture, 24, 24), 8, 8, 8, 8);

		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(true);

		logoTexture = new Texture(Gdx.files.internal("logo.png"));
		logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		logo = new Image(logoTexture);
		logo.setSize(100, 100);
		// Centres the 100 by 100 logo on 240,400, the middle of a 480 by 800 layout.
		logo.setPosition(240.0f - logo.getWidth()/2.0f , 400.0f - logo.getHeight()/2.0f);
		stage.addActor(logo);


		generator.dispose();

		
	}

	@Override
	public void dispose() {

	}

	@Override
	public void hide() {

		// Resources are freed here, since setScreen calls hide on the screen it replaces; dispose
		// does nothing.
		font.dispose();
		emptyTexture.dispose();
		fullTexture.dispose();
		logoTexture.dispose();
		
	}

	@Override
	public void pause() {

		
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0.796f, 0.686f, 0.596f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		batch.begin();

		emptyPatch.draw(batch,  40.0f, 225.0f,  400.0f , 30.0f);
		// The filled width scales with progress from 0 to 1; at 0.5 it is 200 of the 400 units,
		// and the text below reads 50% loaded.
		fullPatch.draw(batch,  40.0f, 225.0f, game.assets.getGeneralAssets().getProgress() * 400.0f, 30.0f);

		int percentLoaded =(int) (game.assets.getGeneralAssets().getProgress() * 100);

		// A target width of 0 with horizontal alignment 1 (centre) centres the text on x 230.
		font.draw(batch, percentLoaded + "% loaded", 230.0f, 252.0f, 0.0f, 1, false);


		batch.end();

		// update loads the next chunk and returns true once every queued asset is loaded;
		// returning right after setScreen skips drawing this stage on that frame.
		if (game.assets.getGeneralAssets().update()) {

			nextScreen = new MainMenuScreen (game);
			game.setScreen(nextScreen);
			return;
		}

		stage.act(delta);
		stage.draw();


		
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width,height, true);
		
	}

	@Override
	public void resume() {
		
		
	}

	@Override
	public void show() {
		
	}

}
