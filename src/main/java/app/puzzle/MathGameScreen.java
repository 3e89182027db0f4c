/*
 * Runs a multiplication minigame on its own m8 asset set. The constructor loads that set, builds
 * the stage with the menu button, four slot buttons, a fire button and the sound toggle, and deals
 * the first problem. Each render frame walks the player toward targetSlot, raises a fired shot,
 * runs the celebrate/fall and boom timers, draws the scene, and only then tests the shot against
 * the four ball hitboxes. A hit goes through judgeHit, which scores it and immediately calls
 * newProblem, so the prev* fields keep the judged problem for display. Input is gated by canTouch,
 * celebrating and falling together.
 */
package app.puzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Minigame 8, a sibling of MultiplicationScreen (minigame 7) on the m8 set: the problem B x A =
 * is shown, four numbered balls hang in a row, one holding the product. The player walks to a
 * slot (Sb1..Sb4) and fires a shot upward; a hit on the product scores a right answer, a hit on
 * another ball a wrong one, and either draws a new problem.
 */
public class MathGameScreen implements Screen {
    public MainGame game;
    public AssetHub assets;
    public SpriteBatch batch;
    public OrthographicCamera camera;
    private Stage stage;
    TextureAtlas buttonAtlas;
    private Skin skin;
    Hud hud;
    private BitmapFont largeFont, mediumFont, smallFont;
    Texture background, correctIcon, wrongIcon, smellImage, smellHitImage, boomRight, boomWrong, closedBall;
    Animation<TextureRegion> idleAnim, walkAnim, shootAnim, fallAnim, happyAnim, ballAnim;
    Sound touchSound, wrongSound, correctSound, clickSound, hitSound, dieSound;
    /**
     * The current problem; product is always factorA * factorB and is what a hit is judged
     * against.
     */
    int factorA, factorB, product;
    /**
     * Copied from the current problem at the start of newProblem, so after a hit they still hold
     * the problem just answered.
     */
    int prevFactorA, prevFactorB, prevProduct;
    int correctCount, wrongCount;
    /** ballValue[i] is the number on ball i + 1; exactly one equals product. */
    int[] ballValue = new int[4];
    /**
     * Left edges of the four balls; with ballWidth 100 their centres fall at 50, 170, 290 and 410.
     */
    float[] ballX = {0, 120, 240, 360};
    float ballRestY = 580;
    int ballWidth = 100, ballHeight = 94;
    /**
     * Fixed circles of radius 20 at the ball centres at rest height; nothing moves them after the
     * constructor.
     */
    Circle[] ballHitbox = new Circle[4];
    /** Ball (0..3) hit last and whether it was right; the boom shows there for boomDuration. */
    int boomBall = -1;
    boolean boomRightAnswer;
    float boomTimer;
    /**
     * Player x for each slot; the shot spans playerX + 25 to + 115, so slot 1 at 15 puts it over
     * 40..130, around ball 0's centre at 50, and likewise for each slot.
     */
    float[] slotX = {15, 125, 235, 345};
    int targetSlot = 1; // 1..4; until another slot is tapped the player walks to the first
    /**
     * moveSpeed is the walk speed in units per second; speed is multiplied by 4 for the shot,
     * giving 320 units per second.
     */
    float playerX, groundY = 40, moveSpeed = 150f, speed = 80f;
    boolean facingRight = true, walking;
    int animWidth = 130, animHeight = 99;
    float shotY, shotOffsetY = 70, playerOffsetX = 25;
    int shotWidth = 90, shotHeight = 76;
    Rectangle shotBounds;
    /**
     * canTouch is cleared by a shot and set again only when the shot leaves the top or the
     * celebrate/fall animation ends.
     */
    boolean shooting, bubbleFlying, canTouch, celebrating, falling;
    /**
     * animDuration is how long celebrating or falling blocks input; boomDuration is how long the
     * hit marker stays.
     */
    private float animTimer = 0f, animDuration = 3f, stateTime = 0f, boomDuration = 1f;

    public MathGameScreen(final MainGame game) {
        this.game = game;
        assets = new AssetHub();
        // The m8 manager must be set and loaded here, before any m8.get call below or in
        // animation().
        assets.setMinigame8Assets(new AssetManager());
        assets.loadMinigame8Assets();
        AssetManager m8 = assets.getMinigame8Assets();
        canTouch = true;
        batch = game.batch2;
        camera = game.camera2;
        // The button atlas comes from the general set, chosen by the menu's language flag.
        buttonAtlas = game.assets.getGeneralAssets().get(MainMenuScreen.isSpanish ? "botones_rfe_esp.pack" : "botones_rfe.pack");
        skin = new Skin(buttonAtlas);
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        wrongSound = m8.get("m8/incorrecto.mp3", Sound.class);
        correctSound = m8.get("m8/happy.mp3", Sound.class);
        clickSound = m8.get("m8/Clickbuton.mp3", Sound.class);
        hitSound = m8.get("m8/Roca.mp3", Sound.class);
        dieSound = m8.get("m8/die.mp3", Sound.class);
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        largeFont = generator.generateFont(parameter);
        parameter.size = 30;
        mediumFont = generator.generateFont(parameter);
        parameter.size = 20;
        smallFont = generator.generateFont(parameter);
        generator.dispose();
        // Linear filtering smooths the glyphs when the FitViewport scales the design size.
        for (BitmapFont font : new BitmapFont[]{largeFont, mediumFont, smallFont})
            font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // Leaving switches screens before the stage's own key handling runs.
                if (keyCode == Input.Keys.BACK) {
                    leave();
                }
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Without catching it, the Android back key would not reach keyDown above.
        Gdx.input.setCatchBackKey(true);

        Button.ButtonStyle menuStyle = new TextButton.TextButtonStyle();
        menuStyle.up = skin.getDrawable("menu_up");
        menuStyle.down = skin.getDrawable("menu_down");
        Button btnMenu = new Button(menuStyle);
        btnMenu.setSize(55, 46);
        // Top-left corner: 800 - 46 + 1 = 755.
        btnMenu.setPosition(0, 800 - btnMenu.getHeight() + 1);
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                leave();
            }
        });
        stage.addActor(btnMenu);

        background = m8.get("m8/m8fondo-min.png", Texture.class);
        correctIcon = m8.get("m8/bien.png", Texture.class);
        wrongIcon = m8.get("m8/mal.png", Texture.class);
        smellImage = m8.get("m8/smell.png", Texture.class);
        smellHitImage = m8.get("m8/smellg.png", Texture.class);
        boomRight = m8.get("m8/boom1.png", Texture.class);
        boomWrong = m8.get("m8/boom2.png", Texture.class);
        closedBall = m8.get("m8/p0-1-min.png", Texture.class);
        idleAnim = animation("m8/mi-", 20, 2f / 12f);
        walkAnim = animation("m8/mwa-", 12, 2f / 12f);
        shootAnim = animation("m8/ma-", 8, 1f / 7f);
        fallAnim = animation("m8/md-", 4, 1f / 5f);
        happyAnim = animation("m8/mj-", 8, 1f / 9f);
        ballAnim = animation("m8/p1-", 20, 1f / 7f);

        // The player starts half off the left edge and walks in once a slot is picked.
        playerX = 0 - (animWidth / 2);
        shotY = groundY;
        shotBounds = new Rectangle(playerX + playerOffsetX, shotY + shotOffsetY, shotWidth, shotHeight);
        for (int i = 0; i < 4; i++) {
            // Integer halves of the ball size, 50 and 47, put ball 0's hitbox at (50, 627).
            ballHitbox[i] = new Circle(ballX[i] + ballWidth / 2, ballRestY + ballHeight / 2, 20);
            // A per-iteration final copy, so each listener keeps its own slot number, 1..4.
            final int slot = i + 1;
            Image slotButton = new Image(m8.get("m8/Sb" + slot + ".png", Texture.class));
            slotButton.setSize(80, 80);
            slotButton.setPosition(slotX[i] + slotButton.getWidth() / 2, 40);
            slotButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Taps during a shot are accepted, so the player can change slots while a shot
                    // flies; the shot follows playerX.
                    if (!celebrating && !falling && canTouch) {
                        targetSlot = slot;
                        game.gameState.playSound(clickSound);
                    }
                    return true;
                }
            });
            stage.addActor(slotButton);
        }
        final Image shotButton = new Image(m8.get("m8/shot.png", Texture.class));
        final Image shotButtonDown = new Image(m8.get("m8/shot1.png", Texture.class));
        for (Image image : new Image[]{shotButton, shotButtonDown}) {
            image.setSize(70, 70);
            // Right edge of the 480-wide design: x = 410.
            image.setPosition(480 - image.getWidth(), 130);
        }
        // The pressed image lies over the button while it is held; it lets the touch through.
        shotButtonDown.setVisible(false);
        shotButtonDown.setTouchable(Touchable.disabled);
        shotButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                shotButtonDown.setVisible(true);
                // The pressed image shows even when the shot is refused; only an allowed tap
                // launches one.
                if (!celebrating && !falling && canTouch) {
                    canTouch = false;
                    shooting = true;
                    bubbleFlying = true;
                    shotY = groundY;
                    game.gameState.playSound(clickSound);
                }
                // Returning true makes this listener receive the matching touchUp.
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only the shoot animation stops here; a launched shot keeps rising.
                shooting = false;
                shotButtonDown.setVisible(false);
            }
        });
        stage.addActor(shotButton);
        stage.addActor(shotButtonDown);
        hud = new Hud(game, stage);
        // The sound toggle, with the variant-2 icons, in the top-right corner.
        hud.setup(50, 50, 430, 750, 1);

        // Runs last, after the balls and fonts exist, so the first frame has values to draw.
        newProblem();
    }

    /**
     * Loads frames prefix + 1..frames + "-min.png" from the m8 set, for example m8/mi-1-min.png
     * through m8/mi-20-min.png for the idle animation.
     */
    private Animation<TextureRegion> animation(String prefix, int frames, float frameTime) {
        TextureRegion[] regions = new TextureRegion[frames];
        for (int i = 0; i < frames; i++)
            regions[i] = new TextureRegion(assets.getMinigame8Assets().get(prefix + (i + 1) + "-min.png", Texture.class));
        Animation<TextureRegion> anim = new Animation<>(frameTime, regions);
        anim.setPlayMode(Animation.PlayMode.LOOP);
        return anim;
    }

    private void leave() {
        // Outcome sounds are stopped first so they do not carry on into the menu.
        stopSounds();
        game.gameState.playSound(touchSound);
        game.setScreen(new MinigameMenuScreen(game));
    }

    /**
     * Draws a new B x A problem (factorA differs from the previous one) and deals the product
     * and three neighbours to the balls in shuffled order.
     */
    void newProblem() {
        // Saved before the overwrite so render can show the judged problem while falling.
        prevFactorA = factorA;
        prevFactorB = factorB;
        prevProduct = product;
        // Redraws until factorA changes; on the first call factorA is 0, so any value 1..9 is
        // accepted.
        do {
            factorA = (int) (Math.random() * 9 + 1);
        } while (prevFactorA == factorA);
        factorB = (int) (Math.random() * 9 + 1);
        product = factorA * factorB;
        // Product is at least 1, so product - 1 is never negative; for 42, near is 41 or 43.
        int near = product > 0 && Math.random() < 0.5 ? product - 1 : product + 1;
        // For 42 the set is {42, 41 or 43, 45, 40 or 46}; the four offsets 0, ±1, +3 and -2 or +4
        // never coincide, so exactly one ball holds the product.
        int[] candidates = {product, near, product + 3, product > 1 && Math.random() < 0.5 ? product - 2 : product + 4};
        // A Fisher–Yates shuffle, so the product lands on each ball with equal chance.
        for (int i = 3; i >= 0; i--) {
            int j = (int) (Math.random() * (i + 1));
            int temp = candidates[i];
            candidates[i] = candidates[j];
            candidates[j] = temp;
        }
        ballValue = candidates;
        // Clears any shot still in flight, so it cannot be judged against the new balls.
        bubbleFlying = false;
        shotY = groundY;
    }

    /** Judges a hit on ball b (0..3) against the current product, then draws a new problem. */
    void judgeHit(int b) {
        // Stopping the shot leaves canTouch false; input comes back only when the celebrate or
        // fall animation ends in render.
        bubbleFlying = false;
        boomBall = b;
        boomTimer = 0f;
        animTimer = 0f;
        game.gameState.playSound(hitSound);
        // Judged before newProblem replaces ballValue and product at the end of this method.
        boomRightAnswer = ballValue[b] == product;
        if (boomRightAnswer) {
            correctCount++;
            celebrating = true;
            game.gameState.playSound(correctSound);
        } else {
            wrongCount++;
            falling = true;
            game.gameState.playSound(wrongSound);
            game.gameState.playSound(dieSound);
        }
        newProblem();
    }

    public void stopSounds() {
        // Only the four m8 outcome sounds are stopped; the click and touch sounds are left alone.
        correctSound.stop();
        wrongSound.stop();
        hitSound.stop();
        dieSound.stop();
    }

    private void drawPlayer(Animation<TextureRegion> anim) {
        TextureRegion frame = anim.getKeyFrame(stateTime, true);
        // Frames are shared regions, so each one is flipped only when it disagrees with the facing.
        if (frame.isFlipX() == facingRight) frame.flip(true, false);
        // Drawn on the ground line at the player's current x, at the fixed animation size.
        batch.draw(frame, playerX, groundY, animWidth, animHeight);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.733f, 0.824f, 0.149f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        // The stage acts before the movement below, so a tap in this frame can already change
        // targetSlot.
        stage.act(delta);
        stateTime += delta;

        // Walk toward the chosen slot at moveSpeed, stopping on it.
        float distance = slotX[targetSlot - 1] - playerX;
        walking = distance != 0;
        if (walking) {
            facingRight = distance > 0;
            // Clamping the step to the remaining distance lands the player exactly on the slot;
            // for example with 1 unit left and a 2.5-unit step, it moves 1, distance becomes 0 and
            // walking ends.
            float step = Math.min(Math.abs(distance), moveSpeed * delta);
            playerX += facingRight ? step : -step;
        }
        if (bubbleFlying) {
            // From groundY 40 to the 790 cut-off takes about 750 / 320 ≈ 2.3 seconds.
            shotY += (speed * 4) * delta;
            shotBounds.setPosition(playerX + playerOffsetX, shotY + shotOffsetY);
            if (shotY > 790) {
                bubbleFlying = false;
                shotY = groundY;
                // After a miss past the top, input returns at once unless an animation is still
                // running.
                if (!celebrating && !falling) canTouch = true;
            }
        }
        if (celebrating || falling) {
            animTimer += delta;
            // Three seconds after a hit, both flags clear and input is accepted again.
            if (animTimer > animDuration) {
                animTimer = 0f;
                celebrating = false;
                falling = false;
                canTouch = true;
            }
        }
        if (boomBall >= 0) {
            boomTimer += delta;
            if (boomTimer > boomDuration) boomBall = -1;
        }

        // Two batch passes around stage.draw: background and score counts under the stage actors,
        // and the problem, player, shot and balls over them.
        batch.begin();
        batch.draw(background, 0, 0, 480, 800);
        batch.draw(correctIcon, 165, 730, 70, 60);
        batch.draw(wrongIcon, 240, 730, 70, 60);
        smallFont.draw(batch, Integer.toString(correctCount), 205, 750);
        smallFont.draw(batch, Integer.toString(wrongCount), 286, 750);
        batch.end();
        stage.draw();
        batch.begin();
        // Shown as B x A, the reverse of the order product is computed in.
        largeFont.draw(batch, Integer.toString(factorB), 150, 425);
        largeFont.draw(batch, "x", 210, 425);
        largeFont.draw(batch, Integer.toString(factorA), 270, 425);
        largeFont.draw(batch, "=", 330, 425);
        // The first true state wins: celebrate, then fall, then shoot, then walk or idle.
        if (celebrating) drawPlayer(happyAnim);
        else if (falling) drawPlayer(fallAnim);
        else if (shooting) drawPlayer(shootAnim);
        else drawPlayer(walking ? walkAnim : idleAnim);
        if (bubbleFlying)
            batch.draw(smellImage, shotBounds.x, shotBounds.y, shotWidth, shotHeight);
        for (int i = 0; i < 4; i++) {
            // After a right hit, the hit ball shows closed only while the boom lasts, because
            // boomBall resets after boomDuration.
            if (celebrating && boomBall == i)
                batch.draw(closedBall, ballX[i], ballRestY, ballWidth, ballHeight);
            else
                batch.draw(ballAnim.getKeyFrame(stateTime + i), ballX[i], ballRestY, ballWidth, ballHeight);
            String text = Integer.toString(ballValue[i]);
            // Shifted 11 units left for two-digit values; text sits 60 above the ball centre, at y
            // 687.
            mediumFont.draw(batch, text, ballX[i] + ballWidth / 2 - (ballValue[i] > 9 ? 11 : 0), ballRestY + ballHeight / 2 + 60);
        }
        if (boomBall >= 0) {
            batch.draw(boomRightAnswer ? boomRight : boomWrong, ballX[boomBall], ballRestY, ballWidth, ballHeight);
            batch.draw(smellHitImage, ballX[boomBall] + 5, ballRestY - shotHeight, shotWidth, shotHeight);
        }
        if (falling)
            mediumFont.draw(batch, prevFactorB + "x" + prevFactorA + "=" + prevProduct, 180, 327);
        batch.end();

        // Tested after drawing, against the hitboxes at rest; the break and judgeHit clearing
        // bubbleFlying mean one shot is judged on one ball at most.
        if (bubbleFlying) {
            for (int i = 0; i < 4; i++) {
                if (MultiplicationScreen.overlaps(shotBounds, ballHitbox[i])) {
                    judgeHit(i);
                    break;
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera on the design area.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Releases the fonts, the stage and the m8 set. The button skin
     * stays: its atlas belongs to the general set.
     */
    @Override
    public void hide() {
        // Everything disposed here was created by this screen; the shared batch and camera come
        // from the game.
        largeFont.dispose();
        mediumFont.dispose();
        smallFont.dispose();
        stage.dispose();
        assets.disposeMinigame8Assets();
    }

    @Override
    public void dispose() {
    }
}
