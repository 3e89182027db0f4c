/*
 * A draggable puzzle piece: an Image that the player drags onto one of three cells in row 0 of the
 * shared board MainGame.puzzle10Board, where 99 marks an empty cell. touchDown records where the
 * piece was grabbed, touchDragged keeps the image centred under the finger, and touchUp works out
 * the drop cell with isInFirstRow, cellAt and slotPosition. It then either snaps the piece into an
 * empty cell through placePiece or animates it back. After any drop that does not set returning,
 * it compares row 0 with the digits of state.product and writes the outcome into PuzzleScreen10
 * (answered, pending, timer, cells entry). All three handlers ignore input while state.timerActive
 * or state.roundDone is set, or for any pointer other than 0.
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
 * One piece; the input listener is attached to image rather than to this actor, so image is what
 * moves and changes z-order.
 */
public class DraggablePiece2 extends Actor {

    public Image image;
    /**
     * Duration in seconds of every Actions.moveTo animation that sends the piece back.
     */
    private float moveDuration = 0.5f; // ← más alto = movimiento más lento.
    /**
     * Set once from the constructor position; every drop that returns a piece from home or sends a
     * board piece off the row animates to this point.
     */
    public float homeX, homeY; //Posicion inicial en tablero
    private MainGame game;
    PuzzleScreen10 state;
    /**
     * Added only to the first three slot rectangles in cellAt, slotPosition and isInFirstRow, so
     * cell 0 starts at (86, 410) rather than (76, 430).
     */
    int offsetX = 10;//Valores generales para cambiar posición en todas las fichas
    int offsetY = -20;
    /**
     * Filled in touchUp from dragCenterX/Y; placePiece writes into this cell, so it must be set
     * before placePiece runs.
     */
    int targetCol,targetRow;//Indices de tablero de casilla objetivo.
    /**
     * Lower-left corner the piece was last sent to; after a placement it holds that cell's corner,
     * so a failed move between board cells animates back there.
     */
    float targetX, targetY;//X y Y objetivo a mover las fichas.
    /**
     * Piece centre at touchDown, used only to find the origin cell.
     */
    float startCenterX,startCenterY;//X y Y sobre las que agarro la ficha
    /**
     * Side length in pixels of the image and of each slot hit rectangle.
     */
    int size;//Tamaño de las piezas.
    /**
     * Taken from the image at the start of each drag event, before that event's moveBy, so touchUp
     * uses the centre as of the previous drag event.
     */
    float dragCenterX, dragCenterY;
    /**
     * Both -1 when the piece was grabbed outside row 0, for example from home; otherwise the board
     * cell it sat on.
     */
    int originRow,originCol;
    Skin skin;
    /**
     * Reset on every touchDown; when touchUp leaves it true, the answer check at the end of
     * touchUp is skipped.
     */
    boolean returning;
    /**
     * This piece's number; it is written into the board cell the piece occupies and passed to
     * state.addTile.
     */
    int slot;

    /**
     * Looked up once from the general assets in the constructor, so those four files must already
     * be loaded; all are played through game.gameState.playSound.
     */
    Sound touchSound;
    Sound returnSound;
    Sound successSound;
    Sound failSound;

    /**
     * Collects digits least significant first with %10 and /10, then reverses them; 482 adds 2, 8,
     * 4 and returns {4, 8, 2}. The do-while gives 0 the result {0}, and -12 stops after one pass
     * with {-2}.
     */
    public static int[] splitDigits(int number) {
        ArrayList<Integer> digits = new ArrayList<>();

        do {
            digits.add(number % 10);
            number /= 10;
        } while (number > 0);

        int[] array = new int[digits.size()];
        // Reversal puts the most significant digit at index 0, which is the order the board row is
        // compared in.
        Collections.reverse(digits);
        int k = 0;
        for (int j = 0; j < digits.size(); j++)
            array[k++] = digits.get(j);
        return array;
    }

    /**
     * Sizes the image to size x size at position and records that point as home. regionName must
     * name a drawable in skin.
     */
    public DraggablePiece2(int num, Skin skin, String regionName, Vector2 position, int size, int slotNum, MainGame game, PuzzleScreen10 state) {
        this.game = game;
        this.state = state;
        touchSound   = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound  = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        successSound = game.assets.getGeneralAssets().get("max_hueso.mp3", Sound.class);
        failSound    = game.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);
        this.size=size;
        this.skin = skin;
        image = new Image(skin, regionName);
        image.setSize(size, size);                // tamaño fijo
        // Pieces rest at z-index 0 and are raised to 1 while being dragged.
        image.setZIndex(0);
        image.setPosition(position.x, position.y);        // posición inicial en el slot

        slot=slotNum;
        homeX=position.x;// guarda home
        homeY=position.y;
        // Starting target at home means a return animation before any placement goes home.
        targetX = homeX; targetY = homeY;


        // Coordinates passed to these handlers are local to image.
        image.addListener(new InputListener() {
            // Sets timerActive, which makes all three handlers of every piece refuse input until
            // PuzzleScreen10 clears it; frameCount restarts at 0 for that timer.
            void markAnswered(){

                state. answered=true;
                state.pending=false;
                state.frameCount  = 0;
                state.timerActive = true;


            }
            // Same timer reset as markAnswered, but flags the attempt as pending instead of
            // answered.
            void markPending(){

                state.pending=true;
                state.answered=false;
                state.frameCount  = 0;
                state.timerActive = true;

            }




            // Returning false here means scene2d does not send this touch's drag or up events to
            // the listener.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Runs before the guard, so a refused touch still brings the piece to the top.
                image.toFront();  // ⬅ sube la ficha a la capa superior del Stage al tocarla
                if( state.timerActive||state.roundDone||pointer != 0)
                    return false;
                returning=false;
                image.setZIndex(1); // beneficio: ahora esta capa de las piezas estará por delante del todo.
                image.toFront();
                // Centre of the image in parent coordinates, for example corner (86, 410) with
                // size 80 gives (126, 450).
                startCenterX = image.getX() + image.getWidth() / 2;
                startCenterY = image.getY() + image.getHeight() / 2;
                dragCenterX = startCenterX;
                dragCenterY = startCenterY;
                // A grab outside the three row-0 rectangles leaves origin at (-1, -1), which
                // touchUp treats as coming from home.
                originRow = cellAt(startCenterX,startCenterY).row;
                originCol= cellAt(startCenterX,startCenterY).col;


                System.out.println("INDICE X====="+originRow);
                System.out.println("INDICE Y====="+originCol);

                game.gameState.playSound(touchSound);
                // Claiming the touch makes the listener receive touchDragged and touchUp for this
                // pointer.
                return true;
            }

            // Because x and y are local to the image, moving by (x - width/2, y - height/2)
            // centres the piece on the finger; with size 80 and a touch at local (50, 30), the
            // piece moves by (10, -10).
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer){

                 if(state.timerActive || state.roundDone || pointer != 0){
                     return;
                 }




                Vector2 startReference=new Vector2(image.getX(), image.getY());
                // Recorded before the move below; this is the value touchUp reads.
                dragCenterX = image.getX() + image.getWidth() / 2;
                dragCenterY = image.getY() + image.getHeight() / 2;
                image.localToStageCoordinates(new Vector2());
                float iniciar_toques_x= x - image.getWidth() / 2;
                float iniciar_toques_y = y - image.getHeight() / 2;
                // Relative move in the parent; repeated each event, it keeps the piece centred
                // under the finger.
                image.moveBy(iniciar_toques_x,iniciar_toques_y);

            }


            // Picks one of three cases from the last drag centre: a move from home into row 0, a
            // move within row 0, or a drop anywhere else.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if( state.timerActive||state.roundDone||pointer != 0)
                    return;
                // When the centre is outside row 0, both values are -1, and only the final else
                // branch runs.
                targetRow =cellAt(dragCenterX,dragCenterY).row;
                targetCol =cellAt(dragCenterX,dragCenterY).col;
                System.out.println("-----INDICE XDDD====="+ targetRow);
                System.out.println("-----INDICE YDDD====="+ targetCol);
                Vector2 targetCenter=new Vector2();
                System.out.println("PUNTO DESTINO EN TABLERO" + isInFirstRow(dragCenterX, dragCenterY));
                   //Pasar a tablero si vienen de su posición inicial.
                if(isInFirstRow(dragCenterX, dragCenterY) && originRow ==-1 && originCol==-1){


                    // The target cell must hold 99; the piece then snaps to that cell's corner,
                    // writes its slot and is reported to state.addTile. Otherwise it bounces back
                    // home.
                    if(MainGame.puzzle10Board.getValue(targetRow, targetCol)==99) {
                        // With size 80 and a centre at (120, 450), only rectangle 0 (x 86 to 166,
                        // y 410 to 490) matches, so the corner is (86, 410).
                        targetX = slotPosition(dragCenterX, dragCenterY).x;
                        targetY = slotPosition(dragCenterX, dragCenterY).y;
                        image.setPosition(targetX, targetY);
                        placePiece(slot);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                        state.addTile(slot);
                    }
                    else{
                        targetX = homeX;
                        targetY = homeY;

                        // bounceOut makes the piece overshoot and settle at home, the visual for a
                        // full cell.
                        image.addAction(Actions.sequence(Actions.moveTo(targetX, targetY, moveDuration, Interpolation.bounceOut)));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");
                        returning = true;
                        game.gameState.playSound(returnSound);
                    }

                }

                //Cambiar posición en tablero
                else if(isInFirstRow(dragCenterX, dragCenterY) && (originRow !=-1 || originCol !=-1)) {


                    // Dropping a piece onto its own cell fails this test, because that cell holds
                    // its slot, so it animates back to targetX/Y, which are still its own corner.
                    if(MainGame.puzzle10Board.getValue(targetRow, targetCol)==99) {
                        targetX = slotPosition(dragCenterX, dragCenterY).x;
                        targetY = slotPosition(dragCenterX, dragCenterY).y;
                        image.setPosition(targetX, targetY);
                        // The old cell is cleared so the piece occupies only its new cell after
                        // placePiece.
                        MainGame.puzzle10Board.setValue(originRow, originCol, 99);

                        placePiece(slot);
                        System.out.println("TABLERO a TABLERO, Destino vacio");
                    }
                    else {
                       // vuelve a su casilla actual del tablero
                       image.addAction(Actions.moveTo(targetX, targetY, moveDuration, Interpolation.bounceOut));
                       System.out.println("TABLERO a TABLERO, Destino lleno");
                       returning=true;
                       game.gameState.playSound(returnSound);


                    }
                }
                //Volver a casa
                else {
                    // A board piece dropped off the row frees its cell, and returning stays false,
                    // so the answer check below runs on the changed row.
                    if (originRow != -1 || originCol != -1) {//Esto significa que de donde se agarró estaba ocupado
                        MainGame.puzzle10Board.setValue(originRow, originCol, 99);
                        targetX = homeX;
                        targetY = homeY;
                        image.addAction(Actions.moveTo(targetX, targetY, moveDuration));   // sin bounce
                        System.out.println("Destino NO TABLERO, ficha tablero");
                    }else {
                        // A piece from home dropped off the row changes nothing on the board, so
                        // it sets returning and skips the check.
                        targetX=homeX;
                        targetY=homeY;
                        image.addAction(Actions.moveTo(targetX, targetY, moveDuration));   // sin bounce
                         returning=true;
                        System.out.println("Destino NO TABLERO, ficha origen");
                    }

                    // Played on both off-row paths, once per drop.
                    game.gameState.playSound(returnSound);

                }
                // Lowers the piece back to the resting layer once the drop is handled.
                image.setZIndex(0);
                image.toFront();
                // Board cells hold slot numbers, since placePiece writes slot, so the checks below
                // compare a piece's slot number with each digit. product is expected to have
                // two or three digits: with one digit, digitsMiss[1] is read once the row is full.
                int[] digitsMiss = splitDigits(state.product);



                // Only drops that changed the board, or moved a board piece home, reach the
                // evaluation.
                if (returning) {
                    // ya no participa en intentos hasta que la suelten
                    return;
                } else {
                    // Two-digit products expect cell (0, 0) to stay empty and cells 1 and 2 to
                    // hold the digits. For product 36 ({3, 6}), row [99, 3, 6] is answered. A full
                    // row is pending. A row with cell 1 or 2 empty waits, and any other filling
                    // such as [99, 6, 3] is pending.
                    if (digitsMiss.length == 2) {
                        // Revisar EXPONENTE incompleto con celdas vacías
                        if (MainGame.puzzle10Board.getValue(0, 0) != 99 &&
                                MainGame.puzzle10Board.getValue(0, 1) != 99 &&
                                MainGame.puzzle10Board.getValue(0, 2) != 99) {

                            // Exponente está completo pero no con el número correcto
                            markPending();  // Sigue en rojo porque no acertó
                            // Writes into the entry at completedCount - 1, so completedCount must
                            // be at least 1 here. label and value get the round's two operands,
                            // and note gets the row as placed.
                            state.cells[state.completedCount - 1].label = Integer.toString(state.firstValue);
                            state.cells[state.completedCount - 1].value = Integer.toString(state.secondValue);
                            state.cells[state.completedCount - 1].note = Integer.toString(MainGame.puzzle10Board.getValue(0, 0)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 1)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 2));
                            // Wrong entries are shown with enabled false; correct ones get true.
                            state.cells[state.completedCount - 1].enabled = false;//No dejaré retry cuado lee mal y ya.
                            state.cells[state.completedCount - 1].visible = true;
                        }

                        // Revisar si indice 0 está vacío y 1,2 con misscheck
                        else if (MainGame.puzzle10Board.getValue(0, 1) == 99 || MainGame.puzzle10Board.getValue(0, 2) == 99) {
                            // Leaves timer and cell state untouched until both digit cells are
                            // filled.
                            return; // espera a que se complete el exponente
                        }

                        else if (MainGame.puzzle10Board.getValue(0, 0) == 99 &&
                                MainGame.puzzle10Board.getValue(0, 1) == digitsMiss[0] &&
                                MainGame.puzzle10Board.getValue(0, 2) == digitsMiss[1]) {
                            // indice 1,2 con misscheck y env está vacío

                            markAnswered();  // resuelto sin importar el exponente
                            // Only cells 1 and 2 go into the note, because cell 0 is empty in this
                            // branch.
                            state.cells[state.completedCount - 1].label = Integer.toString(state.firstValue);
                            state.cells[state.completedCount - 1].value = Integer.toString(state.secondValue);
                            state.cells[state.completedCount - 1].note = Integer.toString(MainGame.puzzle10Board.getValue(0, 1)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 2));
                            state.cells[state.completedCount - 1].enabled = true;
                            state.cells[state.completedCount - 1].visible = true;

                        }

                        else {
                            // número mal formado
                            markPending();
                            // Here cell 0 is empty and cells 1 and 2 hold the wrong values, so the
                            // note shows those two.
                            state.cells[state.completedCount - 1].label = Integer.toString(state.firstValue);
                            state.cells[state.completedCount - 1].value = Integer.toString(state.secondValue);
                            state.cells[state.completedCount - 1].note = Integer.toString(MainGame.puzzle10Board.getValue(0, 1)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 2));
                            state.cells[state.completedCount - 1].enabled = false;
                            state.cells[state.completedCount - 1].visible = true;
                        }
                    }

                    else {
                        // No se debe evaluar nada si no está completa la base
                        if (MainGame.puzzle10Board.getValue(0, 0) == 99 ||
                                MainGame.puzzle10Board.getValue(0, 1) == 99 ||
                                MainGame.puzzle10Board.getValue(0, 2) == 99) {
                            // Three-digit products are judged only when all three cells are
                            // filled. For product 144 ({1, 4, 4}), any empty cell leaves the state
                            // unchanged.
                            return;
                        }

                        // Completo y correcto

                        else if (MainGame.puzzle10Board.getValue(0, 0) == digitsMiss[0] &&
                                MainGame.puzzle10Board.getValue(0, 1) == digitsMiss[1] &&
                                MainGame.puzzle10Board.getValue(0, 2) == digitsMiss[2]) {

                            // Each cell must equal the digit at its position; [1, 4, 4] is
                            // answered for 144.
                            markAnswered();  // ← El número completo fue correcto
                            state.cells[state.completedCount - 1].label = Integer.toString(state.firstValue);
                            state.cells[state.completedCount - 1].value = Integer.toString(state.secondValue);
                            state.cells[state.completedCount - 1].note = Integer.toString(MainGame.puzzle10Board.getValue(0, 0)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 1)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 2));
                            state.cells[state.completedCount - 1].enabled = true;
                            state.cells[state.completedCount - 1].visible = true;

                        }

                            // Completo pero incorrecto
                        else {
                            // Completo pero no correcto
                            markPending();
                            // A full row with any mismatch, such as [4, 1, 4] for 144, is marked
                            // pending and recorded with enabled false.
                            state.cells[state.completedCount - 1].label = Integer.toString(state.firstValue);
                            state.cells[state.completedCount - 1].value = Integer.toString(state.secondValue);
                            state.cells[state.completedCount - 1].note = Integer.toString(MainGame.puzzle10Board.getValue(0, 0)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 1)) +
                                    Integer.toString(MainGame.puzzle10Board.getValue(0, 2));
                            state.cells[state.completedCount - 1].enabled = false;
                            state.cells[state.completedCount - 1].visible = true;
                        }
                    }


                }

            }


        });



    }
        // Coloca la ficha en la casilla objetivo y revisa las casillas vecinas
    public void placePiece(int slot) {

        // The cell receives the parameter, which callers pass as this piece's slot; targetRow and
        // targetCol come from the preceding touchUp.
        MainGame.puzzle10Board.setValue(targetRow, targetCol, slot);
        int valuePiece;
        int new2;

        valuePiece = MainGame.puzzle10Board.getValue(targetRow, targetCol);

        Fichas:// revisar actual con laterales
        {
            for (int z = 0; z < 3; z++) {
                if (z != targetCol) { //if el tablero valor z de [r][target y] !=99
                    if (MainGame.puzzle10Board.getValue(targetRow, z) != 99) {
                        new2 = MainGame.puzzle10Board.getValue(targetRow, z);


                    }
                }
            }
        }
        FichasV:// Revisar actual con verticales
        {
            for (int w = 0; w < 1; w++) {
                if (w != targetRow) {
                    if (MainGame.puzzle10Board.getValue(w, targetCol) != 99) {
                        new2 = MainGame.puzzle10Board.getValue(w, targetCol);
                        System.out.println("IX2: " + w + "IY2: " + targetCol);


                    }
                }
            }
        }

        // A successful placement plays the touch sound, while failed drops play the return sound
        // in touchUp.
        game.gameState.playSound(touchSound);


    }
    /**
     * Tests the point against size x size rectangles anchored at their lower-left corners, with
     * edges inclusive. Only the first three entries are tested, and entry j maps to row 0, column
     * j. With no break, a point on a shared edge takes the later column. A miss returns (-1, -1).
     */
    public CellIndex cellAt(float x, float y) {
        CellIndex cellIndex = new CellIndex();
        cellIndex.row = -1;
        cellIndex.col = -1;

        // 5) Verifica cada slot
        Vector2[] slotCoords = new Vector2[] {
                //Valores para desplazar en X y Y cada bloque que será pane/temp/base
                new Vector2(offsetX+ 76, offsetY+430),//0
                new Vector2(offsetX+ 158,offsetY+430),//1
                new Vector2(offsetX+240, offsetY+430),//2
                new Vector2(322, 430), //3
                new Vector2(76, 512), //4
                new Vector2(158, 512), //5
                new Vector2(240, 512), //6
                new Vector2(322, 512), //7
                new Vector2(76, 594),
                new Vector2(158, 594),
        };
        for (int j = 0; j < 3; j++) {


            if (slotCoords[j].x <= x && slotCoords[j].x + size >= x &&
                    slotCoords[j].y <= y && slotCoords[j].y + size >= y) {

                switch (j) {
                    case 0:
                        cellIndex.row = 0;
                        cellIndex.col = 0;
                        break;
                    case 1:
                        cellIndex.row = 0;
                        cellIndex.col = 1;
                        break;
                    case 2:
                        cellIndex.row = 0;
                        cellIndex.col = 2;
                        break;
                    case 3:
                        cellIndex.row = 0;
                        cellIndex.col = 3;
                        break;
                    case 4:
                        cellIndex.row = 1;
                        cellIndex.col = 0;
                        break;
                    case 5:
                        cellIndex.row = 1;
                        cellIndex.col = 1;
                        break;
                    case 6:
                        cellIndex.row = 1;
                        cellIndex.col = 2;
                        break;
                    case 7:
                        cellIndex.row = 1;
                        cellIndex.col = 3;
                        break;
                    case 8:
                        cellIndex.row = 2;
                        cellIndex.col = 0;
                        break;
                    case 9:
                        cellIndex.row = 2;
                        cellIndex.col = 1;
                        break;
                }
            }
        }
        return cellIndex;
    }
    /**
     * Returns the lower-left corner of the matching row-0 rectangle, or (0, 0) on a miss; touchUp
     * only calls it after isInFirstRow has returned true for the same point.
     */
    public Vector2 slotPosition(float x, float y) {
        Vector2 slotCoord = new Vector2();
        slotCoord.x = 0;
        slotCoord.y = 0;
        // 5) Verifica cada slot
        Vector2[] slotCoords = new Vector2[] {
                //Valores para desplazar en X y Y cada bloque que será pane/temp/base
                new Vector2(offsetX+ 76, offsetY+430),//0
                new Vector2(offsetX+ 158,offsetY+430),//1
                new Vector2(offsetX+240, offsetY+430),//2
                new Vector2(322, 430), //3
                new Vector2(76, 512), //4
                new Vector2(158, 512), //5
                new Vector2(240, 512), //6
                new Vector2(322, 512), //7
                new Vector2(76, 594),
                new Vector2(158, 594),
        };
        for (int j = 0; j < 3; j++) {


            if (slotCoords[j].x <= x && slotCoords[j].x + size >= x &&
                    slotCoords[j].y <= y && slotCoords[j].y + size >= y) {

                slotCoord.x = slotCoords[j].x;
                slotCoord.y = slotCoords[j].y;

            }
        }
        return slotCoord;
    }
    /**
     * Uses the same three rectangles and inclusive-edge test as cellAt, so it is true exactly when
     * cellAt would return a row-0 cell.
     */
    public boolean isInFirstRow(float x, float y) {
        boolean inFirstRow=false;
        // 5) Verifica cada slot
        Vector2[] slotCoords = new Vector2[] {
                //Valores para desplazar en X y Y cada bloque que será pane/temp/base
                new Vector2(offsetX+ 76, offsetY+430),//0
                new Vector2(offsetX+ 158,offsetY+430),//1
                new Vector2(offsetX+240, offsetY+430),//2

        };
        for (int j = 0; j < 3; j++) {


            if (slotCoords[j].x <= x && slotCoords[j].x + size >= x &&
                    slotCoords[j].y <= y && slotCoords[j].y + size >= y) {

               inFirstRow=true;

            }
        }
        return inFirstRow;
    }


    /**
     * Non-static inner class, so each instance belongs to a piece; cellAt always overwrites the
     * default 0s with -1 before testing.
     */
    public class CellIndex {
        int row;
        int col;
    }




}
