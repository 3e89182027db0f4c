/*
 * Stores ints in a numcols by numrows grid of LinkNode objects, each starting at 99, addressed by
 * column and row from a top-left head. The constructor links every row left to right and the first
 * column top to bottom. getCell and setCell walk down that column, then right along the row,
 * reusing the shared cursor field.
 */
package app.puzzle;

public class NodeGrid {
    private LinkNode head, rowStart, cursor;

    public NodeGrid(int numcols, int numrows) {
        head = rowStart = cursor = new LinkNode();

        for (int r = 0; r < numrows; r++) {
            for (int c = 0; c < numcols; c++) {

                if (r == 0) {
                    if (c < numcols - 1) {
                        cursor.right = new LinkNode();
                        cursor.right.left = cursor;
                        cursor = cursor.right;
                    }

                } else {   // Case of all but the first row.
                    if (c < numcols - 1) {
                        if (c == 0) {
                            cursor.up = rowStart.up;
                        }
                        cursor.right = new LinkNode();
                        cursor.up.down = cursor;
                        cursor.right.left = cursor;
                        cursor.right.up = cursor.up.right;

                        cursor = cursor.right;
                    }
                }
            }

            // Start the next row below the first node of the current one.
            if (r < numrows - 1) {
                rowStart.down = new LinkNode();
                rowStart.down.up = rowStart;
                rowStart = rowStart.down;
                cursor = rowStart;
            }
        }
    }


    /**
     * Takes r + c steps: getCell(2, 1) moves down once and right twice, reaching the third node of
     * the second row. An index past the grid steps onto null and throws NullPointerException.
     */
    public int getCell(int c, int r) {

        cursor = head;
        for (int i = 0; i < r; i++) {
            cursor = cursor.down;
        }

        for (int i = 0; i < c; i++) {
            cursor = cursor.right;
        }

        return cursor.value;
    }

    public void setCell(int c, int r, int value) {
        cursor = head;

        for (int i = 0; i < r; i++) {
            cursor = cursor.down;
        }
        for (int i = 0; i < c; i++) {
            cursor = cursor.right;
        }
    
        cursor.value = value;
    }
}
