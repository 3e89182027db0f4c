/*
 * A draggable puzzle tile, which the player moves from a home position onto a board whose contents
 * live in the shared MainGame.puzzle3Board, with 99 marking an empty cell. The listener on the
 * image field reads the image centre through cellAt, isOnBoard and cellPosition. On release it
 * either snaps the tile onto a cell and writes its id through placeAndPlay, or animates it back.
 * When cell (0,0) ends up filled after a move that did not send the tile back, the stored id is
 * checked against the leading digit of the screen's factorB. The result then updates score, bonus
 * and display flags on PuzzleScreen3. Touches are ignored while the screen reports spawning or
 * animating, and only pointer 0 can drag.
 */
package app.puzzle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Position, z-order and input all go through the image field rather than through the Actor itself.
 */
public class BoardPiece3 extends Actor {


    /**
     * Length in seconds of every moveTo that sends the tile home or back to its cell.
     */
    private float moveDuration = 0.5f;
    /**
     * Last resting position of the tile; when a board-to-board drop hits an occupied cell, the
     * tile animates back to this point.
     */
    float posX;
    float posY;
    /**
     * Offset added to the first four cell origins, so cell 0 starts at (205+76, 130+430) = (281,
     * 560).
     */
    int boardX = 205;
    int boardY = 130;

    /**
     * Set once from the constructor's pos; tiles dropped off the board or onto an occupied cell
     * from outside return here.
     */
    public float homeX;
    public float homeY;
    /**
     * Image centre used as the drop point in touchUp.
     */
    float dragX;
    float dragY;
    /**
     * Cell under the centre at touch down, or -1,-1 when the tile started off the board.
     */
    int originRow;
    int originCol;
    int targetRow;
    int targetCol;
    /**
     * Set whenever a release sends the tile away from the drop point, and cleared at each touch
     * down; while true, touchUp skips the accept/reject check.
     */
    boolean returning;
    int tileSize;
    Skin skin;

    int pieceId;        // identificador de la pieza que se mueve
    public Image image;
    private MainGame game;
    PuzzleScreen3 state;

    //audio
    Sound goodSound;
    Sound wrongSound;
    Sound touchSound;
    Sound returnSound;
    Sound musicSound;
    Sound lastSound;

    float pressCenterX;
    float pressCenterY;   // donde se pincho

    /**
     * Row/column pair returned by cellAt, where -1,-1 means no cell.
     */
    public class Cell2 {
        int row;
        int col;
    }

    public BoardPiece3(int piece_id, Skin skin, String atlasName, Vector2 pos, int tileSize, int pieceId, MainGame game,
                       PuzzleScreen3 state) {

        this.game = game;
        this.state = state;

        // cargar audio
        goodSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        musicSound = game.assets.getGeneralAssets().get("flamenco.mp3",Sound.class);
        lastSound = game.assets.getGeneralAssets().get("max_fallo.mp3",Sound.class);


        this.tileSize = tileSize;
        this.skin = skin;
        
        image = new Image(skin, atlasName);
        image.setSize(tileSize, tileSize);
        image.setZIndex(0);
        image.setPosition(pos.x, pos.y);

        this.pieceId = pieceId;

        // The starting position doubles as the home that returns animate back to.
        this.homeX = pos.x;
        this.homeY = pos.y;
        this.posX = homeX;
        this.posY = homeY;

        image.addListener(new InputListener() {
			// Called only from touchUp when the filled cell matches the expected digit; maxMode
			// chooses which sound plays before the screen flags and score change.
			public void onAccept(){
                if (game.gameState.maxMode)
                    game.gameState.playSound(musicSound);
                else
                    game.gameState.playSound(goodSound);
                state.flamencoVisible = true;
                state.wrongShown = false;
                state.spawnTimer = 0;
                state.spawning = true;
                state.score++;

			}
			// Mirror of onAccept for a wrong answer: it shows the wrong state, hides the flamenco
			// flag and counts one more into bonus.
			public void onReject(){
                if (game.gameState.maxMode)
                    game.gameState.playSound(lastSound);
                else
                    game.gameState.playSound(wrongSound);
                state.wrongShown = true;
                state.flamencoVisible=false;
                state.wrongPending = true;
                state.bonus++;

			}

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // This runs before the lock check, so even an ignored touch brings the tile to the
                // front.
                image.toFront();
                if (state.spawning || state.animating) return false; // lock input

                // Only the first finger drags, so a second touch cannot move the tile at the same
                // time.
                if (pointer != 0) return false;
                returning = false;
                image.setZIndex(1);
                image.toFront();

                // calcular el centro de la imagen
                pressCenterX = image.getX() + image.getWidth() / 2f;
                pressCenterY = image.getY() + image.getHeight() / 2f;
                dragX = pressCenterX;
                dragY = pressCenterY;


                // obtener el indice de tablero (en el caso de que estuviera en tablero)
                originRow = cellAt(pressCenterX, pressCenterY).row;
                originCol = cellAt(pressCenterX, pressCenterY).col;

                System.out.println("INDICE X=====" + originRow);
                System.out.println("INDICE Y=====" + originCol);
                // reproducir sonido touch
                game.gameState.playSound(touchSound);

                // Returning true claims the touch, which is what routes the later touchDragged and
                // touchUp events to this listener.
                return true;

            }

            public void touchDragged (InputEvent event, float x, float y, int pointer) {

                if (state.spawning || state.animating) return ; // lock input
                if (pointer != 0) return ;
                Vector2 pos = new Vector2(image.getX(), image.getY());

                // The centre is read before moveBy, so dragX/dragY lag one drag event behind the
                // image. A tap with no drag leaves them at the centre taken in touchDown.
                dragX = image.getX() + image.getWidth() / 2f;
                dragY = image.getY() + image.getHeight() / 2f;

                Vector2 grabPoint = image.localToStageCoordinates(new Vector2());
                // x and y are local to the image, so moving by them minus half the size puts the
                // centre under the finger; a touch at (10, 50) on an 80-wide tile moves it by
                // (-30, 10).
                float dx = x - image.getWidth() / 2f;
                float dy = y - image.getHeight() / 2f;
                image.moveBy(dx, dy);
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {

                if (state.spawning || state.animating) return ; // lock input
                if (pointer != 0) return ;

                // The target comes from the lagged centre in dragX/dragY, not from the release
                // point.
                targetRow = cellAt(dragX, dragY).row;
                targetCol = cellAt(dragX, dragY).col;

                System.out.println("-----INDICE XDDD=====" + targetRow);
                System.out.println("-----INDICE YDDD=====" + targetCol);
                Vector2 tiles = new Vector2();
                // The three branches below handle a drop from off the board onto it, a drop from a
                // cell onto the board, and a drop anywhere off the board.
                System.out.println("PUNTO DESTINO EN TABLERO"+isOnBoard(dragX, dragY));

                //DESDE BARCA->0 A TABLERO->1
                if(isOnBoard(dragX, dragY)&&(originRow ==-1&&originCol ==-1)) {
                    //FICHA EN TABLERO Y CASILLA VACIA.
                    if (MainGame.puzzle3Board.getValue(targetRow, targetCol) == 99) {

                        // cellPosition returns the origin of the hit cell, so the tile snaps into
                        // the cell; the screen is told through spawnPiece before placeAndPlay
                        // writes the id.
                        Vector2 tiles1;
                        tiles1 = cellPosition(dragX, dragY);
                        posX = tiles1.x;
                        posY = tiles1.y;

                        image.setPosition(posX, posY);
                        state.spawnPiece(pieceId);
                        placeAndPlay(pieceId);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");

                    }else {
                        // casilla ocupada: la ficha vuelve a su posicion inicial
                        posX = homeX;
                        posY = homeY;
                        image.addAction(Actions.sequence(Actions.moveTo(posX, posY, moveDuration, Interpolation.bounceOut)));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");

                        returning = true;
                        game.gameState.playSound(returnSound);
                    }


                    //DESDE TABLERO->1 A TABLERO->1

                }else if(isOnBoard(dragX, dragY)&&(originRow !=-1||originCol !=-1)){
                    //FICHA EN TABLERO Y CASILLA VACIA.
                    if(MainGame.puzzle3Board.getValue(targetRow, targetCol)==99) {

                        // The old cell is set to 99 before placeAndPlay writes the id into the
                        // target, which leaves exactly one cell holding this piece.
                        Vector2 tiles2;
                        tiles2 = cellPosition(dragX, dragY);
                        posX = tiles2.x;
                        posY = tiles2.y;

                        image.setPosition(posX, posY);
                        MainGame.puzzle3Board.setValue(originRow, originCol, 99); //poner en la matriz mundial (cell) en el hueco origen, ponemos un 99 (cajon de sastre)
                        placeAndPlay(pieceId );
                        System.out.println("TABLERO a TABLERO, Destino vacio");
                    } else {
                        // posX/posY still hold the last snapped cell, so the tile bounces back
                        // there and the board is left as it was.
                        image.addAction(Actions.moveTo(posX, posY, moveDuration, Interpolation.bounceOut));
                        System.out.println("TABLERO a TABLERO, Destino lleno");

                        returning = true;
                        game.gameState.playSound(returnSound);
                    }

                    //DESDE TABLERO A FUERA DE TABLERO, DESTINO NO EXISTE
                }else{
                    //Si la ficha venia del tablero la pongo en su casilla origen
                    if (originRow !=-1||originCol !=-1){
                        // Clearing the origin makes cell (0,0) 99, so the check below is skipped
                        // even though returning stays false.
                        MainGame.puzzle3Board.setValue(originRow, originCol, 99);
                        posX = homeX;
                        posY = homeY;
                        image.addAction(Actions.moveTo(posX, posY, moveDuration));
                        System.out.println("Destino NO TABLERO, ficha tablero");
                    }else{
                        //si la ficha venia de la cola la regreso a su sitio
                        posX = homeX;
                        posY = homeY;
                        image.addAction(Actions.moveTo(posX, posY, moveDuration));
                        returning = true;
                        System.out.println("Destino NO TABLERO, ficha origen");
                    }

                    game.gameState.playSound(returnSound);
                }
                // The lowered z-index is undone for drawing by the toFront call that follows.
                image.setZIndex(0);
                image.toFront();

                // factors[0] is the most significant digit, for example 3 for a factorB of 36.
                int[] factors = toDigits(state.factorB);
                boolean hasEmptySquare = false;
                // Only cell (0,0) is tested, so one filled cell is enough for the check.
                if(MainGame.puzzle3Board.getValue(0,0)==99 ){
                    hasEmptySquare = true;
                }
                // The check runs only after a real placement that leaves (0,0) filled.
                if(!returning && !hasEmptySquare) {//si no tiene huecos la matriz

                    if (MainGame.puzzle3Board.getValue(0, 0) == (factors[0])) {
                        onAccept();

                    } else {
                        onReject();

                    }
                }
            }



        });


    }    // constructor

    public static int[] toDigits (int number) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        // The do-while makes 0 return [0]; a negative number stops after one pass, so -47 gives
        // [-7].
        do {
            result.add(number % 10);
            number /= 10;
        }
        while (number > 0);

        int[] finalDig = new int[result.size()];
        int pos = 0;
        // The remainders come out least significant first, so 472 collects 2,7,4 and the reverse
        // turns that into 4,7,2.
        Collections.reverse(result);
        for (int index = 0; index < result.size(); index++) {
            finalDig[pos] = result.get(index);
            pos++;
        }
        return finalDig;
    }

    // colocar la pieza en la celda y que se empiece a mover
    public void placeAndPlay(int valor) {

        // guardar el valor de la pieza en la casilla destino
        MainGame.puzzle3Board.setValue(targetRow, targetCol, valor);

        // castigar starts as the id just written and is replaced by any other occupied value the
        // two scans find.
        int castigar = MainGame.puzzle3Board.getValue(targetRow, targetCol);

        // recorrer las casillas ocupadas de la misma fila
        int col = 0;
        // The scan covers column 0 alone, and the target column is skipped, so a tile at (0,0)
        // leaves castigar equal to valor.
        while (col < 1) {
            if (col != targetCol && MainGame.puzzle3Board.getValue(targetRow, col) != 99 ) {
                castigar = MainGame.puzzle3Board.getValue(targetRow, col);
                col++;
            } else {
                col++;
            }
        }
        // recorrer las casillas ocupadas de la misma columna
        int row = 0;
        // Same single-step scan down column targetCol, covering row 0 alone.
        while (row < 1) {
            if (row != targetRow && MainGame.puzzle3Board.getValue(row, targetCol) != 99 ) {
                castigar = MainGame.puzzle3Board.getValue(row, targetCol);
                System.out.println("IX2: "+row+"IY2: "+targetCol);
                row++;
            } else {
                row++;
            }
        }

        // reproducir sonido touch
        game.gameState.playSound(touchSound);
    }


    // obtener en que celda se encuentra
    public Cell2 cellAt(float x, float y) {
        // The -1,-1 default is what touchDown and touchUp treat as off the board.
        Cell2 tiles = new Cell2();
        tiles.row = -1;
        tiles.col = -1;
        // Ten cell origins, four per row; the first four include the board offset and the rest are
        // absolute coordinates.
        Vector2[] posC = {new Vector2(boardX+76,boardY+430), new Vector2(boardX+158,boardY+430), new Vector2(boardX+240,boardY+430), new Vector2(boardX+322,boardY+430),
                new Vector2(76,512), new Vector2(158,512), new Vector2(240,512), new Vector2(322,512),
                new Vector2(76,594), new Vector2(158,594)};

        // calcular la celda en funcion de la posicion
        for(int index=0; index<1; index++){
            // The edges are inclusive and only index 0 is tested, so the result is (0,0) or
            // (-1,-1); with a tileSize of 80 the hit area is x 281..361 and y 560..640.
            if((posC[index].x <=x)&&(posC[index].x+tileSize >=x)&&(posC[index].y<=y)&&(posC[index].y+tileSize >= y))
            {
                // Maps a list index to its cell, four columns per row.
                switch (index) {
                    case 0: tiles.row = 0; tiles.col = 0; break;
                    case 1: tiles.row = 0; tiles.col = 1; break;
                    case 2: tiles.row = 0; tiles.col = 2; break;
                    case 3: tiles.row = 0; tiles.col = 3; break;
                    case 4: tiles.row = 1; tiles.col = 0; break;
                    case 5: tiles.row = 1; tiles.col = 1; break;
                    case 6: tiles.row = 1; tiles.col = 2; break;
                    case 7: tiles.row = 1; tiles.col = 3; break;
                    case 8: tiles.row = 2; tiles.col = 0; break;
                    case 9: tiles.row = 2; tiles.col = 1; break;
                    default: break;
                }
            }
        }


        return tiles;
    }

    // obtener la posicion X, Y en la que se encuentra el BLOQUE(redondeo)
    public Vector2 cellPosition(float x, float y) {
        // (0,0) comes back when the point hits no cell, so callers first confirm with isOnBoard.
        Vector2 pxy = new Vector2();
        pxy.x = 0;
        pxy.y = 0;

        Vector2[] posC = new Vector2[10];

        posC[0] = new Vector2(boardX+76,boardY+430);
        posC[1] = new Vector2(boardX+158,boardY+430);
        posC[2] = new Vector2(boardX+240,boardY+430);
        posC[3] = new Vector2(boardX+322,boardY+430);
        posC[4] = new Vector2(76,512);
        posC[5] = new Vector2(158,512);
        posC[6] = new Vector2(240,512);
        posC[7] = new Vector2(322,512);
        posC[8] = new Vector2(76,594);
        posC[9] = new Vector2(158,594);

        // Tests the same single origin as cellAt, so the position it returns matches the cell that
        // cellAt reports.
        for(int row = 0; row<1;row++){
            if((posC[row].x <=x)&&(posC[row].x+tileSize >=x)&&(posC[row].y<=y)&&(posC[row].y + tileSize >= y))
            {
                pxy.x = posC[row].x;
                pxy.y = posC[row].y;
            }
        }

        return pxy;
    }
    //comprobar que las coordenadas que le pasamos estan dentro del tablero
    public boolean isOnBoard (float x, float y){
        boolean estadoTablero = false;
        // Only the first-row origins are built, and the loop tests the first of them, the same
        // area cellAt accepts.
        Vector2[] posC = new Vector2[4];


        posC[0] = new Vector2(boardX+76,boardY+430);
        posC[1] = new Vector2(boardX+158,boardY+430);
        posC[2] = new Vector2(boardX+240,boardY+430);
        posC[3] = new Vector2(boardX+322,boardY+430);

        for(int row = 0; row<1;row++){
            if((posC[row].x <=x)&&(posC[row].x+tileSize >=x)&&(posC[row].y<=y)&&(posC[row].y + tileSize >= y))
            {
                estadoTablero=true;
            }
        }
        return estadoTablero;
    }
}
