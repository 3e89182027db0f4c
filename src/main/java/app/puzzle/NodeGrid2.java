/*
 * Builds a w-by-h grid of ListNode objects linked rightward along each row and downward from each
 * row start, then reads or writes one node's value by walking from head. The constructor, getValue
 * and setValue share the cursor field; each lookup resets it to head first.
 */
package app.puzzle;

public class NodeGrid2 {
    private ListNode head, rowStart, cursor;
 
    public NodeGrid2(int w, int h) {
    
        head = new ListNode();
        cursor = head;
        rowStart = head;
        ListNode previousRowStart = head;

        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (row == 0) {
                 
                    if (col < w-1) {
                        cursor.right = new ListNode();
                        cursor.right.up = cursor; 
                        cursor = cursor.right;    
                    }

                } else {

                    if (col < w-1) {
            
                        // From the second row on, a node's left field is set to the node directly
                        // above it, reached through right links of the previous row, and that
                        // upper node's down field points back.
                        if (col == 0) cursor.left = previousRowStart;
                        cursor.right = new ListNode();
                        cursor.right.left = cursor.left.right;
                        cursor.left.down = cursor;
                        cursor.right.up = cursor; 
                        cursor = cursor.right;     
                    }

                }
                        
            }
            if (row < h-1) {  
                rowStart.down = new ListNode();
                previousRowStart = rowStart;
                rowStart = rowStart.down;
                cursor = rowStart;
            }
        }	    
    }
    
   /**
    * x counts steps right and y steps down: getValue(2, 1) follows down once from head, then right
    * twice; coordinates beyond w-1 or h-1 follow links the constructor never set.
    */
   public int getValue(int x, int y) {

		cursor = head;
		
		for (int i = 0; i < y; i++) {
			cursor = cursor.down;
		}
		for (int j = 0; j < x; j++) {
			cursor = cursor.right;
		}
		return cursor.value;
	}
	
    public void setValue(int x, int y, int number) {

		cursor = head;
		
		for (int i = 0; i < y; i++) {
			cursor = cursor.down;
		}
		for (int j = 0; j < x; j++) {
			cursor = cursor.right;
		}
		cursor.value = number;
	}
    
}
