/*
 * Turns a skinned Image into a draggable digit tile for a three-cell answer row. The image's
 * InputListener drives everything: touchDown records the cell under the tile's center,
 * touchDragged keeps the image centered on the finger, and touchUp classifies the drop by where
 * the tile started (a cell or the tray) and where its center ended, then snaps it, sends it back,
 * or frees and fills cells in the shared board. Only a drop that was not sent back triggers the
 * answer check, which reports through static PuzzleScreen6 flags that every piece reads before
 * accepting input.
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
 * A draggable puzzle piece whose Image receives the input. Drops are written into MainGame.puzzle6Board,
 * where 99 marks a free cell. A filled top row is then checked against PuzzleScreen6.answer.
 */
public class PuzzlePiece2 extends Actor {

    /**
     * Set in touchUp when a drop is refused and the tile is sent back; the answer check at the end
     * of touchUp runs only while it is false, and touchDown resets it for each new drag.
     */
    boolean moved;
    /**
     * Center of the image measured at the start of the latest touchDragged, before that event's
     * move, so on release it can trail the finger by one drag step; touchUp uses it to find the
     * target cell.
     */
    float dragCenterX, dragCenterY;
    /**
     * Row and column of the cell the drag started from, or -1/-1 when the tile started in the
     * tray; touchUp uses -1/-1 to tell tray drags from board drags.
     */
    int indiceX, indiceY;
    /**
     * Row and column of the drop cell; updateBoard writes to this cell, so touchUp must set them
     * before calling it.
     */
    int indiceDestinoX, indiceDestinoY;
    float centerX, centerY;
    /**
     * Seconds taken by the slide back when a drop is refused.
     */
    private float moveDuration = 0.5f;

    /**
     * Applied only to the three top-row origins used by the hit tests, moving each cell by 10 in x
     * and -20 in y.
     */
    int offsetX = 10; // desplazamiento initial de la ubicacio
    int offsetY = -20;

    private MainGame game;
    PuzzleScreen6 stateTurno;

    Sound victoria, perdida, touchSound, returnSound, rusoCorrect, rusoIncorrect;
    public Image image;
    /**
     * Used both as the image's width and height and as the side of each cell in the hit tests, so
     * tile size and cell size stay equal.
     */
    int imageID;
    /**
     * Value written into the board when the tile lands and passed to addPiece; the answer check
     * compares these stored values with the answer's digits.
     */
    int imageCount;
    Skin skin;
    /**
     * Tray position: refused tray drops and board tiles dropped off the board move back here.
     */
    public float initialX, initialY;

    /**
     * Where the tile last came to rest; a refused board-to-board drop slides back here rather than
     * to the tray.
     */
    float positionX, positionY;

    public PuzzlePiece2(int puzzleSize, Skin skin, String imageLink,
            Vector2 initialPos, int imageID, int imageCount, MainGame game, PuzzleScreen6 state) {

        this.game = game;
        this.stateTurno = state;

        // sound effects
        victoria = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        perdida = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        rusoCorrect = game.assets.getGeneralAssets().get("max_ruso.mp3", Sound.class);
        rusoIncorrect = game.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);

        this.imageID = imageID;
        this.skin = skin;

        this.image = new Image(skin, imageLink);

        // A square of imageID pixels, matching the cell size the hit tests assume.
        this.image.setSize(imageID, imageID);
        this.image.setZIndex(0);
        this.image.setPosition(initialPos.x, initialPos.y);
        this.imageCount = imageCount;

        this.initialX = initialPos.x;
        this.initialY = initialPos.y;

        positionX = initialX;
        positionY = initialY;

        image.addListener(new InputListener() {

            // These PuzzleScreen6 flags are static and shared by every piece. Setting roundPending
            // here makes all pieces refuse further touches.
            public void onCorrectMove() {
                // With maxMode the voice clip plays instead of the default cue.
                if (game.gameState.maxMode) {
                    game.gameState.playSound(rusoCorrect);
                } else {
                    game.gameState.playSound(victoria);
                }
                PuzzleScreen6.showingAnimation = true;
                PuzzleScreen6.showingResult = false;

                PuzzleScreen6.frameCounter = 0;
                PuzzleScreen6.roundPending = true;
                PuzzleScreen6.errorCount++;
            }

            public void onWrongMove() {
                if (game.gameState.maxMode) {
                    game.gameState.playSound(rusoIncorrect);
                } else {
                    game.gameState.playSound(perdida);
                }
                // Marks the round lost. inputLocked is not touched here; the resultPending flag and
                // counter are left for PuzzleScreen6 to act on.
                PuzzleScreen6.showingResult = true;
                PuzzleScreen6.showingAnimation = false;

                PuzzleScreen6.resultPending = true;
                // cuentan los fallos en el INGRESO DE LA RESPUESTA
                PuzzleScreen6.correctCount++;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                    int pointer, int button) {

                image.toFront();
                // Returning false refuses the touch, so scene2d sends this listener no drag or up
                // for it. roundPending is set after a correct answer. toFront above still runs on a
                // refused touch.
                if (PuzzleScreen6.roundPending)
                    return false;
                if (PuzzleScreen6.inputLocked)
                    return false;

                // Only the first finger (pointer 0) may drag; other pointers are refused, so they
                // get no drag or up events.
                if (pointer == 0) {

                    moved = false;
                    image.setZIndex(1);
                    image.toFront();
                    // The start center is the image center: an 80-pixel tile at (86, 410) gives
                    // (126, 450), which lies in cell (0, 0).
                    centerX = image.getX() + image.getWidth() / 2;
                    centerY = image.getY() + image.getHeight() / 2;
                    dragCenterX = centerX;
                    dragCenterY = centerY;
                    // findCellAt gives -1/-1 for a center outside the three cells, which marks the
                    // drag as starting from the tray.
                    indiceX = findCellAt(centerX, centerY).row;
                    indiceY = findCellAt(centerX, centerY).col;
                    System.out.println("INDICE X=====" + indiceX);
                    System.out.println("INDICE Y=====" + indiceY);

                    game.gameState.playSound(touchSound);

                } else
                    return false;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y,
                    int pointer) {

                if (PuzzleScreen6.roundPending)
                    return;
                if (PuzzleScreen6.inputLocked)
                    return;

                if (pointer == 0) {

                    Vector2 pos = new Vector2(image.getX(), image.getY());

                    // Measured before moveBy, so this is the center before this event's move.
                    dragCenterX = image.getX() + image.getWidth() / 2;
                    dragCenterY = image.getY() + image.getHeight() / 2;

                    Vector2 g = image.localToStageCoordinates(new Vector2());

                    // x and y arrive in the image's own coordinates, so moving by them minus half
                    // the size puts the image center under the finger: an 80-pixel tile touched at
                    // (50, 30) moves by (10, -10).
                    float p1 = x - image.getWidth() / 2;
                    float p2 = y - image.getHeight() / 2;

                    image.moveBy(p1, p2);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
                   // A drag that was under way when a flag got set ends here, with the tile left
                   // where it was released and the board untouched.
                   if (PuzzleScreen6.roundPending)
                    return;
                   if (PuzzleScreen6.inputLocked)
                    return;

                    if (pointer == 0) {
            
                        // The drop cell comes from the last recorded center, so it is -1/-1 when
                        // that center is off the three cells.
                        indiceDestinoX = findCellAt(dragCenterX, dragCenterY).row;
                        indiceDestinoY = findCellAt(dragCenterX, dragCenterY).col;
                        System.out.println("-----INDICE XDDD=====" + indiceDestinoX);
                        System.out.println("-----INDICE YDDD=====" + indiceDestinoY);
                        Vector2 aux = new Vector2();
            
                        System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragCenterX, dragCenterY));
            
                        for (int i = 0; i < 3; i++) {
                            System.out.println("MATRIZM" + MainGame.puzzle6Board.getValue(0, i));
                        }
            
                        // Four cases follow, split by whether the drop center is on one of the
                        // three cells and whether the drag began on one (indices -1/-1 mean the
                        // tray).
                        if (isOnBoard(dragCenterX, dragCenterY) && indiceX == -1 && indiceY == -1) {
            
                            // La ficha proviene del contenedor al tablero. Destino el tablero.
                            // Unico espacio valido :=> Casilla libre.
            
                            if (MainGame.puzzle6Board.getValue(indiceDestinoX, indiceDestinoY) == 99) {
                                // cellPosition returns the origin of the cell under the same
                                // center, so the snapped position and the indices later written by
                                // updateBoard refer to one cell.
                                positionX = cellPosition(dragCenterX, dragCenterY).x;
                                positionY = cellPosition(dragCenterX, dragCenterY).y;
                                image.setPosition(positionX, positionY);
                                // Order: snap to the cell, then addPiece refills the tray slot, then record
                                // imageCount in the grid.
                                stateTurno.addPiece(imageCount);
                                updateBoard(imageCount);
                                System.out.println("ORIGEN a TABLERO, Destino vacio");
                            } else {
                                // Occupied cell: the board did not change, so moved blocks the
                                // answer check while the tile bounces back to the tray.
                                moved = true;
                                positionX = initialX;
                                positionY = initialY;
                                image.addAction(Actions.sequence(
                                        Actions.moveTo(positionX, positionY, moveDuration, Interpolation.bounceOut)));
                                System.out.println("ORIGEN a TABLERO, Destino lleno");
                                game.gameState.playSound(returnSound);
                            }
                        } else if (isOnBoard(dragCenterX, dragCenterY) && (indiceX != -1 || indiceY != -1)) {
                            // La ficha proviene del tablero al tablero. Destino el tablero.
                            // Caso valido :=> Este casillero esta vacio.
            
                            if (MainGame.puzzle6Board.getValue(indiceDestinoX, indiceDestinoY) == 99) {
                                positionX = cellPosition(dragCenterX, dragCenterY).x;
                                positionY = cellPosition(dragCenterX, dragCenterY).y;
                                image.setPosition(positionX, positionY);
                                // The source cell is freed before the destination is filled. A
                                // tile dropped on its own start cell finds that cell occupied and
                                // takes the refused branch, so this path never clears the cell it
                                // then writes.
                                MainGame.puzzle6Board.setValue(indiceX, indiceY, 99);
                                updateBoard(imageCount);
                                System.out.println("TABLERO a TABLERO, Destino vacio");
                            } else {
                                moved = true;
                                // Slides back to positionX/positionY, still the cell it started
                                // from, without touching the board.
                                image.addAction(Actions.moveTo(positionX, positionY, moveDuration, Interpolation.bounceOut));
                                System.out.println("TABLERO a TABLERO, Destino lleno");
                                game.gameState.playSound(returnSound);
                            }
            
                        } else if (!isOnBoard(dragCenterX, dragCenterY) && (indiceX != -1 || indiceY != -1)) {
            
                            // La ficha proviene del tablero. Pero va a una zona muerta.
                            // La devolvemos a su lugar de origen.
                            MainGame.puzzle6Board.setValue(indiceX, indiceY, 99);
                            // The start cell was freed on the line above and moved stays false, so
                            // the check below runs; with a gap now in the row it returns early,
                            // unless the answer has two digits and the gap is cell (0,0).
                            positionX = initialX;
                            positionY = initialY;
                            image.addAction(Actions.moveTo(positionX, positionY, moveDuration));
                            System.out.println("Destino NO TABLERO, ficha tablero");
                            game.gameState.playSound(returnSound);
                        } else if (!isOnBoard(dragCenterX, dragCenterY) && indiceX == -1 && indiceY == -1) {
                            // Tray drop off the board: nothing on the board changed, so moved
                            // skips the check.
                            positionX = initialX;
                            positionY = initialY;
                            image.addAction(Actions.moveTo(positionX, positionY, moveDuration));
                            moved = true;
                            System.out.println("Destino NO TABLERO, ficha origen");
                            game.gameState.playSound(returnSound);
                        }
            
                        image.setZIndex(0);
                        image.toFront();
            
                        // VERIFICAR CONDICIONES PARA EL JUGADOR
                        // 1. Verificar que se hayan puesto N fichas
                        // 2. Verificar que se hayan puesto fichas en el lugar respectivo.
                        // 3. Enviar sonidos de respuesta.
            
                        int[] digitos = toDigits(PuzzleScreen6.answer);
            
                        if (moved == false) {
                            // A two-digit answer is right-aligned: cell (0,0) must stay empty and
                            // (0,1), (0,2) hold the digits. For 47, the row [99, 4, 7] calls
                            // onCorrectMove, an empty (0,1) or (0,2) reports nothing yet, and a
                            // row with all three cells filled calls onWrongMove.
                            if (digitos.length == 2) {
                                if (MainGame.puzzle6Board.getValue(0, 0) == 99 ||
                                        MainGame.puzzle6Board.getValue(0, 1) == 99 || MainGame.puzzle6Board.getValue(0, 2) == 99) {
                                    if (MainGame.puzzle6Board.getValue(0, 1) == 99 || MainGame.puzzle6Board.getValue(0, 2) == 99)
                                        return;
                                    else if (MainGame.puzzle6Board.getValue(0, 0) == 99 && MainGame.puzzle6Board.getValue(0, 1) == digitos[0]
                                            && MainGame.puzzle6Board.getValue(0, 2) == digitos[1]) {
                                        onCorrectMove();
                                    } else {
                                        onWrongMove();
                                    }
                                } else
                                    onWrongMove();
                            } else {
                                // Otherwise all three cells must be filled before anything is
                                // reported, and each must equal its digit in order.
                                if (MainGame.puzzle6Board.getValue(0, 0) == 99 || MainGame.puzzle6Board.getValue(0, 1) == 99
                                        || MainGame.puzzle6Board.getValue(0, 2) == 99) {
                                    return;
                                }
                                if (MainGame.puzzle6Board.getValue(0, 0) == digitos[0] &&MainGame.puzzle6Board.getValue(0, 1) == digitos[1] && MainGame.puzzle6Board.getValue(0, 2) == digitos[2]) {
                                    onCorrectMove();
                                } else {
                                    onWrongMove();
                                }
                            }
                        }
                    }
            }
        });

    }

    /**
     * Collects digits least significant first with a do-while, so 0 still yields [0], then
     * reverses them: 470 collects 0, 7, 4 and returns [4, 7, 0]. A negative input stops after one
     * pass, so -47 gives [-7].
     */
    public static int[] toDigits(int number) {
        ArrayList<Integer> arrDigits = new ArrayList<>();
        do {
            arrDigits.add(number % 10);
            number /= 10;
        } while (number > 0);
        int[] arrToPrint = new int[arrDigits.size()];
        Collections.reverse(arrDigits);
        int indice = 0;
        for (int i = 0; i < arrDigits.size(); i++) {
            arrToPrint[indice] = arrDigits.get(i);
            indice++;
        }
        return arrToPrint;
    }

    /**
     * Stores dato in the drop cell and plays the touch cue. The loops only read other cells of
     * that row and column and write nothing back.
     */
    public void updateBoard(int dato) {
        MainGame.puzzle6Board.setValue(indiceDestinoX, indiceDestinoY, dato);
        int valor = MainGame.puzzle6Board.getValue(indiceDestinoX, indiceDestinoY);
        for (int i = 0; i < 3; i++) {
            if (i != indiceDestinoY) {
                int valPista = MainGame.puzzle6Board.getValue(indiceDestinoX, i);
                if (valPista != 99) {
                    valPista = MainGame.puzzle6Board.getValue(indiceDestinoX, i);
                }
            }
        }
        // Only i = 0 is visited, and it is skipped when the drop cell is in row 0.
        for (int i = 0; i < 1; i++) {
            if (i != indiceDestinoX) {
                int valPista = MainGame.puzzle6Board.getValue(i, indiceDestinoY);
                if (valPista != 99) {
                    valPista = MainGame.puzzle6Board.getValue(i, indiceDestinoY);
                    System.out.println("IX2: " + i + "IY2: " + indiceDestinoY);
                }
            }
        }
        game.gameState.playSound(touchSound);
    }

    /**
     * Tests the point against the first three origins only, so the result is row 0 with column 0
     * to 2, or -1/-1 when no cell contains it. Each cell spans origin to origin + imageID
     * inclusive: with imageID 80, cell 0 covers x 86 to 166 and y 410 to 490. Where cells touch,
     * as with imageID 82, the point x 168 ends cell 0 and starts cell 1, and the later cell wins
     * because the loop keeps going.
     */
    public BoardIndex findCellAt(float x, float y) {
        BoardIndex res = new BoardIndex();
        res.row = -1;
        res.col = -1;
        Vector2[] indice = new Vector2[10];
        indice[0] = new Vector2(76 + offsetX, 430 + offsetY);
        indice[1] = new Vector2(158 + offsetX, 430 + offsetY);
        indice[2] = new Vector2(240 + offsetX, 430 + offsetY);
        indice[3] = new Vector2(322 + 0, 430 + 0);
        indice[4] = new Vector2(76, 512);
        indice[5] = new Vector2(158, 512);
        indice[6] = new Vector2(240, 512);
        indice[7] = new Vector2(322 + 0, 512 + 0);
        indice[8] = new Vector2(76, 594);
        indice[9] = new Vector2(158, 594);
        for (int i = 0; i < 3; i++) {
            if ((indice[i].x <= x && indice[i].x + imageID >= x)
                    && (indice[i].y <= y && indice[i].y + imageID >= y)) {
                switch (i) {
                    case 0:
                        res.row = 0;
                        res.col = 0;
                        break;
                    case 1:
                        res.row = 0;
                        res.col = 1;
                        break;
                    case 2:
                        res.row = 0;
                        res.col = 2;
                        break;
                    case 3:
                        res.row = 0;
                        res.col = 3;
                        break;
                    case 4:
                        res.row = 1;
                        res.col = 0;
                        break;
                    case 5:
                        res.row = 1;
                        res.col = 1;
                        break;
                    case 6:
                        res.row = 1;
                        res.col = 2;
                        break;
                    case 7:
                        res.row = 1;
                        res.col = 3;
                        break;
                    case 8:
                        res.row = 2;
                        res.col = 0;
                        break;
                    case 9:
                        res.row = 2;
                        res.col = 1;
                        break;
                }
            }
        }
        return res;
    }

    /**
     * Returns the origin of the cell containing the point, used for snapping, or (0,0) when no
     * cell does. It uses the same three origins and inclusive bounds as findCellAt, so both pick
     * the same cell.
     */
    public Vector2 cellPosition(float x, float y) {
        Vector2 res = new Vector2();
        res.x = 0;
        res.y = 0;
        Vector2[] lista = new Vector2[10];
        lista[0] = new Vector2(76 + offsetX, 430 + offsetY);
        lista[1] = new Vector2(158 + offsetX, 430 + offsetY);
        lista[2] = new Vector2(240 + offsetX, 430 + offsetY);
        lista[3] = new Vector2(322, 430);
        lista[4] = new Vector2(76, 512);
        lista[5] = new Vector2(158, 512);
        lista[6] = new Vector2(240, 512);
        lista[7] = new Vector2(322, 512);
        lista[8] = new Vector2(76, 594);
        lista[9] = new Vector2(158, 594);
        for (int i = 0; i < 3; i++) {
            if ((lista[i].x <= x && lista[i].x + imageID >= x)
                    && (lista[i].y <= y && lista[i].y + imageID >= y)) {
                res.x = lista[i].x;
                res.y = lista[i].y;
            }
        }
        return res;
    }

    /**
     * True when the point lies in any of the three top-row cells by the same test as findCellAt,
     * so a true result means findCellAt returns a real row and column.
     */
    public boolean isOnBoard(float x, float y) {
        Vector2[] lista = new Vector2[3];
        lista[0] = new Vector2(76 + offsetX, 430 + offsetY);
        lista[1] = new Vector2(158 + offsetX, 430 + offsetY);
        lista[2] = new Vector2(240 + offsetX, 430 + offsetY);
        boolean res = false;
        for (int i = 0; i < 3; i++) {
            if ((lista[i].x <= x && lista[i].x + imageID >= x)
                    && (lista[i].y <= y && lista[i].y + imageID >= y)) {
                res = true;
            }
        }
        return res;
    }

    /**
     * An inner class, so each instance needs an enclosing PuzzlePiece2; findCellAt returns a fresh
     * one on every call.
     */
    public class BoardIndex {
        int row;
        int col;
    }

}
