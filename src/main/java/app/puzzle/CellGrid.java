/*
 * Builds a filas-by-columnas mesh of GridNode objects joined by left, right, up and down links,
 * and reads or writes a cell's value by walking from the top-left node. get and set both reuse the
 * shared cursor field, restarting from head on each call.
 */
package app.puzzle;

public class CellGrid {

    private GridNode head;
    private GridNode rowHead;
    private GridNode cursor;
  
    /**
     * Builds row 0 left to right, then hangs each later row's first node under the previous row's
     * first node and links each new node up to the node above it; a zero size still leaves the
     * head node.
     */
    public CellGrid(int columnas, int filas) { 
  
        int i, j; 
  
        head = rowHead = cursor = new GridNode(); 
  
        for (i = 0; i < filas; i++) { 
            for (j = 0; j < columnas; j++) { 
  
                if (i == 0) { 
                    if (j < columnas - 1) { 
                        cursor.right = new GridNode(); 
                        cursor.right.left = cursor; 
  
                        cursor = cursor.right; 
                    } 
                } else { 
                    if (j < columnas - 1) { 
  
                        if (j == 0) { 
                            cursor.up = rowHead.up; 
                        } 
  
                        cursor.right = new GridNode(); 
  
                        cursor.up.down = cursor; 
                        cursor.right.left = cursor; 
                        cursor.right.up = cursor.up.right; 
  
                        cursor = cursor.right; 
                    } 
                } 
            } 
            if (i < filas - 1) { 
                rowHead.down = new GridNode(); 
                rowHead.down.up = rowHead; 
  
                rowHead = rowHead.down; 
                cursor = rowHead; 
            } 
        } 
    } 

    /**
     * Walks y steps down the first column, whose down links exist for every row, then x steps
     * right; get(2, 1) returns the third node of the second row.
     */
    public int get(int x, int y) { 
  
        cursor = head; 
        int i, j; 
  
        for (i = 0; i < y; i++) { 
            cursor = cursor.down; 
        } 
  
        for (j = 0; j < x; j++) { 
            cursor = cursor.right; 
        } 
  
        return cursor.value; 
    } 
  
    public void set(int x, int y, int valor) { 
        
        cursor = head; 
        int i, j; 
  
        for (i = 0; i < y; i++) { 
            cursor = cursor.down; 
        } 
  
        for (j = 0; j < x; j++) { 
            cursor = cursor.right; 
        } 
  
        cursor.value = valor; 
    } 

}
