/*
 * Drives one tile that the player drags with the first pointer from a tray spot onto the board,
 * within the board, or back off it, keeping MainGame.puzzleBoard in step. The listener on the
 * image records the start centre and cell in touchDown, moves the image under the finger in
 * touchDragged, and in touchUp picks the drop cell. It then writes or clears board cells, snaps or
 * animates the image, and checks cell (0, 0) against matchState.factorB. indexAt, cellPosition and
 * isOnBoard share one hit test: a square of side pieceSize at fixed cell corners. Touches are
 * ignored while matchState.spawnEnabled or rewardRunning is set.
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

/**
 * Draggable board piece. Its pieceIndex is what gets written into MainGame.puzzleBoard when it is
 * dropped, and a counter cell holding 99 is treated as empty.
 */
public class DraggablePiece extends Actor {

    /**
     * All movement, hit testing and animation act on this Image, not on the DraggablePiece actor's
     * own position.
     */
    public Image image;
    /**
     * Side length taken from boxNum; it is the width and the height of every hit-test square.
     */
    int pieceSize;
    private MainGame game;
    /**
     * Home spot in the tray; each return to the tray animates here.
     */
    public float originX, originY;
    /**
     * Last resting corner of the image; a board-to-board drop onto a filled cell bounces back to
     * it.
     */
    float posX, posY;
    Skin skin;
    /**
     * Set when touchUp sends the tile back after a rejected drop, which stops the result check for
     * that drop.
     */
    boolean snapBack;
    /**
     * Filled from indexAt: the X fields hold the row and the Y fields the column, and -1, -1 means
     * the drag began off the board.
     */
    int startIndexX, startIndexY;
    /**
     * Drop cell chosen in touchUp; placeOnBoard writes there, so these must be set before it is
     * called.
     */
    int endIndexX, endIndexY;
    float startCenterX, startCenterY;
    /**
     * Image centre used in touchUp to find the drop cell.
     */
    float dragCenterX, dragCenterY;
    int pieceIndex;
    /**
     * Shared screen state: its spawnEnabled and rewardRunning flags gate input, and touchUp writes
     * the result flags, score and attempts into it.
     */
    PuzzleScreen matchState;
    /**
     * Added only to the first two cell corners, which puts the first corner at (210, 540).
     */
    int boardOffsetX = 134;
    int boardOffsetY = 110;
    /**
     * Seconds taken by each animated return.
     */
    private float moveDuration = 0.5f;
    Sound correctSound;
    Sound wrongSound;
    Sound touchSound;
    Sound returnSound;
    Sound flamencoSound;
    Sound maxErrorSound;

    /**
     * pieceSize comes from boxNum, and the image is one unit taller than it is wide. origin
     * becomes both the home spot and the first resting spot.
     */
    public DraggablePiece(int width, Skin skin, String atlAstVal, Vector2 origin, int boxNum, int Pindex, final MainGame game, PuzzleScreen matchState) {
        this.game = game;
        this.matchState = matchState;
        // Sounds are looked up by file name in the general asset store, so each must be available
        // there before a tile is built.
        correctSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        flamencoSound = game.assets.getGeneralAssets().get("flamenco.mp3", Sound.class);
        maxErrorSound = game.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);


        this.pieceSize = boxNum;
        this.skin = skin;
        image = new Image(skin, atlAstVal);
        image.setSize(boxNum, boxNum + 1);

        image.setZIndex(5);
        image.setPosition(origin.x, origin.y);
        this.pieceIndex = Pindex;

        originX = origin.x;
        originY = origin.y;
        posX = originX;
        posY = originY;

        // The listener sits on the image, so the x and y passed to its callbacks are in the
        // image's local coordinates.
        image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean defaultPointer = false;
                // The tile is raised above the others on every touch, including one that is
                // rejected below.
                image.toFront();

                System.out.println("pointer" + pointer);
                // Only the first pointer starts a drag, and only while neither spawn nor reward is
                // running.
                if (!matchState.spawnEnabled && !matchState.rewardRunning) {
                    if(pointer == 0) {
                        snapBack = false;


                        // centro de la ficha
                        startCenterX = image.getX() + image.getWidth() / 2;
                        // The centre is found from the lower-left corner; an image 80 wide at x
                        // 200 gives a centre x of 240.
                        startCenterY = image.getY() + image.getHeight() / 2;
                        dragCenterX = startCenterX;
                        dragCenterY = startCenterY;
                        // indexAt runs twice on the same point and returns the same cell; its row
                        // goes to the X field and its col to the Y field.
                        startIndexX = indexAt(startCenterX, startCenterY).row;
                        startIndexY = indexAt(startCenterX, startCenterY).col;

                        System.out.println("INDICE X ORIGEN=====" + startIndexX); // Indices en el tablero
                        System.out.println("INDICE Y ORIGEN=====" + startIndexY); // Indices en el tablero

                        game.gameState.playSound(touchSound);

                        defaultPointer = true;
                    }
                }
                if(!defaultPointer){
                    System.out.println("FALALLALALALALALALALALALAALLLLLLAA" + defaultPointer);
                }
                // Returning false tells scene2d not to send touchDragged or touchUp for this
                // touch, so a rejected touch leaves the board and the image as they were.
                return defaultPointer;
            }


            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!matchState.spawnEnabled && !matchState.rewardRunning) {
                    if(pointer == 0) {

                        // centro de la ficha
                        dragCenterX = image.getX() + image.getWidth() / 2;
                        // These centre values are read before moveBy below, so they trail by one
                        // drag event: touchUp sees the centre from before the last move.
                        dragCenterY = image.getY() + image.getHeight() / 2;
                        image.localToStageCoordinates(new Vector2());

                        // Offset of the touch from the image centre in local space; moving by it
                        // puts the centre under the finger. Example: width 80 and a touch at local
                        // x 50 give a move of 10.
                        float diffX = x - image.getWidth() / 2;
                        float diffY = y - image.getHeight() / 2;

                        image.moveBy(diffX, diffY);

                    }

                }
            }


            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!matchState.spawnEnabled && !matchState.rewardRunning){
                    if(pointer == 0) {
                        // dragCenter is set in touchDown and updated in touchDragged. If no drag
                        // arrived since touchDown, it holds the start centre.
                        endIndexX = indexAt(dragCenterX, dragCenterY).row;
                        endIndexY = indexAt(dragCenterX, dragCenterY).col;
                        System.out.println("-----INDICE X DESTINO=====" + endIndexX); // Indices en el tablero
                        System.out.println("-----INDICE Y DESTINO=====" + endIndexY); // Indices en el tablero

                        Vector2 tablero = new Vector2();
                        System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragCenterX, dragCenterY));
                        //Si se ha soltado ficha sobre el tablero
                        if (isOnBoard(dragCenterX, dragCenterY) && startIndexX == -1 && startIndexY == -1) {
                            // Only a cell holding 99 accepts the tile.
                            if (MainGame.puzzleBoard.get(endIndexX, endIndexY) == 99) {
                                posX = cellPosition(dragCenterX, dragCenterY).x;
                                posY = cellPosition(dragCenterX, dragCenterY).y;
                                image.setPosition(posX, posY);

                                // matchState.addPiece is called only for drops that come from the
                                // tray, not for moves within the board.
                                matchState.addPiece(pieceIndex);
                                placeOnBoard(pieceIndex);
                                System.out.println("ORIGEN a TABLERO, Destino vacio");
                            } else {
                                // Destination filled: animate home with a bounce and mark snapBack
                                // so that no result check runs.
                                posX = originX;
                                posY = originY;
                                image.addAction(Actions.sequence(Actions.moveTo(posX, posY, moveDuration, Interpolation.bounceOut)));
                                System.out.println("ORIGEN a TABLERO, Destino lleno");
                                snapBack = true;
                                game.gameState.playSound(returnSound);
                            }
                        } else if (isOnBoard(dragCenterX, dragCenterY) && !(startIndexX == -1 && startIndexY == -1)) {
                            if (MainGame.puzzleBoard.get(endIndexX, endIndexY) == 99) {
                                posX = cellPosition(dragCenterX, dragCenterY).x;
                                posY = cellPosition(dragCenterX, dragCenterY).y;
                                image.setPosition(posX, posY);

                                // The start cell is emptied before placeOnBoard fills the drop
                                // cell.
                                MainGame.puzzleBoard.set(startIndexX, startIndexY, 99);
                                placeOnBoard(pieceIndex);
                                System.out.println("TABLERO a TABLERO, Destino vacio");
                            } else {

                                // A drop onto the tile's own cell also lands here, since that cell
                                // holds the piece's index rather than 99; posX and posY still hold
                                // that cell, so the tile bounces back onto it.
                                image.addAction(Actions.moveTo(posX, posY, moveDuration, Interpolation.bounceOut));
                                System.out.println("TABLERO a TABLERO, Destino lleno");
                                snapBack = true;
                                game.gameState.playSound(returnSound);
                            }
                        } else {
                            // Dropped off the board: a tray tile just returns home, while a board
                            // tile also frees its old cell.
                            if (startIndexX == -1 && startIndexY == -1) {
                                posX = originX;
                                posY = originY;
                                image.addAction(Actions.moveTo(posX, posY, moveDuration));

                                System.out.println("Destino NO TABLERO, ficha origen");
                                snapBack = true;

                            } else {
                                // The old cell goes back to 99 and snapBack stays false, so the
                                // result check still runs and, with the start at (0, 0), finds
                                // that cell empty.
                                MainGame.puzzleBoard.set(startIndexX, startIndexY, 99);

                                posX = originX;
                                posY = originY;
                                image.addAction(Actions.moveTo(posX, posY, moveDuration));

                                System.out.println("FICHA DEL TABLERO A ORIGEN");
                            }
                            game.gameState.playSound(returnSound);
                        }
                        // Restore stacking so that the dropped tile draws above the others.
                        image.setZIndex(5);
                        image.toFront();
                        for (int i = 0; i < 2; i++) {
                            System.out.println("MATRIZ_EMPIEZA=" + MainGame.puzzleBoard.get(0, i));
                        }

                        // factorB as text supplies the digit the board must show.
                        String factorResultStringTemp = Integer.toString(matchState.factorB);
                        boolean gridComplete = false;
                        boolean singleDigitResult = false;
                        // The result is judged only once cell (0, 0) holds a piece, that is, once
                        // it is no longer 99.
                        if (MainGame.puzzleBoard.get(0, 0) != 99) {
                            gridComplete = true;
                            singleDigitResult = true;
                        } else {
                            gridComplete = false;
                            singleDigitResult = false;
                        }
                        // No check runs after a rejected drop.
                        if (!snapBack && gridComplete == true) {
                            System.out.println("HEMOS TERMINADO NUMERO " + factorResultStringTemp);
                            if (singleDigitResult) {
                                // Only the first character of factorB is used here: for 42 the
                                // digit is 4. A negative factorB starts with '-', which
                                // Integer.parseInt rejects with a NumberFormatException.
                                char digitChar = factorResultStringTemp.charAt(0);
                                String ndc = "" + digitChar;
                                int digitResultInt = Integer.parseInt(ndc);
                                System.out.println("NUMERO" + digitResultInt);
                                // Wrong answer: mark the reward as active and pending, count the
                                // attempt, and play the max-mode error sound or the normal one.
                                if (MainGame.puzzleBoard.get(0, 0) != digitResultInt) {
                                    matchState.rewardActive = true;
                                    matchState.showAnimation = false;
                                    matchState.rewardPending = true;
                                    matchState.attempts++;

                                    game.gameState.playSound((Settings.maxMode)? maxErrorSound : wrongSound);

                                } else {
                                    // Right answer: start the animation, reset frameCounter and
                                    // set spawnEnabled, which makes every tile ignore touches
                                    // until that flag is cleared; max mode swaps in its own sound.
                                    matchState.showAnimation = true;
                                    matchState.rewardActive = false;
                                    System.out.println("CORRECTO " + digitResultInt);
                                    matchState.frameCounter = 0;
                                    matchState.spawnEnabled = true;
                                    matchState.score++;
                                    game.gameState.playSound((!Settings.maxMode)? correctSound: flamencoSound);
                                }
                            } else {
                                char digitChar1 = factorResultStringTemp.charAt(0);
                                char digitChar2 = factorResultStringTemp.charAt(1);
                                String ndc1 = "" + digitChar1;
                                String ndc2 = "" + digitChar2;
                                int digitResultInt1 = Integer.parseInt(ndc1);
                                int digitResultInt2 = Integer.parseInt(ndc2);
                                System.out.println("NUMERO" + digitResultInt1 + digitResultInt2);
                                if ((MainGame.puzzleBoard.get(0, 0) != digitResultInt1) || (MainGame.puzzleBoard.get(0, 1) != digitResultInt2)) {
                                    matchState.rewardActive = true;
                                    matchState.showAnimation = false;
                                    matchState.rewardPending = true;
                                    matchState.attempts++;
                                    game.gameState.playSound((Settings.maxMode)? maxErrorSound: wrongSound);
                                } else {
                                    matchState.showAnimation = true;
                                    matchState.rewardActive = false;
                                    System.out.println("CORRECTO " + digitResultInt1 + digitResultInt2);
                                    matchState.frameCounter = 0;
                                    matchState.spawnEnabled = true;
                                    matchState.score++;
                                    game.gameState.playSound((!Settings.maxMode)? correctSound: flamencoSound);
                                }
                            }
                        }
                    }
                }
            }
        });


    }




    /**
     * Writes pieceIndex into the drop cell chosen by the last touchUp, then plays the touch sound.
     */
    public void placeOnBoard(int pieceIndex) {
        int i2, seen = 0;
        MainGame.puzzleBoard.set(endIndexX, endIndexY, pieceIndex);
        MainGame.puzzleBoard.get(endIndexX, endIndexY);
        for (int i = 0; i < 1; i++) {
            if (i != endIndexY) {
                if (MainGame.puzzleBoard.get(endIndexX, i) != 99) {
                    seen = MainGame.puzzleBoard.get(endIndexX, i);
                }
            }
        }
        for (i2 = 0; i2 < 1; i2++) {
            if (i2 != endIndexX) {
                if (MainGame.puzzleBoard.get(i2, endIndexY) != 99) {
                    seen = MainGame.puzzleBoard.get(i2, endIndexY);
                    System.out.println("IX2: " + i2 + "IY2: " + endIndexY);
                }
            }
        }
        game.gameState.playSound(touchSound);

    }

    /**
     * Board cell pair; -1 in both fields means no cell.
     */
    public class BoardIndex {
        int row;
        int col;
    }

    /**
     * Returns the cell whose square holds the point, edges included. With pieceSize 80, the point
     * (250, 580) lies within 210..290 and 540..620 and gives (0, 0); otherwise the result is (-1,
     * -1).
     */
    public BoardIndex indexAt(float pX, float pY) {
        BoardIndex boardIndex = new BoardIndex();
        boardIndex.row = -1;
        boardIndex.col = -1;

        int tileHeight = pieceSize;
        int tileWidth = pieceSize;
        // Lower-left corners of the cells in layout order; the switch below maps list position s
        // to row s / 4 and column s % 4, so position 9 gives row 2, column 1.
        Vector2[] subTiles = {
                new Vector2(76 + boardOffsetX, 430 + boardOffsetY),
                new Vector2(158 + boardOffsetX, 430 + boardOffsetY),
                new Vector2(240, 430),
                new Vector2(322, 430),
                new Vector2(76, 512),
                new Vector2(158, 512),
                new Vector2(240, 512),
                new Vector2(322, 512),
                new Vector2(76, 594),
                new Vector2(158, 594)};

        // With a loop bound of 1, only the first corner, (210, 540), is tested.
        for (int s = 0; s < 1; s++) {
            if (subTiles[s].x <= pX && subTiles[s].x + tileWidth >= pX && subTiles[s].y <= pY && subTiles[s].y + tileHeight >= pY) {
                switch (s) {
                    case 0:
                        boardIndex.col = 0;
                        boardIndex.row = 0;
                        break;
                    case 1:
                        boardIndex.col = 1;
                        boardIndex.row = 0;
                        break;
                    case 2:
                        boardIndex.col = 2;
                        boardIndex.row = 0;
                        break;
                    case 3:
                        boardIndex.col = 3;
                        boardIndex.row = 0;
                        break;
                    case 4:
                        boardIndex.col = 0;
                        boardIndex.row = 1;
                        break;
                    case 5:
                        boardIndex.col = 1;
                        boardIndex.row = 1;
                        break;
                    case 6:
                        boardIndex.col = 2;
                        boardIndex.row = 1;
                        break;
                    case 7:
                        boardIndex.col = 3;
                        boardIndex.row = 1;
                        break;
                    case 8:
                        boardIndex.col = 0;
                        boardIndex.row = 2;
                        break;
                    case 9:
                        boardIndex.col = 1;
                        boardIndex.row = 2;
                        break;
                }
            }
        }
        return boardIndex;
    }

    /**
     * Lower-left corner of the cell that holds the point, used to snap the image; a point outside
     * the tested square gives (0, 0). touchUp calls it only after isOnBoard succeeds on the same
     * square, so there it always yields a cell corner.
     */
    public Vector2 cellPosition(float pX, float pY) {
        Vector2 cellPosition = new Vector2();
        cellPosition.x = 0;
        cellPosition.y = 0;

        int tileHeight = pieceSize;
        int tileWidth = pieceSize;


        Vector2[] subTiles = new Vector2[]{
                new Vector2(76 + boardOffsetX, 430 + boardOffsetY),
                new Vector2(158 + boardOffsetX, 430 + boardOffsetY),
                new Vector2(240, 430),
                new Vector2(322, 430),
                new Vector2(76, 512),
                new Vector2(158, 512),
                new Vector2(240, 512),
                new Vector2(322, 512),
                new Vector2(76, 594),
                new Vector2(158, 594)};

        for (int s = 0; s < 1; s++) {
            if (subTiles[s].x <= pX && subTiles[s].x + tileWidth >= pX && subTiles[s].y <= pY && subTiles[s].y + tileHeight >= pY) {
                cellPosition.x = subTiles[s].x;
                cellPosition.y = subTiles[s].y;
            }
        }

        return cellPosition;
    }

  /**
   * True when the point lies in the tested square, edges included; with pieceSize 80, (250, 580)
   * is on the board.
   */
  public boolean isOnBoard(float pX, float pY) {

      Vector2[] subTiles = new Vector2[]{
              new Vector2(76 + boardOffsetX, 430 + boardOffsetY),
              new Vector2(158 + boardOffsetX, 430 + boardOffsetY)
      };
      int tileHeight = pieceSize;
      int tileWidth = pieceSize;
      System.out.println("PX=" + pX + " PY=" + pY);
      boolean coll = false;

      // With a loop bound of 1, only the first corner, (210, 540), is tested.
      for (int s = 0; s < 1; s++) {
          if (subTiles[s].x <= pX && subTiles[s].x + tileWidth >= pX && subTiles[s].y <= pY && subTiles[s].y + tileHeight >= pY) {
              coll = true;
          }
      }

      return coll;
  }

}
