/*
 * Makes one draggable number piece for a four-cell answer row. On touch it records which board
 * cell the piece's center starts in, and dragging keeps the piece centered under the finger.
 * Release either snaps it onto an empty top-row cell or sends it back. Board occupancy lives in
 * the shared MainGame.puzzle7Board, where 99 marks an empty cell and a placed piece writes its
 * index. After an accepted drop the row is compared with the digits of PuzzleScreen7.answer, and
 * the result sets the screen's static round, score and mistake fields. All three touch handlers
 * ignore input while roundPending or roundEnding is set, or for any pointer but the first.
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

public class PieceActor extends Actor {

	float dragCenterX;
	float dragCenterY;
	/**
	 * Cell the piece's center was in at touch-down; -1/-1 means it started off the board, at its
	 * tray spot.
	 */
	int originRow;
	int originCol;
	/**
	 * Cell under the piece's center at release, from cellAt; only read when the drop lands in the
	 * top row.
	 */
	int destRow;
	int destCol;
	float centerX;
	float centerY;
	/**
	 * Seconds each return or bounce animation takes.
	 */
	private float moveDuration = 0.5f;
	/**
	 * Shift applied only to the four top-row squares in cellAt, cellPosition and inTopRow, e.g.
	 * the first square's corner is (76-40, 430-20) = (36, 410).
	 */
	int offsetX = -40;
	int offsetY = -20;
	private MainGame game;
	PuzzleScreen7 state;
	Sound hitSound;
	Sound missSound;
	Sound touchSound;
	Sound returnSound;
	Sound boneSound;
	Sound failSound;

	
	/**
	 * Side length of the image and of every hit square the cell lookups test against.
	 */
	int size;
	Skin skin;
	public Image image;
	/**
	 * Value written into a board cell when the piece lands; the answer check compares these values
	 * with the answer's digits.
	 */
	int index;
	/**
	 * Tray position the piece returns to when dropped off the board or refused on a first
	 * placement.
	 */
	public float startX ;
	public float startY ;
	/**
	 * Last resting corner; after a snap it is the current cell, so a refused row-to-row move
	 * bounces back there.
	 */
	float targetX;
	float targetY;
	/**
	 * Set when a drop is refused and the piece is sent back; the answer check is then skipped for
	 * that release.
	 */
	boolean rejected;


	
	/**
	 * Row/column pair returned by cellAt; both stay -1 when no square contains the point.
	 */
	public class Cell2 {
	    int row;
	    int col;
	}
	
	// Splits a non-negative number into its decimal digits, most significant first
	public static int[] toDigits(int n) {
        // The do-while emits at least one digit, so 0 gives [0]; digits are collected least
        // significant first and reversed below, e.g. 407 collects 7,0,4 and returns [4,0,7].
        ArrayList<Integer> lst = new ArrayList<Integer>();
        do {
            lst.add(n % 10);
            n /= 10;
        } while (n > 0);

        int[] result = new int[lst.size()];
        Collections.reverse(lst);
        int pos = 0;
        for (int d : lst) {
            result[pos++] = d;
        }
        return result;
    }

	
	/**
	 * Records the piece's index at the release cell and plays the touch sound; the row and column
	 * scans below only read cells and print, leaving the board unchanged.
	 */
	public void updateBoard(int index) {
		 
		    int x =destRow; 
		    int y =destCol;
		   
		
		  MainGame.puzzle7Board.setValueAt(x,y, index);
		  MainGame.puzzle7Board.valueAt(x, y);

			// Toma todas las fichas de la misma FILA
			for (int j = 0; j <4; j++) {
				if (j != y && MainGame.puzzle7Board.valueAt(x, j) !=99 ) {
					
					MainGame.puzzle7Board.valueAt(x, j);
				}
			}
			// Toma todas las fichas de la misma COLUMNA
			for (int i = 0; i < 1; i++) {
				if (i != x && MainGame.puzzle7Board.valueAt(i, y) !=99 ) {
					
					MainGame.puzzle7Board.valueAt(i, y);
					System.out.println("IX2: "+i+"IY2: "+y);
				}
			}
	       game.gameState.playSound(touchSound);
	}

 /**
  * Loads the six sounds from the general asset set, builds the image at the given tray position
  * and attaches the listener that drives dragging, placement and checking.
  */
 public   PieceActor(int id,final Skin skin, final String drawable,Vector2 position, int size, final int index,final MainGame game,final PuzzleScreen7 state){

	 this.game = game;
	    this.state = state;
	 
	    hitSound    = game.assets.getGeneralAssets().get("Multiplayer_acierto.mp3", Sound.class);
	    missSound   = game.assets.getGeneralAssets().get("Multiplayer_fallo.mp3",     Sound.class);
	    touchSound  = game.assets.getGeneralAssets().get("touch.mp3",    Sound.class);
	    returnSound   = game.assets.getGeneralAssets().get("ficha_retorna.mp3",       Sound.class);
	    boneSound   = game.assets.getGeneralAssets().get("max_hueso.mp3",  Sound.class);
	    failSound   = game.assets.getGeneralAssets().get("max_fallo.mp3",    Sound.class);
	 
	  this.size =size ;
	  this.skin = skin;
	  image = new Image(skin, drawable);	  	  
	  image.setSize(size,size);
	  image.setZIndex(0);
	 
	  image.setPosition(position.x,position.y);

	   this.index = index;
	  startX=position.x;	
	  startY=position.y;
	  
	  // Target starts at the tray position, so a return before any snap lands there.
	  targetX = startX;
	  targetY = startY;
	
	  image.addListener(new InputListener() {
		 
	
		  
		   // Plays the bone sound in max mode or the hit sound otherwise, sets the screen's
		   // animation and pending-round flags and adds one to score; with roundPending set, every
		   // handler here returns early.
		   public void onCorrect() {
			   
			 
			      game.gameState.playSound(
			    		  game.gameState.maxMode ? boneSound : hitSound
			          );
			    
			      PuzzleScreen7.animating = true;
				  PuzzleScreen7.sequenceActive = false;
				  PuzzleScreen7.frameCounter   = 0;
				
				  PuzzleScreen7.roundPending = true;
							 
					 
				  PuzzleScreen7.score++;
			      
			    }
		   
		  	// Plays the fail or miss sound by max mode, sets sequenceActive and hideTimerActive,
		  	// clears animating and adds one to mistakes.
		  	public void onWrong() {	
		  		
	  			game.gameState.playSound(
	  					game.gameState.maxMode ? failSound : missSound
	  				          );
	
			  		PuzzleScreen7.sequenceActive = true;
			  	    PuzzleScreen7.animating = false;
			  	    PuzzleScreen7.hideTimerActive = true;
			  	    PuzzleScreen7.mistakes++;

		        }	  
		   
		   
 		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
 			
			// Raised before the guard, so even an ignored touch brings the piece to the top of its
			// parent's draw order.
			image.toFront();		
            if (PuzzleScreen7.roundPending || PuzzleScreen7.roundEnding || pointer != 0) return false;
			rejected = false;		
			image.setZIndex(1);
			image.toFront();
 
			// Uses the piece's center, not the touch point, so a touch anywhere on the image
			// resolves to the cell it sits in.
			centerX =image.getX() +  image.getWidth() / 2f;
			centerY =image.getY() +  image.getHeight() / 2f;
			
		    originRow = cellAt(centerX, centerY).row;
			originCol = cellAt(centerX, centerY).col;
	
			
			System.out.println("INDICE X====="+originRow);
			System.out.println("INDICE Y====="+originCol);

			game.gameState.playSound(touchSound);

	
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			
			  if (PuzzleScreen7.roundPending || PuzzleScreen7.roundEnding || pointer != 0) return;
				
			  
			  // The cell is taken from where the image ended after the last drag step.
			  dragCenterX =image.getX() +  image.getWidth() / 2f;
			  dragCenterY =image.getY() +  image.getHeight() / 2f;
			  destRow = cellAt(dragCenterX, dragCenterY).row;
			  destCol = cellAt(dragCenterX, dragCenterY).col;
		  	  
			   System.out.println("-----INDICE XDDD====="+destRow);
	 		   System.out.println("-----INDICE YDDD====="+destCol);
			  	
			   // Check if in Table!
				
			  	System.out.println("PUNTO DESTINO EN TABLERO"+inTopRow(dragCenterX, dragCenterY));
				
				
				// Tray-to-row drop: an empty cell (99) takes the piece, snaps it to the cell
				// corner and registers it with the screen and board; an occupied cell bounces it
				// back to the tray.
				if (inTopRow(dragCenterX, dragCenterY)&& originRow==-1 && originCol==-1) {//Inicial al tablero
					
					 if (MainGame.puzzle7Board.valueAt(destRow,destCol)==99){// Vacio el destino								 
						 targetX =cellPosition(dragCenterX, dragCenterY).x;
						 targetY =cellPosition(dragCenterX, dragCenterY).y;
					     image.setPosition(targetX, targetY);
						 state.addPiece(index);
					     updateBoard(index);	
					     System.out.println("ORIGEN a TABLERO, Destino vacio");
					
					 }else{//El destino no esta vacio
						 
						    targetX = startX;
			  	            targetY = startY;
			  	            image.addAction(Actions.sequence(Actions.moveTo(targetX, targetY, moveDuration, Interpolation.bounceOut)));
			  	            System.out.println("ORIGEN a TABLERO, Destino lleno");
			            	rejected =true;
			             	game.gameState.playSound(returnSound);
		  		}
						
				} else if (inTopRow(dragCenterX, dragCenterY)&& (originRow!=-1 || originCol!=-1)){//Tablero a tablero
					
					// Row-to-row move: the old cell is set back to 99 before the new one is
					// written, so the piece holds one cell; an occupied target sends it back to
					// targetX/targetY, its current cell.
					if (MainGame.puzzle7Board.valueAt(destRow,destCol)==99){// Vacio el destino
						
						 targetX =cellPosition(dragCenterX, dragCenterY).x;
						 targetY =cellPosition(dragCenterX, dragCenterY).y;
						 image.setPosition(targetX, targetY);
						 MainGame.puzzle7Board.setValueAt(originRow, originCol,99);	
						 updateBoard(index);	
						 System.out.println("TABLERO a TABLERO, Destino vacio");
						
							
					}else{//El destino no esta vacio		
						 
						 image.addAction(Actions.moveTo(targetX, targetY, moveDuration, Interpolation.bounceOut));						
						 System.out.println("TABLERO a TABLERO, Destino lleno");
						 rejected =true;
						 game.gameState.playSound(returnSound);
		             }	 	
						
						
				} else{//Tablero no tablero
					
					 // Dropped outside the row: a tray piece just returns and is marked rejected,
					 // while a piece lifted off the board frees its cell and returns without being
					 // rejected, so the row is still checked.
					 if (originRow==-1 && originCol==-1){//Inicial no tablero
						 
							 targetX = startX;
					         targetY = startY;				       
					         image.addAction(Actions.moveTo(targetX, targetY,moveDuration));
					         rejected =true;
					         System.out.println("Destino NO TABLERO, ficha origen");
					           
				 }else{//No inicial no tablero
					 
					 MainGame.puzzle7Board.setValueAt(originRow, originCol, 99);
				     targetX = startX;
				     targetY = startY;
				       image.addAction(Actions.moveTo(targetX, targetY, moveDuration));
				       System.out.println("Destino NO TABLERO, ficha tablero");						      
  				       }
					 game.gameState.playSound(returnSound);  
		       }
				
				// Drops the piece back to z-index 0, then raises it again so it stays above its
				// siblings.
				image.setZIndex(0);
				image.toFront();
				
				
				
			    
			    // ===== Logic for successfull or fail =====
			    
	            final int[] digits = toDigits(PuzzleScreen7.answer);
	            
	          // With a three-digit answer, the leftmost cell must stay empty and cells 1-3 must
	          // hold the digits, e.g. answer 407 is met by [99,4,0,7]; an empty cell among 1-3
	          // returns without a verdict.
	          if(rejected == false){
	            if (digits.length == 3) {
	       
	            	  if (MainGame.puzzle7Board.valueAt(0, 0) == 99|| MainGame.puzzle7Board.valueAt(0, 1) == 99 || MainGame.puzzle7Board.valueAt(0, 2) == 99|| MainGame.puzzle7Board.valueAt(0, 3) == 99){		  		   
	  			  		   if (MainGame.puzzle7Board.valueAt(0, 1) == 99 || MainGame.puzzle7Board.valueAt(0, 2) == 99|| MainGame.puzzle7Board.valueAt(0, 3) == 99)					  
	  			  			return;	 				 				 
	  		  		   if (MainGame.puzzle7Board.valueAt(0, 0) ==99  && MainGame.puzzle7Board.valueAt(0, 1) ==digits[0] && MainGame.puzzle7Board.valueAt(0, 2) ==digits[1] && MainGame.puzzle7Board.valueAt(0, 3) ==digits[2]){	  					 
	  		  			onCorrect();
	  		  			
	  		  			return;
	  		  		   }
	             	}
	            }else{
	   			
			  		   // Otherwise any empty cell means the row is unfinished and nothing happens;
			  		   // a full row must match digit by digit, e.g. answer 1234 needs exactly
			  		   // [1,2,3,4].
			  		   if (MainGame.puzzle7Board.valueAt(0, 0) == 99|| MainGame.puzzle7Board.valueAt(0, 1) == 99 || MainGame.puzzle7Board.valueAt(0, 2) == 99 || MainGame.puzzle7Board.valueAt(0, 3) == 99){		  		   
			  			 return;
	                   } else if (MainGame.puzzle7Board.valueAt(0, 0) ==digits[0] && MainGame.puzzle7Board.valueAt(0, 1) ==digits[1] && MainGame.puzzle7Board.valueAt(0, 2) ==digits[2] && MainGame.puzzle7Board.valueAt(0, 3) ==digits[3]){	  					 
			  			onCorrect();
			  		    return;
	  		    }	  	
              }
	            
	            // Reached for a full row that does not match, and in the three-digit case when the
	            // leftmost cell is filled or cells 1-3 hold other digits.
	            onWrong();
	            
	          }
	            
	      }
		
		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
		
			if (PuzzleScreen7.roundPending || PuzzleScreen7.roundEnding || pointer != 0) return;
			
			// The center is taken before moveBy; touchUp takes it again from the final position
			// after the last drag step.
			dragCenterX =image.getX() +  image.getWidth() / 2f;
			dragCenterY =image.getY() +  image.getHeight() / 2f;
			
			image.localToStageCoordinates(new Vector2());
		
			// x and y are local to the image, so moving by the offset from its middle keeps the
			// touch point at the center, e.g. width 80 touched at local x 50 moves it 10 right.
			float moveX = x - image.getWidth() /2;
			float moveY = y - image.getHeight() /2;
	
			image.moveBy(moveX, moveY);
		}
		
	});
	
		}
 
 // Returns the board cell whose square contains the point, or -1/-1 when none does
 public  Cell2 cellAt (float x, float y) {
	 
	 // -1/-1 is kept unless a square matches; the loop has no break, so a later matching square
	 // would win.
	 Cell2 cell = new Cell2();
		cell.row = -1;
		cell.col = -1;
		 
		 Vector2[] grid = new Vector2[10];	

         // Only the top-row squares are shifted by offsetX/offsetY, and the loop only tests
         // indexes 0-3, so only row 0 can be returned.
         grid[0]= new Vector2(offsetX+76,offsetY+430);// Esq Inf. Izq.
         grid[1]= new Vector2(offsetX+158,offsetY+430);
         grid[2]= new Vector2(offsetX+240,offsetY+430);
         grid[3]= new Vector2(offsetX+322,offsetY+430);
     
		
         grid[4]= new Vector2(76,512);
         grid[5]= new Vector2(158,512);
         grid[6]= new Vector2(240,512);
         grid[7]= new Vector2(322,512);
		
         grid[8]= new Vector2(76,594);
         grid[9]= new Vector2(158,594);
 
		
		 
	   for (int i = 0; i < 4; i = i + 1) {

		     
		      // Bounds are inclusive on all sides, e.g. with size 80 the point (50, 420) lies in
		      // square 0 (36..116, 410..490) and gives cell 0,0.
		      if (grid[i].x <=x && (grid[i].x +size) >=x && grid[i].y<=y && (grid[i].y+size)>=y){
		           
		   	 
		    	switch(i) { 
		  	      case 0: cell.row = 0; cell.col = 0; break;
		  	      case 1: cell.row = 0; cell.col = 1; break;
		  	      case 2: cell.row = 0; cell.col = 2; break;
		  	      case 3: cell.row = 0; cell.col = 3; break;
				  case 4: cell.row = 1; cell.col = 0; break;
				  case 5: cell.row = 1; cell.col = 1; break;
				  case 6: cell.row = 1; cell.col = 2; break;
				  case 7: cell.row = 1; cell.col = 3; break;
				  case 8: cell.row = 2; cell.col = 0; break;
				  case 9: cell.row = 2; cell.col = 1; break;
 
		    	  }
		    	
		       
		      }
		  
       }
		
		return cell;
}
 // Returns the corner of the board cell containing the point, or (0,0) when none does
 public  Vector2 cellPosition (float x, float y) {
	 
	 // (0,0) is returned when no square contains the point; touchUp only calls this after inTopRow
	 // said yes.
	 Vector2 cell = new Vector2();
	 cell.x = 0;
	 cell.y = 0;
		 
		 Vector2[] grid = new Vector2[10];	

         grid[0]= new Vector2(offsetX+76,offsetY+430);// Esq Inf. Izq.
         grid[1]= new Vector2(offsetX+158,offsetY+430);
         grid[2]= new Vector2(offsetX+240,offsetY+430);
         grid[3]= new Vector2(offsetX+322,offsetY+430);
     
 
         grid[4]= new Vector2(76,512);
         grid[5]= new Vector2(158,512);
         grid[6]= new Vector2(240,512);
         grid[7]= new Vector2(322,512);
 
         grid[8]= new Vector2(76,594);
         grid[9]= new Vector2(158,594);
		
		 
	   for (int i = 0; i < 4; i = i + 1) {

		     
		      if (grid[i].x <=x && (grid[i].x +size) >=x && grid[i].y<=y && (grid[i].y+size)>=y){
		           
		    	  // The result is the square's lower-left corner, used directly as the image
		    	  // position, e.g. (36, 410) for cell 0,0.
		    	  cell.x = grid[i].x;
		    	  cell.y = grid[i].y;
		       
		      }
		  
       }
		
		return cell;
}
 
 /**
  * Same inclusive containment test as cellAt over the four top-row squares, reduced to a yes/no.
  */
 public boolean inTopRow( float x, float y) {
	 Vector2[] grid = new Vector2[4];		    
	  
	   boolean cond=false;
	 	
	   grid[0]= new Vector2(offsetX+76,offsetY+430);// Esq Inf. Izq.
       grid[1]= new Vector2(offsetX+158,offsetY+430);
       grid[2]= new Vector2(offsetX+240,offsetY+430);
       grid[3]= new Vector2(offsetX+322,offsetY+430);
      	
         for (int i = 0; i < 4; i = i + 1) {
        	 
	      if (grid[i].x <=x && (grid[i].x +size) >=x && grid[i].y<=y && (grid[i].y+size)>=y){
	            cond=true;
	      }
         }
	
	
	 return cond;
	 
 }
 


	
}
