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

import static app.puzzle.MainGame.puzzle5Board;
import static app.puzzle.PuzzleScreen5.animating;
import static app.puzzle.PuzzleScreen5.animationPending;
import static app.puzzle.PuzzleScreen5.answered;
import static app.puzzle.PuzzleScreen5.celebrating;
import static app.puzzle.PuzzleScreen5.correctCount;
import static app.puzzle.PuzzleScreen5.frameCounter;
import static app.puzzle.PuzzleScreen5.product;
import static app.puzzle.PuzzleScreen5.roundReady;
import static app.puzzle.PuzzleScreen5.wrongCount;

/**
 * A draggable tile drawn through its Image. Dropping it on one of the two answer cells writes its
 * pieceIndex into puzzle5Board, and the cells are then checked against product. In those cells 99
 * means empty and any other value is the pieceIndex stored there.
 */
public class Piece extends Actor
{


    /**
     * Set when a drop is sent back instead of placed. A true value skips the answer check for that
     * drop. It is cleared only by an accepted touchDown.
     */
    boolean snapBack;
    PuzzleScreen5 state;

    // Últimas coordenadas usadas por snapPosition
    float dragCenterX, dragCenterY;          // centro de la ficha en el último drag
    /**
     * originRow and originCol both -1 mean the press began outside every answer cell. touchUp uses
     * this to tell a drag from the start position apart from a drag between cells.
     */
    int originRow, originCol, targetRow, targetCol;
    float pressCenterX, pressCenterY;           // centro de la ficha al pulsar

    // Start position (grid)
    public float homeX;
    /**
     * Set once from boardOrigin in the constructor. Every off-board drop animates back here.
     */
    public float homeY;
    // Position (px)
    float pieceX, pieceY;
    // Indice ficha
    int pieceIndex;
    // Duracion animacion
    private float moveDuration = 0.5f;


    Skin skin;
    public MainGame screen;
    public Image image;
    int cellSize;

    // Offset para el tablero de la imagen del puzzle
    int offsetX = 50;
    /**
     * These offsets shift only the first two cell corners in cellAt, snapPosition and isOnBoard.
     * With these values those corners sit at (126, 410) and (208, 410).
     */
    int offsetY = -20;

    // Indices de las celdas del tablero
    public class CellIndex
    {
        /**
         * row and col both stay -1 when cellAt finds no cell. row is always passed first to
         * getCellValue and setCellValue.
         */
        int row; // índice X de la celda
        int col; // índice Y de la celda
    }

    // Variables para los sonidos
    Sound correctSound, wrongSound, touchSound, returnSound, boneSound, cowboySound, failSound;

    /**
     * boardOrigin is the piece's start position, not the board's. It becomes homeX/homeY and the
     * first pieceX/pieceY.
     */
    public Piece(int id, Skin skin, String region, Vector2 boardOrigin, final int tamCelda, final int pieceIndex, MainGame screen, PuzzleScreen5 state)
    {
        this.screen = screen; // Pantalla principal
        this.state = state; // Estado pantalla principal

        // Variables de Sonido
        correctSound = screen.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        wrongSound = screen.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = screen.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = screen.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        boneSound = screen.assets.getGeneralAssets().get("max_hueso.mp3", Sound.class);
        cowboySound = screen.assets.getGeneralAssets().get("max_cowboy.mp3", Sound.class);
        failSound = screen.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class);

        this.cellSize = tamCelda;
        // Asignamos el skin
        this.skin = skin;
        // NOTACIÓN DE ARRAYS:
        // (x,y)=[filas][columnas]
        //
        // (0,2)(1,2)(2,2)(3,2)
        // (0,1)(1,1)(2,1)(3,1)
        // (0,0)(1,0)(2,0)(3,0)
        //
        // Creamos la imagen de la ventana img de tamano tamCelda y la situamos en la ventana del juego en la posicion (posXy posY) inicial
        image = new Image(skin, region);
        image.setSize(tamCelda, tamCelda + 1);
        image.setZIndex(5);
        image.setPosition(boardOrigin.x, boardOrigin.y);
        // Indice de la ficha
        this.pieceIndex = pieceIndex;
        // Guardamos su posicion inicial
        homeX = pieceX = boardOrigin.x;
        homeY = pieceY = boardOrigin.y;

        // Each handler acts only for pointer 0, and only while roundReady and animating are both
        // false. A correct answer sets roundReady, which freezes every piece.
        image.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {

                System.out.println("pointer" + pointer);



                // Pone la ficha por encima de las otras
                image.toFront();
                // Returning false makes scene2d stop sending touchDragged and touchUp for this
                // touch, so a rejected press cannot start a drag.
                boolean ok = false;


                if(!roundReady && !animating  && pointer ==0) {
                    snapBack = false;

                    // calcula y guarda el centro actual:
                    pressCenterX = image.getX()   + image.getWidth()  / 2f;
                    pressCenterY = image.getY()   + image.getHeight() / 2f;
                    dragCenterX = pressCenterX;
                    dragCenterY = pressCenterY;

                    // 2. Antes de mover, registra la celda de origen
                    CellIndex origen = cellAt(pressCenterX, pressCenterY);
                    // cellAt gives -1,-1 for a press outside the answer cells. This is read before
                    // any move, so it records where the piece started.
                    originRow = origen.row;
                    originCol = origen.col;

                    System.out.println("INDICE X ORIGEN=====" + originRow);
                    System.out.println("INDICE Y ORIGEN=====" + originCol);

                    // Sonido
                    screen.gameState.playSound(touchSound);
                    ok = true;
                }
                if (!ok) {
                    System.out.println("FALALLALALALALALALALALALAALLLLLLAA" + ok);
                }
                return ok;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
           if(!roundReady && !animating  && pointer ==0) {
                // The centre is read after moveBy, so touchUp sees the centre after the last drag
                // step. If a piece is released with no drag event, touchUp uses the press centre
                // stored by touchDown.

                // 1. Convierte nuestra posición local a coordenadas del stage
                Vector2 stageCoords = image.localToStageCoordinates(new Vector2());

                // 2. Calcula cuánto hay que mover para que el centro de la ficha vaya al punto (x,y)
                float deltaX = x - image.getWidth() / 2f;
                // x and y are local to the image, so subtracting half the size puts the centre
                // under the pointer. For example, an 82-px piece held at local x 10 moves by 10 -
                // 41 = -31.
                float deltaY = y - image.getHeight() / 2f;

                // 3. Mueve la ficha ese mismo delta
                image.moveBy(deltaX, deltaY);
                dragCenterX = image.getX() + image.getWidth() / 2f;
                dragCenterY = image.getY() + image.getHeight() / 2f;

           }
            }




            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {

            // Every branch below either places the piece, or sets pieceX/pieceY and animates back.
            // The answer check at the end runs after any of them unless snapBack was set.
            if(!roundReady && !animating  && pointer ==0) {
                // Guarda en destino
                CellIndex destino = cellAt(dragCenterX, dragCenterY);
                targetRow = destino.row;
                targetCol = destino.col;


                System.out.println("-----INDICE X DESTINO=====" + targetRow);
                System.out.println("-----INDICE Y DESTINO=====" + targetCol);


                Vector2 mapCoord = new Vector2();


                // 1) -> tablero vacío -> colócala
                // 2) <- tablero lleno -> vuelve a su start
                // 3) -> a otra celda vacía
                // 4) -> origen -> vuelve a su start
                // 5) <- fuera -> vuelve a su start
                //    o revierte tablero si venía del tablero
                System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragCenterX, dragCenterY));


                if (isOnBoard(dragCenterX, dragCenterY) && originRow == -1 && originCol == -1)
                {
                    // A piece dragged from its start position is placed only on a cell holding 99.
                    if (puzzle5Board.getCellValue(targetRow, targetCol) == 99)
                    {
                        // The (0,0) fallback of snapPosition cannot occur here, because isOnBoard
                        // just matched the same two rectangles.
                        pieceX = snapPosition(dragCenterX, dragCenterY).x;
                        pieceY = snapPosition(dragCenterX, dragCenterY).y;
                        image.setPosition(pieceX, pieceY);
                        // addPiece is called only when a piece first enters the board, not on
                        // cell-to-cell moves.
                        state.addPiece(pieceIndex);
                        // Guarda la ficha en la celda destino de la matriz del tablero
                        clearTargetCell(pieceIndex);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                    }

                    else
                    {
                        // Vuelve a su start
                        pieceX = homeX;
                        pieceY = homeY;
                        // A return that starts here bounces, while the two off-board returns below
                        // use a linear moveTo.
                        image.addAction(Actions.sequence(
                                Actions.moveTo(pieceX, pieceY, moveDuration, Interpolation.bounceOut)));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");
                        snapBack = true;
                        screen.gameState.playSound(returnSound);
                    }
                }


                else
                {
                    // Suelta la ficha en el tablero desde otra celda del tablero
                    if (isOnBoard(dragCenterX, dragCenterY) && (originRow != -1 || originCol != -1))
                    {
                        // Dropping a piece back onto its own cell finds its pieceIndex there
                        // rather than 99, so it takes the send-back branch.
                        if (puzzle5Board.getCellValue(targetRow, targetCol) == 99)
                        {
                            // Si el destino esta vacio:
                            // 1) OrigenB=Vacio -> ColocaFicha + VacioDestinoA
                            pieceX = snapPosition(dragCenterX, dragCenterY).x;
                            pieceY = snapPosition(dragCenterX, dragCenterY).y;
                            image.setPosition(pieceX, pieceY);
                            // Vacia el origen anterior
                            puzzle5Board.setCellValue(originRow, originCol, 99);
                            // Guarda la ficha en la celda destino de la matriz del tablero
                            clearTargetCell(pieceIndex);
                            System.out.println("TABLERO a TABLERO, Destino vacio");
                        }
                        else
                        {
                            // Si el destino tiene ficha:
                            // Devuelve la ficha a la posicion en la que estaba
                            image.addAction(Actions.moveTo(pieceX, pieceY, moveDuration, Interpolation.bounceOut));

                            System.out.println("TABLERO a TABLERO, Destino lleno");
                            // pieceX/pieceY still hold the last snapped corner, so the piece
                            // returns to the cell it was dragged from. That cell keeps its value.
                            snapBack = true;

                            screen.gameState.playSound(returnSound);
                        }

                    }
                    // Suelta la ficha fuera del tablero
                    else
                    {
                        // A drag from outside to outside leaves the board untouched.
                        if (originRow == -1 && originCol == -1)
                        {
                            pieceX = homeX;
                            pieceY = homeY;
                            image.addAction(Actions.moveTo(pieceX, pieceY, moveDuration));

                            System.out.println("Destino NO TABLERO, ficha origen");
                            snapBack = true;
                        }
                        else
                        {
                            // Vuelve a colocar el 99 en el tablero
                            puzzle5Board.setCellValue(originRow, originCol, 99);
                            // The origin cell is emptied but snapBack stays false, so removing a
                            // tile still runs the answer check below.
                            pieceX = homeX;
                            pieceY = homeY;
                            image.addAction(Actions.moveTo(pieceX, pieceY, moveDuration));
                            System.out.println("FICHA DEL TABLERO A ORIGEN");
                        }
                       // Both off-board cases play returnSound.
                       screen.gameState.playSound(returnSound);
                    }
                }
                // Pone la ficha por encima de las otras
                image.setZIndex(5);
                image.toFront();
                boolean t2 = false;    // indica si el numero es de una cifra
                for (int i=0; i<2; i++) {
                    System.out.println("MATRIZ_EMPIEZA=" + puzzle5Board.getCellValue(0, i));
                }

                boolean t = false;    // indica si el tablero esta completo
                // product must lie in 0..99. If it were negative, charAt(0) would be '-' and
                // parseInt would throw NumberFormatException.
                String n = Integer.toString(product);
                // A two-digit product is finished only when both cells are filled. A one-digit
                // product is finished once cell (0,1) is filled, and is correct only if (0,0) is
                // still empty.
                if (product / 10 > 0)     // numero de dos cifras
                {
                    // completo solo si ninguna celda tiene 99
                    if (puzzle5Board.getCellValue(0, 0) != 99 && puzzle5Board.getCellValue(0, 1) != 99)
                        t = true;
                }
                else                      // menor que 10
                {
                    // si la posicion 1 de la matriz es diferente a 99 seria terminable
                    if (puzzle5Board.getCellValue(0, 1) != 99)
                    {
                        t = true;
                        t2 = true;
                    }
                }
                // Cells hold piece indices, so a match needs each piece index to equal its digit.
                // For example, product 42 is correct when (0,0) holds 4 and (0,1) holds 2, and
                // product 7 is correct when (0,1) holds 7 and (0,0) is 99.
                if(!snapBack && t==true) {
                    System.out.println("HEMOS TERMINADO NUMERO " + n);

                    if (t2 == true) {
                        int num = Integer.parseInt(n.charAt(0) + "");
                        System.out.println("NUMERO" + num);
                        if (puzzle5Board.getCellValue(0, 1) == num && puzzle5Board.getCellValue(0, 0) == 99) {
                            //RESULTADO
                            celebrating = true;
                            answered = false;
                            System.out.println("CORRECTO " + num);
                            frameCounter = 0;
                            // Every touch handler checks !roundReady, so this stops all piece
                            // input.
                            roundReady = true;
                            correctCount++;
                            // With music enabled, the reward sound depends on state.mode. With
                            // music off, every mode plays correctSound.
                            if (state.mode != 0)
                            {
                                if (!screen.gameState.maxMode)
                                    screen.gameState.playSound(correctSound);
                                else
                                    screen.gameState.playSound(cowboySound);
                            }
                            else
                            {
                                if (!screen.gameState.maxMode)
                                    screen.gameState.playSound(correctSound);
                                else
                                    screen.gameState.playSound(boneSound);
                            }
                        } else {
                            // roundReady stays false on a wrong answer, so pieces can still move.
                            // The check, and wrongCount, run again on every later drop that fills
                            // the cells.
                            answered = true;
                            celebrating = false;
                            animationPending = true;
                            wrongCount++;
                            if (!screen.gameState.maxMode)
                                screen.gameState.playSound(wrongSound);
                            else
                                screen.gameState.playSound(failSound);
                        }
                    } else {
                        // Only products of 10 or more reach here, so n has at least two characters
                        // and only its first two are read.
                        int num1 = Integer.parseInt(n.charAt(0) + "");  // decenas
                        int num2 = Integer.parseInt(n.charAt(1) + "");  //  unidades
                        System.out.println("NUMERO" + num1 + num2);
                        if (puzzle5Board.getCellValue(0, 0) == num1 && puzzle5Board.getCellValue(0, 1) == num2) {
                            //RESULTADO
                            System.out.println("CORRECTO " + num1 + num2);
                            celebrating = true;
                            answered = false;
                            frameCounter = 0;
                            roundReady = true;
                            correctCount++;
                            if (state.mode != 0)
                            {
                                if (!screen.gameState.maxMode)
                                    screen.gameState.playSound(correctSound);
                                else
                                    screen.gameState.playSound(cowboySound);
                            }
                            else
                            {
                                if (!screen.gameState.maxMode)
                                    screen.gameState.playSound(correctSound);
                                else
                                    screen.gameState.playSound(boneSound);
                            }
                        } else {
                            answered = true;
                            celebrating = false;
                            animationPending = true;
                            wrongCount++;
                            if (!screen.gameState.maxMode)
                                screen.gameState.playSound(wrongSound);
                            else
                                screen.gameState.playSound(failSound);
                        }
                    }
                }
            }
            }
        });
    }
    /**
     * Writes ficha into (targetRow, targetCol), so touchUp must set those first, then plays
     * touchSound. Apart from the write and the sound, it changes no state.
     */
    public void clearTargetCell(int ficha)
    {
        puzzle5Board.setCellValue(targetRow, targetCol, ficha);
        int ix = targetRow;
        int iy = targetCol;
        puzzle5Board.getCellValue(ix, iy);

        // Recorre el array de una fila
        for (int light=0; light<2; light++)
        {
            if (light != iy)
            {
                if (puzzle5Board.getCellValue(ix, light) != 99)
                {
                    int aux = puzzle5Board.getCellValue(ix, light);
                    // Arreglar esto para que al caer la ficha de una fila y tener fichas debajo, se corrijan desapareciendo de la fila
                    // Guardar el valor de todas las filas encima cuando se apaga una y volver a activar todas las debajo no contador
                }
            }
        }

        // Recorre el array de una columna
        for (int light=0; light<1; light++)
        {
            if (light != ix && puzzle5Board.getCellValue(light, iy) != 99)
            {
                int aux = puzzle5Board.getCellValue(light, iy);
                // Arreglar esto para que al caer la ficha de una fila y tener fichas debajo, se corrijan desapareciendo de la fila
                System.out.println("IX2: " + light + "IY2: " + iy);
                // Guardar el valor de todas las filas encima cuando se apaga una y volver a activar todas las debajo no contador
            }
        }
        screen.gameState.playSound(touchSound);
    }
    /** Devuelve en qué celda (fila,col) está el punto (x,y). */
    public CellIndex cellAt(float x, float y)
    {
        // Inicializa fuera de rango
        CellIndex index = new CellIndex();
        // -1,-1 is the no-cell result that touchUp tests for.
        index.row=-1;
        index.col=-1;

        // Esquina de cada celda; solo las dos primeras llevan el offset del tablero
        Vector2[] puntosPieceX = {
                // 430 para matrix 0   y+82=512 para matrix 1
                // x -> 76=origen  de a 82 en 82
                new Vector2(76+offsetX, 430+offsetY),new Vector2(158+offsetX, 430+offsetY),new Vector2(240, 430),new Vector2(322, 430),    // fila inferior (0)
                new Vector2(76, 512), new Vector2(158, 512), new Vector2(240, 512), new Vector2(322, 512),                                   // fila (1)
                new Vector2(76, 594), new Vector2(158, 594),                                                                                 // fila (2)
        };
        // ie - 8 = 2, so only the first two corners are tested and only row 0, col 0 or 1 can come
        // back. Bounds are inclusive and a later corner overwrites an earlier one: with cellSize
        // 82, x = 208 lies in both cells and resolves to col 1, and (150, 450) gives (0, 0).
        int ie = puntosPieceX.length;
        for (int i = 0; i < ie-8; i++)
        {
            // Nos da el valor row=x col=y
            if(puntosPieceX[i].x <= x && puntosPieceX[i].x+ cellSize >= x && puntosPieceX[i].y <= y && puntosPieceX[i].y+ cellSize >= y)
            {
                // Inside this switch, continue skips to the next loop pass and so skips index.col
                // = 0. break leaves only the switch, so cases 0, 4 and 8 reach col = 0.
                switch (i)
                {
                    case 0: index.row = 0;
                        break;
                    case 1: index.row = 0; index.col = 1;
                        continue;
                    case 2: index.row = 0; index.col = 2;
                        continue;
                    case 3: index.row = 0; index.col = 3;
                        continue;
                    case 4: index.row = 1;
                        break;
                    case 5: index.row = 1; index.col = 1;
                        continue;
                    case 6: index.row = 1; index.col = 2;
                        continue;
                    case 7: index.row = 1; index.col = 3;
                        continue;
                    case 8: index.row = 2;
                        break;
                    case 9: index.row = 2; index.col = 1;
                        continue;
                    default:
                        continue;
                }
                // Primera columna de la fila
                index.col = 0;
            }
        }
        return index;
    }



    /** Devuelve la esquina de la celda que contiene el punto (x,y). */
    public Vector2 snapPosition(float x, float y)
    {
        // (0,0) is returned when the point lies in neither cell.
        Vector2 center = new Vector2();

        // Inicializas el vector centro a cero
        center.x = 0;
        center.y = 0;

        // Esquina de cada celda; solo las dos primeras llevan el offset del tablero
        Vector2[] puntosPieceX = {
                // 430 para matrix 0   y+82=512 para matrix 1
                // x -> 76=origen  de a 82 en 82
                new Vector2(76+offsetX, 430+offsetY),new Vector2(158+offsetX, 430+offsetY),new Vector2(240, 430),new Vector2(322, 430),    // fila inferior (0)
                new Vector2(76, 512), new Vector2(158, 512), new Vector2(240, 512), new Vector2(322, 512),                                   // fila (1)
                new Vector2(76, 594), new Vector2(158, 594),                                                                                 // fila (2)
        };
        int ie = puntosPieceX.length;
        for (int i = 0; i < ie-8; i++)
        {
            // Nos da el valor row=x col=y
            if(puntosPieceX[i].x <= x && puntosPieceX[i].x+ cellSize >= x && puntosPieceX[i].y <= y && puntosPieceX[i].y+ cellSize >= y)
            {
                // As in cellAt, a point on the shared edge takes the later corner.
                center.x = puntosPieceX[i].x;
                center.y = puntosPieceX[i].y;
            }
        }

        return center;
    }
    /**
     * Uses the same two inclusive rectangles as cellAt, so true here means cellAt returns a real
     * cell.
     */
    public boolean isOnBoard(float x, float y)
    {

        // Inicialmente devolvera falso
        boolean resultado = false;

        // Comparamos con las esquinas del tablero, nos sirven las mismas que tenemos para construir los puntos dentro de este
        Vector2[] gameOriginalBoard = new Vector2[2];
        gameOriginalBoard[0] = new Vector2(76+offsetX, 430+offsetY);
        gameOriginalBoard[1] = new Vector2(158+offsetX, 430+offsetY);

        System.out.println("PX="+x+" PY="+y);

        for (int i=0; i<2; i++)

            // Nos da el valor row=x col=y
            if(gameOriginalBoard[i].x <= x && gameOriginalBoard[i].x+ cellSize >= x && gameOriginalBoard[i].y <= y && gameOriginalBoard[i].y+ cellSize >= y)
            {
                resultado = true;
            }

        return resultado;
    }
}
