/*
 * Runs a timed arithmetic exercise. Each problem shows the product of a random two-digit number
 * and a random digit, together with that digit, alongside ten BoardPiece2 pieces built from a
 * per-level atlas. render drives the flow frame by frame: a frame counter issues the next problem
 * while salida is true, and a clock runs once the first problem appears. When the clock reaches
 * the minute limit, the correct-answer count is submitted and a score dialog opens. Most counters
 * and flags are static, so they outlive each instance and are visible to other classes; the
 * constructor resets most of them.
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
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class PuzzleScreen2 implements Screen{

    public MainGame game;
    float stateTime = 0;
    int offsetX= 95;
    int offsetY = 226;

    /**
     * The stage is static, so each new PuzzleScreen2 replaces the stage that earlier instances and
     * the static helpers refer to.
     */
    private static Stage stage;
    static Skin s;
    private SpriteBatch batch;
    private BitmapFont fuenteBlanco60,fuenteBlanco40,fuenteAzul40,fuenteAzul30,fuenteBlancoSmall;
    protected OrthographicCamera camera;
    Sound so,so2,so3;
    Image  im,im2,im3,im4,im5,im6,im7;
    TextureAtlas atlasB;
    private Skin skB;
    TextureAtlas atlasPuzzle;

    /**
     * aciertos and errores count correct and wrong answers. They are zeroed in the constructor,
     * copied into the izq and derB labels every frame, and aciertos is the score that gets
     * submitted.
     */
    static int aciertos = 0;
    static int errores = 0;
    /**
     * suma1 and suma2 are the factors of the current problem and suma3 is their product. Only
     * suma3 and suma2 are displayed.
     */
    static int suma1 = 0;
    static int suma2 = 0;
    static int suma3 = 0;
    static String s1t;
    static String s2t;
    /**
     * mult is the number of frames the render counters wait. It starts at 130, and after the first
     * problem it becomes 330 in maxMode or 100 otherwise. Because it is static and the constructor
     * does not reset it, a later screen instance starts with the value left by the previous one.
     */
    static int mult = 130;
    static  int cont = 0;

    /**
     * While salida is true, render counts frames toward the next problem, and the flamenco
     * animation is allowed to draw.
     */
    static boolean salida = false;

    public static Label s1;
    public static Label s2;
    public static Label s3;

    /**
     * flowers, m and mG are set outside the shown render logic and read by render. m together with
     * mG starts the second animation, and mG is cleared when that animation's frame count runs
     * out.
     */
    public static boolean flowers = false;

    public static boolean m=false;
    public static boolean mG=true;

    /**
     * ultima holds the piece most recently created by addPiece.
     */
    public static BoardPiece2 ultima;
    Screen nScreen;
    /**
     * lista holds only the pieces created through addPiece. The fixed pieces p1 to p10 are never
     * in it, so removeAllPieces leaves them alone.
     */
    static ArrayList<BoardPiece2> lista;
    static Iterator<BoardPiece2> it = null;

    public  static Label izq;
    public  static Label derB;
    static boolean pausa = false;

    /**
     * time is the number of seconds since the first problem appeared. timert accumulates toward
     * the once-per-second click sound.
     */
    static float time = 0;
    public  static  Label cron;
    public  static  Label tLimit;

    public BoardPiece2 p1,p2,p3,p4,p5,p6,p7,p8,p9,p10;
    /**
     * offset holds the home position of each of the ten pieces, indexed 0 to 9, and is filled from
     * piecePosition.
     */
    public static Vector2[] offset = new Vector2[10];

    TextureAtlas flamenco;
    private Animation<TextureRegion> animacion;

    Texture m2a,m2b,m2c,m2d;


    private Animation<TextureRegion> animacionM;
    /**
     * conta counts frames of the second animation. tLim is the round length in whole minutes.
     */
    public int conta = 0,tLim;
    static float timert = 0;
    Image im8;
    DecimalFormat df ;
    /**
     * The clock only advances while start is true. start is switched on by the first problem and
     * off when the time limit is reached.
     */
    boolean start = false;

    Hud act;

    public PuzzleScreen2(MainGame game,int i){
        this.game = game;
        batch = game.batch2;
        camera = game.camera2;
        int targetFontSize = 120;
        // Generates two fonts, at 120 and 100 pixels, from one TTF and three more, at 50, 40 and
        // 30 pixels, from another. The generators are disposed right after, because the generated
        // BitmapFonts keep their own textures.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("Archivo.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = targetFontSize;
        fuenteBlanco60 = generator.generateFont(parameter);
        fuenteBlanco60.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fuenteBlanco60.setColor(0.4f,0.2f,0.0f,1);
        parameter.size = 100;
        fuenteBlanco40 = generator.generateFont(parameter);
        fuenteBlanco40.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fuenteBlanco40.setColor(0.4f,0.2f,0.0f,1);

        FreeTypeFontGenerator generator2 = new FreeTypeFontGenerator(Gdx.files.internal("Qarmic.ttf")); //font file name
        FreeTypeFontGenerator.FreeTypeFontParameter parameter2 = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter2.size = 50;
        fuenteAzul40 = generator2.generateFont(parameter2);
        fuenteAzul40.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fuenteAzul40.setColor(0.016f,0.333f,0.4f,1);
        parameter2.size = 40;
        fuenteAzul30 = generator2.generateFont(parameter2);
        fuenteAzul30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fuenteAzul30.setColor(0.016f,0.333f,0.4f,1);
        parameter2.size = 30;
        fuenteBlancoSmall = generator2.generateFont(parameter2);
        fuenteBlancoSmall.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fuenteBlancoSmall.setColor(0.9f,0.9f,0.9f,1);



        generator.dispose();
        generator2.dispose();


        // The sounds come from the shared AssetManager, which throws if they are not already
        // loaded. They belong to the manager, so dispose and hide do not release them.
        so3 = game.assets.getGeneralAssets().get("click.mp3", Sound.class);
        so2 = game.assets.getGeneralAssets().get("flush.mp3", Sound.class);
        so = game.assets.getGeneralAssets().get("incorrecto.mp3", Sound.class);


        // The back key stops the sounds and switches to MinutesScreen, then still passes the key
        // on to the stage. setCatchBackKey below keeps Android from handling the key itself and
        // leaving the app.
        stage = new Stage(new FitViewport(game.getDesignWidth(), game.getDesignHeight()), batch){
            @Override
            public boolean keyDown(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    // Handle escape/back button being pressed here

                    stopSounds();
                    game.gameState.playSound(so3);
                    nScreen = new MinutesScreen(game);
                    game.setScreen(nScreen);

                }
                return super.keyDown(keyCode);
            }
        };

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        im = new Image(game.assets.getGeneralAssets().get("circulo2_exer.png", Texture.class));
        im.setSize(180, 99);
        im.setPosition(offsetX + 76 - 9, offsetY + 430 - 7);
        im2 = new Image(game.assets.getGeneralAssets().get("placa.png", Texture.class));
        im2.setSize(195, 235);
        im2.setPosition(155, 525);
        stage.addActor(im2);
        im3 = new Image(game.assets.getGeneralAssets().get("linea.png", Texture.class));
        im3.setSize(265, 15);
        im3.setPosition(85, 505);
        stage.addActor(im3);
        im4 = new Image(game.assets.getGeneralAssets().get("placa2.png", Texture.class));
        im4.setSize(100, 120);
        im4.setPosition(370, 640);
        stage.addActor(im4);
        im5 = new Image(game.assets.getGeneralAssets().get("hueso.png", Texture.class));
        im5.setSize(80, 37);
        im5.setPosition(380, 710);
        stage.addActor(im5);
        im6 = new Image(game.assets.getGeneralAssets().get("mal.png", Texture.class));
        im6.setSize(100, 100);
        im6.setPosition(370, 525);
        stage.addActor(im6);
        im7 = new Image(game.assets.getGeneralAssets().get("placa3.png", Texture.class));
        im7.setSize(440, 237);
        im7.setPosition(20, 105);
        stage.addActor(im7);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        // The button atlas is chosen by the menu's language flag. Both packs must provide the
        // menu_up and menu_down regions.
        if(MainMenuScreen.isSpanish){
            atlasB = game.assets.getGeneralAssets().get("botones_rfe_esp.pack");
            skB = new Skin(atlasB);
        }
        else{
            atlasB = game.assets.getGeneralAssets().get("botones_rfe.pack");
            skB = new Skin(atlasB);
        }

        textButtonStyle.up = skB.getDrawable("menu_up");
        textButtonStyle.down = skB.getDrawable("menu_down");

        Button button1 = new Button(textButtonStyle);
        button1.setWidth(80);
        button1.setHeight(67);
        button1.setPosition(1,728);

        button1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                stopSounds();
                game.gameState.playSound(so3);
                nScreen = new MinutesScreen(game);
                game.setScreen(nScreen);
            }
        });
        stage.addActor(button1);
        stage.addActor(im);

        aciertos = 0; errores = 0;
        // Writes 99 into cells (0,0), (0,1) and (0,2) of the shared static board. resetPuzzle
        // repeats the same writes after rebuilding the pieces.
        MainGame.puzzle2Board.set(0,0,99); MainGame.puzzle2Board.set(0,1,99); MainGame.puzzle2Board.set(0,2,99);

        // Index j uses position j+1, so offset[0] is piecePosition(1), which is (25,135).
        for(int j = 0 ; j < 10 ; ++j){
            offset[j] = piecePosition(j+1);
        }

        // For example, level 3 loads puzzle4x4_3.pack. This atlas and its skin are owned by this
        // screen and are released in dispose and hide.
        String Lalfombra = "puzzle4x4_" + Integer.toString(i) + ".pack";
        atlasPuzzle = game.gameState.loadAtlas(Lalfombra);
        s = new Skin(atlasPuzzle);
        p1 = new BoardPiece2(4,s,"p1", offset[0] , 82, 0,game,this);
        p2 = new BoardPiece2(4,s,"p2", offset[1] , 82, 1,game,this);
        p3 = new BoardPiece2(4,s,"p3", offset[2] , 82, 2,game,this);
        p4 = new BoardPiece2(4,s,"p4", offset[3] , 82, 3,game,this);
        p5 = new BoardPiece2(4,s,"p5", offset[4] , 82, 4,game,this);
        p6 = new BoardPiece2(4,s,"p6", offset[5] , 82, 5,game,this);
        p7 = new BoardPiece2(4,s,"p7", offset[6] , 82, 6,game,this);
        p8 = new BoardPiece2(4,s,"p8", offset[7] , 82, 7,game,this);
        p9 = new BoardPiece2(4,s,"p9", offset[8] , 82, 8,game,this);
        p10 = new BoardPiece2(4,s,"p10", offset[9] , 82, 9,game,this);

        stage.addActor(p1.image);
        stage.addActor(p2.image);
        stage.addActor(p3.image);
        stage.addActor(p4.image);
        stage.addActor(p5.image);
        stage.addActor(p6.image);
        stage.addActor(p7.image);
        stage.addActor(p8.image);
        stage.addActor(p9.image);
        stage.addActor(p10.image);

        flamenco = game.assets.getGeneralAssets().get("Max_flamenco.txt");
        // Each frame lasts 0.2 s, and LOOP_PINGPONG plays the frames forward and then back.
        animacion = new Animation<TextureRegion>(1 / 5f, flamenco.getRegions());
        animacion.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);

        m2a = game.assets.getGeneralAssets().get("anim1m.png", Texture.class);
        m2b = game.assets.getGeneralAssets().get("anim2m.png", Texture.class);
        m2c = game.assets.getGeneralAssets().get("anim3m.png", Texture.class);
        m2d = game.assets.getGeneralAssets().get("anim4m.png", Texture.class);
        animacionM = new Animation<TextureRegion>(1 / 5f,new TextureRegion(m2a), new TextureRegion(m2b), new TextureRegion(m2c), new TextureRegion(m2d));
        animacionM.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);



        // salida arms the problem countdown. With cont at 0, the first problem appears after mult
        // frames, which is 130 on a first run.
        salida = true;

        cont = 0;
        conta = 0;
        mG = true;

        flowers = false;
        m = false;



        lista = new ArrayList<BoardPiece2>();

        Color c = new Color(0.4f,0.2f,0.0f,1);
        Label.LabelStyle ls = new Label.LabelStyle(fuenteBlanco60,c);
        Label.LabelStyle ls2 = new Label.LabelStyle(fuenteBlanco40,c);

        s1t = "";
        s2t= "";


        s1 = new Label(s1t,ls);
        s2 = new Label(s2t,ls);
        s3 = new Label("x",ls2);

        // s1 is moved by newProblem, so this position only holds before the first problem.
        s1.setPosition(180, 690);
        s2.setPosition(260, 590);
        s3.setPosition(180, 517);

        stage.addActor(s1);
        stage.addActor(s2);
        stage.addActor(s3);

        Color c2 = new Color(0.016f,0.333f,0.4f,1);
        Label.LabelStyle ls3 = new Label.LabelStyle(fuenteAzul40,c2);
        Label.LabelStyle ls4 = new Label.LabelStyle(fuenteAzul30,c2);

        izq = new Label(Integer.toString(aciertos),ls3);
        derB = new Label(Integer.toString(errores),ls4);


        izq.setPosition(395, 650);
        derB.setPosition(390, 560);

        stage.addActor(izq);
        stage.addActor(derB);

        // The cast truncates: an exerciseTimeLimit of 2.7 gives a 2-minute limit. A limit of 0 ends the
        // round on the first timed frame.
        tLim = (int) game.gameState.exerciseTimeLimit;
        im8 = new Image(game.assets.getGeneralAssets().get("placa_tiempo.png", Texture.class));
        im8.setSize(150, 100);
        im8.setPosition(165, 15);
        im8.setZIndex(0);
        stage.addActor(im8);

        df = new DecimalFormat("00");
        cron = new Label("",ls4);
        cron.setPosition(175, 35);
        cron.setText("");
        stage.addActor(cron);

        Color c3 = new Color( 0.847f,0.055f,0.184f,1);
        Label.LabelStyle ls5 = new Label.LabelStyle(fuenteAzul30,c3);
        tLimit = new Label("",ls5);

        tLimit.setPosition(cron.getX(), cron.getY() + 50);
        // For a 5-minute limit this shows "5m:00s". The cron label below it shows the elapsed
        // time.
        tLimit.setText(Integer.toString(tLim) + "m:00s");

        stage.addActor(tLimit);



        start = false;
        time = 0; timert = 0;

        act = (Hud) new Hud(game,stage);
        act.setup(50,50,0,650,0);
        act.configure(30,0,40, 15);

    }

    /**
     * Removes every piece in the shared list from the stage and also from the list, leaving lista
     * empty. The method is static and acts on whatever list the current instance created.
     */
    public static void removeAllPieces() {

        if(lista != null) {
            it = lista.iterator();
            while (it.hasNext()) {
                BoardPiece2 obj = it.next();
                obj.image.remove();
                obj.remove();
                if (it != null) {
                    it.remove();
                }
            }
        }
    }
    /**
     * Clears the pieces added through addPiece, rebuilds the ten fixed pieces at their home
     * positions and marks the board cells again.
     */
    public void resetPuzzle(){
        removeAllPieces();
        recreatePieces();
        MainGame.puzzle2Board.set(0,0,99); MainGame.puzzle2Board.set(0,1,99); MainGame.puzzle2Board.set(0,2,99);
    }

    /**
     * j must be 0 to 9, otherwise indexing offset throws. For example, j = 0 builds piece "p1" at
     * offset[0]. The piece is listed so that removeAllPieces can clear it, and it is stored in
     * ultima.
     */
    public  void addPiece(int j){
        String cosa = "p" + Integer.toString(j + 1);
        ultima = new BoardPiece2(4,s,cosa , offset[j] , 82, j,game,this);
        lista.add(ultima);
        stage.addActor(ultima.image);
    }

    /**
     * Old pieces and their images are removed from the stage before the replacements are built, so
     * no piece appears twice.
     */
    public  void recreatePieces(){
        p1.image.remove();
        p1.remove();
        p2.image.remove();
        p2.remove();
        p3.image.remove();
        p3.remove();
        p4.image.remove();
        p4.remove();
        p5.image.remove();
        p5.remove();
        p6.image.remove();
        p6.remove();
        p7.image.remove();
        p7.remove();
        p8.image.remove();
        p8.remove();
        p9.image.remove();
        p9.remove();
        p10.image.remove();
        p10.remove();

        p1 = new BoardPiece2(4,s,"p1", offset[0] , 82, 0,game,this);
        p2 = new BoardPiece2(4,s,"p2", offset[1] , 82, 1,game,this);
        p3 = new BoardPiece2(4,s,"p3", offset[2] , 82, 2,game,this);
        p4 = new BoardPiece2(4,s,"p4", offset[3] , 82, 3,game,this);
        p5 = new BoardPiece2(4,s,"p5", offset[4] , 82, 4,game,this);
        p6 = new BoardPiece2(4,s,"p6", offset[5] , 82, 5,game,this);
        p7 = new BoardPiece2(4,s,"p7", offset[6] , 82, 6,game,this);
        p8 = new BoardPiece2(4,s,"p8", offset[7] , 82, 7,game,this);
        p9 = new BoardPiece2(4,s,"p9", offset[8] , 82, 8,game,this);
        p10 = new BoardPiece2(4,s,"p10", offset[9] , 82, 9,game,this);

        p1.image.setZIndex(5);
        p2.image.setZIndex(5);
        p3.image.setZIndex(5);
        p4.image.setZIndex(5);
        p5.image.setZIndex(5);
        p6.image.setZIndex(5);
        p7.image.setZIndex(5);
        p8.image.setZIndex(5);
        p9.image.setZIndex(5);
        p10.image.setZIndex(5);

        stage.addActor(p1.image);
        stage.addActor(p2.image);
        stage.addActor(p3.image);
        stage.addActor(p4.image);
        stage.addActor(p5.image);
        stage.addActor(p6.image);
        stage.addActor(p7.image);
        stage.addActor(p8.image);
        stage.addActor(p9.image);
        stage.addActor(p10.image);
    }

    /**
     * Issues the next problem. pausa is cleared, the pieces are reset (the second removal inside
     * resetPuzzle finds an empty list) and new numbers are drawn and displayed.
     */
    public void newProblem(){
        pausa = false;
        removeAllPieces();
        resetPuzzle();
        // suma1 is 10 to 99 and suma2 is 1 to 9, so the product is 10 to 891. For example, 47 × 6
        // = 282, which shows "282" and "6".
        suma1 = (int) (Math.random()*90 + 10);
        suma2 = (int) (Math.random()*9 + 1);
        suma3 = suma1 * suma2;
        s1t = Integer.toString(suma3);
        s2t = Integer.toString(suma2);
        s1.setText(s1t);
        s2.setText(s2t);
        // A three-digit product such as 282 is moved left to x 100 so it fits. Two-digit products
        // sit at x 180.
        if(suma3 > 99){
            s1.setPosition(100, 450);
        }
        else s1.setPosition(180, 450);
    }
    public void show(){

    }

    public void render(float delta){
        Gdx.gl.glClearColor(0.867f,0.796f,0.737f,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
       if(start){
            time += delta;
            // The clock splits elapsed seconds into whole minutes and a remainder. For example,
            // 125.7 s gives 2 minutes and 5.7 s, displayed as "2m:05s".
            float minutes =(float)  Math.floor(time / 60);
            float seconds = time - (minutes*60);
            cron.setText(String.format("%.0fm", minutes) + ":" + String.valueOf(df.format(Math.floor(seconds)) + "s"));
            timert += delta;

            // timert is reset to 0 rather than reduced by one second, so the fraction past one
            // second is dropped each tick.
            if(timert > 1) {timert = 0; this.game.gameState.playSound(this.so3);}


            // With tLim 5 this fires once time reaches 300 s. Clearing start and salida stops the
            // clock and the problem countdown, so the score block runs only once. A score is
            // submitted only when signed in and the board length is 5 or 10 minutes.
            if(minutes >= tLim) {
                salida = false;
                start = false;
                if(Settings.exerciseBoardMinutes == 5 && game.leaderboard.isSignedIn()){
                    game.leaderboard.submitScoreModeTwoFiveMinutes(aciertos);
                }
                if(Settings.exerciseBoardMinutes == 10 && game.leaderboard.isSignedIn()){
                    game.leaderboard.submitScoreModeTwoTenMinutes(aciertos);
                }
                new ConfirmDialog("").text("Score: " + Integer.toString(aciertos)).addButton("OK", new InputListener () {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        game.setScreen(new MinutesScreen(game));
                        return false;
                    }
                }).show(stage);
            }
        }
        // The counter counts frames, not seconds: at 60 frames per second, 130 frames is about 2.2
        // s. In this class cont is reset only by the constructor and when a problem is issued. If
        // salida turns true after cont has already reached mult, the next problem therefore fires
        // on the following frame.
        ++cont;
        if (cont >= mult && salida) {
            cont = 0;
            start = true;
            // From here on, mult is the frame wait for later problems and for the second animation
            // below.
            mult = game.gameState.maxMode ? 330 : 100;
            newProblem();
            game.gameState.playSound(so2);
            salida = false;
            flowers = false;
            m = false;
        }

        camera.update();
        // Stage.draw begins and ends the shared batch itself. The batch is opened again
        // afterwards, so the animations drawn below appear on top of the stage actors.
        stage.act(delta);
        stage.draw();
        batch.begin();
        // The counter labels are updated after the stage has drawn, so new values appear when the
        // stage next draws.
        izq.setText(Integer.toString(aciertos));
        derB.setText(Integer.toString(errores));

        // The local best scores shown on MinutesScreen are raised live while signed in, separately
        // for the 10-minute and 5-minute boards.
        if(Settings.exerciseBoardMinutes == 10 && game.leaderboard.isSignedIn() && aciertos > MinutesScreen.rightTopScore) MinutesScreen.rightTopScore = aciertos;
        if(Settings.exerciseBoardMinutes == 5 && game.leaderboard.isSignedIn() && aciertos > MinutesScreen.rightTopRecord) MinutesScreen.rightTopRecord = aciertos;

        boolean mgoons = salida;
        stateTime +=delta;
        if( flowers && mgoons && game.gameState.maxMode) {
            batch.draw(animacion.getKeyFrame(stateTime), 245, 310, 240, 300);
        }

        // While this animation runs, pausa stays true. After mult frames, the wrong-answer sound
        // plays and mG is cleared, so the animation does not start again until a new screen
        // instance sets mG.
        if( m && mG) {
            if(game.gameState.maxMode) {
                batch.draw(animacionM.getKeyFrame(stateTime), 320, 320, 160, 161);
            }
            ++conta;
            pausa = true;
            if(conta >= mult) {conta = 0; mG = false; game.gameState.playSound(this.so); pausa = false;}
        }

        boolean borrar = m;
        batch.end();

    }

    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    public void pause(){

    }

    public void resume(){

    }

    @Override
    public void dispose() {
        // Releases the screen's own skin, fonts, stage, puzzle atlas and Hud assets. Shared
        // textures and sounds from the AssetManager stay loaded.
        s.dispose();
        fuenteAzul40.dispose();
        fuenteBlanco60.dispose();
        fuenteBlanco40.dispose();
        fuenteAzul30.dispose();
        stage.dispose();
        atlasPuzzle.dispose();
        fuenteBlancoSmall.dispose();
        act.primaryAsset.dispose();
        act.secondaryAsset.dispose();

    }

    @Override
    public void hide() {
        // Game.setScreen calls hide on the outgoing screen. This releases the same screen-owned
        // resources as dispose, except the stage.
        s.dispose();
        fuenteAzul40.dispose();
        fuenteBlanco60.dispose();
        fuenteBlanco40.dispose();
        fuenteAzul30.dispose();
        atlasPuzzle.dispose();
        fuenteBlancoSmall.dispose();
        act.primaryAsset.dispose();
        act.secondaryAsset.dispose();
    }
    /**
     * Both exit paths call this before switching screens. It stops the piece sounds reachable
     * through p2 and the flush sound, and p2 is built in the constructor so it is never null here.
     */
    public void stopSounds(){
        p2.returnSound.stop();
        p2.flamencoSound.stop();
        p2.correctSound.stop();
        p2.maxErrorSound.stop();
        p2.wrongSound.stop();
        so2.stop();
    }

    /**
     * Lays the home positions out in two rows of five, 87 units apart, starting at x 25, with y
     * 135 for positions 1 to 5 and y 222 for positions 6 to 10. For example, position 7 gives
     * (112,222). Any other value returns (0,0).
     */
    public  Vector2 piecePosition(int i){
        Vector2 r = new Vector2();
        switch (i){
            case 1:{
                r.x = 25;
                r.y = 135;
            }break;
            case 2:{
                r.x = 112;
                r.y = 135;
            }break;
            case 3:{
                r.x = 199;
                r.y = 135;
            }break;
            case 4:{
                r.x = 286;
                r.y = 135;
            }break;
            case 5:{
                r.x = 373;
                r.y = 135;
            }break;
            case 6:{
                r.x = 25;
                r.y = 222;
            }break;
            case 7:{
                r.x = 112;
                r.y = 222;
            }break;
            case 8:{
                r.x = 199;
                r.y = 222;
            }break;
            case 9:{
                r.x = 286;
                r.y = 222;
            }break;
            case 10:{
                r.x = 373;
                r.y = 222;
            }break;
        }
        return r;
    }
}
