package app.puzzle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: runs the real MainGame on libGDX's headless backend with a GL stand-in (shader and
 * program status queries answer success, everything else does nothing) and a 480x800 screen whose
 * frame time is the 1/30 s that run() steps by, and records the game's platform calls.
 */
public class GameHarness {

    /** Records every call to GameCallbacks, TextHolder and BoardListener as "name(args)". */
    public static class Platform {
        public final List<String> calls = new ArrayList<>();
        public boolean signedIn;
        public String price;
        public final Object proxy = Proxy.newProxyInstance(GameHarness.class.getClassLoader(),
                new Class<?>[] {GameCallbacks.class, TextHolder.class, BoardListener.class},
                (p, m, args) -> {
                    if (m.getDeclaringClass() == Object.class) {
                        return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode")
                                ? System.identityHashCode(p) : "Platform";
                    }
                    calls.add(m.getName() + (args == null ? "()" : Arrays.toString(args).replace('[', '(').replace(']', ')')));
                    if (m.getName().equals("isSignedIn")) return signedIn;
                    if (m.getName().equals("getText")) return price;
                    return null;
                });

        public boolean called(String call) {
            return calls.contains(call);
        }
    }

    private static boolean started;
    private static int handles = 1;

    static GL20 gl() {
        return (GL20) Proxy.newProxyInstance(GameHarness.class.getClassLoader(), new Class<?>[] {GL20.class},
                (p, m, args) -> {
                    String name = m.getName();
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        IntBuffer out = (IntBuffer) args[2];
                        out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    Class<?> type = m.getReturnType();
                    if (type == int.class) {
                        if (name.startsWith("glGen") || name.startsWith("glCreate")) return handles++;
                        return name.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 0;
                    }
                    if (type == boolean.class) return false;
                    if (type == String.class) return "";
                    return null;
                });
    }

    /** Starts the headless backend once, with the GL stand-in and a 480x800 screen. */
    public static synchronized void start() {
        if (started) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        MockGraphics graphics = new MockGraphics() {
            @Override public int getWidth() { return 480; }
            @Override public int getHeight() { return 800; }
            @Override public int getBackBufferWidth() { return 480; }
            @Override public int getBackBufferHeight() { return 800; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
        Gdx.gl = Gdx.gl20 = gl();
        graphics.setGL20(Gdx.gl20);
        Gdx.graphics = graphics;
        started = true;
    }

    public final Platform platform = new Platform();
    public MainGame game;

    /** Builds MainGame as the launcher does and loads the general assets through LoadingScreen. */
    public static GameHarness toMenu() {
        start();
        GameHarness h = new GameHarness();
        h.game = new MainGame((GameCallbacks) h.platform.proxy, (TextHolder) h.platform.proxy,
                (BoardListener) h.platform.proxy);
        h.game.create();
        long end = System.currentTimeMillis() + 60000;
        while (!(h.game.getScreen() instanceof MainMenuScreen) && System.currentTimeMillis() < end) {
            h.game.render();
            Thread.yield();
        }
        return h;
    }

    public Screen screen() {
        return game.getScreen();
    }

    /** Renders the current screen for the given seconds in steps of 1/30 s. */
    public void run(float seconds) {
        for (float t = 0; t < seconds; t += 1 / 30f) {
            game.getScreen().render(1 / 30f);
        }
    }

    /** The screen's own stage (its field "stage"); the headless input keeps no input processor. */
    public static Stage stage(Object screen) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("stage");
            f.setAccessible(true);
            return (Stage) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Vector2 toScreen(Stage stage, float x, float y) {
        return stage.stageToScreenCoordinates(new Vector2(x, y));
    }

    /** A tap at stage coordinates (x, y). */
    public static void tap(Stage stage, float x, float y) {
        Vector2 s = toScreen(stage, x, y);
        stage.touchDown((int) s.x, (int) s.y, 0, 0);
        stage.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    /** A tap on the centre of an actor. */
    public static void tap(Actor actor) {
        Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(actor.getStage(), c.x, c.y);
    }

    /** Drags from one stage point to another: touchDown, two touchDragged to the target (some pieces judge
     * the drop at the place from before the last move), touchUp. */
    public static void drag(Stage stage, float fromX, float fromY, float toX, float toY) {
        Vector2 a = toScreen(stage, fromX, fromY);
        Vector2 b = toScreen(stage, toX, toY);
        stage.touchDown((int) a.x, (int) a.y, 0, 0);
        stage.touchDragged((int) b.x, (int) b.y, 0);
        stage.touchDragged((int) b.x, (int) b.y, 0);
        stage.touchUp((int) b.x, (int) b.y, 0, 0);
    }

    /** The actor hit at stage coordinates (x, y). */
    public static Actor at(Stage stage, float x, float y) {
        return stage.hit(x, y, true);
    }
}
