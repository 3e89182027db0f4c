/*
 * Makes a draggable token image whose touch listener moves it onto or off a two-cell answer board
 * and then checks the answer. touchDown records the cell under the token's centre, touchDragged
 * keeps the centre under the pointer, and touchUp picks the drop cell with isOnBoard, cellAt and
 * snapToCell, writes or clears MainGame.opponentBoard cells (99 meaning empty) and then compares
 * the filled cells with the digits of MultiplayerBoardScreen.product. The three handlers act only
 * while the static rollEnabled and diceRolling flags are both false, and a correct answer sets
 * rollEnabled, so later drags do nothing while it stays set.
 */
package app.puzzle;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TokenActor extends Actor {
    private MainGame game;
    MultiplayerBoardScreen state;
    Sound touchSound; 
    Sound returnSound; 
    Sound correctSound;
    Sound cowboySound; // vaquero
    Sound wrongSound;
    /**
     * Side of each square hit area in cellAt, snapToCell and isOnBoard, and the image width; the
     * image is one pixel taller.
     */
    int tileSize;
    Skin skin;
    public Image image;
    int tokenIndex;
    /**
     * Tray position the token is sent back to when it is dropped off the board, or dropped from
     * the tray onto a full cell.
     */
    public float startX, startY;
    /**
     * Where the token last came to rest; a board-to-board drop onto a full cell puts the image
     * back here rather than at the start.
     */
    float currentX, currentY;
    /**
     * Set when touchUp sends the token back after a rejected drop, which skips the answer check
     * that follows; touchDown clears it each time a drag starts.
     */
    boolean returnPending;

    float dragCenterX, dragCenterY;
    /**
     * Board cells at the start and end of a drag as returned by cellAt; -1 in both means the point
     * was in no cell, and for the origin that means the token came from its tray.
     */
    int originRow, originCol, destRow, destCol;
    /**
     * Shift applied to the first two cell rectangles: with these values they sit at (113, 495) and
     * (31, 495), the only two cells the hit tests look at.
     */
    int offsetX = -45, offsetY = +65;
    /**
     * Image centre when the drag began, used only to find the origin cell.
     */
    float grabX, grabY;

    
    /**
     * Loads the five sounds from the game's general assets, sizes and places the image at start,
     * and records start as both the home and the current position; tSize fixes the hit-area size
     * for every later board test.
     */
    public TokenActor(final int listid, Skin skin, final String regionName, Vector2 start, final int tSize,
    final int tokenIndex, MainGame game, MultiplayerBoardScreen state) {
    
        this.game = game;
        this.state = state;
        
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound= game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        correctSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        cowboySound =  game.assets.getGeneralAssets().get("max_cowboy.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
         
        tileSize = tSize;
        this.skin = skin;
        image = new Image(skin, regionName);
        image.setSize(tileSize, tileSize+1);
        image.setZIndex(5);
        image.setPosition(start.x, start.y);
        this.tokenIndex = tokenIndex;
        this.startX = start.x;
        this.startY = start.y;
        currentX = startX;
        currentY = startY;
    
        // listener para cada ActorFicha...
        image.addListener(new InputListener() {
            
            // Returning true claims the touch so scene2d sends this listener the drag and touchUp
            // events that follow; returning false while a roll is enabled or the dice are rolling
            // leaves the token inert for the whole gesture.
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {                                
                boolean isTouched = false;

                // Runs even when the touch is refused, so a tapped token is drawn above the others
                // either way.
                image.toFront();

                System.out.println("pointer" + pointer);
                
                if(!MultiplayerBoardScreen.rollEnabled && !MultiplayerBoardScreen.diceRolling){

                    returnPending = false;
                    
                    
                    // The origin cell is taken from the image centre, not the touch point, so
                    // grabbing any corner of a token sitting in a cell still reports that cell.
                    grabX = image.getX() + image.getWidth() / 2; 
                    grabY = image.getY() + image.getHeight() / 2;

                    originRow = cellAt(grabX, grabY).row;
                    originCol= cellAt(grabX, grabY).col;
                    
                    System.out.println("INDICE X ORIGEN====="+originRow);
                    System.out.println("INDICE Y ORIGEN====="+originCol);

                    game.gameState.playSound(touchSound);
                    isTouched = true;
                }
                if (!isTouched) {
                    System.out.println("FALALLALALALALALALALALALAALLLLLLAA" + isTouched);

                }
                return isTouched;
            }    
            @Override
            public void touchDragged (InputEvent event, float x, float y, int pointer) {
        
                if(!MultiplayerBoardScreen.rollEnabled && !MultiplayerBoardScreen.diceRolling){

                    // The centre is taken before this frame's move; touchUp takes it again from
                    // the final image position.
                    dragCenterX = image.getX() + image.getWidth() / 2; 
                    dragCenterY = image.getY() + image.getHeight() / 2;
            
                    image.localToStageCoordinates(new Vector2());
                    // x and y arrive in the image's own coordinates, so subtracting half the size
                    // gives how far the centre is from the pointer, and moving by that much puts
                    // the centre under it; with an 80-pixel image, a pointer at local (70, 40)
                    // moves it by (30, 0).
                    float nx = x - image.getWidth() / 2;
                    float ny = y - image.getHeight() / 2;

                    image.moveBy(nx, ny);
                }
            }
        
            // Decides where the dropped token ends up, keeps opponentBoard in step with that, then
            // checks whether the board now spells the product; the cases are tray to board, board
            // cell to board cell, and anywhere off the board.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if(!MultiplayerBoardScreen.rollEnabled && !MultiplayerBoardScreen.diceRolling){
                    // Centre after the last drag step; every board test below uses this point, so
                    // a token counts as dropped where its middle lies, whatever part was held.
                    dragCenterX = image.getX() + image.getWidth() / 2;
                    dragCenterY = image.getY() + image.getHeight() / 2;
                    // INDICES DE DESTINO ... ficha soltada en nueva ubicacion
                    destRow = cellAt(dragCenterX, dragCenterY).row;
                    destCol = cellAt(dragCenterX, dragCenterY).col;
                    
                    System.out.println("-----INDICE X DESTINO====="+destRow);
                    System.out.println("-----INDICE Y DESTINO====="+destCol);
            
                    // Determinar si el punto de destino (dragCenterX, dragCenterY) está dentro del tablero
                    Vector2 point = new Vector2();
                    System.out.println("PUNTO DESTINO EN TABLERO" +isOnBoard(dragCenterX, dragCenterY));
                    
                    // Tray to board: the drop cell must read 99; a filled cell sends the token
                    // home and sets returnPending, which blocks the answer check.
                    if (isOnBoard(dragCenterX, dragCenterY) && originRow == -1 &&originCol==-1) {
                        // valor de la matriz en la casilla de destino
                        int valueAtDestination = MainGame.opponentBoard.getValue(destRow, destCol);
                        
                        if (valueAtDestination == 99) {
                            // La casilla de destino está vacía
                            // Actualiza la matriz y ajusta la ficha a la casilla de destino
                            currentX = snapToCell(dragCenterX, dragCenterY).x;
                            currentY = snapToCell(dragCenterX, dragCenterY).y;
                            image.setPosition(currentX, currentY);
            
                            // The screen is told which token index joined the board before
                            // restoreToken writes that index into the drop cell.
                            state.addOpponentPiece(tokenIndex);
                            restoreToken(tokenIndex);
                            System.out.println("ORIGEN a TABLERO, Destino vacio");
                        } else {
                            // Casilla de destino está LLENA, devuelve la ficha a su posición inicial
                            currentX = startX;
                            currentY = startY;
                            image.setPosition(currentX, currentY);
                            System.out.println("ORIGEN a TABLERO, Destino lleno");

                            returnPending = true;
                            game.gameState.playSound(returnSound);
                        }

                    } else if(isOnBoard(dragCenterX, dragCenterY) && (originRow != -1 || originCol != -1)){
                        // valor de la matriz en la casilla de destino
                        int valueAtDestination = MainGame.opponentBoard.getValue(destRow, destCol);
                        
                        // Board to board with the same empty test; dropping a token back on its
                        // own cell takes the else branch, because that cell holds the token's
                        // index rather than 99, so the image just returns to currentX/currentY.
                        if (valueAtDestination == 99) {
                            // La casilla de destino está vacía
                            // Actualiza la matriz y ajusta la ficha a la casilla de destino
                            currentX = snapToCell(dragCenterX, dragCenterY).x; 
                            currentY = snapToCell(dragCenterX, dragCenterY).y; 
                            image.setPosition(currentX, currentY);
                            //restaura posicion origen
                            MainGame.opponentBoard.setValue(originRow, originCol, 99);

                            // The origin cell is cleared before the destination is written, so the
                            // token ends up recorded only in its new cell.
                            restoreToken(tokenIndex);
                            System.out.println("TABLERO a TABLERO, Destino vacio");
                        } else {
                            // Casilla de destino está LLENA, devuelve la ficha a su posición anterior
                            image.setPosition(currentX, currentY);
                            System.out.println("TABLERO a TABLERO, Destino lleno");
                            returnPending = true;
                            game.gameState.playSound(returnSound);
                        }


                    }else{
                        // Devuelve la ficha a su posición inicial de manera instantánea ...
                    if(originRow==-1&&originCol==-1){
                        // From the tray and dropped off the board: nothing on opponentBoard
                        // changes and the token just goes home.
                        currentX = startX;
                            currentY = startY;
                            image.setPosition(currentX, currentY);
                            System.out.println("Destino NO TABLERO, ficha origen");
                            returnPending = true;
                        }else{// la ficha venía del tablero: libera su casilla de origen
                            
                            // Dragged from a board cell to outside the board: the cell is freed
                            // and the token goes home; returnPending stays false here, so the
                            // answer check below still runs on the board as it now stands.
                            MainGame.opponentBoard.setValue(originRow, originCol, 99);
                            currentX = startX;
                            currentY = startY;
                            image.setPosition(currentX, currentY);
                            System.out.println("FICHA DEL TABLERO A ORIGEN");
                    }
                        
                        // Played for both off-board returns.
                        game.gameState.playSound(returnSound);
                    }
                    
                    
                    // Fin determinar si el punto de destino (dragCenterX, dragCenterY) está dentro del tablero

                    

                    //Vuelve el indice de la imagen al frente 
                    image.setZIndex(5);
                    // Brings the image above other actors once the drop is settled, whichever case
                    // ran.
                    image.toFront();
            
                    
                    int[] matFila=new int[2];
                    int valorx=0;
                
                    for(int j=0;j<2;j++){
                        matFila[j]= MainGame.opponentBoard.getValue(valorx,j); 
                        System.out.println("MATRIZ_EMPIEZA="+matFila[j]);
                    }
                
                    // isgroup says whether enough cells are filled to judge an answer; g is the
                    // digit count to compare, 1 or 2, and 0 when the board is not ready.
                    boolean isgroup = true;
                
                    // Target answer for this round; its decimal digits are matched against the
                    // token indexes stored in the cells.
                    int ImultA=MultiplayerBoardScreen.product;
                    
                    // DEDUCE LA CANTIDAD DE TOKENS ESPERADOS A COLOCAR...
                    int g=1;
                    System.out.println("VALOR MULTILPP PP P P P P P P P PP P P P P P P P P = "+ImultA);
                    String snumber = Integer.toString(ImultA); 
                    // Two-digit product, e.g. 42: cells (0,0) and (0,1) must both hold a token
                    // before it is judged; for a one-digit product only (0,1) is needed and g
                    // stays 1.
                    if((ImultA/10)>0){
                        if(MainGame.opponentBoard.getValue(0,0)==99 || MainGame.opponentBoard.getValue(0,1)==99){
                            isgroup=false;
                            g=0;
                        }else{
                            g=2;
                        }
                    }else{ if(MainGame.opponentBoard.getValue(0,1)==99){
                        isgroup=false;
                            g=0;
                    }
                }
                
                // Judged only after a drop that was not rejected and with the needed cells filled;
                // otherwise the round just continues.
                if(!returnPending && isgroup){
                    
                    System.out.println("HEMOS TERMINADO NUMERO "+snumber);
                    if(g==1){
                        // One-digit case, e.g. product 7: correct only when cell (0,1) holds token
                        // index 7 and cell (0,0) is still 99, so a token in (0,0) makes the answer
                        // wrong.
                        char c=snumber.charAt(0);
                        String d= ""+c;
                        int n=Integer.parseInt(d);
                        System.out.println("NUMERO"+n);
                        
                            if(MainGame.opponentBoard.getValue(0,1)==n&& MainGame.opponentBoard.getValue(0,0)==99){
                                    // A correct answer pauses and unlocks the screen, resets the
                                    // timer, re-enables the roll, adds a point to secondScore and
                                    // moves to the next round; because rollEnabled is static,
                                    // every token's handlers ignore touches while it stays set.
                                    MultiplayerBoardScreen.isPaused = true;
                                    MultiplayerBoardScreen.isLocked = false;
                                    System.out.println("CORRECTO "+n);

                                    MultiplayerBoardScreen.elapsedTimer = 0;
                                    MultiplayerBoardScreen.rollEnabled = true;
                                    
                                    MultiplayerBoardScreen.secondScore++;
                                    state.advanceRound();
                                    MultiplayerBoardScreen.onRoundStart();
                            
                                    game.gameState.playSound(correctSound);

                            }else{ 
                                // Wrong answer: the round is marked finished and isLocked
                                // is set, with no score change.
                                MultiplayerBoardScreen.isLocked = true;
                                MultiplayerBoardScreen.isPaused = false;
                                MultiplayerBoardScreen.isFinished = true;
                                
                                game.gameState.playSound(wrongSound);

                            }
                        
                    }else{
                            // Two-digit case, e.g. product 42: the first character gives 4,
                            // compared with cell (0,0), and the second gives 2, compared with cell
                            // (0,1).
                            char p=snumber.charAt(0);
                            String ps= ""+p;
                            int numero1=Integer.parseInt(ps);
                            char p2=snumber.charAt(1);
                            String pss= ""+p2;
                            int numero2=Integer.parseInt(pss);
                            System.out.println("NUMERO"+numero1+""+numero2);
                            
                            if((MainGame.opponentBoard.getValue(0,0)==numero1) &&(MainGame.opponentBoard.getValue(0,1)==numero2) ){
                                MultiplayerBoardScreen.isPaused = true;
                                MultiplayerBoardScreen.isLocked = false;
                                System.out.println("CORRECTO "+numero1+numero2);

                                MultiplayerBoardScreen.elapsedTimer = 0;
                                MultiplayerBoardScreen.rollEnabled = true;
                                
                                MultiplayerBoardScreen.secondScore++;
                                state.advanceRound();
                                MultiplayerBoardScreen.onRoundStart();
                                               
                                game.gameState.playSound(correctSound);

                            }else{ 
                                // A wrong two-digit answer ends the round the same way as a wrong
                                // one-digit answer.
                                MultiplayerBoardScreen.isLocked = true;
                                MultiplayerBoardScreen.isPaused = false;
                                MultiplayerBoardScreen.isFinished = true;

                                game.gameState.playSound(wrongSound);
                            }
                        }
                    }
                }
                
                
            }
        });
    }

    /**
     * Records token index i in the cell at destRow/destCol, so it relies on touchUp having set
     * those fields for the current drop, then plays the touch sound; the loops after the write
     * only read cells.
     */
    public void restoreToken(int i) {
        MainGame.opponentBoard.setValue(destRow, destCol, i);
        MainGame.opponentBoard.getValue(destRow, destCol);

        for (int vi = 0; vi < 2; vi++) {
            if (vi != destCol) {
                if (MainGame.opponentBoard.getValue(destRow, vi) != 99) {
                    MainGame.opponentBoard.getValue(destRow, vi);
                }
            }
        }
        for (int vj = 0; vj < 1; vj++) {
            if (vj != destRow) {
                if (MainGame.opponentBoard.getValue(vj, destCol) != 99) {
                    MainGame.opponentBoard.getValue(vj, destCol);
                    System.out.println("IX2: " + vj + "IY2: " + destCol);
                }
            }
        }
        game.gameState.playSound(touchSound);
    }
        
    /**
     * Row and column pair returned by cellAt; -1 in both means no cell.
     */
    public class CellIndex {
        int row;
        int col;
    }
        
        // Método para determinar la celda en el tablero donde se encuentra el punto
        public CellIndex cellAt(float x, float y) {
            // Starts as -1/-1, which is what callers see when the point is in neither tested cell.
            CellIndex cellIndex = new CellIndex();
            cellIndex.row = -1;
            cellIndex.col = -1; 
            // Lower-left corners of cells; each rectangle spans tileSize in x and in y from its
            // corner, edges included.
            Vector2[] vi = {
            new Vector2( offsetX+158, offsetY+430),
            new Vector2( offsetX+76, offsetY+430),
            new Vector2( 240, 430),
            new Vector2( 322, 430),
            new Vector2( 76, 512),
            new Vector2( 158, 512),
            new Vector2( 240, 512),
            new Vector2( 322, 512),
            new Vector2( 76, 594),
            new Vector2( 158, 594),
            
        };
            // Only entries 0 and 1 are tested and there is no break, so if the two squares overlap
            // (tileSize of 82 or more, as 31 + 82 = 113) a point in both gets col 1; with tileSize
            // 80, (150, 530) lies in 113..193 by 495..575 and yields row 0, col 0, while (60, 530)
            // yields row 0, col 1.
            for (int i = 0; i < 2; i++) {
                if ((vi[i].x <= x) && (vi[i].x + tileSize >= x) && (vi[i].y <= y) && (vi[i].y + tileSize >= y)) {
                    // Maps the rectangle index to row and column in a grid four wide; the
                    // reachable cases give row 0 with col 0 or 1.
                    switch(i){
                        case 0: cellIndex.row = 0; cellIndex.col = 0; break;
                        case 1: cellIndex.row = 0; cellIndex.col = 1; break;
                        case 2: cellIndex.row = 0; cellIndex.col = 2; break;
                        case 3: cellIndex.row = 0; cellIndex.col = 3; break;
                        case 4: cellIndex.row = 1; cellIndex.col = 0; break;
                        case 5: cellIndex.row = 1; cellIndex.col = 1; break;
                        case 6: cellIndex.row = 1; cellIndex.col = 2; break;
                        case 7: cellIndex.row = 1; cellIndex.col = 3; break;
                        case 8: cellIndex.row = 2; cellIndex.col = 0; break;
                        case 9: cellIndex.row = 2; cellIndex.col = 1; break;
                    }
                }
            }
            return cellIndex;
        }
        
        /**
         * Returns the corner of the cell containing the point so the image sits exactly on it;
         * with no match it returns (0, 0), and touchUp calls it only after isOnBoard has accepted
         * the same point against the same two rectangles.
         */
        public Vector2 snapToCell(float x, float y) {
            // Define las coordenadas X e Y de cada celda en tu tablero
            Vector2 snapVector = new Vector2();
            snapVector.x = 0;
            snapVector.y = 0;
            Vector2[] vi = new Vector2[10];
            vi[0] =new Vector2( offsetX+158 , offsetY+430);
            vi[1] = new Vector2(offsetX+ 76, offsetY+430);
            vi[2] = new Vector2( 240, 430);
            vi[3] = new Vector2( 322, 430);
            vi[4] = new Vector2( 76, 512);
            vi[5] = new Vector2( 158, 512);
            vi[6] = new Vector2( 240, 512);
            vi[7] = new Vector2( 322, 512);
            vi[8] = new Vector2( 76, 594);
            vi[9] = new Vector2( 158, 594);
            // As in cellAt, a point inside both squares takes the later one, index 1.
            for (int i = 0; i < 2; i++) {
                if ((vi[i].x <= x) &&(vi[i].x + tileSize >= x) && (vi[i].y <= y)&& (vi[i].y + tileSize >= y)) {
                    // toma la posición de la celda
                    snapVector.x = vi[i].x;
                    snapVector.y = vi[i].y;
                }
            }        
            
            return snapVector;
        }

        // Método para determinar si un punto está dentro del tablero
        public boolean isOnBoard(float x, float y) {
            // Define las coordenadas X e Y de las celdas en el tablero (totalde celdas utiles)
            Vector2[] rectanglePositions = {
                new Vector2( offsetX+158, offsetY+430),
                new Vector2( offsetX+76, offsetY+430),
            };
        
            System.out.println("PX="+x+" PY="+y);

            // Returns at the first rectangle containing the point; these are the same two
            // rectangles cellAt tests, so true here means cellAt returns a real cell for the same
            // point.
            for (int i = 0; i < 2; i++) {
                if ((rectanglePositions[i].x <= x) && (rectanglePositions[i].x + tileSize >= x) &&
                    (rectanglePositions[i].y <= y) && (rectanglePositions[i].y + tileSize >= y)) {
                    return true;
                }
            }
            
            return false;
        }      
    
}
