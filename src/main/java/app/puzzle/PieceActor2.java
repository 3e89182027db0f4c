/*
 * Implements a draggable tile for a long-multiplication board: an Image that the player drags from
 * its start position onto a three-row grid held in the static MainGame.puzzle8Board, where 99
 * marks an empty cell. touchDown records the cell the drag began in, or -1,-1 when it began off
 * the grid. touchDragged keeps the tile centred under the pointer. touchUp uses findCell,
 * isOnBoard and cellPosition to snap the tile into an empty cell, move it between cells, or send
 * it back, updating the board. After each drop that is not rejected, it rebuilds the expected
 * partial products and product from PuzzleScreen8's factors, checks every board row, and may call
 * onCorrect or onWrong, which change PuzzleScreen8's static animation flags and counters.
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

public class PieceActor2 extends Actor {

    private MainGame game;
    public Image image;
    public float originX, originY;
    /**
     * Value that markCell writes into the board cell this tile occupies; the row checks compare
     * these values against expected digits, so it acts as the tile's digit.
     */
    int pieceIndex;
    /**
     * Read for the roundPending and busy guards, for factor1, factor2 and product, and for
     * addPiece when the tile first enters the grid.
     */
    PuzzleScreen8 state;
    int tileSize;
    // Dígitos esperados en la tercera fila
    int[] digits;
    /**
     * Set in touchDown from the tile's centre; -1,-1 means the drag began off the grid, which
     * touchUp reads as a tile coming from its start position.
     */
    int originRow;
    int originCol;
    /**
     * Grid geometry shared by findCell, cellPosition and isOnBoard. Row 0 sits at y =
     * gridTop+430-rowInset = 349, row 1 at 455 and row 2 at 537, and columns step by 82 from x =
     * offset+76, so rows 0 and 1 start at x 31. offsetX3 moves row 2 one column step to the right,
     * so row 2 column c lines up with row 0 column c+1.
     */
    int offsetX1=-45;
    int gridTop=-57;
    int rowInset=+24;
    int offsetX2=-45;
    int offsetX3=-45+82;
    private float moveDuration = 0.5f; // Modificable para rebote vuelta ficha
    /**
     * Tile centre at the moment of the drop, used by touchUp to pick the target cell.
     */
    float dragCenterX, dragCenterY;
    float centerX;
    float centerY;
    /**
     * Where the tile currently rests: its start position or the last cell it snapped into. A
     * rejected board-to-board drop animates back here.
     */
    float posX;
    float posY;
    Skin skin;
    /**
     * Set when a drop is sent back, and reset on each accepted touchDown; while it is true,
     * touchUp skips the row checks.
     */
    boolean moveRejected;
    /**
     * Drop cell found in touchUp. markCell writes there, so these must be set before markCell
     * runs.
     */
    int targetRow;
    int targetCol;
    // Sonidos
    Sound successSound;
    Sound failSound;
    Sound touchSound;
    Sound returnSound;
    Sound maxBoneSound;
    Sound maxFailSound;

    public PieceActor2(int pieceId, Skin skin, String region,
                       Vector2 startPos, int tileSize, int pieceIndex, MainGame mainGame, PuzzleScreen8 puzzleScreen) {
        // Inicializar game y state
        this.game = mainGame;
        this.state = puzzleScreen;

        // Each clip is fetched once here and reused by the listener: touch on pick-up and
        // placement, return on sent-back drops, and a normal or maxMode variant for success and
        // for failure.
        this.successSound  = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3",Sound.class);
        this.failSound  = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3",Sound.class);
        this.touchSound  = game.assets.getGeneralAssets().get("touch.mp3",Sound.class);
        this.returnSound  = game.assets.getGeneralAssets().get("ficha_retorna.mp3",Sound.class);
        this.maxBoneSound = game.assets.getGeneralAssets().get("max_hueso.mp3", Sound.class);
        this.maxFailSound = game.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);

        // The tile is a tileSize square, and its start position becomes both its home
        // (originX/originY) and its current resting place (posX/posY).
        this.tileSize=tileSize;

        this.skin = skin;
        image = new Image(skin, region);
        image.setSize(tileSize, tileSize);
        this.image.setZIndex(0);
        image.setPosition(startPos.x, startPos.y);
        this.pieceIndex = pieceIndex;
        this.originX = startPos.x;
        this.originY = startPos.y;
        this.posX=originX;
        this.posY=originY;

        // Input is handled on the image, not on this actor, so the image is what moves and what
        // gets hit-tested.
        image.addListener(new InputListener() {
            @Override
            // Añadido cuadrícula de tablero para poder ubicar fichas en el hueco más oportuno
            public boolean touchDown(InputEvent event, float localX, float localY, int pointer, int button) {
                // Raised before the guard, so a tile comes to the front even when the touch is
                // refused.
                image.toFront();
                // Returning false declines the touch, so libGDX sends no drag or up events for it.
                // The pointer check ignores every finger but the first.
                if ( state.roundPending || state.busy || pointer != 0) return false;
                moveRejected=false;
                image.setZIndex(1);
                // Aseguramos que la ficha arrastrada quede por encima de todas
                image.toFront();
                centerX = image.getX() + image.getWidth()/2;
                centerY = image.getY() + image.getHeight()/2;
                // Looked up from the centre before any movement. A tile still at its start
                // position gets -1,-1 here.
                originRow=findCell(centerX, centerY).row;
                originCol=findCell(centerX, centerY).column;
                System.out.println("INDICE X====="+originRow);
                System.out.println("INDICE Y====="+ originCol);
                game.gameState.playSound(touchSound);
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The same guards are repeated on every event, because a round can end while the
                // finger is still down.
                if (state.roundPending || state.busy || pointer != 0) return;
                new Vector2(image.getX(), image.getY());
                // The centre is taken before moveBy; touchUp takes it again from the tile's
                // final position, so a tap with no drag uses the current centre too.
                dragCenterX = image.getX() + image.getWidth()/2;
                dragCenterY = image.getY() + image.getHeight()/2;

                image.localToStageCoordinates(new Vector2());
                // Desplazamiento = posición del puntero menos la mitad de la ficha
                x = x - image.getWidth() / 2f;
                y = y - image.getHeight() / 2f;
                image.moveBy(x,y);

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (state.roundPending || state.busy || pointer != 0) return;
                dragCenterX = image.getX() + image.getWidth()/2;
                dragCenterY = image.getY() + image.getHeight()/2;

                // Capturar la fila y columna del lugar destino seleccionado por el jugador
                targetRow=findCell(dragCenterX, dragCenterY).row;
                targetCol=findCell(dragCenterX, dragCenterY).column;


                System.out.println("-----INDICE XDDD====="+ targetRow );
                System.out.println("-----INDICE YDDD====="+ targetCol );
                new Vector2();

                System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragCenterX, dragCenterY));
                // findCell sets row and column together, so -1,-1 here means the tile came from
                // its start position.
                if (isOnBoard(dragCenterX, dragCenterY) && originRow == -1 && originCol == -1){ //Desde origen a tablero
                    // 99 is the value this board treats as an empty cell.
                    if (MainGame.puzzle8Board.valueAt(targetRow, targetCol)==99) {
                        // cellPosition applies the same tests and also keeps the last match, so
                        // this returns the lower-left corner of the cell that findCell picked.
                        posX = cellPosition(dragCenterX, dragCenterY).x;
                        posY = cellPosition(dragCenterX, dragCenterY).y;

                        image.setPosition(posX,posY);
                        // Actualizar estados
                        state.addPiece(pieceIndex);
                        markCell(pieceIndex);// escribe la ficha en la matriz
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                    }else {
                        posX=originX;
                        posY=originY;
                        // posX/posY are reset to home first, so the bounce and any later return
                        // both go to the start position.
                        image.addAction(Actions.sequence(Actions.moveTo(posX, posY, moveDuration,
                                Interpolation.bounceOut)));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");
                        moveRejected=true;
                        game.gameState.playSound(returnSound);
                    }

                }


                else {
                    if (isOnBoard(dragCenterX, dragCenterY) && (originRow != -1 || originCol != -1)){ //Desde tablero a tablero
                        // On an empty target, the old cell is cleared before markCell fills the
                        // new one. A drop onto an occupied cell, including the tile's own cell,
                        // animates back to posX/posY and leaves the board unchanged.
                        if (MainGame.puzzle8Board.valueAt(targetRow, targetCol) == 99) {
                            posX = cellPosition(dragCenterX, dragCenterY).x;
                            posY = cellPosition(dragCenterX, dragCenterY).y;
                            image.setPosition(posX, posY);
                            MainGame.puzzle8Board.setValueAt(originRow, originCol, 99);
                            // Actualizar estados
                            markCell(pieceIndex);// escribe la ficha en la matriz
                            System.out.println("TABLERO a TABLERO, Destino vacio");
                        } else {
                            // Vuelve a la casilla anterior
                            image.addAction(Actions.moveTo(posX, posY,
                                    moveDuration, Interpolation.bounceOut));
                            System.out.println("TABLERO a TABLERO, Destino lleno");
                            moveRejected = true;
                            game.gameState.playSound(returnSound);
                        }
                    }
                    else{//Destino fuera del tablero
                        // A tile dropped off the grid that started off the grid just goes home. It
                        // is rejected, so no rows are checked.
                        if (originRow == -1 && originCol == -1) {
                            posX = originX;
                            posY = originY;
                            image.addAction(Actions.moveTo(posX, posY,
                                    moveDuration));
                            moveRejected = true;
                            System.out.println("Destino NO TABLERO, ficha origen");
                        }
                        else{
                            // A tile dragged off the grid frees its cell and goes home.
                            // moveRejected stays false, so the rows are rechecked with that cell
                            // empty.
                            MainGame.puzzle8Board.setValueAt(originRow, originCol, 99);
                            posX = originX;
                            posY = originY;
                            image.addAction(Actions.moveTo(posX, posY,
                                    moveDuration));
                            System.out.println("Destino NO TABLERO, ficha tablero");
                        }
                        game.gameState.playSound(returnSound);
                    }
                }


                // Quitar estilo “arrastrando”
                image.setZIndex(0);
                image.toFront();

                // 1) Convertimos ese valor a array: {7,4} o {1,8}
                int[] factorBDigits = toDigits(state.factor2);
                // factorBDigits[1] is used as the units digit and factorBDigits[0] as the tens, so
                // factor2 is taken as a two-digit number.
                System.out.println("LONGITUD RESULTADO VECTOTTOTOT= "+factorBDigits.length + "NUMERO "+factorBDigits[0]+" "+factorBDigits[1]);
                // Right partial product, checked in row 2. With factor1 23 and factor2 74, 4*23 =
                // 92 gives {9,2}.
                int subResult=factorBDigits[1]*state.factor1;
                // toDigits(0) gives the one-element {0}. Building {0,0} instead sends a zero
                // partial product down the two-digit branch, where row 2 must hold 0 and 0 in
                // columns 1 and 2.
                if (subResult==0) {
                    digits = toDigits(11);
                    digits[0] = 0;
                    digits[1] = 0;
                }else
                {digits = toDigits(subResult);}


                // Each row below ends as OK, as Wrong, or as neither while it is still incomplete.
                if (!moveRejected) {
                    // Comprobación de acierto

//FILA 3-----------------COMPROBANDOR RESULTADOS******************
                    // — TERCERA FILA
                    boolean row3OK;
                    boolean row3Wrong;
                    // A two-digit partial product must sit in columns 1 and 2 with column 0 empty.
                    // For 92, cells (2,1)=9, (2,2)=2 and an empty (2,0) give OK.
                    if(digits.length==2) {
                        if (MainGame.puzzle8Board.valueAt(2, 0) != 99 &&
                                MainGame.puzzle8Board.valueAt(2, 1) != 99 &&
                                MainGame.puzzle8Board.valueAt(2, 2) != 99) {
                            // Tres casillas ocupadas para un número de dos cifras
                            row3OK = false;
                            row3Wrong = true;
                        } else if (MainGame.puzzle8Board.valueAt(2, 1) == 99 ||
                                MainGame.puzzle8Board.valueAt(2, 2) == 99) {
                            // Fila incompleta
                            row3OK = false;
                            row3Wrong = false;
                        } else if (MainGame.puzzle8Board.valueAt(2, 0) != 99 ||
                                MainGame.puzzle8Board.valueAt(2, 1) != digits[0] ||
                                MainGame.puzzle8Board.valueAt(2, 2) != digits[1]) {
                            row3OK = false;
                            row3Wrong = true;
                        } else {
                            row3OK = true;
                            row3Wrong = false;
                        }
                    } else {
                        // Any other length compares columns 0 to 2 with digits[0..2]; for example,
                        // 4*43=172 needs 1, 7, 2.
                        if (MainGame.puzzle8Board.valueAt(2, 0) == 99 ||
                                MainGame.puzzle8Board.valueAt(2, 1) == 99 ||
                                MainGame.puzzle8Board.valueAt(2, 2) == 99) {
                            // Fila incompleta
                            row3OK = false;
                            row3Wrong = false;
                        } else if (MainGame.puzzle8Board.valueAt(2, 0) != digits[0] ||
                                MainGame.puzzle8Board.valueAt(2, 1) != digits[1] ||
                                MainGame.puzzle8Board.valueAt(2, 2) != digits[2]) {
                            row3OK = false;
                            row3Wrong = true;
                        } else {
                            row3OK = true;
                            row3Wrong = false;
                        }
                    }
//FILA 2-----------------COMPROBANDOR RESULTADOS******************
                    // — SEGUNDA FILA
                    boolean row2OK;
                    boolean row2Wrong;
                    //Comprueba lugares vacios y comprueba longitud tamaño nº
                    int[] row2Digits = splitDigits(factorBDigits[0] * state.factor1);
                    // Same rule as row 2: a two-digit value such as 3*23=69 goes in columns 1 and
                    // 2, and column 0 must stay empty.
                    if (row2Digits.length == 2) {
                        if (MainGame.puzzle8Board.valueAt(1, 0) != 99 &&
                                MainGame.puzzle8Board.valueAt(1, 1) != 99 &&
                                MainGame.puzzle8Board.valueAt(1, 2) != 99) {
                            // Tres casillas ocupadas para un número de dos cifras
                            row2OK = false;
                            row2Wrong = true;
                        } else if (MainGame.puzzle8Board.valueAt(1, 1) == 99 ||
                                MainGame.puzzle8Board.valueAt(1, 2) == 99) {
                            // Fila incompleta
                            row2OK = false;
                            row2Wrong = false;
                        } else if (MainGame.puzzle8Board.valueAt(1, 0) != 99 ||
                                MainGame.puzzle8Board.valueAt(1, 1) != row2Digits[0] ||
                                MainGame.puzzle8Board.valueAt(1, 2) != row2Digits[1]) {
                            row2OK = false;
                            row2Wrong = true;
                        } else {
                            row2OK = true;
                            row2Wrong = false;
                        }
                    } else {
                        //Comprueba tres positivo suma CASO ESPECIAL
                        System.out.println("TRES DIGITOS");
                        if (MainGame.puzzle8Board.valueAt(1, 0) == 99 ||
                                MainGame.puzzle8Board.valueAt(1, 1) == 99 ||
                                MainGame.puzzle8Board.valueAt(1, 2) == 99) {
                            // Fila incompleta
                            row2OK = false;
                            row2Wrong = false;
                        } else if (MainGame.puzzle8Board.valueAt(1, 0) != row2Digits[0] ||
                                MainGame.puzzle8Board.valueAt(1, 1) != row2Digits[1] ||
                                MainGame.puzzle8Board.valueAt(1, 2) != row2Digits[2]) {
                            row2OK = false;
                            row2Wrong = true;
                        } else {
                            row2OK = true;
                            row2Wrong = false;
                        }
                    }
// FILA 1----------------------------------
                    // — PRIMERA FILA
                    boolean row1OK = true;
                    boolean row1Wrong = false;
                    //Comprueba lugares vacios y comprueba longitud tamaño nº
                    int[] row1Digits = splitDigits(state.product);
                    // A three-digit product belongs in columns 1 to 3 with column 0 empty. All
                    // four cells filled is Wrong, and any empty cell among columns 1 to 3 is
                    // incomplete.
                    if (row1Digits.length == 3) {
                        if (MainGame.puzzle8Board.valueAt(0, 0) == 99 ||
                                MainGame.puzzle8Board.valueAt(0, 1) == 99 ||
                                MainGame.puzzle8Board.valueAt(0, 2) == 99 ||
                                MainGame.puzzle8Board.valueAt(0, 3) == 99) {
                            if (MainGame.puzzle8Board.valueAt(0, 1) == 99 ||
                                    MainGame.puzzle8Board.valueAt(0, 2) == 99 ||
                                    MainGame.puzzle8Board.valueAt(0, 3) == 99) {
                                // Fila incompleta
                                row1OK = false;
                            } else if (MainGame.puzzle8Board.valueAt(0, 0) != 99 ||
                                    MainGame.puzzle8Board.valueAt(0, 1) != row1Digits[0] ||
                                    MainGame.puzzle8Board.valueAt(0, 2) != row1Digits[1] ||
                                    MainGame.puzzle8Board.valueAt(0, 3) != row1Digits[2]) {
                                row1Wrong = true;
                                row1OK = false;
                            }
                        } else {
                            // Cuatro casillas ocupadas para un número de tres cifras
                            row1Wrong = true;
                            row1OK = false;
                        }
                    } else if (MainGame.puzzle8Board.valueAt(0, 0) == 99 ||
                            MainGame.puzzle8Board.valueAt(0, 1) == 99 ||
                            MainGame.puzzle8Board.valueAt(0, 2) == 99 ||
                            MainGame.puzzle8Board.valueAt(0, 3) == 99) {
                        // Fila incompleta
                        row1OK = false;
                    } else if (MainGame.puzzle8Board.valueAt(0, 0) != row1Digits[0] ||
                            MainGame.puzzle8Board.valueAt(0, 1) != row1Digits[1] ||
                            MainGame.puzzle8Board.valueAt(0, 2) != row1Digits[2] ||
                            MainGame.puzzle8Board.valueAt(0, 3) != row1Digits[3]) {
                        row1Wrong = true;
                        row1OK = false;
                    }
                    // RESULTADO FINAL
                    if (row3OK&&row2OK&&row1OK)
                        onCorrect();
                    if (row3Wrong&&row2Wrong&&row1Wrong)
                        onWrong();
                    //Solo Una Fila Acierto
                    if (row3OK&&row2Wrong&&row1Wrong)
                        onWrong();
                    if (row2OK&&row3Wrong&&row1Wrong)
                        onWrong();
                    if (row1OK&&row3Wrong&&row2Wrong)
                        onWrong();

                    //Dos Filas Aciertos
                    if (row3OK&&row2OK&&row1Wrong)
                        onWrong();
                    if (row3OK&&row1OK&&row2Wrong)
                        onWrong();
                    if (row2OK&&row1OK&&row3Wrong)
                        onWrong();
                }

            }

            // Sets the static roundPending, the same field the guards read as state.roundPending,
            // so all tiles stop responding until it is cleared. maxMode picks the alternate
            // clip.
            public void onCorrect() {
                // aquí tu éxito
                Sound sound = game.gameState.maxMode
                        ? maxBoneSound        // clip “hueso que te da” en modo Máximo
                        : successSound;       // éxito normal
                game.gameState.playSound(sound);
                // Switches the static flags to the idle animation, resets frameCounter, and counts
                // the win in topCounter.
                PuzzleScreen8.playIdleAnim = true;
                PuzzleScreen8.playAngryAnim = false;
                PuzzleScreen8.frameCounter = 0;
                PuzzleScreen8.roundPending = true;
                PuzzleScreen8.topCounter++;
            }

            // Unlike onCorrect, this leaves roundPending unset, so tiles stay movable after a
            // wrong answer; it raises the angry animation flags and counts the miss in
            // bottomCounter.
            public void onWrong() {
                // aquí tu fallo
                Sound sound = game.gameState.maxMode
                        ? maxFailSound        // clip “hueso que te quita” en modo Máximo
                        : failSound;          // fallo normal
                game.gameState.playSound(sound);
                PuzzleScreen8.playAngryAnim = true;    // Gandalf enfadado
                PuzzleScreen8.playIdleAnim = false;
                PuzzleScreen8.angryActive = true;
                PuzzleScreen8.bottomCounter++;
            }
        });
    }

    /**
     * Row and column pair returned by findCell, where -1,-1 means no grid cell.
     */
    public class Cell2 {
        int row, column;
    }

    /**
     * Collects digits least significant first, then reverses them: 92 gives the list [2,9] and
     * returns {9,2}. The do-while makes 0 give {0}.
     */
    public static int [] toDigits(int n){
        ArrayList<Integer> list = new ArrayList<>();
        do {
            list.add(n % 10);
            n /= 10;
        } while (n > 0);
        // Convertir a array
        int[] digitsVector = new int[list.size()];
        Collections.reverse(list);
        int i = 0;
        for (int j = 0; j < list.size(); j++) {
            digitsVector[i++] = list.get(j);
        }
        return digitsVector;
    }

    /**
     * Writes the tile's value into the drop cell chosen in touchUp and plays the placement sound.
     * When the tile moves across the board, the caller clears its old cell first.
     */
    public void markCell (int piece) {
        //Escribir matrix destino
        MainGame.puzzle8Board.setValueAt(targetRow, targetCol,piece);
        int valX =  MainGame.puzzle8Board.valueAt(targetRow, targetCol);

        int row = targetRow;

        for (int i = 0; i < 4; i++) {
            int column = i;
            if (column != targetCol) {//Si no estamos en la columna destino
                if (MainGame.puzzle8Board.valueAt(row, column) != 99) { //Si la celda está ocupada:
                    valX = MainGame.puzzle8Board.valueAt(row, column);//Se lee la celda
                }
            }
        }
        int column = targetCol;
        for (int i = 0; i < 2; i++) {
            row = i;
            if (row != targetRow) {//Si no estamos en la fila destino
                if (MainGame.puzzle8Board.valueAt(row, column) != 99) { //Si la celda está ocupada:
                    valX = MainGame.puzzle8Board.valueAt(row, column);//Se lee la celda
                    System.out.println("IX2: "+row+"IY2: "+column);
                }
            }
        }
        // Sonido colocar ficha
        game.gameState.playSound(touchSound);
    }

    //Separar los digitos en un array
    public int [] splitDigits( int entero) {
        // For a positive entero, floor(log10) gives the last index and the starting power of ten.
        // For 161 that is index 2 and exponent 100, so the loop takes 1, then 6 with exponent 10,
        // then 1 with exponent 1.
        int exQuantity = (int) Math.log10(entero);
        int exponent = (int) Math.pow(10, exQuantity);
        int[] digitsVector = new int[exQuantity + 1];
        int i = 0;
        while (entero != 0) {
            digitsVector[i] = entero / exponent;
            // i stops at the last index. When entero reaches 0 early, as with 100, the loop ends
            // after the leading 1 and the remaining slots keep Java's default 0, giving {1,0,0}.
            if (i < exQuantity) {
                i++;
            }
            entero %= exponent;
            // For a single digit, i stays 0, so exponent stays 1 and the loop ends after one pass.
            if (i != 0) {
                exponent /= 10;
            }
        }
        return digitsVector;
    }

    // Función para localizar la fila y columna según el soltado de la ficha
    public Cell2 findCell(float x, float y) {
        // Each cell is a tileSize square anchored at its boards corner, and both edges count as
        // inside.
        Cell2 valX = new Cell2();
        // Por defecto, indicará que está FUERA (o -1,-1)
        valX.row = -1;
        valX.column = -1;

        // Colocación correcta de la cuadricula
        Vector2 board1 = new Vector2(offsetX1 + 76, gridTop + 430-rowInset);
        Vector2 board2 = new Vector2(offsetX1 + 158, gridTop + 430-rowInset);
        Vector2 board3 = new Vector2(offsetX1 + 240, gridTop + 430-rowInset);
        Vector2 board4 = new Vector2(offsetX1 + 322, gridTop + 430-rowInset);
        Vector2 board5 = new Vector2(offsetX2 + 76, gridTop + 512);
        Vector2 board6 = new Vector2(offsetX2 + 158, gridTop + 512);
        Vector2 board7 = new Vector2(offsetX2 + 240, gridTop + 512);
        Vector2 board8 = new Vector2(offsetX2 + 322, gridTop + 512);
        Vector2 board9 = new Vector2(offsetX3 + 76, gridTop + 594);
        Vector2 board10 = new Vector2(offsetX3 + 158, gridTop + 594);
        Vector2 board11 = new Vector2(offsetX3 + 240, gridTop + 594);
        Vector2 board12 = new Vector2(offsetX3 + 322, gridTop + 594);

        // In the switch, index i maps to row i/4 and column i%4; for example, index 9 is row 2,
        // column 1.
        Vector2 boards[] = new Vector2[12];
        boards[0] = board1;
        boards[1] = board2;
        boards[2] = board3;
        boards[3] = board4;
        boards[4] = board5;
        boards[5] = board6;
        boards[6] = board7;
        boards[7] = board8;
        boards[8] = board9;
        boards[9] = board10;
        boards[10] = board11;
        boards[11] = board12;

        for (int i = 0; i < boards.length; i++) {
            // Skipping boards 8 and 12 means cells (1,3) and (2,3) are never found, so rows 1 and
            // 2 have three usable cells and row 0 has four.
            if (boards[i] == board8 || boards[i] == board12) {
                continue;  // CUADRÍCULA: Saltar la comprobación si estamos en la posición 8 o 12
            }
            // Comprobamos si el punto está dentro de la casilla
            if (boards[i].x <= x && boards[i].x + tileSize >= x &&
                boards[i].y <= y && boards[i].y + tileSize >= y) {
                switch (i) {
                    // Fila 0
                    case 0: valX.row = 0; valX.column = 0; break;
                    case 1: valX.row = 0; valX.column = 1; break;
                    case 2: valX.row = 0; valX.column = 2; break;
                    case 3: valX.row = 0; valX.column = 3; break;

                    // Fila 1
                    case 4: valX.row = 1; valX.column = 0; break;
                    case 5: valX.row = 1; valX.column = 1; break;
                    case 6: valX.row = 1; valX.column = 2; break;
                    case 7: valX.row = 1; valX.column = 3; break;

                    // Fila 2
                    case 8: valX.row = 2; valX.column = 0; break;
                    case 9: valX.row = 2; valX.column = 1; break;
                    case 10: valX.row = 2; valX.column = 2; break;
                    case 11: valX.row = 2; valX.column = 3; break;
                    default:
                        // Aquí no hacemos nada.
                        break;
                }

                // Sin "break": si hay varias coincidencias, se queda la última.
            }
        }
        return valX;
    }

    // Devuelve la posición en pixeles del tablero de la celda donde se encuentra el ratón
    public Vector2 cellPosition(float x, float y) {
        // Stays (0,0) when the point is in no cell; touchUp calls this only after isOnBoard has
        // returned true.
        Vector2 literalCell = new Vector2();
        literalCell.x = 0f;
        literalCell.y = 0f;

        Vector2 boards[] = new Vector2[12];
        boards[0] = new Vector2(offsetX1 + 76, gridTop + 430-rowInset);
        boards[1] = new Vector2(offsetX1 + 158, gridTop + 430-rowInset);
        boards[2] = new Vector2(offsetX1 + 240, gridTop + 430-rowInset);
        boards[3] = new Vector2(offsetX1 + 322, gridTop + 430-rowInset);
        boards[4] = new Vector2(offsetX2 + 76, gridTop + 512);
        boards[5] = new Vector2(offsetX2 + 158, gridTop + 512);
        boards[6] = new Vector2(offsetX2 + 240, gridTop + 512);
        boards[7] = new Vector2(offsetX2 + 322, gridTop + 512);
        boards[8] = new Vector2(offsetX3 + 76, gridTop + 594);
        boards[9] = new Vector2(offsetX3 + 158, gridTop + 594);
        boards[10] = new Vector2(offsetX3 + 240, gridTop + 594);
        boards[11] = new Vector2(offsetX3 + 322, gridTop + 594);

        for (int i=0;i<boards.length;i++) {
            // Each entry is its own Vector2, so this reference test is true only at indexes 7 and
            // 11, matching the cells findCell skips.
            if (boards[i]==boards[7] || boards[i]==boards[11])//CHAPUUUUCILLA
                continue; // Saltar la comprobación si estamos en la posición 8 o 12
            if (boards[i].x <= x&&
                    boards[i].x + tileSize  >= x&&
                    boards[i].y <= y &&
                    boards[i].y + tileSize >= y) {
                // The last matching cell wins, as in findCell, so both methods agree on the cell.
                literalCell.x = boards[i].x;//Pasamos las coordenadas de la casilla para colocar la ficha
                literalCell.y = boards[i].y;
            }
        }
        return literalCell;
    }

    // Comprobación de si el punto cae sobre alguna casilla del tablero
    public boolean isOnBoard(float x, float y) {
        //Columna Coordenadas
        Vector2 board1 = new Vector2(offsetX1 + 76, gridTop + 430-rowInset);
        Vector2 board2 = new Vector2(offsetX1 + 158, gridTop + 430-rowInset);
        Vector2 board3 = new Vector2(offsetX1 + 240, gridTop + 430-rowInset);
        Vector2 board4 = new Vector2(offsetX1 + 322, gridTop + 430-rowInset);
        Vector2 board5 = new Vector2(offsetX2 + 76, gridTop + 512);
        Vector2 board6 = new Vector2(offsetX2 + 158, gridTop + 512);
        Vector2 board7 = new Vector2(offsetX2 + 240, gridTop + 512);
        Vector2 board8 = new Vector2(offsetX2 + 322, gridTop + 512);
        Vector2 board9 = new Vector2(offsetX3 + 76, gridTop + 594);
        Vector2 board10 = new Vector2(offsetX3 + 158, gridTop + 594);
        Vector2 board11 = new Vector2(offsetX3 + 240, gridTop + 594);
        Vector2 board12 = new Vector2(offsetX3 + 322, gridTop + 594);


        Vector2 boards[] = new Vector2[12];
        boards[0] = board1;
        boards[1] = board2;
        boards[2] = board3;
        boards[3] = board4;
        boards[4] = board5;
        boards[5] = board6;
        boards[6] = board7;
        boards[7] = board8;
        boards[8] = board9;
        boards[9] = board10;
        boards[10] = board11;
        boards[11] = board12;

        // True exactly when findCell would return a row other than -1. The same corner list
        // appears in all three methods and must be changed in all of them together.
        boolean isBoard=false;
        //Posicion X elegida coincida con columna y fila
        for (int i = 0; i <boards.length; i++)
        {
            if (boards[i] == board8 || boards[i] == board12)//CHAPUUUUCILLA
                continue; // Saltar la comprobación si estamos en la posición 8 o 12
            if (boards[i].x <= x&&
                    boards[i].x +tileSize >= x&&
                    boards[i].y <= y&&
                    boards[i].y +tileSize >= y)
            {
                isBoard=true;
            }
        }return isBoard;
    }
}
