/*
 * Implements one draggable puzzle tile: dragging its image moves it, and releasing it either snaps
 * it into a free cell of the shared MainGame.puzzle2Board grid, sends it back to its home spot, or
 * sends it back to the cell it came from. findSlot, slotPosition and isOnBoard test the piece's
 * center against the same two cell rectangles, so any drop that isOnBoard accepts maps to a valid
 * row and column. A cell holding 99 counts as empty, and a placed piece writes its pieceIndex into
 * its cell. After a drop that did not set returning, the first board row is compared digit by
 * digit with PuzzleScreen2.suma1, and the static flags and counters of PuzzleScreen2 are updated.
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
 * A draggable tile whose Image is dropped into cells of the shared MainGame.puzzle2Board. Each completed
 * drop checks the placed values against PuzzleScreen2.suma1. Input is handled on the image,
 * not on this actor.
 */
public class BoardPiece2 extends Actor {
    private MainGame game;
    PuzzleScreen2 screen;
/**
 * Sounds are fetched once in the constructor; maxMode swaps correct and wrong for flamencoSound
 * and maxErrorSound.
 */
Sound correctSound, wrongSound, touchSound, returnSound,flamencoSound, maxErrorSound;
int size;
Skin skin;
public Image image;
int pieceIndex;
/**
 * Seconds taken by every move-back animation.
 */
private float moveDuration = .5f;
 /**
  * Spot where the piece starts and where it goes when dropped off the board.
  */
 public float homeX, homeY;
 /**
  * Position of the cell the piece last snapped into, or home; a refused board-to-board drop
  * animates back here.
  */
 float posX,posY;
/**
 * originRow/originCol are -1 when the drag began outside the board cells; boardX and boardY offset
 * the cell rectangles.
 */
int originRow, originCol,destRow , destCol, boardX=95, boardY=226;
 float centerX,centerY, startCenterX ,startCenterY;
 
 /**
  * Set when a drop bounces back, which skips the answer check for that release.
  */
 boolean returning;
    public BoardPiece2(int index, Skin skin, String atNombreRegion, Vector2 homePos, int size, int pieceIndex, MainGame juego, PuzzleScreen2 screen ) {

        this.game=juego;
        this.screen=screen;
        correctSound = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
        wrongSound = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3", Sound.class);
        touchSound = game.assets.getGeneralAssets().get("touch.mp3", Sound.class);
        returnSound = game.assets.getGeneralAssets().get("ficha_retorna.mp3", Sound.class);
        flamencoSound = game.assets.getGeneralAssets().get("flamenco.mp3", Sound.class); 
        maxErrorSound = game.assets.getGeneralAssets().get("max_fallo.mp3", Sound.class); 
        this.size=size;
        this.skin=skin;
        image = new Image(skin, atNombreRegion); image.setSize(size, size); image.setZIndex(0);
        // Only the image is positioned and sized; the actor itself keeps its defaults.
        image.setPosition(homePos.x, homePos.y); this.pieceIndex =pieceIndex;
        homeX= homePos.x; homeY= homePos.y;
        posX=homeX ; posY=homeY;

        image.addListener(new InputListener() {
            public void onCorrect() {
                game.gameState.playSound(Settings.maxMode ? flamencoSound : correctSound);
                // A right answer sets flowers and clears m and cont, the opposite of what onWrong
                // sets.
                PuzzleScreen2.flowers=true;
                PuzzleScreen2.m=false;
                PuzzleScreen2.cont=0;
                // Once salida is set, every piece ignores touches until it is cleared.
                PuzzleScreen2.salida = true;

                PuzzleScreen2.aciertos++;

            }
            public void onWrong() {
                game.gameState.playSound(Settings.maxMode ? maxErrorSound : wrongSound);
                PuzzleScreen2.m=true;
                PuzzleScreen2.flowers=false;
                PuzzleScreen2.mG=true;
                // salida is false here and stays false, so pieces can still be rearranged
                // after a wrong answer.
                PuzzleScreen2.errores++;
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The image is raised even when the touch is refused below.
                image.toFront();
                // Returning false means scene2d sends no touchDragged or touchUp for this touch,
                // so a paused or finished screen cannot move pieces.
                if(PuzzleScreen2.salida || PuzzleScreen2.pausa)
                 return false;
                // Only the first pointer drags; extra fingers are ignored.
                if (pointer != 0) return false;
                returning = false;
                image.setZIndex(1);
                image.toFront();

                // The start center decides the origin cell; a piece in its tray gets row and
                // column -1.
                startCenterX = image.getX() + image.getWidth() / 2f;
                startCenterY = image.getY() + image.getHeight() / 2f;
                centerX = startCenterX;
                centerY = startCenterY;

                originRow=findSlot(startCenterX, startCenterY).row;
                originCol=findSlot(startCenterX, startCenterY).col;
                System.out.println("INDICE X====="+originRow);
                System.out.println("INDICE Y====="+originCol);
                game.gameState.playSound(touchSound);  
                return true;
            }
            @Override
             public void touchDragged (InputEvent event, float x, float y, int pointer) {
             if(PuzzleScreen2.salida || PuzzleScreen2.pausa)
                 return;
              if (pointer != 0) return;
              Vector2 posInicio= new Vector2(image.getX(),image.getY());
              // The center is taken before this event's move, so after the last drag it trails the
              // image by one step.
              centerX = image.getX() + image.getWidth() / 2f;
              centerY = image.getY() + image.getHeight() / 2f;
              Vector2 localToStage1 = image.localToStageCoordinates(new Vector2());
              
                // x and y are local to the image, so subtracting half its size puts the image's
                // center under the finger; with size 80 and a touch at (10,50), the image moves by
                // (-30,10).
                final float deltaX = x - image.getWidth() / 2;
                final float deltaY = y - image.getHeight() / 2;
                image.moveBy(deltaX, deltaY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(PuzzleScreen2.salida || PuzzleScreen2.pausa)
                    return;
                if (pointer != 0) return;
                
                // The destination comes from the center recorded during dragging, not from the
                // release point.
                destRow=findSlot(centerX, centerY).row;
                destCol=findSlot(centerX, centerY).col;

                System.out.println("-----INDICE XDDD====="+destRow);
                System.out.println("-----INDICE YDDD====="+destCol);
            
                Vector2 nuestroPuntoTablero= new Vector2();
              System.out.println("PUNTO DESTINO EN TABLERO" + isOnBoard(centerX, centerY) );
              
               for (int c=0; c<3; c++)
               System.out.println("MATRIZM" + MainGame.puzzle2Board.get(0,c));
              
              // First case: from outside the board onto a cell.
              if (isOnBoard(centerX, centerY) && originRow== -1  && originCol== -1){
                // Only an empty cell accepts the piece; otherwise it bounces home.
                if (MainGame.puzzle2Board.get(destRow, destCol)==99){
                    posX=slotPosition(centerX, centerY ).x; 
                    posY=slotPosition(centerX, centerY).y; 
                    image.setPosition(posX, posY);
                    // addPiece is called only when a piece enters the board from outside it.
                    screen.addPiece(pieceIndex);
                    settlePiece(pieceIndex);
                    System.out.println("ORIGEN a TABLERO, Destino vacio");
                } else{
                    // posX/posY go back to home so a later refused board drop also ends at home.
                    posX=homeX;
                    posY=homeY;
                    image.addAction(
                        Actions.sequence(Actions.moveTo(homeX, homeY, moveDuration, Interpolation.bounceOut))
                    );
                    System.out.println("ORIGEN a TABLERO, Destino lleno");
                    returning=true;
                    game.gameState.playSound(returnSound);  
                }

              }
              else if (isOnBoard(centerX, centerY) && (originRow!= -1  || originCol!= -1) ){
                // Second case: from one cell to another. Dropping onto its own cell lands in the
                // else branch, since that cell holds this piece's index, and the piece animates
                // back to where it was.
                if (MainGame.puzzle2Board.get(destRow, destCol)==99){
                    posX=slotPosition(centerX, centerY ).x; 
                    posY=slotPosition(centerX, centerY).y; 
                    image.setPosition(posX, posY);
                    // The origin cell is freed before settlePiece fills the destination.
                    MainGame.puzzle2Board.set(originRow, originCol, 99);
                    settlePiece(pieceIndex);
                    System.out.println("TABLERO a TABLERO, Destino vacio");
                } else if (!(MainGame.puzzle2Board.get(destRow, destCol)==99) ){
                    // posX/posY still hold the cell the piece was picked from, so it returns
                    // there.
                    image.addAction(
                        Actions.moveTo(posX, posY, moveDuration, Interpolation.bounceOut)
                    );
                    System.out.println("TABLERO a TABLERO, Destino lleno");
                    returning=true;
                    game.gameState.playSound(returnSound);  
                }
              } else if ( !isOnBoard(centerX, centerY) || (!isOnBoard(centerX, centerY) && originRow== -1  && originCol== -1)){
                if( originRow== -1 && originCol == -1){
                    posX=homeX;
                    posY=homeY;
                    // Unlike the board cases, this move uses the default linear interpolation.
                    image.addAction(                        Actions.moveTo(homeX, homeY, moveDuration)                    );

                    returning=true;
                    System.out.println("Destino NO TABLERO, ficha origen");
                }else {
                    // Freeing the old cell before going home; returning stays false, so the answer
                    // check below still runs.
                    MainGame.puzzle2Board.set(originRow, originCol, 99);
                    posX=homeX;
                    posY=homeY;
                    image.addAction(                        Actions.moveTo(homeX, homeY, moveDuration)                    );
                    System.out.println("Destino NO TABLERO, ficha tablero");
                }
                game.gameState.playSound(returnSound);  
            }

              // The z index is reset after the drop, and the image is kept above its siblings.
              image.setZIndex(0);
              image.toFront();

              
              // Compare the digits placed on the board with the expected answer.
              int[] digitos = digits(PuzzleScreen2.suma1);
          
              // Board values are compared with the digits, so a piece's pieceIndex must equal the
              // digit it stands for; e.g. suma1 = 47 needs cells (0,0)=4 and (0,1)=7.
              if (!returning){
                // A two-digit answer checks two cells, and any other length checks three.
                if (digitos.length == 2) {
                    // While a needed cell is still empty, no feedback is given.
                    if (MainGame.puzzle2Board.get(0, 0) == 99 || MainGame.puzzle2Board.get(0, 1) == 99) return;
                    boolean isSumCorrect = MainGame.puzzle2Board.get(0, 0) == digitos[0]
                        && MainGame.puzzle2Board.get(0, 1) == digitos[1];
                        if (isSumCorrect) {
                            onCorrect();
                        } else {
                            onWrong();
                        }
                }    else {
                    if (MainGame.puzzle2Board.get(0, 0) == 99 || MainGame.puzzle2Board.get(0, 1) == 99 || MainGame.puzzle2Board.get(0, 2) == 99) return;
                    boolean isSumCorrect = MainGame.puzzle2Board.get(0, 0) == digitos[0]
                        && MainGame.puzzle2Board.get(0, 1) == digitos[1]
                        && MainGame.puzzle2Board.get(0, 2) == digitos[2];
                        if (isSumCorrect) {
                            onCorrect();
                        } else {
                            onWrong();
                        }
                    }
                }

            }
        });
    }     
    
    /**
     * Splits a number into base-10 digits, most significant first: 47 gives [4,7], and 0 gives [0]
     * because the do-while adds a digit before testing. A negative input stops after one step, so
     * -47 gives [-7].
     */
    public static int[] digits(int num) {
        ArrayList<Integer> digits = new ArrayList<Integer>();

        do {
            digits.add(num % 10);
            num /= 10;
        } while((num) > 0);
        int[] returnedDigits = new int[digits.size()];
        int i = 0;
        // Digits are collected least significant first, so the list is reversed before copying.
        Collections.reverse(digits);

        for (int digit: digits) {
            returnedDigits[i] = digit;
            i++;
        }
        return returnedDigits;
    }
    /**
     * Writes the piece into the cell at destRow/destCol, so it depends on touchUp having set them
     * before the call.
     */
    public void settlePiece(int index2) {
        int indexX1, indexY1, indexX2;
        // This value is what the answer check compares with the digits of
        // PuzzleScreen2.suma1.
        MainGame.puzzle2Board.set(destRow, destCol, index2);

        indexX1= MainGame.puzzle2Board.get(destRow, destCol);

        
        for ( int c = 0; c <2; c++ ){
            if( c != destCol  ){
                if ( MainGame.puzzle2Board.get(destRow, c)!= 99){
                    indexY1= MainGame.puzzle2Board.get(destRow, c);
                }
                
            }
        }
        
        for ( int f = 0; f <1; f++ ){
            if ( f != destRow ){
                if (MainGame.puzzle2Board.get(f, destCol )!=99){
                    indexX2= MainGame.puzzle2Board.get(f, destCol );
                    System.out.println("IX2: " + f + "IY2: " + destCol );
                }
            } 
           
        }  
        // touchSound plays for every settled drop, whether from the tray or from another cell.
        game.gameState.playSound(touchSound); 
    }
    /**
     * Returns the row and column of the cell whose rectangle, from plazas[p] to plazas[p]+size,
     * contains the given center, or -1/-1 when none does; the bounds are inclusive on both sides.
     */
    public Slot findSlot(float centerX, float centerY){
        Slot myslot = new Slot(); myslot.row=-1; myslot.col=-1;
        // Only plazas[0] and plazas[1] are read by the loop below; with boardX=95 and boardY=226
        // they start at (171,656) and (253,656).
        Vector2[] plazas = new Vector2[10];
        plazas[0]=new Vector2(boardX+76, boardY+430);
        plazas[1]=new Vector2(boardX+158, boardY+430);
        plazas[2]=new Vector2(boardX+240, boardY+430);
        plazas[3]=new Vector2(322, 430);
        plazas[4]=new Vector2(76, 512);
        plazas[5]=new Vector2(158, 512);
        plazas[6]=new Vector2(240, 512);
        plazas[7]=new Vector2(322, 512);
        plazas[8]=new Vector2(76, 594);
        plazas[9]=new Vector2(158, 594);

        // With size 80, a center of (200,700) lies in 171..251 by 656..736, so it maps to row 0,
        // column 0.
        for (int p=0; p<2;p++){
            if(plazas[p].x<=centerX && plazas[p].x+size>=centerX
                && plazas[p].y<=centerY && plazas[p].y+size>=centerY)
                switch(p){
                    case 0:
                        myslot.row=0; 
                        myslot.col=0; break;
                    case 1:
                        myslot.row=0; 
                        myslot.col=1; break;
                    case 2:
                        myslot.row=0; 
                        myslot.col=2; break;
                    case 3:
                        myslot.row=0; 
                        myslot.col=3; break;
                    case 4:
                        myslot.row=1; 
                        myslot.col=0; break;
                    case 5:
                        myslot.row=1; 
                        myslot.col=1; break;
                    case 6:
                        myslot.row=1; 
                        myslot.col=2; break;
                    case 7:
                        myslot.row=1; 
                        myslot.col=3; break;
                    case 8:
                        myslot.row=2; 
                        myslot.col=0; break;
                    case 9:
                        myslot.row=2; 
                        myslot.col=1; break;
                        
                } 
            }
        return myslot;
    }
    /**
     * Gives the lower-left corner of the cell under the center, or (0,0) when no cell matches;
     * touchUp calls it only after isOnBoard succeeded.
     */
    public Vector2 slotPosition(float centerX, float centerY){
        Vector2 myPos = new Vector2();
        myPos.x=0; myPos.y=0;
        Vector2[] plazas = new Vector2[10];
        plazas[0]=new Vector2(boardX+76, boardY+430);
        plazas[1]=new Vector2(boardX+158, boardY+430);
        plazas[2]=new Vector2(boardX+240, boardY+430);
        plazas[3]=new Vector2(322, 430);
        plazas[4]=new Vector2(76, 512);
        plazas[5]=new Vector2(158, 512);
        plazas[6]=new Vector2(240, 512);
        plazas[7]=new Vector2(322, 512);
        plazas[8]=new Vector2(76, 594);
        plazas[9]=new Vector2(158, 594);

        // If two rectangles overlapped, the later one would win, as in findSlot.
        for (int p=0; p<2;p++){
            if(plazas[p].x<=centerX && plazas[p].x+size>=centerX
                && plazas[p].y<=centerY && plazas[p].y+size>=centerY){
                    myPos.x= plazas[p].x;
                    myPos.y= plazas[p].y;
            }
        }
        return myPos;
    }

    /**
     * Tests the same rectangles as findSlot, so a true result means findSlot returns a real cell.
     */
    public boolean isOnBoard(float centerX, float centerY){
        boolean isOnboard=false;
        Vector2[] plazas = new Vector2[]{
            new Vector2(boardX+76, boardY+430),
            new Vector2(boardX+158, boardY+430),
            new Vector2(boardX+240, boardY+430)
        };
        // The loop reads only the first two of the three corners.
        for (int s=0; s<2; s++){
            if (plazas[s].x<=centerX && plazas[s].x+size>=centerX
                && plazas[s].y<=centerY && plazas[s].y+size>=centerY)
                    isOnboard=true;
        }
        return isOnboard;
    }

/**
 * Holds a cell's row and column, with -1 for both meaning outside the tested cells.
 */
public class Slot{
    int row, col;
}
}
