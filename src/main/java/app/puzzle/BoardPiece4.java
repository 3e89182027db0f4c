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
 * A draggable puzzle piece drawn as an Image. It can be dropped on one of two board cells, (0,0)
 * and (0,1), whose contents live in MainGame.puzzle11Board, where 99 means empty. After each drop that is
 * not refused, it checks whether the cells spell out PuzzleScreen11.product.
 */
public class BoardPiece4 extends Actor {
    /**
     * Set when a drop is refused and the piece animates back. A true value skips the answer check
     * at the end of touchUp.
     */
    boolean snappedBack;
    /**
     * Centre of the piece as read at touch down or at the start of the latest drag event, before
     * that event's move.
     * touchUp picks the destination cell from it.
     */
    float dragCenterX;
    float dragCenterY;
    /**
     * Cell under the piece centre at touch down, or -1/-1 when the piece started off the board.
     */
    int originRow; // Variables para la fila i y columna j origen
    int originCol;
    int destRow; // Variables para la fila i y columna j destino
    int destCol;
    float originCenterX;
    float originCenterY;
    private float moveDuration = 0.5f; // Duración de la animación en segundos
    // Coordenadas iniciales del tablero (para calcular el destino)
    int boardOffsetX = 210;  // Coordenada X de inicio del tablero
    /**
     * Only the first two board cells add these offsets. Cell 0 sits at (210+76, -80+430) = (286,
     * 350) and cell 1 at (368, 350).
     */
    int boardOffsetY = -80;  // Coordenada Y de inicio del tablero
    private MainGame game;
    PuzzleScreen11 state;

    Sound touchSound;
    Sound returnSound;
    Sound correctSound;
    Sound winSound;
    Sound failSound;
    int size;
    Skin skin;
    public Image image;
    int value;
    // Coordenadas iniciales X e Y
    public float homeX;
    public float homeY;
    float currentX;
    float currentY;

    /**
     * Every sound is fetched from the AssetManager, so each file must already be loaded before a
     * piece is built. vector2 is the home slot the piece returns to when a drop is refused or
     * lands off the board.
     */
    public BoardPiece4(final int mode, Skin skin, final String str, final Vector2 vector2, final int size, final int value,  MainGame game, PuzzleScreen11 state) {
        this.game = game;
        this.state= state;
        // Sonido touch
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        correctSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        winSound = game.assets.getGeneralAssets().get("max_cowboy.mp3", Sound.class);
        failSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);

        this.size=size;
        this.skin=skin;
        this.image = new Image(skin, str);
        this.image.setSize(size, size+1);
        this.image.setZIndex(5);
        this.image.setPosition(vector2.x, vector2.y);
        this.value = value;
        this.homeX=vector2.x;
        this.homeY=vector2.y;
        this.currentX = this.homeX;
        this.currentY = this.homeY;
        image.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                System.out.println("pointer"+pointer);
                ///Modificar el Zindex y llevar al frente la ficha presionada
                image.toFront();

                boolean handled = false;
                // Returning false means scene2d sends no touchDragged or touchUp for this touch,
                // so no drag can start while a round awaits its start or a reset.
                if (PuzzleScreen11.awaitingStart || PuzzleScreen11.resetPending) {
                    handled = false;
                } else if (pointer != 0) { // Pointer 0 = toque principal
                }else{
                    snappedBack=false;
                    //ficha no regresa a su posicion original
                    originCenterX = image.getX() + image.getWidth() / 2;
                    originCenterY = image.getY() + image.getHeight() / 2;
                    dragCenterX = originCenterX;
                    dragCenterY = originCenterY;

                    // Both calls test the same point, so they give the same cell. -1/-1 means the
                    // touch began with the piece at home.
                    originRow = cellAt(originCenterX, originCenterY).row;
                    originCol = cellAt(originCenterX, originCenterY).col;
                    System.out.println("INDICE X ORIGEN====="+originRow);
                    System.out.println("INDICE Y ORIGEN====="+originCol);

                    game.gameState.playSound(touchSound);
                    handled = true;
                }





                if (!handled) {
                    System.out.println("FALALLALALALALALALALALALAALLLLLLAA" + handled);
                }

                return handled;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Primero, verifica si no hay reinicios en curso o pendiente
                if (PuzzleScreen11.awaitingStart || PuzzleScreen11.resetPending) {
                    return;  // Si hay un reinicio en curso, no hacer nada
                }

                // Verifica que el pointer sea 0 (el toque principal)
                if (pointer != 0) {
                    return;  // Si el pointer no es 0, no hacer nada
                }

                // Calcula el centro actual de la ficha con cada toque
                dragCenterX = image.getX() + image.getWidth() / 2;   // Centro X de la ficha
                dragCenterY = image.getY() + image.getHeight() / 2;  // Centro Y de la ficha




                // Coordenadas globales del toque
                Vector2 currentTouch = new Vector2();
                image.localToStageCoordinates(currentTouch);  // Convierte las coordenadas locales a globales (en el Stage)


                // Mover la imagen con las coordenadas ajustadas para que el centro de la ficha siga el toque
                image.moveBy(x - image.getWidth() / 2, y - image.getHeight() / 2);





            }

            @Override
            public void touchUp(final InputEvent event, float x, float y, int pointer, int button) {
                // Primero, verifica si no hay reinicios en curso o pendiente
                if (PuzzleScreen11.awaitingStart || PuzzleScreen11.resetPending) {
                    return;  // Si hay un reinicio en curso, no hacer nada
                }

                // Verifica que el pointer sea 0 (el toque principal)
                if (pointer != 0) {
                    return;  // Si el pointer no es 0, no hacer nada
                }

                // Calcula la celda destino a partir del último centro de la ficha
                destRow = cellAt(dragCenterX, dragCenterY).row;   // Obtener fila del destino
                destCol = cellAt(dragCenterX, dragCenterY).col;   // Obtener columna del destino

                System.out.println("-----INDICE X DESTINO====="+destRow);
                System.out.println("-----INDICE Y DESTINO====="+destCol);

                Vector2 currentTouch = new Vector2();

                // Calcular la posición destino
                System.out.println("PUNTO DESTINO EN TABLERO"+isOnBoard(dragCenterX, dragCenterY));

                // Si estamos en el tablero y la ficha viene de fuera del tablero
                if(isOnBoard(dragCenterX, dragCenterY) && originRow==-1 && originCol==-1){
                    //Verificar si el destino viene vacio
                    if (MainGame.puzzle11Board.get(destRow,destCol)==99){
                        //mover botón desde el borde hacia las posiciones del tablero

                        currentX = cellPosition(dragCenterX,dragCenterY).x;
                        currentY = cellPosition(dragCenterX,dragCenterY).y;

                        // Mover el actor del borde a las coordenadas  más cercanas en el tablero al final del arrastre
                        image.setPosition(currentX, currentY);
                        // Only a piece coming from home is reported to the screen; board-to-board
                        // moves skip addPiece.
                        state.addPiece(value);
                        placePiece(value);
                        System.out.println("ORIGEN a TABLERO, Destino vacio");
                    }
                    else {
                        //no permite el movimiento, la ficha vuelve a su origen desde el board
                        currentX = homeX;
                        currentY= homeY;
                        image.addAction(Actions.sequence(
                                Actions.moveTo(currentX,currentY, moveDuration,Interpolation.bounceOut)
                        ));
                        System.out.println("ORIGEN a TABLERO, Destino lleno");

                        snappedBack=true;
                        game.gameState.playSound(returnSound);
                    }
                }
                else if (isOnBoard(dragCenterX, dragCenterY) && (originRow!=-1||originCol!=-1)) {
                    //Verificar si el destino viene vacio
                    if (MainGame.puzzle11Board.get(destRow,destCol)==99){
                        currentX = cellPosition(dragCenterX,dragCenterY).x;
                        currentY = cellPosition(dragCenterX,dragCenterY).y;

                        // Mover el actor a las coordenadas  más cercanas en el tablero al final del arrastre
                        image.setPosition(currentX, currentY);

                        // marcar el origen como vacio
                        MainGame.puzzle11Board.set(originRow,originCol,99);

                        //  marcar el destino con el valor de la piece
                        placePiece(value);

                        System.out.println("TABLERO a TABLERO, Destino vacio");
                    }
                    else {
                        //no permite el movimiento, la ficha vuelve a su origen desde el board

                        image.addAction(Actions.moveTo(currentX, currentY, moveDuration,Interpolation.bounceOut));
                        System.out.println("TABLERO a TABLERO, Destino lleno");

                        snappedBack=true;
                        game.gameState.playSound(returnSound);
                    }
                }
                else {
                        // Dropped off the board after starting at home: the piece animates home
                        // and is marked as snapped back.
                        if( originRow==-1 && originCol==-1){
                            currentX = homeX;
                            currentY= homeY;
                            image.addAction(Actions.moveTo(currentX, currentY, moveDuration));
                            System.out.println("Destino NO TABLERO, ficha origen");
                            snappedBack=true;
                        }
                        else{
                            //Colocar de nuevo la ficha en el board origen
                            MainGame.puzzle11Board.set(originRow,originCol,99);
                            currentX = homeX;
                            currentY= homeY;
                            image.addAction(Actions.moveTo(currentX, currentY, moveDuration));
                            System.out.println("FICHA DEL TABLERO A ORIGEN");
                        }
                    game.gameState.playSound(returnSound);


                }
                // Asegura que la ficha esté en frente
                image.setZIndex(5);
                image.toFront();

                for (int j = 0; j < 2; j++) {
                    System.out.println("MATRIZ_EMPIEZA="+MainGame.puzzle11Board.get(0, j));
                }

                /// Convierte el int product a un string
                String stringProduct = Integer.toString(PuzzleScreen11.product);
                final boolean noneAvailable;
                final int placesProduct;
                // product/10 > 0 means the product has at least two digits, which need both cells.
                // A one-digit product only needs cell (0,1). noneAvailable becomes true once the
                // cells it needs are filled.
                if (PuzzleScreen11.product/10>0){

                    if (MainGame.puzzle11Board.get(0, 0) == 99 || MainGame.puzzle11Board.get(0, 1) == 99){
                        noneAvailable=false;
                        placesProduct=2;
                    }
                    else {
                        noneAvailable=true;
                        placesProduct=2;
                    }
                }else{
                    if (MainGame.puzzle11Board.get(0, 1)!=99){
                        noneAvailable=true;
                        placesProduct=1;
                    }else{
                        noneAvailable=false;
                        placesProduct=1;
                    }
                }




                /// Verificación de las holders de las fichas

                if (!snappedBack && noneAvailable){
                    System.out.println("HEMOS TERMINADO NUMERO "+stringProduct);

                    // Analiza String números obtenidos del producto
                    if (placesProduct==1){
                        char character2= stringProduct.charAt(0);
                        String string2= character2+"";
                        final int number2=Integer.parseInt(string2);
                        System.out.println("NUMERO"+number2);

                        // A one-digit answer must sit in the right cell with the left one empty.
                        // For product 7, (0,1) must hold 7 and (0,0) must be 99.
                        if (MainGame.puzzle11Board.get(0, 1) == number2 && MainGame.puzzle11Board.get(0, 0) == 99) {

                            PuzzleScreen11.answered=true;
                            PuzzleScreen11.roundOver = false;
                            System.out.println("CORRECTO "+number2);
                            PuzzleScreen11.frameCount = 0;
                            // awaitingStart makes all three handlers ignore touches until the
                            // screen clears it.
                            PuzzleScreen11.awaitingStart = true;
                            PuzzleScreen11.hits=PuzzleScreen11.hits+1;
                            if (PuzzleScreen11.mode==0){
                                game.gameState.playSound(correctSound);
                            }
                            else {
                                game.gameState.playSound(winSound);
                            }



                        }else {
                            // A wrong answer counts a miss and enables the table button.
                            PuzzleScreen11.roundOver = true;
                            PuzzleScreen11.answered=false;
                            PuzzleScreen11.allowTableButton=true;
                            PuzzleScreen11.misses=PuzzleScreen11.misses+1;
                            game.gameState.playSound(failSound);
                        }
                    }
                    else{
                        // For product 42, cell (0,0) must hold 4 and (0,1) must hold 2.
                        char character1 = stringProduct.charAt(0);
                        char character2= stringProduct.charAt(1);
                        String string1= character1+"";
                        String string2= character2+"";
                        final int number1=Integer.parseInt(string1);
                        final int number2=Integer.parseInt(string2);
                        System.out.println("NUMERO"+number1+number2);

                        if (MainGame.puzzle11Board.get(0, 0) == number1 && MainGame.puzzle11Board.get(0, 1) == number2) {

                            PuzzleScreen11.answered=true;
                            PuzzleScreen11.roundOver = false;
                            System.out.println("CORRECTO "+number1+number2);
                            PuzzleScreen11.frameCount = 0;
                            PuzzleScreen11.awaitingStart = true;
                            PuzzleScreen11.hits=PuzzleScreen11.hits+1;
                            if (PuzzleScreen11.mode==0){
                                game.gameState.playSound(correctSound);
                            }
                            else {
                                game.gameState.playSound(winSound);
                            }
                        }else {
                            PuzzleScreen11.roundOver = true;
                            PuzzleScreen11.answered=false;
                            PuzzleScreen11.allowTableButton=true;
                            PuzzleScreen11.misses=PuzzleScreen11.misses+1;
                            game.gameState.playSound(failSound);
                        }
                    }

                }

            }


        });

        }///Constructor

    /**
     * Writes the parameter into the destination cell, so touchUp must set destRow and destCol
     * first. It also plays the touch sound, so every drop onto an empty cell is heard.
     */
    public void placePiece (int currentFrame){

        //  marcar el destino con el valor de la piece
        MainGame.puzzle11Board.set(destRow,destCol,currentFrame);

        int target=MainGame.puzzle11Board.get(destRow,destCol);

        // Revisar las celdas ocupadas de la misma fila
        for (int i1 = 0; i1 < 2; i1++) {

            if (i1 != destCol) {
                if (MainGame.puzzle11Board.get(destRow,i1)!=99){
                    target=MainGame.puzzle11Board.get(destRow,i1);
                }
            }


        }

        // Revisar las celdas ocupadas de la misma columna
        for (int i2 = 0; i2 < 1; i2++) {
            if (i2 != destRow) {
                if (MainGame.puzzle11Board.get(i2,destCol)!=99){
                    target=MainGame.puzzle11Board.get(i2,destCol);
                    System.out.println("IX2: "+i2+"IY2: "+destCol);
                }
            }
        }


        game.gameState.playSound(touchSound);
    }

        /**
         * Returns the cell whose square contains (x, y), edges included, or -1/-1 when none does.
         * Only entries 0 and 1 are tested, so the result is (0,0), (0,1) or -1/-1. The loop does
         * not stop at a match: cell 1 starts at x 368 = 286 + 82, so if size is 82 or more the
         * squares meet, and a point on both goes to cell 1.
         */
        public CellIndex cellAt (float x, float y){
            CellIndex result = new CellIndex();
            result.row = -1;
            result.col = -1;

            Vector2[] board = new Vector2[10];
            board[0] = new Vector2(boardOffsetX + 76, boardOffsetY + 430);
            board[1] = new Vector2(boardOffsetX + 158, boardOffsetY + 430);
            board[2] = new Vector2(240, 430);
            board[3] = new Vector2(322, 430);
            board[4] = new Vector2(76, 512);
            board[5] = new Vector2(158, 512);
            board[6] = new Vector2(240, 512);
            board[7] = new Vector2(322, 512);
            board[8] = new Vector2(76, 594);
            board[9] = new Vector2(158, 594);

            for (int i = 0; i < 2; i++) {
                if (board[i].x <= x && board[i].x + size >= x) {
                    if (board[i].y <= y && board[i].y + size >= y) {
                        ;
                        switch (i) {
                            case 0:
                                result.row = 0;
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
                                result.row = 1;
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
            }
            return result;
        }

    /**
     * Returns the lower-left corner of the cell containing (x, y), using the same squares as
     * cellAt, or (0,0) when the point is on no cell. Callers only use it after isOnBoard
     * succeeded.
     */
    public Vector2 cellPosition (float x, float y){
            Vector2 result = new Vector2();
            result.x = 0;
            result.y = 0;

            Vector2[] board = new Vector2[10];
            board[0] = new Vector2(boardOffsetX + 76, boardOffsetY + 430);
            board[1] = new Vector2(boardOffsetX + 158, boardOffsetY + 430);
            board[2] = new Vector2(240, 430);
            board[3] = new Vector2(322, 430);
            board[4] = new Vector2(76, 512);
            board[5] = new Vector2(158, 512);
            board[6] = new Vector2(240, 512);
            board[7] = new Vector2(322, 512);
            board[8] = new Vector2(76, 594);
            board[9] = new Vector2(158, 594);

            for (int i = 0; i < 2; i++) {
                if (board[i].x <= x && board[i].x + size >= x) {
                    if (board[i].y <= y && board[i].y + size >= y) {
                        ;

                        result.x = board[i].x;
                        result.y = board[i].y;


                    }
                }
            }
            return result;
        }

        /**
         * True when the point lies in either of the two board squares, using the same inclusive
         * bounds as cellAt.
         */
        public boolean isOnBoard(float px, float py) {
            Vector2[] usedCells = new Vector2[2];

            // Definir las 2 celdas del tablero
            usedCells[0] = new Vector2(boardOffsetX + 76, boardOffsetY + 430);
            usedCells[1] = new Vector2(boardOffsetX + 158, boardOffsetY + 430);

            System.out.println("PX="+px+" PY="+py);
            // Verificar si el punto está dentro de la celda correspondiente del tablero
            boolean isOnBoard = false;
            for (int i = 0; i < 2; i++) {
                if (usedCells[i].x <= px && usedCells[i].x + size >= px) {
                    if (usedCells[i].y <= py && usedCells[i].y + size >= py) {
                        isOnBoard = true;
                    }
                }
            }

            return isOnBoard;
        }

    /**
     * Row and column of a board cell; -1/-1 means no cell.
     */
    public class CellIndex {
        int row;
        int col;
    }
    }
