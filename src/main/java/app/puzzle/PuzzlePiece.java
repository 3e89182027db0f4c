/*
 * Drives one tile through drag and drop with a listener on its libGDX Image: touchDown records the
 * answer cell the drag starts on, touchDragged keeps the image centred under the first pointer,
 * and touchUp picks one of four outcomes by whether the drag started and ended on an answer cell.
 * Every handler first checks the static PuzzleScreen9.running and pairPicked flags, so setting
 * either one stops input to every piece. All pieces share MainGame.puzzle9Board, and lifting a
 * tile off a cell writes 99 back into it. gridIndexAt, cellPosition and isOnBoard test the same
 * two square cell areas.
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
 * A draggable number tile. Dropping it on one of the two answer cells writes its number into
 * MainGame.puzzle9Board. Once the cells needed for PuzzleScreen9.product are filled, the answer is
 * graded and stored in PuzzleScreen9.pieceStates.
 */
public class PuzzlePiece extends Actor{

    private MainGame game;
    /**
     * Screen that receives addPiece when a tile lands on the board from off it.
     */
    PuzzleScreen9 state;
    public Image image;
    Skin skin;
    int size;
    /**
     * Position the tile was created at; drops that send it home animate to here.
     */
    public float homeX, homeY;

    Sound touchSound, returnSound, boneSound, failSound;

    /**
     * Where the tile last came to rest: home at first, then the corner of each answer cell it
     * lands on; a refused move between cells bounces back to this point.
     */
    float targetX,targetY;
    /**
     * Centre of the image as stored at touchDown and at each drag event before that event's move;
     * touchUp treats it as the drop point.
     */
    float dragX,dragY;



    private float snapDuration = 0.5f;

    /**
     * Centre at touchDown, used to find the starting cell and to seed dragX and dragY.
     */
    float centerX,centerY;
    /**
     * Cleared at touchDown and set when a drop is refused or a tile from off the board misses it;
     * while set, touchUp skips grading.
     */
    boolean returning;
    /**
     * Answer cell under the centre at touchDown; -1 in both means the drag began off the answer
     * cells.
     */
    int startRow,startCol;
    int endRow,endCol;

    /**
     * Row and column found by gridIndexAt; both stay -1 when the point is on no answer cell.
     */
    public class GridIndex {

        int row,col;
    }

    /**
     * Added only to the first two entries of each location table, the two cells the hit tests use.
     */
    int offsetX=50;
    int offsetY=-20;

    int number;



    /**
     * The image is cellSizeX wide and one unit taller, while the hit tests measure plain cellSizeX
     * squares from each cell corner; home and target both start at position.
     */
    public PuzzlePiece(int width, Skin skin, String path, Vector2 position, int cellSizeX, int cellToken,
                       MainGame game, PuzzleScreen9 state){
        this.game=game;
        this.state= state;
        touchSound = game.assets.getGeneralAssets().get("touch.mp3",Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3",Sound.class);
        boneSound = game.assets.getGeneralAssets().get("max_hueso.mp3",Sound.class);
        failSound = game.assets.getGeneralAssets().get("max_fallo.mp3",Sound.class);

        size = cellSizeX;
        this.skin=skin;
        image = new Image(skin,path);
        image.setSize(this.size,this.size+1);
        image.setZIndex(5);
        image.setPosition(position.x, position.y);

        number=cellToken;

        homeX = position.x;
        homeY=position.y;
        targetX = homeX;
        targetY = homeY;



        image.addListener(new InputListener(){

            @Override

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Runs even when the touch is refused, so the tapped tile is always drawn above
                // its siblings.
                image.toFront();

                if (!PuzzleScreen9.running) {

                    if (!PuzzleScreen9.pairPicked) {

                        // Only the first pointer drags; returning true tells scene2d to send this
                        // touch's drag and up events to the listener, while false drops them.
                        if (pointer == 0) {

                            returning=false;

                            centerX = image.getX() + image.getWidth() / 2;
                            centerY = image.getY() + image.getHeight() / 2;
                            dragX = centerX;
                            dragY = centerY;



                            // -1,-1 here sends touchUp into a branch for tiles coming from off the
                            // board.
                            startRow = gridIndexAt(centerX, centerY).row;
                            startCol = gridIndexAt(centerX, centerY).col;

                            System.out.println("INDICE X====="+ startRow);
                            System.out.println("INDICE Y====="+ startCol);


                            game.gameState.playSound(touchSound);

                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!PuzzleScreen9.running) {
                    if (!PuzzleScreen9.pairPicked) {
                        if ((pointer == 0)) {
                            // Stored before this event's move, so at touchUp the drop point trails
                            // the finger by one drag event.
                            dragX = image.getX() + image.getWidth() / 2;
                            dragY = image.getY() + image.getHeight() / 2;
                            Vector2 localCoord = image.localToStageCoordinates(new Vector2());

                            // x and y are relative to the image, so moving by their distance from
                            // its centre puts the centre under the finger: on a 100 by 101 image,
                            // a touch at (70, 40) moves it by (20, -10.5).
                            float difX = x - image.getWidth() / 2;
                            float difY = y - image.getHeight() / 2;


                            image.moveBy(difX, difY);
                        }
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!PuzzleScreen9.running) {
                    if (!PuzzleScreen9.pairPicked) {

                        if (pointer == 0) {

                            // Both fields stay -1 when the drop point misses the answer cells;
                            // they are written into the board only after isOnBoard passes.
                            endRow = gridIndexAt(dragX, dragY).row;
                            endCol = gridIndexAt(dragX, dragY).col;

                            System.out.println("-----INDICE XDDD=====" + endRow);
                            System.out.println("-----INDICE YDDD=====" + endCol);


                            Vector2 coodinadasHome = new Vector2();

                            System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(dragX, dragY));

                            System.out.println("-----PUTOX=====" + dragX);
                            System.out.println("-----PUTOY=====" + dragY);


                            // 99 marks an empty board cell
                            if (isOnBoard(dragX, dragY) && (startRow == -1 && startCol == -1)) {

                                // Tile from off the board dropped on an answer cell: it snaps
                                // there if the cell is empty, otherwise it bounces home; only this
                                // path calls state.addPiece.
                                if (MainGame.puzzle9Board.getValue(endRow, endCol) == 99) {

                                    // cellPosition matches the same point isOnBoard did, so the
                                    // tile lands squarely on that cell's corner.
                                    targetX = cellPosition(dragX, dragY).x;
                                    targetY = cellPosition(dragX, dragY).y;

                                    image.setPosition(targetX, targetY);


                                    state.addPiece(number);
                                    System.out.println("FICHA NUEVA" + number);

                                    placePiece(number);

                                    System.out.println("ORIGEN a TABLERO, Destino vacio");

                                }
                                else {

                                    targetX = homeX;
                                    targetY = homeY;

                                    image.addAction(Actions.sequence(Actions.moveTo(targetX,targetY,
                                            snapDuration, Interpolation.bounceOut)));

                                    System.out.println("ORIGEN a TABLERO, Destino lleno");

                                    returning=true;

                                    game.gameState.playSound(returnSound);
                                }
                            }

                            else if (isOnBoard(dragX,dragY)&&(startRow!=-1||startCol!=-1)) {


                                // Tile moved between answer cells; dropping it back on the cell it
                                // came from finds that cell full and bounces it to targetX and
                                // targetY, its current cell.
                                if (MainGame.puzzle9Board.getValue(endRow, endCol) == 99) {

                                    targetX = cellPosition(dragX, dragY).x;
                                    targetY = cellPosition(dragX, dragY).y;


                                    image.setPosition(targetX, targetY);


                                    // Start and end differ here because the end cell was empty, so
                                    // clearing the start cannot wipe the new placement.
                                    MainGame.puzzle9Board.setValue(startRow,startCol, 99);




                                    placePiece(number);

                                    System.out.println("TABLERO a TABLERO, Destino vacio");

                                }
                                else {

                                    // back to the cell it was last placed on
                                    image.addAction(Actions.moveTo(targetX,targetY,
                                            snapDuration, Interpolation.bounceOut));

                                    System.out.println("TABLERO a TABLERO, Destino lleno");

                                    returning=true;

                                    game.gameState.playSound(returnSound);
                                }
                            }



                            else if (startRow==-1&&startCol==-1) {


                                // Off the board both before and after: the board is untouched and
                                // the tile glides home without the bounce easing.
                                targetX = homeX;
                                targetY = homeY;


                                image.addAction(Actions.moveTo(targetX,targetY,
                                        snapDuration));

                                System.out.println("Destino NO TABLERO, ficha origen");

                                returning=true;

                                game.gameState.playSound(returnSound);
                            }

                            else {

                                // Tile lifted from an answer cell and dropped off the board: its
                                // old cell is emptied and the tile moves home.
                                MainGame.puzzle9Board.setValue(startRow,startCol, 99);

                                targetX = homeX;
                                targetY = homeY;

                                image.addAction(Actions.moveTo(targetX,targetY,
                                        snapDuration));



                                System.out.println("Destino NO TABLERO, ficha tablero");

                                game.gameState.playSound(returnSound);
                            }


                            image.setZIndex(5);
                            image.toFront();


                            // A product of 10 or more needs both (0,0) and (0,1) filled before
                            // grading; a smaller one needs only the right-hand cell (0,1).
                            int value= PuzzleScreen9.product;

                            String texto = Integer.toString(value);

                            int digits, limitGrid=0;


                            // the answer is complete once every cell needed for the number is filled
                            if(value/10>0) {
                                digits=2;
                                if(MainGame.puzzle9Board.getValue(0,0)!=99
                                        && MainGame.puzzle9Board.getValue(0,1)!=99){
                                    limitGrid=1;
                                    digits=2;
                                }
                            }
                            else {
                                digits=1;
                                if (MainGame.puzzle9Board.getValue(0, 1) != 99) {
                                    limitGrid = 1;
                                    digits=1;
                                }
                            }


                            // Grading runs only when this drop did not bounce back and the needed
                            // cells are filled, whichever pieces filled them.
                            if (!returning&&limitGrid!=0) {

                                System.out.println("HEMOS TERMINADO NUMERO " + texto);


                                    if (digits == 1) {

                                        // For a product of 7, texto is "7" and the answer is right
                                        // only when (0,1) holds 7 and (0,0) is still 99.
                                        int numero = Integer.parseInt(texto.charAt(0) + "");


                                        System.out.println("NUMERO" + numero);


                                        if (MainGame.puzzle9Board.getValue(0, 1) == numero && MainGame.puzzle9Board.getValue(0,0) == 99
                                        ) {

                                            // flagX and flagY are set opposite each other here:
                                            // flagX for a right answer, flagY for a wrong one.
                                            PuzzleScreen9.flagX = true;
                                            PuzzleScreen9.flagY = false;


                                            System.out.println("CORRECTO " + numero);
                                        }
                                        else {
                                            PuzzleScreen9.flagY=true;
                                            PuzzleScreen9.flagX=false;
                                        }
                                        // Setting running makes every piece's handlers ignore
                                        // input while it stays true.
                                        PuzzleScreen9.frameCount=0;

                                        PuzzleScreen9.running=true;



                                        // completedCount is 1-based, so it must run from 1 to the length of
                                        // pieceStates.
                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].label = Integer.toString(PuzzleScreen9.factorA);
                                        // The record at completedCount-1 gets factorA as label,
                                        // factorB as value, the entered digit as note and whether
                                        // it was right as enabled.
                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].value = Integer.toString(PuzzleScreen9.factorB);

                                        if(PuzzleScreen9.flagX && !PuzzleScreen9.flagY) {
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].enabled = true;
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].note = Integer.toString(MainGame.puzzle9Board.getValue(0, 1));

                                        }

                                        else {
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].enabled = false;
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].note = Integer.toString(MainGame.puzzle9Board.getValue(0, 1));

                                        }


                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].visible = true;

                                    }

                                    else {

                                        // Only the first two characters of texto are compared: for
                                        // 42 the answer is right when (0,0) holds 4 and (0,1)
                                        // holds 2.
                                        char digito1=texto.charAt(0);
                                        char digito2=texto.charAt(1);

                                        String p1 = digito1+"";
                                        String p2 = digito2+"";

                                        int numero1 = Integer.parseInt(p1);
                                        int numero2 = Integer.parseInt(p2);


                                        System.out.println("NUMERO" + numero1+numero2);


                                        if (MainGame.puzzle9Board.getValue(0, 0) == numero1
                                                && MainGame.puzzle9Board.getValue(0, 1) == numero2) {

                                            PuzzleScreen9.flagX = true;
                                            PuzzleScreen9.flagY = false;


                                            System.out.println("CORRECTO " + numero1+numero2);
                                        }
                                        else {
                                            PuzzleScreen9.flagY=true;
                                            PuzzleScreen9.flagX=false;

                                        }


                                        PuzzleScreen9.frameCount=0;

                                        PuzzleScreen9.running=true;


                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].label = Integer.toString(PuzzleScreen9.factorA);
                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].value = Integer.toString(PuzzleScreen9.factorB);

                                        // Joins both cells as text, so cells holding 4 and 2 give
                                        // "42".
                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].note =  Integer.toString(MainGame.puzzle9Board.getValue(0,0))
                                                +Integer.toString(MainGame.puzzle9Board.getValue(0,1));

                                        if (PuzzleScreen9.flagX && !PuzzleScreen9.flagY) {
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].enabled = true;
                                        }
                                        else
                                            PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].enabled =false;

                                        PuzzleScreen9.pieceStates[PuzzleScreen9.completedCount-1].visible = true;

                                    }

                                }



                        }
                    }




                }
            }
            });
    }

        /**
         * Writes cellToken into the cell chosen at touchUp and plays the touch sound; endRow and
         * endCol must already name an answer cell, which both callers ensure by passing isOnBoard
         * first.
         */
        public void placePiece(int cellToken){

        MainGame.puzzle9Board.setValue(endRow, endCol, cellToken);

        int v1 = MainGame.puzzle9Board.getValue(endRow, endCol);




            for (int cellX = 0; cellX < 2; cellX++) {
                if (cellX != endCol) {
                    if((MainGame.puzzle9Board.getValue(endRow , cellX) == 99)) {

                    }
                    else {
                        int v = MainGame.puzzle9Board.getValue(endRow, cellX);
                    }

                }
            }


            for (int cellY = 0; cellY < 1; cellY++) {
                if (cellY != endRow) {
                    if((MainGame.puzzle9Board.getValue(cellY, endCol) == 99)) {

                    }
                    else {
                        int v = MainGame.puzzle9Board.getValue(cellY, endCol);
                        System.out.println("IX2: " + cellY + "IY2: " + endCol);

                    }
                }
            }
            game.gameState.playSound(touchSound);
    }

    /**
     * Tests the point against squares of side size whose corners sit in locations, edges included;
     * the loop has no break, so if squares overlap the later entry wins. With size 80, (150, 450)
     * falls in entry 0, spanning x 126 to 206 and y 410 to 490, giving row 0, column 0.
     */
    public GridIndex gridIndexAt(float x, float y){
        GridIndex cell = new GridIndex();

        cell.row=-1;
        cell.col=-1;


        Vector2[] locations = new Vector2[] {new Vector2(76+offsetX,430+offsetY), new Vector2(158+offsetX,430+offsetY),
                new Vector2(240,430), new Vector2(322,430),
                new Vector2(76,512), new Vector2(158,512),new Vector2(240,512),
                new Vector2(322,512), new Vector2(76,594), new Vector2(158,594)
        };


        // only the first two cells are in play
        for (int loc=0; loc<2;loc++) {

            if ((locations[loc].x <= x)&&((locations[loc].x+size) >= x)) {
                if ((locations[loc].y <= y)&&((locations[loc].y+size) >= y))

                    switch(loc){

                        case 0: cell.col=0;
                            cell.row=0;
                            break;
                        case 1:  cell.col=1;
                            cell.row=0;
                            break;
                        case 2:  cell.col=2;
                            cell.row=0;
                            break;
                        case 3:  cell.col=3;
                            cell.row=0;
                            break;
                        case 4:  cell.col=0;
                            cell.row=1;
                            break;
                        case 5:  cell.col=1;
                            cell.row=1;
                            break;
                        case 6:  cell.col=2;
                            cell.row=1;
                            break;
                        case 7:  cell.col=3;
                            cell.row=1;
                            break;
                        case 8: cell.col=0;
                            cell.row=2;
                            break;
                        case 9:  cell.col=1;
                            cell.row=2;
                            break;


                    }
            }
        }





        return cell;
    }

    /**
     * Returns the corner of the answer cell holding the point, with the same squares and inclusive
     * edges as gridIndexAt, or (0, 0) when none does; with size 80, (150, 450) gives (126, 410).
     */
    public Vector2 cellPosition(float x, float y){
        Vector2 cell = new Vector2();

        cell.x=0;
        cell.y=0;

        Vector2 [] locations = new Vector2[10];

        locations[0] = new Vector2(76+offsetX,430+offsetY);
        locations[1] =  new Vector2(158+offsetX,430+offsetY);
        locations[2] =  new Vector2(240,430);
        locations[3] =  new Vector2(322,430);
        locations[4] =  new Vector2(76,512);
        locations[5] =  new Vector2(158,512);
        locations[6] =  new Vector2(240,512);
        locations[7] =  new Vector2(322,512);
        locations[8] =  new Vector2(76,594);
        locations[9] =  new Vector2(158,594);

        for (int loc=0; loc<2;loc++) {

            if ((locations[loc].x <= x)&&((locations[loc].x+size) >= x)) {
                if ((locations[loc].y <= y)&&((locations[loc].y+size) >= y)) {

                    cell.x = locations[loc].x;
                    cell.y = locations[loc].y;
                }
            }
        }






        return cell;
    }

    /**
     * True when the point lies in either answer-cell square, edges included; the point is printed
     * on every call.
     */
    public boolean isOnBoard(float x, float y){

        Vector2[] locations = new Vector2[]{new Vector2(76 + offsetX, 430 + offsetY), new Vector2(158 + offsetX, 430 + offsetY)

        };

        System.out.println("PX="+x + " PY="+y);

        boolean inside=false;

        for (int loc=0; loc<2;loc++) {

            if ((locations[loc].x <= x)&&((locations[loc].x+size) >= x)) {
                if ((locations[loc].y <= y)&&((locations[loc].y+size) >= y)) {
                    inside = true;
                }

        }

                }


        return inside;
        }

}
