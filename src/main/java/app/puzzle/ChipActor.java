/*
 * Implements one draggable digit chip for a three-cell answer row. touchDown records the cell the
 * chip starts in, touchDragged moves the chip under the pointer, and touchUp snaps it into a free
 * cell, moves it between cells or sends it home, and then judges the row against state.result.
 * getCellIndex, getCellPosition and isOnBoard hit-test the same three rectangles, so a drop that
 * counts as on the board always maps to row 0 and column 0, 1 or 2. A placed chip writes chipIndex
 * into the board, and the verdict compares that value with the result's digits.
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
import java.util.List;

/**
 * Draggable chip. Board cells are read and written through game.levelBoard, where 99 marks a free
 * cell.
 */
public class ChipActor extends Actor {
    private float animDuration = 0.5f;
    public Image image;
    Skin skin;
    /**
     * Corner where the chip last rested, either its home or the board cell it was snapped to; a
     * rejected board-to-board drop animates back here.
     */
    float posX, posY;
    public float homeX, homeY;
    /**
     * The offsets shift only the first three cell rectangles: cell 0 starts at x 10+76+30=116, y
     * -20+430=410, and cells 1 and 2 start at x 198 and 280.
     */
    int boardOffsetX = 10;
    int boardOffsetY = -20;
    /**
     * Set true when a release rejects a tray chip or bounces a chip off an occupied cell; a
     * release that leaves it false is judged against the result.
     */
    boolean moved;
    /**
     * Chip centre as last recorded by touchDragged, or the touchDown centre when no drag event
     * came; touchUp hit-tests this point, not the pointer.
     */
    float dragX, dragY;
    float centerX, centerY;
    /**
     * Cell under the chip's centre at touchDown; (-1, -1) means the chip started outside every
     * cell rectangle.
     */
    int fromRow;
    int fromCol;
    int toRow;
    int toCol;
    int chipSize;
    LevelScreen state;
    private MainGame game;
    Sound touchSound;
    Sound returnSound;
    Sound successSound;
    Sound failureSound;
    /**
     * Value written into the board when this chip is placed, and so the digit it stands for in the
     * verdict.
     */
    int chipIndex;

    /**
     * Collects n % 10 least significant first and then reverses: 407 gives [7, 0, 4] and then {4,
     * 0, 7}, and the do-while makes 0 give {0}. A negative n stops after one pass, so -123 gives
     * {-3}.
     */
    public static int[] toDigits(int n) {
        List<Integer> digits = new ArrayList<>();
        do {
            digits.add(n % 10);
            n /= 10;
        } while (n > 0);
        int[] buffer = new int[digits.size()];
        int counter = 0;
        Collections.reverse(digits);
        for (int i = 0; i < digits.size(); i++) {
            buffer[counter] = digits.get(i);
            counter++;
        }
        return buffer;
    }

    /**
     * Row and column pair returned by getCellIndex, both -1 when no cell matched.
     */
    public class Cell2 {
        int row, column;
    }

    /**
     * Loads the four sounds from the general asset set, sizes the image as a chipSize square at
     * position, and takes that point as both the home corner and the current resting corner; the
     * listener added here carries all touch handling.
     */
    public ChipActor(int index, Skin skin, String chipRegion, Vector2 position, int chipSize, int chipIndex,
                     MainGame game, LevelScreen state) {
        this.game = game;
        this.state = state;
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        successSound = game.assets.getGeneralAssets().get("m9/m9success.mp3", Sound.class);
        failureSound = game.assets.getGeneralAssets().get("m9/m9failure.mp3", Sound.class);
        this.chipSize = chipSize;
        this.skin = skin;
        image = new Image(skin, chipRegion);
        image.setSize(chipSize, chipSize);
        image.setZIndex(0);
        image.setPosition(position.x, position.y);
        this.chipIndex = chipIndex;
        homeX = position.x;
        homeY = position.y;
        posX = homeX;
        posY = homeY;
        image.addListener(new InputListener() {


            // Plays the success sound, marks the leaderboard as updated, clears the timer flag and
            // zeroes turnCount; setting rolling makes touchDragged ignore drags until rolling is
            // cleared.
            public void onSuccess() {
                game.gameState.playSound(successSound);
                state.leaderboardUpdated = true;
                state.timerStarted = false;
                state.turnCount = 0;
                state.rolling = true;
                // Success restarts rolling and advances tileIndex.
                state.tileIndex++;
            }


            // Plays the failure sound, sets the timer flag, clears leaderboardUpdated and sets
            // bonusEnabled.
            public void onFailure() {
                game.gameState.playSound(failureSound);
                state.timerStarted = true;
                state.leaderboardUpdated = false;
                state.bonusEnabled = true;
                // Failure steps tileIndex back, never below 0.
                if (state.tileIndex > 0)
                    state.tileIndex--;
            }

            // Rejects the touch while state.waiting or state.finished is set, or for any pointer
            // but the first, and returning false keeps this listener from getting the touch's drag
            // and release; the image is brought to front even then. On acceptance it clears moved,
            // stores the centre as both start and drag point, and records its cell as the origin.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                image.toFront();
                if (state.waiting || pointer != 0 || state.finished) {
                    return false;
                } else {
                    moved = false;
                    image.setZIndex(1);
                    image.toFront();
                    centerX = image.getX() + image.getWidth() / 2;
                    centerY = image.getY() + image.getHeight() / 2;
                    dragX = centerX;
                    dragY = centerY;
                    fromRow = ChipActor.this.getCellIndex(centerX, centerY).row;
                    fromCol = getCellIndex(centerX, centerY).column;
                    System.out.println("INDICE X=====" + fromRow);
                    System.out.println("INDICE Y=====" + fromCol);
                    game.gameState.playSound(touchSound);
                    return true;
                }
            }

            // Gated on state.rolling rather than state.waiting. x and y arrive in the image's
            // local coordinates, so moving by x - width/2, y - height/2 puts the image centre
            // under the pointer; dragX, dragY are taken before this move, so they trail the chip
            // by one event.
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (state.rolling || pointer != 0 || state.finished) {
                    return;
                } else {
                    Vector2 vecDrag = new Vector2(image.getX(), image.getY());
                    dragX = image.getX() + image.getWidth() / 2;
                    dragY = image.getY() + image.getHeight() / 2;
                    Vector2 p = image.localToStageCoordinates(new Vector2());
                    float dx = x - image.getWidth() / 2;
                    float dy = y - image.getHeight() / 2;
                    image.moveBy(dx, dy);
                }
            }

            // Hit-tests the stored drag centre, then handles three cases: tray to board, board to
            // board, and off the board. Only a drop on a cell holding 99 changes the resting
            // corner to that cell, and every rejected drop animates the chip back.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (state.waiting || pointer != 0 || state.finished) {
                    return;
                }
                toRow = ChipActor.this.getCellIndex(dragX, dragY).row;
                toCol = getCellIndex(dragX, dragY).column;
                System.out.println("-----INDICE XDDD=====" + toRow);
                System.out.println("-----INDICE YDDD=====" + toCol);
                Vector2 dropCell = new Vector2();
                System.out.println("PUNTO DESTINO EN TABLERO" + ChipActor.this.isOnBoard(dragX, dragY));
                for (int i = 0; i < 3; i++) {
                    System.out.println("MATRIZM" + game.levelBoard.getValue(0, i));
                }
                // A tray chip dropped on a free cell is snapped to the cell corner, registered
                // with state.addCell and written into the board; an occupied cell sends it home
                // with a bounce.
                if (isOnBoard(dragX, dragY) && fromRow == -1 && fromCol == -1) { //Cola a tablero
                    if (game.levelBoard.getValue(toRow, toCol) == 99) { // espacio valido-> libre
                        posX = getCellPosition(dragX, dragY).x;
                        posY = getCellPosition(dragX, dragY).y;
                        image.setPosition(posX, posY);
                        state.addCell(chipIndex);
                        placeChip(chipIndex);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                    } else { // espacio inválido -> ya vaya lleno
                        posX = homeX;
                        posY = homeY;
                        image.addAction(Actions.sequence(Actions.moveTo(posX, posY,
                                animDuration, Interpolation.bounceOut)));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");
                        moved = true;
                        game.gameState.playSound(returnSound);
                    }
                } else {
                    // A move between cells frees the origin cell before writing the new one;
                    // dropping a chip on its own cell finds chipIndex there, not 99, so it bounces
                    // back to posX, posY, its current corner.
                    if (isOnBoard(dragX, dragY) && (fromRow != -1 || fromCol != -1)) { //tablero a tablero
                        if (game.levelBoard.getValue(toRow, toCol) == 99) {
                            posX = getCellPosition(dragX, dragY).x;
                            posY = getCellPosition(dragX, dragY).y;
                            image.setPosition(posX, posY);
                            game.levelBoard.setValue(fromRow, fromCol, 99);
                            placeChip(chipIndex);
                            System.out.println("TABLERO a TABLERO, Destino vacio");
                        } else {
                            image.addAction(Actions.moveTo(posX, posY, animDuration, Interpolation.bounceOut));
                            System.out.println("TABLERO a TABLERO, Destino lleno");
                            moved = true;
                            game.gameState.playSound(returnSound);
                        }
                    } else { //no tablero
                        // A board chip dropped off the board frees its cell and goes home but
                        // leaves moved false, so the row is still judged; a tray chip dropped off
                        // the board sets moved and skips the verdict.
                        if (fromRow != -1 || fromCol != -1) { // tablero  origen
                            game.levelBoard.setValue(fromRow, fromCol, 99); // marca el espacio libre nuevamente
                            posX = homeX;
                            posY = homeY;
                            image.addAction(Actions.moveTo(posX, posY,
                                    animDuration));
                            System.out.println("Destino NO TABLERO, ficha tablero");
                        } else { // cola origen
                            posX = homeX;
                            posY = homeY;
                            image.addAction(Actions.moveTo(posX, posY,
                                    animDuration));
                            moved = true;
                            System.out.println("Destino NO TABLERO, ficha origen");
                        }
                        game.gameState.playSound(returnSound);
                    }
                }
                image.setZIndex(0);
                image.toFront();
                // The verdict reads row 0 only and returns early while the answer is incomplete; a
                // complete row that does not match falls through to onFailure at the end.
                int result = state.result;
                String resultStr = Integer.toString(result);
                int[] digits = toDigits(result);
                if (!moved) {
                    System.out.println("PASO-----  1");
                    // A two-digit answer must sit right-aligned: for result 42, cells [99, 4, 2]
                    // succeed, [99, 2, 4] fail, and [7, 4, 2] fails because all three cells are
                    // full, while a free cell in column 1 or 2 means no verdict yet.
                    if (digits.length == 2) {
                        if (game.levelBoard.getValue(0, 0) == 99 || game.levelBoard.getValue(0, 1) == 99
                                || game.levelBoard.getValue(0, 2) == 99) {
                            if (game.levelBoard.getValue(0, 1) == 99 || game.levelBoard.getValue(0, 2) == 99) {
                                return;
                            } else {
                                if (game.levelBoard.getValue(0, 0) == 99
                                        && game.levelBoard.getValue(0, 1) == digits[0]
                                        && game.levelBoard.getValue(0, 2) == digits[1]) {
                                    onSuccess();
                                    return;
                                }
                            }
                        } else {
                            onFailure();
                            return;
                        }
                    } else if (digits.length == 3) {
                        if (game.levelBoard.getValue(0, 0) == 99 || game.levelBoard.getValue(0, 1) == 99
                                || game.levelBoard.getValue(0, 2) == 99) {
                            return;
                        } else {
                            if (game.levelBoard.getValue(0, 0) == digits[0]
                                    && game.levelBoard.getValue(0, 1) == digits[1]
                                    && game.levelBoard.getValue(0, 2) == digits[2]) {
                                onSuccess();
                                return;
                            }
                        }
                    } else {
                        System.out.println("TIENE UN DIGITO");
                        // Any other length uses only the result's first character: for result 7,
                        // [99, 99, 7] succeeds and [99, 99, 3] fails, while a chip in column 0 or
                        // 1 returns without a verdict.
                        int d1 = Integer.parseInt("" + resultStr.charAt(0));
                        if (game.levelBoard.getValue(0, 0) == 99 && game.levelBoard.getValue(0, 1) == 99) {
                            if (game.levelBoard.getValue(0, 2) == 99) {
                                return;
                            } else {
                                if (game.levelBoard.getValue(0, 2) == d1) {
                                    onSuccess();
                                    return;
                                }

                            }
                        } else {
                            return;
                        }
                    }
                    onFailure();
                    return;
                }
            }
        });
    }

    /**
     * Writes value at toRow, toCol, which touchUp must set first; the scans after it only read
     * cells and print, so the write and the touch sound are its whole effect.
     */
    public void placeChip(int value) {
        game.levelBoard.setValue(toRow, toCol, value);
        int p3;
        for (int i = 0; i < 1; i++) {
            if (i != toRow) {
                p3 = game.levelBoard.getValue(i, toCol);
                if (p3 != 99) {
                    System.out.println("IX2: " + i + "IY2: " + toCol);
                }
            }
        }
        for (int j = 0; j < 3; j++) {
            if (j != toCol) {
                p3 = game.levelBoard.getValue(toRow, j);
                if (p3 != 99) {
                }
            }
        }
        game.gameState.playSound(touchSound);
    }


    /**
     * Tests the point against the first three rectangles only, each spanning chipSize from its
     * corner with inclusive edges, so the result is row 0 with column 0, 1 or 2, or (-1, -1).
     * Later matches overwrite earlier ones: with chipSize 82, x = 198 lies on both cell 0's right
     * edge (116 + 82) and cell 1's left edge, and column 1 wins.
     */
    public Cell2 getCellIndex(float dropX, float dropY) {
        Cell2 cell = new Cell2();
        cell.row = -1;
        cell.column = -1;
        Vector2 tablero[] = new Vector2[10];
        tablero[0] = new Vector2(boardOffsetX + 76 + (30), boardOffsetY + (430));
        tablero[1] = new Vector2(boardOffsetX + 158 + (30), boardOffsetY + (430));
        tablero[2] = new Vector2(boardOffsetX + 240 + (30), boardOffsetY + (430));
        tablero[3] = new Vector2(322, 430);
        tablero[4] = new Vector2(76, 512);
        tablero[5] = new Vector2(158, 512);
        tablero[6] = new Vector2(240, 512);
        tablero[7] = new Vector2(322, 512);
        tablero[8] = new Vector2(76, 594);
        tablero[9] = new Vector2(158, 594);

        for (int row = 0; row < 3; row++) {
            if (tablero[row].x <= dropX && tablero[row].x + chipSize >= dropX
                    && tablero[row].y <= dropY && tablero[row].y + chipSize >= dropY) {
                switch (row) {
                    case 0:
                        cell.row = 0;
                        cell.column = 0;
                        break;
                    case 1:
                        cell.row = 0;
                        cell.column = 1;
                        break;
                    case 2:
                        cell.row = 0;
                        cell.column = 2;
                        break;
                    case 3:
                        cell.row = 0;
                        cell.column = 3;
                        break;
                    case 4:
                        cell.row = 1;
                        cell.column = 0;
                        break;
                    case 5:
                        cell.row = 1;
                        cell.column = 1;
                        break;
                    case 6:
                        cell.row = 1;
                        cell.column = 2;
                        break;
                    case 7:
                        cell.row = 1;
                        cell.column = 3;
                        break;
                    case 8:
                        cell.row = 2;
                        cell.column = 0;
                        break;
                    case 9:
                        cell.row = 2;
                        cell.column = 1;
                        break;
                }
            }
        }
        return cell;
    }

    /**
     * Returns the lower-left corner of the matching rectangle under the same rules as
     * getCellIndex, or (0, 0) when the point lies in none; touchUp calls it only after isOnBoard
     * has passed.
     */
    public Vector2 getCellPosition(float posX, float posY) {
        Vector2 cellFound = new Vector2();
        cellFound.x = 0;
        cellFound.y = 0;
        Vector2 tablero[] = new Vector2[10];
        tablero[0] = new Vector2(boardOffsetX + 76 + (30), boardOffsetY + (430));
        tablero[1] = new Vector2(boardOffsetX + 158 + (30), boardOffsetY + (430));
        tablero[2] = new Vector2(boardOffsetX + 240 + (30), boardOffsetY + (430));
        tablero[3] = new Vector2(322, 430);
        tablero[4] = new Vector2(76, 512);
        tablero[5] = new Vector2(158, 512);
        tablero[6] = new Vector2(240, 512);
        tablero[7] = new Vector2(322, 512);
        tablero[8] = new Vector2(76, 594);
        tablero[9] = new Vector2(158, 594);

        for (int row = 0; row < 3; row++) {
            if (tablero[row].x <= posX && tablero[row].x + chipSize >= posX
                    && tablero[row].y <= posY && tablero[row].y + chipSize >= posY) {
                cellFound.x = tablero[row].x;
                cellFound.y = tablero[row].y;
            }
        }
        return cellFound;
    }

    /**
     * Uses the same three rectangles as getCellIndex, so a true result here always goes with a
     * valid column in row 0.
     */
    public boolean isOnBoard(float posX, float posY) {

        boolean founded = false;
        Vector2 tablero[] = new Vector2[3];
        tablero[0] = new Vector2(boardOffsetX + 76 + (30), boardOffsetY + (430));
        tablero[1] = new Vector2(boardOffsetX + 158 + (30), boardOffsetY + (430));
        tablero[2] = new Vector2(boardOffsetX + 240 + (30), boardOffsetY + (430));

        for (int row = 0; row < 3; row++) {
            if (tablero[row].x <= posX && tablero[row].x + chipSize >= posX
                    && tablero[row].y <= posY && tablero[row].y + chipSize >= posY) {
                founded = true;
            }
        }
        return founded;
    }
}
