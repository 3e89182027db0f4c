/*
 * Drags a digit image between a fixed home spot and three board slots, keeping
 * MainGame.puzzle4Board in step and grading row 0 once it is full. The listener on pieceImage runs
 * the cycle: touchDown records the slot the piece starts in, touchDragged moves the image under
 * the finger and tracks its center, and touchUp uses the start and drop slots to snap into an
 * empty slot, bounce back, or return home. After an accepted move with row 0 full, the row is
 * compared with the digits of PuzzleScreen4.firstFactor and the screen's static score, attempts
 * and display flags are set. The static PuzzleScreen4.spawnEnabled and animating flags gate every
 * handler, and onCorrect sets spawnEnabled, so touches on pieces are ignored while it stays set.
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
 * A draggable digit piece. Its image starts at a fixed home spot and can be dropped on the first
 * three board slots of row 0. Each accepted drop writes pieceType into MainGame.puzzle4Board, where
 * 99 marks an empty cell.
 */
public class PieceActor3 extends Actor {

    private MainGame game;

    /**
     * Seconds taken by the slide back to home or to the last slot.
     */
    private float moveDuration = 0.5f;
    /**
     * Where the piece last came to rest: home, or the lower-left corner of the slot it snapped to.
     * A rejected board-to-board move slides back here.
     */
    float currentX;
    float currentY;

    /**
     * Fixed home corner taken from the constructor's position; every move that leaves the board
     * sends the piece here.
     */
    public float homeX;
    public float homeY;

    /**
     * Digit this piece writes into the board and that is compared against the digits of
     * firstFactor.
     */
    int pieceType;
    Skin skin;
    public Image pieceImage;
    int pieceSize;

    float touchCenterX;
    float touchCenterY;
    /**
     * touchDown sets these to the current piece center and touchDragged updates them, so a touch
     * released without dragging is judged at the piece's own position.
     */
    float dragCenterX;
    float dragCenterY;

    /**
     * Slot under the piece center at release (drop) and at touch start (origin), or -1, -1 when
     * the point is on no slot.
     */
    int dropRow;
    int dropCol;
    int originRow;
    int originCol;
    /**
     * Set by touchUp when the piece goes back without a board change; the answer check is then
     * skipped.
     */
    boolean moveRejected;

    Sound successSound;
    Sound failSound;
    Sound touchSound;
    Sound returnSound;
    Sound musicSound;
    Sound maxFailSound;

    PuzzleScreen4 turn;

    /**
     * Added only to slot positions 0 to 3 in cellAt, snapPosition and isInTray; the other
     * positions are absolute. For example slot 0 has its corner at (50 + 76, 235 + 430) = (126,
     * 665).
     */
    int offsetX = 50;
    int offsetY = 235;

    /**
     * Row and column pair returned by cellAt; -1, -1 means no slot.
     */
    public class Cell2 {
        int row;
        int col;
    }

    public PieceActor3(int pieceId, Skin skin, String spriteName, Vector2 position, int cellSize, int pieceType, MainGame g, PuzzleScreen4 turn) {
        this.game = g;
        this.turn = turn;
        // Six sounds fetched once by file name from the game's general assets and reused on every
        // touch.
        successSound = g.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        failSound = g.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = g.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = g.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        musicSound = g.assets.getGeneralAssets().get("flamenco.mp3", Sound.class);
        maxFailSound = g.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);
        pieceSize = cellSize;
        this.skin = skin;
        pieceImage = new Image(skin, spriteName);
        // Asignar el tamaño original usando setSize
        pieceImage.setSize(cellSize, cellSize);
        // The listener is attached to pieceImage, not to this actor, so input reaches the piece
        // through the image.
        pieceImage.setZIndex(0);

        pieceImage.setPosition(position.x, position.y);

        this.pieceType = pieceType;
        homeX = position.x;   // ancla fija
        homeY = position.y;   // ancla fija

        currentX = homeX;
        currentY = homeY;

        pieceImage.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float localX, float localY, int pointer, int button) {
                // toFront runs before the guard, so even an ignored touch raises the image above
                // its siblings.
                pieceImage.toFront();
                // Returning false here means scene2d sends neither touchDragged nor touchUp for
                // this touch, so only the first pointer starts a drag, and none starts while the
                // screen is spawning or animating.
                if (PuzzleScreen4.spawnEnabled || PuzzleScreen4.animating || pointer != 0) return false;
                moveRejected = false;
                pieceImage.setZIndex(1);
                pieceImage.toFront();
                // Centro de la ficha (para calcular celda)
                touchCenterX = pieceImage.getX() + (pieceImage.getWidth() / 2);
                touchCenterY = pieceImage.getY() + (pieceImage.getHeight() / 2);
                // Copying the start center means a tap with no drag is judged at the piece's own
                // slot on release.
                dragCenterX = touchCenterX;
                dragCenterY = touchCenterY;

                Cell2 cell = cellAt(touchCenterX, touchCenterY);

                // -1, -1 here marks a piece that started off the slots, normally at home; touchUp
                // uses it to tell tray moves from board moves.
                originRow = cell.row;
                originCol = cell.col;

                System.out.println("INDICE X=====" + originRow);
                System.out.println("INDICE Y=====" + originCol);

                game.gameState.playSound(touchSound);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float localX, float localY, int pointer, int button) {
                if (PuzzleScreen4.spawnEnabled || PuzzleScreen4.animating || pointer != 0) return;

                Vector2 targetPos;

                // The drop slot is found from the last recorded center, not from the release
                // point.
                Cell2 cell = cellAt(dragCenterX, dragCenterY);

                dropRow = cell.row;
                dropCol = cell.col;

                System.out.println("-----INDICE XDDD=====" + dropRow);
                System.out.println("-----INDICE YDDD=====" + dropCol);

                targetPos = new Vector2();
                System.out.println("PUNTO DESTINO EN TABLERO" + isInTray(dragCenterX, dragCenterY));


                // The piece started off the board and was released over a slot.
                if (isInTray(dragCenterX, dragCenterY) && originRow == -1 && originCol == -1) {
                    // CASO: Movimiento legal -> Bandeja -> Tablero
                    int Destino = MainGame.puzzle4Board.getValue(dropRow, dropCol);

                    // si el espacio de destino esta vacio, moverse y contar como ficha
                    if (Destino == 99) {
                        // Snaps to the slot's lower-left corner. With pieceSize 80, a center of
                        // (150, 700) falls in slot 0 and the piece moves to (126, 665).
                        currentX = snapPosition(dragCenterX, dragCenterY).x;
                        currentY = snapPosition(dragCenterX, dragCenterY).y;
                        pieceImage.setPosition(currentX, currentY);
                        // Only moves from home call addExtraPiece; moves between slots do not.
                        turn.addExtraPiece(pieceType);
                        placePiece(pieceType);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                    } else {
                        // rechazar movimiento
                        currentX = homeX;
                        // Slot already holds a digit: the piece bounces home and the board is
                        // unchanged.
                        currentY = homeY;
                        pieceImage.addAction(Actions.sequence(
                            Actions.moveTo(currentX, currentY, moveDuration, Interpolation.bounceOut)
                        ));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");
                        moveRejected = true;
                        game.gameState.playSound(returnSound);
                    }

                } else if (isInTray(dragCenterX, dragCenterY) && (originRow != -1 || originCol != -1)) {
                    // CASO: Movimiento legal TABLERO -> TABLERO

                    int Destino = MainGame.puzzle4Board.getValue(dropRow, dropCol);
                    // si el espacio de destino esta vacio, moverse
                    if (Destino == 99) {
                        // Board-to-board move into an empty slot.
                        currentX = snapPosition(dragCenterX, dragCenterY).x;
                        currentY = snapPosition(dragCenterX, dragCenterY).y;
                        pieceImage.setPosition(currentX, currentY);
                        // vaciar celda de origen
                        MainGame.puzzle4Board.setValue(originRow, originCol, 99);

                        // The origin is set to 99 before placePiece writes the destination, so
                        // exactly one cell holds this piece afterwards.
                        placePiece(pieceType);
                        System.out.println("TABLERO a TABLERO, Destino vacio");
                    } else {
                        // rechazar movimiento
                        pieceImage.addAction(Actions.moveTo(currentX, currentY, moveDuration, Interpolation.bounceOut));
                        System.out.println("TABLERO a TABLERO, Destino lleno");
                        // currentX and currentY are unchanged, so the bounce returns the piece to
                        // its last slot. Releasing over its own slot ends here too, because that
                        // cell holds pieceType rather than 99, unless pieceType is 99.
                        moveRejected = true;
                        game.gameState.playSound(returnSound);
                    }

                } else { //CASO: Movimiento FUERA del tablero
                    // Released off the slots after starting off them: back home with nothing to
                    // grade.
                    if (originRow == -1 && originCol == -1) { // FICHA ORIGEN
                        currentX = homeX;
                        currentY = homeY;
                        pieceImage.addAction(Actions.moveTo(currentX, currentY, moveDuration));
                        moveRejected = true;
                        System.out.println("Destino NO TABLERO, ficha origen");
                    } else { // FICHA TABLERO
                        // vaciar celda de origen
                        MainGame.puzzle4Board.setValue(originRow, originCol, 99);
                        // The move is not marked rejected, so the answer check below runs; it
                        // returns early because the cleared origin, one of row 0 columns 0 to 2,
                        // now reads 99.
                        currentX = homeX;
                        currentY = homeY;
                        pieceImage.addAction(Actions.moveTo(currentX, currentY, moveDuration));
                        System.out.println("Destino NO TABLERO, ficha tablero");
                    }
                    game.gameState.playSound(returnSound);
                }
                // Drops the z index raised in touchDown, then brings the image to the front again.
                pieceImage.setZIndex(0);
                pieceImage.toFront();

                // For example a firstFactor of 472 requires row 0 to read 4, 7, 2.
                int[] digits = toDigits(PuzzleScreen4.firstFactor);


                // Grading happens only after a move that changed the board.
                if (!moveRejected) {
                    if (digits.length == 3) {
                        // Any empty cell in the row stops here, so neither onCorrect nor onWrong
                        // fires until the row is full.
                        if (MainGame.puzzle4Board.getValue(0, 0) == 99 ||
                            MainGame.puzzle4Board.getValue(0, 1) == 99 ||
                            MainGame.puzzle4Board.getValue(0, 2) == 99)
                            return;

                        boolean match =
                            MainGame.puzzle4Board.getValue(0, 0) == digits[0] &&
                            MainGame.puzzle4Board.getValue(0, 1) == digits[1] &&
                            MainGame.puzzle4Board.getValue(0, 2) == digits[2];

                        if (match) {
                            onCorrect();
                            return;
                        }

                    } else {
                        if (MainGame.puzzle4Board.getValue(0, 0) == 99 ||
                            MainGame.puzzle4Board.getValue(0, 1) == 99 ||
                            MainGame.puzzle4Board.getValue(0, 2) == 99 ||
                            MainGame.puzzle4Board.getValue(0, 3) == 99)
                            return;

                        // Any digit count other than three compares four cells, columns 0 to 3.
                        boolean match =
                            MainGame.puzzle4Board.getValue(0, 0) == digits[0] &&
                            MainGame.puzzle4Board.getValue(0, 1) == digits[1] &&
                            MainGame.puzzle4Board.getValue(0, 2) == digits[2] &&
                            MainGame.puzzle4Board.getValue(0, 3) == digits[3];

                        if (match) {
                            onCorrect();
                            return;
                        }
                    }

                    // si no fue correcto:
                    onWrong();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float localX, float localY, int pointer) {
                if (PuzzleScreen4.spawnEnabled || PuzzleScreen4.animating || pointer != 0) return;
                // The center is measured before moveBy below, so it reflects the position from
                // before this drag event.
                Vector2 pos = new Vector2(pieceImage.getX(), pieceImage.getY());

                dragCenterX = pieceImage.getX() + (pieceImage.getWidth() / 2);
                dragCenterY = pieceImage.getY() + (pieceImage.getHeight() / 2);

                Vector2 center = new Vector2();
                pieceImage.localToStageCoordinates(center);

                // These locals hide the offsetX and offsetY fields. Moving by the touch point
                // minus half the size keeps the finger over the image center.
                float offsetX = localX - (pieceImage.getWidth() / 2);
                float offsetY = localY - (pieceImage.getHeight() / 2);
                pieceImage.moveBy(offsetX, offsetY);

            }

            //   // // // MANEJADOR DE RESPUESTAS  // // //

            // LOGICA EN CASO DE QUE SEA CORRECTA LA RESPUESTA
            public void onCorrect() {
                // maxMode chooses the music sound instead of the normal success sound.
                game.gameState.playSound(game.gameState.maxMode ? musicSound : successSound);
                PuzzleScreen4.showFlamenco = true;
                PuzzleScreen4.showCelebration = false;
                PuzzleScreen4.frameCount = 0;
                // Setting spawnEnabled makes every touch handler of all pieces return at once.
                PuzzleScreen4.spawnEnabled = true;
                PuzzleScreen4.score += 1;
            }

            // LOGICA EN CASO DE QUE SEA INCORRECTA LA RESPUESTA
            public void onWrong() {
                game.gameState.playSound(game.gameState.maxMode ? maxFailSound : failSound);
                PuzzleScreen4.showCelebration = true;
                PuzzleScreen4.showFlamenco = false;
                PuzzleScreen4.celebrationPending = true;
                // A full but wrong row counts one attempt and sets celebrationPending for the
                // screen.
                PuzzleScreen4.attempts += 1;
            }
        });
    }

    /**
     * Splits a number into decimal digits, most significant first. The do-while yields [0] for 0.
     * Example: 305 collects 5, 0, 3, which reverse to [3, 0, 5]. A negative input stops after one
     * pass, since its quotient is not above 0, so -12 gives [-2].
     */
    public static int[] toDigits(int number) {
        ArrayList<Integer> digits = new ArrayList<>();

        do {
            int d = number % 10;     // take last digit
            digits.add(d);
            number = number / 10;    // remove last digit
        } while (number > 0);

        int[] arr = new int[digits.size()];

        int i = 0;
        Collections.reverse(digits); // digits were collected least significant first
        for (int d : digits) {
            arr[i++] = d;
        }

        return arr;
    }


    /**
     * Writes pieceType at the drop cell set by touchUp and plays the touch sound; callers must set
     * dropRow and dropCol first.
     */
    public void placePiece(int pieceType) {
        MainGame.puzzle4Board.setValue(dropRow, dropCol, pieceType);
        int Destino = MainGame.puzzle4Board.getValue(dropRow, dropCol);

        for (int r = 0; r < 3; r++) {
            if (r != dropCol) {
                int destinoRow = MainGame.puzzle4Board.getValue(dropRow, r);
                if (destinoRow != 99) {
                    int regaloEsperado = destinoRow;
                    int regaloX = MainGame.puzzle4Board.getValue(dropRow, r);
                }
            }
        }
        // With r < 1 only row 0 is visited, and it is skipped when dropRow is 0, the only row
        // cellAt reports.
        for (int r = 0; r < 1; r++) {
            if (r != dropRow) {
                int destinoRow = MainGame.puzzle4Board.getValue(r, dropCol);
                if (destinoRow != 99) {
                    int regaloEsperado = destinoRow;
                    int regaloX = MainGame.puzzle4Board.getValue(r, dropCol);
                    System.out.println("IX2: " + r + "IY2: " + dropCol);
                }
            }
        }

        game.gameState.playSound(touchSound);
    }

    // Board cell (row, col) containing the point, or -1, -1 if none
    public Cell2 cellAt(float x, float y) {
        Cell2 cell = new Cell2();
        cell.row = -1;
        cell.col = -1;

        Vector2[] positions = new Vector2[10];

        positions[0] = new Vector2(offsetX + 76, offsetY + 430);
        positions[1] = new Vector2(offsetX + 158, offsetY + 430);
        positions[2] = new Vector2(offsetX + 240, offsetY + 430);
        positions[3] = new Vector2(offsetX + 322, offsetY + 430);

        positions[4] = new Vector2(76, 512);
        positions[5] = new Vector2(158, 512);
        positions[6] = new Vector2(240, 512);
        positions[7] = new Vector2(322, 512);

        positions[8] = new Vector2(76, 594);
        positions[9] = new Vector2(158, 594);


        for (int cellIndex = 0; cellIndex < 3; cellIndex++) {

            if (positions[cellIndex].x <= x && positions[cellIndex].x + pieceSize >= x &&
                positions[cellIndex].y <= y && positions[cellIndex].y + pieceSize >= y
            ) {
                switch (cellIndex) {
                    case 0:
                        cell.row = 0;
                        cell.col = 0;
                        break;
                    case 1:
                        cell.row = 0;
                        cell.col = 1;
                        break;
                    case 2:
                        cell.row = 0;
                        cell.col = 2;
                        break;
                    case 3:
                        cell.row = 0;
                        cell.col = 3;
                        break;
                    case 4:
                        cell.row = 1;
                        cell.col = 0;
                        break;
                    case 5:
                        cell.row = 1;
                        cell.col = 1;
                        break;
                    case 6:
                        cell.row = 1;
                        cell.col = 2;
                        break;
                    case 7:
                        cell.row = 1;
                        cell.col = 3;
                        break;
                    case 8:
                        cell.row = 2;
                        cell.col = 0;
                        break;
                    case 9:
                        cell.row = 2;
                        cell.col = 1;
                        break;
                }
            }
        }
        return cell;
    }

    /**
     * Returns the lower-left corner of the slot containing the point, using the same three boxes
     * as cellAt, or (0, 0) when there is none. touchUp calls it only after isInTray is true, so a
     * slot is always found there.
     */
    public Vector2 snapPosition(float x, float y) {
        // x,y are dragCenterX/Y (actor positions)
        Vector2 boardPos = new Vector2();
        boardPos.x = 0;
        boardPos.y = 0;



        Vector2[] bandeja = new Vector2[10];

        bandeja[0] = new Vector2(offsetX + 76, offsetY + 430);
        bandeja[1] = new Vector2(offsetX + 158, offsetY + 430);
        bandeja[2] = new Vector2(offsetX + 240, offsetY + 430);
        bandeja[3] = new Vector2(offsetX + 322, offsetY + 430);

        bandeja[4] = new Vector2(76, 512);
        bandeja[5] = new Vector2(158, 512);
        bandeja[6] = new Vector2(240, 512);
        bandeja[7] = new Vector2(322, 512);

        bandeja[8] = new Vector2(76, 594);
        bandeja[9] = new Vector2(158, 594);


        for (int bandejaNum = 0; bandejaNum < 3; bandejaNum++) {
            if (bandeja[bandejaNum].x <= x && bandeja[bandejaNum].x + pieceSize >= x &&
                bandeja[bandejaNum].y <= y && bandeja[bandejaNum].y + pieceSize >= y) {
                switch (bandejaNum) {
                    case 0:
                        boardPos.x = bandeja[0].x;
                        boardPos.y = bandeja[0].y;
                        break;
                    case 1:
                        boardPos.x = bandeja[1].x;
                        boardPos.y = bandeja[1].y;
                        break;
                    case 2:
                        boardPos.x = bandeja[2].x;
                        boardPos.y = bandeja[2].y;
                        break;
                }
            }

        }
        return boardPos;
    }

    /**
     * True exactly when cellAt would return a slot, since it tests the same three boxes with the
     * same inclusive bounds.
     */
    public boolean isInTray(float x, float y) {

        Vector2[] bandeja = new Vector2[4];

        bandeja[0] = new Vector2(offsetX + 76, offsetY + 430);
        bandeja[1] = new Vector2(offsetX + 158, offsetY + 430);
        bandeja[2] = new Vector2(offsetX + 240, offsetY + 430);
        bandeja[3] = new Vector2(offsetX + 322, offsetY + 430);

        boolean isIntray = false;
        for (int bandejaNum = 0; bandejaNum < 3; bandejaNum++) {
            if (bandeja[bandejaNum].x <= x && bandeja[bandejaNum].x + pieceSize >= x &&
                bandeja[bandejaNum].y <= y && bandeja[bandejaNum].y + pieceSize >= y) {
                isIntray = true;
            }
        }
        return isIntray;
    }
}
