/*
 * Sets up the libGDX game. The constructor stores the platform callbacks passed in by the
 * launcher. create builds the shared camera and sprite batch, starts loading the general assets
 * and constructs the static boards that screens read and write. It then shows the loading screen.
 * Screens reach the batch, camera, assets and settings through this object, and the render,
 * resize, pause and resume hooks only forward to whichever screen is active.
 */
package app.puzzle;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainGame extends Game {
    /**
     * The boards are static, so any screen can reach them without a MainGame reference. They stay
     * null until create runs, so no screen may touch them before that.
     */
    static LinkedGrid opponentBoard;
    static Board puzzle5Board;
    static NodeGrid2 puzzle6Board;
    static BoardGrid puzzle7Board;
    static BoardGridAlt puzzle8Board;
    static LinkedGridB puzzle9Board;
    static LinkedGrid3 puzzle10Board;
    static CellGrid puzzleBoard;
    static NodeGrid3 puzzle2Board;
    static CellGrid2 puzzle3Board;
    static CellGridAlt puzzle4Board;
    static LinkedGrid4 puzzle11Board;
    static NodeGrid2 levelBoard;
    static NodeGrid playerBoard;
    private int unitRows;
    private int screenWidth;
    private int screenHeight;
    private int unitCols;
    float scale;
    public OrthographicCamera camera2;
    public SpriteBatch batch2;
    Screen loadingScreen;
    public AssetHub assets;
    public Settings gameState;
    public GameCallbacks platform;
    public TextHolder tracker;
    public BoardListener leaderboard;
    public MainGame(GameCallbacks callbacks,TextHolder tracker, BoardListener listener){
        new ResolutionFileResolver.Resolution(800, 480, "480x800");
        platform = callbacks;
        this.tracker = tracker;
        leaderboard = listener;

    }
    /**
     * These design dimensions size both the camera in create and the FitViewport of screens such
     * as PuzzleScreen2.
     */
    public int getDesignHeight(){
        return 800;
    }
    public int getDesignWidth(){
        return 480;
    }
    /**
     * Multiplies by scale, which stays 0 until create runs. With the values set there, 2 units
     * give 64 pixels.
     */
    public float toScreenPixels(float number){
        return number * scale;
    }
    @Override
    public void create() {
        camera2 = new OrthographicCamera(getDesignWidth(),getDesignHeight());
        batch2 = new SpriteBatch();


        setScreenSize(480, 800);
        setUnits(15, 25);

        // The division is done in int arithmetic before widening to float, so any remainder is
        // dropped. Here 480 / 15 gives exactly 32 pixels per unit.
        scale = screenWidth / unitCols;
        gameState = new Settings();
        assets = new AssetHub();
        assets.setGeneralAssets(new AssetManager());
        assets.loadGeneralAssets();

        loadingScreen = new LoadingScreen(this);



        puzzle5Board = new Board(0,2);
        puzzle6Board = new NodeGrid2(0,3);
        puzzle7Board = new BoardGrid(0,4);
        puzzle8Board = new BoardGridAlt(3,4);
        puzzle9Board = new LinkedGridB(0,2);
        new LinkedGrid2(0,3);
        puzzle10Board = new LinkedGrid3(0,3);
        puzzleBoard = new CellGrid(0,2);
        puzzle2Board = new NodeGrid3(0,3);
        puzzle3Board = new CellGrid2(0,4);
        puzzle4Board = new CellGridAlt(0,4);
        playerBoard = new NodeGrid(0,2);
        opponentBoard = new LinkedGrid(0,2);
        puzzle11Board = new LinkedGrid4(0,2);
        levelBoard = new NodeGrid2(0,3);


        setScreen(loadingScreen);
    }

    /**
     * This is the inverse of toScreenPixels: 64 pixels give 2 units. If it is called before
     * create, scale is 0 and the float division yields infinity or NaN rather than throwing.
     */
    public float toWorldUnits(float number){
        return number / scale;
    }

    @Override
    public void dispose(){
        // Game.dispose hides the active screen first, so that screen's hide runs while the batch
        // and general assets still exist.
        super.dispose();
        batch2.dispose();
        assets.disposeGeneralAssets();
        System.out.println("DISPOSEEEEEEEEEEE");
    }


    public void setUnits(int columns, int rows) {
        unitCols = columns;
        unitRows = rows;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void render() {
        // Game.render passes the frame's delta time to the active screen's render. Without this
        // call no screen is drawn.
        super.render(); // important!
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }
}
