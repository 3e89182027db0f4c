/*
 * Input arrives only through the image's listener and is ignored unless MultiplayerBoardScreen has
 * rolling disabled and no dice in motion. touchDown records the cell under the tile, or -1,-1 for
 * the tray; touchUp finds the drop cell with isOnBoard, indexAt and snapPosition, updates the
 * board, and bounces the tile back when that cell is taken. After a release that was not bounced,
 * once enough cells are filled, it compares them with the digits of MultiplayerBoardScreen.product
 * and either scores and starts the next round or ends the game. The three geometry methods test
 * the same two cell rectangles, so they agree on what lies on the board.
 */
package app.puzzle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A number tile dragged between its tray spot and the two cells of board row 0. Board state lives
 * in MainGame.playerBoard, where 99 marks an empty cell.
 */
public class DraggableTile extends Actor {
    /**
     * Offsets added to the two answer-cell origins: cell (0,0) starts at (210 + 76, -80 + 430) =
     * (286, 350) and cell (0,1) at (368, 350), in the same coordinates as the image's position.
     */
    int boardOffsetX = 210;
    int boardOffsetY = -80;
    Skin skin;
    /**
     * Everything visible and touchable is this Image; its position, not the DraggableTile actor's,
     * is what the geometry methods test.
     */
    public Image image;

    // acciones sonoras
    Sound touchSound ;
    Sound returnSound ;
    /**
     * Screen told about tray-to-board drops and advanced to the next round on a correct answer.
     */
    MultiplayerBoardScreen gameState2;
    private MainGame game2;
    Sound correctSound ;
    Sound coinSound ;
    Sound wrongSound ;



    // Dragging coordinates
    // POSICIONES ORIGINALES
    public float originX;
    /**
     * originX and originY are the tray spot, set once in the constructor; every return to the tray
     * goes here.
     */
    public float originY;
    /**
     * currentX and currentY hold the last resting spot: the tray at first, then the last cell the
     * tile snapped to; a refused board-to-board drop goes back here.
     */
    float currentX;
    float currentY;
    // EJES DE LA FICHA
    int tileIndex;
    /**
     * Centre of the image, recomputed on each drag step and again on release to choose the drop
     * cell.
     */
    float dragCenterX;
    float dragCenterY;
    /**
     * Side of each cell's hit rectangle; the image is sized tileSize wide and tileSize + 1 high.
     */
    int tileSize;
    float originCenterX;
    float originCenterY;
    /**
     * Cell under the tile's centre at touchDown, -1,-1 when the press started in the tray.
     */
    int originRow;
    int originCol;
    /**
     * Cell under the centre at release; addPlayerPiece writes to this cell, so it must be set
     * first.
     */
    int targetRow;
    int targetCol;

    // ROLLBACK FICHA
    boolean placementRejected;

    /**
     * Loads the five sounds, places the image at startPos, which also becomes the tray spot, and
     * attaches the drag listener; tileIndex, not value, is what gets written into playerBoard and
     * compared with the product's digits.
     */
    public DraggableTile(int value,
                         Skin skinPiece,
                         String region,
                         Vector2 startPos,
                         int tileSize,
                         int index,
                         MainGame game_dt,
                         MultiplayerBoardScreen gameState2) {
        this.gameState2 = gameState2;
        this.game2 = game_dt;
        // AssetManager.get throws for assets that are not loaded, so these sounds must already be
        // in the general assets when a tile is built.
        this.touchSound  = game2.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        this.returnSound  = game2.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        this.correctSound  = game2.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        this.coinSound  = game2.assets.getGeneralAssets().get("max_cowboy.mp3", Sound.class);
        this.wrongSound  = game2.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);


        this.tileSize = tileSize;
        skin=skinPiece;
        image = new Image(skinPiece, region);
        image.setSize(tileSize,tileSize+1);
        image.setZIndex(5);
        image.setPosition(startPos.x,startPos.y);
        this.tileIndex = index;
        originX=startPos.x;
        originY=startPos.y;
        currentX=originX;
        currentY=originY;

        // The listener sits on the image, so touch coordinates arrive in the image's local space.
        image.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float sx, float sy, int pointer, int button) {
                // A press is only accepted while rolling is disabled and no dice are moving;
                // otherwise false is returned and the drag and release of that press never reach
                // this listener.
                boolean touchAccepted = false;
                // The tile is raised above the others even when the press is refused.
                image.toFront();
                System.out.println("pointer"+pointer+"");
                if (!MultiplayerBoardScreen.rollEnabled && !MultiplayerBoardScreen.diceRolling) {
                    // Cleared on every accepted press; touchUp sets it when the tile bounces back,
                    // and it then blocks the answer check.
                    placementRejected=false;
                    touchAccepted = true;
                    // Example: an image at (286, 350) with tileSize 80 is 80 wide and 81 high,
                    // giving centre (326, 390.5), which indexAt maps to (0,0).
                    originCenterX = image.getX() + image.getWidth() / 2f;
                    originCenterY = image.getY() + image.getHeight() / 2f;
                    originRow = indexAt(originCenterX, originCenterY).row;
                    originCol = indexAt(originCenterX, originCenterY).col;
                    System.out.println("INDICE X ORIGEN=====" + originRow);
                    System.out.println("INDICE Y ORIGEN=====" + originCol);

                    // sonidos
                    game2.gameState.playSound(touchSound);

                }
                if(!touchAccepted){
                    System.out.println("FALALLALALALALALALALALALAALLLLLLAA"+touchAccepted);
                }
                return touchAccepted; // Return true to ensure touchDragged is called.
            }

            @Override
            public void touchDragged(InputEvent event, float sx, float sy, int pointer) {
                // The gate is rechecked on each step, so if rolling starts mid-drag the tile stops
                // following the pointer.
                if (!MultiplayerBoardScreen.rollEnabled && !MultiplayerBoardScreen.diceRolling) {
                    // The centre is read before this step's move; touchUp reads it again on
                    // release.
                    dragCenterX = image.getX() + image.getWidth() / 2f;
                    dragCenterY = image.getY() + image.getHeight() / 2f;
                    Vector2 worldCoords = image.localToStageCoordinates(new Vector2());
                    // Moving by the touch's offset from the centre keeps the centre under the
                    // pointer. Example: width 80, height 81, touch at local (60, 30) moves the
                    // image by (20, -10.5).
                    float adjustedTouchX = sx - image.getWidth() / 2f;
                    float adjustedTouchY = sy - image.getHeight() / 2f;
                    float deltaX = adjustedTouchX;
                    float deltaY = adjustedTouchY;
                    image.moveBy(deltaX, deltaY);
                }
            }


            // Runs only for presses touchDown accepted. If rolling became enabled or dice started
            // moving during the drag, nothing below runs and the tile stays where it was dropped.
            public void touchUp(InputEvent event, float screenX, float screenY, int pointer, int button) {

                if (!MultiplayerBoardScreen.rollEnabled &&
                        !MultiplayerBoardScreen.diceRolling) {
                    dragCenterX = image.getX() + image.getWidth() / 2f;
                    dragCenterY = image.getY() + image.getHeight() / 2f;

                    // Both are -1 when the centre is off the two answer cells; they are only used
                    // on the board after isOnBoard confirms a hit.
                    targetRow = indexAt(dragCenterX, dragCenterY).row;
                    targetCol = indexAt(dragCenterX, dragCenterY).col;
                    System.out.println("-----INDICE X DESTINO=====" + targetRow);
                    System.out.println("-----INDICE Y DESTINO=====" + targetCol);
                    Vector2 dragNewCoord = new Vector2();
                    System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragCenterX, dragCenterY));

                    // Three cases: tray to board, board to board, and any drop off the board. A
                    // cell counts as free only when it holds 99.
                    if (isOnBoard(dragCenterX, dragCenterY) && originRow == -1 && originCol == -1) {
                        if (MainGame.playerBoard.getCell(targetRow, targetCol) == 99) {
                            // snapPosition returns the cell's bottom-left corner, so the image
                            // lines up exactly with the cell.
                            currentX = snapPosition(dragCenterX, dragCenterY).x;
                            currentY = snapPosition(dragCenterX, dragCenterY).y;
                            image.setPosition(currentX, currentY);
                            // A tray drop also calls the screen's addPlayerPiece with tileIndex;
                            // board-to-board moves below do not.
                            gameState2.addPlayerPiece(tileIndex);
                            addPlayerPiece(tileIndex);
                            System.out.println("ORIGEN a TABLERO, Destino vacio");
                        } else {
                            // Target already taken: the tile goes back to the tray and the board
                            // is untouched.
                            currentX = originX;
                            currentY = originY;
                            image.setPosition(currentX, currentY);
                            System.out.println("ORIGEN a TABLERO, Destino lleno");
                            placementRejected = true;

                            game2.gameState.playSound(returnSound);
                        }

                    } else if (isOnBoard(dragCenterX, dragCenterY) && (originRow != -1 || originCol != -1)) {
                        //TABLERO A TABLERO
                        if (MainGame.playerBoard.getCell(targetRow, targetCol) == 99) {
                            // The origin cell is emptied before the target is written; the target
                            // is known to be free here, so it cannot be the origin cell, which
                            // still holds this tile.
                            currentX = snapPosition(dragCenterX, dragCenterY).x;
                            currentY = snapPosition(dragCenterX, dragCenterY).y;
                            image.setPosition(currentX, currentY);
                            MainGame.playerBoard.setCell(originRow, originCol, 99);
                            addPlayerPiece(tileIndex);
                            System.out.println("TABLERO a TABLERO, Destino vacio");
                        } else {
                            // PONER EN LA POSICION DE DONDE PARTE.
                            image.setPosition(currentX, currentY);
                            // Dropping a tile on its own cell lands here too, since that cell
                            // still holds it; the image returns to currentX/currentY, its last
                            // snapped spot, and the board is unchanged.
                            System.out.println("TABLERO a TABLERO, Destino lleno");
                            placementRejected = true;

                            game2.gameState.playSound(returnSound);
                        }

                    } else {
                        //TABLERO A ORIGEN, O ORIGEN A ORIGEN
                        if (originRow == -1 && originCol == -1) {
                            // Tray to tray: the board does not change and the release counts as
                            // rejected.
                            currentX = originX;
                            currentY = originY;
                            image.setPosition(currentX, currentY);
                            System.out.println("Destino NO TABLERO, ficha origen");
                            placementRejected = true;

                        } else {
                            // Board to tray: the cell is emptied, and placementRejected stays
                            // false, so the answer check below still runs against the emptier
                            // board.
                            MainGame.playerBoard.setCell(originRow, originCol, 99);
                            currentX = originX;
                            currentY = originY;
                            image.setPosition(currentX, currentY);
                            System.out.println("FICHA DEL TABLERO A ORIGEN");
                        }
                        game2.gameState.playSound(returnSound);
                    }
                    // Keeps the released tile drawn above the other tiles.
                    image.setZIndex(5);
                    image.toFront();


                    // Check whether the answer is complete and correct
                    int num = 0;
                    int digit=0;
                    boolean gameOver = false;

                    for (int a = 0; a < 2; a++) {
                        System.out.println("MATRIZ_EMPIEZA=" + MainGame.playerBoard.getCell(0, a));
                    }

                        num=MultiplayerBoardScreen.product;
                        String s = Integer.toString(num);
                        // product / 10 > 0 separates one-digit products from larger ones. Example:
                        // 42 / 10 = 4, so both cells must be filled; 7 / 10 = 0, so only the right
                        // cell (0,1) needs a tile, since units go on the right.
                        if (MultiplayerBoardScreen.product / 10 > 0) {
                            digit = 2;
                            if (MainGame.playerBoard.getCell(0, 0) != 99 &&
                                    MainGame.playerBoard.getCell(0, 1) != 99) {
                                gameOver = true;
                            }
                        } else {
                            digit = 1;
                            if (MainGame.playerBoard.getCell(0, 1) != 99) {
                                gameOver = true;
                            }
                        }

                        // Nothing is judged until enough cells are filled and the last release was
                        // not bounced; until then the player keeps placing tiles.
                        if (!placementRejected && gameOver) {
                            // string a entero con el valor del resultado
                            System.out.println("HEMOS TERMINADO NUMERO " + s);
                            if (digit==1) {

                                int n = Integer.parseInt("" + s.charAt(0));
                                System.out.println("NUMERO" + n);
                                // A one-digit answer is right only with the digit in the right
                                // cell and the left cell empty. Example: product 7 accepts [99, 7]
                                // and rejects [3, 7].
                                if (MainGame.playerBoard.getCell(0, 1) == n &&
                                        MainGame.playerBoard.getCell(0, 0) == 99) {
                                    // On a correct answer: pause, unlock, reset the timer, enable
                                    // rolling (which also blocks further drags through the touch
                                    // gate), add one to firstScore, then advance and start the
                                    // next round.
                                    MultiplayerBoardScreen.isPaused = true;
                                    MultiplayerBoardScreen.isLocked = false;
                                    System.out.println("CORRECTO " + n);
                                    MultiplayerBoardScreen.elapsedTimer = 0;
                                    MultiplayerBoardScreen.rollEnabled = true;
                                    MultiplayerBoardScreen.firstScore += 1;
                                    gameState2.advanceRound();
                                    MultiplayerBoardScreen.onRoundStart();

                                    game2.gameState.playSound(correctSound);

                                } else {
                                    // Wrong digits or positions end the game: no score is added
                                    // and the round is not advanced.
                                    MultiplayerBoardScreen.isLocked = true;
                                    MultiplayerBoardScreen.isPaused=false;
                                    MultiplayerBoardScreen.isFinished = true;
                                    game2.gameState.playSound(wrongSound);
                                }

                            }else{
                                // The first character is the tens digit for cell (0,0) and the
                                // second the units digit for cell (0,1). Example: product 42
                                // accepts [4, 2] and rejects [2, 4].
                                char c1= s.charAt(0);
                                char c2= s.charAt(1);
                                String s1=""+ c1;
                                String s2=""+ c2;
                                int n1= Integer.parseInt(s1);
                                int n2= Integer.parseInt(s2);

                                System.out.println("NUMERO"+  n1 + n2);
                                if (MainGame.playerBoard.getCell(0, 0) == n1 &&
                                        MainGame.playerBoard.getCell(0, 1) == n2 ) {
                                    MultiplayerBoardScreen.isPaused = true;
                                    MultiplayerBoardScreen.isLocked = false;
                                    System.out.println("CORRECTO " +  n1 + n2);
                                    MultiplayerBoardScreen.elapsedTimer = 0;
                                    MultiplayerBoardScreen.rollEnabled = true;
                                    MultiplayerBoardScreen.firstScore += 1;
                                    gameState2.advanceRound();
                                    MultiplayerBoardScreen.onRoundStart();

                                    game2.gameState.playSound(correctSound);

                                } else {
                                    MultiplayerBoardScreen.isLocked = true;
                                    MultiplayerBoardScreen.isPaused=false;
                                    MultiplayerBoardScreen.isFinished = true;
                                    game2.gameState.playSound(wrongSound);
                                }
                            }
                        }
                }
            }

        });
    }
    /**
     * Writes value into the cell chosen by the latest touchUp and plays the touch sound, so it is
     * only meaningful after targetRow and targetCol have been set for the current release.
     */
    public void addPlayerPiece(int value) {
        MainGame.playerBoard.setCell(targetRow,targetCol, value);
        int valor0=MainGame.playerBoard.getCell(targetRow, targetCol);

        for(int ix=0; ix < 2; ix++)
        {
            if (ix != targetCol && MainGame.playerBoard.getCell(targetRow, ix) != 99) {
                // Get the digit that appears at that position
                int placedDigitAtRow = MainGame.playerBoard.getCell(targetRow, ix);
            }
        }

        for(int iy=0; iy < 1; iy++)
        {
            if (iy != targetRow && MainGame.playerBoard.getCell(iy, targetCol) != 99) {
                // Get the digit that appears at that position
                int placedDigitAtColumn = MainGame.playerBoard.getCell(iy, targetCol);
                System.out.println("IX2: "+iy+ "IY2: "+targetCol);
            }
        }

        game2.gameState.playSound(touchSound);
    }
    /**
     * Cell coordinates returned by indexAt; -1,-1 means no cell.
     */
    public class GridPosition {
        int row;
        int col;
    }
    /**
     * Although ten origins are listed, only indices 0 and 1 are scanned, so the result is (0,0),
     * (0,1) or (-1,-1). Edges are inclusive and the loop does not stop at a hit, so where two
     * rectangles overlap the later cell wins.
     */
    public GridPosition indexAt(float dragPositionX, float dragPositionY) {
        GridPosition result = new GridPosition();
        result.row = -1;
        result.col = -1;

        Vector2[] cellOrigins = new Vector2[10];
        cellOrigins[0] = new Vector2(this.boardOffsetX + 76, this.boardOffsetY + 430);
        cellOrigins[1] = new Vector2(this.boardOffsetX + 158, this.boardOffsetY + 430);
        cellOrigins[2] = new Vector2(240, 430);
        cellOrigins[3] = new Vector2(322, 430);
        cellOrigins[4] = new Vector2(76, 512);
        cellOrigins[5] = new Vector2(158, 512);
        cellOrigins[6] = new Vector2(240, 512);
        cellOrigins[7] = new Vector2(322, 512);
        cellOrigins[8] = new Vector2(76, 594);
        cellOrigins[9] = new Vector2(158, 594);

        for(int i=0; i < 2; i++) {
            // Example with tileSize 80: x from 286 to 366 is column 0 and 368 to 448 column 1,
            // with y from 350 to 430; a centre at x = 367 falls in neither.
            boolean inColumn = cellOrigins[i].x <= dragPositionX &&
                    cellOrigins[i].x + this.tileSize >= dragPositionX;
            if (inColumn && cellOrigins[i].y <= dragPositionY &&
                    cellOrigins[i].y + this.tileSize >= dragPositionY) {
                switch(i) {
                    case 0:
                        result.row    = 0;
                        result.col = 0;
                        break;
                    case 1:
                        result.row = 0;
                        result.col = 1;
                        break;
                    case 2:
                        result.row = 0;
                        result.col = 2;
                        break;
                    case 3:
                        result.row = 0;
                        result.col = 3;
                        break;
                    case 4:
                        result.row   = 1;
                        result.col = 0;
                        break;
                    case 5:
                        result.row = 1;
                        result.col = 1;
                        break;
                    case 6:
                        result.row = 1;
                        result.col = 2;
                        break;
                    case 7:
                        result.row = 1;
                        result.col = 3;
                        break;
                    case 8:
                        result.row = 2;
                        result.col = 0;
                        break;
                    case 9:
                        result.row = 2;
                        result.col = 1;
                        break;
                }
            }
        }

        return result;
    }
    /**
     * Returns the bottom-left corner of the cell containing the point, or (0,0) when none does;
     * touchUp calls it only after isOnBoard has succeeded.
     */
    public Vector2 snapPosition(float dragPositionX, float dragPositionY) {
        Vector2 dragNewCoord = new Vector2();
        dragNewCoord.x = 0;
        dragNewCoord.y = 0;
        Vector2[] cellOrigins = new Vector2[10];
        cellOrigins[0] = new Vector2(this.boardOffsetX + 76, this.boardOffsetY + 430);
        cellOrigins[1] = new Vector2(this.boardOffsetX + 158, this.boardOffsetY + 430);
        cellOrigins[2] = new Vector2(240, 430);
        cellOrigins[3] = new Vector2(322, 430);
        cellOrigins[4] = new Vector2(76, 512);
        cellOrigins[5] = new Vector2(158, 512);
        cellOrigins[6] = new Vector2(240, 512);
        cellOrigins[7] = new Vector2(322, 512);
        cellOrigins[8] = new Vector2(76, 594);
        cellOrigins[9] = new Vector2(158, 594);
        for(int i=0; i < 2; i++) {
            boolean inColumn = cellOrigins[i].x <= dragPositionX &&
                    cellOrigins[i].x + this.tileSize >= dragPositionX;
            if (inColumn && cellOrigins[i].y <= dragPositionY &&
                    cellOrigins[i].y + this.tileSize >= dragPositionY) {
                dragNewCoord.x = cellOrigins[i].x;
                dragNewCoord.y = cellOrigins[i].y;
            }
        }
        return dragNewCoord;
    }
    /**
     * Same inclusive two-rectangle test as indexAt and snapPosition, so a true result means both
     * of them find a cell.
     */
    public  boolean isOnBoard(float pX, float pY) {
        Vector2[] cellOrigins = new Vector2[2]; // Only need to check two cells
        cellOrigins[0] = new Vector2(this.boardOffsetX + 76, this.boardOffsetY + 430);
        cellOrigins[1] = new Vector2(this.boardOffsetX + 158, this.boardOffsetY + 430);

        System.out.println("PX="+pX+ " PY="+pY);
        boolean isOnBoard = false;
        for (int i = 0; i < 2; i++) {
            boolean inColumn = cellOrigins[i].x <= pX &&
                    cellOrigins[i].x + this.tileSize >= pX;

            if (inColumn && cellOrigins[i].y <= pY &&
                    cellOrigins[i].y + this.tileSize >= pY) {

                isOnBoard = true;
            }
        }

        return isOnBoard;
    }
}
