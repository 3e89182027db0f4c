package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The switches shared by the game screens: a sound on/off toggle bound to Settings.soundEnabled and,
 * on the Max-mode screens, an on/off switch bound to Settings.maxMode. The atlas and skin are
 * the Hud's own, made by configure(); the screen disposes them in hide().
 */
public class Hud {

    MainGame game;
    Stage stage;
    public TextureAtlas primaryAsset;
    public Skin secondaryAsset;

    public Hud(MainGame game, Stage stage) {
        this.game = game;
        this.stage = stage;
    }

    /**
     * Places a width x height sound toggle at (x, y); variant 0 uses Sonido_on/off, any other the
     * Sonido_on2/off2 icons.
     */
    public void setup(int width, int height, int x, int y, int variant) {
        String suffix = variant == 0 ? "" : "2";
        Image on = new Image(game.assets.getGeneralAssets().get("Sonido_on" + suffix + ".png", Texture.class));
        Image off = new Image(game.assets.getGeneralAssets().get("Sonido_off" + suffix + ".png", Texture.class));
        addSwitch(on, off, width, height, x, y, false);
    }

    /**
     * Places the width x height Max-mode switch at (x, y).
     */
    public void configure(int x, int y, int width, int height) {
        primaryAsset = new TextureAtlas(Gdx.files.internal("mmcheck.pack"));
        secondaryAsset = new Skin(primaryAsset);
        addSwitch(new Image(secondaryAsset.getDrawable("mmcheck_on")),
                new Image(secondaryAsset.getDrawable("mmcheck_off")), width, height, x, y, true);
    }

    /**
     * Both images sit at the same place and exactly one is visible; a tap on it flips the setting.
     */
    private void addSwitch(final Image on, final Image off, int width, int height, int x, int y,
            final boolean maxMode) {
        on.setBounds(x, y, width, height);
        off.setBounds(x, y, width, height);
        on.setVisible(maxMode ? Settings.maxMode : Settings.soundEnabled);
        off.setVisible(!on.isVisible());
        ClickListener flip = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float cx, float cy) {
                boolean enabled = !on.isVisible();
                if (maxMode) {
                    Settings.maxMode = enabled;
                } else {
                    Settings.soundEnabled = enabled;
                }
                on.setVisible(enabled);
                off.setVisible(!enabled);
            }
        };
        on.addListener(flip);
        off.addListener(flip);
        stage.addActor(on);
        stage.addActor(off);
    }
}
